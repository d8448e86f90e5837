/*
 * Runs a two-pane picker of on-sale goods: a list of types, and the products of one type or of all
 * types, where each product carries its own checked flag. toGetSaingGoodsList starts the load.
 * onSuccess fills both lists and pre-checks products whose IDs came in through setSelectedGood.
 * The click handlers keep the type highlight and the select-all box in step with those flags.
 * selectAllFinish gathers the checked products from every type and returns them to the calling
 * activity. initRecyclerView must run before any result arrives, because it creates the adapters
 * that the other methods update.
 */
package com.milavo.originsupp.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.R;
import com.milavo.originsupp.adapter.OnSaingContentItem;
import com.milavo.originsupp.adapter.OnSaingTypeItem;
import com.milavo.originsupp.bean.SelectedGoodBean;
import com.milavo.originsupp.http.dto.GoodsDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.interactor.OnSalingInteractor;
import com.milavo.originsupp.interactor.impl.OnSalingInteractorImpl;
import com.milavo.originsupp.presenter.OnSalingPresenter;
import com.milavo.originsupp.ui.activity.OnSalingActivity;
import com.milavo.originsupp.util.NetworkUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.view.RcvAdapterWrapper;
import com.milavo.originsupp.view.SpaceItemDecoration;
import com.milavo.originsupp.vu.OnSalingVu;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.CommonRcvAdapter;
import kale.adapter.item.AdapterItem;

/**
 * Description:在售商品选择P层实现类
 */
public class OnSalingPresenterImpl implements OnSalingPresenter, BaseMultiLoadedListener{

    private Context mContext = null;
    private OnSalingVu onSalingVu = null;
    private OnSalingInteractor onSalingInteractor = null;
    private SelectedGoodBean selectedGoodBean = null;
    //已选在售商品的id
    private ArrayList<Integer> selectedProductIDs = new ArrayList<Integer>();
	
    private CommonRcvAdapter typeRcvAdapter;
    private CommonRcvAdapter contentRcvAdapter = null;
    private List<GoodsDTO> goodsTypeList = null;
    /**
     * goodsContentList points at whichever products are on screen and holds the same entity
     * objects as the type lists, so a setChecked made through either list is seen by both.
     */
    private List<GoodsDTO.ProductListEntity> goodsContentList = null;
    /**
     * Index into goodsTypeList of the type whose products are shown; it starts at 0 to match the
     * first type being checked by default.
     */
    private int currentSelectIndex = 0;

    public OnSalingPresenterImpl(Context context, OnSalingVu onSalingVu) {
        this.mContext = context;
        this.onSalingVu = onSalingVu;
        this.onSalingInteractor = new OnSalingInteractorImpl(this);

    }

    @Override
	public void initRecyclerView(RecyclerView typeRV, RecyclerView contentRV, View headView) {
        goodsTypeList = new ArrayList<>();
        goodsContentList = new ArrayList<>();

        // Both adapters start on these empty lists; later data reaches them only through setData,
        // because the fields are reassigned to other list objects.
        typeRcvAdapter = new CommonRcvAdapter<GoodsDTO>(goodsTypeList) {
            @Override
            @NonNull
            public AdapterItem createItem(Object type) {
                // Items cast the context to OnSalingActivity, so this presenter only works when it
                // is built with that activity.
                return new OnSaingTypeItem((OnSalingActivity) mContext);
            }
        };

        contentRcvAdapter = new CommonRcvAdapter<GoodsDTO.ProductListEntity>(goodsContentList){
            @NonNull
            @Override
            public AdapterItem createItem(Object type) {
            	
                return new OnSaingContentItem(mContext,(OnSalingActivity)mContext);
            }
        };
        LinearLayoutManager rvlm1 = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        final int spacingInPixels = UIUtils.getContext().getResources().getDimensionPixelSize(R.dimen.dp_5);

        // The content adapter is wrapped so that headView sits above the products; the view
        // receives the wrapper rather than the raw adapter, and the wrapper shares rvlm1 with
        // contentRV.
        RcvAdapterWrapper rcvAdapterWrapper = new RcvAdapterWrapper(contentRcvAdapter,rvlm1);
        rcvAdapterWrapper.setHeaderView(headView);

        LinearLayoutManager rvlm = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        typeRV.setLayoutManager(rvlm);
        contentRV.setLayoutManager(rvlm1);

        contentRV.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        onSalingVu.setRVAdapter(typeRcvAdapter,rcvAdapterWrapper);
    }

    /**
     * 更改当前选中的种类的所有种属项的选择状态
     * @param selectAllCBCheckedState 选中状态
     */
    @Override
	public void onSelectAllCurrentType(boolean selectAllCBCheckedState) {
        // Only the products on screen change; products listed under other types keep their flags.
        if (goodsTypeList.get(currentSelectIndex) != null) {
            for (int i = 0; i < goodsContentList.size(); i++) {
                goodsContentList.get(i).setChecked(selectAllCBCheckedState);
            }
            contentRcvAdapter.setData(goodsContentList);
            contentRcvAdapter.notifyDataSetChanged();
        }
    }

    @Override
	public void selectAllFinish() {

        List<GoodsDTO.ProductListEntity> selectGoods= new ArrayList<>();
        // Walks each type's own product list rather than goodsContentList, so checks made under
        // any type are collected, in type order and then product order.
        for (int i = 0; i < goodsTypeList.size(); i++) {
            if (goodsTypeList.get(i) != null) {
                List<GoodsDTO.ProductListEntity> goodsContentList = goodsTypeList.get(i).getProductList();
                for (int j = 0; j < goodsContentList.size(); j++) {
                    if (goodsContentList.get(j).isChecked()) {
                        selectGoods.add(goodsContentList.get(j));
                    }
                }
            }
        }

        // With nothing checked the screen stays open and shows a prompt; otherwise the selection
        // goes back as the "selectGoodLists" result extra and the activity closes.
        if (selectGoods.size()==0) {
            onSalingVu.showMsg("请选中一个商品后继续");
        } else {
            SelectedGoodBean selectedGoodBean = new SelectedGoodBean();
            selectedGoodBean.setSelectGoods(selectGoods);
            Intent intent = new Intent();
            intent.putExtra("selectGoodLists", selectedGoodBean);
            ((OnSalingActivity)mContext).setResult(Activity.RESULT_OK, intent);
            ((OnSalingActivity)mContext).finish();

        }
    }

    @Override
    public void handleContentClickMet(int position,boolean isChecked,boolean allSelctedCBStatus) {
        goodsContentList.get(position).setChecked(isChecked);
        // 修改是否全选按钮的状态
        if (isChecked && !allSelctedCBStatus) {
            boolean allCBChecked = true;
            for (int i = 0; i < goodsContentList.size(); i++) {
                if (!goodsContentList.get(i).isChecked()) {
                    allCBChecked = false;
                    break;
                }
            }
            if (allCBChecked) {
                onSalingVu.setAllSelectedCBChecked(true);
            }
        }else{
            if (!isChecked) {
                onSalingVu.setAllSelectedCBChecked(false);
            }
        }
    }

    @Override
    public void setSelectedGood(SelectedGoodBean selectedGoodBean) {
        this.selectedGoodBean = selectedGoodBean;
        // IDs are appended, so repeated calls add to the earlier ones; they are read only in
        // onSuccess, so they must be set before the goods list arrives to take effect.
        if (selectedGoodBean != null && selectedGoodBean.getSelectGoods().size()>0) {
            for (int i=0;i<selectedGoodBean.getSelectGoods().size();i++) {
                this.selectedProductIDs.add(selectedGoodBean.getSelectGoods().get(i).getProductId());
            }
        }
    }

    @Override
	public void handleTypeClickMet(int position) {
        //如果选中项不是点中项，则更改选择项
        if(currentSelectIndex!=position){
            // Reached only when a different type is clicked; clicking the current type leaves
            // everything as it is.
            currentSelectIndex = position;

            GoodsDTO goodsDTO = goodsTypeList.get(position);
            // The content list becomes the type's own product list, so flags set on screen land
            // directly on that type's entities.
            goodsContentList = goodsDTO.getProductList();

            //更改所有选项状态
            changeTypeAllSelectedCBMet();

            //修改复选框状态,只能单选
            if (goodsDTO.isChecked()) {
                goodsDTO.setChecked(false);
            }else{
                // Clears every type before checking this one, so only this type title is checked
                // afterwards.
                for (int i = 0; i < goodsTypeList.size(); i++){
                    goodsTypeList.get(i).setChecked(false);
                }
                goodsDTO.setChecked(true);   //只能选择一个类型标题
            }
            typeRcvAdapter.setData(goodsTypeList);
            contentRcvAdapter.setData(goodsContentList);
            typeRcvAdapter.notifyDataSetChanged();
            contentRcvAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 改变全选按钮勾选状态
     */
    private void changeTypeAllSelectedCBMet(){
        // Select-all is on only when every shown product is checked; an empty product list leaves
        // the flag true, so select-all is turned on.
        boolean allCBChecked = true;
        for (int i = 0; i < goodsContentList.size(); i++) {
            if (!goodsContentList.get(i).isChecked()) {
                allCBChecked = false;
                break;
            }
        }
        if (allCBChecked) {
            onSalingVu.setAllSelectedCBChecked(true);
        }else{
            onSalingVu.setAllSelectedCBChecked(false);
        }
    }


    @Override
    public void initialized() {
    }

    @Override
	public void getTitle(int... index) {
		onSalingVu.setTitleMet(onSalingInteractor.getTitle(index));
	}

    @Override
    public void toGetSaingGoodsList() {
        if (!NetworkUtils.isNetworkAvailable()) {
            onSalingVu.setShowNotNetImage(View.VISIBLE);
        }else{
            onSalingVu.setShowNotNetImage(View.GONE);
            // Asks for page 1 for the logged-in user's business; results come back through the
            // listener callbacks below.
            onSalingInteractor.getGoodsList(1,AccountHelper.getUser().getBusinessId());
        }
    }


    @Override
    public void onSuccess(int requestTag, Object data) {
        // Any success hides the service-busy image, whatever the tag.
        onSalingVu.setShowServiceBusyImage(View.GONE);
        if (104 == requestTag) {
            onSalingVu.showContentHeadView(View.VISIBLE);
            List<GoodsDTO> goodDatas = (List<GoodsDTO>) data;
            onSalingVu.isHasSallingData(goodDatas);
            if (goodDatas != null && goodDatas.size() != 0) {
                onSalingVu.setShowNotDataImage(View.GONE);
                // The response list becomes the type list, and the content list starts as a copy
                // of the first type's products that holds the same entity objects.
                goodsTypeList = goodDatas;
                goodsContentList = new ArrayList<>();
                goodsContentList.addAll(goodDatas.get(0).getProductList());
                //默认选中第一个种类
                if (1 <= goodsTypeList.size()) {
                    goodsTypeList.get(0).setChecked(true);
                }



                // 统计所有种类下的商品总数
                int totalGoodsNum = 0;
                for(GoodsDTO goodsDTO:goodDatas){
	            	totalGoodsNum += goodsDTO.getProductList().size();
	            }
	            if(totalGoodsNum ==0){
	            	onSalingVu.showContentRV(View.GONE,View.VISIBLE);
	                onSalingVu.setShowNotDataImage(View.VISIBLE);
	                
	            }else{
	            	onSalingVu.setShowNotDataImage(View.GONE);
		            onSalingVu.showContentRV(View.VISIBLE, View.GONE);
	            }

                   
	            
                // Above 20 products the type list is shown and only the current type's products
                // are listed; at 20 or fewer the type list is hidden and the products of all types
                // are flattened into one list. Example: types with 10, 8 and 7 products total 25,
                // so the first type's 10 are shown; with 5, 4 and 3 all 12 are shown.
                if (totalGoodsNum >20) {
                    onSalingVu.showTypeRV(View.VISIBLE);
                }else{
                	goodsContentList.clear();
                    for(int i=0;i<goodDatas.size();i++){
                    	goodsContentList.addAll(goodDatas.get(i).getProductList());
                    }                   
                    
                    onSalingVu.showTypeRV(View.GONE);
                }
                
                
                //查找selectedGoodLists存在的选择项
                for (int i = 0; i < goodDatas.size(); i++) {
                	// Marking the entities inside the type lists also shows up in
                	// goodsContentList, because it holds the same objects.
                	GoodsDTO goodIndex = goodDatas.get(i);
                    for (int j = 0; j < goodIndex.getProductList().size(); j++) {
                    	GoodsDTO.ProductListEntity goods = goodIndex.getProductList().get(j);
                        if (selectedProductIDs.contains(goods.getProductId())) {
                            goodIndex.getProductList().get(j).setChecked(true);
                        }
                    }
                }

                //改变全选按钮状态
                changeTypeAllSelectedCBMet();

                // The adapters still hold older list objects, so setData has to come before
                // notifyDataSetChanged.
                typeRcvAdapter.setData(goodsTypeList);
                contentRcvAdapter.setData(goodsContentList);
                typeRcvAdapter.notifyDataSetChanged();
                contentRcvAdapter.notifyDataSetChanged();
            }else{
                // A null or empty response hides the product list and shows the no-data image.
                onSalingVu.showContentRV(View.GONE,View.VISIBLE);
                onSalingVu.setShowNotDataImage(View.VISIBLE);
            }
        }
    }

    @Override
    public void onError(String msg) {
        // Errors only show the service-busy image; the message itself is not displayed.
        onSalingVu.setShowServiceBusyImage(View.VISIBLE);
    }

    @Override
    public void onBefore() {
        onSalingVu.showLoadingDialog();
        // The header above the products stays hidden until a tag 104 response succeeds.
        onSalingVu.showContentHeadView(View.GONE);
    }

    @Override
    public void onAfter() {
        onSalingVu.hideLoadingDialog();
    }

    @Override
    public void onExtraError(int requestTag) {

    }
}
