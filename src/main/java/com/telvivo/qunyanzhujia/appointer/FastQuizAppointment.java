/*
 * Backs FastQuizFragment's question flow. Three methods fetch upload tokens for images, audio and
 * video, two submit a question built from a FastQuizBookingParamBean, one starts a WeChat payment
 * order, and one lists usable coupons. Every method shows progress, enqueues a Retrofit call and
 * dismisses progress in both callbacks, so each show is paired with one dismiss. A 2xx response
 * forwards getResult of the body to a resp method on the fragment, and an error status or
 * transport failure shows a toast instead. Token requests convert an UploadImgTokenReq with
 * Datas.getObjectToMap; the others use Datas.getObjectToMapRetrofit with a CommonReq.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.CouponListBean;
import com.telvivo.qunyanzhujia.entity.FastQuizBookingParamBean;
import com.telvivo.qunyanzhujia.entity.OneResultWithIdBean;
import com.telvivo.qunyanzhujia.entity.UploadTokenBean;
import com.telvivo.qunyanzhujia.entity.WeChatPayBean;
import com.telvivo.qunyanzhujia.fragment.FastQuizFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;
import com.telvivo.qunyanzhujia.request.UploadImgTokenReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*快速问答*/
public class FastQuizAppointment extends BaseAppointer<FastQuizFragment> {

    /**
     * Passes the fragment to BaseAppointer; every callback in this class calls methods on the
     * inherited view field.
     */
    public FastQuizAppointment(FastQuizFragment fragment) {
        super(fragment);
    }

    /*上传图片token*/
    public void uploadImgToken() {
        view.showProgress();
        // A fresh UploadImgTokenReq is converted by Datas.getObjectToMap, and no fields are set on
        // it here.
        UploadImgTokenReq req = new UploadImgTokenReq();
        ServiceUtil.createService(APIService.class).uploadImgToken(Datas.getObjectToMap(req))
                .enqueue(new Callback<ApiResponseBody<UploadTokenBean>>() {

                    @Override
                    public void onResponse(Call<ApiResponseBody<UploadTokenBean>> call, Response<ApiResponseBody<UploadTokenBean>> response) {
                        view.dismissProgress();
                        // isSuccessful covers status 200 to 299 only; otherwise the HTTP reason
                        // phrase becomes the toast and no token is delivered.
                        if (!response.isSuccessful()) {
                            view.showToast(response.message());
                            return;
                        }
                        //imgServerToken
                        view.respUploadImageToken(response.body().getResult());
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody<UploadTokenBean>> call, Throwable throwable) {
                        view.dismissProgress();
                        view.showToast(throwable.getMessage());
                    }
                });
    }

    /*上传音频token*/
    public void uploadAudioToken() {
        view.showProgress();
        // The same UploadImgTokenReq type is reused for the audio token; only the endpoint differs
        // from uploadImgToken.
        UploadImgTokenReq req = new UploadImgTokenReq();
        ServiceUtil.createService(APIService.class).uploadAudioToken(Datas.getObjectToMap(req))
                .enqueue(new Callback<ApiResponseBody<UploadTokenBean>>() {

                    @Override
                    public void onResponse(Call<ApiResponseBody<UploadTokenBean>> call, Response<ApiResponseBody<UploadTokenBean>> response) {
                        view.dismissProgress();
                        if (!response.isSuccessful()) {
                            view.showToast(response.message());
                            return;
                        }
                        // The result goes to respUploadAudioToken, a separate callback from the
                        // image one, so the fragment can tell which kind of upload the token
                        // belongs to.
                        view.respUploadAudioToken(response.body().getResult());
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody<UploadTokenBean>> call, Throwable throwable) {
                        view.dismissProgress();
                        view.showToast(throwable.getMessage());
                    }
                });
    }

    /*上传视频token*/
    public void uploadVideoToken(final String filePath) {
        // filePath is not sent to the server. It is final so the anonymous callback can capture it
        // and hand it back with the video token.
        view.showProgress();
        UploadImgTokenReq req = new UploadImgTokenReq();
        ServiceUtil.createService(APIService.class).uploadVideoToken(Datas.getObjectToMap(req))
                .enqueue(new Callback<ApiResponseBody<UploadTokenBean>>() {

                    @Override
                    public void onResponse(Call<ApiResponseBody<UploadTokenBean>> call, Response<ApiResponseBody<UploadTokenBean>> response) {
                        // dismissProgress comes before the status check, so progress closes for
                        // error statuses and for success alike.
                        view.dismissProgress();
                        if (!response.isSuccessful()) {
                            view.showToast(response.message());
                            return;
                        }
                        //vodToken
                        view.respUploadVideoToken(filePath, response.body().getResult());
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody<UploadTokenBean>> call, Throwable throwable) {
                        // On a transport failure, filePath is dropped and only the exception
                        // message is shown.
                        view.dismissProgress();
                        view.showToast(throwable.getMessage());
                    }
                });
    }

    /*发起约点*/
    public void appointCaipan(FastQuizBookingParamBean bean) {
        view.showProgress();
        // The six bean fields are copied one by one into snake_case keys, and a getter that
        // returns null puts a null value.
        Map<String, Object> map = new HashMap<>();
        map.put("title", bean.getTitle());
        map.put("context", bean.getContext());
        map.put("media_url", bean.getMedia_url());
        map.put("pic_url", bean.getPic_url());
        map.put("video_url", bean.getVideo_url());
        map.put("b_user_ids", bean.getB_user_ids());
        // The request goes to the appointCaipan endpoint, and a 2xx result, an
        // OneResultWithIdBean, goes to respAppointQuiz.
        ServiceUtil.createService(APIService.class).appointCaipan(Datas.getObjectToMapRetrofit(new CommonReq(), map)).enqueue(new Callback<ApiResponseBody<OneResultWithIdBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<OneResultWithIdBean>> call, Response<ApiResponseBody<OneResultWithIdBean>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respAppointQuiz(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<OneResultWithIdBean>> call, Throwable throwable) {
                view.dismissProgress();
                view.showToast(throwable.getMessage());
            }
        });
    }

    /*提问*/
    public void addQuestion(FastQuizBookingParamBean bean) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("title", bean.getTitle());
        map.put("context", bean.getContext());
        map.put("media_url", bean.getMedia_url());
        map.put("pic_url", bean.getPic_url());
        map.put("video_url", bean.getVideo_url());
        map.put("b_user_ids", bean.getB_user_ids());
        // is_open is the only key this request adds beyond those of appointCaipan; the other six
        // are copied the same way.
        map.put("is_open", bean.getIs_open());
        ServiceUtil.createService(APIService.class).addQuestion(Datas.getObjectToMapRetrofit(new CommonReq(), map)).enqueue(new Callback<ApiResponseBody<OneResultWithIdBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<OneResultWithIdBean>> call, Response<ApiResponseBody<OneResultWithIdBean>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // This is the same respAppointQuiz callback that appointCaipan uses, so the
                // fragment gets one callback for both kinds of submission.
                view.respAppointQuiz(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<OneResultWithIdBean>> call, Throwable throwable) {
                view.dismissProgress();
                view.showToast(throwable.getMessage());
            }
        });
    }

    /*微信支付统一下单接口*/
    public void weChatPay(final String payMoney, final int id, String type) {
        view.showProgress();
        // payMoney stays a String and id an int when put in the map, and type is passed through
        // unchanged.
        Map<String, Object> map = new HashMap<>();
        map.put("pay_money", payMoney);
        map.put("id", id);
        map.put("type", type);
        ServiceUtil.createService(APIService.class).wechatPay(Datas.getObjectToMapRetrofit(new CommonReq(), map)).enqueue(new Callback<ApiResponseBody<WeChatPayBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<WeChatPayBean>> call, Response<ApiResponseBody<WeChatPayBean>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // id is final so the callback can capture it, and the fragment receives the id it
                // sent together with the WeChatPayBean.
                view.respWeChatPay(id, response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<WeChatPayBean>> call, Throwable throwable) {
                view.dismissProgress();
                view.showToast(throwable.getMessage());
            }
        });
    }
    /*
    * 查询可用的优惠券列表
    * */
    public void payCouponList() {
        view.showProgress();
        // null is passed in place of a parameter map, so only the CommonReq feeds
        // Datas.getObjectToMapRetrofit.
        ServiceUtil.createService(APIService.class).payCouponList(Datas.getObjectToMapRetrofit(new CommonReq(),null)).enqueue(new Callback<ApiResponseBody<List<CouponListBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<CouponListBean>>> call, Response<ApiResponseBody<List<CouponListBean>>> response) {
                // Unlike the other methods in this class, the coupon callbacks first clear the
                // fragment's views, and a failure also shows the no-data state.
                view.inVisibleAll();
                view.dismissProgress();
                if (!response.isSuccessful()){
                    view.showToast(response.message());
                    return;
                }
                // The coupon list reaches respPayCoupon only for a 2xx status.
                view.respPayCoupon(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<CouponListBean>>> call, Throwable throwable) {
                view.inVisibleAll();
                view.visibleNoData();
                view.dismissProgress();
                view.showToast(throwable.getMessage());
            }
        });
    }

}
