/*
 * Shows a paid gold-supplier screen with the membership expiry date and two actions: publish goods
 * (only when the user has a shop id) and find buyers. A back-to-top floating button is shown or
 * hidden only after a scroll comes to rest. When the finger lifts, a touch listener polls the
 * ScrollView every 5 ms until its offset stops changing, then doOnBorderListener sets the button's
 * visibility. The expiry text comes first from the launch extras, then from the logged-in user,
 * then from the presenter's getExpireTime callback.
 */
package com.milavo.originsupp.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.R;
import com.milavo.originsupp.base.BaseActivity;
import com.milavo.originsupp.base.BaseAppCompatActivity;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.http.dto.LoginDTO;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.presenter.GoldProviderPresenter;
import com.milavo.originsupp.presenter.impl.GoldProviderPresenterImpl;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.CommonUtils;
import com.milavo.originsupp.util.ScreenUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.GoldProviderVu;

/**
 * 金牌供应商
 *
 */
public class GoldProviderHasBuyActivity extends BaseActivity implements GoldProviderVu, View.OnClickListener {

	private GoldProviderPresenter goldProviderPresenter = null;
	private Button publish_goods_btn;
	private Button find_buyer_btn;
	private ScrollView scroll_view;
	private TextView validity_date;

	private ImageView floating_btn;
	/**
	 * Written when scrolling stops, holding the resting offset.
	 */
	private int scrollY = 0;//标记上一次滑动位置
	/**
	 * First child of the ScrollView; its measured height is the full scrollable content height.
	 */
	private View contentView;//被监听的视图

	private String validityDate = "";

	@Override
	protected void getBundleExtras(Bundle mBundle) {
		if (mBundle != null) {
			// Fallback expiry used only when the logged-in user has no expiry time.
			validityDate = mBundle.getString("validity_date");
		}
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_gold_provider_buy;
	}

	@Override
	protected View getLoadingTargetView() {
		return scroll_view;
	}

	@Override
	protected void initViewsAndEvents() {
		goldProviderPresenter = new GoldProviderPresenterImpl(this, this);
		goldProviderPresenter.getTitle();
		goldProviderPresenter.tongjiGoldProvider();

		scroll_view = (ScrollView) findViewById(R.id.scroll_view);
		validity_date = (TextView) findViewById(R.id.validity_date);//有效期
		publish_goods_btn = (Button) findViewById(R.id.publish_goods_btn);
		find_buyer_btn = (Button) findViewById(R.id.find_buyer_btn);
		floating_btn = (ImageView) findViewById(R.id.floating_btn);
		floating_btn.setOnClickListener(this);
		floating_btn.setVisibility(View.GONE);
		publish_goods_btn.setOnClickListener(this);
		find_buyer_btn.setOnClickListener(this);

		LoginDTO loginDTO = AccountHelper.getUser();
		// The account's expiry takes priority over the launch extra; if both are missing, the
		// label shows the prefix with whatever validityDate holds.
		if (loginDTO != null && !CommonUtils.isEmpty(loginDTO.getExpireTime())) {
			validityDate = loginDTO.getExpireTime();
		}
		validity_date.setText("有效期至： " + validityDate);

		// This listener only watches for finger-up; scroll position is read later, once movement
		// has settled.
		scroll_view.setOnTouchListener(new TouchListenerImpl());

		// A ScrollView has one direct child, so getChildAt(0) is the whole content.
		if (null == contentView) {
			contentView = scroll_view.getChildAt(0);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.publish_goods_btn:
			// 判断有无后台小店,提示需要去设置后台小店
			LoginDTO loginDTO = AccountHelper.getUser();
			// With no logged-in user the tap does nothing. With no business id, a toast explains
			// why instead of opening the category screen.
			if (loginDTO != null) {
				if (TextUtils.isEmpty(loginDTO.getBusinessId())) {
					showToast(UIUtils.getString(R.string.share_reson1));
				} else {
					ActivityUtils.startActivity(mContext, GoodCategoryActivity.class, false);
				}
			}

			break;
		case R.id.find_buyer_btn:
			ActivityUtils.startActivity(mContext, PrecisionBuyerActivity.class, false);
			break;
		// 点击回到顶部
		case R.id.floating_btn:
			// Posting the scroll runs it after any pending layout pass on the ScrollView.
			scroll_view.post(new Runnable() {
				@Override
				public void run() {
					scroll_view.fullScroll(ScrollView.FOCUS_UP);
				}
			});
			floating_btn.setVisibility(View.GONE);
			break;
		default:
			break;
		}

		super.onClick(v);
	}

	@Override
	protected boolean isApplyKitKatTranslucency() {
		return false;
	}

	@Override
	protected boolean hideLeftBt() {
		return false;
	}

	@Override
	protected void onEventComming(EventCenter eventCenter) {

	}

	@Override
	protected void onNetworkConnected(NetUtils.NetType type) {
	}

	@Override
	protected void onNetworkDisConnected() {
	}

	@Override
	protected boolean isApplyStatusBarTranslucency() {
		return false;
	}

	@Override
	protected boolean isBindEventBusHere() {
		return false;
	}

	@Override
	protected boolean toggleOverridePendingTransition() {
		return false;
	}

	@Override
	protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
		return null;
	}

	@Override
	protected boolean isShowTitle() {
		return true;
	}

	@Override
	protected boolean isInitLoadingDialog() {
		return true;
	}

	@Override
	public void showMsg(String msg) {
		showToast(msg);
	}

	@Override
	public void getExpireTime(String expireTime) {
		// An empty value keeps the date already shown rather than blanking it.
		if (!CommonUtils.isEmpty(expireTime)) {
			validity_date.setText("有效期至： " + expireTime);
		}
	}

	//自定义滚动监听事件
	private class TouchListenerImpl implements View.OnTouchListener {
		private int lastY = 0;
		/**
		 * Arbitrary message code that tags this listener's polling messages.
		 */
		private int touchEventId = -9983761;
		Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				View scroller = (View) msg.obj;
				if (msg.what == touchEventId) {
					// Two reads 5 ms apart with the same offset mean the fling has stopped.
					// Otherwise it polls again with the new offset. For example, a reading of 1200
					// followed by another 1200 stops polling.
					if (lastY == scroller.getScrollY()) {
						handleStop(scroller);
					} else {
						handler.sendMessageDelayed(handler.obtainMessage(touchEventId, scroller), 5);
						lastY = scroller.getScrollY();
					}
				}
			}
		};

		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
				// Starts polling on finger-up, since a fling can keep moving after release.
				handler.sendMessageDelayed(handler.obtainMessage(touchEventId, view), 5);
			}
			// Returning false lets the ScrollView still receive the touch and scroll normally.
			return false;
		}

		private void handleStop(Object view) {
			ScrollView scroller = ((ScrollView) view);
			scrollY = scroller.getScrollY();
			doOnBorderListener();
		}

	}

	//滚动到底部回调
	private void doOnBorderListener() {

		if (contentView != null && contentView.getMeasuredHeight() <= (scroll_view.getScrollY() + scroll_view.getHeight())) {
			floating_btn.setVisibility(View.VISIBLE);
		} else {
			if (floating_btn.getScrollY() == 0) {
				floating_btn.setVisibility(View.GONE);
			}
		}

		// The final visibility is set here from whether the offset exceeds one screen height. With
		// a 1920 px screen, a resting offset of 2000 shows the button and 1500 hides it.
		if (scroll_view.getScrollY() > ScreenUtils.getScreenHeight(mContext)) {
			floating_btn.setVisibility(View.VISIBLE);
		} else {
			floating_btn.setVisibility(View.GONE);
		}
	}
}
