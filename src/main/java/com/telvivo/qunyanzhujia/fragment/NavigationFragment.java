/*
 * Acts as the app's main navigation page: a four-page ViewPager kept in step with a RadioGroup of
 * tabs, plus location, permission and version-update work. On creation it checks the location
 * permissions and starts an AMap location client, whose listener stores the result in
 * MyLocationManager and asks whether to switch city when it differs from the saved one. loadData
 * sends a version check by Retrofit, stores the outcome in SPUtils and, for a newer version, posts
 * a message to MHandler, which shows the update dialog. Switching tabs requires a logged-in
 * account; the pager and the group update each other by child index.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.telvivo.base.lib.base.BaseDialog;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.dialog.MessageTwoAlertDialog;
import com.telvivo.base.lib.dialog.UpdateVersionTipsDialog;
import com.telvivo.base.lib.fragment.AsDemoEmptyFragment;
import com.telvivo.base.lib.retrofit.ApiResponseBody;
import com.telvivo.base.lib.retrofit.ServiceUtil;
import com.telvivo.base.lib.utils.Views;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.application.MyApplication;
import com.telvivo.qunyanzhujia.entity.VersionBean;
import com.telvivo.qunyanzhujia.eventBus.MyEventBus;
import com.telvivo.qunyanzhujia.http.APIService;
import com.telvivo.qunyanzhujia.util.AccountUtil;
import com.telvivo.qunyanzhujia.util.MyLocationManager;
import com.telvivo.qunyanzhujia.util.MyUtils;
import com.telvivo.qunyanzhujia.util.SPUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Des: 导航页
 */
public class NavigationFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    /**
     * Kept in step with mGroup by position: page i matches the i-th child of the group.
     */
    private ViewPager mViewPager;
    private RadioGroup mGroup;

    public static NavigationFragment newInstance() {
        NavigationFragment fragment = new NavigationFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists, so locating can begin while the tabs are still being built.
        initPermissionGPS(REQUEST_LOCATION_CODE);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_navigation, container, false);
        return super.onCreateView(inflater, view, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        mViewPager = Views.find(view, R.id.viewPager);
        mGroup = Views.find(view, R.id.group);

        SectionsPagerAdapter mPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        // With 4 pages a limit of 3 keeps every other page alive, so no page is destroyed and
        // rebuilt when switching tabs.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(mPagerAdapter);

        // The home button is taken to be child 0, matching page 0 of the adapter.
        mGroup.check(R.id.radio_button_home);
    }

    @Override
    protected void setListener() {
        mGroup.setOnCheckedChangeListener(this);
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Relies on the group's children being in page order; e.g. swiping to page 2
                // checks the third child. That check calls onCheckedChanged, which asks for the
                // page already shown, and RadioGroup ignores a check of the id already checked, so
                // the two listeners do not loop.
                mGroup.check(mGroup.getChildAt(position).getId());
            }
        });
    }

    @Override
    public void loadData() {
        // Sends the version request each time loadData is called.
        checkVersion(MyApplication.getInstance().getVersionName());
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Uses the button's position among the group's children, not its id, as the page index.
        int index = radioGroup.indexOfChild(radioGroup.findViewById(i));
        //未登陆跳转登录页面
        if (!AccountUtil.getInstance().hasLogin()) {
            // When logged out the page is left as it was and only the login page opens.
            showLoginPage();
            return;
        }
        mViewPager.setCurrentItem(index, false);
    }

    /**
     * 获取位置
     */
    private void getLocation() {
        // Each call builds a new client and overwrites the field.
        mapLocationClient = new AMapLocationClient(getActivity());
        //设置定位监听
        mapLocationClient.setLocationListener(mLocationListener);

        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setMockEnable(false);
        // SignIn purpose with mock locations disabled; per the comment below, the stop and start
        // make the purpose take effect.
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        if (null != mapLocationClient) {
            mapLocationClient.setLocationOption(mLocationOption);
            //设置场景模式后最好调用一次stop，再调用start以保证场景模式生效
            mapLocationClient.stopLocation();
            mapLocationClient.startLocation();
        }
        //设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //给定位客户端对象设置定位参数
        mapLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mapLocationClient.startLocation();
    }

    /**
     * 定位监听
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // A null location is ignored with no log or event.
            if (null != location) {
                // Error code 0 means success; anything else is only logged.
                if (location.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    Log.e("Location", "定位成功:" + location.getAddress());
                    String currentLocation = location.getCity();
                    MyLocationManager.getInstance().setCurrentLocation(currentLocation);
                    // Joins province, city and district with no separator.
                    MyLocationManager.getInstance().setCurrentPCD(location.getProvince() + location.getCity() + location.getDistrict());
                    MyLocationManager.getInstance().setPro(location.getProvince());
                    MyLocationManager.getInstance().setCity(location.getCity());
                    MyLocationManager.getInstance().setArea(location.getDistrict());
                    MyLocationManager.getInstance().setLocateSuccess(true);
                    // Compares the saved city with the freshly located one: if they differ, a
                    // dialog offers to switch; if equal, the locate-success event fires at once.
                    String location1 = MyLocationManager.getInstance().getLocation("NavigationFragment");
                    boolean tag = location1.equals(currentLocation);
                    // 保存的城市与当前定位城市不同时, 提示切换
                    if (!tag) {
                        showLocationDialog(location.getCity());
                    } else {
                        // 定位成功
                        MyEventBus.getLocateSuccessListener().locateSuccess();
                    }
                } else {
                    //显示错误信息ErrCode是错误码，errInfo是错误信息
                    Log.e("Location", "定位失败:" + location.getErrorCode() + ", errInfo:" + location.getErrorInfo());
                }
            }
        }
    };

    /**
     * 版本更新
     *
     * @param appVersion
     */
    private void checkVersion(String appVersion) {
        Map<String, Object> map = new HashMap<>();
        // appId 2 marks the request as coming from the user app.
        map.put("appVersion", appVersion);
        map.put("appId", 2);//用户app

        Call<ApiResponseBody<VersionBean>> call = ServiceUtil.createService(APIService.class).CheckVersion(map);
        call.enqueue(new retrofit2.Callback<ApiResponseBody<VersionBean>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<VersionBean>> call, Response<ApiResponseBody<VersionBean>> response) {
                // A non-2xx reply shows the HTTP status message and skips parsing.
                if (!response.isSuccessful()) {
                    showToast(response.message());
                    return;
                }
                // A null result is allowed here; analysisData returns on it.
                VersionBean versionBean = response.body().getResult();
                analysisData(versionBean);
            }

            @Override
            public void onFailure(Call<ApiResponseBody<VersionBean>> call, Throwable t) {
                // Network or parse failures only show the exception message.
                showToast(t.getMessage());
            }
        });

    }

    /**
     * 解析版本信息
     *
     * @param bean
     */
    public void analysisData(VersionBean bean) {
        // Null leaves the stored version preferences untouched.
        if (null == bean) {
            return;
        }
        if (bean.isNewVersion()) {
            // Stores the newest version name and a true flag, then hands the bean to MHandler,
            // which shows the update dialog.
            SPUtils.get().put("newVersionCode", bean.getAppVersion());
            SPUtils.get().putBoolean("haveNewVersion", bean.isNewVersion());
            Message message = new Message();
            message.what = HAVE_NEW_VERSION;
            message.obj = bean;
            handler.sendMessage(message);
        } else {
            // No update: the current version is stored as newest and the flag cleared, overwriting
            // any earlier record.
            SPUtils.get().put("newVersionCode", MyApplication.getInstance().getVersionName());
            SPUtils.get().putBoolean("haveNewVersion", false);
        }
    }


    /**
     * 切换城市提示弹窗
     */
    private void showLocationDialog(final String location) {
        MessageTwoAlertDialog dialog = new MessageTwoAlertDialog();
        dialog.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Dialog dia = (Dialog) dialog;
                TextView title = Views.find(dia, R.id.tv_title);
                // The prompt text includes the located city name passed in.
                title.setText("检测到您当前位置是" + location + "，是否切换为当前城市");

                Button ok = Views.find(dia, R.id.ok_btn);
                ok.setText("立即切换");

                Button cancel = Views.find(dia, R.id.cancel_btn);
                cancel.setTextColor(getActivity().getResources().getColor(R.color.blue_500));
                cancel.setText("暂不切换");
            }
        });

        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View view, int position) {
                // Only the confirm button saves the city and notifies listeners; cancel keeps the
                // old saved city.
                if (view.getId() == R.id.ok_btn) {
                    // 设置location
                    MyLocationManager.getInstance().setSaveAmpLocation(location);
                    // 定位更新
                    MyEventBus.getLocationUpdateListener().locationUpdate();
                }
            }
        });

        // Using the child fragment manager ties the dialog to this fragment.
        dialog.show(getChildFragmentManager(), null);
    }

    /**
     * 弹出更新提示框
     *
     * @param versionInfo
     */
    private void showUpdateTipDialog( VersionBean versionInfo ) {
        UpdateVersionTipsDialog dialog = new UpdateVersionTipsDialog();
        dialog.setOnShowListener( new BaseDialog.OnShowListener() {
            @Override
            public void onShow( DialogInterface dialog ) {
                // updateType 0 means a forced update; any other value is optional.
                int updateType = versionInfo.getUpdateType();

                Dialog dia = ( Dialog ) dialog;


                //强制更新
                if( updateType == 0 ){
                    //标题
                    TextView updateTitle = Views.find( dia , R.id.tv_update_version_title );
                    updateTitle.setText( "APP版本强制更新提示" );
                }
                //不强制更新
                else{
                    //标题
                    TextView updateTitle = Views.find( dia , R.id.tv_update_version_title );
                    updateTitle.setText( "APP版本更新提示" );
                }

                Button cancel = Views.find( dia , R.id.btn_update_cancel );
                cancel.setText( "暂不更新" );

                Button sure = Views.find( dia , R.id.btn_update_sure );
                sure.setText( "去应用市场更新" );

                //更新说明
                TextView updateExplain = Views.find( dia , R.id.tv_update_explain );
                updateExplain.setText( versionInfo.getVersionDescription() );

                LinearLayout cancelLL = Views.find( dia , R.id.ll_update_cancel );
                //强制更新的情况下 不展示 '暂不更新' 并且不可点空白处消失
                if( updateType == 0 ){
                    // Forced update: the cancel row is hidden and outside taps do not close it, so
                    // the remaining button is the one that opens the market.
                    cancelLL.setVisibility( View.GONE );
                    dia.setCanceledOnTouchOutside( false );
                }
                else{
                    cancelLL.setVisibility( View.VISIBLE );
                    dia.setCanceledOnTouchOutside( true );
                }
            }
        } );

        dialog.setOnClickListener( new BaseDialog.OnClickListener() {
            @Override
            public void onClick( DialogInterface dialog, View view, int position ) {
                // Cancel dismisses; the market button opens the store and leaves the dialog open.
                switch( view.getId() ){
                    case R.id.btn_update_cancel:
                        dialog.dismiss(); //隐藏dialog
                        break;
                    case R.id.btn_update_sure: //去应用市场更新

                        toMarket();
                        break;
                }
            }
        } );

        dialog.show(getChildFragmentManager(), null );

    }


    /**
     * 定位权限
     */
    private void initPermissionGPS(int requestCode) {
        // From Android M on, permissions are granted at runtime and must be checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.INTERNET, android.Manifest.permission.READ_PHONE_STATE};
            for (String str : permissions) {
                // If any one is missing, all four are requested together and location waits; it
                // then starts from myOnRequestPermissionsResult once every one is granted.
                if (ContextCompat.checkSelfPermission(getActivity(), str) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), permissions, requestCode);
                    return;
                }
            }
            // 启动定位
            getLocation();
        } else {
            // Below M, permissions were granted at install, so locating starts directly.
            getLocation();
        }
    }


    /**
     * 其他权限
     */
    private void initPermissionOther() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A result for REQUEST_OTHER_CODE leads to no action in myOnRequestPermissionsResult;
            // the request only asks.
            String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            for (String str : permissions) {
                if (ContextCompat.checkSelfPermission(getActivity(), str) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), permissions, REQUEST_OTHER_CODE);
                    return;
                }
            }
        }
    }

    /**
     * 描述：定位请求回调接口.
     *
     * @param requestCode  请求码
     * @param permissions  请求的权限
     * @param grantResults 结果
     */
    public void myOnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, as from an interrupted request, is ignored.
        if (grantResults.length == 0) {
            return;
        }
        // Location starts for this request code only when every permission was granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        // Only the location request code leads to an action.
        if (requestCode == REQUEST_LOCATION_CODE) {

            getLocation();

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on the first resume only, so the dialog for camera, audio and storage permissions
        // is shown at most once per page instance.
        if (!mOtherPermissionAsked) {
            mOtherPermissionAsked = true;
            initPermissionOther();
        }
    }


    private void toMarket() {
        // 常见的应用市场包名
        List<String> marketPkgNameList = new ArrayList<>();
        marketPkgNameList.add("com.bbk.appstore");//vivo应用商店
        marketPkgNameList.add("com.huawei.appmarket");//huawei应用商店
        marketPkgNameList.add("com.oppo.market");//oppo应用商店
        marketPkgNameList.add("com.xiaomi.market");//xiaomi应用商店
        marketPkgNameList.add("com.meizu.mstore");//魅族应用商店
        marketPkgNameList.add("com.tencent.android.qqdownloader");//应用宝
        marketPkgNameList.add("com.qihoo.appstore");//360应用商店
        marketPkgNameList.add("com.baidu.appsearch");//百度应用商店
        marketPkgNameList.add("com.wandoujia.phoenix2");//豌豆荚应用商店
        marketPkgNameList.add("com.sogou.androidtool");//搜狗应用商店

        // Yields the package name of an installed market from the list, or an empty value if none
        // is installed.
        String apkName = MyUtils.isAvilible(getContext(), marketPkgNameList);
        if( TextUtils.isEmpty( apkName ) ){
            showToast("未找到应用市场！请先下载应用市场");
        }
        else{
            // Opens this app's own listing in the chosen market.
            MyUtils.launchAppDetail(getContext(), "com.telvivo.qunyanzhujia", apkName );
        }
    }

    /**
     * Builds the four tab pages on demand; positions must match the tab order in mGroup.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // 0 home, 1 find, 2 recommend, 3 mine.
            switch (position) {
                case 0:
                    return NavigationHomeFragment.newInstance();
                case 1:
                    return NavigationFindFragment.newInstance();
                case 2:
                    return NavigationRecommendFragment.newInstance();
                case 3:
                    return NavigationMineFragment.newInstance();
                default:
                    // Fallback for any position outside 0 to 3.
                    return AsDemoEmptyFragment.newInstance();
            }
        }

        @Override
        public int getCount() {
            // Must not exceed the number of children in the tab group, since onPageSelected looks
            // a child up by page position.
            return 4;
        }
    }

    /**
     * Holds the fragment only weakly, so a queued message does not keep a closed page in memory.
     */
    static class MHandler extends Handler {
        WeakReference<Fragment> weakReference;

        public MHandler(Fragment fragment) {
            this.weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The cast assumes the handler was built with a NavigationFragment, as the field below
            // does.
            NavigationFragment fragment = (NavigationFragment) weakReference.get();
            // 页面已被回收
            if (fragment == null) {
                return;
            }

            switch (msg.what) {
                case HAVE_NEW_VERSION:
                    // The bean comes from analysisData through msg.obj.
                    fragment.showUpdateTipDialog( (VersionBean) msg.obj);
                    break;
                default:

                    break;
            }
        }
    }

    /**
     * Message code sent by analysisData for a newer version.
     */
    private static final int HAVE_NEW_VERSION = 222; //有新版本
    /**
     * Created with the fragment, so it is bound to the looper of the thread that constructs the
     * fragment.
     */
    private MHandler handler = new MHandler(this);
    /**
     * 定位客户端
     */
    private AMapLocationClient mapLocationClient = null;//定位发起端
    /**
     * 定位参数设置
     */
    public AMapLocationClientOption mLocationOption = null; //定位参数

    /**
     * Request code for camera, audio and storage permissions.
     */
    private static final int REQUEST_OTHER_CODE = 111;//其他请求
    /**
     * Set on the first resume so the other permissions are asked once per instance.
     */
    private boolean mOtherPermissionAsked = false;
    /**
     * Request code for the location permission group; matched in myOnRequestPermissionsResult.
     */
    private static final int REQUEST_LOCATION_CODE = 100;//获取定位权限

}
