/*
 * Presenter for publishing a post. It fetches selectable goods, obtains upload tokens for images
 * and videos, and submits the post content with picture, video and goods strings. Every method
 * shows progress and sends one asynchronous APIService call built from a request object. On
 * completion it dismisses progress and either toasts the error or calls the matching resp* method
 * on PublishDynamicFragment. This code enforces no order between the calls; what insertArticle
 * receives is whatever the fragment supplies.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.GoodsListBean;
import com.telvivo.qunyanzhujia.entity.UploadTokenBean;
import com.telvivo.qunyanzhujia.fragment.PublishDynamicFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.GoodsListReq;
import com.telvivo.qunyanzhujia.request.InsertArticleReq;
import com.telvivo.qunyanzhujia.request.UploadImgTokenReq;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PublishDynamicAppointment extends BaseAppointer<PublishDynamicFragment> {

    public PublishDynamicAppointment(PublishDynamicFragment view) {
        super(view);
    }

    /**
     * All five values are strings and are copied into InsertArticleReq as given; none is checked
     * for null or empty here.
     */
    public void insertArticle(String content, String picture, String video, String goodsIds, String type) {
        view.showProgress();
        InsertArticleReq req = new InsertArticleReq();
        req.setContent(content);
        req.setPicture(picture);
        req.setVideo(video);
        req.setGoodsIds(goodsIds);
        req.setType(type);
        ServiceUtil.createService(APIService.class).insertArticle(Datas.getObjectToMap(req)).enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }

                // Success passes nothing back: respListData takes no arguments, and the response
                // body is not read.
                view.respListData();
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * page, pageSize and type are strings here, unlike the int paging in the other presenters, and
     * go into GoodsListReq unchanged.
     */
    public void goodsList(String page, String pageSize, String type) {
        view.showProgress();
        GoodsListReq req = new GoodsListReq();
        req.setPage(page);
        req.setPageSize(pageSize);
        req.setType(type);
        ServiceUtil.createService(APIService.class).goodsList(Datas.getObjectToMap(req)).enqueue(new Callback<ApiResponseBody<List<GoodsListBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<GoodsListBean>>> call, Response<ApiResponseBody<List<GoodsListBean>>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }

                view.respGoodsList(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<GoodsListBean>>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * No field of the request object is set here, so whatever it carries comes from
     * UploadImgTokenReq itself.
     */
    public void uploadImgToken() {
        view.showProgress();
        UploadImgTokenReq req = new UploadImgTokenReq();
        ServiceUtil.createService(APIService.class).uploadImgToken(Datas.getObjectToMap(req)).enqueue(new Callback<ApiResponseBody<UploadTokenBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<UploadTokenBean>> call, Response<ApiResponseBody<UploadTokenBean>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }

                view.respUploadImageToken(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<UploadTokenBean>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * Builds the same UploadImgTokenReq as the image token call but targets the uploadVideoToken
     * endpoint; videoPath is not sent to the server.
     */
    public void uploadVideoToken(String videoPath) {
        view.showProgress();
        UploadImgTokenReq req = new UploadImgTokenReq();
        ServiceUtil.createService(APIService.class).uploadVideoToken(Datas.getObjectToMap(req)).enqueue(new Callback<ApiResponseBody<UploadTokenBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<UploadTokenBean>> call, Response<ApiResponseBody<UploadTokenBean>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }

                // videoPath was captured by the anonymous callback and is returned with the token.
                // The fragment thus knows which local file the token belongs to, even when several
                // requests overlap.
                view.respUploadVideoToken(videoPath,response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<UploadTokenBean>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
}
