/*
 * Builds a form for listing a new goods item. It collects category, name, origin area, unit,
 * stock, price, description and up to three uploaded images, and submits them through the goods
 * presenter. initViewsAndEvents binds the views and then calls initData to seed defaults. Taps
 * either open sub-screens, whose answers come back in onActivityResult, or ask the presenters to
 * act; the presenters answer through the view callbacks below. Image state lives in two places
 * that must stay in step: picturesEntityList, whose last entry is an add-image placeholder of type
 * 1, and picture, the comma-joined string of uploaded image keys that is sent on submit.
 */
package com.milavo.originsupp.ui.activity;

import android.app.Activity;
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

import com.milavo.originsupp.MyApp;
import com.milavo.originsupp.R;
import com.milavo.originsupp.adapter.AddImageShowItem;
import com.milavo.originsupp.base.BaseActivity;
import com.milavo.originsupp.base.BaseAppCompatActivity;
import com.milavo.originsupp.dialog.ChooseDialog;
import com.milavo.originsupp.dialog.DialogUtils;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.event.EventUploadAddGoods;
import com.milavo.originsupp.http.dto.CategoryDTO;
import com.milavo.originsupp.http.dto.GoodsDTO;
import com.milavo.originsupp.http.dto.ProductUnitDTO;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.presenter.AddGoodsDetailsPresenter;
import com.milavo.originsupp.presenter.UploadImagePresenter;
import com.milavo.originsupp.presenter.impl.AddGoodsDetailsPresenterImpl;
import com.milavo.originsupp.presenter.impl.UploadImagePresenterImpl;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.CommonUtils;
import com.milavo.originsupp.util.KeyBoradUtils;
import com.milavo.originsupp.util.NoInputEmoji;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.view.ExpandGridView;
import com.milavo.originsupp.vu.AddGoodsDetailsVu;
import com.milavo.originsupp.vu.UploadImageVu;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import kale.adapter.CommonAdapter;
import kale.adapter.item.AdapterItem;

import org.simple.eventbus.EventBus;

public class AddGoodsDetailsActivity extends BaseActivity implements AddGoodsDetailsVu,
        UploadImageVu, AddImageShowItem.PictureItem, AddImageShowItem.DelPictureItem {

    private ImageView flag;// PopupWindow 的跟随View
    private TextView goodsCateName;
    private EditText goodsName;
    private TextView goodsArea;
    private TextView unit_name;
    private TextView stockSum;
    private TextView stockUnit;
    private TextView priceSum;
    private TextView priceUnit;
    private EditText goodsIntroduct;
    private AddGoodsDetailsPresenter presenter;
    private UploadImagePresenter imagePresenter;
    /**
     * Empty means no image has uploaded yet, and the submit check refuses it. upLoadSucessShowImg
     * rebuilds it from the list, and clickDelItem cuts keys out of it, so its order follows the
     * grid order.
     */
    private String picture = "";// 上传图片

    /**
     * Code key of the chosen unit, sent on submit; initData pairs the default "1" with the label
     * 吨, and getUnitItem replaces both key and label together.
     */
    private String unit;
    private String categoryId;
    /**
     * Last known price text; onClick only checks it for emptiness before passing the shown price
     * as a default to the input screen.
     */
    private String price;
    private String goodsname;
    private String description;
    private String option;
    private CategoryDTO.CategoryThirdChildEntity category;
    /**
     * Request codes that onActivityResult matches to tell the returning screens apart.
     */
    public static final int REQUEST_SELECT_PHOTO = 2;
    public static final int REQUEST_SELECT_CATE = 3;
    private ExpandGridView image_gridview;
    private CommonAdapter imageAdapter = null;
    /**
     * Backs the image grid: uploaded images first, then one placeholder entry of type 1 that acts
     * as the add cell; the placeholder is dropped once three images are present.
     */
    private List<GoodsDTO.PicturesEntity> picturesEntityList = null;
    /**
     * Key of the most recent upload, set by getImageStr and read by upLoadSucessShowImg to build
     * the new grid entry.
     */
    private String newPicture;
    private StringBuffer sbf = null;
    private String[] newPictureStr;
    private String imageHost;
    /**
     * Codes for the stock and price input screens, both opened as PopActivty with different "flag"
     * values.
     */
    private final int REQUEST_STOCK = 4, REQUEST_PRICE = 5;
    /**
     * Spinner view handed over by clickSelectItem; the upload callbacks below use it, so an image
     * cell must be tapped before any upload starts.
     */
    private ImageView show_loading_img;
    /**
     * Set by the image presenter through setIsLoading; while true, submitting and leaving with the
     * back key are refused.
     */
    private boolean isUpLoading = false;
    private CheckBox isChecked;
    /**
     * Text form of the chosen stock; onClick only sends the shown stock as a default when this is
     * not empty.
     */
    private String stockCount;


    /**
     * 在基类中调用此方法
     */
    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    /**
     * 在基类中调用此方法
     */
    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    /**
     * 返回 bundle extras
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    /**
     * 加载布局文件
     */
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_add_product_detail;
    }

    @Override
    protected boolean hideLeftBt() {
        return false;
    }

    /**
     * 基类中调用此方法 初始化view 和 事件
     */
    @Override
    protected void initViewsAndEvents() {
        presenter = new AddGoodsDetailsPresenterImpl(this, this);
        imagePresenter = new UploadImagePresenterImpl(this, this);
        presenter.getTitle();
        image_gridview = (ExpandGridView) findViewById(R.id.image_gridview);
        picturesEntityList = new ArrayList<>();
        // Every entry, placeholder included, is drawn by an AddImageShowItem that reports taps on
        // the add cell and delete requests back to this activity.
        imageAdapter = new CommonAdapter<GoodsDTO.PicturesEntity>(picturesEntityList) {
            @NonNull
            @Override
            public AdapterItem createItem(Object o) {
                return new AddImageShowItem(mContext, AddGoodsDetailsActivity.this, AddGoodsDetailsActivity.this);
            }
        };
        image_gridview.setAdapter(imageAdapter);

        goodsCateName = (TextView) findViewById(R.id.product_cate_name);
        goodsName = (EditText) findViewById(R.id.product_name);
        goodsArea = (TextView) findViewById(R.id.product_area);
        unit_name = (TextView) findViewById(R.id.unit);
        stockSum = (TextView) findViewById(R.id.stockSum);
        stockUnit = (TextView) findViewById(R.id.stockUnit);
        isChecked = (CheckBox) findViewById(R.id.is_checked);
        priceSum = (TextView) findViewById(R.id.priceNum);
        priceUnit = (TextView) findViewById(R.id.priceUnit);
        goodsIntroduct = (EditText) findViewById(R.id.product_introduct);
        flag = (ImageView) findViewById(R.id.flag);
        // Must run after the views above are looked up and the adapter exists, because it writes
        // default text into those views and seeds the adapter's list.
        initData();
        RelativeLayout choice_cate = (RelativeLayout) findViewById(R.id.choice_cate);
        RelativeLayout rl_choice_adress = (RelativeLayout) findViewById(R.id.rl_choice_adress);
        RelativeLayout Rl_clickUnit = (RelativeLayout) findViewById(R.id.Rl_clickUnit);
        TextView putaway_btn = (TextView) findViewById(R.id.putaway_btn);
        choice_cate.setOnClickListener(this);
        stockSum.setOnClickListener(this);
        priceSum.setOnClickListener(this);
        rl_choice_adress.setOnClickListener(this);
        Rl_clickUnit.setOnClickListener(this);
        putaway_btn.setOnClickListener(this);
    }


    private void initData() {
        // The launching intent must carry the chosen category as a Serializable extra named
        // "entity"; its id is the default category, which a REQUEST_SELECT_CATE result can
        // replace.
        category = (CategoryDTO.CategoryThirdChildEntity) getIntent().getExtras().getSerializable("entity");
        categoryId = category.getCategoryId();
        goodsCateName.setText(category.getCateName() + "");
        //设置单位默认值
        unit_name.setText("吨");
        unit = "1";
        stockUnit.setText(unit_name.getText().toString());
        priceUnit.setText("元/" + unit_name.getText().toString());
        // Whatever this reads from the layout is overwritten by the "1.00" default set a few lines
        // below.
        stockCount = stockSum.getText().toString();
        // Checking forces the shown price to 0.00 and makes it untappable. Unchecking copies the
        // shown text back into price, so after a check and an uncheck price holds "0.00" until a
        // new price is entered.
        isChecked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean ischecked) {
                if (ischecked) {
                    priceSum.setText("0.00");
                    priceSum.setClickable(false);
                } else {
                    price = priceSum.getText().toString();
                    priceSum.setClickable(true);
                }
            }
        });
        // Stock and price both start at 1.00, so the submit check never has to test them for
        // emptiness.
        stockCount = "1.00";
        stockSum.setText(stockCount);
        price = "1.00";
        priceSum.setText(price);
        // The list is always empty at this point, so the add-image placeholder is always created
        // here, as the sole and last entry.
        if (picturesEntityList.size() < 3) {
            GoodsDTO.PicturesEntity picture = new GoodsDTO.PicturesEntity();
            picture.setType(1);
            picturesEntityList.add(picture);
        }
        imageAdapter.setData(picturesEntityList);
        imageAdapter.notifyDataSetChanged();

        // The stock and price taps turn off focus for the name field; touching it turns focus back
        // on. Returning false leaves the normal touch handling of the EditText in place.
        goodsName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                goodsName.setFocusable(true);
                goodsName.setFocusableInTouchMode(true);
                goodsName.requestFocus();
                return false;
            }
        });
        goodsName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This checks the character just before the cursor and deletes it if NoInputEmoji
                // flags it. Every index from 0 on is examined. The deletion triggers
                // afterTextChanged once more on the shorter text.
                int editStart = goodsName.getSelectionStart() - 1;
                if (editStart >= 0 && NoInputEmoji.isEmojiCharacter(editable.charAt(editStart))) {
                    Editable editable1 = goodsName.getText();
                    editable1.delete(editStart, editStart + 1);
                }
            }
        });

        goodsIntroduct.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same filter as on the name field: a flagged character just typed before the
                // cursor in the description is removed at once.
                int editStart = goodsIntroduct.getSelectionStart() - 1;
                if (editStart >= 0 && NoInputEmoji.isEmojiCharacter(editable.charAt(editStart))) {
                    Editable editable1 = goodsIntroduct.getText();
                    editable1.delete(editStart, editStart + 1);
                }
            }
        });
    }

    /**
     * 在基类中调用此方法
     */
    @Override
    protected boolean isBindEventBusHere() {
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
    protected boolean isShowTitle() {
        return true;
    }

    /**
     * 要显示 loadingDialog 时 在基类中项此方法返回true
     */
    @Override
    protected boolean isInitLoadingDialog() {
        return true;
    }

    /**
     * 基类中 获取有效的 伸缩布局
     */
    @Override
    protected View getLoadingTargetView() {
        // The category label is the view the base class uses as the loading target.
        return goodsCateName;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.choice_cate:
                Bundle bundle = new Bundle();
                // editFlag 2 is handed to the category screen; its answer returns under
                // REQUEST_SELECT_CATE with a name and an id.
                bundle.putInt("editFlag", 2);
                ActivityUtils.startActivityForResult(mContext, GoodCategoryActivity.class,
                        bundle, REQUEST_SELECT_CATE);
                break;
            case R.id.rl_choice_adress:
                KeyBoradUtils.hideKeyBoard(this);
                presenter.showLocation();
                break;
            case R.id.Rl_clickUnit:
                presenter.getPopwindow();
                break;
            case R.id.stockSum:
                // Dropping focus from the name field keeps it from holding the keyboard while the
                // input screen is open; the touch listener in initData restores focus.
                goodsName.setFocusable(false);
                Bundle stock_bundle = new Bundle();
                // flag 3 asks PopActivty for a stock amount; the current stock and the unit label
                // go along so the screen can show them.
                stock_bundle.putInt("flag", 3);
                if (!stockCount.equals("")) {
                    stock_bundle.putString("default_stock", stockSum.getText().toString());
                }
                stock_bundle.putString("unitName", unit_name.getText().toString());
                ActivityUtils.startActivityForResult(mContext, PopActivty.class,
                        stock_bundle, REQUEST_STOCK);
                break;
            case R.id.priceNum:
                goodsName.setFocusable(false);
                Bundle price_bundle = new Bundle();
                // flag 4 asks PopActivty for a price; the result returns under REQUEST_PRICE.
                price_bundle.putInt("flag", 4);
                if (!"".equals(price)) {
                    price_bundle.putString("default_price", priceSum.getText().toString());
                }
                ActivityUtils.startActivityForResult(mContext, PopActivty.class,
                        price_bundle, REQUEST_PRICE);
                break;

            case R.id.putaway_btn:

                // Checks run in a fixed order, and only the first failing one shows a toast:
                // upload in progress, no image, empty name, empty area, empty unit. Only when all
                // pass is anything sent.
                if (isUpLoading) {
                    showToast(UIUtils.getString(R.string.image_uploading_input));
                } else if (CommonUtils.isEmpty(picture)) {
                    showToast(UIUtils.getString(R.string.upload_image));
                } else if (CommonUtils.isEmpty(goodsName.getText().toString())) {
                    showToast(UIUtils.getString(R.string.input_goods_name));
                } else if (CommonUtils.isEmpty(goodsArea.getText().toString())) {
                    showToast(UIUtils.getString(R.string.select_goods_area));
                } else if (CommonUtils.isEmpty(unit)) {
                    showToast(UIUtils.getString(R.string.not_allow_to_empty, UIUtils.getString(R.string.units)));
                } else {
                    // The option "1" and the trailing 8 are passed as fixed values; no code shown
                    // changes them.
                    option = "1";
                    goodsname = goodsName.getText().toString();
                    if ("".equals(goodsIntroduct.getText().toString())) {
                        // With an empty description a default sentence is built from the name, for
                        // example name "大米" gives "本店供应大量大米".
                        description = "本店供应大量" + goodsname;
                    } else {
                        description = goodsIntroduct.getText().toString();
                    }
                    // Stock and price are sent as their formatted display text, such as "12.50",
                    // not as the raw values kept in stockCount and price.
                    presenter.toSaveAddGoods(option, categoryId, picture, goodsName.getText().toString(),
                            goodsArea.getText().toString(), unit, stockSum.getText().toString(),
                            priceSum.getText().toString(), description, 8);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void putawaySuccess() {
        // Subscribers to the tag "tag_add_goods_success" learn of the new listing before
        // MainActivity is started.
        EventBus.getDefault().post(new EventUploadAddGoods(), "tag_add_goods_success");
        ActivityUtils.startActivity(mContext, MainActivity.class, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, and every field keeps its previous value.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_PHOTO:
                    Bundle bundle1 = data.getExtras();
                    // The picked image arrives as a string under "byteArray" and goes straight to
                    // the upload presenter, with the spinner shown while it works.
                    String bytearray = bundle1.getString("byteArray");
                    imagePresenter.uploadImage(bytearray);
                    show_loading_img.setVisibility(View.VISIBLE);
                    break;
                case REQUEST_SELECT_CATE:
                    Bundle bundle2 = data.getExtras();
                    String categoryName = bundle2.getString("categoryName");
                    // The id is replaced even when no name comes back; in that case the old label
                    // stays on screen.
                    categoryId = bundle2.getString("categoryId");
                    if (!CommonUtils.isEmpty(categoryName)) {
                        goodsCateName.setText(categoryName);
                    }
                    break;
                case REQUEST_STOCK:
                    Bundle b = data.getExtras();
                    // Bundle.getDouble yields 0.0 when the key is missing. temp + "" is never
                    // empty, so strTemp is always set. For example, 12.5 gives stockCount "12.5"
                    // and a shown value of "12.50".
                    double temp = b.getDouble("last_stock");
                    String strTemp = "";
                    if (!TextUtils.isEmpty(temp + "")) {
                        strTemp = String.valueOf(temp);
                    }
                    stockCount = strTemp;
                    DecimalFormat dfsk = new DecimalFormat("0.00");
                    String tempskNum = dfsk.format(temp);
                    stockSum.setText(tempskNum);
                    InputMethodManager imm1 = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    // Toggles the soft keyboard with the HIDE_NOT_ALWAYS flag after the input
                    // screen closes.
                    imm1.toggleSoftInput(0, 2);
                    break;
                case REQUEST_PRICE:
                    Bundle bundle = data.getExtras();
                    // Same handling as stock: 3.456 is stored as price "3.456" but shown, and
                    // later submitted, as "3.46" after DecimalFormat rounding.
                    double tempdata = bundle.getDouble("last_price");
                    if (!TextUtils.isEmpty(tempdata + "")) {
                        price = String.valueOf(tempdata);
                    }
                    DecimalFormat df = new DecimalFormat("0.00");
                    String tempNum = df.format(tempdata);
                    priceSum.setText(tempNum);

                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, 2);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void getImageStr(String imageStr) {
        // Appends the new key to picture, adding a comma only if keys exist already: "a" then "b"
        // gives "a,b". upLoadSucessShowImg rebuilds picture from the grid list right after.
        newPicture = imageStr;
        sbf = new StringBuffer();
        if (CommonUtils.isEmpty(picture)) {
            sbf.append(newPicture);
        } else {
            sbf.append(",").append(newPicture);
        }
        picture = sbf.toString();
    }

    @Override
    public void upLoadSucessShowImg() {
        show_loading_img.setVisibility(View.GONE);
        imageHost = MyApp.BASE_URL_IMAGE;
        GoodsDTO.PicturesEntity picturesEntity = new GoodsDTO.PicturesEntity();
        picturesEntity.setImgHost(imageHost);
        picturesEntity.setUrl170(newPicture);
        // Inserting at size - 1 puts the new image just before the placeholder, which keeps the
        // add cell last.
        picturesEntityList.add(picturesEntityList.size() - 1, picturesEntity);
        imageAdapter.setData(picturesEntityList);
        imageAdapter.notifyDataSetChanged();
        StringBuilder sb = new StringBuilder();
        if (picturesEntityList != null && picturesEntityList.size() > 0) {
            // The loop stops before the last entry, the placeholder, and writes each key with a
            // trailing comma; deleteCharAt then removes the final comma, so keys a and b give
            // "a,b".
            for (int i = 0; i < picturesEntityList.size() - 1; i++) {
                sb.append(picturesEntityList.get(i).getUrl170() + ",");
            }
        }
        sb.deleteCharAt(sb.length() - 1);
        picture = sb.toString();
        // With three images plus the placeholder the list has four entries; removing index 3 drops
        // the placeholder so no add cell shows, while picture already holds all three keys.
        if (picturesEntityList.size() > 3) {
            picturesEntityList.remove(3);
        }
        imageAdapter.setData(picturesEntityList);
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void clickDelItem(final GoodsDTO.PicturesEntity picturesEntity, final int position) {
        DialogUtils.getInstance().createChooseDialog(mContext, UIUtils.getString(R.string.delete_photo),
                UIUtils.getString(R.string.sure),
                UIUtils.getString(R.string.cancel))
                .setConfirmClickListener(new ChooseDialog.OnZxxClickListener() {
                    @Override
                    public void onClick(ChooseDialog dialog) {
                        dialog.dismiss();
                        // If the list was full there is no type-1 entry left after the removal;
                        // the removed entity itself is then turned into the placeholder and
                        // appended at the end.
                        picturesEntityList.remove(picturesEntity);
                        List<Integer> typeList = new ArrayList<>();
                        for (GoodsDTO.PicturesEntity pic : picturesEntityList) {
                            typeList.add(pic.getType());
                        }
                        if (!typeList.contains(1)) {
                            picturesEntity.setType(1);
                            picturesEntityList.add(picturesEntity);
                        }
                        imageAdapter.setData(picturesEntityList);
                        imageAdapter.notifyDataSetChanged();
                        String tempPicture = "";
                        int size = 0;
                        // Keys are only split when picture holds a comma, that is, two or more
                        // keys. With a single key size stays 0, tempPicture stays empty and
                        // picture is cleared.
                        if (!CommonUtils.isEmpty(picture) && picture.contains(",")) {
                            newPictureStr = picture.split("\\,");
                            size = newPictureStr.length;
                        }
                        for (int i = 0; i < size; i++) {
                            // The key at the tapped position is cut together with its neighbouring
                            // comma. For example, "a,b,c" at position 1 removes ",b" to give
                            // "a,c", and at position 0 removes "a," to give "b,c".
                            if (i == position) {
                                String delStr = newPictureStr[i];
                                if (position > 0) {
                                    tempPicture = picture.replaceAll("," + delStr, "");
                                } else {
                                    tempPicture = picture.replaceAll(delStr + ",", "");
                                }
                            }
                        }
                        picture = tempPicture;
                    }
                }).show();
    }

    @Override
    public void clickSelectItem(GoodsDTO.PicturesEntity picturesEntity, ImageView is_show_loading_img) {
        // Keeps the tapped cell's spinner so that later upload callbacks can show or hide it.
        show_loading_img = is_show_loading_img;
        int size = 0;
        // Counts keys by splitting on commas. Three keys refuse a new pick with a toast; zero or
        // one key leave size at 0 and always allow one.
        if (!CommonUtils.isEmpty(picture) && picture.contains(",")) {
            String[] temp = picture.split("\\,");
            size = temp.length;
        }
        if (size == 3) {
            showToast(UIUtils.getString(R.string.delete_one_picture));
        } else {
            imagePresenter.selectAddImage();
        }
    }

    @Override
    public void upLoadFailShowImg(String message) {
        showMsg(UIUtils.getString(R.string.upload_fail));
        show_loading_img.setVisibility(View.GONE);
    }

    @Override
    public void setIsLoading(boolean isLoadingPhoto) {
        // The presenter drives this flag, and the spinner follows it.
        isUpLoading = isLoadingPhoto;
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

    //popwindow 用到
    @Override
    public View getPopWindowParent() {
        // The unit popup opened by presenter.getPopwindow is anchored to this view.
        return flag;
    }

    @Override
    public void getUnitItem(ProductUnitDTO productUnitDTO) {
        // The code key is what gets submitted, while the code value labels the unit, stock and
        // price fields, for example 元/ followed by the unit name.
        unit = productUnitDTO.getCodeKey();
        unit_name.setText(productUnitDTO.getCodeValue());
        stockUnit.setText(productUnitDTO.getCodeValue());
        priceUnit.setText("元/" + productUnitDTO.getCodeValue());
    }

    @Override
    public void showLocation(String location) {
        goodsArea.setText(location);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // During an upload the back key only shows a toast and returns false; otherwise the screen
        // closes through onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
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
