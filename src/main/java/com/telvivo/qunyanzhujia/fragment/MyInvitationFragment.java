/*
 * Shows the user's invitation code, which comes from the hosting activity's intent, and a QR code
 * drawn from a share URL. loadData asks the appointment for share info, and the result comes back
 * through respShareInfo, which keeps the bean and renders the QR image. The share button opens a
 * dialog that reuses that stored bean. Tapping the code copies it to the clipboard. The invitee
 * button opens one of two pages, chosen by the stored "parterType" value.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivo.base.lib.base.BaseDialog;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.MyInvitationAppointment;
import com.telvivo.qunyanzhujia.dialog.ShareDialog;
import com.telvivo.qunyanzhujia.entity.ShareInfoBean;
import com.telvivo.qunyanzhujia.umeng.UmengMainUtil;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.QRCodeUtil;
import com.telvivo.qunyanzhujia.util.SPUtils;

/**
 * 邀请界面
 */
public class MyInvitationFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Built at field initialisation with a reference to this fragment, so it exists before any
     * lifecycle method runs.
     */
    private MyInvitationAppointment appointment = new MyInvitationAppointment(this);

    /**
     * Read from the activity intent extra "INVITATION_CODE". It is null when that extra is absent,
     * and the same value is both displayed and copied.
     */
    private String invitationCode;//我的邀请码
    /**
     * Null until respShareInfo has run. The share button passes whatever is stored here, so a tap
     * before the info arrives hands null to the share call.
     */
    private ShareInfoBean shareInfoBean;//分享信息
    private Button my_invitation_btn_my_invitation;
    private ImageView my_invitation_img_QR_code;
    private Button my_invitation_btn_share;
    private TextView my_invitation_txt_code;


    public static MyInvitationFragment newInstance() {
        MyInvitationFragment fragment = new MyInvitationFragment();
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate so the code is already set when the view is built and initView puts it
        // into the text view.
        invitationCode = getActivity().getIntent().getStringExtra("INVITATION_CODE");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_my_invitation, parent, false);
        // The inflated layout is handed to the base class as its container argument, and the base
        // class decides the view returned. attachToRoot is false, so parent only supplies layout
        // parameters.
        return super.onCreateView(inflater, rootView, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        my_invitation_img_QR_code = (ImageView) view.findViewById(R.id.my_invitation_img_QR_code);
        my_invitation_txt_code = (TextView) view.findViewById(R.id.my_invitation_txt_code);
        my_invitation_btn_my_invitation = (Button) view.findViewById(R.id.my_invitation_btn_my_invitation);
        my_invitation_btn_share = (Button) view.findViewById(R.id.my_invitation_btn_share);
        my_invitation_txt_code.setText(invitationCode);
    }

    @Override
    public void loadData() {
        // Only starts the request. Nothing here waits for it; the response lands in respShareInfo.
        appointment.shareInfo();
    }

    @Override
    protected void setListener() {
        my_invitation_txt_code.setOnClickListener(this);
        my_invitation_btn_my_invitation.setOnClickListener(this);
        my_invitation_btn_share.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_invitation_btn_my_invitation:
                // The stored value defaults to 0 and must be an Integer for the cast to work. Only
                // 2 opens the group-management page; 0, 1 and any other value open the plain
                // invitee list.
                int parterType = (int)SPUtils.get().get("parterType", 0);
                if (parterType == 2) {//注册了推广组
                    AppPageDispatch.beginMyInvitePeopleGActivity(getActivity());//我的邀请人分组管理
                }else {//注册了推广者
                    AppPageDispatch.beginMyInvitePeopleActivity(getActivity());//我的邀请人
                }
                break;
            case R.id.my_invitation_btn_share:
                showShareInfo(shareInfoBean);
                break;
            case R.id.my_invitation_txt_code:
                // Uses the legacy text API of ClipboardManager to put the raw invitation code on
                // the system clipboard.
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(invitationCode); //将内容放入粘贴管理器,在别的地方长按选择"粘贴"即可
                showToast("复制成功");
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the bean for later sharing, then sizes the bitmap from the ImageView's layout params.
     * Those are real pixels only when the layout gives fixed dimensions. MATCH_PARENT and
     * WRAP_CONTENT are the negative constants -1 and -2, not sizes. For example, a 200dp square at
     * density 3 yields a 600x600 bitmap.
     */
    public void respShareInfo(ShareInfoBean info) {
        this.shareInfoBean = info;
        ViewGroup.LayoutParams lp = my_invitation_img_QR_code.getLayoutParams();
        Bitmap qrCodeBitmap = QRCodeUtil.createQRCodeBitmap(info.getUrl(), lp.width, lp.height);
        my_invitation_img_QR_code.setImageBitmap(qrCodeBitmap);
    }

    /**
     * A new dialog is created on every call, and result is captured by the click listener. The
     * four channel ids wx, wb, qq and pyq fall through to one shared call, which receives the
     * clicked view itself. Any other id inside the dialog does nothing.
     */
    public void showShareInfo(ShareInfoBean result){
        final ShareDialog dialog = new ShareDialog();
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View view, int which) {
                switch (view.getId()) {
                    case R.id.tv_wx:
                    case R.id.tv_wb:
                    case R.id.tv_qq:
                    case R.id.tv_pyq:
                        UmengMainUtil.shareUmengSocialUtil(getActivity(), view, result);
                }
            }
        });
        // Shown through the child fragment manager, so the dialog belongs to this fragment rather
        // than the activity.
        dialog.show(getChildFragmentManager(), "MyInvitationFragment");
    }
}
