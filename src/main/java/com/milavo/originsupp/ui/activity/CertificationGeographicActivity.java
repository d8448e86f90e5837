/*
 * Shows geographic certifications as swipeable tabs backed by fragments. In initViewsAndEvents the
 * presenter is created, the tab strip and pager are bound, and then initialized is called. The
 * presenter delivers the fragments and tab names through initializePagerViews, which connects an
 * adapter, the ViewPager and the SlidingTabLayout. The title bar's right "add" button opens
 * CertifGeogragEditActivity.
 */
package com.milavo.originsupp.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.milavo.originsupp.R;
import com.milavo.originsupp.adapter.MainGoodsVpAdapter;
import com.milavo.originsupp.base.BaseActivity;
import com.milavo.originsupp.base.BaseAppCompatActivity;
import com.milavo.originsupp.base.BaseLazyFragment;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.presenter.CertificationGeographicPresenter;
import com.milavo.originsupp.presenter.impl.CertificationGeographicPresenterImpl;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.CertificationGeographicVu;

import java.util.List;

/**
 * 地理认证列表界面
 */
public class CertificationGeographicActivity extends BaseActivity implements CertificationGeographicVu {
    /**
     * Created in initViewsAndEvents before the views are looked up. Its initialized call comes
     * only after both pager views are bound.
     */
    private CertificationGeographicPresenter certificationGeographicPresenter = null;
    /** 成员变量view */
    private SlidingTabLayout certifi_geog_stl = null;// tablayout
    private ViewPager certifi_geog_vp = null;// vp
    /** 成员变量data */
    private MainGoodsVpAdapter fragmentPagerAdapter = null;

    /**
     * Index constants for the three tabs: 0, 1 and 2. They are not read anywhere in this class.
     */
    public static final int TAB_INDEX_HAVING = 0; // 认证中
    public static final int TAB_INDEX_HAD = 1; // 已认证
    public static final int TAB_INDEX_REJECT = 2;// 被驳回

    /*
     * (non-Javadoc)
     * 
     * @see com.milavo.originsupp.base.BaseActivity#isApplyKitKatTranslucency()
     */
    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.milavo.originsupp.base.BaseActivity#hideLeftBt()
     */
    @Override
    protected boolean hideLeftBt() {
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.milavo.originsupp.base.BaseActivity#getBundleExtras(android.os.Bundle)
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.milavo.originsupp.base.BaseActivity#getContentViewLayoutID()
     */
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_certification_geographic;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.milavo.originsupp.base.BaseActivity#onEventComming(com.milavo.originsupp.event.EventCenter)
     */
    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.milavo.originsupp.base.BaseActivity#getLoadingTargetView()
     */
    @Override
    protected View getLoadingTargetView() {
        // The base class attaches its loading view to the pager.
        return certifi_geog_vp;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.milavo.originsupp.base.BaseActivity#initViewsAndEvents()
     */
    @Override
    protected void initViewsAndEvents() {
        certificationGeographicPresenter = new CertificationGeographicPresenterImpl(this, this);
        certificationGeographicPresenter.getTitle();
        certifi_geog_stl = (SlidingTabLayout)findViewById(R.id.certifi_geog_stl);
        certifi_geog_vp = (ViewPager)findViewById(R.id.certifi_geog_vp);
        // Called last because initializePagerViews uses certifi_geog_vp and certifi_geog_stl,
        // which must be bound by then.
        certificationGeographicPresenter.initialized();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.milavo.originsupp.base.BaseActivity#onNetworkConnected(com.milavo.originsupp.netstatus.NetUtils.NetType)
     */
    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.milavo.originsupp.base.BaseActivity#onNetworkDisConnected()
     */
    @Override
    protected void onNetworkDisConnected() {
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.milavo.originsupp.base.BaseActivity#isApplyStatusBarTranslucency()
     */
    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.milavo.originsupp.base.BaseActivity#isBindEventBusHere()
     */
    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.milavo.originsupp.base.BaseActivity#toggleOverridePendingTransition()
     */
    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.milavo.originsupp.base.BaseActivity#getOverridePendingTransitionMode
     * ()
     */
    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.milavo.originsupp.base.BaseActivity#isShowTitle()
     */
    @Override
    protected boolean isShowTitle() {
        // Besides enabling the title bar, this shows its right button with the "add" text, and
        // onClick handles that button.
        showRightBttton(UIUtils.getString(R.string.add));
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.milavo.originsupp.base.BaseActivity#isInitLoadingDialog()
     */
    @Override
    protected boolean isInitLoadingDialog() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // The base handling runs first for every click. This class then reacts only to the right
        // title button.
        super.onClick(v);
        switch (v.getId()) {
        case R.id.base_common_title_right_tv:
            Bundle bundle = new Bundle();
            // The edit screen is opened with typePage set to 0 in its extras.
            bundle.putInt("typePage", 0);
            ActivityUtils.startActivity(CertificationGeographicActivity.this, CertifGeogragEditActivity.class, bundle, false);
            break;
        default:
            break;
        }
    }

    @Override
    public void initializePagerViews(List<BaseLazyFragment> fragments, List<String> tabNames) {
        fragmentPagerAdapter = new MainGoodsVpAdapter(getSupportFragmentManager(), fragments, tabNames);
        // Setting the offscreen limit to the fragment count keeps every tab's fragment alive. With
        // three fragments, switching between tabs never destroys a page's view.
        certifi_geog_vp.setOffscreenPageLimit(fragments.size());
        certifi_geog_vp.setAdapter(fragmentPagerAdapter);
        // Linked after setAdapter so the tab strip can build its tabs from the adapter's pages and
        // titles.
        certifi_geog_stl.setViewPager(certifi_geog_vp);
    }
}
