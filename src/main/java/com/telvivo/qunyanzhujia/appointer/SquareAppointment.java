/*
 * Backs SquareFragment with an article feed and two toggles on a single article. articleList
 * fetches the feed for a city and a content filter. articleGood and articleCollect send a like or
 * favourite change and, only after a 2xx response, flip the matching fields on the ArticleBean the
 * caller passed in. They then tell the view which list position changed. The bean is changed in
 * place from the network callback rather than replaced or reloaded.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.ArticleBean;
import com.telvivo.qunyanzhujia.fragment.SquareFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.ArticleGoodReq;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SquareAppointment extends BaseAppointer<SquareFragment> {

    public SquareAppointment(SquareFragment view) {
        super(view);
    }

    /**
     * id is a string, and cityId is passed in by the caller rather than read from AccountUtil. All
     * four values go into the map as given.
     */
    public void articleList(String id,int isReturn,int cityId,String content){
        view.showProgress();
        Map<String, Object> params = new HashMap<>();
        params.put("id",id);
        params.put("isReturn", isReturn);
        params.put("city_id", cityId);
        params.put("content", content);
        ServiceUtil.createService(APIService.class).articleList(
                Datas.getObjectToMapRetrofit(new CommonReq(), params))
                .enqueue(new Callback<ApiResponseBody<List<ArticleBean>>>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody<List<ArticleBean>>> call, Response<ApiResponseBody<List<ArticleBean>>> response) {
                        view.inVisibleAll();
                        view.dismissProgress();
                        if (!response.isSuccessful()) {
                            view.showToast(response.message());
                            return;
                        }
                        view.respListData(response.body().getResult());
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody<List<ArticleBean>>> call, Throwable t) {
                        // On a transport failure the view is reset with inVisibleAll and then
                        // visibleNoData. An HTTP error in onResponse only calls inVisibleAll.
                        view.inVisibleAll();
                        view.visibleNoData();
                        view.dismissProgress();
                        view.showToast(t.getMessage());
                    }
                });
    }

    /**
     * Built from an ArticleGoodReq converted with Datas.getObjectToMap, instead of a CommonReq
     * plus a parameter map.
     */
    public void articleGood(int articleId,int isGood, final ArticleBean bean,int position){
        view.showProgress();
        ArticleGoodReq req = new ArticleGoodReq();
        req.setArticle_id(articleId);
        req.setIs_good(isGood);
        ServiceUtil.createService(APIService.class).articleGood(
                Datas.getObjectToMap(req))
                .enqueue(new Callback<ApiResponseBody>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                        view.inVisibleAll();
                        view.dismissProgress();
                        if (!response.isSuccessful()) {
                            view.showToast(response.message());
                            return;
                        }
                        // The local toggle follows the bean's own isGood, not the isGood argument
                        // that was sent. A bean with isGood 1 and goodsNum 5 becomes 0 and 4; one
                        // with isGood 0 and goodsNum 5 becomes 1 and 6. Any value other than 1
                        // counts as not liked.
                        if (bean.getIsGood()==1){
                            bean.setIsGood(0);
                            bean.setGoodsNum(bean.getGoodsNum()-1);
                        }else {
                            bean.setIsGood(1);
                            bean.setGoodsNum(bean.getGoodsNum()+1);
                        }
                        view.respGood(position);
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                        // A failure leaves the bean untouched, so its like state and count stay as
                        // they were before the request.
                        view.dismissProgress();
                        view.showToast(t.getMessage());
                    }
                });
    }

    public void articleCollect(int articleId, int status, final ArticleBean bean, final int position){
        view.showProgress();
        Map<String, Object> params = new HashMap<>();
        params.put("article_id",articleId);
        params.put("status",status);
        ServiceUtil.createService(APIService.class).articleCollect(
                Datas.getObjectToMapRetrofit(new CommonReq(), params))
                .enqueue(new Callback<ApiResponseBody>() {
                    @Override
                    public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                        view.dismissProgress();
                        if (!response.isSuccessful()) {
                            view.showToast(response.message());
                            return;
                        }
                        // As with likes, the flip reads the bean's current isCollect rather than
                        // the status that was sent. 1 becomes 0, and 0 or any other value becomes
                        // 1.
                        if (bean.getIsCollect()==1){
                            bean.setIsCollect(0);
                        }else {
                            bean.setIsCollect(1);
                        }
                        view.respCollect(position);
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                        view.dismissProgress();
                        view.showToast(t.getMessage());
                    }
                });
    }

}
