/*
 * Second step of opening a shop. It receives the ShopInfoBean built on the previous page, lets the
 * user add and remove main products and enter a description, then posts the completed bean through
 * EditShopNextPresenterImpl. Products live in mainProductBeanList, whose last entry is kept as a
 * type-1 add tile; tapping an item opens AddMainProductDialog, and sureClick inserts the new name
 * before that tile. mainProductStr mirrors the names as a comma-joined string and is updated on
 * each add and delete, because that string is what gets sent. On success the shop name is posted
 * under tag_create_business_success and MainActivity is opened.
 */
package com.milavo.originsupp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.milavo.originsupp.R;
import com.milavo.originsupp.adapter.AddMainProductItem;
import com.milavo.originsupp.base.BaseActivity;
import com.milavo.originsupp.base.BaseAppCompatActivity;
import com.milavo.originsupp.bean.MainProductBean;
import com.milavo.originsupp.bean.ShopInfoBean;
import com.milavo.originsupp.dialog.AddMainProductDialog;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.presenter.impl.EditShopNextPresenterImpl;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.CommonUtils;
import com.milavo.originsupp.util.KeyBoradUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.view.ExpandGridView;
import com.milavo.originsupp.vu.EditShopNextVu;
import com.jiongbull.jlog.JLog;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.CommonAdapter;
import kale.adapter.item.AdapterItem;

import org.simple.eventbus.EventBus;

/**
 * 开店信息的下一步
 */
public class AddShopNextActivity extends BaseActivity implements EditShopNextVu,AddMainProductItem.MainProductItem,
        AddMainProductItem.DelItem,AddMainProductDialog.UOnClickListener {
private static final String TAG = AddShopNextActivity.class.getSimpleName();
private Button bt_complete;
private ShopInfoBean mShopInfo;
private EditText et_shops_desc;
private EditShopNextPresenterImpl mPresenter = null;
private CommonAdapter<MainProductBean> mainProductAdapter;
private ExpandGridView main_product_gridView;
private List<MainProductBean> mainProductBeanList = null;
/**
 * Comma-joined product names, excluding the add tile, copied into mShopInfo.mainProduct on
 * completion.
 */
private String mainProductStr = "";
    /**
     * Pieces of mainProductStr split on commas, used only while deleting.
     */
    private String[] newmainProductStr;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected boolean hideLeftBt() {
        return false;
    }
    @Override
    protected void getBundleExtras(Bundle extras) {
        // Expects the parcelable under key_shop_info_bean, because the next line calls toString on
        // it.
        mShopInfo = extras.getParcelable("key_shop_info_bean");
        JLog.d(TAG, mShopInfo.toString());
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_edit_shop_next;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return bt_complete;
    }

    @Override
    protected void initViewsAndEvents() {
        mPresenter = new EditShopNextPresenterImpl(mContext, this);
        mPresenter.getTitle();
        mPresenter.initialized();
        showRightBttton(UIUtils.getString(R.string.complete));
        bt_complete = (Button) findViewById(R.id.bt_complete);
        et_shops_desc = (EditText) findViewById(R.id.et_shops_desc);
        bt_complete.setOnClickListener(this);
        main_product_gridView = (ExpandGridView) findViewById(R.id.main_product_gridView);
        mainProductBeanList = new ArrayList<MainProductBean>();
        // 末尾保留一个"添加"项
        if (mainProductBeanList.size() == 0) {
            MainProductBean entity = new MainProductBean();
            // Type 1 marks the add tile, which clickDelItem checks for.
            entity.setType(1);
            mainProductBeanList.add(entity);
        }
        mainProductAdapter = new CommonAdapter<MainProductBean>(mainProductBeanList) {
            @NonNull
            @Override
            public AdapterItem createItem(Object o) {
                return new AddMainProductItem(AddShopNextActivity.this.mContext, AddShopNextActivity.this, AddShopNextActivity.this);
            }
        };
        main_product_gridView.setAdapter(mainProductAdapter);
        mainProductAdapter.setData(mainProductBeanList);
        mainProductAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_complete:
            case R.id.base_common_title_right_tv:
                KeyBoradUtils.hideKeyBoard(this);
                // The product field comes from mainProductStr, not from the adapter list.
                mShopInfo.mainProduct = mainProductStr;
                mShopInfo.shopsDesc = et_shops_desc.getText().toString().trim();
                mPresenter.postShopInfo(mShopInfo);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void showMsg(String message) {
        showToast(message);
    }
    @Override
    public void addShopSuccess() {
        // The success toast reads "shop information saved".
        showToast("保存商铺信息成功");
        // 关闭开店信息页（AddShopActivity 订阅此 tag）
        EventBus.getDefault().post(mShopInfo.shopsName, "tag_create_business_success");
        ActivityUtils.startActivity(mContext,MainActivity.class,true);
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
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public void clickSelectItem(MainProductBean mainProductBean) {
        // Opens a dialog to enter a name; the result comes back through sureClick with this
        // activity as listener.
        AddMainProductDialog dialog = new AddMainProductDialog(mContext);
        dialog.setClickListener(this);
        dialog.show();

    }
    @Override
    public void sureClick(String et_mainProductData) {
        MainProductBean entity = new MainProductBean();
        entity.setMainProductName(et_mainProductData);
        // Inserting at size - 1 keeps the add tile last; with two products and the tile, the new
        // one goes to index 2.
        mainProductBeanList.add(mainProductBeanList.size() - 1, entity);
        mainProductAdapter.setData(mainProductBeanList);
        mainProductAdapter.notifyDataSetChanged();
        // Toggling the soft input with HIDE_NOT_ALWAYS hides the keyboard left open by the dialog.
        InputMethodManager imm = (InputMethodManager) getSystemService(mContext.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
        StringBuilder sb = new StringBuilder();
        if (mainProductBeanList != null && mainProductBeanList.size() > 0) {
            // The loop stops before the last entry to skip the add tile. For example, ["tea",
            // "rice", tile] builds "tea,rice,", and the following deleteCharAt drops the final
            // comma to give "tea,rice".
            for (int i = 0; i < mainProductBeanList.size() - 1; i++) {
                sb.append(mainProductBeanList.get(i).getMainProductName() + ",");
            }
        }
        sb.deleteCharAt(sb.length() - 1);
        mainProductStr = sb.toString();
    }

    @Override
    public void clickDelItem(MainProductBean mainProductBean, int position) {
        // Removal is by object, so the position argument is used only for the string below.
        mainProductBeanList.remove(mainProductBean);
        List<Integer> typeList = new ArrayList<Integer>();
        for (MainProductBean entity2 : mainProductBeanList) {
            int type = entity2.getType();
            typeList.add(type);
        }
        // If the removed item was the add tile, it is set to type 1 again and appended, so the
        // tile comes back at the end.
        if (!typeList.contains(1)) {
            mainProductBean.setType(1);
            mainProductBeanList.add(mainProductBean);
        }
        mainProductAdapter.setData(mainProductBeanList);
        mainProductAdapter.notifyDataSetChanged();

        String remainingProducts = "";
        int size = 0;

        // The string is split only when it holds a comma; with a single name the size stays 0,
        // remainingProducts stays empty and mainProductStr is cleared.
        if (!CommonUtils.isEmpty(mainProductStr) && mainProductStr.contains(",")) {
             newmainProductStr = mainProductStr.split("\\,");
            size = newmainProductStr.length;
        }
        for (int i = 0; i < size; i++) {
            if (i == position) {
                String delStr = newmainProductStr[i];
                int start = 0;
                // start is the offset of the name being deleted: each earlier name's length plus
                // one for its comma.
                for (int j = 0; j < i; j++) {
                    start += newmainProductStr[j].length() + 1;
                }
                // Example: for "tea,rice,salt" and position 1, start is 4, delStr is "rice", and
                // the result is "tea" + ",salt" = "tea,salt". For position 2, start is 9, giving
                // "tea,rice".
                if (position > 0) {
                    remainingProducts = mainProductStr.substring(0, start - 1) + mainProductStr.substring(start + delStr.length());
                }else{
                    // Position 0 drops the first name and its comma, so "tea,rice,salt" becomes
                    // "rice,salt".
                    remainingProducts = mainProductStr.substring(delStr.length() + 1);
                }
            }
        }
        // If no index matched position, the string ends up empty.
        mainProductStr = remainingProducts;
    }
}
