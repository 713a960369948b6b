/*
 * Builds and submits a quick question or booking: the user enters a title and description, can
 * record one voice clip, and can attach photos and one video. Each attachment is uploaded as soon
 * as it is chosen, after a token is fetched through appointment, and its key or file name is kept
 * for submission. The TYPE extra read in onCreate picks one of four flows. onClick validates the
 * fields, fills a FastQuizBookingParamBean, and either places the order through appointment or
 * passes the bean as JSON to an answerer-choosing screen. For the two personal flows,
 * respAppointQuiz requests WeChat payment for the new order id, respPayCoupon may mark a coupon as
 * usable, and respWeChatPay fills the shared PayParamsBean and opens the pay screen.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseDialog;
import com.telvivo.base.lib.base.BaseTakePhotoFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.dialog.TakePhotoDialog;
import com.telvivo.base.lib.utils.FileUtils;
import com.telvivo.base.lib.utils.Gsons;
import com.telvivo.base.lib.utils.TakePhotoHelper;
import com.telvivo.base.lib.utils.Views;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.FastQuizAppointment;
import com.telvivo.qunyanzhujia.entity.AlbumWithHashBean;
import com.telvivo.qunyanzhujia.entity.CouponListBean;
import com.telvivo.qunyanzhujia.entity.FastQuizBookingParamBean;
import com.telvivo.qunyanzhujia.entity.OneResultWithIdBean;
import com.telvivo.qunyanzhujia.entity.PayParamsBean;
import com.telvivo.qunyanzhujia.entity.UploadTokenBean;
import com.telvivo.qunyanzhujia.entity.WeChatPayBean;
import com.telvivo.qunyanzhujia.http.QiNiuYunHelper;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.FileFilterUtil;
import com.telvivo.qunyanzhujia.util.RecorderUtil;
import com.telvivo.qunyanzhujia.widget.CommonPopupWindow;
import com.bumptech.glide.Glide;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is created without arguments; all its setup comes from the host activity's intent
 * extras TYPE, USER_ID and PRICE.
 */
public class FastQuizFragment extends BaseTakePhotoFragment implements View.OnClickListener{
    private EditText fast_quiz_txt_title;
    private EditText fast_quiz_txt_demand_description;
    private ImageView fast_quiz_img_recorder;
    private LinearLayout fast_quiz_layout_recorder;
    private TextView fast_quiz_txt_recorder;
    private TextView fast_quiz_txt_voice_delete;
    private RecyclerView fast_quiz_recyclerview_photo;
    private Button fast_quiz_btn_choose_answer;
    private ImageView fast_quiz_img_add;
    private FrameLayout fast_quiz_layout_video;
    private LinearLayout fast_quiz_layout_progress_bar;
    private ProgressBar fast_quiz_progress_bar_video;
    private TextView fast_quiz_txt_progress;
    private ImageView fast_quiz_img_video;
    private TextView fast_quiz_txt_delete;
    private LinearLayout fast_quiz_layout_is_open;
    private Switch fast_quiz_switch_is_open;

    /**
     * Built with this fragment; every server call made here (coupon lookup, upload tokens, order
     * creation and payment) goes through this one object.
     */
    private FastQuizAppointment appointment = new FastQuizAppointment(this);

    /**
     * Expected to be PERSONAL_BOOKING, PERSONAL_QUIZ, COACH_QUIZ or JUDGMENT_BOOKING. It is
     * compared with equals in loadData, onClick and the payment callbacks, so the TYPE extra must
     * be present. Any other value leaves the submit button doing nothing after validation.
     */
    private String fragmentType;
    private int other_user_id;   //  指定某个用户的UserId
    /**
     * Passed unchanged as the amount to appointment.weChatPay; null when the PRICE extra is
     * absent.
     */
    private String price;


    /**
     * REQUEST_CODE_VIDEO is the single activity-result code for both camera capture and gallery
     * pick. The camera and album codes serve only as permission-request codes, so the permission
     * result knows which of the two to open.
     */
    private static final int REQUEST_CODE_VIDEO = 100;
    private static final int REQUEST_CODE_OPEN_CAMERA = 200;
    private static final int REQUEST_CODE_OPEN_ALBUM = 300;
    /**
     * Permission-request code for the microphone request; its result starts recording only while
     * the record button is still held.
     */
    private static final int REQUEST_CODE_AUDIO = 400;


    //添加照片
    private BaseAdapter mBaseAdapterPhoto;
    /**
     * Passed to the gallery picker as the selection limit, so one pick yields at most one image.
     */
    private int maxPhoto = 1;
    private TakePhotoHelper helper = new TakePhotoHelper();
    /**
     * Holds the images from the latest pick and is cleared on each pick. Only its first entry is
     * uploaded, and after that upload succeeds the whole list is inserted into the adapter.
     */
    private List<AlbumWithHashBean> albumBeans = new ArrayList<>();

    /**
     * Filled across respPayCoupon and respWeChatPay and then sent as JSON to the pay screen, so
     * coupon flags set earlier travel with the payment fields.
     */
    private PayParamsBean paramsBean = new PayParamsBean();

    //录音弹框
    private CommonPopupWindow recordPopup;
    /**
     * True between touch down and up or cancel on the record button. A permission grant that
     * arrives after release therefore does not start a recording.
     */
    private boolean recordPressed;
    /**
     * Static because the static initPermissionAudio sets it, which also means it is shared by all
     * instances. ACTION_UP only stops and uploads when it is true.
     */
    private static boolean audioRecording;

    /**
     * Empty until the audio upload succeeds; submission accepts it in place of a written
     * description.
     */
    private String media_url = "";                  //  录音的url

    /**
     * Set to the absolute path of the picked or captured video. Only its file name is submitted,
     * and it is cleared when the video is removed or its upload fails.
     */
    private String videoPath = "";                 // 视频的path


    public static FastQuizFragment newInstance() {
        return new FastQuizFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is attached when onCreate runs, so getActivity() is available here; these
        // extras are read once per creation.
        fragmentType = getActivity().getIntent().getStringExtra("TYPE");
        // 0 when USER_ID is absent; only the two personal flows send it, as b_user_ids.
        other_user_id = getActivity().getIntent().getIntExtra("USER_ID",0);
        price = getActivity().getIntent().getStringExtra("PRICE");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.frag_fast_quiz, container, false);
        return super.onCreateView(inflater, view, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        fast_quiz_txt_title = view.findViewById(R.id.fast_quiz_txt_title);
        fast_quiz_txt_demand_description = view.findViewById(R.id.fast_quiz_txt_demand_description);
        fast_quiz_img_recorder = view.findViewById(R.id.fast_quiz_img_recorder);
        fast_quiz_layout_recorder =  view .findViewById(R.id.fast_quiz_layout_recorder);
        fast_quiz_txt_recorder =  view .findViewById(R.id.fast_quiz_txt_recorder);
        fast_quiz_txt_voice_delete = view .findViewById(R.id.fast_quiz_txt_voice_delete);
        fast_quiz_recyclerview_photo =  view .findViewById(R.id.fast_quiz_recyclerview_photo);
        fast_quiz_btn_choose_answer =  view .findViewById(R.id.fast_quiz_btn_choose_answer);
        fast_quiz_img_add =  view .findViewById(R.id.fast_quiz_img_add);
        fast_quiz_layout_video =  view .findViewById(R.id.fast_quiz_layout_video);
        fast_quiz_layout_progress_bar =  view .findViewById(R.id.fast_quiz_layout_progress_bar);
        fast_quiz_progress_bar_video =  view .findViewById(R.id.fast_quiz_progress_bar_video);
        fast_quiz_txt_progress =  view .findViewById(R.id.fast_quiz_txt_progress);
        fast_quiz_img_video =  view .findViewById(R.id.fast_quiz_img_video);
        fast_quiz_txt_delete =  view .findViewById(R.id.fast_quiz_txt_delete);
        fast_quiz_layout_is_open =  view .findViewById(R.id.fast_quiz_layout_is_open);
        fast_quiz_switch_is_open =  view .findViewById(R.id.fast_quiz_switch_is_open);
    }

    @Override
    public void loadData() {
        QiNiuYunHelper.initData();

        // Must run before any photo upload or submit, because respUploadImageToken and
        // getPictureNames read mBaseAdapterPhoto, which is assigned there.
        loadPhotoView();

        // The personal flows submit straight from this button, so it is relabelled "Done"; the
        // coach and judgment flows go on to choose an answerer instead.
        if (fragmentType.equals("PERSONAL_BOOKING") || fragmentType.equals("PERSONAL_QUIZ")){
            fast_quiz_btn_choose_answer.setText("完成");
        }

        // Only these two flows make the public/private switch visible.
        if (fragmentType.equals("COACH_QUIZ") || fragmentType.equals("JUDGMENT_BOOKING")){
            fast_quiz_layout_is_open.setVisibility(View.VISIBLE);
        }

        // Requested for every type, but respPayCoupon only acts for the two personal flows.
        appointment.payCouponList();  // 查询优惠券信息


    }

    @Override
    protected void setListener() {
        fast_quiz_img_recorder.setOnClickListener(this);
        fast_quiz_layout_recorder.setOnClickListener(this);
        fast_quiz_txt_voice_delete.setOnClickListener(this);
        fast_quiz_btn_choose_answer.setOnClickListener(this);
        fast_quiz_img_add.setOnClickListener(this);
        fast_quiz_txt_delete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // 显示录音弹框
            case R.id.fast_quiz_img_recorder :
                // A new popup is built on every tap, so no record-button state carries over
                // between openings.
                initRecordPopup();
                recordPopup.showAtLocation(getActivity().findViewById(android.R.id.content), Gravity.NO_GRAVITY,0,0);
                break;
            // 播放录制的声音
            case R.id.fast_quiz_layout_recorder:
                 // Each tap moves the player from stop to play, from play to pause, and from pause
                 // back to play, and the label follows. Any other status string leaves both
                 // untouched.
                 if (RecorderUtil.getStatus().equals("stop")){
                     fast_quiz_txt_recorder.setText("正在播放");
                     RecorderUtil.playRecorder(new RecorderUtil.onPlayCompletionListener() {
                         @Override
                         public void onPlayComplete() {
                             fast_quiz_txt_recorder.setText("语音播放");
                         }
                     });
                 }else if (RecorderUtil.getStatus().equals("play")){
                     RecorderUtil.pausePlayer();
                     fast_quiz_txt_recorder.setText("继续播放");
                 }else if (RecorderUtil.getStatus().equals("pause")){
                     RecorderUtil.continuePlayer();
                     fast_quiz_txt_recorder.setText("正在播放");
                 }
                break;
            // 删除录音的
            case R.id.fast_quiz_txt_voice_delete:
                // Clearing media_url means the submit check again needs a written description.
                media_url = "";
                RecorderUtil.stopPlayRecorder();
                fast_quiz_layout_recorder.setVisibility(View.GONE);
                fast_quiz_txt_voice_delete.setVisibility(View.GONE);
                break;
            case R.id.fast_quiz_btn_choose_answer:
                // Example: a title with an empty description but media_url set passes. An empty
                // title, or an empty description together with an empty media_url, shows the toast
                // and sends nothing.
                final String typeTitle = fast_quiz_txt_title.getText().toString();
                final String typeDescription = fast_quiz_txt_demand_description.getText().toString();
                final String videoName;
                if (TextUtils.isEmpty(videoPath)){
                     videoName = "";
                }else {
                    // Only the name is sent as video_url, e.g. clip.mp4 from /storage/x/clip.mp4;
                    // the file itself was uploaded when it was chosen.
                    videoName = new File(videoPath).getName();
                }
                if (TextUtils.isEmpty(typeTitle) || (TextUtils.isEmpty(typeDescription) && TextUtils.isEmpty(media_url))){
                    showToast("请输入完整信息");
                    return;
                }

               FastQuizBookingParamBean bean = new FastQuizBookingParamBean();
               bean.setTitle(typeTitle);
               bean.setContext(typeDescription);
               bean.setMedia_url(media_url);
               // Comma-joined file names of the attached photos, without the add placeholder.
               bean.setPic_url(getPictureNames());
               bean.setVideo_url(videoName);
               bean.setTag(fragmentType);

                // 你是哪一种类型的跳转
                if (fragmentType.equals("PERSONAL_BOOKING")){
                    // Booking a particular user: the target id is set as a string and the order is
                    // placed at once, and the payment step follows in respAppointQuiz.
                    bean.setB_user_ids(String.valueOf(other_user_id));
                    appointment.appointCaipan(bean);
                } else if (fragmentType.equals("PERSONAL_QUIZ")){
                    // The switch state is sent as is_open "1" or "0".
                    if (fast_quiz_switch_is_open.isChecked()){
                          bean.setIs_open("1");
                    }else {
                        bean.setIs_open("0");
                    }
                    bean.setB_user_ids(String.valueOf(other_user_id));
                    appointment.addQuestion(bean);
                } else if (fragmentType.equals("COACH_QUIZ") ){//跳转到选择答题者界面
                    if (fast_quiz_switch_is_open.isChecked()){
                         bean.setIs_open("1");
                    }else {
                        bean.setIs_open("0");
                    }
                    // Request code 111 ties this launch to onActivityResult, which closes the host
                    // when the chooser returns RESULT_OK.
                    AppPageDispatch.beginChooseAnswerActivity(this,111,Gsons.get().toJson(bean));
                }else if (fragmentType.equals("JUDGMENT_BOOKING")){//跳转到选择答题者界面
                    // Same chooser launch, but with no is_open value on the bean.
                    AppPageDispatch.beginChooseAnswerActivity(this,111,Gsons.get().toJson(bean));
                }
                break;
            // 上传视频
            case R.id.fast_quiz_img_add:
                showTakeVideoMenu();       // 选择相机或者直接录制视频
                break;
            // 删除视频
            case R.id.fast_quiz_txt_delete:
                // Only the local path and the views are reset; no request is made here, and submit
                // then sends an empty video_url.
                videoPath = "";
                fast_quiz_img_add.setVisibility(View.VISIBLE);
                fast_quiz_layout_video.setVisibility(View.GONE);
                break;
        }
    }

    // 上传照片的token
    public void respUploadImageToken(UploadTokenBean bean){
           // An empty token returns without uploading and without a toast.
           if (TextUtils.isEmpty(bean.getToken())){
               return;
           }
           // 上传照片
            QiNiuYunHelper.upLoadFile(albumBeans.get(0).getImgPath(), bean.getToken(), new QiNiuYunHelper.UploadCallBack() {
                @Override
                public void success(String hash) {
                    // The returned hash is stored on the first picked image. Inserting at size() -
                    // 1 keeps the add placeholder last: with data [add] the new photo goes to
                    // index 0, giving [photo, add].
                    albumBeans.get(0).setHash(hash);
                    List<AlbumWithHashBean> albumWithHashBeans = mBaseAdapterPhoto.getData();
                    mBaseAdapterPhoto.addData(albumWithHashBeans.size() - 1, albumBeans);
                }

                @Override
                public void fail(ResponseInfo info) {
                       // On failure the picked image is never added to the list, so it is not
                       // among the submitted picture names.
                       showToast("图片上传失败！");
                }

                @Override
                public void progress(double percent) {

                }
            });
    }

    // 发送问题的时候需要的录音的token
    public void respUploadAudioToken(final UploadTokenBean tokenBean){
          //上传录音
        QiNiuYunHelper.upLoadFileWithKey(FileUtils.RECORDER_PATH, tokenBean.getToken(), new QiNiuYunHelper.UploadCallBack() {
            @Override
            public void success(String key) {
                // The stored url is the token's audio path prefix plus the key returned by the
                // upload. Until this runs, media_url stays empty and submit still demands a
                // description.
                media_url = tokenBean.getAudioPath() + key;

            }

            @Override
            public void fail(ResponseInfo info) {
                showToast("语音上传失败");
            }

            @Override
            public void progress(double percent) {

            }
        });
    }

    // 上传视频的token
    public void respUploadVideoToken(String localVideoPath, UploadTokenBean bean){
           // Uploads from the path passed in by onActivityResult; videoPath holds the same path
           // and is reused for the thumbnail.
           QiNiuYunHelper.upLoadFile(localVideoPath, bean.getToken(), new QiNiuYunHelper.UploadCallBack() {
               @Override
               public void progress(double percent) {
                   // Called on every progress tick, so the add button is hidden and the progress
                   // area appears with the first tick.
                   showVideoProgress();
                   // percent is a fraction: 0.375 gives 37 on the bar and "37%" in the label,
                   // because the int cast truncates.
                   fast_quiz_progress_bar_video.setProgress((int)(percent*100));
                   fast_quiz_txt_progress.setText(((int)(percent*100)) +"%");
               }

               @Override
               public void success(String hash) {
                   // The thumbnail appears only after a successful upload; the hash is not kept.
                   showVideoImage();
               }

               @Override
               public void fail(ResponseInfo info) {
                 // Resets to the same state as deleting the video, so submit sends no video name.
                 videoPath = "";
                 fast_quiz_img_add.setVisibility(View.VISIBLE);
                 fast_quiz_layout_video.setVisibility(View.GONE);
                 showToast("视频上传失败");
               }
           });
    }


    // 下单成功后请求支付信息
    public void respAppointQuiz(OneResultWithIdBean bean){
           // Only the two personal flows request payment here. bean.getId() is the new order id,
           // and the third argument is "1" for a question and "2" for a booking.
           if (fragmentType.equals("PERSONAL_QUIZ")){
               appointment.weChatPay(price,bean.getId(),"1");
           }else if (fragmentType.equals("PERSONAL_BOOKING")){
               appointment.weChatPay(price,bean.getId(),"2");
           }
    }

    public void respPayCoupon(List<CouponListBean> listBeans){
           // A null list is treated as empty, which leaves paramsBean's coupon fields unchanged.
           if (listBeans == null){
               listBeans = new ArrayList<>();
           }
           for (int index = 0; index < listBeans.size();index++){
               // Both counts are parsed from strings for every entry, whatever the flow, so each
               // entry needs numeric values for both.
               int free_question_num = Integer.parseInt(listBeans.get(index).getFree_question_num());
               int free_appoint_num = Integer.parseInt(listBeans.get(index).getFree_appoint_num());
               // The first entry with a free count above zero for the current flow marks one
               // coupon usable and ends the scan. For example, entries with (question, appoint)
               // counts (0, 2) then (3, 0) stop at the second entry for PERSONAL_QUIZ.
               if (fragmentType.equals("PERSONAL_QUIZ")){
                   if (free_question_num > 0){
                       paramsBean.setCouponAble(true);
                       paramsBean.setCouponNum(1);
                       return;
                   }
               }else if(fragmentType.equals("PERSONAL_BOOKING")){
                   if (free_appoint_num > 0){
                       paramsBean.setCouponAble(true);
                       paramsBean.setCouponNum(1);
                       return;
                   }
               }

           }
    }

    //  订单微信支付
    public void respWeChatPay(int id,WeChatPayBean payBean){
            // The order type is "6" for a question and "5" for a booking. The id comes from the id
            // parameter, not from payBean.
            if (fragmentType.equals("PERSONAL_QUIZ")){
                paramsBean.setCreateOrderType("6");
                paramsBean.setId(String.valueOf(id));
                paramsBean.setPay_money(payBean.getMoney());
                paramsBean.setIs_need_wechat_pay(payBean.getIs_need_wechat_pay());
                paramsBean.setWechat_money(payBean.getWechat_money());
                paramsBean.setTagPrimary("PERSONAL_QUIZ");
            }else if (fragmentType.equals("PERSONAL_BOOKING")){
                paramsBean.setCreateOrderType("5");
                paramsBean.setId(String.valueOf(id));
                paramsBean.setPay_money(payBean.getMoney());
                paramsBean.setIs_need_wechat_pay(payBean.getIs_need_wechat_pay());
                paramsBean.setWechat_money(payBean.getWechat_money());
                paramsBean.setTagPrimary("PERSONAL_BOOKING");
            }
            // Coupon flags from respPayCoupon are serialized here together with these payment
            // fields. Request code 500 is not handled in onActivityResult, and the host activity
            // is finished right after the pay screen is launched.
            AppPageDispatch.beginPayActivity(this, Gsons.get().toJson(paramsBean),500);
            getActivity().finish();
    }


   // 录音的弹框
    private void initRecordPopup() {
        // Full-screen popup: tapping its background layout dismisses it, while the record label is
        // driven by touch events rather than clicks.
        recordPopup = new CommonPopupWindow(getContext(), R.layout.popup_common_record, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) {

            TextView popup_common_record_txt_record;

            @Override
            protected void initView() {
                popup_common_record_txt_record = getContentView().findViewById(R.id.popup_common_record_txt_record);
            }

            @Override
            protected void initEvent() {
                Views.find(getContentView(), R.id.popup_common_record_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPopupWindow().dismiss();
                    }
                });
                Views.find(getContentView(), R.id.popup_common_record_txt_record).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            // Pressing starts recording, or only asks for permission when some is
                            // missing; in that case the user presses again once it is granted.
                            case MotionEvent.ACTION_DOWN:
                                // Set before the permission check, so a grant that arrives while
                                // the button is still held can start recording in
                                // myOnRequestPermissionsResult.
                                recordPressed = true;
                                initPermissionAudio(FastQuizFragment.this.getActivity());
                                popup_common_record_txt_record.setText("松开结束");
                                break;
                            case MotionEvent.ACTION_CANCEL:
                                recordPressed = false;
                                break;
                            case MotionEvent.ACTION_UP:
                                recordPressed = false;
                                // A release with no active recording, e.g. after a press that only
                                // raised the permission dialog, leaves the popup open and uploads
                                // nothing.
                                if (!audioRecording) break;
                                audioRecording = false;
                                RecorderUtil.stopRecording();      //至此，就录音结束了
                                fast_quiz_layout_recorder.setVisibility(View.VISIBLE);
                                fast_quiz_txt_voice_delete.setVisibility(View.VISIBLE);
                                getPopupWindow().dismiss();
                                // The recording is uploaded right away; respUploadAudioToken then
                                // fills media_url.
                                appointment.uploadAudioToken();              // 获取上传录音的token
                                break;
                        }
                        // Returning true consumes the gesture from ACTION_DOWN on, which is what
                        // lets the UP and CANCEL events reach this listener.
                        return true;
                    }
                });
            }
        };
    }

   // 添加照片的列表
    public void loadPhotoView() {
        // Items are AlbumWithHashBean objects. An isAdd item shows the add icon with its delete
        // button hidden; other items load the local file through Glide and show the delete button.
        final BaseAdapter<Object> adapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {

                BaseViewHolder viewHolder = new BaseViewHolder(LayoutInflater.from(FastQuizFragment.this.getContext()).inflate(R.layout.item_publish_dynamin_photos, parent, false),
                        new BaseViewHolder.Callbacks2() {
                            @Override
                            public void bind(BaseViewHolder holder, Object data) {
                                AlbumWithHashBean bean = (AlbumWithHashBean) data;
                                ImageView img = (ImageView) holder.getView(R.id.item_publish_dynamic_img);
                                if (bean.isAdd()) {
                                    holder.setImageResourceWithSize(R.id.item_publish_dynamic_img, R.drawable.tianjia_2x);
                                    holder.getView(R.id.item_publish_dynamic_txt_delete).setVisibility(View.GONE);
                                } else {
                                    holder.getView(R.id.item_publish_dynamic_txt_delete).setVisibility(View.VISIBLE);
                                    Glide.with(FastQuizFragment.this.getContext()).load(new File(bean.getImgPath())).into(img);
                                }

                            }

                            @Override
                            public void onItemClick(BaseViewHolder holder, View view, int position) {
                                // Delete removes the item at its position; the placeholder's
                                // delete button is hidden, so only photos are removed. Tapping the
                                // placeholder opens the photo menu, and tapping a photo does
                                // nothing.
                                AlbumWithHashBean bean = (AlbumWithHashBean) getData(position);
                                if (view.getId() == R.id.item_publish_dynamic_txt_delete) {
                                    mBaseAdapterPhoto.removeData(position);
                                } else if (view.getId() == R.id.item_publish_dynamic_img) {
                                    if (bean.isAdd()) showTakePhotoMenu();
                                }
                            }
                        });
                viewHolder.setItemChildViewClickListener(R.id.item_publish_dynamic_txt_delete, R.id.item_publish_dynamic_img);
                return viewHolder;
            }
        };

        fast_quiz_recyclerview_photo.setAdapter(adapter);
        try {
            // When no decoration is attached yet, the lookup either returns null or throws,
            // depending on the RecyclerView version. Both branches set the horizontal layout and
            // add one PhotoItemDecoration, so calling loadPhotoView again does not stack spacing.
            PhotoItemDecoration photoItemDecoration = (PhotoItemDecoration) fast_quiz_recyclerview_photo.getItemDecorationAt(0);
            if (photoItemDecoration == null){
                fast_quiz_recyclerview_photo.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                fast_quiz_recyclerview_photo.addItemDecoration(new PhotoItemDecoration());
            }
        }catch (Exception e){
            fast_quiz_recyclerview_photo.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            fast_quiz_recyclerview_photo.addItemDecoration(new PhotoItemDecoration());
        }

        // The list starts with a single add placeholder, which every later insert keeps at the
        // end.
        mBaseAdapterPhoto = adapter;
        List<Object> lis = new ArrayList<>();
        AlbumWithHashBean albumWithHashBean = new AlbumWithHashBean();
        albumWithHashBean.setAdd(true);
        lis.add(albumWithHashBean);
        adapter.setData(lis);
    }

    // 获得图片的文件名
    private String getPictureNames() {
        // The loop stops before the last item, the add placeholder. For [a.jpg, b.jpg, add] it
        // gives "a.jpg,b.jpg", and for [add] alone an empty string. Only file names are sent, not
        // full paths.
        List<AlbumWithHashBean> dataS  = mBaseAdapterPhoto.getData();
        StringBuffer buffer = new StringBuffer();
        for (int index = 0;index < dataS.size() -1; index++){
            String filePathUrl = dataS.get(index).getImgPath();
            String  fileName= new File(filePathUrl).getName();
            buffer.append(fileName).append(",");
        }
        // Drops the trailing comma left by the loop.
        if (buffer.length() > 0){
             buffer.deleteCharAt(buffer.length() - 1);
        }
        return buffer.toString();
    }

    /**
     * The camera option takes one picture; the gallery option allows up to maxPhoto images.
     */
    private void showTakePhotoMenu() {
        TakePhotoDialog dialog = new TakePhotoDialog();
        dialog.show(getChildFragmentManager(), null);
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View view, int which) {
                switch (view.getId()) {
                    case R.id.tv_take:              //跳转到拍照的界面
                        helper.takePhotoClick_common(getTakePhoto(), true);
                        break;
                    case R.id.tv_photo:             //跳转到图库的地方
                        helper.takePhotoClick_multi(getTakePhoto(), maxPhoto);
                        break;
                }
            }
        });
    }


    @Override
    public void takeSuccess(TResult result) {
        // super runs first; the compressed paths of the returned images are then queued for
        // upload.
        super.takeSuccess(result);
        showImg(result.getImages());
    }

    private void showImg(ArrayList<TImage> list) {
        if (list == null || list.size() == 0)
            return;
        List<String> photoList = new ArrayList<>();
        for (TImage image : list) {
            // The compressed path is used for both upload and display, so the shown photo is the
            // compressed copy.
            photoList.add(image.getCompressPath());
        }
        addImage(photoList);
    }

    /**
     * 添加照片
     */
    private void addImage(List<String> urls) {
        // Null or empty input returns before albumBeans is cleared, so the previous pick is kept.
        if (urls == null || urls.size() == 0) {
            return;
        }
        // Cleared first so albumBeans holds only the latest pick; the upload itself waits for the
        // token.
        albumBeans.clear();
        for (String url : urls) {
            AlbumWithHashBean albumBean = new AlbumWithHashBean();
            albumBean.setImgPath(url);
            albumBeans.add(albumBean);
        }
        appointment.uploadImgToken();         // 获取上传照片的token
    }
    

    // 动态显示相机或者图库的
    private void showTakeVideoMenu() {

        // Reuses the photo dialog for video: its take button is relabelled "Shoot" when shown, and
        // both choices go through the camera and storage permission check, each with its own code.
        final TakePhotoDialog dialog = new TakePhotoDialog();
        dialog.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                ((TextView) Views.find((Dialog) dialog, R.id.tv_take)).setText("拍摄");
            }
        });

        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, View view, int which) {
                switch (view.getId()) {
                    case R.id.tv_take:
                        initPermissionCamera(REQUEST_CODE_OPEN_CAMERA);
                        break;
                    case R.id.tv_photo:
                        initPermissionCamera(REQUEST_CODE_OPEN_ALBUM);
                        break;
                }
            }
        });
        dialog.show(getChildFragmentManager(), null);
    }

    private void showVideoProgress(){
        fast_quiz_img_add.setVisibility(View.GONE);
        fast_quiz_layout_video.setVisibility(View.VISIBLE);
        fast_quiz_layout_progress_bar.setVisibility(View.VISIBLE);
    }

    //  显示视频的图片的
    private void showVideoImage(){
        // Uses videoPath, which onActivityResult set to the same path that was uploaded.
        // extractThumbnail crops the frame to 1000 by 210 pixels and recycles the first bitmap.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, 1000, 210, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        fast_quiz_img_video.setImageBitmap(bitmap);
        fast_quiz_layout_progress_bar.setVisibility(View.GONE);
    }

    // 视频和图片选择相机的权限判断
    private void initPermissionCamera(int requestCode) {
        // On API 23 and up, any missing permission of the two requests both together and returns;
        // the action then resumes in myOnRequestPermissionsResult under the same code. Below 23
        // the action runs directly.
        if (Build.VERSION.SDK_INT >= 23) {
            String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            for (String str : permissions) {
                if (ContextCompat.checkSelfPermission(getActivity(), str) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), permissions, requestCode);
                    return;
                }
            }
            if (requestCode == REQUEST_CODE_OPEN_CAMERA) {
                openCamera();
            } else {
                selectFormLocal();
            }
        } else {
            if (requestCode == REQUEST_CODE_OPEN_CAMERA) {
                openCamera();
            } else {
                selectFormLocal();
            }
        }
    }

    /**
     * 录音的权限
     */
    private static void initPermissionAudio(Context activity) {
        //android 6.0以上的动态权限管理
        if (Build.VERSION.SDK_INT >= 23) {
            // Any missing one of the three permissions requests all three under REQUEST_CODE_AUDIO
            // and returns without recording. The request goes through the context cast to
            // Activity, so the context passed in must be an Activity.
            String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            for (String str : permissions) {
                if (ContextCompat.checkSelfPermission(activity, str) != PackageManager.PERMISSION_GRANTED) {
                    //申请权限
                    ActivityCompat.requestPermissions((Activity) activity, permissions, REQUEST_CODE_AUDIO);
                    return;
                }
            }
            // Set before recording starts, so ACTION_UP knows there is a recording to stop and
            // upload.
            audioRecording = true;
            RecorderUtil.startRecording();            //开始录音
        } else {
            audioRecording = true;
            RecorderUtil.startRecording();
        }
    }

    /**
     * 打开摄像头拍摄视频
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1); //设置视频质量，0表示低质量，1表示高质量
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10 * 60); //拍摄时长,秒为单位
        // Camera capture and gallery pick both report under REQUEST_CODE_VIDEO, so
        // onActivityResult handles them the same way.
        startActivityForResult(intent, REQUEST_CODE_VIDEO);
    }

    /**
     * 从相册中选择
     */
    private void selectFormLocal() {
        // 从相册选择视频
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_CODE_VIDEO);
    }

    /**
     * Dispatches on the request code once every result is granted: it reopens the camera or the
     * gallery, or starts recording only if the record button is still held. Any other code is
     * ignored.
     */
    public void  myOnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        // An empty result means the request was cancelled; otherwise the action resumes only when
        // every permission was granted.
        if (grantResults.length == 0) return;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return;
        }

        if (requestCode == REQUEST_CODE_OPEN_CAMERA) {
            openCamera();
        } else if (requestCode == REQUEST_CODE_OPEN_ALBUM) {
            //从相册中选择
            selectFormLocal();
        }else if (requestCode == REQUEST_CODE_AUDIO && recordPressed){
            // Same start as in initPermissionAudio, so releasing the button then stops and uploads
            // the clip as usual.
            audioRecording = true;
            RecorderUtil.startRecording();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // data is read only for a successful video result. The uri is resolved to a file path,
        // which is stored in videoPath before the token request so the thumbnail can use it later.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_VIDEO) {
            Uri uri = data.getData();
             videoPath = FileFilterUtil.getFileAbsolutePath(getActivity(), uri);
             appointment.uploadVideoToken(videoPath);                  // 开始上传文件
        }else  if (resultCode == Activity.RESULT_OK && requestCode == 111) {  // 选择答题者界面返回了数据
            // 111 is the answerer chooser launched from onClick; its successful return closes the
            // whole screen.
            getActivity().finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any playback when the screen leaves the foreground; a running recording is not
        // stopped here.
        RecorderUtil.stopPlayRecorder();
    }

    // 照片列表的间距
    public class PhotoItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every item except the last gets a right margin of view_margin_16dp, so with [photo,
            // add] only the photo has the gap. getResources() comes from the enclosing fragment,
            // which must still be attached.
            int space = getResources().getDimensionPixelSize(R.dimen.view_margin_16dp);
            outRect.set(0, 0, parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1 ? 0 : space, 0);
        }

        /**
         * The decoration only adds spacing; both draw hooks are empty, so it draws nothing.
         */
        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        }
    }
}
