/*
 * Presenter for the personal home screen. Each public method builds request parameters and sends
 * one asynchronous call through the APIService proxy from ServiceUtil. It then hands the unwrapped
 * result to a matching resp* method on the PersonalHomeFragment held as view. Every callback
 * dismisses progress, and any failure toasts either the HTTP status message or the exception
 * message. Only follow and sitAnswer show progress themselves. The methods share no state besides
 * view, so this code needs no call order between them.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.GetUserInfoBean;
import com.telvivo.qunyanzhujia.entity.MediaListBean;
import com.telvivo.qunyanzhujia.entity.ShareInfoBean;
import com.telvivo.qunyanzhujia.entity.SitAnswerBean;
import com.telvivo.qunyanzhujia.fragment.PersonalHomeFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;
import com.telvivo.qunyanzhujia.request.GetUserInfoReq;
import com.telvivo.qunyanzhujia.request.MediaListReq;
import com.telvivo.qunyanzhujia.request.ShareInfoReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Has no fields of its own; the fragment given to the constructor is reached through the inherited
 * view.
 */
public class PersonalHomeAppointment extends BaseAppointer<PersonalHomeFragment> {
    public PersonalHomeAppointment(PersonalHomeFragment view) {
        super(view);
    }

    /**
     * Asks for share data of the item infoId, with type fixed to 1 for every call made from here.
     * No progress is shown before sending, yet both callbacks hide it and call inVisibleAll.
     */
    public void shareInfo(int infoId) {
        ShareInfoReq req = new ShareInfoReq();
        req.setId(infoId);
        req.setType(1);
        ServiceUtil.createService(APIService.class).shareInfo(Datas.getObjectToMap(req)).enqueue(new Callback<ApiResponseBody<ShareInfoBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<ShareInfoBean>> call, Response<ApiResponseBody<ShareInfoBean>> response) {
                // inVisibleAll and dismissProgress run before the status check, so the screen is
                // reset whether or not the status is 2xx.
                view.inVisibleAll();
                view.dismissProgress();
                // isSuccessful is false for HTTP codes outside 200–299; then only the status
                // message is shown and the body is never read.
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }

                // Only the result field of the ApiResponseBody wrapper reaches the fragment.
                view.respShareInfo(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<ShareInfoBean>> call, Throwable t) {
                // A network or conversion error lands here instead of onResponse, and the
                // exception message becomes the toast text.
                view.dismissProgress();
                view.inVisibleAll();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * userid is sent as other_user_id. As with shareInfo, no progress is shown first, but both
     * callbacks dismiss it.
     */
    public void getUserInfo(int userid) {
        GetUserInfoReq req = new GetUserInfoReq();
        req.setOther_user_id(userid);
        ServiceUtil.createService(APIService.class).getUserInfo(Datas.getObjectToMap(req)).enqueue(new Callback<ApiResponseBody<GetUserInfoBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<GetUserInfoBean>> call, Response<ApiResponseBody<GetUserInfoBean>> response) {
                view.inVisibleAll();
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }

                view.respGetUserInfo(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<GetUserInfoBean>> call, Throwable t) {
                view.dismissProgress();
                view.inVisibleAll();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * page and pageSize are passed to the server unchanged with no bounds check, so the caller
     * owns page counting.
     */
    public void mediaList(int userid, int page, int pageSize) {
        MediaListReq req = new MediaListReq();
        req.setOther_user_id(userid);
        req.setPage(page);
        req.setPageSize(pageSize);
        ServiceUtil.createService(APIService.class).mediaList(Datas.getObjectToMap(req)).enqueue(new Callback<ApiResponseBody<List<MediaListBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<MediaListBean>>> call, Response<ApiResponseBody<List<MediaListBean>>> response) {
                view.inVisibleAll();
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }

                // The page is handed over as is; an empty list reaches respListData like any
                // other.
                view.respListData(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<MediaListBean>>> call, Throwable t) {
                view.dismissProgress();
                view.inVisibleAll();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * Instead of a dedicated request class, a fresh CommonReq and the two-entry map are given
     * together to getObjectToMapRetrofit. The value of type is chosen by the caller.
     */
    public void follow(int other_user_id, int type) {
        view.showProgress();
        Map<String, Object> params = new HashMap<>();
        params.put("other_user_id", other_user_id);
        params.put("type", type);
        CommonReq commonReq = new CommonReq();
        // The raw ApiResponseBody type is used because no result is read; success only triggers
        // respFollow.
        ServiceUtil.createService(APIService.class).follow(Datas.getObjectToMapRetrofit(commonReq, params)).enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                // Unlike the other methods here, neither follow callback calls inVisibleAll.
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }

                view.respFollow();
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * bean and helper are not sent. The callback captures them and passes them back unchanged to
     * respSitAnswer, so the fragment can tie the answer to the item and holder that asked for it.
     */
    public void sitAnswer(int id, MediaListBean bean, BaseViewHolder helper) {
        view.showProgress();
        Map<String, Object> params = new HashMap<>();
        params.put("answer_id", id);
        CommonReq commonReq = new CommonReq();
        ServiceUtil.createService(APIService.class).sitAnswer(Datas.getObjectToMapRetrofit(commonReq, params)).enqueue(new Callback<ApiResponseBody<SitAnswerBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<SitAnswerBean>> call, Response<ApiResponseBody<SitAnswerBean>> response) {
                view.inVisibleAll();
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }

                view.respSitAnswer(response.body().getResult(), bean, helper);
            }

            @Override
            public void onFailure(Call<ApiResponseBody<SitAnswerBean>> call, Throwable t) {
                view.dismissProgress();
                view.inVisibleAll();
                view.showToast(t.getMessage());
            }
        });
    }
}
