/*
 * Orders tab with a ViewPager of order lists tied to a SlidingTabLayout, plus a not-logged-in
 * panel whose retry text opens LoginActivity. initViewsAndEvents creates MainOrderPresenterImpl,
 * sets a FragmentStatePagerAdapter on the pager and binds the tab strip. The presenter's
 * initialized() runs only on first visibility. The presenter drives the screen through
 * MainOrderVu: showNotLoginView swaps the login panel against the order layout, and
 * initializePagerViews installs a new adapter. Each page is a MainOrderStateFragment built once,
 * cached in a field and given its order status through the "orderStatus" argument.
 */
package com.milavo.originsupp.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.milavo.originsupp.R;
import com.milavo.originsupp.base.BaseLazyFragment;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.presenter.MainOrderPresenter;
import com.milavo.originsupp.presenter.impl.MainOrderPresenterImpl;
import com.milavo.originsupp.ui.activity.LoginActivity;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.Constant;
import com.milavo.originsupp.view.NavitationLayout;
import com.milavo.originsupp.vu.MainOrderVu;

import java.util.List;

/**
 * 订单Fragment
 */
public class MainOrderPageFragment extends BaseLazyFragment implements MainOrderVu {

	public static final String ORDER_FRAGMENT = "order_fragment";

	// 页面维护
	private SlidingTabLayout mSlidingTabLayout = null;

	// 布局警告窗口
	private LinearLayout load_not_login_container = null;
	// 重试按钮TextView
	private TextView load_not_login_retry_tv1 = null;
	// 布局
	private LinearLayout main_orders_ll = null;

	/**
	 * Created in initViewsAndEvents; onFirstUserVisible calls it.
	 */
	private MainOrderPresenter mainOrderPresenter = null;

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.fragment_main_order;
	}

	@Override
	protected void onEventComming(EventCenter eventCenter) {

	}

	@Override
	protected boolean isBindEventBusHere() {
		return true;
	}

	/**
	 * 订单页面
	 **/
	public static MainOrderPageFragment getInstance() {
		MainOrderPageFragment fragment = new MainOrderPageFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	private NavitationLayout navitationLayout;

	private ViewPager viewPager;

	/**
	 * Page fragments are cached in these fields, so a later adapter built in initializePagerViews
	 * hands out the same instances.
	 */
	private MainOrderStateFragment waitPayFragment;

	private MainOrderStateFragment waitshippFragment;

	private MainOrderStateFragment finishshippFragment;

	private MainOrderStateFragment finishFragment;

	private MainOrderStateFragment closeFragment;
	@Override
	protected boolean isInitLoadingDialog() {
		// Returning true asks the base class to set up its loading dialog for this page.
		return true;
	}

	@Override
	protected void onFirstUserVisible() {
		mainOrderPresenter.initialized();
	}

	@Override
	protected void onUserVisible() {

	}

	@Override
	protected void onUserInvisible() {

	}

	@Override
	protected View getLoadingTargetView() {
		// The pager is used as the loading target.
		return viewPager;
	}
	
	@Override
	protected void initViewsAndEvents() {
		mainOrderPresenter = new MainOrderPresenterImpl(this, mContext);
		// The field is filled from the view with id load_not_login_retry_tv3, the same id onClick
		// checks.
		load_not_login_retry_tv1 = (TextView) findViewById(R.id.load_not_login_retry_tv3);
		main_orders_ll = (LinearLayout) findViewById(R.id.main_orders_ll);

		viewPager = (ViewPager) findViewById(R.id.main_order_content_vp);
		mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.main_order_tab_tl);
		// Constant.PAGE_LIMIT pages on each side of the current one stay created while the user
		// swipes.
		viewPager.setOffscreenPageLimit(Constant.PAGE_LIMIT);
		// Child fragment manager is used because the pages are nested inside this fragment.
		FragmentManager fm = getChildFragmentManager();
		viewPager.setAdapter(new MyFragmentAdapter(fm));
		// The tab strip reads its tabs from the pager's adapter, so it is bound after setAdapter.
		mSlidingTabLayout.setViewPager(viewPager);
		// 布局警告窗口
		load_not_login_container = (LinearLayout) findViewById(R.id.load_not_login_order_container);
		// 重新登录
		load_not_login_retry_tv1.setOnClickListener(this);
		
	}
	

	@Override
	public void onClick(View v) {
		// The base-class handler runs before the retry case here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.load_not_login_retry_tv3:
			Bundle bundle = new Bundle();
			// Key and value are both ORDER_FRAGMENT, so the login screen receives this string
			// under that key.
			bundle.putString(ORDER_FRAGMENT, ORDER_FRAGMENT);
			ActivityUtils
					.startActivity(mContext, LoginActivity.class, bundle, false);
			break;

		default:
			break;
		}
	}

	@Override
	public void initializePagerViews(List<BaseLazyFragment> fragments) {
		FragmentManager fm = getChildFragmentManager();
		// 建立适配器
		viewPager.setAdapter(new MyFragmentAdapter(fm));
		mSlidingTabLayout.setViewPager(viewPager);
		
	}

	

	@Override
	public void showNotLoginView(int not_login_view_visiable,
			int content_view_visiable) {
		// Both values go straight to setVisibility, so each must be View.VISIBLE, INVISIBLE or
		// GONE; usually one panel is shown and the other hidden.
		load_not_login_container.setVisibility(not_login_view_visiable);
		main_orders_ll.setVisibility(content_view_visiable);

	}

	/**
	 * viewpager 适配器
	 */

	class MyFragmentAdapter extends FragmentStatePagerAdapter {
		public MyFragmentAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public Fragment getItem(int position) {
			// Positions 0, 1 and 2 give the status fragments for "1", "3" and "8"; swiping to the
			// second tab returns the one built with "3". Any other position returns null.
			Fragment fragment = null;
			Bundle bundle = null;
			switch (position) {
			case 0:
				// The fragment and its arguments are built only on the first request, and later
				// calls return the cached instance.
				if (waitPayFragment == null) {
					bundle = new Bundle();
					waitPayFragment = new MainOrderStateFragment();
					bundle.putString("orderStatus", "1");
					waitPayFragment.setArguments(bundle);
				}
				// 待付款
				fragment = waitPayFragment;
				break;
				
			case 1:
				if (finishFragment == null) {
					bundle = new Bundle();
					finishFragment = new MainOrderStateFragment();
					bundle.putString("orderStatus", "3");
					finishFragment.setArguments(bundle);
				}
				// 已完成
				fragment = finishFragment;
				break;
			case 2:
				if (closeFragment == null) {
					bundle = new Bundle();
					closeFragment = new MainOrderStateFragment();
					bundle.putString("orderStatus", "8");
					closeFragment.setArguments(bundle);
				}
				// 已关闭
				fragment = closeFragment;
				break;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			// The page count and the tab titles both come from Constant.titles, so position n is
			// titled Constant.titles[n].
			return Constant.titles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return Constant.titles[position];
		}
	}
}
