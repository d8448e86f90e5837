/*
 * Shows the goods handed in through the "selectGoodLists" extra as a checkable list, lets the user
 * tick items one by one or all at once through a header checkbox, and removes the ticked ones when
 * the title's right button is pressed. Selection lives in each item's is_select flag, which the
 * header listener, the adapter callback click and the delete handler all read or write on the
 * shared goodManageList. After each delete, unSelectedList takes the adapter's data, and leaving
 * by the back key or the left title button returns it as "unSelectGoodLists" with RESULT_OK.
 */
package com.milavo.originsupp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ListView;
import android.widget.TextView;

import com.milavo.originsupp.R;
import com.milavo.originsupp.adapter.GoodManageListAdapter;
import com.milavo.originsupp.base.BaseActivity;
import com.milavo.originsupp.base.BaseAppCompatActivity;
import com.milavo.originsupp.bean.SelectedGoodBean;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.http.dto.GoodsDTO.ProductListEntity;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.presenter.GoodManagerPresenter;
import com.milavo.originsupp.presenter.impl.GoodManagerPresenterImpl;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.GoodManagerVu;

import java.util.ArrayList;
import java.util.List;

/**
 * @category 需求列表的管理
 */
public class GoodManagerActivity extends BaseActivity implements GoodManagerVu, GoodManageListAdapter.OnGoodListItemClick {

    private ListView goods_manage_lv = null;              //需求列表

    private GoodManageListAdapter goodManageAdapter = null;    //适配器
    private View headerView = null;
    private CheckBox head_is_checked = null;                     //listView的头部的CheckBox
    /**
     * Backing list for the adapter; every selection change and deletion works on this list.
     */
    private List<ProductListEntity> goodManageList = null;  //需求列表
    /**
     * List sent back on exit; it keeps the empty list from initViewsAndEvents until the adapter
     * has at least one row.
     */
    private List<ProductListEntity> unSelectedList = null;  //需求列表
    private GoodManagerPresenter goodManagerPresenter = null; //Presenter
    private Bundle bundle = null;
    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean hideLeftBt() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        bundle = extras;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_good_manage;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    @Override
    protected View getLoadingTargetView() {
        return goods_manage_lv;
    }

    @Override
    protected void initViewsAndEvents() {
        goodManagerPresenter = new GoodManagerPresenterImpl(this,this);
        goodManagerPresenter.getTitle();
        goodManageList = new ArrayList<ProductListEntity>();
        unSelectedList = new ArrayList<ProductListEntity>();
        // bundle is the extras saved by getBundleExtras and is dereferenced here, so the screen
        // needs extras to start.
        SelectedGoodBean selectedGoodBean = (SelectedGoodBean) bundle.getSerializable("selectGoodLists");
        goods_manage_lv = (ListView) findViewById(R.id.goods_manage_lv);
        LayoutInflater inflater= LayoutInflater.from(mContext);
        // Inflated with the ListView as parent but not attached, so it gets its layout params; it
        // is then added as a list header, not as an adapter row.
        headerView = inflater.inflate(R.layout.item_good_manage_list_header, goods_manage_lv, false);
        head_is_checked = (CheckBox) headerView.findViewById(R.id.head_is_checked);
        head_is_checked.setOnCheckedChangeListener(checkedChangeListener);
        TextView order_time = (TextView) headerView.findViewById(R.id.order_time);
        order_time.setText("");
        goods_manage_lv.addHeaderView(headerView);
        if(selectedGoodBean!=null){
         goodManageList = selectedGoodBean.getSelectGoods();
        }else{
            headerView.setVisibility(View.GONE);
        }
        goodManageAdapter = new GoodManageListAdapter(mContext, goodManageList,this);
        goods_manage_lv.setAdapter(goodManageAdapter);
        // If the adapter is empty, unSelectedList stays the empty list and that is what gets
        // returned.
        if(goodManageAdapter.getCount()!=0){
            unSelectedList = goodManageAdapter.getData();
        }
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
        // Used for its side effect: each time the base asks whether to show the title, the right
        // button is labelled delete.
        showRightBttton(UIUtils.getString(R.string.delete));
        return true;
    }

    @Override
    protected boolean isInitLoadingDialog() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_common_title_left_tv:
                backPressHandleMet();
                break;
            case R.id.base_common_title_right_tv://完成（删除）
                List<ProductListEntity> selectedGoodList = new ArrayList<ProductListEntity>();
                // Collects the ticked items first, because removing them from goodManageList
                // inside this loop would shift the indexes.
                for (int i = 0; i < goodManageList.size(); i++) {
                    if (goodManageList.get(i).is_select()) {
                        selectedGoodList.add(goodManageList.get(i));
                    }
                }
                // A checked header with every item still selected means the removal below empties
                // the list, so the header and delete button are hidden.
                if(head_is_checked.isChecked() && selectedGoodList.size() == goodManageList.size()){
                    headerView.setVisibility(View.GONE);
                    findViewById(R.id.base_common_title_right_tv).setVisibility(View.INVISIBLE);
                }
                // With nothing ticked, only a toast is shown and the list is left unchanged.
                if (selectedGoodList.size() == 0) {
                    showToast("请至少选中一个商品");
                } else {
                    goodManageList.removeAll(selectedGoodList);
                    selectedGoodList.clear();
                    goodManageAdapter.notifyDataSetChanged();
                    // selectedGoodList was just cleared, so this holds only when no goods remain:
                    // 5 goods with 2 ticked leaves 3 and keeps the header, while 5 of 5 ticked
                    // leaves 0 and hides it.
                    if (selectedGoodList.size() == goodManageList.size()) {
                        headerView.setVisibility(View.GONE);
                        findViewById(R.id.base_common_title_right_tv).setVisibility(View.INVISIBLE);
                    }
                }
                if(goodManageAdapter.getCount()!=0){
                    unSelectedList = goodManageAdapter.getData();
                }
                break;
            default:
                break;
        }
        // Runs for every click after the cases above, so the base class still sees the left and
        // right title clicks.
        super.onClick(v);
    }

    /**
     * 头部checkbox监听
     */
    private OnCheckedChangeListener checkedChangeListener = new OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // 全选
            if (isChecked) {
                // Ticks every item, then one notify redraws all rows from their flags.
                for (ProductListEntity sb : goodManageList) {
                    sb.setIs_select(true);
                }
                goodManageAdapter.notifyDataSetChanged();
            } else {// 反选
                // Unticking the header clears every flag, so it deselects everything rather than
                // inverting the selection.
                for (ProductListEntity sb : goodManageList) {
                    if (sb.is_select()) {
                        sb.setIs_select(false);
                    }
                }
                goodManageAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * checkbox点击监听
     */
    @Override
    public void click(int position,boolean isChecked) {
        // position indexes goodManageList directly, so the adapter must report data positions; the
        // header checkbox is not updated here.
        goodManageList.get(position).setIs_select(isChecked);
    }

    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }

    /**
     * 监控/拦截/响应系统返回事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // The back key is consumed (returns true) so the result is always set before finishing;
        // other keys go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            backPressHandleMet();
            result =true;
        }
        else{
            result = super.onKeyDown(keyCode,event);
        }
        return result;
    }

    /**
     * 返回按钮操作
     */
    private void backPressHandleMet() {
        // Wraps the remaining list in a new bean so it can travel as a Serializable extra, then
        // calls setResult and finish on mContext.
        SelectedGoodBean selectedGoodBean = new SelectedGoodBean();
        selectedGoodBean.setSelectGoods(unSelectedList);
        Intent intent = new Intent();
        intent.putExtra("unSelectGoodLists", selectedGoodBean);
        mContext.setResult(mContext.RESULT_OK, intent);
        mContext.finish();
    }
}
