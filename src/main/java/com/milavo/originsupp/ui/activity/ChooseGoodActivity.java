/*
 * Lets the user pick one good from a paged, searchable list and hands it back to the caller as the
 * activity result. A ChooseGoodPresenter fetches pages through getProduct(keyword, page) and
 * reports back through showGoodList, setIsLastPage and stopRefreshAndLoadMore. currentPage and
 * currentKeyword remember the active query, so load-more asks for the next page of the same
 * search. Pull-to-refresh restarts at page 1 with no keyword, while the search button restarts at
 * page 1 with the typed text. Tapping a row returns that Record under "goodRecord" with RESULT_OK
 * and closes the screen.
 */
package com.milavo.originsupp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.milavo.originsupp.R;
import com.milavo.originsupp.adapter.ChooseGoodItem;
import com.milavo.originsupp.base.BaseActivity;
import com.milavo.originsupp.base.BaseAppCompatActivity;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.http.dto.CertificationGeogDTO;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.presenter.ChooseGoodPresenter;
import com.milavo.originsupp.presenter.impl.ChooseGoodPresenterImpl;
import com.milavo.originsupp.util.CommonUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.view.ClearEditText;
import com.milavo.originsupp.vu.ChooseGoodVu;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.CommonAdapter;
import kale.adapter.item.AdapterItem;

/**
 * 选择商品的界面
 */
public class ChooseGoodActivity extends BaseActivity implements ChooseGoodVu {

    private MaterialRefreshLayout choose_good_mrl = null;
    private ListView choose_good_lv = null;
    private ChooseGoodPresenter chooseGoodPresenter = null;
    private CommonAdapter goodAdapter = null;
    /**
     * Page of the active query: starts at 1, is reset to 1 by refresh and search, and goes up by
     * one on each load-more.
     */
    private int currentPage = 1;
    private String currentKeyword = "";
    /**
     * Rows shown by the adapter; a refresh result replaces it and a later page is appended, and
     * item clicks index straight into it.
     */
    private List<CertificationGeogDTO.Record> goods = null;
    /**
     * Set by the presenter; load-more checks it before asking for another page.
     */
    private boolean isLastPage = false;
    private ClearEditText search_et = null;
    private TextView search_sure_tv = null;

    @Override
    protected boolean isShowTitle() {
        return true;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean isInitLoadingDialog() {
        return true;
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
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_choose_good;
    }

    @Override
    protected View getLoadingTargetView() {
        return choose_good_mrl;
    }

    @Override
    protected void initViewsAndEvents() {
        chooseGoodPresenter = new ChooseGoodPresenterImpl(ChooseGoodActivity.this, this);

        choose_good_mrl = (MaterialRefreshLayout) findViewById(R.id.choose_good_mrl);
        choose_good_lv = (ListView) findViewById(R.id.choose_good_lv);
        search_et = (ClearEditText) findViewById(R.id.search_et);
        search_et.setHint(UIUtils.getString(R.string.input_goods_name));
        search_sure_tv = (TextView) findViewById(R.id.search_sure_tv);
        search_sure_tv.setOnClickListener(this);

        chooseGoodPresenter.getTitle();
        goods = new ArrayList<CertificationGeogDTO.Record>();
        // Every row uses a ChooseGoodItem, whatever record it holds.
        goodAdapter = new CommonAdapter<CertificationGeogDTO.Record>(goods) {
            @NonNull
            @Override
            public AdapterItem createItem(Object o) {
                return new ChooseGoodItem();
            }
        };
        choose_good_lv.setAdapter(goodAdapter);
        choose_good_mrl.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Turns load-more back on, since it is switched off once the last page has been
                // reached.
                choose_good_mrl.setLoadMore(true);
                currentPage = 1;
                // Refresh passes an empty keyword, so it lists all goods whatever is
                // typed in the search box.
                currentKeyword = "";
                chooseGoodPresenter.getProduct("",currentPage);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                if(isLastPage){
                    // At the last page no request is made: a toast is shown, both spinners are
                    // stopped and load-more is disabled until the next refresh.
                    showToast("已经是最后一页了");
                    stopRefreshAndLoadMore();
                    choose_good_mrl.setLoadMore(false);
                }else{
                    // The page number is advanced before the request, so after page 2 the request
                    // asks for page 3 with the same keyword.
                    currentPage++;
                    chooseGoodPresenter.getProduct(currentKeyword,currentPage);
                }
            }
        });
        // First load: page 1 with no keyword, which lists all goods.
        chooseGoodPresenter.getProduct("",currentPage);

        choose_good_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is used directly as an index into goods.
                CertificationGeogDTO.Record goodRecord = goods.get(position);
                Intent intent = new Intent();
                // Passing the Record as an Intent extra requires it to be Serializable or
                // Parcelable.
                intent.putExtra("goodRecord",goodRecord);
                setResult(RESULT_OK,intent);
                finish();
            }
        });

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
    protected boolean hideLeftBt() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // The base handling runs first, and then the search button is handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.search_sure_tv:
                // When CommonUtils.isEmpty reports the box empty, the hint text is shown as a
                // toast and no search starts.
                if(CommonUtils.isEmpty(search_et.getEditableText().toString())){
                    showToast(UIUtils.getString(R.string.input_goods_name));
                }else{
                    currentPage = 1;
                    currentKeyword = search_et.getEditableText().toString();
                    chooseGoodPresenter.getProduct(currentKeyword, currentPage);
                }
                break;

            default:
                break;
        }
    }


    /**
     * 显示商品列表
     */
    @Override
    public void showGoodList(List<CertificationGeogDTO.Record> recordList,boolean isRefresh){
        // A refresh result replaces the list, and later pages are added to whichever list is
        // current; after either branch, setData gives the adapter that same list.
        if(isRefresh){
            goods = recordList;
        }else{
            goods.addAll(recordList);
        }
        goodAdapter.setData(goods);
        goodAdapter.notifyDataSetChanged();
    }

    @Override
    public void setIsLastPage(boolean isLastPage){
        this.isLastPage = isLastPage;
    }

    /**
     * Ends both the pull-to-refresh and the load-more indicators.
     */
    @Override
    public void stopRefreshAndLoadMore(){
        choose_good_mrl.finishRefresh();
        choose_good_mrl.finishRefreshLoadMore();
    }


    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }
}
