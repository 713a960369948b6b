/*
 * Runs a paged search for ChooseAnswerFragment in the user's current city. search assembles the
 * query from the paging values, the city read from AccountUtil, an optional search word, and a
 * fixed set of type flags chosen by the tab. It then enqueues the call and forwards the list to
 * respListData. Either kind of failure only dismisses progress and shows a toast.
 */
package com.telvivo.qunyanzhujia.appointer;

import android.text.TextUtils;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.SearchBean;
import com.telvivo.qunyanzhujia.fragment.ChooseAnswerFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;
import com.telvivo.qunyanzhujia.util.AccountUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChooseAnswerAppointment extends BaseAppointer<ChooseAnswerFragment> {
    public ChooseAnswerAppointment(ChooseAnswerFragment view) {
        super(view);
    }

    public void search(int page, int pageSize, String searchName, String tabFlag) {
        view.showProgress();
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", pageSize);
        // The city is read from AccountUtil on each call, so a changed city takes effect on the
        // next search without being passed in.
        params.put("city_id", AccountUtil.getInstance().getCityId());
        // An empty or null searchName leaves out search_word entirely instead of sending an empty
        // string.
        if (!TextUtils.isEmpty(searchName)) {
            params.put("search_word", searchName);
        }
        // tabFlag must not be null because equals is called on it, and any value other than
        // "COACH_QUIZ" takes the else branch. For "COACH_QUIZ" the query sends type 3, end_type 0
        // and sort_type 1. Otherwise it sends type 1 and end_type 1, with no sort_type. Both
        // branches send search_type 2 and search_end_type 1.
        if (tabFlag.equals("COACH_QUIZ")) {
            params.put("type", 3);
            params.put("end_type", 0);
            params.put("sort_type", 1);
            params.put("search_type", 2);
            params.put("search_end_type", 1);
        } else {
            params.put("type", 1);
            params.put("end_type", 1);
            params.put("search_type", 2);
            params.put("search_end_type", 1);
        }
        ServiceUtil.createService(APIService.class).search(Datas.getObjectToMapRetrofit(new CommonReq(), params)).enqueue(new Callback<ApiResponseBody<List<SearchBean>>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<List<SearchBean>>> call, Response<ApiResponseBody<List<SearchBean>>> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                view.respListData(response.body().getResult());
            }

            @Override
            public void onFailure(Call<ApiResponseBody<List<SearchBean>>> call, Throwable t) {
                view.dismissProgress();
                view.showToast(t.getMessage());
            }
        });
    }
}
