/*
 * Shows a city picker: a letter-grouped list of cities, a header row with the current location and
 * the user's saved cities, a side index bar with a floating letter overlay, and a search box that
 * swaps in a filtered list. loadData asks the appointment for cities, and respCityListNoName sorts
 * them, prepends a blank header entry and hands them to the main adapter. Tapping a listed city
 * goes through appointment.getCity, then respIsOpen, then appointment.localCity, then
 * respLocalCity, which records the choice in MyLocationManager and closes the activity. Saved-city
 * and search-result taps skip that check and record the choice at once. The letter overlay is
 * added to the WindowManager in initView and must be removed in onDestroyView.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.widget.SwipeItemLayout;
import com.telvivo.qunyanzhujia.MyBaseAdapter.MyBaseAdapter;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.ChooseCityAppointment;
import com.telvivo.qunyanzhujia.entity.CityBean;
import com.telvivo.qunyanzhujia.entity.CityListBean;
import com.telvivo.qunyanzhujia.entity.GetCityBean;
import com.telvivo.qunyanzhujia.entity.UserCityListBean;
import com.telvivo.qunyanzhujia.util.LetterUtil;
import com.telvivo.qunyanzhujia.util.MyLocationManager;
import com.telvivo.qunyanzhujia.widget.MySideBar;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChooseCityFragment extends BaseFragment {
    /**
     * The appointment is built with this fragment, so it can call back the public resp methods
     * below.
     */
    private ChooseCityAppointment appointment = new ChooseCityAppointment(this);
    private RecyclerView mRecyclerView, mSearchRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    private TextView mDialogText;
    private MyBaseAdapter mBaseAdapter;
    private BaseAdapter mSearchBaseAdapter;
    private WindowManager mWindowManager;
    private MySideBar indexBar;
    private EditText choose_city_txt_search;
    /**
     * Set by respCityListNoName and read whenever the header row binds. Before the first response
     * it is null, and that null is passed on to the saved-city adapter.
     */
    private List<UserCityListBean> userCityList;
    /**
     * Replaced each time the header row binds, so respDeleteCity always removes from the most
     * recently built instance.
     */
    private BaseAdapter userCityAdapter;
    /**
     * One list reused across keystrokes: it is cleared and refilled, then the same instance is
     * handed to the search adapter.
     */
    private List<CityListBean> searchResultList = new ArrayList<>();//搜索结果

    public static ChooseCityFragment newInstance() {
        ChooseCityFragment fragment = new ChooseCityFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup mRootView, @Nullable Bundle savedInstanceState) {
        // The inflated layout takes the place of the container parameter and is passed to super as
        // the root. attachToRoot is false because the fragment's container attaches the returned
        // view.
        mRootView = (ViewGroup) inflater.inflate(R.layout.frag_choose_city, mRootView, false);
        return super.onCreateView(inflater, mRootView, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // The overlay was added straight to the WindowManager, not to this view tree, so it has to
        // be removed here or it would stay on the window after the view is gone. Setting it to
        // null prevents a second removal.
        if (mWindowManager != null && mDialogText != null) {
            mWindowManager.removeView(mDialogText);
            mDialogText = null;
        }
        super.onDestroyView();
    }

    @Override
    protected void initView(View view) {
        choose_city_txt_search = (EditText) view.findViewById(R.id.choose_city_txt_search);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.choose_city_recyclerview);
        linearLayoutManager = new LinearLayoutManager(getActivity());

        //禁止recyclerView滑动时引起屏幕焦点抖动
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setBackgroundResource(R.color.app_background_by);
        mRecyclerView.setClipToPadding(false);
        // Order matters here. The overlay must exist before initSideBar passes it to the index
        // bar, and the adapter must exist before setAdapter and getItemDecoration use it.
        initDialogTextView();
        initSideBar(view);
        initAdapter();
        mRecyclerView.setAdapter(mBaseAdapter);
        // The decoration comes from the adapter's own getItemOffsets override, which only offsets
        // the last row.
        mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
        mRecyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getContext()));
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The index bar gets the list here and the fragment itself in initSideBar. moveToPosition
        // is the public scroll entry point.
        indexBar.setRecyclerView(mRecyclerView);

        mSearchRecyclerView = (RecyclerView) view.findViewById(R.id.choose_city_search_recyclerview);
        //禁止recyclerView滑动时引起屏幕焦点抖动
        mSearchRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        initSearchAdapter();
        mSearchRecyclerView.setAdapter(mSearchBaseAdapter);
        mSearchRecyclerView.addItemDecoration(mSearchBaseAdapter.getItemDecoration());
        mSearchRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        choose_city_txt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String s1 = s.toString();
                // Clearing the box always brings back the full list, whatever the last search
                // showed.
                if (!TextUtils.isEmpty(s1)) {
                    // The search runs over the adapter's data past the blank header entry at
                    // index 0.
                    List<CityListBean> mDataList = mBaseAdapter.getData();
                    searchResultList.clear();
                    for (int i = 1; i < mDataList.size(); i++) {
                        // contains is a plain substring test on the name, case-sensitive for Latin
                        // letters, so any part of a name matches, not only its start.
                        if (mDataList.get(i).getName().contains(s1)) {
                            searchResultList.add(mDataList.get(i));
                        }
                    }
                    // A search with no match shows the full list again rather than an empty one.
                    // The search adapter keeps its previous results, hidden.
                    if (searchResultList.size() > 0) {
                        mSearchRecyclerView.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                        mSearchBaseAdapter.setData(searchResultList);
                    } else {
                        mSearchRecyclerView.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                    }
                } else {
                    mSearchRecyclerView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void loadData() {
        // Only sends the request. The list fills once the response reaches respCityListNoName.
        appointment.cityList();
    }

    /**
     * 初始化汉语拼音首字母弹出提示框
     */
    public void initDialogTextView() {
        // Inflated with a null parent because the view goes into the WindowManager, not into a
        // layout.
        mDialogText = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_choose_city_txt_position, null);
        mWindowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // A wrap-content application window that cannot be focused or touched, so it never takes
        // input from the list or the side bar. TRANSLUCENT lets its background be partly
        // transparent.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
        mWindowManager.addView(mDialogText, lp);
        // Hidden at first. The side bar holds a reference to it through setTextView.
        mDialogText.setVisibility(View.INVISIBLE);
    }

    /**
     * 初始化右侧字母栏
     */
    private void initSideBar(View view) {
        indexBar = (MySideBar) view.findViewById(R.id.choose_city_side_bar);
        indexBar.setTextView(mDialogText);
        indexBar.setView(this);
    }

    /**
     * 初始化Adapter
     */
    private void initAdapter() {
        mBaseAdapter = new MyBaseAdapter<Object>(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder = null;
                // getItemViewType returns the position itself, so type 0 only ever occurs at
                // position 0, the blank header entry. Every other position gets the city row
                // layout.
                if (viewType == 0) {
                    holder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_choose_city_head, parent, false),
                            new BaseViewHolder.Callbacks2() {
                                @Override
                                public void bind(BaseViewHolder holder, Object item) {
                                    // The location text is read from MyLocationManager under this
                                    // fragment's key each time the header binds.
                                    holder.setText(R.id.item_choose_city_head_txt_location, MyLocationManager.getInstance().getLocation("ChooseCityFragment"));
                                    RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.choose_city_user_city_recyclerview);
                                    // Each bind builds a new saved-city adapter from the current
                                    // userCityList.
                                    loadUserCityRecyclerView(recyclerView, userCityList);
                                }

                                @Override
                                public void onItemClick(BaseViewHolder holder, View view, int position) {
                                    if (view.getId() == R.id.item_choose_city_head_txt_location) {
                                        // Taps are ignored while the location still reads "定位中".
                                        // Otherwise the located city is saved with the change lock
                                        // set to false, unlike the explicit choices below, which
                                        // set it to true.
                                        if (!MyLocationManager.getInstance().getLocation("ChooseCityFragment").equals("定位中")) {
                                            MyLocationManager.getInstance().setSaveAmpLocation(MyLocationManager.getInstance().getLocation("ChooseCityFragment"));
                                            MyLocationManager.getInstance().setChangeLock(false);
                                            getActivity().finish();
                                        }
                                    }
                                }
                            });
                    holder.setItemChildViewClickListener(R.id.item_choose_city_head_txt_location);
                } else {
                    holder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_choose_city_content, parent, false),
                            new BaseViewHolder.Callbacks2() {
                                @Override
                                public void bind(BaseViewHolder holder, Object data) {
                                    CityListBean item = (CityListBean) data;
                                    if (holder.getAdapterPosition() == 0) {
                                        CityListBean mContent = item;
                                        holder.getView(R.id.choose_city_txt_catalog).setVisibility(View.VISIBLE);
                                        holder.setText(R.id.choose_city_txt_catalog, LetterUtil.getFirstLetter(mContent.getName()));
                                    } else {
                                        // The letter heading shows only when the first letter
                                        // differs from the previous row's. For example, after
                                        // "Baoding" (B), "Beijing" (B) hides its heading, and then
                                        // "Changsha" (C) shows "C".
                                        String oldCatalog = LetterUtil.getFirstLetter(((CityListBean) getData().get(holder.getAdapterPosition() - 1)).getName());
                                        String newCatalog = LetterUtil.getFirstLetter(item.getName());
                                        if (newCatalog.equals(oldCatalog)) {
                                            holder.getView(R.id.choose_city_txt_catalog).setVisibility(View.GONE);
                                        } else {
                                            holder.getView(R.id.choose_city_txt_catalog).setVisibility(View.VISIBLE);
                                            holder.setText(R.id.choose_city_txt_catalog, LetterUtil.getFirstLetter(item.getName()));
                                        }
                                    }
                                    holder.setText(R.id.choose_city_txt_city_name, item.getName());
                                }

                                @Override
                                public void onItemClick(BaseViewHolder holder, View view, int position) {
                                    // position indexes the full data list, header included, so it
                                    // matches the respCityListNoName layout. The choice waits for
                                    // the open check in respIsOpen.
                                    CityListBean cityListBean = (CityListBean) getData().get(position);
                                    appointment.getCity(cityListBean);
                                }
                            });
                    // Only the city-name view is registered as the clickable child of a row.
                    holder.setItemChildViewClickListener(R.id.choose_city_txt_city_name);
                }

                return holder;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                // Only the last row gets an offset: a negative bottom inset of height_1dp pixels.
                // Every other row keeps zero offsets.
                if (position == getData().size() - 1) {
                    outRect.set(0, 0, 0, -getResources().getDimensionPixelSize(R.dimen.height_1dp));
                }
            }

            @Override
            public int getItemViewType(int position) {
                // One view type per position, the same scheme as the main adapter. Here every type
                // inflates the same layout.
                return position;
            }
        };

    }

    /**
     * 初始化搜索结果Adapter
     */
    private void initSearchAdapter() {
        mSearchBaseAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_choose_city_content, parent, false),
                        new BaseViewHolder.Callbacks2() {
                            @Override
                            public void bind(BaseViewHolder holder, Object item) {
                                CityListBean mContent = (CityListBean) item;
                                // Search rows never show a letter heading, since matches from
                                // different letters sit next to each other.
                                holder.getView(R.id.choose_city_txt_catalog).setVisibility(View.GONE);
                                holder.setText(R.id.choose_city_txt_city_name, mContent.getName());
                            }

                            @Override
                            public void onItemClick(BaseViewHolder holder, View view, int position) {
                                CityListBean cityListBean = (CityListBean) getData().get(position);
                                // Unlike the main list, a search hit is stored as the chosen city
                                // directly, with no is_open check, and the activity closes.
                                MyLocationManager.getInstance().setChosenCity(cityListBean.getName());
                                MyLocationManager.getInstance().setChangeLock(true);
                                getActivity().finish();
                            }
                        });
                holder.setItemChildViewClickListener(0);
                return holder;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position == getData().size() - 1) {
                    outRect.set(0, 0, 0, -getResources().getDimensionPixelSize(R.dimen.height_1dp));
                }
            }

            @Override
            public int getItemViewType(int position) {
                return position;
            }
        };
    }

    /**
     * 加载用户城市
     */
    private void loadUserCityRecyclerView(RecyclerView recyclerView, List<UserCityListBean> userCityList) {
        // A new adapter and layout manager are made on every call, because the header rebinds with
        // each fresh userCityList.
        userCityAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_choose_city_user_city, parent, false),
                        new BaseViewHolder.Callbacks2() {
                            @Override
                            public void bind(BaseViewHolder holder, Object data) {
                                UserCityListBean item = (UserCityListBean) data;
                                TextView textView = (TextView) holder.getView(R.id.item_my_label_txt);
                                textView.setText(item.getName());
                                // flexGrow 1 is set only when the view already has Flexbox layout
                                // params, so labels stretch to fill each wrapped row.
                                if (textView.getLayoutParams() instanceof FlexboxLayoutManager.LayoutParams) {
                                    FlexboxLayoutManager.LayoutParams layoutParams = (FlexboxLayoutManager.LayoutParams) textView.getLayoutParams();
                                    layoutParams.setFlexGrow(1.0f);
                                }
                            }

                            @Override
                            public void onItemClick(BaseViewHolder holder, View view, int position) {
                                UserCityListBean userCityListBean = (UserCityListBean) getData().get(position);
                                // The delete icon sends the id and adapter position to the
                                // appointment. respDeleteCity later removes that same position.
                                // Any other tap picks the city at once.
                                if (view.getId() == R.id.item_my_label_img_delete) {
                                    appointment.delUserCity(userCityListBean.getId(), position);
                                } else {
                                    MyLocationManager.getInstance().setChosenCity(userCityListBean.getName());
                                    MyLocationManager.getInstance().setChangeLock(true);
                                    getActivity().finish();
                                }
                            }
                        });
                // Only the delete icon is registered as a clickable child of a label.
                holder.setItemChildViewClickListener(R.id.item_my_label_img_delete);


                return holder;
            }
        };
        recyclerView.setAdapter(userCityAdapter);
        FlexboxLayoutManager mFlexboxLayoutManager = new FlexboxLayoutManager(getContext());
        // Labels flow left to right in rows and wrap when the row is full. STRETCH makes labels in
        // a line equally tall.
        mFlexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        mFlexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        mFlexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        recyclerView.setLayoutManager(mFlexboxLayoutManager);
        // Null before the first city-list response, since userCityList is only set there.
        userCityAdapter.setData(userCityList);

    }

    public void respCityListNoName(CityBean cityListNoName) {
        List<CityListBean> cityList = cityListNoName.getCityList();
        userCityList = cityListNoName.getUserCityList();
        //对list进行排序
        Collections.sort(cityList);
        // The blank bean at index 0 becomes the header row and shifts every city down by one. That
        // is why the search loop starts at 1 and why the header has its own view type.
        cityList.add(0, new CityListBean());
        mBaseAdapter.setData(cityList);
    }

    public void respDeleteCity(int position) {
        // Removes from the saved-city adapter most recently built by loadUserCityRecyclerView.
        userCityAdapter.removeData(position);
    }

    public void respIsOpen(GetCityBean isOpen, CityListBean cityListBean) {
        // Only the exact string "1" counts as open. Any other value shows the "not yet open" toast
        // and keeps the picker on screen.
        if (isOpen.getIs_open().equals("1")) {
            appointment.localCity(cityListBean);
        } else {
            showToast("该城市暂未开通");
        }
    }

    public void respLocalCity(CityListBean cityListBean) {
        // Last step of the main-list path: the city is saved as chosen with the change lock set to
        // true, and the activity closes.
        MyLocationManager.getInstance().setChosenCity(cityListBean.getName());
        MyLocationManager.getInstance().setChangeLock(true);
        getActivity().finish();
    }

    public void moveToPosition(int position) {
        // Scrolls so the item sits flush at the top, offset 0. setStackFromEnd(false) keeps the
        // layout anchored from the top after the jump.
        linearLayoutManager.scrollToPositionWithOffset(position, 0);
        linearLayoutManager.setStackFromEnd(false);
    }
}
