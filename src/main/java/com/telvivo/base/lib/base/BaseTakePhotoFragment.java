/*
 * A TakePhotoFragment base that adds a shared overlay layout with loading, no-data, no-network and
 * progress panels to a subclass's content, plus toast, keyboard, snackbar, settings and
 * navigation-bar helpers. onCreateView inflates the overlay into the container, or into a group
 * chosen by getContainer, and onActivityCreated then runs the subclass hooks in a fixed order
 * ending with loadData. Showing one of the loading, no-data and no-network panels hides the other
 * two, and hiding the loading and progress panels is delayed through a Handler. Tapping the
 * no-data panel or the no-network button shows loading and calls loadData again.
 */
package com.telvivo.base.lib.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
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
import com.jph.takephoto.app.TakePhotoFragment;

public abstract class BaseTakePhotoFragment extends TakePhotoFragment {
	private static final String TAG = "BaseFragment";
	private AnimationDrawable frameAnimation;
	private AnimationDrawable frameAnimation2;
	private ViewGroup loading_layout;
	protected BaseActivity mBaseActivity;
	private FrameLayout no_net_layout;
	private ViewGroup no_data_layout;
	private ViewGroup progress_layout;
	private Button noNetWorkBtn;
	/**
	 * One instance serves both the no-network button and the no-data panel.
	 */
	private LayoutLoadingListener mLayoutLoadingListener = new LayoutLoadingListener();
	private ViewGroup mContainert;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		return addOverlays(inflater, container);
	}

	public View onCreateView(LayoutInflater inflater, View contentView, Bundle savedInstanceState) {
		return addOverlays(inflater, (ViewGroup) contentView);
	}

	private View addOverlays(LayoutInflater inflater, ViewGroup container) {
		ViewGroup viewGroup = getContainer(container);
		ViewGroup parent = viewGroup != null ? viewGroup : container;
		// With attachToRoot true and a non-null parent, inflate returns parent itself, so the
		// findViewById calls below search the parent and everything already in it.
		View inflate = inflater.inflate(R.layout.libbase_base_fragment_frame_load, parent, true);
		loading_layout = (ViewGroup) inflate.findViewById(R.id.loading_layout);
		no_data_layout = (ViewGroup) inflate.findViewById(R.id.no_data_layout);
		no_net_layout = (FrameLayout) inflate.findViewById(R.id.no_net_layout);
		progress_layout = (FrameLayout) inflate.findViewById(R.id.progress_layout);
		// All four panels start hidden; the visible* and showProgress methods reveal them later.
		loading_layout.setVisibility(View.GONE);
		no_data_layout.setVisibility(View.GONE);
		no_net_layout.setVisibility(View.GONE);
		progress_layout.setVisibility(View.GONE);
		// Tapping the progress panel hides it at once, without the 300 ms delay used by
		// dismissProgress.
		progress_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				progress_layout.setVisibility(View.GONE);
			}
		});

		noNetWorkBtn = (Button) inflate.findViewById(R.id.btn);
		noNetWorkBtn.setOnClickListener(mLayoutLoadingListener);
		no_data_layout.setOnClickListener(mLayoutLoadingListener);
		ImageView imageView = (ImageView) inflate.findViewById(R.id.loading);
		if (imageView != null) {
			// The cast requires the loading image's drawable to be an AnimationDrawable; without
			// that image frameAnimation stays null and the start and stop calls skip it.
			frameAnimation = (AnimationDrawable) imageView.getDrawable();
		}
		// When getContainer gave a group, the overlay sits inside it and the outer container is
		// returned; otherwise the inflate result is returned, which is the container itself, or
		// the bare overlay layout when container was null.
		return viewGroup != null ? container : inflate;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		FragmentActivity activity = getActivity();
		if (activity instanceof BaseActivity) {
			mBaseActivity = (BaseActivity) activity;
		}

		// The hooks run in this order, each given the view returned by onCreateView where it takes
		// one, so loadData runs only after the views and listeners are set up.
		initMvpBinder(getView());

		getIntentData();

		initView(getView());

		setListener();

		loadData();

	}

	protected void initMvpBinder(View view){
	}

	/**
	 * Returning null puts the overlay directly in the container passed to onCreateView; a subclass
	 * returns a group to host it there instead.
	 */
	protected ViewGroup getContainer(View createView){
		return null;
	}


	/**
	 * The isAdded check keeps login from starting with the context of a detached fragment.
	 */
	public void showLoginPage() {
		if (isAdded()) {
			F.clickLogin(getContext());
		}

	}

	protected void getIntentData() {

	}

	/**
	 * Without an activity, as when the fragment is detached, no toast is shown.
	 */
	public void showToast(String toast, int duration) {

		FragmentActivity activity = getActivity();
		if (activity != null) {
			Toast.makeText(activity, toast, duration).show();
		}

	}

	public void showToast(String toast) {
		FragmentActivity activity = getActivity();
		if (activity != null) {
			Toast.makeText(activity, toast, Toast.LENGTH_SHORT).show();
		}

	}

	public abstract void loadData();

	protected abstract void initView(View view);

	protected void setListener() {

	}

	protected void setOptionMenu(boolean createOption, int menuId) {

	}

	protected void reLoadData() {

	}

	public class LayoutLoadingListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			LogUtil.LogE(TAG, "************************");
			v.getId();
			int id = v.getId();
			// Both retry targets show loading, which also hides the no-data and no-network panels,
			// and then call loadData again.
			if (id == R.id.no_data_layout) {

				visibleLoading();
				loadData();
			} else if (id == R.id.btn) {

				visibleLoading();

				loadData();

			}

		}
	}

	public void visibleLoading() {
		inVisibleNoData();
		inVisibleNoNetWork();
		// isShown is also false when an ancestor is hidden; the panel is made visible and the
		// animation started only when it is not already on screen.
		if (!loading_layout.isShown()) {
			LogUtil.LogE(TAG, "visibleLoading");
			loading_layout.setVisibility(View.VISIBLE);
			if (frameAnimation != null) {
				frameAnimation.start();
			}
		}
	}

	public void inVisibleLoading() {
		LogUtil.LogE(TAG, "inVisibleLoading");
		// The panel stays up for 1000 ms after this call, and the Runnable then hides it whatever
		// happened meanwhile, so a visibleLoading inside that window is undone when it fires.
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
		// Because loading is hidden with that delay, the loading and no-data panels can both be
		// visible for up to 1000 ms.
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

	public void inVisibleAll() {
		inVisibleNoData();
		inVisibleLoading();
		inVisibleNoNetWork();

	}

	public void showProgress() {
		if (!progress_layout.isShown()) {
			LogUtil.LogE(TAG, "visibleLoading");
			progress_layout.setVisibility(View.VISIBLE);
			if (frameAnimation2 != null) {
				frameAnimation2.start();
			}
		}
	}

	public void dismissProgress() {

		// Same pattern as inVisibleLoading, but with a 300 ms delay for the progress panel.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (frameAnimation2 != null && frameAnimation2.isRunning()) {
					frameAnimation2.stop();
				}
				if (progress_layout != null) {
					progress_layout.setVisibility(View.GONE);
				}
			}
		}, 300);

	}

	public void showSoftKeyboard() {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard state, so calling this while the keyboard is shown
		// hides it.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public void showSoftKeyboard2(View v) {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(v, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public void hideSoftKeyboard() {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hiding needs the window token of the focused view, so nothing happens when the activity
		// has no focused view.
		if (imm.isActive()) {
			if (getActivity().getCurrentFocus() != null) {
				imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
						.getWindowToken(), 0);
			}
		}

	}

	/**
	 * 未登录提示
	 */
	public void showUnLoginSnackbar() {
		// Find the content root view
		ViewGroup rootView = (ViewGroup) getActivity().getWindow()
				.getDecorView().getRootView();
		// Set up the container view to hold the Snackbar
		ViewGroup container = (ViewGroup) rootView
				.findViewById(android.R.id.content);
		// The snackbar is anchored on the first child of the activity's content view.
		final Snackbar snackbar = Snackbar.make(
				container.getChildAt(0),
				"未登录，请先登录",
				Snackbar.LENGTH_SHORT)
				.setAction("去登录", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 点击登录
						if (isAdded()) {
							F.clickLogin(getContext());
						}
					}
				});
		// Get the Snackbar's layout view
		View snackbarView = snackbar.getView();
		snackbarView.setBackgroundColor(getResources().getColor(R.color.white));
		// Replaces the LENGTH_SHORT given to make with 0, the design library's value for
		// LENGTH_LONG.
		snackbar.setDuration(0);
		snackbar.show();
	}

	/**
	 * 没网络提示
	 */
	public void showSetNetworkSnackbar() {
		// Find the content root view
		ViewGroup rootView = (ViewGroup) getActivity().getWindow()
				.getDecorView().getRootView();
		// Set up the container view to hold the Snackbar
		ViewGroup container = (ViewGroup) rootView
				.findViewById(android.R.id.content);
		final Snackbar snackbar = Snackbar.make(
				container.getChildAt(0),
				"当前无网络",
				Snackbar.LENGTH_SHORT)
				.setAction("去设置", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						setNetwork();
					}
				});
		// Get the Snackbar's layout view
		View snackbarView = snackbar.getView();
		snackbarView.setBackgroundColor(getResources().getColor(R.color.white));
		snackbar.setDuration(0);
		snackbar.show();
	}

	public void setNetwork() {
		int sdkVersion = Build.VERSION.SDK_INT;
		Intent intent;
		// Above API 10 the general settings screen is opened by action; older versions target the
		// settings activity by explicit component with a VIEW action.
		if (sdkVersion > 10) {
			//3.0以上打开设置界面，也可以直接用ACTION_WIRELESS_SETTINGS打开到wifi界面
			intent = new Intent(Settings.ACTION_SETTINGS);
		} else {
			intent = new Intent();
			ComponentName comp = new ComponentName("com.android.settings",
					"com.android.settings.Settings");
			intent.setComponent(comp);
			intent.setAction("android.intent.action.VIEW");
		}
		startActivity(intent);
	}

	/**
	 * 隐藏虚拟按键
	 */
	public void hideNavBar() {
		if (Build.VERSION.SDK_INT >= 16) {
			View decorView = getActivity().getWindow().getDecorView();
			// Above API 19 IMMERSIVE_STICKY is added, so after a swipe reveals the bar it hides
			// again by itself; on API 16 to 19 the bar comes back on the next touch.
			int uiOptions = Build.VERSION.SDK_INT > 19
					? View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
					: View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			decorView.setSystemUiVisibility(uiOptions);
		}
	}

	/**
	 * 显示虚拟按键
	 */
	public void showNavBar() {
		if (Build.VERSION.SDK_INT >= 16) {
			View decorView = getActivity().getWindow().getDecorView();
			// Drops HIDE_NAVIGATION so the bar returns, while keeping the layout flags so the
			// content keeps the layout it had while the bar was hidden.
			decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
		}
	}

	/**
	 * Looks the activity up on first use in case this is called before onActivityCreated; the
	 * result is null when the activity is not a BaseActivity.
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

	public boolean checkIsLogin() {
		return true;
	}
}
