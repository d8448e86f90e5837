/*
 * Shows goods as two linked lists: group names on the left and product rows on the right. The
 * presenter loads the data and calls back into the GoodsListAllVu methods to fill the adapters,
 * stop the pull-to-refresh spinner and report results. Row buttons open PopActivty or
 * EditGoodsDetailsActivity for a result, or confirm an up/down change. The fields productId and
 * upDownType carry the clicked item and the chosen action from the click to the later result or
 * success callback. Most successful changes, and every tagged EventBus post this fragment
 * subscribes to, end in a fresh toGetSaingGoodsList(0, 0) load.
 */
package com.milavo.originsupp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.R;
import com.milavo.originsupp.adapter.ProductInfoAllItem;
import com.milavo.originsupp.adapter.SalingProductNameItem;
import com.milavo.originsupp.base.BaseLazyFragment;
import com.milavo.originsupp.dialog.ChooseDialog;
import com.milavo.originsupp.dialog.DialogUtils;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.event.EventUploadAddGoods;
import com.milavo.originsupp.http.dto.GoodsDTO;
import com.milavo.originsupp.presenter.MainGoodsChildSalingPresenter;
import com.milavo.originsupp.presenter.impl.MainGoodsChildAllPresenterImpl;
import com.milavo.originsupp.ui.activity.AddShopActivity;
import com.milavo.originsupp.ui.activity.EditGoodsDetailsActivity;
import com.milavo.originsupp.ui.activity.PopActivty;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.GoodsListAllVu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import kale.adapter.CommonAdapter;
import kale.adapter.item.AdapterItem;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 待售 全部
 */
public class MainGoodsChildSaleAllFragment extends BaseLazyFragment implements GoodsListAllVu, ProductInfoAllItem.BtnAlterItem
        , ProductInfoAllItem.BtnEditItem, ProductInfoAllItem.BtnSoldOutItem, ProductInfoAllItem.BtnStatusLLItem {
    /**
     * The left list shows one row per GoodsDTO group. The right list shows products, either of the
     * selected group or the whole sorted list, depending on which branch
     * showCatagateAndContentData takes.
     */
    private ListView main_goods_child_sale_all_left_categate_lv, main_goods_child_sale_all_right_content_lv;
    /**
     * goodsNameAdapter backs the left list and goodsInfoAdapter backs the right list.
     */
    private CommonAdapter goodsInfoAdapter, goodsNameAdapter;
    private LinearLayout ll_list = null;
    private ImageView imageView;
    private MainGoodsChildSalingPresenter goodsListPresenter;
    private MaterialRefreshLayout main_goods_saling_mrl = null;
    /**
     * Read by position in the left list's click handler, but only reassigned in the more-than-20
     * branch of showCatagateAndContentData.
     */
    private List<GoodsDTO> goodsList = null;
    /**
     * Replaced with the clicked group's product list each time a left row is tapped.
     */
    private List<GoodsDTO.ProductListEntity> goodsInfoLists = null;
    /**
     * Last "tag" extra returned by the edit screen; it picks which toast to show.
     */
    private int tag;
    /**
     * The request codes 200, 201 and 202 must stay distinct, because onActivityResult tells the
     * three screens apart only by this number.
     */
    private final int REQUEST_STOCK = 202;
    /**
     * Set by clickBtnAlterItem and clickBtnSoldOutItem, then read later in onActivityResult or a
     * dialog's confirm. It therefore holds the most recently clicked product, not necessarily the
     * one a pending result belongs to.
     */
    private String productId = null;
    private Double lastValue = null;
    /**
     * Holds "1" for taking goods down or "2" for putting them up. It is written just before
     * upAndDown so that upAndDownSuccess can choose the toast and event tag.
     */
    private String upDownType = null;

    /**
     * The lazy-visibility hooks are left empty; the first load is started from initViewsAndEvents
     * instead.
     */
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
        // The base class's loading state is drawn over the left group list.
        return main_goods_child_sale_all_left_categate_lv;
    }

    @Override
    protected void initViewsAndEvents() {
        // The presenter gets this fragment as its view, so its results come back through the
        // GoodsListAllVu methods below.
        goodsListPresenter = new MainGoodsChildAllPresenterImpl(mContext,this);
        goodsList = new ArrayList<GoodsDTO>();
        goodsInfoLists = new ArrayList<GoodsDTO.ProductListEntity>();
        // Views are looked up through mContext, the host passed to the presenter, rather than
        // through a fragment-local root.
        ll_list = (LinearLayout) mContext.findViewById(R.id.ll_list_all);
        imageView = (ImageView) mContext.findViewById(R.id.img_show_all);

        main_goods_saling_mrl = (MaterialRefreshLayout) mContext.findViewById(R.id.main_customer_mrl4);
        //初始化控件
        main_goods_child_sale_all_left_categate_lv = (ListView) mContext.findViewById(R.id.main_goods_child_sale_all_left_categate_lv);
        main_goods_child_sale_all_right_content_lv = (ListView) mContext.findViewById(R.id.main_goods_child_sale_all_right_content_lv);
        //初始化adpater
        goodsNameAdapter = new CommonAdapter<GoodsDTO>(goodsList) {
            @NonNull
            @Override
            public AdapterItem createItem(Object type) {
                return new SalingProductNameItem();
            }
        };
        // The fragment is passed four times, once for each of the alter, edit, sold-out and status
        // button callbacks that ProductInfoAllItem invokes.
        goodsInfoAdapter = new CommonAdapter<GoodsDTO.ProductListEntity>(goodsInfoLists) {
            @NonNull
            @Override
            public AdapterItem createItem(Object type) {
                return new ProductInfoAllItem(mContext,MainGoodsChildSaleAllFragment.this,MainGoodsChildSaleAllFragment.this, MainGoodsChildSaleAllFragment.this,MainGoodsChildSaleAllFragment.this);
            }
        };
        main_goods_child_sale_all_left_categate_lv.setAdapter(goodsNameAdapter);
        main_goods_child_sale_all_right_content_lv.setAdapter(goodsInfoAdapter);
        // Tapping left row 2, for example, makes the right list show
        // goodsList.get(2).getProductList().
        main_goods_child_sale_all_left_categate_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                goodsInfoLists = goodsList.get(position).getProductList();
                goodsInfoAdapter.setData(goodsInfoLists);
                goodsInfoAdapter.notifyDataSetChanged();
            }
        });

        main_goods_saling_mrl.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // An empty business id means no shop exists yet. The user is offered the
                // shop-creation screen instead of a load, and since nothing is loaded, the spinner
                // is stopped at once.
                if ("".equals(AccountHelper.getUser().getBusinessId())) {
                    DialogUtils.getInstance().createChooseDialog(mContext, UIUtils.getString(R.string.create_shop_information),
                            UIUtils.getString(R.string.sure), UIUtils.getString(R.string.cancel))
                            .setConfirmClickListener(new ChooseDialog.OnZxxClickListener() {
                                @Override
                                public void onClick(ChooseDialog dialog) {
                                    dialog.dismiss();
                                    ActivityUtils.startActivity(mContext,
                                            AddShopActivity.class, false);
                                }
                            }).show();
                    main_goods_saling_mrl.finishRefresh();
                }else {
                    // This tag is also subscribed to by updateGoodsAll below, so one
                    // pull-to-refresh leads to both this (0, 1) load and a (0, 0) load.
                    EventBus.getDefault().post(new EventUploadAddGoods(), "tag_update_all_pager_data");
                    goodsListPresenter.toGetSaingGoodsList(0, 1);
                }
            }

            // Load-more is not handled; all data comes from the full reload.
            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {

            }
        });
        //初始化presenter
        goodsListPresenter.initialized();
        goodsListPresenter.toGetSaingGoodsList(0, 0);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_goods_sale_all;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returns true so the base class binds the event bus, which the tagged @Subscriber methods
        // at the end need in order to receive posts.
        return true;
    }

    @Override
    protected boolean isInitLoadingDialog() {
        // No loading dialog is created for this fragment.
        return false;
    }

    public static MainGoodsChildSaleAllFragment getInstance() {
        // The fragment is created with an empty argument Bundle; it reads no arguments.
        MainGoodsChildSaleAllFragment fragment = new MainGoodsChildSaleAllFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }

    @Override
    public void setLeftListViewVisiableMet(int visiable) {
        main_goods_child_sale_all_left_categate_lv.setVisibility(visiable);
    }

    @Override
    public void setListIsShowImage(int visiable) {
        imageView.setVisibility(visiable);
    }

    public static final int EDIT_REQUEST = 200;
    public static final int REQUEST_PRICE = 201;

    @Override
    public void setRefreshStatus() {
        // Called by the presenter to stop the pull-to-refresh spinner once a load has finished.
        main_goods_saling_mrl.finishRefresh();
    }

    @Override
    public void showCatagateAndContentData(List<GoodsDTO.ProductListEntity> goodsContentLists, final List<GoodsDTO> goodsDTOs, int totalGoodsNum) {
        // With more than 20 goods (for example 21), the lists are grouped: the left list is
        // filled, row 0 is checked, and its products are shown on the right. This branch needs
        // goodsDTOs to hold at least one group. With 20 or fewer, all products go straight into
        // the right list.
        if (totalGoodsNum > 20) {
            goodsList = goodsDTOs;
            main_goods_child_sale_all_left_categate_lv.setItemChecked(0, true);
            goodsInfoAdapter.setData(goodsDTOs.get(0).getProductList());
            goodsInfoAdapter.notifyDataSetChanged();
            goodsNameAdapter.setData(goodsDTOs);
            goodsNameAdapter.notifyDataSetChanged();
        } else {
            //按更新时间倒序排序
            Collections.sort(goodsContentLists, new Comparator<GoodsDTO.ProductListEntity>() {
                public int compare(GoodsDTO.ProductListEntity goodsDTO1, GoodsDTO.ProductListEntity goodsDTO2) {
                    // Comparing the second item to the first sorts in descending order, so the
                    // newest updateTime comes first. Every item must have a non-null updateTime.
                    return goodsDTO2.getUpdateTime().compareTo(goodsDTO1.getUpdateTime());
                }
            });
            goodsInfoAdapter.setData(goodsContentLists);
            goodsInfoAdapter.notifyDataSetChanged();
            // The left adapter still receives goodsDTOs in this branch, but goodsList keeps its
            // earlier contents.
            goodsNameAdapter.setData(goodsDTOs);
            goodsNameAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void upAndDownSuccess() {
        // Type "1" posts tag_update_down_goods and type "2" posts tag_upload_audit_goods. This
        // fragment also subscribes to both, so each success leads to a second (0, 0) reload on top
        // of this one.
        goodsListPresenter.toGetSaingGoodsList(0, 0);
        if ("1".equals(upDownType)) {
            showToast(UIUtils.getString(R.string.down_goods_sucess));
            EventBus.getDefault().post(new EventUploadAddGoods(), "tag_update_down_goods");
        } else if ("2".equals(upDownType)) {
            showToast(UIUtils.getString(R.string.up_goods_sucess));
            EventBus.getDefault().post(new EventUploadAddGoods(), "tag_upload_audit_goods");
        }
    }

    // 修改价格的回调
    @Override
    public void alterPriceSucess() {
        showToast(UIUtils.getString(R.string.alter_price_sucess));
        goodsListPresenter.toGetSaingGoodsList(0, 0);
    }
    // 修改库存的回调
    @Override
    public void alterStockSucess() {
        showToast(UIUtils.getString(R.string.alter_stock_sucess));
        goodsListPresenter.toGetSaingGoodsList(0, 0);
    }
    // 修改item库存或价格的回调
    @Override
    public void clickBtnAlterItem(GoodsDTO.ProductListEntity infoListDTO) {
        // Kept as a String for the presenter calls made later from onActivityResult or the confirm
        // dialog.
        productId = infoListDTO.getProductId() + "";
        // Only an exact "0" string opens the stock editor (flag 6); any other value, such as "12",
        // opens the price editor (flag 5). The flag is how PopActivty is told which editor to
        // show.
        if ("0".equals(infoListDTO.getStockCount())) {
            //跳出修改库存对话框
            Bundle bundle = new Bundle();
            bundle.putInt("flag", 6);
            if (!infoListDTO.getStockCount().equals("")) {
                bundle.putDouble("default_stock", Double.parseDouble(infoListDTO.getStockCount()));
            }
            // The id is also passed as an int, beside unitName, which only the stock editor
            // receives.
            bundle.putInt("productId",infoListDTO.getProductId());
            bundle.putString("unitName",infoListDTO.getUnitName());
            ActivityUtils.startActivityForResultF(this, mContext,
                    PopActivty.class, bundle, REQUEST_STOCK);
        } else {
            //跳出修改价格对话框
            Bundle bundle = new Bundle();
            bundle.putInt("flag", 5);
            // Double.parseDouble("") throws NumberFormatException, so an empty price is sent
            // without a default.
            if (!infoListDTO.getPrice().equals("")) {
                bundle.putDouble("default_price", Double.parseDouble(infoListDTO.getPrice()));
            }
            bundle.putInt("productId",infoListDTO.getProductId());
            ActivityUtils.startActivityForResultF(this, mContext,
                    PopActivty.class, bundle, REQUEST_PRICE);
        }
    }
    // 点击编辑item的回调
    @Override
    public void clickBtnEditItem(GoodsDTO.ProductListEntity infoListDTO) {
        Bundle bundle = new Bundle();
        // The whole product entity is passed as a Serializable, and the editor's result comes back
        // under EDIT_REQUEST.
        bundle.putSerializable("entity", infoListDTO);
        ActivityUtils.startActivityForResultF(this, mContext,
                EditGoodsDetailsActivity.class, bundle, EDIT_REQUEST);
    }
    // 点击状态栏的回调
    @Override
    public void clickBtnStatusLLItem(GoodsDTO.ProductListEntity infoListDTO) {
        Bundle bundle = new Bundle();
        // Tapping the status area opens the same editor with the same request code as the edit
        // button.
        bundle.putSerializable("entity", infoListDTO);
        ActivityUtils.startActivityForResultF(this, mContext,
                EditGoodsDetailsActivity.class, bundle, EDIT_REQUEST);
    }
    // 提交上架/下架 的回调
    @Override
    public void clickBtnSoldOutItem(final GoodsDTO.ProductListEntity infoListDTO) {
        productId = infoListDTO.getProductId() + "";
        // State "3" offers taking the item down, and states "0" or "4" offer putting it up. Any
        // other state does nothing.
        if (infoListDTO.getState().equals("3")) {
            DialogUtils.getInstance().createChooseDialog(mContext, UIUtils.getString(R.string.sure_sold_out_goods),
                    UIUtils.getString(R.string.sure), UIUtils.getString(R.string.cancel))
                    .setConfirmClickListener(new ChooseDialog.OnZxxClickListener() {
                        @Override
                        public void onClick(ChooseDialog dialog) {
                            dialog.dismiss();
                            // Set before the request, because upAndDownSuccess reads it to pick
                            // its toast and event.
                            upDownType = "1";
                            goodsListPresenter.upAndDown("1", productId);
                            // The list reload and the toast wait for upAndDownSuccess.
                        }
                    }).show();
        } else if (infoListDTO.getState().equals("0") || infoListDTO.getState().equals("4")) {
            DialogUtils.getInstance().createChooseDialog(mContext, UIUtils.getString(R.string.sure_putway_goods),
                    UIUtils.getString(R.string.sure), UIUtils.getString(R.string.cancel))
                    .setConfirmClickListener(new ChooseDialog.OnZxxClickListener() {
                        @Override
                        public void onClick(ChooseDialog dialog) {
                            dialog.dismiss();
                            // "2" marks a put-up request, for both the request and the success
                            // callback.
                            upDownType = "2";
                            goodsListPresenter.upAndDown("2", productId);
                        }
                    }).show();
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The three request-code checks are independent, but since the codes differ, at most one
        // of them matches.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EDIT_REQUEST) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // data.getExtras() must be non-null here. Tag 2 means saved, 8 means put up
                    // and 9 means taken down; any other tag reloads without a toast.
                    tag = data.getExtras().getInt("tag");
                    if (tag == 2) {
                        showToast(UIUtils.getString(R.string.save_goods_sucess));
                    } else if (tag == 8) {
                        showToast(UIUtils.getString(R.string.up_goods_sucess));
                    } else if (tag == 9) {
                        showToast(UIUtils.getString(R.string.down_goods_sucess));
                    }
                    goodsListPresenter.toGetSaingGoodsList(0, 0);
                    break;
                default:
                    break;
            }
        }
        if (requestCode == REQUEST_PRICE) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // Missing extras give 0. The Double becomes text through concatenation, so 12
                    // becomes "12.0" and 12.5 becomes "12.5" when sent to alterPrice.
                    lastValue = data.getDoubleExtra("last_price", 0);//返回一个double型
                    goodsListPresenter.alterPrice(productId, lastValue+"");
                    break;
                default:
                    break;
            }
        }
        if(requestCode == REQUEST_STOCK){
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // The stock editor also returns its value under "last_price". A returned 3 is
                    // sent to alterStock as "3.0" for the productId stored at click time.
                    lastValue = data.getDoubleExtra("last_price", 0);//返回一个double型
                    goodsListPresenter.alterStock(productId, lastValue+"");
                    break;
                default:
                    break;
            }
        }
    }

    //==========================updata信息================
    @Subscriber(tag = "tag_upload_audit_goods")
    private void updateDownGoods(EventUploadAddGoods goods) {
        // Each handler below ignores its event payload and reloads with (0, 0); the tag alone
        // decides which posts reach it.
        goodsListPresenter.toGetSaingGoodsList(0, 0);
    }

    @Subscriber(tag = "tag_upload_add_goods")
    private void updateGoods(EventUploadAddGoods goods) {
        goodsListPresenter.toGetSaingGoodsList(0, 0);
    }

    @Subscriber(tag = "tag_update_down_goods")
    private void updateGoodsListFromSaling(EventUploadAddGoods goods) {
        goodsListPresenter.toGetSaingGoodsList(0, 0);
    }

    @Subscriber(tag = "tag_update_audit_from_bohui_goods")
    private void updateGoodsListFromAudit(EventUploadAddGoods goods) {
        // The two "bohui" tags are only received here. Like the other handlers, they simply reload
        // the list.
        goodsListPresenter.toGetSaingGoodsList(0, 0);
    }

    @Subscriber(tag = "tag_update_down_from_bohui_goods")
    private void updateGoodssFromAudit(EventUploadAddGoods goods) {
        goodsListPresenter.toGetSaingGoodsList(0, 0);
    }

    @Subscriber(tag = "tag_update_all_pager_data")
    private void updateGoodsAll(EventUploadAddGoods goods) {
        // Besides posts from elsewhere, this fires after this fragment's own pull-to-refresh posts
        // the same tag.
        goodsListPresenter.toGetSaingGoodsList(0, 0);
    }
}
