/*
 * Shows a two-pane goods category picker: a top list of categories and a sub list with the
 * children of the selected one. initViewsAndEvents binds the views and asks the presenter for the
 * title and the categories. The presenter answers through the GoodsCategoryVu methods:
 * addGoodsSuccess builds both adapters and selects the first category, and the visibility setters
 * show the empty, no-network or busy panels. Tapping a top row swaps the sub list to that
 * category's children. A third-level tap arrives in clickItem, which either returns name and id to
 * the caller or opens the details screen, depending on the editFlag extra.
 */
package com.milavo.originsupp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.milavo.originsupp.R;
import com.milavo.originsupp.adapter.GoodsCategorySubItem;
import com.milavo.originsupp.adapter.GoodsCategoryTopItem;
import com.milavo.originsupp.base.BaseActivity;
import com.milavo.originsupp.base.BaseAppCompatActivity;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.http.dto.CategoryDTO;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.presenter.GoodsCategoryPresenter;
import com.milavo.originsupp.presenter.impl.GoodsCategoryPresenterImpl;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.vu.GoodsCategoryVu;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kale.adapter.CommonAdapter;
import kale.adapter.item.AdapterItem;

public class GoodCategoryActivity extends BaseActivity implements GoodsCategoryVu, GoodsCategorySubItem.ThirdCategoryItem{

    private GoodsCategoryPresenter addGoodsPresenter;
    private CommonAdapter topCommonAdapter;
    private CommonAdapter subCommonAdapter;
    private ListView topListView;
    private ListView subListView;
    private List<CategoryDTO> cateList=new ArrayList<>();
    private List<CategoryDTO.CategorySubChildEntity> subCategoryList = new ArrayList<>();

    private boolean isNewAddShop = false;
    private boolean isFromLogin = false;

    private LinearLayout load_not_data = null;
    private TextView not_data_instruct = null;
    private LinearLayout load_not_net = null;
    private TextView reload_not_net_btn = null;
    private LinearLayout load_service_busy = null;
    private TextView reload_service_busy_btn = null;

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
        // Both flags default to false when the extra is absent; they only change where the
        // title-left button and the back key lead.
        isNewAddShop = extras.getBoolean("isNewAddShop", false);
        isFromLogin = extras.getBoolean("isFromLogin", false);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_add_good;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    @Override
    protected View getLoadingTargetView() {
        // The base class shows its loading state over the top category list.
        return topListView;
    }

    @Override
    protected void initViewsAndEvents() {
        load_not_data = (LinearLayout) findViewById(R.id.load_not_data);
        not_data_instruct = (TextView) findViewById(R.id.not_data_instruct);
        not_data_instruct.setText("暂无商品分类信息");

        load_not_net = (LinearLayout) findViewById(R.id.load_not_net);
        reload_not_net_btn = (TextView) findViewById(R.id.reload_not_net_btn);
        // The activity is the click listener for both reload buttons; onClick dispatches on the
        // view id.
        reload_not_net_btn.setOnClickListener(this);

        load_service_busy = (LinearLayout) findViewById(R.id.load_service_busy);
        reload_service_busy_btn = (TextView) findViewById(R.id.reload_service_busy_btn);
        reload_service_busy_btn.setOnClickListener(this);

        // This activity is passed as both constructor arguments and implements GoodsCategoryVu,
        // whose methods below receive the category results.
        addGoodsPresenter = new GoodsCategoryPresenterImpl(this, this);
        topListView = (ListView) findViewById(R.id.top_listView);
        subListView = (ListView) findViewById(R.id.sub_list);

        topListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bounds and null checks guard the lookup into cateList, which holds the same
                // entries as the top adapter because the adapter is built from it.
                if (position<topListView.getAdapter().getCount()){
                    if (topListView.getAdapter().getItem(position)==null)
                        return;
                    initData(cateList.get(position));
                }
            }
        });

        // Runs last so that the presenter and both list views exist before any callback touches
        // them.
        addGoodsPresenter.getTitle();
        addGoodsPresenter.getCateInfo();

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
    public void showMsg(String msg) {
        showToast(msg);
    }

    @Override
    public void addGoodsSuccess(List<CategoryDTO> categoryDTOList) {
        // Every category's children are first gathered into subCategoryList as the sub adapter's
        // initial rows; initCateData then narrows them to the first category. Example: A with 2
        // children and B with 3 gives 5 rows, then A's 2.
        cateList=categoryDTOList;
        for (Iterator<CategoryDTO> iterator=cateList.iterator();iterator.hasNext();){
            CategoryDTO categoryList=iterator.next();
            subCategoryList.addAll(categoryList.getChildList());
        }
        // The adapter is kept in a field so that later setData calls can swap its rows.
        topListView.setAdapter(topCommonAdapter=new CommonAdapter<CategoryDTO>(cateList) {
            @NonNull
            @Override
            public AdapterItem createItem(Object type) {
                return new GoodsCategoryTopItem();
            }
        });
        subListView.setAdapter(subCommonAdapter = new CommonAdapter<CategoryDTO.CategorySubChildEntity>(subCategoryList) {
            @NonNull
            @Override
            public AdapterItem createItem(Object type) {
                // Each sub row gets this activity as its ThirdCategoryItem, which is how
                // third-level taps reach clickItem.
                return new GoodsCategorySubItem(GoodCategoryActivity.this);
            }
        });
        initCateData(cateList);
        topCommonAdapter.setData(cateList);
        topCommonAdapter.notifyDataSetChanged();
    }

    @Override
    public void setShowNotDataImage(int iShow) {
        // iShow goes straight to setVisibility, so callers pass View visibility constants such as
        // View.VISIBLE or View.GONE.
        load_not_data.setVisibility(iShow);
    }

    @Override
    public void setShowNotNetImage(int iShow) {
        load_not_net.setVisibility(iShow);
    }

    @Override
    public void setShowServiceBusyImage(int iShow) {
        load_service_busy.setVisibility(iShow);
    }

    /**
     * Points the field and the sub adapter at the chosen category's child list; a null category
     * leaves the sub list unchanged.
     */
    public void initData(CategoryDTO categoryDTO) {
        if (categoryDTO!=null){
            subCategoryList=categoryDTO.getChildList();
            subCommonAdapter.setData(subCategoryList);
            subCommonAdapter.notifyDataSetChanged();
        }
    }

    /**
     * With an empty list nothing is checked and the sub list keeps the rows that addGoodsSuccess
     * gave it.
     */
    private void initCateData(List<CategoryDTO> cateList) {
        if (cateList==null||cateList.isEmpty())
            return;
        // Marks row 0 as checked so the highlighted row matches the children shown below it.
        topListView.setItemChecked(0, true);
        topCommonAdapter.setData(cateList);
        topCommonAdapter.notifyDataSetChanged();

        initData(cateList.get(0));
        subCommonAdapter.setData(cateList.get(0).getChildList());
        subCommonAdapter.notifyDataSetChanged();

    }

    @Override
    public void clickItem(CategoryDTO.CategoryThirdChildEntity entity) {
        // The bundle is only used when the details screen is opened.
        Bundle b = new Bundle();
        b.putSerializable("entity", entity);
        Intent intent = new Intent();
        intent.putExtra("categoryName", entity.getCateName());
        intent.putExtra("categoryId", entity.getCategoryId());
        // getInt yields 0 when editFlag is missing, so flag 1 or 2 hands name and id back to the
        // caller, while any other value, or no extras at all, opens AddGoodsDetailsActivity with
        // the entity.
        if (getIntent().getExtras() != null && getIntent().getExtras().getInt("editFlag") == 1) {
            setResult(Activity.RESULT_OK, intent);
            finish();
        }else if (getIntent().getExtras() != null && getIntent().getExtras().getInt("editFlag") == 2) {
            setResult(Activity.RESULT_OK, intent);
            finish();

        } else {
            ActivityUtils.startActivity(mContext, AddGoodsDetailsActivity.class, b, false);
        }
    }

    @Override
    public void onClick(View v) {
        // For the title-left button with neither flag set, only the base class handling after the
        // switch runs; super.onClick is reached for every id.
        switch (v.getId()) {
            case R.id.base_common_title_left_tv:
                if (isNewAddShop) {
                    ActivityUtils.startActivity(mContext, MainActivity.class, true);
                } else if (isFromLogin) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isGoodsCategory", true);
                    ActivityUtils.startActivity(this, MainActivity.class, bundle, true);
                }
                break;
            case R.id.reload_not_net_btn:
                addGoodsPresenter.getCateInfo();
                break;
            case R.id.reload_service_busy_btn:
                addGoodsPresenter.getCateInfo();
                break;
        }
        super.onClick(v);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flg=true;
        // With isNewAddShop, back starts MainActivity and returns true without calling super, so
        // the default back handling is skipped. With isFromLogin, MainActivity gets
        // isGoodsCategory and super still runs. Keys other than back return false without reaching
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isNewAddShop) {
                ActivityUtils.startActivity(mContext, MainActivity.class, true);
            }  else if (isFromLogin) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isGoodsCategory", true);
                ActivityUtils.startActivity(this, MainActivity.class, bundle, true);
                flg = super.onKeyDown(keyCode, event);
            }else {
                flg = super.onKeyDown(keyCode, event);
            }
        } else {
            flg = false;
        }
        return flg;
    }
}
