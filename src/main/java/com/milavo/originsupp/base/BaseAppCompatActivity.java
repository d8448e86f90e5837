/*
 * Base screen that subclasses configure through abstract hooks. onCreate and finish apply the
 * chosen slide or fade animation. The screen is added to ActivityManager on create and removed in
 * both finish and onDestroy. The network observer and the event bus registration made in onCreate
 * are undone in onDestroy. The empty-data layout is laid over the view from getLoadingTargetView
 * by a VaryViewHelper, which is made on first use. A subclass must return a nonzero layout id or a
 * non-null getContentView, or onCreate throws.
 */
package com.milavo.originsupp.base;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jiongbull.jlog.JLog;
import com.milavo.originsupp.R;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.loading.VaryViewHelper;
import com.milavo.originsupp.netstatus.NetChangeObserver;
import com.milavo.originsupp.netstatus.NetStateReceiver;
import com.milavo.originsupp.netstatus.NetUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 所有界面的基类。
 *
 * onCreate runs, in order: getBundleExtras (when the intent has extras), the event bus
 * registration (isBindEventBusHere; sticky when registerStickEvent), the content
 * (getContentViewLayoutID, or getContentView when that is 0), the network observer, then
 * initViewsAndEvents. Network changes reach
 * onNetworkConnected / onNetworkDisConnected; an EventCenter posted without a tag reaches
 * onEventComming.
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {

	/** 日志标签（类名） */
	protected String TAG_LOG = null;

	/** 当前界面 */
	protected Activity mContext = null;

	/** 网络状态观察者 */
	protected NetChangeObserver mNetChangeObserver = null;

	/** 在 getLoadingTargetView 位置上切换空数据等布局 */
	private VaryViewHelper mVaryViewHelper = null;

	/**
	 * 界面切换动画
	 */
	public enum TransitionMode {
		/**
		 * LEFT slides the new screen in from the left and the closing screen out to the right;
		 * FADE cross-fades in both directions.
		 */
		LEFT, FADE
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The enter animation is chosen before anything else, so the pending transition into this
		// screen uses it; a null mode keeps the system default.
		if (toggleOverridePendingTransition()) {
			overridePendingTransitionIn(getOverridePendingTransitionMode());
		}
		super.onCreate(savedInstanceState);
		// The screens draw their own title bar.
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext = this;
		// The name of the runtime subclass is used, so a subclass named LoginActivity logs under
		// "LoginActivity", not under the base class name.
		TAG_LOG = getClass().getSimpleName();

		// getBundleExtras is skipped entirely when the intent has no extras, so subclasses cannot
		// rely on it to set defaults.
		Bundle extras = getIntent().getExtras();
		if (null != extras) {
			getBundleExtras(extras);
		}

		// Registration comes before the content view is set, so onEventComming must not assume
		// that views from initViewsAndEvents exist yet.
		if (isBindEventBusHere()) {
			if (registerStickEvent()) {
				// events kept by postSticky reach the screen when it registers
				EventBus.getDefault().registerSticky(this);
			} else {
				EventBus.getDefault().register(this);
			}
		}

		// Added to ActivityManager's list here; both finish and onDestroy remove it again.
		ActivityManager.getInstance().addActivity(this);

		if (isApplyStatusBarTranslucency()) {
			setTranslucentStatus(true);
		}

		// A nonzero layout id wins; getContentView is asked only when the id is 0.
		if (getContentViewLayoutID() != 0) {
			setContentView(getContentViewLayoutID());
		} else {
			View contentView = getContentView();
			if (contentView == null) {
				throw new IllegalArgumentException("You must return a right contentView layout resource Id or view");
			}
			setContentView(contentView);
		}

		// The anonymous observer runs the NetChangeObserver defaults first, then forwards to the
		// subclass hooks; it is kept in the field so onDestroy removes the same instance.
		mNetChangeObserver = new NetChangeObserver() {
			@Override
			public void onNetConnected(NetUtils.NetType type) {
				super.onNetConnected(type);
				onNetworkConnected(type);
			}

			@Override
			public void onNetDisConnect() {
				super.onNetDisConnect();
				onNetworkDisConnected();
			}
		};
		NetStateReceiver.registerObserver(mNetChangeObserver);

		// Runs last, once extras, bus registration, content view and network observer are all in
		// place.
		initViewsAndEvents();
	}

	@Override
	public void finish() {
		super.finish();
		ActivityManager.getInstance().removeActivity(this);
		// The exit animation follows super.finish and pairs with the enter animation chosen in
		// onCreate.
		if (toggleOverridePendingTransition()) {
			overridePendingTransitionOut(getOverridePendingTransitionMode());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// isBindEventBusHere is asked again here, so its answer must not change during the
		// screen's life, or the unregister will not match the register.
		NetStateReceiver.removeRegisterObserver(mNetChangeObserver);
		if (isBindEventBusHere()) {
			EventBus.getDefault().unregister(this);
		}
		ActivityManager.getInstance().removeActivity(this);
	}

	private void overridePendingTransitionIn(TransitionMode mode) {
		// A null mode skips the override.
		if (mode == null) {
			return;
		}
		switch (mode) {
			case LEFT:
				overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
				break;
			case FADE:
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				break;
			default:
				break;
		}
	}

	private void overridePendingTransitionOut(TransitionMode mode) {
		if (mode == null) {
			return;
		}
		switch (mode) {
			case LEFT:
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
				break;
			case FADE:
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				break;
			default:
				break;
		}
	}

	/**
	 * 状态栏透明
	 */
	protected void setTranslucentStatus(boolean on) {
		// FLAG_TRANSLUCENT_STATUS exists from KitKat on; on older versions the call does nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window win = getWindow();
			WindowManager.LayoutParams winParams = win.getAttributes();
			final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			if (on) {
				// Only the translucent-status bit is set or cleared; all other window flags are
				// kept.
				winParams.flags |= bits;
			} else {
				winParams.flags &= ~bits;
			}
			win.setAttributes(winParams);
		}
	}

	/**
	 * An EventCenter posted with the default tag.
	 */
	@Subscriber
	private void onEventMainThread(EventCenter eventCenter) {
		// Null events are dropped before they reach onEventComming.
		if (null != eventCenter) {
			onEventComming(eventCenter);
		}
	}

	/**
	 * 显示提示
	 */
	protected void showToast(String msg) {
		// Null and empty messages show nothing.
		if (null != msg && !TextUtils.isEmpty(msg)) {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 在 getLoadingTargetView 的位置显示（toggle 为 true）或移除空数据布局
	 *
	 * @param msg             提示文字
	 * @param imgId           提示图片，0 不显示
	 * @param onClickListener 点击空数据布局时回调
	 */
	protected void toggleShowEmpty(boolean toggle, String msg, int imgId, View.OnClickListener onClickListener) {
		// The helper is made once from getLoadingTargetView; if that view is null, the call only
		// logs and returns, and the next call tries again.
		if (mVaryViewHelper == null) {
			View target = getLoadingTargetView();
			if (target == null) {
				JLog.e(TAG_LOG, "toggleShowEmpty: no loading target view");
				return;
			}
			mVaryViewHelper = new VaryViewHelper(target);
		}
		// toggle false puts the original target view back and ignores the other arguments.
		if (!toggle) {
			mVaryViewHelper.restoreView();
			return;
		}
		View layout = mVaryViewHelper.inflate(R.layout.base_loading_empty);
		TextView textView = (TextView) layout.findViewById(R.id.load_empty_retry_tv);
		ImageView imageView = (ImageView) layout.findViewById(R.id.base_loading_empty_iv);
		textView.setText(msg);
		// imgId 0 hides the image with GONE, so it takes no space; any other id sets the image and
		// shows it.
		if (imgId != 0) {
			imageView.setImageResource(imgId);
			imageView.setVisibility(View.VISIBLE);
		} else {
			imageView.setVisibility(View.GONE);
		}
		// The listener goes on the text view only, not on the whole layout; when it is null, no
		// listener is set.
		if (onClickListener != null) {
			textView.setOnClickListener(onClickListener);
		}
		mVaryViewHelper.showLayout(layout);
	}

	/**
	 * 是否以粘性方式注册事件（isBindEventBusHere 为 true 时）
	 */
	protected boolean registerStickEvent() {
		// Default false means plain registration; it is asked only when isBindEventBusHere returns
		// true.
		return false;
	}

	/**
	 * 内容布局不用 layout id 时（getContentViewLayoutID 返回 0）返回的内容View
	 */
	protected View getContentView() {
		// This default of null makes onCreate throw unless getContentViewLayoutID is nonzero.
		return null;
	}

	/**
	 * 取出启动界面时传入的数据（intent 有 extras 时调用）
	 */
	protected abstract void getBundleExtras(Bundle extras);

	/**
	 * 内容布局id
	 */
	protected abstract int getContentViewLayoutID();

	/**
	 * 收到事件
	 */
	protected abstract void onEventComming(EventCenter eventCenter);

	/**
	 * 空数据等布局显示的位置
	 */
	protected abstract View getLoadingTargetView();

	/**
	 * 初始化界面和事件
	 */
	protected abstract void initViewsAndEvents();

	/**
	 * 网络连接上
	 */
	protected abstract void onNetworkConnected(NetUtils.NetType type);

	/**
	 * 网络断开
	 */
	protected abstract void onNetworkDisConnected();

	/**
	 * 是否状态栏透明
	 */
	protected abstract boolean isApplyStatusBarTranslucency();

	/**
	 * 是否注册事件
	 */
	protected abstract boolean isBindEventBusHere();

	/**
	 * 是否使用界面切换动画
	 */
	protected abstract boolean toggleOverridePendingTransition();

	/**
	 * 界面切换动画方式
	 */
	protected abstract TransitionMode getOverridePendingTransitionMode();
}
