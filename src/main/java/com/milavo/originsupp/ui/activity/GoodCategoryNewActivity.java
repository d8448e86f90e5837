/*
 * Works like the plain category picker, but puts an extra "all categories" entry in front of the
 * top list. addGoodsSuccess inserts a CategoryDTO that carries only that name at index 0, and the
 * name is then compared in the gathering loop and in initData so that entry's children are never
 * read. Tapping that first row returns just the name to the caller when editFlag is 1. The initial
 * selection moves to index 1, the first real category. Sub-item taps, the reload buttons, the
 * title button and the back key behave exactly as in the plain picker.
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

public class GoodCategoryNewActivity extends BaseActivity implements GoodsCategoryVu, GoodsCategorySubItem.ThirdCategoryItem{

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
        // Missing extras leave both flags false; they only steer the title-left button and the
        // back key.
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
        // The base class draws its loading state over the top list.
        return topListView;
    }

    @Override
    protected void initViewsAndEvents() {
        load_not_data = (LinearLayout) findViewById(R.id.load_not_data);
        not_data_instruct = (TextView) findViewById(R.id.not_data_instruct);
        not_data_instruct.setText("暂无商品分类信息");

        load_not_net = (LinearLayout) findViewById(R.id.load_not_net);
        reload_not_net_btn = (TextView) findViewById(R.id.reload_not_net_btn);
        // Both reload buttons route to onClick, which repeats the category request.
        reload_not_net_btn.setOnClickListener(this);

        load_service_busy = (LinearLayout) findViewById(R.id.load_service_busy);
        reload_service_busy_btn = (TextView) findViewById(R.id.reload_service_busy_btn);
        reload_service_busy_btn.setOnClickListener(this);

        // This activity, an implementation of GoodsCategoryVu, is passed as both constructor
        // arguments; the callbacks below receive the results.
        addGoodsPresenter = new GoodsCategoryPresenterImpl(this, this);
        topListView = (ListView) findViewById(R.id.top_listView);
        subListView = (ListView) findViewById(R.id.sub_list);

        topListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions line up with cateList because the top adapter is built from that same
                // list, including the inserted first entry.
                if (position<topListView.getAdapter().getCount()){
                    if (topListView.getAdapter().getItem(position)==null)
                        return;

                        // The first entry stands for all categories
                        if (position == 0) {
                            // Only the name is returned, with no categoryId extra. When editFlag
                            // is not 1 a tap on row 0 does nothing.
                            Intent intent = new Intent();
                            intent.putExtra("categoryName", "全部分类");
                            if (getIntent().getExtras() != null &&
                                    getIntent().getExtras().getInt("editFlag") == 1) {
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            }
                        } else {
                            // Any later row is a real category, so its children replace the sub
                            // list.
                            initData(cateList.get(position));
                        }

                }
            }
        });

        // Called after the views and presenter are set, since the callbacks use topListView and
        // subListView.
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
        cateList=categoryDTOList;
        // The entry gets only a name and is added to the list object the presenter passed in,
        // shifting every real category up by one.
        CategoryDTO firstCateDTO = new CategoryDTO();
        firstCateDTO.setCateName("全部分类");
        cateList.add(0, firstCateDTO);
        for (Iterator<CategoryDTO> iterator=cateList.iterator();iterator.hasNext();){
            CategoryDTO categoryList=iterator.next();
            // The entry is recognised by name rather than position, so any category named the same
            // is skipped as well. Example: all, A (2), B (3) gives 5 initial sub rows.
            if (!"全部分类".equals(categoryList.getCateName())) {
                subCategoryList.addAll(categoryList.getChildList());
            }
        }
        // Kept in a field so that initCateData and later refreshes can call setData on it.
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
                // Passing the activity as the ThirdCategoryItem lets third-level taps come back to
                // clickItem.
                return new GoodsCategorySubItem(GoodCategoryNewActivity.this);
            }
        });
        // initCateData already sets cateList on the top adapter; the two calls after it repeat
        // that refresh.
        initCateData(cateList);
        topCommonAdapter.setData(cateList);
        topCommonAdapter.notifyDataSetChanged();
    }

    @Override
    public void setShowNotDataImage(int iShow) {
        // iShow is handed to setVisibility unchanged, so it must be a View visibility constant.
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

    public void initData(CategoryDTO categoryDTO) {
        // Selecting the first entry leaves the sub list showing whatever it showed before, because
        // that entry has no children of its own.
        if (!"全部分类".equals(categoryDTO.getCateName())) {
            subCategoryList=categoryDTO.getChildList();
            subCommonAdapter.setData(subCategoryList);
            subCommonAdapter.notifyDataSetChanged();
        }
    }

    private void initCateData(List<CategoryDTO> cateList) {
        // Index 0 is the "all categories" entry, so a real category must follow it
        if (cateList==null||cateList.size()<=1)
            return;
        // Example: for all, A, B, row 1 (A) is checked and A's children fill the sub list.
        int activePosition = 1;
        topListView.setItemChecked(activePosition, true);
        topCommonAdapter.setData(cateList);
        topCommonAdapter.notifyDataSetChanged();

        initData(cateList.get(activePosition));
        subCommonAdapter.setData(cateList.get(activePosition).getChildList());
        subCommonAdapter.notifyDataSetChanged();

    }

    @Override
    public void clickItem(CategoryDTO.CategoryThirdChildEntity entity) {
        Bundle b = new Bundle();
        // The bundle carrying the entity is only sent when the details screen opens.
        b.putSerializable("entity", entity);
        Intent intent = new Intent();
        intent.putExtra("categoryName", entity.getCateName());
        intent.putExtra("categoryId", entity.getCategoryId());
        // A missing editFlag reads as 0. Values 1 and 2 both return name and id with RESULT_OK;
        // anything else opens AddGoodsDetailsActivity.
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
        // super.onClick runs after the switch for every view, including when the title-left button
        // matches neither flag.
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
        // Back with isNewAddShop consumes the key by returning true without super. The isFromLogin
        // and default paths defer to super, and every other key returns false.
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
