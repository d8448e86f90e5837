/*
 * Base fragment for ViewPager pages. onCreateView inflates the layout, optionally under a header
 * from initExtraLayout, and onViewCreated builds the loading dialog and then calls
 * initViewsAndEvents. Three flags track whether the view is ready, whether the first visible call
 * has been made, and whether the first resume has passed. Visibility comes from two paths,
 * setUserVisibleHint from the pager and onResume/onPause from the host; both reach the hooks only
 * after the first visible call. The view interfaces are met by turning errors into toasts or a
 * warning dialog and by showing or hiding the loading dialog.
 */
package com.milavo.originsupp.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.milavo.originsupp.R;
import com.milavo.originsupp.dialog.DialogUtils;
import com.milavo.originsupp.event.EventCenter;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 懒加载的Fragment基类（用在ViewPager里）。
 *
 * The view is made from getContentViewLayoutID() and initViewsAndEvents() runs once it exists.
 * onFirstUserVisible() runs once, when the view exists and the page is first shown to the user
 * (a page never handed to a ViewPager counts as shown); after that onUserVisible() and
 * onUserInvisible() follow the page being shown and left, and the screen being resumed and
 * paused while the page is shown.
 */
public abstract class BaseLazyFragment extends Fragment implements View.OnClickListener,
		BaseLoadVu, BaseLoadOneVu, BaseView {

	/** 日志标签（类名） */
	protected String TAG_LOG = null;

	/** 所在的界面 */
	protected Activity mContext = null;

	/** 根布局 */
	protected View rootView = null;

	/** 是否已创建界面（initViewsAndEvents 已执行） */
	private boolean isPrepared = false;

	/** 是否已执行 onFirstUserVisible */
	private boolean isFirstVisibleDone = false;

	/**
	 * Skips the first onResume, which follows onActivityCreated's first visible call, so
	 * onUserVisible does not come straight after onFirstUserVisible.
	 */
	private boolean isFirstResume = true;

	/** 加载对话框 */
	protected SweetAlertDialog loadingDialog = null;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Only an Activity context is kept; otherwise onViewCreated falls back to getActivity.
		if (context instanceof Activity) {
			mContext = (Activity) context;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TAG_LOG = getClass().getSimpleName();
		// Sticky takes priority: if both flags are true, the fragment registers once, in sticky
		// mode.
		if (isBindStickEventBusHere()) {
			EventBus.getDefault().registerSticky(this);
		} else if (isBindEventBusHere()) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View content = null;
		if (getContentViewLayoutID() != 0) {
			content = inflater.inflate(getContentViewLayoutID(), container, false);
		} else {
			// With layout id 0, the base Fragment's onCreateView is used, which gives no view
			// unless it is overridden, and then no header is added.
			content = super.onCreateView(inflater, container, savedInstanceState);
		}
		int extraLayout = initExtraLayout();
		// With a header, the result is a vertical LinearLayout that holds the header at its own
		// height and the content at height 0 with weight 1, so the content fills the space below
		// the header.
		if (extraLayout != 0 && content != null) {
			// 头部布局在内容之上
			LinearLayout root = new LinearLayout(inflater.getContext());
			root.setOrientation(LinearLayout.VERTICAL);
			root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			root.addView(inflater.inflate(extraLayout, root, false));
			root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
			content = root;
		}
		// rootView backs findViewById, which returns null until this is set.
		rootView = content;
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (mContext == null) {
			mContext = getActivity();
		}
		// The dialog is made only once and is not cleared in onDestroyView, so a re-created view
		// reuses it; when isInitLoadingDialog is false, showLoading does nothing.
		if (isInitLoadingDialog() && loadingDialog == null) {
			loadingDialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE)
					.setTitleText(mContext.getString(R.string.base_loading));
			loadingDialog.setCanceledOnTouchOutside(false);
		}
		initViewsAndEvents();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The view is marked ready; if the hint is already true, the first visible call is made
		// now, otherwise it waits for setUserVisibleHint(true).
		isPrepared = true;
		if (getUserVisibleHint()) {
			dispatchVisible();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (!isPrepared) {
			// onActivityCreated decides once the view exists
			return;
		}
		if (isVisibleToUser) {
			dispatchVisible();
		} else if (isFirstVisibleDone) {
			onUserInvisible();
		}
	}

	private void dispatchVisible() {
		// For example, when the pager shows the page, leaves it and comes back, the calls are
		// onFirstUserVisible, onUserInvisible, then onUserVisible.
		if (!isFirstVisibleDone) {
			isFirstVisibleDone = true;
			onFirstUserVisible();
		} else {
			onUserVisible();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isFirstResume) {
			isFirstResume = false;
			return;
		}
		// A resume counts only when this is the page being shown and its first visible call is
		// done; onPause uses the same rule.
		if (isFirstVisibleDone && getUserVisibleHint()) {
			onUserVisible();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (isFirstVisibleDone && getUserVisibleHint()) {
			onUserInvisible();
		}
	}

	@Override
	public void onDestroyView() {
		// Clearing isPrepared makes hint changes ignored until onActivityCreated runs again;
		// isFirstVisibleDone stays set, so a re-created view gets onUserVisible, not
		// onFirstUserVisible.
		isPrepared = false;
		// The loading dialog is dismissed so it does not stay up after the view is gone.
		hideLoading();
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters when either flag is true, matching both registration paths in onCreate.
		if (isBindEventBusHere() || isBindStickEventBusHere()) {
			EventBus.getDefault().unregister(this);
		}
	}

	/**
	 * An EventCenter posted with the default tag.
	 */
	@Subscriber
	private void onEventMainThread(EventCenter eventCenter) {
		if (null != eventCenter) {
			onEventComming(eventCenter);
		}
	}

	/**
	 * Empty by default; subclasses that use this fragment as a click listener override it.
	 */
	@Override
	public void onClick(View v) {
	}

	/**
	 * 在本Fragment的布局中查找View
	 */
	protected View findViewById(int id) {
		return rootView == null ? null : rootView.findViewById(id);
	}

	/**
	 * 显示提示
	 */
	protected void showToast(String msg) {
		// Also shows nothing while the fragment has no host activity.
		if (null != msg && !TextUtils.isEmpty(msg) && mContext != null) {
			Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 设置标题（所在界面的标题栏）
	 */
	@Override
	public void setTitleMet(String str) {
		// Does nothing when the host is not a BaseActivity.
		if (getActivity() instanceof BaseActivity) {
			((BaseActivity) getActivity()).setTitleMet(str);
		}
	}

	@Override
	public void showLoading(String title) {
		// Skipped when no dialog was made, before onViewCreated, or while the host is finishing; a
		// null or empty title falls back to base_loading.
		if (loadingDialog == null || mContext == null || mContext.isFinishing()) {
			return;
		}
		loadingDialog.setTitleText(TextUtils.isEmpty(title) ? mContext.getString(R.string.base_loading) : title);
		// Calling this again while the dialog is showing only changes its title.
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	@Override
	public void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void showLoadingDialog() {
		// showLoadingDialog and hideLoadingDialog are aliases for showing with the default title
		// and for hiding.
		showLoading(null);
	}

	@Override
	public void hideLoadingDialog() {
		hideLoading();
	}

	@Override
	public void showError(String msg) {
		// Errors and exceptions both appear as a short toast, so a null or empty message shows
		// nothing.
		showToast(msg);
	}

	@Override
	public void showException(String msg) {
		showToast(msg);
	}

	@Override
	public void showNetError() {
		if (mContext != null) {
			showToast(mContext.getString(R.string.base_net_error));
		}
	}

	/**
	 * 显示错误对话框
	 */
	@Override
	public void showErrorDialog(String msg) {
		// Skipped while the fragment is detached or the host activity is finishing.
		if (mContext == null || mContext.isFinishing()) {
			return;
		}
		DialogUtils.getInstance().createWarnDialog(mContext, msg).show();
	}

	/**
	 * 额外的头部布局（放在内容之上），0 为没有
	 */
	public int initExtraLayout() {
		// A nonzero id makes onCreateView place this header above the content.
		return 0;
	}

	/**
	 * 是否以粘性方式注册事件（注册时收到之前 postSticky 的事件）
	 */
	protected boolean isBindStickEventBusHere() {
		// Takes priority over isBindEventBusHere in onCreate.
		return false;
	}

	/**
	 * 第一次对用户可见（懒加载）
	 */
	protected abstract void onFirstUserVisible();

	/**
	 * 再次对用户可见
	 */
	protected abstract void onUserVisible();

	/**
	 * 对用户不可见
	 */
	protected abstract void onUserInvisible();

	/**
	 * 空数据等布局显示的位置
	 */
	protected abstract View getLoadingTargetView();

	/**
	 * 初始化界面和事件
	 */
	protected abstract void initViewsAndEvents();

	/**
	 * 布局id
	 */
	protected abstract int getContentViewLayoutID();

	/**
	 * 收到事件
	 */
	protected abstract void onEventComming(EventCenter eventCenter);

	/**
	 * 是否注册事件
	 */
	protected abstract boolean isBindEventBusHere();

	/**
	 * 是否初始化加载对话框（showLoading 用）
	 */
	protected abstract boolean isInitLoadingDialog();
}
