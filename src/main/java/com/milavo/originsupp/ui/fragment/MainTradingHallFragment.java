/*
 * Hosts the trading hall as a tab strip bound to a pager of item fragments. The presenter is
 * created and initialized during view setup, and it calls back either showNotLoginView, whose
 * retry opens the login screen, or initializePagerViews, which builds the pages. Each page change
 * hides the keyboard and notifies the selected item fragment. A "tag_update_make_price" bus event
 * jumps to the second tab, passes the update on under another tag and confirms with a toast.
 */
package com.milavo.originsupp.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.milavo.originsupp.R;
import com.milavo.originsupp.adapter.MainGoodsVpAdapter;
import com.milavo.originsupp.base.BaseLazyFragment;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.presenter.MainTradingHallPresenter;
import com.milavo.originsupp.presenter.impl.MainTradingHallPresenterImpl;
import com.milavo.originsupp.ui.activity.LoginActivity;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.KeyBoardUtils;
import com.milavo.originsupp.vu.MainTradingHallVu;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MainTradingHallFragment extends BaseLazyFragment implements MainTradingHallVu, ViewPager.OnPageChangeListener{

    private SlidingTabLayout main_trading_hall_tab_tl = null;

    private ViewPager main_trading_hall_content_vp = null;

    private MainGoodsVpAdapter fragmentPagerAdapter = null;

    private LinearLayout load_not_login_container3 = null;

    private TextView load_not_login_retry_tv3 = null;

    private LinearLayout main_trading_ll = null;

    /**
     * Used as both key and value in the login bundle, so LoginActivity can tell that the login
     * started from this screen.
     */
    public static final String TRADING_FRAGMENT = "trading_fragment";//从交易页面登录

    //选择Tab0-Tab2
    public static final int TAB_QUOTE_WAITING = 0;

    /**
     * These are tab indices. addGoods selects index 1 with a literal, which matches this constant.
     */
    public static final int TAB_QUOTE_HAD = 1;

    public static final int TAB_FINISHED = 2;

    private MainTradingHallPresenter mainTradingHallPresenter = null;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_main_trading_hall;
    }

    @Override
    protected void initViewsAndEvents() {

        main_trading_hall_tab_tl = (SlidingTabLayout) findViewById(R.id.main_trading_hall_tab_tl);

        main_trading_hall_content_vp = (ViewPager) findViewById(R.id.main_trading_hall_content_vp);

        load_not_login_container3 = (LinearLayout) findViewById(R.id.load_not_login_container3);

        load_not_login_retry_tv3 = (TextView) findViewById(R.id.load_not_login_retry_tv3);

        main_trading_ll = (LinearLayout) findViewById(R.id.main_trading_ll);

        load_not_login_retry_tv3.setOnClickListener(this);

        mainTradingHallPresenter = new MainTradingHallPresenterImpl(this, mContext);

        // This must come after the views are looked up, because the presenter's callbacks set
        // their visibility or attach the pager.
        mainTradingHallPresenter.initialized();

        main_trading_hall_content_vp.addOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.load_not_login_retry_tv3:
                Bundle bundle = new Bundle();
                bundle.putString(TRADING_FRAGMENT, TRADING_FRAGMENT);
                ActivityUtils.startActivity(mContext, LoginActivity.class, bundle, false);

                break;

            default:
                break;
        }
    }

    public static MainTradingHallFragment getInstance() {
        MainTradingHallFragment fragment = new MainTradingHallFragment();

        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected View getLoadingTargetView() {
        // No loading overlay target is given here, and isInitLoadingDialog returns false.
        return null;
    }

    @Override
    public void showNotLoginView(int visibility, int isHide) {
        // The two visibilities are set independently: the login prompt takes the first value and
        // the trading content takes the second.
        load_not_login_container3.setVisibility(visibility);
        main_trading_ll.setVisibility(isHide);
    }

    @Override
    public void initializePagerViews(List<BaseLazyFragment> fragmentList, List<String> tabTitle) {
        fragmentPagerAdapter = new MainGoodsVpAdapter(getFragmentManager(), fragmentList, tabTitle);
        // Keeps every page alive off screen. For example, 3 fragments give a limit of 2, so no
        // page is destroyed while swiping.
        main_trading_hall_content_vp.setOffscreenPageLimit(fragmentList.size()-1);
        main_trading_hall_content_vp.setAdapter(fragmentPagerAdapter);
        main_trading_hall_tab_tl.setViewPager(main_trading_hall_content_vp);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The cast requires every pager item to be a MainTradingHallTypeItemFragment. Any other
        // type would throw on selection.
        KeyBoardUtils.getInstance().hidKeyBoard(mContext);
        ((MainTradingHallTypeItemFragment) fragmentPagerAdapter.getItem(position)).changePageSlide();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Subscriber(tag = "tag_update_make_price")
    public void addGoods(EventCenter eventCenter) {
        // The pager and the tab strip are both moved to index 1 so the indicator matches the shown
        // page.
        main_trading_hall_content_vp.setCurrentItem(1);
        main_trading_hall_tab_tl.setCurrentTab(1);
        // Passes the update on under a new tag so that subscribers of that tag can refresh their
        // list.
        EventBus.getDefault().post(new EventCenter(), "tag_update_make_price_list_from_add");
        showToast("提交报价成功");
    }

    @Override
    protected boolean isInitLoadingDialog() {
        return false;
    }
}
