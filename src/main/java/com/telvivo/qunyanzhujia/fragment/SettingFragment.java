/*
 * Builds the user settings screen: it shows the avatar, nickname, region, detail address, SMS
 * switch, cache size and version, and routes each tap to a dialog, another page or a server
 * request. Requests go out through the appointment object, and the public resp methods take the
 * results and update the views and the cached user info. The region picker is built once from
 * provinceList, which comes from preferences in onCreate or from the server in loadData. A new
 * avatar is shown locally first, then uploaded with a fetched token, and then its file name is
 * saved through editInfo.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.telvivo.base.lib.F;
import com.telvivo.base.lib.base.BaseDialog;
import com.telvivo.base.lib.base.BaseTakePhotoFragment;
import com.telvivo.base.lib.dialog.MessageTwoAlertDialog;
import com.telvivo.base.lib.dialog.TakePhotoDialog;
import com.telvivo.base.lib.utils.Gsons;
import com.telvivo.base.lib.utils.PreferencesUtils;
import com.telvivo.base.lib.utils.TakePhotoHelper;
import com.telvivo.base.lib.utils.Views;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.application.MyApplication;
import com.telvivo.qunyanzhujia.appointer.SettingAppointment;
import com.telvivo.qunyanzhujia.dialog.SettingNotificationDialog;
import com.telvivo.qunyanzhujia.dialog.VersionTipsDialog;
import com.telvivo.qunyanzhujia.entity.AddressAreaBean;
import com.telvivo.qunyanzhujia.entity.AddressCityBean;
import com.telvivo.qunyanzhujia.entity.AddressProvinceBean;
import com.telvivo.qunyanzhujia.entity.CenterInfoBean;
import com.telvivo.qunyanzhujia.entity.UploadTokenBean;
import com.telvivo.qunyanzhujia.entity.UserInfoBean;
import com.telvivo.qunyanzhujia.http.QiNiuYunHelper;
import com.telvivo.qunyanzhujia.util.AccountUtil;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.DataCleanUtil;
import com.telvivo.qunyanzhujia.util.ImageDisplayUtil;
import com.telvivo.qunyanzhujia.util.MyUtils;
import com.telvivo.qunyanzhujia.util.SPUtils;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述:设置页面
 */
public class SettingFragment extends BaseTakePhotoFragment implements View.OnClickListener {

    /**
     * Receives the fragment itself. Every server call on this screen goes through it: center info,
     * address list, logout, SMS switch, WeChat unbinding, profile edits and the upload token.
     */
    private SettingAppointment appointment = new SettingAppointment(this);
    /**
     * Starts the gallery or camera pick for the avatar, using the TakePhoto instance from the base
     * class.
     */
    private TakePhotoHelper helper = new TakePhotoHelper();

    /**
     * Takes no arguments, so the fragment needs no Bundle and reads everything from the account
     * cache and the server.
     */
    public static SettingFragment newInstance() {
        SettingFragment fragment = new SettingFragment();
        return fragment;
    }

    private ImageView setting_img_head;
    private TextView setting_txt_nick_name;

    private TextView setting_txt_address;
    private TextView setting_txt_detail_address;

    private LinearLayout setting_layout_change_bound_phone;
    private LinearLayout setting_layout_login_password_modify;
    private LinearLayout setting_layout_pay_password_modify;
    private LinearLayout setting_layout_unbound_wechat;

    private Switch setting_switch_receiver_message;
    private LinearLayout setting_layout_privacy_agreement;
    private LinearLayout setting_layout_clear_cache;
    private TextView setting_txt_data_cache_size;
    private LinearLayout setting_layout_current_version;
    private TextView setting_txt_data_current_version;
    private LinearLayout setting_layout_zhuxiao;
    private Button setting_btn_login_out;

    /**
     * Input box of the most recent nickname or address dialog. It is set when that dialog is shown
     * and read when its OK button is pressed, so the two listeners share it through this field.
     */
    private EditText dialog_setting_txt_input;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the region list that respListAddressData stored as JSON under "ADDRESS". If
        // this yields null, loadData asks the server for the list instead.
        provinceList = Gsons.get().fromJson(PreferencesUtils.getString(MyApplication.getInstance(), "ADDRESS"),
                new TypeToken<List<AddressProvinceBean>>() {
                }.getType());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without attaching it, and the base class's onCreateView overload
        // receives the inflated view.
        View view = inflater.inflate(R.layout.frag_setting, container, false);
        return super.onCreateView(inflater, view, savedInstanceState);
    }

    @Override
    protected void initView(View view) {

        setting_img_head = view.findViewById(R.id.setting_img_head);

        setting_txt_nick_name = view.findViewById(R.id.setting_txt_nick_name);

        setting_txt_address = view.findViewById(R.id.setting_txt_address);
        setting_txt_detail_address = view.findViewById(R.id.setting_txt_detail_address);

        setting_layout_change_bound_phone = view.findViewById(R.id.setting_layout_change_bound_phone);
        setting_layout_login_password_modify = view.findViewById(R.id.setting_layout_login_password_modify);
        setting_layout_pay_password_modify = view.findViewById(R.id.setting_layout_pay_password_modify);
        setting_layout_unbound_wechat = view.findViewById(R.id.setting_layout_unbound_wechat);

        setting_switch_receiver_message = view.findViewById(R.id.setting_switch_receiver_message);
        setting_layout_privacy_agreement = view.findViewById(R.id.setting_layout_privacy_agreement);
        setting_layout_clear_cache = view.findViewById(R.id.setting_layout_clear_cache);
        setting_txt_data_cache_size = view.findViewById(R.id.setting_txt_data_cache_size);
        setting_layout_current_version = view.findViewById(R.id.setting_layout_current_version);
        setting_txt_data_current_version = view.findViewById(R.id.setting_txt_data_current_version);
        setting_layout_zhuxiao = view.findViewById(R.id.setting_layout_zhuxiao);
        setting_btn_login_out = view.findViewById(R.id.setting_btn_login_out);

        // Prepares QiNiuYunHelper before respUploadImageToken can call upLoadFile.
        QiNiuYunHelper.initData();

        // Must run after every findViewById above, because setListener dereferences each of these
        // views.
        setListener();
    }

    @Override
    public void loadData() {

        // The result arrives in respCenterInfo, which fills the avatar, nickname, region and
        // detail address.
        appointment.centerInfo();

        // The unbind-WeChat row is made visible only here, and only when the cached user has a
        // non-empty app open id. respUnbindOpenId hides it again.
        if (!TextUtils.isEmpty(AccountUtil.getInstance().getUserInfo().getAppOpenId())) {
            setting_layout_unbound_wechat.setVisibility(View.VISIBLE);
        }

        // The switch mirrors the cached flag: 1 means on, and any other value means off.
        if (AccountUtil.getInstance().getUserInfo().getIsOpenSm() == 1) {
            setting_switch_receiver_message.setChecked(true);// 短信接收打开
        } else {
            setting_switch_receiver_message.setChecked(false);// 短信接收关闭
        }

        // Asks the server for regions only when onCreate could not restore them from preferences.
        if (provinceList == null) {
            appointment.app_address();
        }

        // The displayed size covers the internal cache, the files directory and the external cache
        // together. These are the same data that the clear-cache dialog removes.
        String cacheSize = DataCleanUtil.getCacheSize(new File(getActivity().getCacheDir().getPath())
                , new File(getActivity().getFilesDir().getPath())
                , new File(getActivity().getExternalCacheDir().getPath()));

        setting_txt_data_cache_size.setText(cacheSize);

        // A version name of 2.1.0, for example, is displayed as V2.1.0.
        setting_txt_data_current_version.setText("V" + MyApplication.getInstance().getVersionName());
    }

    @Override
    public void setListener() {
        setting_img_head.setOnClickListener(this);
        setting_txt_nick_name.setOnClickListener(this);
        setting_txt_address.setOnClickListener(this);
        setting_txt_detail_address.setOnClickListener(this);
        setting_layout_change_bound_phone.setOnClickListener(this);
        setting_layout_login_password_modify.setOnClickListener(this);
        setting_layout_pay_password_modify.setOnClickListener(this);
        setting_layout_unbound_wechat.setOnClickListener(this);
        setting_switch_receiver_message.setOnClickListener(this);
        setting_layout_privacy_agreement.setOnClickListener(this);
        setting_layout_clear_cache.setOnClickListener(this);
        setting_layout_current_version.setOnClickListener(this);
        setting_layout_zhuxiao.setOnClickListener(this);
        setting_btn_login_out.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each clickable view registered in setListener has its own case here. Unknown ids fall
        // through without doing anything.
        switch (view.getId()) {
            case R.id.setting_img_head:// 头像
                showTakePhotoMenu();
                break;
            case R.id.setting_txt_nick_name:// 昵称
                showSettingNotificationDialog("nickName");
                break;
            case R.id.setting_txt_address:// 地址选择器
                showProvincePickerView();
                break;
            case R.id.setting_txt_detail_address:// 详细地址
                showSettingNotificationDialog("address");
                break;
            case R.id.setting_layout_change_bound_phone:// 变更绑定手机号
                AppPageDispatch.beginChangeBoundPhoneActivity(getActivity());
                break;
            case R.id.setting_layout_login_password_modify:// 登录密码修改
                AppPageDispatch.beginLoginPasswordModifyActivity(getActivity());
                break;
            case R.id.setting_layout_pay_password_modify:// 支付密码修改
                // A value of 0 means no pay password exists yet, so the forget-password page opens
                // in "SET" mode to create one. Any other value opens the normal modify page.
                if (AccountUtil.getInstance().getUserInfo().getIsSetPayPass() == 0) {
                    AppPageDispatch.beginForgetPayPasswordActivity(getActivity(), "SET");
                } else {
                    AppPageDispatch.beginPayPasswordModifyActivity(getActivity());
                }
                break;
            case R.id.setting_layout_unbound_wechat:// 解绑微信
                showUnboundWeChatDialog();
                break;
            case R.id.setting_switch_receiver_message:// 短信接收
                // A Switch flips its checked state before the click listener runs, so isChecked
                // here is the new state. On becomes 1 and off becomes 0 for the request.
                if (setting_switch_receiver_message.isChecked()) {
                    appointment.openCloseSm(1);
                } else {
                    appointment.openCloseSm(0);
                }
                break;
            case R.id.setting_layout_privacy_agreement:// 隐私协议
                // Opens the agreement page in whichever app handles ACTION_VIEW for that web
                // address.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("http://mobile.app-site.example/ios-info/agreement.html"));
                startActivity(intent);
                break;
            case R.id.setting_layout_clear_cache:// 清除缓存数据
                showClearCacheDialog();
                break;
            case R.id.setting_layout_current_version:// 当前版本
                // The dialog text depends on two values kept in SPUtils: the haveNewVersion flag
                // and the newVersionCode string.
                VersionTipsDialog versionTips = new VersionTipsDialog();
                versionTips.setOnShowListener(new BaseDialog.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        // With the flag true and a code of 3.0.1, the dialog reads 发现有新版本, 新版本
                        // V3.0.1 and 立即更新. With it false, it reads 已是最新版本, 版本 V3.0.1 and 无需更新.
                        boolean match = SPUtils.get().getBoolean("haveNewVersion");
                        Dialog dialog1 = (Dialog) dialog;
                        ((TextView) Views.find(dialog1, R.id.tv_version_title)).setText(match ? "发现有新版本" : "已是最新版本");
                        ((TextView) Views.find(dialog1, R.id.tv_version_name)).setText((match ? "新版本 V" : "版本 V") + SPUtils.get().getString("newVersionCode"));
                        ((Button) Views.find(dialog1, R.id.btn_update)).setText(match ? "立即更新" : "无需更新");
                    }
                });
                versionTips.setOnClickListener(new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, View clickView, int position) {
                        switch (clickView.getId()) {
                            case R.id.btn_update:// 立即更新
                                // The flag is read again at click time. Only when it is true does
                                // toMarket run, and the dialog is dismissed in both cases.
                                boolean match = SPUtils.get().getBoolean("haveNewVersion");
                                if (match)
                                    SettingFragment.this.toMarket();
                                dialog.dismiss();
                                break;
                            case R.id.iv_close:// 关闭
                                dialog.dismiss();
                                break;
                        }
                    }
                });
                // Uses the child fragment manager so the dialog belongs to this fragment, and
                // shows it without a tag.
                versionTips.show(getChildFragmentManager(), null);
                break;
            case R.id.setting_layout_zhuxiao:// 注销
                // Passes the fragment rather than the activity to the dispatcher.
                AppPageDispatch.beginCancelAccountActivity(SettingFragment.this);
                break;
            case R.id.setting_btn_login_out:// 退出
                // Only sends the request here. Everything that happens after the server replies is
                // in respLoginOut.
                appointment.appLogout();
                break;
        }
    }

    /**
     * 用户中心详情
     */
    public void respCenterInfo(CenterInfoBean bean) {
        // Fills the header from the server bean. The region label joins the province, city and
        // area names with no separator, for example 浙江省 + 杭州市 + 西湖区 gives 浙江省杭州市西湖区.
        ImageDisplayUtil.displayAvatarFormUrl(bean.getHead_img(), setting_img_head);
        setting_txt_nick_name.setText(bean.getNick_name());
        StringBuffer addressBuffer = new StringBuffer();
        addressBuffer.append(bean.getPro_name()).append(bean.getCity_name()).append(bean.getArea_name());
        setting_txt_address.setText(addressBuffer.toString());
        setting_txt_detail_address.setText(bean.getAddress());

    }

    /**
     * 退出登录
     */
    public void respLoginOut() {
        F.clickTokenInvalid();
    }

    /**
     * 解绑微信
     */
    public void respUnbindOpenId() {
        // Hides the row once the open id is unbound, so the unbind dialog cannot be opened again
        // from this screen.
        setting_layout_unbound_wechat.setVisibility(View.GONE);
        showToast("解绑成功！");
    }

    /**
     * 短信接收设置
     */
    public void respOpenCloseSm() {
        // Stores the switch's current state rather than a value from the server. It writes the
        // flag back through setUserInfo so the next loadData shows the same position.
        UserInfoBean infoBean = AccountUtil.getInstance().getUserInfo();
        if (setting_switch_receiver_message.isChecked()) {
            infoBean.setIsOpenSm(1);
            showToast("短信接收打开成功");
        } else {
            infoBean.setIsOpenSm(0);
            showToast("短信接收关闭");
        }
        AccountUtil.getInstance().setUserInfo(infoBean);
    }

    /**
     * Region tree used by the picker. The first showProvincePickerView call changes it in place by
     * putting a 不限 entry at index 0 of each city and area list, so indexes from the picker map
     * straight back onto it.
     */
    private List<AddressProvinceBean> provinceList;

    /**
     * 省市区集合返回成功
     */
    public void respListAddressData(List<AddressProvinceBean> provinceList) {
        // A null result becomes an empty list, so the picker opens empty instead of being skipped.
        // The JSON is saved under "ADDRESS" for the next onCreate.
        this.provinceList = provinceList;
        if (this.provinceList == null) {
            this.provinceList = new ArrayList<>();
        }
        PreferencesUtils.putString(MyApplication.getInstance(), "ADDRESS", Gsons.get().toJson(provinceList));
    }

    /**
     * Built once and then reused. provinceData, cityData and areaData are the display names for
     * its three wheels and run parallel to provinceList index by index.
     */
    private OptionsPickerView provincePickerView;
    List<String> provinceData = new ArrayList<>();
    List<List<String>> cityData = new ArrayList<>();
    List<List<List<String>>> areaData = new ArrayList<>();
    /**
     * Ids from the last region choice. They start empty and are set only in
     * provincePickerViewSelectListener.
     */
    private String pro_id = "";
    private String city_id = "";
    private String area_id = "";

    /**
     * 显示省市区级联选择器
     */
    private void showProvincePickerView() {
        // The first call inserts a "不限" entry at index 0 of every province's city list and every
        // city's area list and builds provinceData, cityData and areaData; later calls show the
        // same picker again, so the display lists and provinceList keep lining up index by index.
        if (provincePickerView != null) {
            provincePickerView.show();
            return;
        }
        // If the region list has not arrived yet, the tap does nothing. A later tap tries again
        // because provincePickerView is still null.
        if (provinceList == null) {
            return;
        }
        // First pass: collects the province names and puts a 不限 city with id "0" in front of each
        // city list. A province with cities A and B then has [不限, A, B].
        for (AddressProvinceBean item :
                provinceList) {
            provinceData.add(item.getPname());

            AddressCityBean cityBean = new AddressCityBean();
            cityBean.setCid("0");
            cityBean.setCname("不限");
            item.getCityList().add(0, cityBean);
        }

        // Second pass, which must run after the first: it reaches each city, including the newly
        // inserted 不限 one, puts a 不限 area with id "0" in front, and collects the city names. For
        // the example above, cityData gains [不限, A, B].
        for (AddressProvinceBean provinceBean :
                provinceList) {
            List<String> itemCity = new ArrayList<>();
            for (AddressCityBean item :
                    provinceBean.getCityList()) {
                AddressAreaBean areaBean = new AddressAreaBean();
                areaBean.setId("0");
                areaBean.setName("不限");
                item.getAreaList().add(0, areaBean);
                itemCity.add(item.getCname());
            }
            cityData.add(itemCity);
        }

        // Third pass: copies the area names, which now include the leading 不限, into the nested
        // list for the third wheel.
        for (AddressProvinceBean itemProvinceBean :
                provinceList) {
            List<List<String>> itemCityList = new ArrayList<>();
            for (AddressCityBean cityBean :
                    itemProvinceBean.getCityList()) {
                List<String> itemAreaList = new ArrayList<>();
                for (AddressAreaBean areaBean :
                        cityBean.getAreaList()) {
                    itemAreaList.add(areaBean.getName());
                }
                itemCityList.add(itemAreaList);
            }
            areaData.add(itemCityList);
        }

        // Binds the selection listener and the custom layout whose buttons are wired in
        // provincePickerViewCustomListener. It also sets the text size to 14 and the line spacing
        // multiplier to 2.5.
        OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(getActivity(), provincePickerViewSelectListener);
        optionsPickerBuilder.setLayoutRes(R.layout.layout_picke_view_option, provincePickerViewCustomListener)
                .setContentTextSize(14)
                .setLineSpacingMultiplier(2.5f)
                .build();
        provincePickerView = optionsPickerBuilder.build();
        // Gives the three linked lists to the picker, so choosing a province filters the cities
        // and choosing a city filters the areas.
        provincePickerView.setPicker(provinceData, cityData, areaData);
        provincePickerView.show();
    }

    /**
     * Turns the three wheel indexes into the label and the ids. Names equal to 不限 are left out of
     * the label. For example, indexes (0, 0, 0) show only the first province's name, and the ids
     * sent are that province's pid with "0" for the city and "0" for the area.
     */
    private OnOptionsSelectListener provincePickerViewSelectListener = new OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int option2, int options3, View v) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(provinceData.get(options1))
                    .append(cityData.get(options1).get(option2).equals("不限") ? "" : cityData.get(options1).get(option2))
                    .append(areaData.get(options1).get(option2).get(options3).equals("不限") ? "" : areaData.get(options1).get(option2).get(options3));

            setting_txt_address.setText(stringBuffer.toString());

            // Ids are looked up in provinceList at the same indexes. This works only because the
            // display lists were built from it in the same order with the same inserted entries.
            pro_id = provinceList.get(options1).getPid();
            city_id = provinceList.get(options1).getCityList().get(option2).getCid();
            area_id = provinceList.get(options1).getCityList().get(option2).getAreaList().get(options3).getId();
            appointment.editInfo("provinceCityArea", pro_id, city_id, area_id);
        }
    };

    /**
     * Cancel closes the picker without choosing. Sure calls returnData, which passes the current
     * wheel positions to onOptionsSelect, and then closes the picker.
     */
    private CustomListener provincePickerViewCustomListener = new CustomListener() {
        @Override
        public void customLayout(View v) {
            Views.find(v, R.id.picker_view_txt_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    provincePickerView.dismiss();
                }
            });

            Views.find(v, R.id.picker_view_txt_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    provincePickerView.returnData();
                    provincePickerView.dismiss();
                }
            });
        }
    };

    /**
     * 拍照
     */
    private void showTakePhotoMenu() {
        // Each tap on this sheet creates a new photo-source sheet.
        TakePhotoDialog takePhotoDialog = new TakePhotoDialog();
        // 显示
        takePhotoDialog.show(getChildFragmentManager(), null);

        takePhotoDialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View clickView, int position) {
                switch (clickView.getId()) {
                    case R.id.tv_photo://相片
                        // Gallery pick passes false and camera capture passes true to the helper.
                        helper.takePhotoClick_head(getTakePhoto(), false);
                        break;
                    case R.id.tv_take://拍照
                        helper.takePhotoClick_head(getTakePhoto(), true);
                        break;
                }
            }
        });
    }

    @Override
    public void takeSuccess(TResult result) {
        // The base class handles the result first. Then the picked images go to showImg.
        super.takeSuccess(result);
        ArrayList<TImage> infoAddress = result.getImages();
        //展示图片
        showImg(infoAddress);

    }

    /**
     * Local path and file name of the chosen avatar. showImg sets them, and the asynchronous
     * respUploadImageToken reads them later, so the most recent pick is the one that gets
     * uploaded.
     */
    private String img = "";
    private String imgName = "";

    private void showImg(ArrayList<TImage> infoAddress) {
        // A null or empty result returns without changing the avatar or requesting a token.
        if (infoAddress == null || infoAddress.size() == 0) {
            return;
        }
        // Only the first image is used. A compressed path ending in /tmp/a1.jpg gives imgName
        // a1.jpg, and that name is what editInfo later stores.
        imgName = new File(infoAddress.get(0).getCompressPath()).getName();
        img = infoAddress.get(0).getCompressPath();
        // The avatar view shows the local file before the upload, so the user sees the change even
        // if the upload later fails.
        Glide.with(getContext()).load(new File(infoAddress.get(0).getCompressPath())).into(setting_img_head);

        appointment.uploadImgToken();
    }

    //上传图片的token返回成功(先添加图片再获取token)
    public void respUploadImageToken(UploadTokenBean bondWeChatNameBean) {
        // If the token is empty, nothing happens: no upload and no message.
        if (TextUtils.isEmpty(bondWeChatNameBean.getToken())) return;

        // Uploads the file at img with the token. On success only the file name is sent to
        // editInfo under "head". Failure shows a toast, and progress is ignored.
        QiNiuYunHelper.upLoadFile(img, bondWeChatNameBean.getToken(), new QiNiuYunHelper.UploadCallBack() {
            @Override
            public void success(String result) {
                //再传图片地址
                appointment.editInfo("head", imgName, null, null);
            }

            @Override
            public void fail(ResponseInfo info) {
                showToast("图片上传失败！");
            }

            @Override
            public void progress(double percent) {

            }
        });
    }

    /**
     * 输入昵称、详细地址dialog
     */
    private void showSettingNotificationDialog(String tag) {
        // The tag is either "nickName" or "address". It decides the title, which label is updated
        // and which key editInfo receives. Any other tag leaves the title unset and makes OK do
        // nothing.
        SettingNotificationDialog dialog = new SettingNotificationDialog();
        dialog.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Dialog dialog1 = (Dialog) dialog;

                TextView txt_title = Views.find(dialog1, R.id.dialog_setting_txt_title);
                // Kept in a field because the click listener below is a separate callback that has
                // to read this same box.
                dialog_setting_txt_input = Views.find(dialog1, R.id.dialog_setting_txt_input);

                if (tag.equals("nickName")) {
                    txt_title.setText("请输入昵称");
                } else if (tag.equals("address")) {
                    txt_title.setText("请输入您的详细地址");
                }
            }
        });
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View clickView, int position) {
                if (clickView.getId() == R.id.dialog_setting_btn_ok) {
                    // Empty input makes OK do nothing, so no label change and no request happen.
                    if (TextUtils.isEmpty(dialog_setting_txt_input.getText().toString())) return;
                    if (tag.equals("nickName")) {
                        // The label changes right away, before the server confirms the edit.
                        setting_txt_nick_name.setText(dialog_setting_txt_input.getText().toString());
                        if (!TextUtils.isEmpty(dialog_setting_txt_input.getText().toString())) {
                            hideSoftKeyboard((Dialog) dialog);
                            appointment.editInfo("nickName", dialog_setting_txt_input.getText().toString(), null, null);
                        }
                    } else if (tag.equals("address")) {
                        setting_txt_detail_address.setText(dialog_setting_txt_input.getText().toString());
                        if (!TextUtils.isEmpty(dialog_setting_txt_input.getText().toString())) {
                            hideSoftKeyboard((Dialog) dialog);
                            appointment.editInfo("address", dialog_setting_txt_input.getText().toString(), null, null);
                        }
                    }

                }
            }
        });
        dialog.show(getChildFragmentManager(), null);
    }

    /**
     * 解绑微信提示dialog
     */
    private void showUnboundWeChatDialog() {
        // Confirmation dialog for unbinding WeChat. Only the OK button sends bindOpenId, with an
        // empty id. The cancel button sends nothing from here.
        MessageTwoAlertDialog unboundWeChatDialog = new MessageTwoAlertDialog();
        unboundWeChatDialog.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Dialog dialog1 = (Dialog) dialog;
                TextView txtTitle = Views.find(dialog1, R.id.tv_title);
                txtTitle.setText("确定解除微信绑定吗？");

                Button okBtn = Views.find(dialog1, R.id.ok_btn);
                okBtn.setText("确定");
                // Both buttons use the same colorRed3 resource, loaded through the activity's
                // resources.
                okBtn.setTextColor(getActivity().getResources().getColor(R.color.colorRed3));

                Button cancelBtn = Views.find(dialog1, R.id.cancel_btn);
                cancelBtn.setText("考虑一下");
                cancelBtn.setTextColor(getActivity().getResources().getColor(R.color.colorRed3));
            }
        });
        unboundWeChatDialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View clickView, int position) {
                if (clickView.getId() == R.id.ok_btn) {
                    appointment.bindOpenId("");
                }
            }
        });
        unboundWeChatDialog.show(getChildFragmentManager(), null);
    }

    /**
     * 清除缓存的dialog
     */
    private void showClearCacheDialog() {
        // Confirmation dialog for clearing the cache. Only OK removes data.
        MessageTwoAlertDialog messageTwoAlertDialog = new MessageTwoAlertDialog();
        messageTwoAlertDialog.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Dialog dialog1 = (Dialog) dialog;
                TextView txtTitle = Views.find(dialog1, R.id.tv_title);
                txtTitle.setText("确定清除缓存数据吗？");

                Button okBtn = Views.find(dialog1, R.id.ok_btn);
                okBtn.setText("确定");
                okBtn.setTextColor(getActivity().getResources().getColor(R.color.colorRed3));

                Button cancelBtn = Views.find(dialog1, R.id.cancel_btn);
                cancelBtn.setText("考虑一下");
                cancelBtn.setTextColor(getActivity().getResources().getColor(R.color.colorRed3));
            }
        });
        messageTwoAlertDialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View clickView, int position) {
                if (clickView.getId() == R.id.ok_btn) {
                    // After cleanApplicationData runs, the label is set to a fixed 0.0KB instead
                    // of being measured again.
                    DataCleanUtil.cleanApplicationData(MyApplication.getInstance(),"");
                    setting_txt_data_cache_size.setText("0.0KB");
                }
            }
        });
        messageTwoAlertDialog.show(getChildFragmentManager(), null);
    }


    /**
     * Hides the keyboard for the view that has focus in the dialog. The first call, with flag 0,
     * runs only when the input method is active and the activity has a focused view. The second
     * call, with HIDE_NOT_ALWAYS, always runs.
     */
    public void hideSoftKeyboard(Dialog dialog) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            if (getActivity().getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), 0);
        }
        imm.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Lists app store package names in the order given. MyUtils.isAvilible returns one of them, or
     * an empty value when none is found.
     */
    private void toMarket() {
        List<String> packageNameWithStore = new ArrayList<>();
        packageNameWithStore.add("com.bbk.appstore"); //vivo,加入优先级列表的第一位
        packageNameWithStore.add("com.huawei.appmarket");   //华为
        packageNameWithStore.add("com.oppo.market");        //oppo
        packageNameWithStore.add("com.xiaomi.market");
        packageNameWithStore.add("com.meizu.mstore");

        packageNameWithStore.add("com.tencent.android.qqdownloader");   //应用宝
        packageNameWithStore.add("com.qihoo.appstore");     //360
        packageNameWithStore.add("com.baidu.appsearch");    //baidu
        packageNameWithStore.add("com.wandoujia.phoenix2"); //豌豆荚
        packageNameWithStore.add("com.sogou.androidtool");  //sogou

        String used = MyUtils.isAvilible(getContext(), packageNameWithStore);
        // If no store is found, a toast asks the user to install one. Otherwise that store's
        // detail page opens for this app's own package id.
        if (TextUtils.isEmpty(used)) {
            showToast("未找到应用市场！请先下载应用市场");
        } else {
            MyUtils.launchAppDetail(getContext(), "com.telvivo.qunyanzhujia", used);
        }
    }

}
