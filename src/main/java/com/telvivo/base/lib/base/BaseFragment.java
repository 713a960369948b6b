/*
 * Adds four overlay views to each fragment's root and drives them from the subclass's load
 * results. onActivityCreated runs the subclass hooks in a fixed order: initMvpBinder,
 * getIntentData, initView, setListener, then loadData. This order means the views and listeners
 * exist before the first load. The visible and inVisible methods switch the loading, no-data and
 * no-network overlays so that only one of them is asked to show, and the retry listener restarts
 * loadData from the no-data or no-network state. Hiding the loading and progress overlays is
 * delayed through a Handler, so they stay on screen briefly after a result arrives.
 */
package com.telvivo.base.lib.base;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.telvivo.base.lib.F;
import com.telvivo.base.lib.R;
import com.telvivo.base.lib.utils.LogUtil;

/**
 * Base of the screens' fragments, the same overlay design as BaseTakePhotoFragment: wraps the
 * subclass content with loading, no-data, no-network and progress overlays, all hidden at start.
 */
public abstract class BaseFragment extends Fragment {
    private static final String TAG = "BaseFragment";
    /**
     * Frame animation of the loading image; null when the layout has no loading ImageView.
     */
    private AnimationDrawable frameAnimation;
    private ViewGroup loading_layout;
    protected BaseActivity mBaseActivity;
    private FrameLayout no_net_layout;
    private ViewGroup no_data_layout;
    private ViewGroup progress_layout;
    private LayoutLoadingListener mLayoutLoadingListener = new LayoutLoadingListener();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * container is the subclass's own inflated root: the overlays are added to it and it is returned.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return addOverlays(inflater, container);
    }

    /**
     * The same for a root held as a View; it must not go through the overridable ViewGroup form,
     * whose overrides call back here.
     */
    public View onCreateView(LayoutInflater inflater, View contentView, Bundle savedInstanceState) {
        return addOverlays(inflater, (ViewGroup) contentView);
    }

    private View addOverlays(LayoutInflater inflater, ViewGroup parent) {
        // With attachToRoot true, the overlay layout is added to parent and inflate returns parent
        // itself. The lookups below therefore search the whole root, and the subclass's own root
        // is the view the fragment shows.
        View inflate = inflater.inflate(R.layout.libbase_base_fragment_frame_load, parent, true);
        loading_layout = (ViewGroup) inflate.findViewById(R.id.loading_layout);
        no_data_layout = (ViewGroup) inflate.findViewById(R.id.no_data_layout);
        no_net_layout = (FrameLayout) inflate.findViewById(R.id.no_net_layout);
        progress_layout = (FrameLayout) inflate.findViewById(R.id.progress_layout);
        // All four overlays start GONE; only the visible methods and showProgress reveal them.
        loading_layout.setVisibility(View.GONE);
        no_data_layout.setVisibility(View.GONE);
        no_net_layout.setVisibility(View.GONE);
        progress_layout.setVisibility(View.GONE);
        // A tap on the progress overlay hides it at once. Setting the listener also makes the
        // overlay clickable, so while it is shown it takes the taps meant for the views below it.
        progress_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progress_layout.setVisibility(View.GONE);
            }
        });

        Button noNetWorkBtn = (Button) inflate.findViewById(R.id.btn);
        noNetWorkBtn.setOnClickListener(mLayoutLoadingListener);
        no_data_layout.setOnClickListener(mLayoutLoadingListener);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.loading);
        // The cast assumes the ImageView's drawable is an AnimationDrawable. A missing view leaves
        // frameAnimation null, and every start or stop call then skips it.
        if (imageView != null) {
            frameAnimation = (AnimationDrawable) imageView.getDrawable();
        }
        return inflate;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        // Left null when the host is not a BaseActivity; getBaseActivity repeats this check
        // lazily.
        if (activity instanceof BaseActivity) {
            mBaseActivity = (BaseActivity) activity;
        }

        // getView() is the root returned from onCreateView, overlays included.
        initMvpBinder(getView());

        getIntentData();

        initView(getView());

        setListener();

        loadData();
    }

    protected void initMvpBinder(View view) {
    }

    public void showLoginPage() {
        // isAdded guards getContext, which returns null once the fragment is detached.
        if (isAdded()) {
            F.clickLogin(getContext());
        }
    }

    protected void getIntentData() {
    }

    public void showToast(String toast, int duration) {
        FragmentActivity activity = getActivity();
        // A detached fragment has no activity, so the toast is dropped.
        if (activity != null) {
            Toast.makeText(activity, toast, duration).show();
        }
    }

    public void showToast(String toast) {
        showToast(toast, Toast.LENGTH_SHORT);
    }

    public abstract void loadData();

    protected abstract void initView(View view);

    protected void setListener() {
    }

    /**
     * Both retry targets, the no-data layout and the no-network button, show the loading overlay
     * and call loadData again.
     */
    public class LayoutLoadingListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Clicks from any other view id are ignored.
            if (id == R.id.no_data_layout || id == R.id.btn) {
                visibleLoading();
                loadData();
            }
        }
    }

    public void visibleLoading() {
        inVisibleNoData();
        inVisibleNoNetWork();
        // isShown also checks the ancestors, so this branch runs whenever the overlay is not
        // actually on screen, and it restarts the animation each time.
        if (!loading_layout.isShown()) {
            LogUtil.LogE(TAG, "visibleLoading");
            loading_layout.setVisibility(View.VISIBLE);
            if (frameAnimation != null) {
                frameAnimation.start();
            }
        }
    }

    public void inVisibleLoading() {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, normally the main thread. The hide runs 1000 ms after the call; a
        // visibleLoading made within that second is undone when the delayed run fires.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (frameAnimation != null && frameAnimation.isRunning()) {
                    frameAnimation.stop();
                }
                if (loading_layout != null) {
                    loading_layout.setVisibility(View.GONE);
                }
            }
        }, 1000);
    }

    public void visibleNoData() {
        // The loading overlay leaves 1000 ms later, so for that time both it and the no-data
        // overlay can be visible.
        inVisibleLoading();
        inVisibleNoNetWork();
        if (!no_data_layout.isShown()) {
            no_data_layout.setVisibility(View.VISIBLE);
        }
    }

    public void visibleNoNetWork() {
        inVisibleLoading();
        inVisibleNoData();
        if (no_net_layout != null) {
            no_net_layout.setVisibility(View.VISIBLE);
        }
    }

    public void inVisibleNoNetWork() {
        if (no_net_layout != null) {
            no_net_layout.setVisibility(View.GONE);
        }
    }

    public void inVisibleNoData() {
        if (no_data_layout != null) {
            no_data_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Because inVisibleLoading is delayed, the no-data and no-network overlays go at once and the
     * loading overlay goes 1000 ms later.
     */
    public void inVisibleAll() {
        inVisibleNoData();
        inVisibleLoading();
        inVisibleNoNetWork();
    }

    /**
     * One progress overlay is shared by all requests.
     */
    public void showProgress() {
        // Overlapping requests share the one overlay, so the first dismissProgress hides it for
        // all of them.
        if (!progress_layout.isShown()) {
            progress_layout.setVisibility(View.VISIBLE);
        }
    }

    public void dismissProgress() {
        // Hidden 300 ms after the call, on the calling thread's Looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (progress_layout != null) {
                    progress_layout.setVisibility(View.GONE);
                }
            }
        }, 300);
    }

    /**
     * Toggles rather than shows, so calling it while the keyboard is open hides it.
     */
    public void showSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token to hide from, so nothing happens.
        if (imm.isActive() && getActivity().getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Looks up the host when called before onActivityCreated has set the field; the result stays
     * null for a host that is not a BaseActivity.
     */
    public BaseActivity getBaseActivity() {
        if (mBaseActivity == null) {
            FragmentActivity activity = getActivity();
            if (activity instanceof BaseActivity) {
                mBaseActivity = (BaseActivity) activity;
            }
        }
        return mBaseActivity;
    }
}
