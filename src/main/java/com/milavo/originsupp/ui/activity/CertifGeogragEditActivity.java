/*
 * Shows, creates and edits a product's geographic-indication certification. The typePage extra
 * picks the mode: 0 starts editable, 1 and 3 start read-only with an edit button in the title bar,
 * and 3 also shows a rejection reason. The form keeps three lists, each shown through a grid
 * adapter: the certifying organizations (only checked ones are shown), the certification numbers
 * ending in an add tile, and the mark pictures ending in an add tile. The comma-joined strings
 * certifNo and specialImg mirror the number and picture lists, and submit sends them to the
 * presenter. initViewsAndEvents must build the views and lists before initGoodsData and
 * fillDataMet use them; image uploads run through the image presenter and come back through
 * getImageStr and then upLoadSucessShowImg.
 */
package com.milavo.originsupp.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.milavo.originsupp.MyApp;
import com.milavo.originsupp.R;
import com.milavo.originsupp.adapter.CentificationSeriesAddItem;
import com.milavo.originsupp.adapter.CentificationSeriesItem;
import com.milavo.originsupp.adapter.MarkPicItem;
import com.milavo.originsupp.adapter.OrignationItem;
import com.milavo.originsupp.base.BaseActivity;
import com.milavo.originsupp.base.BaseAppCompatActivity;
import com.milavo.originsupp.bean.CentificationSeriesBean;
import com.milavo.originsupp.bean.CertifOrgBean;
import com.milavo.originsupp.bean.MarkPicBean;
import com.milavo.originsupp.dialog.AddSeriesNoDialog;
import com.milavo.originsupp.dialog.ChooseDialog;
import com.milavo.originsupp.dialog.DialogUtils;
import com.milavo.originsupp.dialog.SelectOrgDialog;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.event.EventUploadAddGoods;
import com.milavo.originsupp.http.dto.AddAuthDTO;
import com.milavo.originsupp.http.dto.CertificationGeogDTO;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.presenter.CertifGeogragEditPresenter;
import com.milavo.originsupp.presenter.UploadImagePresenter;
import com.milavo.originsupp.presenter.impl.CertifGeogragEditPresenterImpl;
import com.milavo.originsupp.presenter.impl.UploadImagePresenterImpl;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.CommonUtils;
import com.milavo.originsupp.util.DrawableUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.util.ViewUtils;
import com.milavo.originsupp.view.ExpandGridView;
import com.milavo.originsupp.vu.CertifGeogragEditVu;
import com.milavo.originsupp.vu.UploadImageVu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kale.adapter.CommonAdapter;
import kale.adapter.item.AdapterItem;

import org.simple.eventbus.EventBus;

/**
 * 认证地理标志
 */
public class CertifGeogragEditActivity extends BaseActivity implements CertifGeogragEditVu,UploadImageVu,SelectOrgDialog.UOnClickListener,
    CentificationSeriesAddItem.SeriesAddClick , AddSeriesNoDialog.UOnClickListener , MarkPicItem.PictureItem , MarkPicItem.DelPictureItem , CentificationSeriesItem.DelSeriesItem{
    /**
     * Free-text fields; their current text is read directly when submit is tapped.
     */
    private EditText certif_geograg_edit_product_tag_et , certif_geograg_edit_qy_name_et , certif_geograg_edit_brand_et;
    private TextView certif_geograg_edit_mark_pic_tv = null , certif_geograg_edit_good_product_address_tv;
    private CertifGeogragEditPresenter certifGeogragEditPresenter = null;
    private TextView certif_geograg_edit_orignation_choose_tv = null , certif_geograg_edit_reject_tv;
    private ExpandGridView certif_geograg_edit_orignation_gv = null;
    /**
     * orignationAdapter shows only the checked organizations, seriesAdapter has two item types
     * (number and add tile), and markPicAdapter shows pictures plus an add tile.
     */
    private CommonAdapter orignationAdapter = null , seriesAdapter = null , markPicAdapter;
    /**
     * Record passed in the launching Intent; when it is null, fillDataMet leaves the form empty.
     */
    private CertificationGeogDTO.Record goodRecord = null;
    private TextView certif_geograg_edit_shop_name_tv = null;
    private TextView certif_geograg_edit_status_tv = null;
    private RelativeLayout certif_geograg_edit_status_container_rl = null;
    private TextView certif_geog_submit_tv = null;
    private ImageView certif_geograg_edit_good_img_iv = null;
    /**
     * Mode code, also used as an index into R.array.certif_geog; 1 and 3 submit through
     * editCertifAuth and other values through addCertifAuth.
     */
    private int typePage = 1;
    /**
     * All three organizations; each one's checked flag holds the current selection and is shared
     * with SelectOrgDialog.
     */
    private List<CertifOrgBean> orignationDatas = null;
    /**
     * Comma-joined organization names taken from the record in fillDataMet and passed to
     * editCertifAuth on submit.
     */
    private String getCertifOrg = "";
    /**
     * Request code for ChooseGoodActivity, matched in onActivityResult.
     */
    private static final int REQUEST_CHOOSE_GOOD = 773;
    private TextView certif_geograg_edit_good_name_tag_tv ,
            certif_geograg_edit_good_product_address_tag_tv ,
            certif_geograg_edit_good_img_tag_iv ,
            certif_geograg_edit_product_num_tag_tv ,
            certif_geograg_edit_orignation_pre_tv ,
            certif_geograg_edit_product_tag_tv ,
            certif_geograg_edit_series_tv , certif_geograg_edit_good_name_tv;
    private ExpandGridView certif_geograg_edit_series_gv , certif_geograg_edit_mark_pic_gv;
    /**
     * Certification number entries (type 0), with the add tile (type 1) kept as the last element;
     * new numbers are inserted just before it.
     */
    private List<CentificationSeriesBean> series = null;
    /**
     * Comma-joined numbers from series without its add tile, sent on submit and rebuilt after
     * every add or delete.
     */
    private String certifNo = "";
    private EditText certif_geograg_edit_product_num_et = null;
    /**
     * Mark picture entries (type 0), followed by an add tile (type 1) while fewer than five
     * pictures are held; the list is trimmed back to five elements.
     */
    private List<MarkPicBean> markPics = null;
    private UploadImagePresenter imagePresenter;
    /**
     * Path of the latest upload, set by getImageStr and then inserted into the list by
     * upLoadSucessShowImg.
     */
    private String newSpecialImg = "";
    /**
     * Comma-joined picture paths, sent on submit.
     */
    private String specialImg = "";
    /**
     * id is the record id used by editCertifAuth; imageHost is the prefix put on picture paths.
     */
    private String id = "" ,imageHost;
    /**
     * True once the form is editable, either from typePage 0 or after the edit button; it gates
     * picture picking and deleting and picks which record fields showCommonDataMet reads.
     */
    boolean isEditStatus = false;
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
        // typePage falls back to 1 when the extra is missing; goodRecord stays null if no record
        // was passed.
        typePage = extras.getInt("typePage" , 1);
        goodRecord = extras.getParcelable("goodRecord");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_certif_geograg_edit;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        // The base class anchors its loading view on the organization chooser text.
        return certif_geograg_edit_orignation_choose_tv;
    }

    /**
     * Sets up in a fixed order: the presenters come first, then the views, then the organization
     * list (which the orignationAdapter constructor filters), then seeding series with its add
     * tile, then the adapters, and last initGoodsData, which needs all of them.
     */
    @Override
    protected void initViewsAndEvents() {
        certifGeogragEditPresenter = new CertifGeogragEditPresenterImpl(this,this);
        imagePresenter = new UploadImagePresenterImpl(this,this);
        certifGeogragEditPresenter.getTitle();
        certif_geograg_edit_product_tag_et = (EditText)findViewById(R.id.certif_geograg_edit_product_tag_et);
        certif_geograg_edit_product_num_et = (EditText)findViewById(R.id.certif_geograg_edit_product_num_et);
        certif_geog_submit_tv = (TextView)findViewById(R.id.certif_geog_submit_tv);
        certif_geograg_edit_good_name_tag_tv = (TextView)findViewById(R.id.certif_geograg_edit_good_name_tag_tv);
        certif_geograg_edit_good_product_address_tag_tv = (TextView)findViewById(R.id.certif_geograg_edit_good_product_address_tag_tv);
        certif_geograg_edit_good_img_tag_iv = (TextView)findViewById(R.id.certif_geograg_edit_good_img_tag_iv);
        certif_geograg_edit_product_num_tag_tv = (TextView)findViewById(R.id.certif_geograg_edit_product_num_tag_tv);
        certif_geograg_edit_orignation_pre_tv = (TextView)findViewById(R.id.certif_geograg_edit_orignation_pre_tv);
        certif_geograg_edit_product_tag_tv = (TextView)findViewById(R.id.certif_geograg_edit_product_tag_tv);
        certif_geograg_edit_series_tv = (TextView)findViewById(R.id.certif_geograg_edit_series_tv);
        certif_geograg_edit_mark_pic_tv = (TextView)findViewById(R.id.certif_geograg_edit_mark_pic_tv);
        certif_geograg_edit_qy_name_et = (EditText)findViewById(R.id.certif_geograg_edit_qy_name_et);
        certif_geograg_edit_brand_et = (EditText)findViewById(R.id.certif_geograg_edit_brand_et);

        certif_geograg_edit_good_img_iv = (ImageView)findViewById(R.id.certif_geograg_edit_good_img_iv);
        certif_geograg_edit_good_name_tv = (TextView)findViewById(R.id.certif_geograg_edit_good_name_tv);
        certif_geograg_edit_good_product_address_tv = (TextView)findViewById(R.id.certif_geograg_edit_good_product_address_tv);
        certif_geograg_edit_reject_tv = (TextView)findViewById(R.id.certif_geograg_edit_reject_tv);
        certif_geograg_edit_status_container_rl = (RelativeLayout)findViewById(R.id.certif_geograg_edit_status_container_rl);
        certif_geograg_edit_status_tv = (TextView)findViewById(R.id.certif_geograg_edit_status_tv);
        certif_geograg_edit_shop_name_tv = (TextView)findViewById(R.id.certif_geograg_edit_shop_name_tv);
        certif_geograg_edit_orignation_choose_tv = (TextView)findViewById(R.id.certif_geograg_edit_orignation_choose_tv);
        certif_geograg_edit_orignation_gv = (ExpandGridView)findViewById(R.id.certif_geograg_edit_orignation_gv);
        certif_geograg_edit_series_gv = (ExpandGridView)findViewById(R.id.certif_geograg_edit_series_gv);
        certif_geograg_edit_mark_pic_gv = (ExpandGridView)findViewById(R.id.certif_geograg_edit_mark_pic_gv);
        certif_geograg_edit_orignation_choose_tv.setOnClickListener(this);
        certif_geograg_edit_good_name_tv.setOnClickListener(this);
        certif_geog_submit_tv.setOnClickListener(this);
        // Must run before orignationAdapter is built, because getSelectetCertifOrgInfo walks
        // orignationDatas.
        getAllCertifOrgInfo();

        // Seeds series with a single add tile, so the list is never empty; setContentEditAble
        // always reads its last element.
        series = new ArrayList<>();
        CentificationSeriesBean bean = new CentificationSeriesBean();
        bean.setType(1);
        series.add(bean);
        markPics = new ArrayList<>();

        orignationAdapter = new CommonAdapter<CertifOrgBean>(getSelectetCertifOrgInfo()){
            @NonNull
            @Override
            public AdapterItem createItem(Object type) {
                return new OrignationItem();
            }
        };

        // Built with two view types: getItemType returns the bean's type, where 0 gives a
        // deletable number item and any other value gives the add tile.
        seriesAdapter = new CommonAdapter<CentificationSeriesBean>(series,2) {
            @NonNull
            @Override
            public AdapterItem createItem(Object type) {
                return (Integer) type==0 ? new CentificationSeriesItem(CertifGeogragEditActivity.this) : new CentificationSeriesAddItem(CertifGeogragEditActivity.this);
            }

            @Override
            public Object getItemType(CentificationSeriesBean o) {
                return o.getType();
            }
        };

        // One item class draws both pictures and the add tile, and sends clicks back to this
        // activity's picture callbacks.
        markPicAdapter = new CommonAdapter<MarkPicBean>(markPics){
            @NonNull
            @Override
            public AdapterItem createItem(Object type) {
                return new MarkPicItem(mContext , CertifGeogragEditActivity.this , CertifGeogragEditActivity.this);
            }
        };

        certif_geograg_edit_orignation_gv.setAdapter(orignationAdapter);
        certif_geograg_edit_series_gv.setAdapter(seriesAdapter);
        certif_geograg_edit_mark_pic_gv.setAdapter(markPicAdapter);
        // Runs last because setContentEditAble, which it calls, changes series through
        // seriesAdapter.
        initGoodsData();
    }

    /**
     * 初始化数据
     */
    private void initGoodsData() {
        // Labels start without the required-field form; for typePage 0, showTagPre is already
        // true, so that form is used anyway.
        setMustElementTagMet(false);
        // Only the read-only modes 1 and 3 get the title-bar edit button; it is handled in onClick
        // under base_common_title_right_tv.
        boolean isShowEidtBt = (1 == typePage || 3 == typePage);
        if(isShowEidtBt){
            showRightBttton("编辑");
        }
        // Only typePage 0 starts editable, and isEditStatus follows it so the picture callbacks
        // are live from the start.
        boolean isCanEdit = 0 == typePage;
        setContentEditAble(isCanEdit);
        if (isCanEdit) {
            isEditStatus = true;
        }
        // The status text is the array entry at index typePage, so typePage 3 picks the fourth
        // entry; an empty entry hides the banner instead. For typePage 0, setContentEditAble has
        // already hidden the banner.
        String[] strArr = UIUtils.getStringArray(R.array.certif_geog);
        List<String> typeStrList = Arrays.asList(strArr);
        String msg  = typeStrList.get(typePage);
        if (!TextUtils.isEmpty(msg)) {
            certif_geograg_edit_status_tv.setText(msg);
        } else {
            certif_geograg_edit_status_container_rl.setVisibility(View.GONE);
        }
        // For a new entry markPics is still empty here, so exactly one add tile is added and the
        // picture grid shows only it.
        if (typePage == 0) {
            if (markPics.size() < 5) {
                MarkPicBean entity = new MarkPicBean();
                entity.setType(1);
                markPics.add(entity);
            }
            markPicAdapter.setData(markPics);
            markPicAdapter.notifyDataSetChanged();
        }
        // Runs after the edit state is set, so getMarkPic and showCommonDataMet can read
        // isEditStatus.
        fillDataMet();
    }

    /**
     * Builds the three organizations, named from string resources; fillDataMet matches the
     * record's comma-split names against these names.
     */
    private void getAllCertifOrgInfo(){
        orignationDatas = new ArrayList<CertifOrgBean>();

        CertifOrgBean bean = new CertifOrgBean();
        bean.setOrgName(UIUtils.getString(R.string.org_gongshang));
        orignationDatas.add(bean);

        CertifOrgBean bean1 = new CertifOrgBean();
        bean1.setOrgName(UIUtils.getString(R.string.org_nongye));
        orignationDatas.add(bean1);

        CertifOrgBean bean2 = new CertifOrgBean();
        bean2.setOrgName(UIUtils.getString(R.string.org_jiandu));
        orignationDatas.add(bean2);
    }

    /**
     * 获得已选择的认证机构
     */
    private List<CertifOrgBean> getSelectetCertifOrgInfo(){
        List<CertifOrgBean> selectedCertifOrgs = new ArrayList<>();
        for(int i = 0 ; i < orignationDatas.size() ; i++){
            if(orignationDatas.get(i).isChecked()){
                selectedCertifOrgs.add(orignationDatas.get(i));
            }
        }
        return selectedCertifOrgs;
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
    protected boolean isInitLoadingDialog(){return false;}

    /**
     * Confirm callback of SelectOrgDialog, which toggles checked flags on the shared
     * orignationDatas; the grid is then rebuilt from the filtered list.
     */
    @Override
    public void sureClick() {
        certifGeogragEditPresenter.selectAllFinish(orignationDatas);
        int selectSize = getSelectetCertifOrgInfo().size();
        orignationAdapter.setData(getSelectetCertifOrgInfo());
        orignationAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }

    /**
     * Posts an EventUploadAddGoods on the "tag_geograp_auth" tag for subscribers on that tag, then
     * opens CertificationGeographicActivity.
     */
    @Override
    public void addAuthSuccess(AddAuthDTO addAuthDTO) {
        EventBus.getDefault().post(new EventUploadAddGoods(), "tag_geograp_auth");
        ActivityUtils.startActivity(mContext,CertificationGeographicActivity.class,true);
    }

    /**
     * Same follow-up as a successful add: post on "tag_geograp_auth", then open the certification
     * list screen.
     */
    @Override
    public void editAuthSuccess(AddAuthDTO addAuthDTO) {
        EventBus.getDefault().post(new EventUploadAddGoods(), "tag_geograp_auth");
        ActivityUtils.startActivity(mContext,CertificationGeographicActivity.class,true);
    }

    /**
     * Only RESULT_OK results are handled. Request code 2 is the image picker, whose data comes
     * back as a string in the "byteArray" extra and starts an upload that ends in getImageStr and
     * upLoadSucessShowImg. REQUEST_CHOOSE_GOOD returns a chosen product record, which goes to the
     * presenter and is shown on the form.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:// 图片选择返回
                    String bytearray = data.getExtras().getString("byteArray");
                    imagePresenter.uploadImage(bytearray);
                    showToast(UIUtils.getString(R.string.start_upload));
                    break;
                case REQUEST_CHOOSE_GOOD:
                    CertificationGeogDTO.Record goodMsg = data.getParcelableExtra("goodRecord");
                    certifGeogragEditPresenter.getGoodsData(goodMsg);
                    showCommonDataMet(goodMsg);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.certif_geograg_edit_good_name_tv:
                // Opens the product chooser; its result is handled under REQUEST_CHOOSE_GOOD in
                // onActivityResult.
                ActivityUtils.startActivityForResult(CertifGeogragEditActivity.this , ChooseGoodActivity.class , REQUEST_CHOOSE_GOOD);
                break;
            case R.id.certif_geograg_edit_orignation_choose_tv://认证机构选择
                // The dialog gets the shared orignationDatas list, so checks made in it show up
                // here when sureClick rebuilds the grid.
                SelectOrgDialog orgDialog = new SelectOrgDialog(mContext , orignationDatas);
                orgDialog.setClickListener(this);
                orgDialog.show();
				break;
            case R.id.certif_geog_submit_tv:
                // Modes 1 and 3 update the existing record, using its id and organization string;
                // other modes create a new record, and the add call carries neither value.
                if (typePage == 3 || typePage == 1) {
                    certifGeogragEditPresenter.editCertifAuth(id,certif_geograg_edit_product_num_et.getEditableText().toString(),
                            getCertifOrg,
                            certif_geograg_edit_product_tag_et.getEditableText().toString(),
                            certifNo , specialImg , certif_geograg_edit_qy_name_et.getEditableText().toString(),certif_geograg_edit_brand_et.getEditableText().toString());
                } else {
                    certifGeogragEditPresenter.addCertifAuth(certif_geograg_edit_product_num_et.getEditableText().toString(),
                            certif_geograg_edit_product_tag_et.getEditableText().toString(),
                            certifNo , specialImg , certif_geograg_edit_qy_name_et.getEditableText().toString(),
                            certif_geograg_edit_brand_et.getEditableText().toString());
                }
                break;
            // Title-bar edit button: locks the product name against re-choosing, sets isEditStatus
            // before getMarkPic so the rebuilt pictures get visible delete controls and an add
            // tile, then switches labels to the required form.
            case R.id.base_common_title_right_tv:
                certif_geograg_edit_good_name_tv.setClickable(false);
                isEditStatus = true;
                showRightBttton("");
                setContentEditAble(true);
                getMarkPic();
                setMustElementTagMet(true);
                break;
        }
    }

    /**
     *  设置文字内容是否可编辑.
     */
    private void setContentEditAble(boolean isCanEditAble) {
        certif_geograg_edit_good_name_tv.setEnabled(isCanEditAble);
        certif_geograg_edit_good_product_address_tv.setEnabled(isCanEditAble);
        certif_geograg_edit_product_num_et.setEnabled(isCanEditAble);
        certif_geograg_edit_orignation_choose_tv.setEnabled(isCanEditAble);
        certif_geograg_edit_product_tag_et.setEnabled(isCanEditAble);
        series.get(series.size() - 1).setCanClick(isCanEditAble);
        seriesAdapter.setData(series);
        certif_geograg_edit_qy_name_et.setEnabled(isCanEditAble);
        certif_geograg_edit_brand_et.setEnabled(isCanEditAble);

        certif_geograg_edit_shop_name_tv.setEnabled(isCanEditAble);

        // Editable: hide the status banner and reject reason, show submit, and add right arrows.
        // Read-only: hide submit, hints, arrows and the number add tile.
        if (isCanEditAble) {
            certif_geograg_edit_status_container_rl.setVisibility(View.GONE);
            certif_geograg_edit_reject_tv.setVisibility(View.GONE);
            certif_geog_submit_tv.setVisibility(View.VISIBLE);
            Drawable rightDrawable = DrawableUtils.getDrawableForRes(R.mipmap.ic_more_arrow_right);
            // setCompoundDrawables uses the drawable's own bounds, so they must be set from its
            // minimum size first or the arrow would not be drawn.
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            // Only a new entry (typePage 0) shows an arrow on the product name, since changing the
            // product is only offered there.
            if (typePage == 0) {
                certif_geograg_edit_good_name_tv.setCompoundDrawables(null, null, rightDrawable, null);
            } else {
                certif_geograg_edit_good_name_tv.setCompoundDrawables(null, null, null, null);
            }
            certif_geograg_edit_orignation_choose_tv.setCompoundDrawables(null, null, rightDrawable, null);
            certif_geograg_edit_orignation_choose_tv.setHint("请选择认证机构");
            // Every element except the last (the add tile) becomes deletable.
            for (int i = 0; i < series.size() - 1; i++) {
                series.get(i).setCanDelete(true);
            }
            series.get(series.size() - 1).setVisiable(true);
            seriesAdapter.setData(series);
            seriesAdapter.notifyDataSetChanged();
        } else {
            certif_geog_submit_tv.setVisibility(View.GONE);
            certif_geograg_edit_orignation_choose_tv.setHint("");
            certif_geograg_edit_good_name_tv.setCompoundDrawables(null, null, null, null);
            certif_geograg_edit_orignation_choose_tv.setCompoundDrawables(null, null, null, null);
            series.get(series.size() - 1).setVisiable(false);
            seriesAdapter.setData(series);
            seriesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies goodRecord into the form and shared state, setting id, getCertifOrg, certifNo,
     * series, organization checks and pictures; it does nothing when no record was passed.
     */
    private void fillDataMet() {
        if (goodRecord != null) {
            id = goodRecord.getId();
            if (3 == typePage) {
                certif_geograg_edit_reject_tv.setVisibility(View.VISIBLE);
                // Formats the record's reason into the reject_reason string resource.
                certif_geograg_edit_reject_tv.setText(UIUtils.getString(R.string.reject_reason ,goodRecord.getReason()));
            }
            if (typePage != 0) {
            }
            showCommonDataMet(goodRecord);
            if (!TextUtils.isEmpty(goodRecord.getUnits())) {
                certif_geograg_edit_product_num_et.setText(goodRecord.getUnits());
            }
            certif_geograg_edit_product_tag_et.setText(goodRecord.getSigns());

            // Splits the stored names on commas and checks every organization whose name matches.
            // For example, a stored value naming two of the three organizations leaves those two
            // checked, and names that match none are ignored.
            if(!TextUtils.isEmpty(goodRecord.getCertifOrg())){
                getCertifOrg = goodRecord.getCertifOrg();
                String recordOrgs[] = goodRecord.getCertifOrg().split(",");
                for(CertifOrgBean item : orignationDatas){
                    String orignationName = item.getOrgName();
                    for(int i = 0 ; i < recordOrgs.length ; i++){
                        if(TextUtils.equals(recordOrgs[i] , orignationName)){
                            item.setChecked(true);
                        }
                    }
                }
                orignationAdapter.setData(getSelectetCertifOrgInfo());
                orignationAdapter.notifyDataSetChanged();
            }

            // certifNo is taken as stored, and each comma-separated number gets its own series
            // entry.
            if(!TextUtils.isEmpty(goodRecord.getCertifNo())){
                certifNo = goodRecord.getCertifNo();
                String[] recordOrgNos = goodRecord.getCertifNo().split(",");
                CentificationSeriesBean bean;
                for(int i = 0 ; i < recordOrgNos.length ; i++){
                    bean = new CentificationSeriesBean(recordOrgNos[i]);
                    // Each number goes in just before the add item, so "a,b,c" ends up as a, b, c,
                    // followed by the add item.
                    series.add(series.size() - 1 , bean);
                }
                seriesAdapter.setData(series);
                seriesAdapter.notifyDataSetChanged();
            }
            // An empty value clears the hint, so read-only mode shows a blank field instead of a
            // prompt.
            if (CommonUtils.isEmpty(goodRecord.getCompanyName())) {
                certif_geograg_edit_qy_name_et.setHint("");
            } else {
                certif_geograg_edit_qy_name_et.setText(goodRecord.getCompanyName());
            }
            if (CommonUtils.isEmpty(goodRecord.getBrand())) {
                certif_geograg_edit_brand_et.setHint("");
            } else {
                certif_geograg_edit_brand_et.setText(goodRecord.getBrand());
            }
            getMarkPic();
        }
    }

    /** 设置标志 */
    private void getMarkPic() {
        markPics.clear();
        imageHost = goodRecord.getImgHost();
        if(!CommonUtils.isEmpty(goodRecord.getSpecialImg())){
            specialImg = goodRecord.getSpecialImg();
            markPics.clear();
            if(specialImg.contains(",")) {
                String specialImgArr[] = specialImg.split("\\,");
                for(int i = 0 ; i < specialImgArr.length ; i ++){
                    MarkPicBean bean = new MarkPicBean();
                    bean.setImgUrl(specialImgArr[i]);
                    bean.setImgHost(imageHost);
                    bean.setType(0);
                    // Delete controls show only while editing; the add tile below follows the same
                    // rule.
                    if(isEditStatus){
                        bean.setVisiable(true);
                    }else {
                        bean.setVisiable(false);
                    }
                    markPics.add(bean);
                }
            }else{
                MarkPicBean bean = new MarkPicBean();
                bean.setImgUrl(specialImg);
                bean.setImgHost(imageHost);
                bean.setType(0);
                if(isEditStatus){
                    bean.setVisiable(true);
                }else {
                    bean.setVisiable(false);
                }
                markPics.add(bean);
            }
            // Adds the add tile, then trims to five elements. For example, 5 pictures plus the
            // tile make 6, and removing index 5 drops the tile; 3 pictures give 4 elements; 6
            // pictures get no tile and are trimmed to 5.
            if(markPics.size() <= 5){
                MarkPicBean bean = new MarkPicBean();
                bean.setType(1);
                if(isEditStatus){
                    bean.setVisiable(true);
                }else {
                    bean.setVisiable(false);
                }
                markPics.add(bean);
            }
            if(markPics.size() > 5){
                markPics.remove(5);
            }
            markPicAdapter.setData(markPics);
            markPicAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置数据显示.
     */
    private void showCommonDataMet(CertificationGeogDTO.Record goodRecord) {
        certif_geograg_edit_good_name_tv.setText(goodRecord.getProductName());
        if (isEditStatus) {
            String address = goodRecord.getProvinceName() + goodRecord.getCityName() + goodRecord.getAreaName();
            certif_geograg_edit_good_product_address_tv.setText(address);
            String productImg = goodRecord.getImgHost() + goodRecord.getUrl170();
            // Glide is tied to the application instance, not the activity, for this load.
            Glide.with(MyApp.getInstance())
                    .load(productImg)
                    .centerCrop()
                    .placeholder(R.mipmap.gys_placehoider)
                    .crossFade()
                    .into(certif_geograg_edit_good_img_iv);
        } else {
            String address = goodRecord.getProvinceStr() + goodRecord.getCityStr() + goodRecord.getAreaStr();
            certif_geograg_edit_good_product_address_tv.setText(address);
            String productImg = goodRecord.getImgHost() + goodRecord.getProductImg();
            Glide.with(MyApp.getInstance())
                    .load(productImg)
                    .centerCrop()
                    .placeholder(R.mipmap.gys_placehoider)
                    .crossFade()
                    .into(certif_geograg_edit_good_img_iv);
        }
        certif_geograg_edit_shop_name_tv.setText(goodRecord.getShopsName());
    }

    @Override
    public void clickSelectImageItem() {
        if (isEditStatus) {
            int size = 0;
            if(!CommonUtils.isEmpty(specialImg)){
                if(specialImg.contains(",")) {
                    String[] temp = specialImg.split("\\,");
                    size = temp.length;
                }
            }
            if(size == 5){
                showToast(UIUtils.getString(R.string.delete_one_picture));
            }else{
                imagePresenter.selectAddImage();
            }
        }
    }

    @Override
    public void getImageStr(String imageStr) {
        StringBuffer sbf = new StringBuffer();
        newSpecialImg = imageStr;
        if(CommonUtils.isEmpty(specialImg)){
            sbf.append(newSpecialImg);
        }else{
            sbf.append(",").append(newSpecialImg);
        }
        specialImg = sbf.toString();
    }

    @Override
    public void upLoadSucessShowImg() {
        imageHost = MyApp.BASE_URL_IMAGE;
        MarkPicBean entity = new MarkPicBean();
        entity.setImgHost(imageHost);
        entity.setImgUrl(newSpecialImg);
        markPics.add(markPics.size() - 1 , entity);
        markPicAdapter.setData(markPics);
        markPicAdapter.notifyDataSetChanged();
        StringBuilder sb = new StringBuilder();
        if(markPics != null && markPics.size() > 0){
            // For example, [a, add tile] plus new b gives [a, b, add tile]; the loop yields "a,b,"
            // and the trailing comma is then removed, giving "a,b".
            for(int i = 0 ; i < markPics.size() - 1 ; i++){
                sb.append(markPics.get(i).getImgUrl() + ",");
            }
        }
        sb.deleteCharAt(sb.length() - 1);
        specialImg = sb.toString();
        // When this is the fifth picture, the list holds six elements and the add tile at index 5
        // is dropped.
        if(markPics.size() > 5){
            markPics.remove(5);
        }
        markPicAdapter.setData(markPics);
        markPicAdapter.notifyDataSetChanged();
    }

    @Override
    public void clickDelItem(MarkPicBean markPicBean , int position) {
        if (isEditStatus) {
            final MarkPicBean entity = markPicBean;
            DialogUtils.getInstance().createChooseDialog(mContext, UIUtils.getString(R.string.delete_photo), UIUtils.getString(R.string.sure), UIUtils.getString(R.string.cancel))
                    .setConfirmClickListener(new ChooseDialog.OnZxxClickListener() {
                        @Override
                        public void onClick(ChooseDialog chooseDialog) {
                            chooseDialog.dismiss();
                            markPics.remove(entity);
                            // 没有添加项时, 把删除的项改为添加项
                            List<Integer> typeList = new ArrayList<>();
                            for(MarkPicBean item : markPics){
                                typeList.add(item.getType());
                            }
                            // If the list was full and had no add tile, the removed bean is turned
                            // into the add tile and appended, so a picture can be added again.
                            if(!typeList.contains(1)){
                                entity.setType(1);
                                markPics.add(entity);
                            }
                            markPicAdapter.setData(markPics);
                            markPicAdapter.notifyDataSetChanged();
                            String temp = "";
                            String[] newPictureStr = null;
                            int size = 0;
                            if(!CommonUtils.isEmpty(specialImg)){
                                if(specialImg.contains(",")) {
                                    newPictureStr = specialImg.split("\\,");
                                    size = newPictureStr.length;
                                }
                            }
                            // Removes the path at position from specialImg: position 0 removes
                            // "path," and later positions remove ",path". For example, "a,b,c" at
                            // position 1 gives "a,c", and at 0 gives "b,c". With a single path
                            // there is no comma, size stays 0 and specialImg becomes empty.
                            for(int i = 0 ; i < size ; i++){
                                if(i == position){
                                    String delStr = newPictureStr[i];
                                    if(position > 0 ){
                                        temp = specialImg.replaceAll("," + delStr , "");
                                    }else{
                                        temp = specialImg.replaceAll(delStr + "," , "");
                                    }
                                }
                            }
                            specialImg = temp;
                        }
                    }).show();
        }
    }

    @Override
    public void upLoadFailShowImg(String eMsg) {

    }

    @Override
    public void setIsLoading(boolean isLoading) {

    }

    /**
     * The number add tile opens AddSeriesNoDialog; its confirm comes back through
     * sureClick(String).
     */
    @Override
    public void clickSelectItem() {
        AddSeriesNoDialog dialog = new AddSeriesNoDialog(mContext);
        dialog.setClickListener(this);
        dialog.show();
    }

    @Override
    public void sureClick(String seriesData) {
        CentificationSeriesBean entity = new CentificationSeriesBean();
        entity.setName(seriesData);
        entity.setType(0);
        entity.setCanDelete(true);
        series.add(series.size() - 1 , entity);
        seriesAdapter.setData(series);
        seriesAdapter.notifyDataSetChanged();

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, closing the keyboard left open by the dialog's
        // input field.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        StringBuilder sb = new StringBuilder();
        if(series != null && series.size() > 0){
            for (int i = 0 ; i < series.size() - 1 ; i++){
                sb.append(series.get(i).getName() + ",");
            }
        }
        sb.deleteCharAt(sb.length() - 1);
        certifNo = sb.toString();
    }

    @Override
    public void clickDelItem(CentificationSeriesBean seriesBean , int position) {
        final CentificationSeriesBean entity = seriesBean;
        DialogUtils.getInstance().createChooseDialog(mContext, UIUtils.getString(R.string.delete_certification_series), UIUtils.getString(R.string.sure), UIUtils.getString(R.string.cancel))
                .setConfirmClickListener(new ChooseDialog.OnZxxClickListener() {
                    @Override
                    public void onClick(ChooseDialog chooseDialog) {
                        chooseDialog.dismiss();
                        series.remove(entity);
                        seriesAdapter.setData(series);
                        seriesAdapter.notifyDataSetChanged();
                        String[] newSeriesStr = null;
                        String temp = "";
                        int size = 0;
                        if(!CommonUtils.isEmpty(certifNo)){
                            if(certifNo.contains(",")) {
                                newSeriesStr = certifNo.split("\\,");
                                size = newSeriesStr.length;
                            }
                        }
                        // Rebuilds certifNo from its entries, leaving out the one at position.
                        for(int i = 0 ; i < size ; i++){
                            if(i != position){
                                // The first kept entry gets no leading comma. For example, with
                                // "a,b,c" at position 0, i=1 is first, giving "b,c"; at position 1
                                // the result is "a,c".
                                boolean first = i == 0 || (position == 0 && i == 1);
                                temp = temp + (first ? "" : ",") + newSeriesStr[i];
                            }
                        }
                        certifNo = temp;
                    }
                }).show();
    }

    /**
     * Uses the "1"-suffixed label strings when typePage is 0 or the form has switched to editing,
     * and in that case also passes all eight labels to ViewUtils.setTextViewTagMet.
     */
    private void setMustElementTagMet(boolean isEdit) {
        boolean showTagPre = typePage == 0 || isEdit;
        certif_geograg_edit_good_name_tag_tv.setText(showTagPre ? UIUtils.getString(R.string.goods_name1) : UIUtils.getString(R.string.goods_name));
        certif_geograg_edit_good_product_address_tag_tv.setText(showTagPre ? UIUtils.getString(R.string.goods_area1) : UIUtils.getString(R.string.goods_area));
        certif_geograg_edit_good_img_tag_iv.setText(showTagPre ? UIUtils.getString(R.string.goods_pic1) : UIUtils.getString(R.string.goods_pic));
        certif_geograg_edit_product_num_tag_tv.setText(showTagPre ? UIUtils.getString(R.string.product_capacity1) : UIUtils.getString(R.string.product_capacity));
        certif_geograg_edit_orignation_pre_tv.setText(showTagPre ? UIUtils.getString(R.string.certification_orignation1) : UIUtils.getString(R.string.certification_orignation));
        certif_geograg_edit_product_tag_tv.setText(showTagPre ? UIUtils.getString(R.string.product_tag_name1) : UIUtils.getString(R.string.product_tag_name));
        certif_geograg_edit_series_tv.setText(showTagPre ? UIUtils.getString(R.string.certification_series1) : UIUtils.getString(R.string.certification_series));
        certif_geograg_edit_mark_pic_tv.setText(showTagPre ? UIUtils.getString(R.string.mark_pic1) : UIUtils.getString(R.string.mark_pic));
        if (showTagPre) {
            ViewUtils.setTextViewTagMet(this, certif_geograg_edit_good_name_tag_tv, certif_geograg_edit_good_product_address_tag_tv, certif_geograg_edit_good_img_tag_iv, certif_geograg_edit_product_num_tag_tv, certif_geograg_edit_orignation_pre_tv, certif_geograg_edit_product_tag_tv, certif_geograg_edit_series_tv, certif_geograg_edit_mark_pic_tv);
        }
    }
}
