/*
 * Builds a review screen for one construction stage, where each worker passed in the launching
 * intent gets a row with a star rating, a comment box and a horizontal strip of photos. Rating and
 * text changes go straight into that row's evaluateWorkerBean, while photos live in a per-row
 * album adapter kept in adapters and indexed by row position. Tapping a row's add tile records the
 * row in position; the picked path is stored in allalbumBeans and an upload token is requested,
 * and respUploadToken uploads the file and, on success, adds it to that row's strip. The submit
 * button writes each row's file names into its bean through formatData, sends all beans as JSON,
 * and respEvaluateSuccess then closes the activity with RESULT_OK.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseDialog;
import com.telvivo.base.lib.base.BaseTakePhotoFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.dialog.TakePhotoDialog;
import com.telvivo.base.lib.utils.Gsons;
import com.telvivo.base.lib.utils.TakePhotoHelper;
import com.telvivo.base.lib.widget.RefreshRecyclerView;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.StageEvaluateAppointment;
import com.telvivo.qunyanzhujia.entity.AlbumWithHashBean;
import com.telvivo.qunyanzhujia.entity.NewConstructionStageBean;
import com.telvivo.qunyanzhujia.entity.UploadTokenBean;
import com.telvivo.qunyanzhujia.entity.evaluateWorkerBean;
import com.telvivo.qunyanzhujia.http.QiNiuYunHelper;
import com.bumptech.glide.Glide;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StageEvaluateFragment extends BaseTakePhotoFragment implements View.OnClickListener {

    private StageEvaluateAppointment appointment = new StageEvaluateAppointment(this);
    private RecyclerView mRecyclerView;
    private RefreshRecyclerView refreshRecyclerView;
    private BaseAdapter mBaseAdapter;
    /**
     * Read from the launching intent in onCreate; loadData iterates it directly, so the "workers"
     * extra must be present before loadData runs.
     */
    private List<NewConstructionStageBean.WorkerInfo> workers;
    /**
     * Defaults to 0 when the intent has no "workStageId"; loadData narrows it to int for each
     * bean.
     */
    private Long workStageId;                                   //工序id
    /**
     * One bean per worker, in the same order as workers and as the rows; this list is the JSON
     * body sent on submit.
     */
    private List<evaluateWorkerBean> evaluateWorkers = new ArrayList<>();
    private Button construction_stage_btn_evaluate;
    /**
     * One album adapter per row, appended as rows are first bound; adapters.get(i) is assumed to
     * belong to row i.
     */
    private List<BaseAdapter> adapters = new ArrayList<>();

    private TakePhotoHelper helper = new TakePhotoHelper();
    /**
     * Limits the gallery picker to one image, which matches respUploadToken uploading only the
     * first picked path.
     */
    private int maxPhoto = 1;

    /**
     * Per-row list of paths from the latest pick, indexed like evaluateWorkers; addImage replaces
     * a row's list on each pick.
     */
    private List<List<AlbumWithHashBean>> allalbumBeans= new ArrayList<>();
    private List<AlbumWithHashBean> albumBeans = new ArrayList<>();
    /**
     * The row whose add tile was tapped last. The picked images go to this row, and so does the
     * upload started for them, even if another row is tapped meanwhile.
     */
    private int position = 0;                                     //图片集合数组角标

    public static StageEvaluateFragment newInstace(){
        return new StageEvaluateFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unchecked cast of the serialized extra; a list of another element type would only fail
        // later, when loadData reads an element.
        this.workers = (List<NewConstructionStageBean.WorkerInfo>) getActivity().getIntent().getSerializableExtra("workers");
        this.workStageId = getActivity().getIntent().getLongExtra("workStageId",0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, (ViewGroup) inflater.inflate(R.layout.frag_stage_evaluate, container, false), savedInstanceState);
    }

    @Override
    protected void initView(View contentView) {
        refreshRecyclerView = (RefreshRecyclerView) contentView.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = refreshRecyclerView.getRecyclerView();
        // FOCUS_AFTER_DESCENDANTS lets the comment EditText inside each row receive focus.
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.white);

        //刷新data
        refreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {

                // Rows come from the intent rather than a request, so pull-to-refresh only ends
                // the refresh state.
                refreshRecyclerView.endPage();
            }
        });

        refreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {

            }
        });

        // The adapter must exist before it is set and before its item decoration is requested on
        // the next lines.
        initAdapter();
        mRecyclerView.setAdapter(mBaseAdapter);
        mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        construction_stage_btn_evaluate = (Button) contentView.findViewById(R.id.construction_stage_btn_evaluate);
        construction_stage_btn_evaluate.setOnClickListener(this);
        // Prepares the Qiniu helper here so it is set up before respUploadToken calls upLoadFile.
        QiNiuYunHelper.initData();
    }

    @Override
    public void loadData() {
        // Each worker also gets an empty photo list, so allalbumBeans.get(position) in addImage
        // finds an entry for every row.
        for (NewConstructionStageBean.WorkerInfo bean : workers) {
            evaluateWorkerBean worker = new evaluateWorkerBean();
            worker.setWorkerName(bean.getWorkName());
            worker.setWorkerId(bean.getWorkId());
            worker.setWorkStageId(workStageId.intValue());
            evaluateWorkers.add(worker);
            allalbumBeans.add(new ArrayList<AlbumWithHashBean>());
        }

        refreshRecyclerView.endPage();
        mBaseAdapter.setData(evaluateWorkers);
        refreshRecyclerView.showNoMore();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_pass, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

        }
        return super.onOptionsItemSelected(item);
    }

    public void initAdapter(){
        // Because getItemViewType returns the position, every row gets its own view type, and
        // getViewHolder receives the row index as viewType.
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, final int viewType) {
                BaseViewHolder viewHolder = new BaseViewHolder(
                        LayoutInflater.from(getActivity()).inflate(R.layout.item_evaluate_worker_content, parent, false),
                        new BaseViewHolder.Callbacks2() {
                            @Override
                            public void bind(BaseViewHolder holder, Object item) {
                                final evaluateWorkerBean bean = (evaluateWorkerBean) item;

                                //基本信息加载
                                holder.setText(R.id.evaluate_worker_name,bean.getWorkerName());

                                //评分星级设置
                                RatingBar grade = (RatingBar) holder.getView(R.id.evaluate_rating_bar);
                                final TextView ratingBarStatus = (TextView) holder.getView(R.id.evaluate_rating_bar_status);
                                // Indexed by whole stars, 0 to 5; the listener below truncates the
                                // rating, so 3.5 stars selects tempStatus[3].
                                final  String [] tempStatus = {"没有评价","非常差","较差","一般","满意","非常满意"};

                                grade.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                                    @Override
                                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                                        Float b = rating;
                                        // The star count is stored as the truncated int, matching
                                        // the label picked from tempStatus.
                                        bean.setStar(b.intValue());
                                        bean.setStarExplain(tempStatus[b.intValue()]);
                                        ratingBarStatus.setText(tempStatus[b.intValue()]);
                                    }
                                });

                                EditText editText = (EditText) holder.getView(R.id.evaluate_edit_content);
                                editText.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        // The bean's content is overwritten on every edit, so it
                                        // always holds the full current text.
                                        bean.setContent(s.toString());
                                    }
                                });

                                //图片选择并显示
                                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.evaluate_recyclerview_photo);
                                // viewType is the row index (see getItemViewType), which ties the
                                // photo strip to this worker's slot in adapters.
                                loadPhotoView(recyclerView,viewType);
                            }

                            @Override
                            public void onItemClick(BaseViewHolder holder, View view, int pos) {
                            }
                        });
                return viewHolder;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int p = parent.getChildAdapterPosition(view);
                int size = getData().size();
                // Only the last row gets a negative bottom offset, which removes height_16dp of
                // space below it.
                if (p == size - 1) {
                    int height = getResources().getDimensionPixelSize(R.dimen.height_16dp);
                    outRect.set(0, 0, 0, -height);
                }
            }

            @Override
            public int getItemViewType(int position) {
                // Returning the position disables sharing holders across rows and carries the row
                // index into getViewHolder.
                return position;
            }
        };
    }

    public void loadPhotoView(RecyclerView mRecyclerView,final int pos){
        // A new adapter is built on each call but is kept only when this row has none yet, as
        // decided below.
        BaseAdapter<Object> albumAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder viewHolder = new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_publish_dynamin_photos, parent, false),
                        new BaseViewHolder.Callbacks2() {
                            @Override
                            public void bind(BaseViewHolder holder, Object item) {
                                final AlbumWithHashBean bean = (AlbumWithHashBean) item;
                                ImageView img = (ImageView) holder.getView(R.id.item_publish_dynamic_img);
                                // The add tile shows the add drawable and hides its delete button;
                                // photo tiles load the local file with Glide.
                                if (bean.isAdd()) {
                                    holder.setImageResourceWithSize(R.id.item_publish_dynamic_img, R.drawable.tianjia_2x);
                                    holder.getView(R.id.item_publish_dynamic_txt_delete).setVisibility(View.GONE);
                                } else {
                                    holder.getView(R.id.item_publish_dynamic_txt_delete).setVisibility(View.VISIBLE);
                                    Glide.with(getContext()).load(new File(bean.getImgPath())).into(img);
                                }
                            }
                            @Override
                            public void onItemClick(final BaseViewHolder holder, View view, final int index) {
                                AlbumWithHashBean bean = (AlbumWithHashBean) getData(index);

                                switch (view.getId()) {
                                    case R.id.item_publish_dynamic_txt_delete://此按钮是要删除已选择的图片
                                        // Removes from this row's stored adapter; index is the
                                        // tile's position inside the strip.
                                        adapters.get(pos).removeData(index);
                                        break;

                                    case R.id.item_publish_dynamic_img:
                                        if (bean.isAdd()) {
                                            showTakePhotoMenu();
                                            // The dialog result arrives later through takeSuccess,
                                            // so position already names this row by the time
                                            // addImage reads it.
                                            StageEvaluateFragment.this.position = pos;
                                        }
                                        break;
                                }
                            }
                        });

                viewHolder.setItemChildViewClickListener(R.id.item_publish_dynamic_txt_delete, R.id.item_publish_dynamic_img);
                return viewHolder;
            }
        };

        mRecyclerView.setAdapter(albumAdapter);
        try {
            // A decoration at index 0 means this RecyclerView was set up on an earlier bind, so
            // layout and spacing are added once; a lookup that throws, as on an empty decoration
            // list, falls to the catch, which does the same setup.
            PhotoItemDecoration itemDecoration = (PhotoItemDecoration) mRecyclerView.getItemDecorationAt(0);
            if (itemDecoration == null) {
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                mRecyclerView.addItemDecoration(new PhotoItemDecoration());
            }
        } catch (Exception e) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            mRecyclerView.addItemDecoration(new PhotoItemDecoration());
        }
        // A row that already has an adapter keeps it, so its photos survive a rebind. New rows are
        // appended in bind order. The adapters.get(pos) lookups rely on this order matching row
        // positions.
        if (pos < this.adapters.size()) {
            mRecyclerView.setAdapter(this.adapters.get(pos));
            return;
        }
        this.adapters.add(albumAdapter);
        // +1
        List<Object> data = new ArrayList<>();
        AlbumWithHashBean albumWithHashBean = new AlbumWithHashBean();
        albumWithHashBean.setAdd(true);
        data.add(albumWithHashBean);
        albumAdapter.setData(data);
    }

    private void showTakePhotoMenu() {
        TakePhotoDialog dialog = new TakePhotoDialog();
        dialog.show(getChildFragmentManager(), null);
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View v, int pos) {
                switch (v.getId()){
                    case R.id.tv_photo:
                        // The gallery option picks up to maxPhoto images; tv_take opens the camera
                        // instead.
                        helper.takePhotoClick_multi(getTakePhoto(), maxPhoto);
                        break;
                    case R.id.tv_take:
                        helper.takePhotoClick_common(getTakePhoto(), true);
                        break;
                }
            }
        });
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        showImg(result.getImages());
    }

    private void showImg(ArrayList<TImage> images) {
        if (images != null && images.size() != 0) {
            List<String> path = new ArrayList<>();
            for (TImage image : images) {
                // The compressed copy's path is used, so uploads and listed file names refer to
                // that file.
                path.add(image.getCompressPath());
            }
            addImage(path);
        }
    }

    private void addImage(List<String> data) {
        if (data == null || data.size() == 0)
            return;

        AlbumWithHashBean album;
        // Clears the row's pending list first, so only the latest pick is uploaded; the upload
        // itself waits for the token reply in respUploadToken.
        this.allalbumBeans.get(position).clear();
        for (String item : data) {
            album = new AlbumWithHashBean();
            album.setImgPath(item);
            this.allalbumBeans.get(position).add(album);
        }
        appointment.uploadImgToken();
    }

    /**
     * Joins the file names of all strip entries except the last, which is the add tile; for
     * [a.jpg, b.jpg, add] it returns "a.jpg,b.jpg", and for a strip with only the add tile, or a
     * row never bound, it returns "".
     */
    private String getPictureNames(int i){
        if(i >= this.adapters.size())
            return "";

        List albumlist = this.adapters.get(i).getData();
        StringBuffer buffer = new StringBuffer();
        AlbumWithHashBean item;
        for(int index = 0;index < albumlist.size()-1;index++){
            item = (AlbumWithHashBean)albumlist.get(index);
            File file = new File(item.getImgPath());
            buffer.append(file.getName());
            buffer.append(",");
        }

        // Drops the trailing comma left by the loop, only when at least one name was appended.
        if(buffer.length() > 0)
        buffer.deleteCharAt(buffer.length()-1);

        return buffer.toString();
    }

    // 获取七牛云上传凭证后上传图片
    public void respUploadToken(UploadTokenBean data) {
        // With an empty token no upload starts and the strip stays unchanged.
        if (TextUtils.isEmpty(data.getToken()))
            return;

        // The row is captured now so the callback updates this row even if another row's add tile
        // is tapped before the upload ends.
        final int row = position;
        QiNiuYunHelper.upLoadFile(this.allalbumBeans.get(row).get(0).getImgPath(), data.getToken(), new QiNiuYunHelper.UploadCallBack() {
            @Override
            public void success(String msg) {
                StageEvaluateFragment.this.allalbumBeans.get(row).get(0).setHash(msg);
                List rowData = StageEvaluateFragment.this.adapters.get(row).getData();
                // Inserts the row's picked beans at index size - 1, the add tile's position, so
                // they appear ahead of it.
                adapters.get(row).addData(rowData.size() - 1, allalbumBeans.get(row));
            }

            @Override
            public void fail(ResponseInfo info) {
                // On failure only a toast is shown; the pending path stays in allalbumBeans and
                // nothing is added to the strip.
                showToast("图片上传失败！");
            }

            @Override
            public void progress(double percent) {

            }
        });
    }

    //评价数据提交成功
    public void respEvaluateSuccess(){
        showToast("评价成功！");
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    //数据整理
    public void formatData(){
        // Rows are matched to adapters by index, so row k's photo names go into
        // evaluateWorkers.get(k).
        for(int k=0;k<evaluateWorkers.size();k++)
            evaluateWorkers.get(k).setPics(getPictureNames(k));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.construction_stage_btn_evaluate: //提交评价
                formatData();
                // formatData must run first so each bean's pics reflects the strips before
                // serialization.
                appointment.uploadEvaluateInfo(Gsons.get().toJson(evaluateWorkers));
                break;
        }
    }

    /**
     * Puts a view_margin_16dp gap to the right of each thumbnail except the last; loadPhotoView
     * also uses its presence at index 0 to tell whether a strip is set up.
     */
    public class PhotoItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int width = getResources().getDimensionPixelSize(R.dimen.view_margin_16dp);

            int pos = parent.getChildAdapterPosition(view);
            boolean isLast = pos == parent.getAdapter().getItemCount() - 1;

            outRect.set(0, 0, isLast ? 0 : width, 0);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

        }

    }
}
