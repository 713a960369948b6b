/*
 * Drives a question detail fragment through four calls: loading the question, posting a reply,
 * getting an audio upload token, and starting a WeChat payment for a tip. Each public method shows
 * progress, builds its parameters and enqueues one Retrofit call. Its callback dismisses progress
 * and then either shows a toast with response.message() for a non-2xx status, shows the
 * throwable's message on failure, or passes the decoded result to the fragment's matching resp
 * method. The methods share no state besides the fragment, so they can be called in any order. If
 * two overlap, the first one to finish dismisses the progress indicator.
 */
package com.telvivo.qunyanzhujia.appointer;

import android.text.TextUtils;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.QuestionInfoBean;
import com.telvivo.qunyanzhujia.entity.ReplyQuestionBean;
import com.telvivo.qunyanzhujia.entity.UploadTokenBean;
import com.telvivo.qunyanzhujia.entity.WeChatPayBean;
import com.telvivo.qunyanzhujia.fragment.MyQuizDetailFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;
import com.telvivo.qunyanzhujia.request.UploadImgTokenReq;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyQuizDetailAppointment extends BaseAppointer<MyQuizDetailFragment> {
    public MyQuizDetailAppointment(MyQuizDetailFragment view) {
        super(view);
    }

    public void questionInfo(int id) {
        view.showProgress();

        Map<String, Object> map = new HashMap<>();
        // The question id is the only extra parameter, and the QuestionInfoBean result goes to
        // respData untouched.
        map.put("id", id);
        ServiceUtil.createService(APIService.class).questionInfo((Datas.getObjectToMapRetrofit(new CommonReq(), map)))
                .enqueue(new Callback<ApiResponseBody<QuestionInfoBean>>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody<QuestionInfoBean>> call, Response<ApiResponseBody<QuestionInfoBean>> response) {
                        view.dismissProgress();

                        if (!response.isSuccessful()) {
                            view.showToast(response.message());
                            return;
                        }

                        view.respData(response.body().getResult());
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody<QuestionInfoBean>> call, Throwable t) {
                        view.dismissProgress();

                        view.showToast(t.getMessage());
                    }
                });
    }

    /**
     * 回复问题
     *
     * @param question_id //问题id
     * @param type        //类型 0:回复提问 1，回复感谢或者追问 2，回复评论 3，回复回复
     * @param to_id       //回复addtion.id, type大于0时传
     * @param contents    //回复的内容
     * @param media_url   //媒体文件的url
     */
    public void replyQuestion(int question_id,
                              int type,
                              int to_id,
                              String contents,
                              String media_url) {
        view.showProgress();

        Map<String, Object> map = new HashMap<>();
        map.put("question_id", question_id);
        map.put("type", type);
        // to_id is sent only when type is above 0, so for type 0 the to_id argument is ignored
        // whatever it holds; type 2 with to_id 15, for example, sends both.
        if (type > 0) {
            map.put("to_id", to_id);
        }
        // A null or empty contents or media_url is left out of the request rather than sent as an
        // empty string. So a reply with only media carries no contents key, and this method does
        // not block a reply that has neither.
        if (!TextUtils.isEmpty(contents)) {
            map.put("contents", contents);
        }

        if (!TextUtils.isEmpty(media_url)) {
            map.put("media_url", media_url);
        }
        ServiceUtil.createService(APIService.class).replyQuestion((Datas.getObjectToMapRetrofit(new CommonReq(), map)))
                .enqueue(new Callback<ApiResponseBody<ReplyQuestionBean>>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody<ReplyQuestionBean>> call, Response<ApiResponseBody<ReplyQuestionBean>> response) {
                        view.dismissProgress();

                        if (!response.isSuccessful()) {
                            view.showToast(response.message());
                            return;
                        }

                        // The server's ReplyQuestionBean is handed to the fragment as it arrives,
                        // so any update to the displayed thread happens there.
                        view.respReplyQuestion(response.body().getResult());
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody<ReplyQuestionBean>> call, Throwable t) {
                        view.dismissProgress();

                        view.showToast(t.getMessage());
                    }
                });
    }


    public void uploadAudioToken() {
        view.showProgress();

        UploadImgTokenReq req = new UploadImgTokenReq();

        // Unlike the other calls here, the token request is built from an UploadImgTokenReq with
        // Datas.getObjectToMap alone, with no merge into a CommonReq and no extra parameters.
        ServiceUtil.createService(APIService.class).uploadAudioToken(Datas.getObjectToMap(req))
                .enqueue(new Callback<ApiResponseBody<UploadTokenBean>>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody<UploadTokenBean>> call, Response<ApiResponseBody<UploadTokenBean>> response) {
                        view.dismissProgress();

                        if (!response.isSuccessful()) {
                            view.showToast(response.message());
                            return;
                        }

                        // The UploadTokenBean goes to respUploadAudioToken, so whatever upload
                        // uses the token is started from the fragment.
                        view.respUploadAudioToken(response.body().getResult());
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody<UploadTokenBean>> call, Throwable t) {
                        view.dismissProgress();

                        view.showToast(t.getMessage());
                    }
                });
    }

    public void weChatPay(String pay_money, int id) {
        view.showProgress();

        Map<String, Object> map = new HashMap<>();
        // pay_money is sent as the string it arrives in, with no parsing or range check here; only
        // id changes which question is paid for.
        map.put("pay_money", pay_money);
        map.put("id", id);
        map.put("type", 1); //打赏的类型：1.问答打赏
        ServiceUtil.createService(APIService.class).wechatPay((Datas.getObjectToMapRetrofit(new CommonReq(), map)))
                .enqueue(new Callback<ApiResponseBody<WeChatPayBean>>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody<WeChatPayBean>> call, Response<ApiResponseBody<WeChatPayBean>> response) {
                        view.dismissProgress();

                        if (!response.isSuccessful()) {
                            view.showToast(response.message());
                            return;
                        }

                        // The id from the method argument is passed back with the payment data, so
                        // the fragment can match the result to the question without keeping its
                        // own copy.
                        view.respWeChatPay(id, response.body().getResult());
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody<WeChatPayBean>> call, Throwable t) {
                        view.dismissProgress();

                        view.showToast(t.getMessage());
                    }
                });
    }
}
