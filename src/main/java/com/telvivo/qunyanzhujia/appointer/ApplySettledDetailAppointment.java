/*
 * Submits a franchisee settle-in application for ApplySettledDetailFragment. addApplication copies
 * each field of an AddApplicationBean into a parameter map and sends it through
 * APIService.addApplication. An HTTP 2xx response calls respApplySuccess; non-2xx statuses and
 * transport failures are shown as toasts. The progress indicator is dismissed on every outcome.
 */
package com.telvivo.qunyanzhujia.appointer;

import com.telvivo.base.lib.base.BaseAppointer;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Datas;
import com.telvivo.qunyanzhujia.entity.AddApplicationBean;
import com.telvivo.qunyanzhujia.fragment.ApplySettledDetailFragment;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.request.CommonReq;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 申请入驻
 */
public class ApplySettledDetailAppointment extends BaseAppointer<ApplySettledDetailFragment> {
    public ApplySettledDetailAppointment(ApplySettledDetailFragment view) {
        super(view);
    }

    //加盟商申请入驻
    public void addApplication(AddApplicationBean addApplicationBean) {
        view.showProgress();
        // HashMap accepts null values, so any field left unset on the bean is put into the map as
        // null rather than being dropped here.
        Map<String, Object> map = new HashMap<>();

        map.put("role_id", addApplicationBean.getRole_id());//身份
        map.put("user_name", addApplicationBean.getUser_name());//真实姓名 （用户名）
        map.put("id_card", addApplicationBean.getId_card());//身份证号
        map.put("company_name", addApplicationBean.getCompany_name());//公司名称
        map.put("license_code", addApplicationBean.getLicense_code());//营业执照号

        map.put("pro_id", addApplicationBean.getPro_id());//省份Id
        map.put("city_id", addApplicationBean.getCity_id());//市 Id
        map.put("area_id", addApplicationBean.getArea_id());//地区Id

        // label, type and the three price fields are copied exactly as the bean returns them; this
        // method checks neither range nor format.
        map.put("label", addApplicationBean.getLabel());//标签 id
        map.put("type", addApplicationBean.getType());//答疑预约坐席
        map.put("question_price", addApplicationBean.getQuestion_price());//答疑支持金额

        map.put("appoint_price", addApplicationBean.getAppoint_price());//预约支持金额

        map.put("sit_price", addApplicationBean.getSit_price());//坐席支持金额

        APIService service = ServiceUtil.createService(APIService.class);
        Call<ApiResponseBody> call = service.addApplication(Datas.getObjectToMapRetrofit(new CommonReq(), map));
        call.enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                view.dismissProgress();
                if (!response.isSuccessful()) {
                    view.showToast(response.message());
                    return;
                }
                // The response body is not read; a 2xx status alone counts as a successful
                // application.
                view.respApplySuccess();
            }
            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable e) {
                view.dismissProgress();
                view.showToast(e.getMessage());
            }
        });
    }
}
