/*
 * Shows a two-pane list of goods: category rows (GoodsDTO) on the left and the selected category's
 * products (ProductListEntity) on the right. A presenter is built with this fragment as its view;
 * every reload goes through toGetSaingGoodsList(3, mode), and the presenter answers through the
 * view callbacks here (showCatagateAndContentData, the setShow*Image visibility setters,
 * setRefreshStatus). Product row buttons call back through the four ProductInfoSoldoutItem
 * interfaces. Price and stock edits go out to PopActivty for a result, and onActivityResult hands
 * the returned value to the presenter together with the productId saved at click time. Success
 * callbacks, pull-down refresh and several tagged EventBus posts all end in another reload.
 */
package com.milavo.originsupp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.MyApp;
import com.milavo.originsupp.R;
import com.milavo.originsupp.adapter.ProductInfoSoldoutItem;
import com.milavo.originsupp.adapter.SalingProductNameItem;
import com.milavo.originsupp.base.BaseLazyFragment;
import com.milavo.originsupp.dialog.ChooseDialog;
import com.milavo.originsupp.dialog.DialogUtils;
import com.milavo.originsupp.dialog.HintDialog;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.event.EventUploadAddGoods;
import com.milavo.originsupp.http.dto.GoodsDTO;
import com.milavo.originsupp.http.dto.GoodsDTO.ProductListEntity;
import com.milavo.originsupp.presenter.MainGoodsChildSalingPresenter;
import com.milavo.originsupp.presenter.impl.MainGoodsChildSoldOutPresenterImpl;
import com.milavo.originsupp.ui.activity.AddShopActivity;
import com.milavo.originsupp.ui.activity.EditGoodsDetailsActivity;
import com.milavo.originsupp.ui.activity.PopActivty;
import com.milavo.originsupp.ui.activity.WebViewActivity;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.NetworkUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.GoodsListSoldoutVu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import kale.adapter.CommonAdapter;
import kale.adapter.item.AdapterItem;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MainGoodsChildWareSoldOutFragment extends BaseLazyFragment implements GoodsListSoldoutVu, ProductInfoSoldoutItem.BtnAlterItem, ProductInfoSoldoutItem.BtnEditItem, ProductInfoSoldoutItem.BtnSoldOutItem, ProductInfoSoldoutItem.OnClickItem {

    /**
     * Pull-down refresh container; setRefreshStatus and the no-shop branch of onRefresh stop its
     * spinner.
     */
    private MaterialRefreshLayout main_goods_saling_mrl = null;
    /**
     * Category list backing the left adapter; showCatagateAndContentData replaces this reference
     * and also calls setData, so the adapter and the field stay in step.
     */
    private List<GoodsDTO> goodsList = null;
    private CommonAdapter goodsNameAdapter;
    private CommonAdapter goodsInfoAdapter;
    private LinearLayout ll_list = null;
    /**
     * Products currently shown on the right; after a category tap it points at that GoodsDTO's own
     * product list.
     */
    private List<ProductListEntity> goodsInfoLists = null;
    private ListView main_goods_child_sold_out_left_categate_lv;
    private ListView main_goods_child_sold_out_right_content_lv;
    /**
     * The three request codes 200, 201 and 202 are distinct, so onActivityResult can tell an edit
     * result from a price or a stock result.
     */
    private final int REQUEST_STOCK = 202;
    /**
     * Passed as the second argument of toGetSaingGoodsList to mark a load started by pull-down
     * refresh.
     */
    public static final int PULL_DOWN_FLASH = 1;
    /**
     * Marks a load that is not a pull-down, such as the first load, a retry button press or a
     * reload after a change.
     */
    public static final int BUTTON_RETRY_FLASH = 0;
    public static final int EDIT_REQUEST = 200;
    public static final int REQUEST_PRICE = 201;
    private MainGoodsChildSalingPresenter goodsListPresenter;
    private int tag;
    /**
     * Set in clickBtnAlterItem and clickBtnSoldOutItem and read later, when the activity result or
     * dialog confirm arrives, so only one pending product is tracked; a second click before that
     * replaces it.
     */
    private String productId = null;
    /**
     * Last value returned by PopActivty, reused for both price and stock results.
     */
    private Double lastValue = null;
    private HintDialog hintDialog = null;
    private LinearLayout load_not_data_sold_out = null;
    private TextView not_data_sold_out_instruct = null;
    private LinearLayout load_not_net_sold_out = null;
    private TextView reload_not_net_sold_out_btn = null;
    private LinearLayout load_service_busy_sold_out = null;
    private TextView reload_service_busy_sold_out_btn = null;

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
        // The loading view is shown over the left category list.
        return main_goods_child_sold_out_left_categate_lv;
    }

    @Override
    protected void initViewsAndEvents() {
        // The presenter receives this fragment as its view, so its callbacks land in the methods
        // below.
        goodsListPresenter = new MainGoodsChildSoldOutPresenterImpl(mContext, this);
        goodsList = new ArrayList<>();
        goodsInfoLists = new ArrayList<>();
        load_not_data_sold_out = (LinearLayout) findViewById(R.id.load_not_data_sold_out);
        not_data_sold_out_instruct = (TextView) findViewById(R.id.not_data_sold_out_instruct);
        not_data_sold_out_instruct.setText("暂无商品");
        load_not_net_sold_out = (LinearLayout) findViewById(R.id.load_not_net_sold_out);
        reload_not_net_sold_out_btn = (TextView) findViewById(R.id.reload_not_net_sold_out_btn);
        // Both retry buttons use this fragment as listener, which routes them into the onClick
        // override.
        reload_not_net_sold_out_btn.setOnClickListener(this);
        load_service_busy_sold_out = (LinearLayout) findViewById(R.id.load_service_busy_sold_out);
        reload_service_busy_sold_out_btn = (TextView) findViewById(R.id.reload_service_busy_sold_out_btn);
        reload_service_busy_sold_out_btn.setOnClickListener(this);
        // These views are looked up through mContext rather than through this fragment's
        // findViewById.
        ll_list = (LinearLayout) mContext.findViewById(R.id.ll_list_sold_out);
        main_goods_saling_mrl = (MaterialRefreshLayout) mContext.findViewById(R.id.main_customer_mrl2);

        main_goods_child_sold_out_left_categate_lv = (ListView) mContext
                .findViewById(R.id.main_goods_child_sold_out_left_categate_lv);
        main_goods_child_sold_out_right_content_lv = (ListView) mContext
                .findViewById(R.id.main_goods_child_sold_out_right_content_lv);
        // Each left row is rendered by SalingProductNameItem from one GoodsDTO.
        goodsNameAdapter = new CommonAdapter<GoodsDTO>(goodsList) {
            @NonNull
            @Override
            public AdapterItem createItem(Object type) {// 创建Item
                return new SalingProductNameItem();
            }
        };
        goodsInfoAdapter = new CommonAdapter<ProductListEntity>(goodsInfoLists) {
            @NonNull
            @Override
            public AdapterItem createItem(Object type) {// 创建Item
                // The fragment is passed four times, as the alter, edit, sold-out and row-click
                // handler for each product row.
                return new ProductInfoSoldoutItem(mContext, MainGoodsChildWareSoldOutFragment.this, MainGoodsChildWareSoldOutFragment.this,
                        MainGoodsChildWareSoldOutFragment.this, MainGoodsChildWareSoldOutFragment.this);
            }
        };
        main_goods_child_sold_out_left_categate_lv.setAdapter(goodsNameAdapter);
        main_goods_child_sold_out_right_content_lv.setAdapter(goodsInfoAdapter);
        // Tapping a category swaps the right list to that category's products without a network
        // call.
        main_goods_child_sold_out_left_categate_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                /**
                 * 目的list
                 */
                goodsInfoLists = goodsList.get(position).getProductList();
                /**
                 * 更新数据
                 */
                goodsInfoAdapter.setData(goodsInfoLists);

                /**
                 * 更新显示
                 */
                goodsInfoAdapter.notifyDataSetChanged();
            }
        });

        // 传递时间监听回调函数
        main_goods_saling_mrl.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // An empty business id means no shop exists yet: a dialog offers to open
                // AddShopActivity, the spinner is stopped so it does not keep spinning, and no
                // load is made.
                if ("".equals(AccountHelper.getUser().getBusinessId())) {
                    DialogUtils.getInstance().createChooseDialog(mContext, UIUtils.getString(R.string.create_shop_information), UIUtils.getString(R.string.sure), UIUtils.getString(R.string.cancel)).setConfirmClickListener(new ChooseDialog.OnZxxClickListener() {
                        @Override
                        public void onClick(ChooseDialog dialog) {
                            dialog.dismiss();
                            ActivityUtils.startActivity(mContext, AddShopActivity.class,
                                    false);
                        }
                    }).show();
                    main_goods_saling_mrl.finishRefresh();
                    return;
                }
                // The post reaches every subscriber of this tag, including updateGoodsWaresold
                // below when this fragment is registered on the bus.
                EventBus.getDefault().post(new EventUploadAddGoods(), "tag_update_all_pager_data");
                // Every load in this class passes 3 as the first argument; only the mode varies.
                goodsListPresenter.toGetSaingGoodsList(3, PULL_DOWN_FLASH);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            }
        });
        // initialized is called before the first load is requested.
        goodsListPresenter.initialized();
        goodsListPresenter.toGetSaingGoodsList(3, BUTTON_RETRY_FLASH);
    }

    @Override
    public void onClick(View v) {
        // Both retry buttons check the network first and differ only in the toast shown when it is
        // down; an early return also skips super.onClick.
        switch (v.getId()) {
            case R.id.reload_not_net_sold_out_btn:
                if (!NetworkUtils.isNetworkAvailable()) {
                    showToast(UIUtils.getString(R.string.check_net_reload));
                    return;
                }
                goodsListPresenter.toGetSaingGoodsList(3, BUTTON_RETRY_FLASH);
                break;

            case R.id.reload_service_busy_sold_out_btn:
                if (!NetworkUtils.isNetworkAvailable()) {
                    showToast(UIUtils.getString(R.string.service_busy));
                    return;
                }
                goodsListPresenter.toGetSaingGoodsList(3, BUTTON_RETRY_FLASH);
                break;
        }
        // Ids not handled above still reach the base class here.
        super.onClick(v);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_goods_sold_out;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected boolean isInitLoadingDialog() {
        return true;
    }

    @Override
    public void setRefreshStatus() {
        main_goods_saling_mrl.finishRefresh();
    }

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static MainGoodsChildWareSoldOutFragment getInstance() {
        final MainGoodsChildWareSoldOutFragment fragment = new MainGoodsChildWareSoldOutFragment();
        final Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }

    @Override
    public void setLeftListViewVisiableMet(int visiable) {
        main_goods_child_sold_out_left_categate_lv.setVisibility(visiable);
    }

    @Override
    public void isHideMaterialRefreshLayout(int visiable) {
        main_goods_saling_mrl.setVisibility(visiable);
    }

    @Override
    public void setShowNotDataImage(int status) {
        load_not_data_sold_out.setVisibility(status);
    }

    @Override
    public void setShowNotNetImage(int status) {
        load_not_net_sold_out.setVisibility(status);
    }

    @Override
    public void setShowServiceBusyImage(int status) {
        load_service_busy_sold_out.setVisibility(status);
    }

    @Override
    public void showCatagateAndContentData(List<ProductListEntity> goodsInfoLists, List<GoodsDTO> goodsList, int Tag) {
        // A Tag above 20 replaces the whole category list, checks the first row and shows its
        // products; goodsList must then hold at least one entry, or get(0) throws
        // IndexOutOfBoundsException.
        if (Tag > 20) {
            this.goodsList = goodsList;
            // 初始状态显示条目
            main_goods_child_sold_out_left_categate_lv.setItemChecked(0, true);
            // 目的list
            goodsInfoAdapter.setData(goodsList.get(0).getProductList());
            // 更新数据
            goodsNameAdapter.setData(goodsList);
            // 更新显示
            goodsInfoAdapter.notifyDataSetChanged();
            goodsNameAdapter.notifyDataSetChanged();
        } else {
            this.goodsInfoLists = goodsInfoLists;
            // First sort: arg1 is compared against arg0, so update time strings end up in
            // descending order, largest first.
            Collections.sort(this.goodsInfoLists, new Comparator<ProductListEntity>() {
                public int compare(ProductListEntity arg0, ProductListEntity arg1) {
                    return arg1.getUpdateTimeString().compareTo(arg0.getUpdateTimeString());
                }
            });

            // 标记 3 - 0 versus 2 - 4 versus 1 - 0
            for (GoodsDTO.ProductListEntity entity : this.goodsInfoLists) {
                if (entity.getStockCount().equals("0")) {
                    entity.setSortNum("3");
                } else if (entity.getState().equals("4")) {
                    entity.setSortNum("2");
                } else if (entity.getState().equals("0")) {
                    entity.setSortNum("1");
                }
            }
            // Second sort is ascending by sortNum string; Collections.sort is stable, so products
            // with equal sortNum keep the time order from the first sort. Example: A (state "0",
            // newest), B (stock "0"), C (state "4") get "1", "3", "2" and end as A, C, B.
            Collections.sort(this.goodsInfoLists, new Comparator<ProductListEntity>() {
                public int compare(ProductListEntity productListEntity, ProductListEntity productListEntity2) {
                    return productListEntity.getSortNum().compareTo(productListEntity2.getSortNum());
                }
            });
            // 目的list
            goodsInfoAdapter.setData(goodsInfoLists);

            // 更新显示
            goodsInfoAdapter.notifyDataSetChanged();
            // 更新数据
            goodsNameAdapter.setData(goodsList);
            // 更新显示
            goodsNameAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void alterPriceSucess() {
        showToast(UIUtils.getString(R.string.alter_price_sucess));
        // A successful price change reloads the list so the new price is shown.
        goodsListPresenter.toGetSaingGoodsList(3, BUTTON_RETRY_FLASH);
    }

    @Override
    public void alterStockSucess() {
        showToast(UIUtils.getString(R.string.alter_stock_sucess));
        // A successful stock change reloads the list the same way.
        goodsListPresenter.toGetSaingGoodsList(3, BUTTON_RETRY_FLASH);
    }

    @Override
    public void clickBtnAlterItem(ProductListEntity infoListDTO) {
        // The id is stored as a string for the presenter calls made later in onActivityResult.
        productId = infoListDTO.getProductId() + "";
        // Zero stock opens the stock dialog (flag 6, REQUEST_STOCK); any other stock opens the
        // price dialog (flag 5, REQUEST_PRICE).
        if ("0".equals(infoListDTO.getStockCount())) {
            Bundle bundle = new Bundle();
            bundle.putInt("flag", 6);
            if (!infoListDTO.getStockCount().equals("")) {
                bundle.putString("default_stock", infoListDTO.getStockCount());
            }
            bundle.putInt("productId", infoListDTO.getProductId());
            bundle.putString("unitName", infoListDTO.getUnitName());
            ActivityUtils.startActivityForResultF(this, mContext, PopActivty.class, bundle, REQUEST_STOCK);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("flag", 5);
            // A default price is only passed when the price is not an empty string.
            if (!infoListDTO.getPrice().equals("")) {
                bundle.putString("default_price", infoListDTO.getPrice());
            }
            bundle.putInt("productId", infoListDTO.getProductId());
            ActivityUtils.startActivityForResultF(this, mContext, PopActivty.class, bundle, REQUEST_PRICE);
        }
    }

    @Override
    public void clickItem(ProductListEntity infoListDTO) {
        // The detail page URL carries the product id, fromCode=4 and the logged-in member id as
        // query parameters.
        String urlString = MyApp.H5_HEAD_URL + "product/getProductByProdId?productId="
                + infoListDTO.getProductId() + "&fromCode=4&userId=" + AccountHelper.getMemberId();
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("extras_title", UIUtils.getString(R.string.goods_details));
        intent.putExtra("extras_url", urlString);
        // The whole entity is also passed so the web page activity has the product data.
        intent.putExtra("info", infoListDTO);
        intent.putExtra("isShopPage", true);
        mContext.startActivity(intent);
    }

    @Override
    public void clickBtnEditItem(ProductListEntity infoListDTO) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", infoListDTO);
        // Only products whose promotion is "0" open the editor; any other value shows a two-line
        // hint dialog and nothing is edited.
        if ("0".equals(infoListDTO.getPromotion())) {
            ActivityUtils.startActivityForResultF(this, mContext, EditGoodsDetailsActivity.class, bundle, EDIT_REQUEST);
        } else {
            hintDialog = new HintDialog(mContext);
            hintDialog.setContentText1(UIUtils.getString(R.string.dialog_chanxiao_hint1));
            hintDialog.setContentText2(UIUtils.getString(R.string.dialog_chanxiao_hint2));
            hintDialog.show();
        }
    }

    @Override
    public void upAndDownSuccess() {
        showToast(UIUtils.getString(R.string.up_goods_sucess));
        goodsListPresenter.toGetSaingGoodsList(3, BUTTON_RETRY_FLASH);
        // After the list reloads, tag_upload_audit_goods is posted; updateDownGoods below also
        // subscribes to that tag.
        EventBus.getDefault().post(new EventUploadAddGoods(), "tag_upload_audit_goods");
    }

    @Override
    public void clickBtnSoldOutItem(ProductListEntity infoListDTO) {
        productId = infoListDTO.getProductId() + "";
        // The confirm listener reads the productId field when it is pressed, not when the dialog
        // is created.
        DialogUtils.getInstance().createChooseDialog(mContext, UIUtils.getString(R.string.sure_putway_goods), UIUtils.getString(R.string.sure), UIUtils.getString(R.string.cancel)).setConfirmClickListener(new ChooseDialog.OnZxxClickListener() {
            @Override
            public void onClick(ChooseDialog dialog) {
                dialog.dismiss();
                // "2" is the action code passed to upAndDown for this button.
                goodsListPresenter.upAndDown("2", productId);
            }
        }).show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK from the editor reloads the list; tag 2, 8 or 9 only decides which toast
        // comes first, and other result codes change nothing.
        if (requestCode == EDIT_REQUEST) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // RESULT_OK is expected to carry extras holding "tag".
                    tag = data.getExtras().getInt("tag");

                    if (tag == 2) {
                        showToast(UIUtils.getString(R.string.save_goods_sucess));
                    } else if (tag == 8) {
                        showToast(UIUtils.getString(R.string.up_goods_sucess));
                    } else if (tag == 9) {
                        showToast(UIUtils.getString(R.string.down_goods_sucess));
                    }
                    goodsListPresenter.toGetSaingGoodsList(3, BUTTON_RETRY_FLASH);
                    break;
            }
            return;
        }
        if (requestCode == REQUEST_PRICE) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // The price comes back as a double and is sent as its string form: 12.5
                    // becomes "12.5" and 3 becomes "3.0"; a missing extra gives 0.
                    lastValue = data.getDoubleExtra("last_price", 0);
                    goodsListPresenter.alterPrice(productId, lastValue + "");
                    break;
            }
            return;
        }
        if (requestCode == REQUEST_STOCK) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // The stock result is read from the same "last_price" key, so a stock of 5 is
                    // sent as "5.0".
                    lastValue = data.getDoubleExtra("last_price", 0);
                    goodsListPresenter.alterStock(productId, lastValue + "");
                    break;
            }
            return;
        }
    }

    @Subscriber(tag = "tag_upload_add_goods")
    private void updateGoodsList(EventUploadAddGoods event) {
        goodsListPresenter.toGetSaingGoodsList(3, BUTTON_RETRY_FLASH);
    }

    @Subscriber(tag = "tag_update_down_goods")
    private void updateGoodsListFromSaling(EventUploadAddGoods event) {
        goodsListPresenter.toGetSaingGoodsList(3, BUTTON_RETRY_FLASH);
    }

    @Subscriber(tag = "tag_upload_audit_goods")
    private void updateDownGoods(EventUploadAddGoods event) {
        goodsListPresenter.toGetSaingGoodsList(3, BUTTON_RETRY_FLASH);
    }

    @Subscriber(tag = "tag_update_down_from_bohui_goods")
    private void updateGoodsListFromAudit(EventUploadAddGoods event) {
        goodsListPresenter.toGetSaingGoodsList(3, BUTTON_RETRY_FLASH);
    }

    /**
     * Unlike the other subscribers, this one reloads with PULL_DOWN_FLASH, matching the refresh
     * that posts this tag.
     */
    @Subscriber(tag = "tag_update_all_pager_data")
    private void updateGoodsWaresold(EventUploadAddGoods event) {
        goodsListPresenter.toGetSaingGoodsList(3, PULL_DOWN_FLASH);
    }
    /**
     * Posted under tag_up_down_error; the list is reloaded from the server.
     */
    @Subscriber(tag = "tag_up_down_error")
    private void updateListBook(EventUploadAddGoods event) {
        goodsListPresenter.toGetSaingGoodsList(3, BUTTON_RETRY_FLASH);
    }
}
