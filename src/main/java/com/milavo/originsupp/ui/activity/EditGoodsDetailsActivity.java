/*
 * Edits an existing product that arrives as a serializable "entity" extra, and sends the edits
 * through EditGoodsDetailsPresenter. initViewsAndEvents builds the presenters and the picture grid
 * adapter, finds the views, and then calls initData to fill every field from the entity. Category,
 * stock and price come back through onActivityResult. Unit and origin come back through presenter
 * callbacks. Pictures are tracked twice, and both must stay in step: picturesEntityList backs the
 * grid and may end with a type-1 placeholder item, while picture holds the same URLs joined by
 * commas. The save and putaway buttons call toSaveAddGoods; each success callback posts an
 * EventBus event and finishes with RESULT_OK. While isUpLoading is set, save, putaway and back are
 * refused.
 */
package com.milavo.originsupp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavo.originsupp.R;
import com.milavo.originsupp.adapter.EditImageShowItem;
import com.milavo.originsupp.base.BaseActivity;
import com.milavo.originsupp.base.BaseAppCompatActivity;
import com.milavo.originsupp.dialog.ChooseDialog;
import com.milavo.originsupp.dialog.DialogUtils;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.event.EventUploadAddGoods;
import com.milavo.originsupp.http.dto.GoodsDTO;
import com.milavo.originsupp.http.dto.ProductUnitDTO;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.presenter.EditGoodsDetailsPresenter;
import com.milavo.originsupp.presenter.UploadImagePresenter;
import com.milavo.originsupp.presenter.impl.EditGoodsDetailsPresenterImpl;
import com.milavo.originsupp.presenter.impl.UploadImagePresenterImpl;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.CommonUtils;
import com.milavo.originsupp.util.KeyBoradUtils;
import com.milavo.originsupp.util.NoInputEmoji;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.view.ExpandGridView;
import com.milavo.originsupp.vu.EditGoodsDetailsVu;
import com.milavo.originsupp.vu.UploadImageVu;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import kale.adapter.CommonAdapter;
import kale.adapter.item.AdapterItem;

import org.simple.eventbus.EventBus;

/**
 * 编辑商品详情
 *
 */
public class EditGoodsDetailsActivity extends BaseActivity implements EditGoodsDetailsVu, UploadImageVu, EditImageShowItem.PictureItem, EditImageShowItem.DelPictureItem {


    /**
     * Not found by findViewById; clickSelectItem assigns it from the tapped grid item, so it stays
     * null until a picture slot has been tapped once.
     */
    private ImageView show_loading_img;
    private EditText goodsName;
    private TextView goodsArea;
    private TextView goodsCateName;
    private ExpandGridView image_gridview;
    private String productId;
    private String categoryId;
    /**
     * Set to "" by save, "2" by the putaway confirm and "1" by the state-"3" confirm, then passed
     * first to toSaveAddGoods.
     */
    private String option;
    /**
     * Comma-joined url170 values of the real pictures, excluding the placeholder, e.g. "a,b".
     * Putaway is refused while it is empty, and clickSelectItem counts pictures from it.
     */
    private String picture;
    private String description;
    private CheckBox isChecked;
    private String categoryName;
    private String goodsarea;
    private EditText goodsIntroduct;
    /**
     * Holds the entity's raw text; an empty string skips the two-decimal formatting in initData
     * and the default value extra in onClick.
     */
    private String stockCount;
    private String price;
    /**
     * Entity state code; "1" makes the screen read-only (fields disabled, no click listeners,
     * picture taps ignored).
     */
    private String state;
    private TextView unitName, stockSum, stockUnit, priceSum, priceUnit, saveBtn, putawayBtn;
    private RelativeLayout choice_cate;
    private RelativeLayout rlChoiceAdress;
    private String unit;
    public final static int REQUEST_SELECT_PHOTO = 1;
    public final static int REQUEST_SELECT_CATE = 2;
    /**
     * Request codes for the stock and price popups; both start PopActivty and are told apart in
     * onActivityResult.
     */
    private final int REQUEST_STOCK = 4, REQUEST_PRICE = 5;
    private ImageView flag;
    /**
     * Filled from the entity, replaced by savaCityInfo, and sent unchanged with every save or
     * putaway.
     */
    private String originProvinceId, originCityId, originAreaId;
    private UploadImagePresenter imagePresenter;
    /**
     * Key of the last uploaded image, set by getImageStr and placed on the new grid entity in
     * upLoadSucessShowImg.
     */
    private String newPicture;

    private GoodsDTO.ProductListEntity productListEntity = null;
    /**
     * Backing list of the grid; while fewer than three real pictures exist, its last element is
     * the type-1 placeholder.
     */
    private List<GoodsDTO.PicturesEntity> picturesEntityList = null;

    private RelativeLayout rlChoiceUnit;
    /**
     * Filled only inside the delete confirm, from the comma-separated picture string.
     */
    private String[] newPictureStr;

    /**
     * Host of the first existing picture, copied onto every uploaded picture entity; it stays null
     * when the product started with no pictures.
     */
    private String imgHost;

    private CommonAdapter imageAdapter = null;

    private EditGoodsDetailsPresenter presenter;

    /**
     * Written only by setIsLoading; save, putaway and back are refused while it is true.
     */
    private boolean isUpLoading = false;

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean hideLeftBt() {
        return false;
    }


    /**
     * Extras are read in initData straight from getIntent instead.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_edit_product_detail;
    }

    /**
     * Ignored; isBindEventBusHere also returns false.
     */
    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }


    @Override
    protected View getLoadingTargetView() {
        // Returns the category TextView, which is null until initViewsAndEvents has assigned it.
        return goodsCateName;
    }

    @Override
    protected void initViewsAndEvents() {

        // Both presenters are created before initialized and getTitle are called; the views are
        // looked up afterwards.
        presenter = new EditGoodsDetailsPresenterImpl(this, this);
        imagePresenter = new UploadImagePresenterImpl(this, this);
        presenter.initialized();
        presenter.getTitle();
        image_gridview = (ExpandGridView) findViewById(R.id.image_gridview);

        picturesEntityList = new ArrayList<GoodsDTO.PicturesEntity>();

        // The adapter starts on an empty list; initData swaps in the real list with setData. Each
        // cell is an EditImageShowItem that gets this activity as both its select and delete
        // listener, so taps arrive in clickSelectItem and clickDelItem.
        imageAdapter = new CommonAdapter<GoodsDTO.PicturesEntity>(picturesEntityList) {
            @Override
            @NonNull
            public AdapterItem createItem(Object o) {
                return new EditImageShowItem(mContext, EditGoodsDetailsActivity.this, EditGoodsDetailsActivity.this);
            }
        };

        image_gridview.setAdapter(imageAdapter);

        goodsCateName = (TextView) findViewById(R.id.product_cate_name);
        goodsName = (EditText) findViewById(R.id.product_name);
        goodsArea = (TextView) findViewById(R.id.product_area);
        unitName = (TextView) findViewById(R.id.unit);
        stockSum = (TextView) findViewById(R.id.stockSum);
        stockUnit = (TextView) findViewById(R.id.stockUnit);
        isChecked = (CheckBox) findViewById(R.id.is_checked);
        priceSum = (TextView) findViewById(R.id.priceNum);
        priceUnit = (TextView) findViewById(R.id.priceUnit);
        goodsIntroduct = (EditText) findViewById(R.id.product_introduct);

        flag = (ImageView) findViewById(R.id.flag);
        choice_cate = (RelativeLayout) findViewById(R.id.choice_cate);
        rlChoiceAdress = (RelativeLayout) findViewById(R.id.rl_choice_adress);
        rlChoiceUnit = (RelativeLayout) findViewById(R.id.Rl_clickUnit);

        putawayBtn = (TextView) findViewById(R.id.putaway_btn);
        saveBtn = (TextView) findViewById(R.id.save_btn);

        // Must run last, because it writes into every view found above.
        initData();

    }

    private void initData() {
        // Requires the launching intent to carry a GoodsDTO.ProductListEntity under "entity"; the
        // screen cannot initialise without it.
        productListEntity = (GoodsDTO.ProductListEntity) (getIntent().getExtras().getSerializable("entity"));
        state = productListEntity.getState();
        categoryId = String.valueOf(productListEntity.getCateId());
        categoryName = productListEntity.getCateName();
        productId = "" + productListEntity.getProductId();
        // The three names are joined with no separator, e.g. province "P", city "C" and area "A"
        // give "PCA".
        goodsarea = productListEntity.getOriginProvinceName() + productListEntity.getOriginCityName() + productListEntity.getOriginAreaName();

        stockCount = stockSum.getText().toString();
        price = priceSum.getText().toString();

        stockCount = productListEntity.getStockCount();
        price = productListEntity.getPrice();
        originProvinceId = productListEntity.getOriginProvinceId();
        originCityId = productListEntity.getOriginCityId();
        originAreaId = productListEntity.getOriginAreaId();
        unit = productListEntity.getUnit();
        List<GoodsDTO.PicturesEntity> picturesList = productListEntity.getPictures();

        // Builds the comma list with no trailing comma: URLs a, b, c give "a,b,c", and a null or
        // empty list gives "".
        StringBuilder sb = new StringBuilder();
        if (picturesList != null && picturesList.size() > 0) {
            for (int i = 0; i < picturesList.size(); i++) {
                if (i < picturesList.size() - 1) {
                    sb.append(picturesList.get(i).getUrl170() + ",");
                } else {
                    sb.append(picturesList.get(i).getUrl170());
                }
            }
        }

        picture = sb.toString();

        // From here on, picturesEntityList is the entity's own pictures list (or a new list when it
        // has none), not the empty list the adapter was built with, so the adapter is handed the
        // new list through setData.
        picturesEntityList = picturesList != null ? picturesList : new ArrayList<GoodsDTO.PicturesEntity>();
        // When the list is not empty, imgHost ends up as the first picture's host.
        int size = picturesEntityList.size();
        for (int i = 0; i < size; i++) {
            imgHost = picturesList.get(0).getImgHost();
        }

        // append the "add picture" placeholder item
        if (picturesEntityList.size() <= 3) {
            GoodsDTO.PicturesEntity entity = new GoodsDTO.PicturesEntity();
            entity.setType(1);
            picturesEntityList.add(entity);
        }

        if (picturesEntityList.size() > 3) {
            picturesEntityList.remove(3);
        }

        imageAdapter.setData(picturesEntityList);

        imageAdapter.notifyDataSetChanged();

        // An empty description is replaced by a fixed prefix followed by the product name; save
        // and putaway apply the same rule to the current fields.
        if (TextUtils.isEmpty(productListEntity.getDescription())) {
            description = "本店供应大量" + productListEntity.getProductName();
        } else {
            description = productListEntity.getDescription();
        }


        // The box is checked before its listener is attached, so this initial state does not clear
        // the price text.
        if ("面议".equals(productListEntity.getShowedPrice())) {
            isChecked.setChecked(true);
        }

        // Checking shows 0.00 and makes the price unclickable. Unchecking restores the entity's
        // original price at two decimals (e.g. "12.5" becomes "12.50"), not the last value chosen
        // in the popup.
        isChecked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {

                    priceSum.setText("0.00");

                    priceSum.setClickable(false);

                } else {

                    DecimalFormat df = new DecimalFormat("0.00");

                    if (!"".equals(productListEntity.getPrice())) {

                        String tempscNum = df.format(Double.parseDouble(productListEntity.getPrice()));

                        priceSum.setText(tempscNum);

                    }

                    priceSum.setClickable(true);

                }

            }

        });

        unitName.setText(productListEntity.getUnitName());
        goodsCateName.setText(categoryName);
        goodsName.setText(productListEntity.getProductName());
        goodsArea.setText(goodsarea);
        goodsIntroduct.setText(description);
        stockUnit.setText(productListEntity.getUnitName());
        stockUnit.setText(stockUnit.getText().toString());
        priceUnit.setText(productListEntity.getUnitName());
        // The price unit shows a fixed prefix before the unit name; getUnitItem rebuilds it the
        // same way.
        priceUnit.setText("元/" + priceUnit.getText().toString());

        if (productListEntity.getState().equals("3")) {

            putawayBtn.setText(UIUtils.getString(R.string.sold_out_btn));

        }

        // State "1" hides the ll_id block and shows the goods_wait_audit_hint toast; later code
        // also disables editing for this state.
        if (productListEntity.getState().equals("1")) {

            findViewById(R.id.ll_id).setVisibility(View.GONE);

            showToast(UIUtils.getString(R.string.goods_wait_audit_hint));

        }

        // State "2" shows the putaway button and renders the audit notes.
        if (productListEntity.getState().equals("2")) {

            putawayBtn.setVisibility(View.VISIBLE);

            putawayBtn.setText(UIUtils.getString(R.string.putaway));

            int count = productListEntity.getAuditInfos().size();

            // Expects auditInfos to hold at least two entries. Both empty hides the status block;
            // otherwise only the non-empty one is shown, or both are joined by a comma, e.g.
            // "x,y".
            if ("".equals(productListEntity.getAuditInfos().get(0)) && "".equals(productListEntity.getAuditInfos()
                    .get(1))) {

                findViewById(R.id.ll_status_describle).setVisibility(View.GONE);

            } else {

                findViewById(R.id.ll_status_describle).setVisibility(View.VISIBLE);

                for (int i = 0; i < count; i++) {

                    if (productListEntity.getAuditInfos().get(0).equals("")) {

                        ((TextView) findViewById(R.id.status_describle)).setText(productListEntity.getAuditInfos()
                                .get(1));

                    } else if (productListEntity.getAuditInfos().get(1).equals("")) {

                        ((TextView) findViewById(R.id.status_describle)).setText(productListEntity.getAuditInfos()
                                .get(0));

                    } else {

                        ((TextView) findViewById(R.id.status_describle)).setText(productListEntity.getAuditInfos()
                                .get(0) + "," + productListEntity.getAuditInfos().get(1));

                    }

                }

            }

        }

        if (productListEntity.getState().equals("4") || productListEntity.getState().equals("0")) {

            putawayBtn.setText(UIUtils.getString(R.string.putaway));

        }
        // A stock of "100" is displayed as "100.00"; an empty string leaves the view's layout text
        // in place.
        DecimalFormat df = new DecimalFormat("0.00");
        if (!"".equals(stockCount)) {

            String tempscNum = df.format(Double.parseDouble(stockCount));
            stockSum.setText(tempscNum);

        }

        DecimalFormat dfPrice = new DecimalFormat("0.00");
        if (!"".equals(price)) {

            String temppriceNum = dfPrice.format(Double.parseDouble(price));

            priceSum.setText(temppriceNum);

        }

        // After each edit, tests the character just before the cursor and deletes it if it is an
        // emoji. Deleting inside afterTextChanged re-enters the watcher, which then tests the new
        // preceding character.
        this.goodsName.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void afterTextChanged(Editable s) {

                // A cursor at position 0, or getSelectionStart returning -1, gives a negative
                // index, and the check skips it.
                int editStart = goodsName.getSelectionStart() - 1;

                if (editStart >= 0) {

                    if (NoInputEmoji.isEmojiCharacter(s.charAt(editStart))) {
                        Editable editable = goodsName.getText();
                        editable.delete(editStart, editStart + 1);
                    }

                }

            }
        });

        // Same emoji filter as the name field, applied to the introduction text.
        this.goodsIntroduct.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void afterTextChanged(Editable s) {

                int editStart = goodsIntroduct.getSelectionStart() - 1;

                if (editStart >= 0) {
                    if (NoInputEmoji.isEmojiCharacter(s.charAt(editStart))) {
                        Editable editable = goodsIntroduct.getText();
                        editable.delete(editStart, editStart + 1);
                    }

                }

            }
        });

        // In state "1" no click listeners are registered here, so category, stock, price,
        // location, unit, save and putaway never reach onClick.
        if ("1".equals(state)) {

            goodsIntroduct.setEnabled(false);
            goodsName.setEnabled(false);
            isChecked.setEnabled(false);

        } else {

            choice_cate.setOnClickListener(this);
            stockSum.setOnClickListener(this);
            priceSum.setOnClickListener(this);
            rlChoiceAdress.setOnClickListener(this);
            rlChoiceUnit.setOnClickListener(this);
            putawayBtn.setOnClickListener(this);
            saveBtn.setOnClickListener(this);

        }

        // Restores the focusability that the stock and price clicks remove. It returns false so
        // the EditText still handles the touch itself.
        goodsName.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                goodsName.setFocusable(true);

                goodsName.setFocusableInTouchMode(true);

                goodsName.requestFocus();

                return false;
            }
        });

    }


    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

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
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.choice_cate:
                Bundle bundle = new Bundle();
                // editFlag 1 is sent to the category picker; its answer comes back under
                // REQUEST_SELECT_CATE.
                bundle.putInt("editFlag", 1);
                ActivityUtils.startActivityForResult(mContext, GoodCategoryActivity.class, bundle, REQUEST_SELECT_CATE);
                break;

            case R.id.rl_choice_adress:

                // The keyboard is hidden before the presenter shows the location picker.
                KeyBoradUtils.hideKeyBoard(EditGoodsDetailsActivity.this);

                presenter.showLocation();
                break;

            case R.id.Rl_clickUnit: //选择单位
                presenter.getPopwindow();
                break;

            case R.id.stockSum://编辑库存

                // Drops focus from the name field before the popup opens; the name field's touch
                // listener makes it focusable again.
                goodsName.setFocusable(false);

                Bundle bundle_stock = new Bundle();

                // flag 1 selects stock mode in PopActivty; the price case sends 2.
                bundle_stock.putInt("flag", 1);

                // The default is sent only when the entity had a stock value, but the value sent
                // is the currently displayed text, which may already hold a popup result.
                if (!stockCount.equals("")) {

                    bundle_stock.putString("default_stock", stockSum.getText().toString());
                }

                bundle_stock.putString("productId", productId);

                // Sends the stock unit currently shown, so a unit picked through getUnitItem is
                // reflected.
                bundle_stock.putString("unitName", stockUnit.getText().toString());

                ActivityUtils.startActivityForResult(mContext, PopActivty.class, bundle_stock, REQUEST_STOCK);

                break;

            case R.id.priceNum://编辑价格

                goodsName.setFocusable(false);

                Bundle bundle_price = new Bundle();

                bundle_price.putInt("flag", 2);

                if (!"".equals(price)) {

                    bundle_price.putString("default_price", priceSum.getText().toString());
                }

                bundle_price.putString("productId", productId);

                ActivityUtils.startActivityForResult(mContext, PopActivty.class, bundle_price, REQUEST_PRICE);

                break;

            case R.id.putaway_btn:

                // Validation runs in order (upload in progress, pictures, name, area) and stops at
                // the first failure with a toast.
                if (isUpLoading) {

                    showToast(UIUtils.getString(R.string.image_uploading_input));

                } else {

                    if (CommonUtils.isEmpty(picture)) {

                        showToast(UIUtils.getString(R.string.upload_image));
                        return;
                    }
                    if (CommonUtils.isEmpty(goodsName.getText().toString())) {
                        showToast(UIUtils.getString(R.string.input_goods_name));
                        return;
                    }
                    if (CommonUtils.isEmpty(goodsArea.getText().toString())) {
                        showToast(UIUtils.getString(R.string.select_goods_area));
                        return;
                    }

                    // States "0", "4" and "2" confirm a putaway with option "2" and code 8; state
                    // "3" confirms with option "1" and code 9. Any other state does nothing. Codes
                    // 8 and 9 match the tags set in putawaySuccess and downSuccess.
                    if (productListEntity.getState().equals("0") || productListEntity.getState().equals("4") ||
                            productListEntity.getState().equals("2")) {

                        DialogUtils.getInstance().createChooseDialog(mContext, UIUtils.getString(R.string
                                .sure_putway_goods), UIUtils.getString(R.string.sure), UIUtils
                                .getString(R.string.cancel)).setConfirmClickListener(new ChooseDialog
                                .OnZxxClickListener() {

                            @Override
                            public void onClick(ChooseDialog dialog) {
                                dialog.dismiss();

                                // The description is rebuilt from the current fields only when the
                                // user confirms, not when the dialog opens.
                                option = "2";
                                if ("".equals(goodsIntroduct.getText().toString())) {

                                    description = "本店供应大量" + goodsName.getText().toString();

                                } else {

                                    description = goodsIntroduct.getText().toString();
                                }
                                // unit is the code key, not the displayed name; stock and price
                                // are sent as the formatted display text, e.g. "100.00".
                                presenter.toSaveAddGoods(option, productId, categoryId, goodsName.getText()
                                        .toString(), picture, goodsArea.getText().toString(), unit, stockSum.getText()
                                        .toString(), priceSum.getText().toString(), description, originProvinceId,
                                        originCityId, originAreaId, 8);

                            }
                        }).show();

                    }
                    if (productListEntity.getState().equals("3")) {

                        DialogUtils.getInstance().createChooseDialog(mContext, UIUtils.getString(R.string
                                .sure_sold_out_goods), UIUtils.getString(R.string.sure), UIUtils.getString(R.string
                                .cancel)).setConfirmClickListener(new ChooseDialog.OnZxxClickListener() {

                            @Override
                            public void onClick(ChooseDialog dialog) {
                                dialog.dismiss();

                                option = "1";
                                if ("".equals(goodsIntroduct.getText().toString())) {
                                    description = "本店供应大量" + goodsName.getText().toString();

                                } else {
                                    description = goodsIntroduct.getText().toString();
                                }
                                presenter.toSaveAddGoods(option, productId, categoryId, goodsName.getText()
                                        .toString(), picture, goodsArea.getText().toString(), unit, stockSum.getText()
                                        .toString(), priceSum.getText().toString(), description, originProvinceId,
                                        originCityId, originAreaId, 9);

                            }
                        }).show();
                    }
                }
                break;

            case R.id.save_btn:

                // Unlike putaway, save does not check pictures, name or area; it sends option ""
                // and code 2, which matches the tag set in saveGoodsSuccess.
                if (isUpLoading) {

                    showToast(UIUtils.getString(R.string.image_uploading_input));

                } else {

                    option = "";
                    if ("".equals(goodsIntroduct.getText().toString())) {
                        description = "本店供应大量" + goodsName.getText().toString();

                    } else {
                        description = goodsIntroduct.getText().toString();
                    }
                    presenter.toSaveAddGoods(option, productId, categoryId, goodsName.getText()
                            .toString(), picture, goodsArea.getText().toString(), unit, stockSum.getText()
                            .toString(), priceSum.getText().toString(), description, originProvinceId,
                            originCityId, originAreaId, 2);
                }
                break;

        }
    }

    @Override
    public void saveGoodsSuccess() {
        // Each success callback posts an EventUploadAddGoods under its own tag string, returns its
        // code as "tag" with RESULT_OK, and closes the screen.
        EventBus.getDefault().post(new EventUploadAddGoods(), "tag_update_down_from_bohui_goods");
        Intent intent = new Intent();
        intent.putExtra("tag", 2);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void putawaySuccess() {
        EventBus.getDefault().post(new EventUploadAddGoods(), "tag_upload_audit_goods");
        Intent intent = new Intent();
        intent.putExtra("tag", 8);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void downSuccess() {
        EventBus.getDefault().post(new EventUploadAddGoods(), "tag_upload_add_goods");
        Intent intent = new Intent();
        intent.putExtra("tag", 9);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, so cancelling a picker leaves every field
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_PHOTO:
                    // The "byteArray" string is handed to uploadImage. show_loading_img must
                    // already be set by clickSelectItem, because it is shown here.
                    Bundle bundle = data.getExtras();
                    String bytearray = bundle.getString("byteArray");
                    imagePresenter.uploadImage(bytearray);
                    show_loading_img.setVisibility(View.VISIBLE);

                    break;
                case REQUEST_SELECT_CATE:
                    Bundle extras = data.getExtras();
                    // The local variables shadow the fields, hence this.categoryId. The id is
                    // stored even when the returned name is empty, in which case the displayed
                    // name stays as it was.
                    String categoryName = extras.getString("categoryName");
                    String categoryId = extras.getString("categoryId");
                    this.categoryId = categoryId;
                    if (!CommonUtils.isEmpty(categoryName)) {
                        goodsCateName.setText(categoryName);
                    }
                    break;
                case REQUEST_STOCK://更新的库存

                    Bundle bundle1 = data.getExtras();
                    // Bundle.getDouble returns 0.0 when the key is missing, which would display
                    // "0.00".
                    double temp = bundle1.getDouble("last_stock");
                    DecimalFormat df = new DecimalFormat("0.00");
                    String tempscNum = df.format(temp);
                    stockSum.setText(tempscNum);

                    // toggleSoftInput with HIDE_NOT_ALWAYS closes a keyboard left open by the
                    // popup.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);


                    break;
                case REQUEST_PRICE:

                    Bundle bundlet = data.getExtras();
                    double tempdata = bundlet.getDouble("last_price");

                    DecimalFormat dft = new DecimalFormat("0.00");
                    String temppNum = dft.format(tempdata);
                    priceSum.setText(temppNum);

                    InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm2.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                    break;
            }
        }
    }

    @Override
    public void getImageStr(String imageStr) {
        // The appended value is temporary; upLoadSucessShowImg rebuilds picture from the grid
        // list.
        newPicture = imageStr;
        picture = picture + "," + newPicture;
    }

    @Override
    public void upLoadSucessShowImg() {
        show_loading_img.setVisibility(View.GONE);
        GoodsDTO.PicturesEntity entity = new GoodsDTO.PicturesEntity();

        entity.setImgHost(imgHost);
        entity.setUrl170(newPicture);

        // Inserts before the last element, i.e. before the placeholder: [a, placeholder] becomes
        // [a, k, placeholder].
        picturesEntityList.add(picturesEntityList.size() - 1, entity);

        imageAdapter.setData(picturesEntityList);

        imageAdapter.notifyDataSetChanged();

        StringBuilder sb = new StringBuilder();
        if (picturesEntityList != null && picturesEntityList.size() > 0) {
            // Skips the last element, assumed to be the placeholder. [a, b, k, placeholder] gives
            // "a,b,k," and the trailing comma is then dropped.
            for (int i = 0; i < picturesEntityList.size() - 1; i++) {
                sb.append(picturesEntityList.get(i).getUrl170() + ",");
            }
        }
        sb.deleteCharAt(sb.length() - 1);// 去除最后一个逗号
        picture = sb.toString();

        // A fourth item can only be the placeholder, so removing index 3 leaves exactly three
        // pictures and no add slot.
        if (picturesEntityList.size() > 3) {
            picturesEntityList.remove(3);
        }

        imageAdapter.setData(picturesEntityList);

        imageAdapter.notifyDataSetChanged();

    }

    @Override
    public void clickDelItem(final GoodsDTO.PicturesEntity picturesEntity, final int position) {//删除图片


        // In state "1" the delete tap is ignored and no dialog is shown.
        if (!"1".equals(state)) {

            DialogUtils.getInstance().createChooseDialog(mContext, UIUtils.getString(R.string.delete_photo),
                    UIUtils.getString(R.string
                            .sure), UIUtils.getString(R.string.cancel)).setConfirmClickListener(new ChooseDialog
                    .OnZxxClickListener() {

                @Override
                public void onClick(ChooseDialog dialog) {
                    dialog.dismiss();

                    // Removes the tapped entity by identity. If no type-1 item remains, that same
                    // entity, marked type 1, is appended as the placeholder.
                    picturesEntityList.remove(picturesEntity);

                    imageAdapter.notifyDataSetChanged();

                    List<Integer> typeList = new ArrayList<Integer>();

                    for (GoodsDTO.PicturesEntity pictureEntity : picturesEntityList) {

                        typeList.add(pictureEntity.getType());
                    }

                    // restore the "add picture" placeholder if none is left
                    if (!typeList.contains(1)) {

                        picturesEntity.setType(1);

                        picturesEntityList.add(picturesEntity);
                    }

                    imageAdapter.setData(picturesEntityList);

                    imageAdapter.notifyDataSetChanged();

                    String tempPicture = "";

                    int size = 0;
                    // A single picture has no comma, so size stays 0, tempPicture stays "", and
                    // picture becomes empty.
                    if (!CommonUtils.isEmpty(EditGoodsDetailsActivity.this.picture)
                            && EditGoodsDetailsActivity.this.picture.contains(",")) {
                        newPictureStr = EditGoodsDetailsActivity.this.picture.split(",");
                        size = newPictureStr.length;
                    }
                    for (int i = 0; i < size; i++) {

                        // The grid position indexes the comma list. Deleting position 1 from
                        // "a,b,c" removes ",b" to give "a,c"; position 0 removes "a," to give
                        // "b,c".
                        if (i == position) {
                            String delStr = newPictureStr[i];
                            if (position > 0) {
                                tempPicture = EditGoodsDetailsActivity.this.picture.replaceAll("," + delStr, "");
                            } else {
                                tempPicture = EditGoodsDetailsActivity.this.picture.replaceAll(delStr + ",", "");
                            }
                        }
                    }
                    EditGoodsDetailsActivity.this.picture = tempPicture;
                }
            }).show();
        }
    }

    @Override
    public void clickSelectItem(GoodsDTO.PicturesEntity picturesEntity, ImageView is_show_loading_img) {//选择图片

        // Keeps the tapped cell's loading image, which the upload callbacks and onActivityResult
        // later show and hide.
        this.show_loading_img = is_show_loading_img;

        int size = 0;

        // Counts pictures only when a comma is present, so 0 or 1 pictures count as 0 and "a,b,c"
        // counts as 3.
        if (!CommonUtils.isEmpty(picture) && picture.contains(",")) {
            String[] temp = picture.split("\\,");
            size = temp.length;
        }

        if (!"1".equals(state)) {

            // Three pictures refuse another selection with a toast; any other count asks
            // imagePresenter to pick an image.
            if (size == 3) {

                showToast(UIUtils.getString(R.string.delete_one_picture));

            } else {

                imagePresenter.selectEditImage();

            }

        }
    }

    @Override
    public void upLoadFailShowImg(String message) {
        // Only hides the loading image; the message is not shown and the picture lists are
        // unchanged.
        show_loading_img.setVisibility(View.GONE);
    }

    @Override
    public void setIsLoading(boolean isLoadingPhoto) {
        // Called by the upload presenter; besides the flag, it drives the loading image, which
        // must already be assigned.
        this.isUpLoading = isLoadingPhoto;
        if (isUpLoading) {
            show_loading_img.setVisibility(View.VISIBLE);
        } else {
            show_loading_img.setVisibility(View.GONE);
        }

    }

    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }

    @Override
    public View getPopWindowParent() {

        // The hidden flag image serves as the anchor for the unit popup.
        return flag;
    }

    @Override
    public void getUnitItem(ProductUnitDTO productUnitDTO) { // 编辑商品选择单位

        // The code key is what toSaveAddGoods sends; the code value is only displayed, e.g. as the
        // price unit after the fixed prefix.
        unit = productUnitDTO.getCodeKey();

        unitName.setText(productUnitDTO.getCodeValue());

        stockUnit.setText(productUnitDTO.getCodeValue());

        priceUnit.setText("元/" + productUnitDTO.getCodeValue());

    }

    @Override
    public void showLocation(String location) {
        // Keeps the field and the displayed area in step; putaway validates the displayed text.
        goodsarea = location;
        goodsArea.setText(location);
    }

    @Override
    public void savaCityInfo(String province, String city, String county) {
        // Stores the ids that replace the entity's origin ids on the next save.
        originProvinceId = province;
        originCityId = city;
        originAreaId = county;
    }

    @Override
    public void uploadPhotoSuccess() {
        show_loading_img.setVisibility(View.GONE);

    }

    /**
     * Back is handled here: during an upload it shows a toast instead of calling onBackPressed;
     * otherwise it calls onBackPressed and consumes the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_BACK)) {// 表示按返回键

            if (isUpLoading) {

                showToast(UIUtils.getString(R.string.image_uploading_input));

                return false;

            } else {

                super.onBackPressed();

                return true;

            }

        }

        return super.onKeyDown(keyCode, event);
    }

}
