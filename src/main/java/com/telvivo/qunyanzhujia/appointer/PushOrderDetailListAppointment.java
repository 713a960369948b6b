/*
 * Runs five separate asynchronous requests for PushOrderDetailListFragment: service labels,
 * intended demand types, an audio upload token, a verification send to the logged-in user's phone,
 * and a signed-order submission. Each method follows the same steps. It shows the progress
 * indicator, builds its parameters and enqueues a Retrofit call on the APIService instance
 * obtained from ServiceUtil. Both callbacks dismiss the indicator before doing anything else. On
 * an HTTP 2xx response the result, or just a signal, goes to a matching resp method on the
 * fragment; a non-2xx response or a transport failure only shows a toast. No state is shared
 * between the calls.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.DemandTypeBean;
import com.telvivo.qunyanzhujia.entity.LabelBean;
import com.telvivo.qunyanzhujia.entity.UploadTokenBean;
import com.telvivo.qunyanzhujia.fragment.PushOrderDetailListFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;
import com.telvivo.qunyanzhujia.request.DemandTypeListReq;
import com.telvivo.qunyanzhujia.request.LabelListReq;
import com.telvivo.qunyanzhujia.request.SendMobileReq;
import com.telvivo.qunyanzhujia.request.UploadImgTokenReq;
import com.telvivo.qunyanzhujia.util.AccountUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PushOrderDetailListAppointment extends BaseAppointer<PushOrderDetailListFragment> {
    /**
     * Passes the fragment to BaseAppointer; the callbacks below reach it through the inherited
     * view field.
     */
    public PushOrderDetailListAppointment(PushOrderDetailListFragment view) {
        super(view);
    }

    /**
     * 服务标签列表
     */
    public void labelList() {
        // The indicator is shown before the call is enqueued, and both callbacks dismiss it first,
        // so it never stays up after a response or a failure.
        view.showProgress();
        LabelListReq req = new LabelListReq();
        // The request object is sent with no fields set; its map form from Datas.getObjectToMap is
        // the only argument to the service call.
        ServiceUtil.createService(APIService.class).labelList(Datas.getObjectToMap(req)).enqueue(new Callback<ApiResponseBody<List<LabelBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<LabelBean>>> call, Response<ApiResponseBody<List<LabelBean>>> response) {
                view.dismissProgress();
                // isSuccessful is true only for HTTP status 200 to 299. For any other status the
                // status message is toasted, and respLabelList is not called.
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // getResult unwraps the List<LabelBean> payload from the ApiResponseBody envelope
                // before it reaches the fragment.
                view.respLabelList(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<LabelBean>>> call, Throwable t) {
                // onFailure means no HTTP response was handled, for example a network error, so
                // the throwable's message is shown instead.
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * 获取意向需求类型列表
     */
    public void demandTypeList() {
        view.showProgress();
        DemandTypeListReq req = new DemandTypeListReq();
        ServiceUtil.createService(APIService.class).demandTypeList(Datas.getObjectToMap(req)).enqueue(new Callback<ApiResponseBody<List<DemandTypeBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<DemandTypeBean>>> call, Response<ApiResponseBody<List<DemandTypeBean>>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // Same envelope handling as labelList, but the List<DemandTypeBean> goes to
                // respDemand.
                view.respDemand(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<DemandTypeBean>>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * 发布语音的上传token
     */
    public void uploadAudioToken() {
        view.showProgress();
        // The audio token request reuses the UploadImgTokenReq type, sent with no fields set, to
        // the uploadAudioToken endpoint.
        UploadImgTokenReq req = new UploadImgTokenReq();
        ServiceUtil.createService(APIService.class).uploadAudioToken(Datas.getObjectToMap(req)).enqueue(new Callback<ApiResponseBody<UploadTokenBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<UploadTokenBean>> call, Response<ApiResponseBody<UploadTokenBean>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // A single UploadTokenBean, not a list, is unwrapped and passed to
                // respUploadAudioToken.
                view.respUploadAudioToken(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<UploadTokenBean>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * 发送验证码
     */
    public void sendMobile() {
        view.showProgress();
        SendMobileReq req = new SendMobileReq();
        // The phone number comes from AccountUtil's user info, not from an argument. getUserInfo
        // must return non-null before this method is called, or this line throws.
        req.setPhone(AccountUtil.getInstance().getUserInfo().getTelphone());
        // type is sent as the string "1", while addDemand puts the integer 1 under its own type
        // key.
        req.setType("1");
        // The raw ApiResponseBody type is used because no payload is read; a 2xx response only
        // triggers respVerification.
        ServiceUtil.createService(APIService.class).sendMobile(Datas.getObjectToMap(req)).enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respVerification();
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * 签单发布
     */
    public void addDemand(String list,String mobile_code) {
        view.showProgress();
        // Parameters go in a plain map rather than a request class. The map is passed to
        // Datas.getObjectToMapRetrofit together with a fresh CommonReq, and the result is the only
        // argument to addDemand.
        Map<String,Object> map = new HashMap<>();
        map.put("type",1);
        // list and mobile_code are forwarded exactly as the caller gives them; neither is checked
        // for null or empty here.
        map.put("list",list);
        map.put("mobile_code",mobile_code);
        ServiceUtil.createService(APIService.class).addDemand(Datas.getObjectToMapRetrofit(new CommonReq(),map)).enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // Only the HTTP status decides success; the body is not read before respAddDemand
                // is called.
                view.respAddDemand();
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
}
