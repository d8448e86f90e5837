/*
 * Shows the goods module: a sliding tab strip bound to a view pager of child fragments, or a
 * not-logged-in prompt in its place. The presenter created in initViewsAndEvents drives the screen
 * through the MainGoodsVu callbacks. initializePagerViews builds the adapter and reveals the root
 * layout, showNotLoginView swaps between the prompt and the content, and updateTabTitle renames a
 * tab. Two event-bus subscribers react to tab-title updates and to newly added goods, switching to
 * the waiting-audit tab or forwarding a refresh notice. All views are looked up in the hosting
 * activity, so initViewsAndEvents must run before any presenter callback or event arrives.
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
import com.milavo.originsupp.event.EventUpdateMainGoodsTabTitle;
import com.milavo.originsupp.event.EventUploadAddGoods;
import com.milavo.originsupp.presenter.MainGoodsPresenter;
import com.milavo.originsupp.presenter.impl.MainGoodsPresenterImpl;
import com.milavo.originsupp.ui.activity.LoginActivity;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.vu.MainGoodsVu;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MainGoodsFragment extends BaseLazyFragment implements MainGoodsVu {
    public static final String GOODS_FRAGMENT = "goods_fragment";

    /**
     * 上架中的tab index
     */
    public static final int TAB_INDEX_SALING = 0;
    /**
     * 卖货仓库的tab index
     */
    public static final int TAB_INDEX_SALE_HOUSE = 1;

    /**
     * Index of the third tab in the first group, which follows the same numbering as the two
     * constants above.
     */
    public static final int TAB_INDEX_SALED = 2;


    /**
     * 全部商品的tab index
     */
    public static final int TAB_INDEX_ALL_OPTION = 0;
    /**
     * 上架中商品的tab index
     */
    public static final int TAB_INDEX_SALING_OPTION = 1;
    /**
     * 待审核商品的tab index
     */
    public static final int TAB_INDEX_WAIT_AUDIT_OPTION = 2;
    /**
     * 已下架商品的tab index
     */
    public static final int TAB_INDEX_SOLD_OUD_OPTION = 3;

    /**
     * 商品模块tab
     */
    private SlidingTabLayout main_goods_tab_tl = null;
    /**
     * 商品模块内容
     */
    private ViewPager main_goods_content_vp = null;
    /**
     * 商品模块的逻辑处理接口
     */
    private MainGoodsPresenter mainGoodsPresenter = null;
    /**
     * viewpager的适配器
     */
    private MainGoodsVpAdapter fragmentPagerAdapter = null;
    /**
     * 未登录提示信息的界面
     */
    private LinearLayout load_not_login_container = null;
    /**
     * 未登录后的登陆按钮
     */
    private TextView load_not_login_retry_tv1 = null;
    /**
     * 界面的根布局
     */
    private LinearLayout main_goods_ll = null;


    @Override
    protected void onFirstUserVisible() {
        // The presenter was already initialized in initViewsAndEvents, so it is initialized again
        // when the page first becomes visible.
        mainGoodsPresenter.initialized();
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected View getLoadingTargetView() {
        // The base class is handed the pager as the view to cover while loading, so the tab strip
        // stays visible.
        return main_goods_content_vp;
    }

    @Override
    protected void initViewsAndEvents() {
        mainGoodsPresenter = new MainGoodsPresenterImpl(this, mContext);
        // The views are found through mContext rather than this fragment's own view, so they must
        // exist in the hosting activity's layout by now.
        load_not_login_container = (LinearLayout) mContext.findViewById(R.id.load_not_login_container);
        load_not_login_retry_tv1 = (TextView) mContext.findViewById(R.id.load_not_login_retry_tv1);
        main_goods_tab_tl = (SlidingTabLayout) mContext.findViewById(R.id.main_goods_tab_tl);
        main_goods_content_vp = (ViewPager) mContext.findViewById(R.id.main_goods_content_vp);
        //获得根布局
        main_goods_ll = (LinearLayout) mContext.findViewById(R.id.main_goods_ll);
        // The presenter is initialized only after every view field is assigned, because its
        // callbacks write straight to those fields.
        mainGoodsPresenter.initialized();
        load_not_login_retry_tv1.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.load_not_login_retry_tv1:
                Bundle bundle = new Bundle();
                // The extra uses GOODS_FRAGMENT as both key and value, so the login screen
                // receives a marker naming this fragment as the caller.
                bundle.putString(GOODS_FRAGMENT, GOODS_FRAGMENT);
                ActivityUtils.startActivity(mContext, LoginActivity.class,bundle,false);
                break;
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_main_goods;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        // The tagged @Subscriber methods below only receive events while this fragment is
        // registered with the event bus.
        return true;
    }

    @Override
    protected boolean isInitLoadingDialog() {
        return false;
    }

    /**
     * 初始化fragment
     *
     * @return 新的MainGoodsFragment
     */
    public static MainGoodsFragment getInstance() {
        MainGoodsFragment sf = new MainGoodsFragment();
        Bundle bundle = new Bundle();
        // The arguments bundle is empty and exists only so the fragment has arguments set.
        sf.setArguments(bundle);
        return sf;
    }

    /**
     * 初始化商品模块的view
     *
     * @param fragments 各tab对应的fragment
     * @param titles    各tab的标题
     */
    @Override
    public void initializePagerViews(List<BaseLazyFragment> fragments, List<String> titles) {
        fragmentPagerAdapter = new MainGoodsVpAdapter(getFragmentManager(), fragments, titles);
        // The limit keeps every other page alive; with 4 fragments the limit is 3, so none is
        // destroyed while swiping.
        main_goods_content_vp.setOffscreenPageLimit(fragments.size() - 1);
        main_goods_content_vp.setAdapter(fragmentPagerAdapter);
        // The tab strip builds its tabs from the adapter's titles, so the adapter must be set on
        // the pager before this call.
        main_goods_tab_tl.setViewPager(main_goods_content_vp);
        //初始化由隐藏到显示
        main_goods_ll.setVisibility(View.VISIBLE);
    } 
    
    /**
     * 更新指定tab的标题
     * @param index         从左往右的tab的角标,index
     * @param content       tab显示的标题
     */
    @Override
    public void updateTabTitle(int index, String content) {
        // The adapter is created in initializePagerViews, so that callback must have run before
        // any title update.
        fragmentPagerAdapter.updateTitle(index, content);

    }

    /**
     * 用户未登陆 显示未登陆的提示页
     * @param not_login_view_visiable 未登陆提示页V
     * @param content_view_visiable   内容页面
     */
    @Override
    public void showNotLoginView(int not_login_view_visiable, int content_view_visiable) {
        // Both arguments are View visibility constants such as VISIBLE or GONE, applied as given.
        load_not_login_container.setVisibility(not_login_view_visiable);
        main_goods_ll.setVisibility(content_view_visiable);
    }

    /**
     * 直接更新对应position的界面
     * @param updateMainGoodsTabTitle 标题更新事件
     */
    @Subscriber(tag = "tag_update_title")
    private void updateTabTitle(EventUpdateMainGoodsTabTitle updateMainGoodsTabTitle) {
        updateTabTitle(updateMainGoodsTabTitle.getIndex(), updateMainGoodsTabTitle.getTitle());
        if (updateMainGoodsTabTitle.isAddGoods()){
            //跳转到待审核tab
            main_goods_content_vp.setCurrentItem(MainGoodsFragment.TAB_INDEX_WAIT_AUDIT_OPTION);
            // If the tab strip has no tabs yet, it is bound to the pager again so the selection
            // below has a tab to move to.
            if(main_goods_tab_tl.getTabCount() == 0 ){
                main_goods_tab_tl.setViewPager(main_goods_content_vp);
            }
            // The tab strip is moved together with the pager so the highlighted tab matches the
            // page just shown at index 2.
            main_goods_tab_tl.setCurrentTab(MainGoodsFragment.TAB_INDEX_WAIT_AUDIT_OPTION);
            main_goods_tab_tl.notifyDataSetChanged();
        }else{
            // The strip is redrawn in both branches so the new title passed to the adapter becomes
            // visible.
            main_goods_tab_tl.notifyDataSetChanged();
        }

    }

    /**
     * 添加商品后显示界面并通知“待审核”界面
     * @param eventUploadAddGoods 添加商品事件
     */
    @Subscriber(tag = "tag_update_goods")
    public void addGoods(EventUploadAddGoods eventUploadAddGoods){
        main_goods_ll.setVisibility(View.VISIBLE);

        //如果有添加货物，通知“待审核”界面刷新数据
        EventBus.getDefault().post(new EventUploadAddGoods(true),"tag_update_wait_audit");
    }
}
