/*
 * Builds each screen's view tree and its shared loading and error feedback. setContentView passes
 * the content straight through when the screen wants neither a title bar nor an extra header.
 * Otherwise createRootView builds a vertical root, and addContent attaches the content below it,
 * installs the root and finds the title views. Right-button text and icon set before the title
 * views exist are kept in fields and applied by initTitleView; calls made later apply them on the
 * UI thread. A progress dialog is created on the first setContentView and backs showLoading and
 * hideLoading, while errors become toasts or a warning dialog.
 */
package com.milavo.originsupp.base;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.milavo.originsupp.R;
import com.milavo.originsupp.dialog.DialogUtils;

/**
 * 带标题栏的界面基类。
 *
 * The content sits below the title bar (layout base_common_title, when isShowTitle()) and below
 * the header initExtraLayout() names, if any. The title bar has the back button
 * base_common_title_left_tv (hidden by hideLeftBt(); a click finishes the screen), the title
 * base_common_title_center_tv (setTitleMet) and the right button base_common_title_right_tv /
 * right_img (showRightBttton, showRightButtonIcon, hideRightButton). Clicks on the title buttons
 * reach the screen's onClick, which hands them on to super.onClick. It also gives the screens
 * the loading / error feedback of their Vu interfaces.
 */
public abstract class BaseActivity extends BaseAppCompatActivity implements View.OnClickListener,
		BaseLoadVu, BaseLoadOneVu, BaseView {

	/** 返回按钮 */
	private TextView base_common_title_left_tv = null;

	/** 标题 */
	private TextView base_common_title_center_tv = null;

	/** 右侧按钮区域 */
	private LinearLayout ll_title_right_btn = null;

	/** 右侧按钮 */
	private TextView base_common_title_right_tv = null;

	/** 右侧图标 */
	private ImageView right_img = null;

	/** 右侧按钮文字（标题栏创建前设置时先保存） */
	private String mRightButtonText = null;

	/** 右侧图标（标题栏创建前设置时先保存） */
	private int mRightButtonIcon = 0;

	/** 加载对话框 */
	protected SweetAlertDialog loadingDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The translucent flag is added before super.onCreate, ahead of any content being set.
		if (isApplyKitKatTranslucency() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setContentView(int layoutResID) {
		// Both overloads test the same two hooks, so a screen gets the same layout whether it
		// passes a layout id or a view.
		if (!isShowTitle() && initExtraLayout() == 0) {
			super.setContentView(layoutResID);
		} else {
			LinearLayout root = createRootView();
			// Inflating against the root without attaching lets the XML layout attributes resolve;
			// addContent then replaces them with its own weighted params.
			View content = getLayoutInflater().inflate(layoutResID, root, false);
			addContent(root, content);
		}
		// Runs on every call but creates the dialog once, because of the null check inside.
		initLoadingDialog();
	}

	@Override
	public void setContentView(View view) {
		if (!isShowTitle() && initExtraLayout() == 0) {
			super.setContentView(view);
		} else {
			addContent(createRootView(), view);
		}
		initLoadingDialog();
	}

	/**
	 * 根布局：标题栏、额外的头部布局（initExtraLayout）、内容，自上而下
	 */
	private LinearLayout createRootView() {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		if (isShowTitle()) {
			root.addView(getLayoutInflater().inflate(R.layout.base_common_title, root, false));
		}
		int extraLayout = initExtraLayout();
		if (extraLayout != 0) {
			root.addView(getLayoutInflater().inflate(extraLayout, root, false));
		}
		return root;
	}

	private void addContent(LinearLayout root, View content) {
		// Height 0 with weight 1 gives the content all the space left below the title bar and
		// header.
		root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		super.setContentView(root);
		if (isShowTitle()) {
			// Title views are found only when the title bar was inflated; otherwise every title
			// field stays null and the title setters do nothing.
			initTitleView(root);
		}
	}

	private void initTitleView(View root) {
		base_common_title_left_tv = (TextView) root.findViewById(R.id.base_common_title_left_tv);
		base_common_title_center_tv = (TextView) root.findViewById(R.id.base_common_title_center_tv);
		ll_title_right_btn = (LinearLayout) root.findViewById(R.id.ll_title_right_btn);
		base_common_title_right_tv = (TextView) root.findViewById(R.id.base_common_title_right_tv);
		right_img = (ImageView) root.findViewById(R.id.right_img);

		if (hideLeftBt()) {
			// INVISIBLE keeps the button's space in the bar, unlike GONE.
			base_common_title_left_tv.setVisibility(View.INVISIBLE);
		} else {
			base_common_title_left_tv.setVisibility(View.VISIBLE);
			base_common_title_left_tv.setOnClickListener(this);
		}
		// 标题栏创建前设置的右侧按钮
		if (mRightButtonText != null) {
			applyRightButton();
		}
		if (mRightButtonIcon != 0) {
			applyRightButtonIcon();
		}
	}

	/**
	 * 初始化加载对话框（isInitLoadingDialog 为 true 时）
	 */
	private void initLoadingDialog() {
		if (isInitLoadingDialog() && loadingDialog == null) {
			loadingDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
					.setTitleText(getString(R.string.base_loading));
			loadingDialog.setCanceledOnTouchOutside(false);
		}
	}

	/**
	 * 标题栏返回按钮：关闭界面
	 */
	@Override
	public void onClick(View v) {
		// Other ids, such as the right button and icon, reach this method too and are left to
		// subclasses that override onClick.
		if (v.getId() == R.id.base_common_title_left_tv) {
			finish();
		}
	}

	/**
	 * 设置标题
	 */
	@Override
	public void setTitleMet(String str) {
		if (base_common_title_center_tv != null) {
			base_common_title_center_tv.setText(str);
		}
	}

	/**
	 * 显示标题栏右侧按钮
	 */
	protected void showRightBttton(final String text) {
		// A null text becomes "", because applyRightButton treats null as "no button" and would
		// show nothing.
		mRightButtonText = text == null ? "" : text;
		// Posting to the UI thread lets background code call this. Before the title bar exists,
		// the text is only stored, and initTitleView applies it later.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				applyRightButton();
			}
		});
	}

	private void applyRightButton() {
		if (base_common_title_right_tv == null || mRightButtonText == null) {
			return;
		}
		// The shared container is shown for both text and icon; hideRightButton hides only the two
		// children and leaves it visible.
		ll_title_right_btn.setVisibility(View.VISIBLE);
		base_common_title_right_tv.setVisibility(View.VISIBLE);
		base_common_title_right_tv.setText(mRightButtonText);
		base_common_title_right_tv.setOnClickListener(this);
	}

	/**
	 * 显示标题栏右侧图标
	 */
	protected void showRightButtonIcon(int resId) {
		// 0 means no icon, so showRightButtonIcon(0) stores 0 and applyRightButtonIcon leaves the
		// bar unchanged.
		mRightButtonIcon = resId;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				applyRightButtonIcon();
			}
		});
	}

	private void applyRightButtonIcon() {
		if (right_img == null || mRightButtonIcon == 0) {
			return;
		}
		ll_title_right_btn.setVisibility(View.VISIBLE);
		right_img.setVisibility(View.VISIBLE);
		right_img.setImageResource(mRightButtonIcon);
		right_img.setOnClickListener(this);
	}

	/**
	 * 隐藏标题栏右侧按钮和图标
	 */
	protected void hideRightButton() {
		// Clearing the saved values first stops initTitleView from bringing the button back if the
		// title bar is built after this call.
		mRightButtonText = null;
		mRightButtonIcon = 0;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (base_common_title_right_tv != null) {
					base_common_title_right_tv.setVisibility(View.GONE);
				}
				if (right_img != null) {
					right_img.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void showLoading(String title) {
		// Does nothing when the screen turned the dialog off through isInitLoadingDialog or is
		// already finishing.
		if (loadingDialog == null || isFinishing()) {
			return;
		}
		// A null or empty title falls back to the default loading text, which is how
		// showLoadingDialog's null gets its text.
		loadingDialog.setTitleText(TextUtils.isEmpty(title) ? getString(R.string.base_loading) : title);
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
		showLoading(null);
	}

	@Override
	public void hideLoadingDialog() {
		hideLoading();
	}

	@Override
	public void showError(String msg) {
		showToast(msg);
	}

	@Override
	public void showException(String msg) {
		showToast(msg);
	}

	@Override
	public void showNetError() {
		showToast(getString(R.string.base_net_error));
	}

	/**
	 * 显示错误对话框
	 */
	@Override
	public void showErrorDialog(String msg) {
		// No warning dialog is built for a screen that is already finishing.
		if (isFinishing()) {
			return;
		}
		DialogUtils.getInstance().createWarnDialog(this, msg).show();
	}

	@Override
	protected void onDestroy() {
		// Dismissed before super.onDestroy so a showing dialog does not outlive the screen.
		hideLoading();
		super.onDestroy();
	}

	/**
	 * 是否显示标题栏
	 */
	protected boolean isShowTitle() {
		return true;
	}

	/**
	 * 额外的头部布局（放在标题栏和内容之间），0 为没有
	 */
	public int initExtraLayout() {
		return 0;
	}

	/**
	 * 是否初始化加载对话框（showLoading 用）
	 */
	protected boolean isInitLoadingDialog() {
		return true;
	}

	/**
	 * 是否隐藏返回按钮
	 */
	protected abstract boolean hideLeftBt();

	/**
	 * 是否KitKat透明状态栏
	 */
	protected abstract boolean isApplyKitKatTranslucency();
}
