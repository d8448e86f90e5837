/*
 * Shows the enterprise authentication record and opens the edit flow when the record may be
 * changed. The status passed in the "auth_status" extra decides the first UI state: "2" reveals
 * the reject line, and "1" or "2" shows the "编辑" title button. initViewsAndEvents asks the
 * presenter for the title and the record, and the presenter answers through showDetailInfo. That
 * method keeps the DTO, maps its status code to a label, fills the text fields and loads the
 * license and ID card photos with Glide. Tapping the edit button sends the kept DTO, with an edit
 * flag, to EnterpriseAuthFirstActivity.
 */
package com.milavo.originsupp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.milavo.originsupp.R;
import com.milavo.originsupp.base.BaseActivity;
import com.milavo.originsupp.base.BaseAppCompatActivity;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.http.dto.EnterpriseAuthDetailDTO;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.presenter.EnterpriseAuthDetailPresenter;
import com.milavo.originsupp.presenter.impl.EnterpriseAuthDetailPresenterImpl;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.CommonUtils;
import com.milavo.originsupp.vu.EnterpriseAuthDetailVu;

public class EnterpriseAuthDetailActivity extends BaseActivity implements
        EnterpriseAuthDetailVu {
    /**
     * reject_business starts visible only for passed status "2"; showDetailInfo hides it again
     * when the record has no reason.
     */
    private TextView auth_status, reject_business;
    private TextView enterprise_name, business_license_num, representative_name,
            idcard_num, representative_identity_card_img;
    private ImageView iv_business_license, iv_idcard_front, iv_idcard_back;
    private LinearLayout show_idcard_ll, show_idcard_img_info_ll;

    private EnterpriseAuthDetailPresenter enterpriseAuthDetailPresenter = null;
    /**
     * The status from the extras, which decides only the initial visibility; the label text comes
     * later from the DTO's own status.
     */
    private String authStatus;
    /**
     * Null until showDetailInfo gets a non-null DTO; it is the object handed to the edit screen.
     */
    private EnterpriseAuthDetailDTO entity;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // With no extras authStatus stays null, so neither check in initViewsAndEvents matches and
        // the screen shows no reject line and no edit button.
        if (null != extras){
            authStatus = extras.getString("auth_status");
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return auth_status;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_enterprise_auth_detail;
    }

    @Override
    protected void initViewsAndEvents() {
        enterpriseAuthDetailPresenter = new EnterpriseAuthDetailPresenterImpl(
                this, this);
        // The record comes back asynchronously through showDetailInfo.
        enterpriseAuthDetailPresenter.getTitle();
        enterpriseAuthDetailPresenter.getEnterpriseAuthInfo();
        auth_status = (TextView) findViewById(R.id.auth_status);
        reject_business = (TextView) findViewById(R.id.reject_business);

        enterprise_name = (TextView) findViewById(R.id.enterprise_name);
        business_license_num = (TextView) findViewById(R.id.business_license_num);
        representative_name = (TextView) findViewById(R.id.representative_name);
        idcard_num = (TextView) findViewById(R.id.idcard_num);
        iv_business_license = (ImageView) findViewById(R.id.iv_business_license);
        iv_idcard_front = (ImageView) findViewById(R.id.iv_idcard_front);
        iv_idcard_back = (ImageView) findViewById(R.id.iv_idcard_back);

        show_idcard_ll = (LinearLayout) findViewById(R.id.show_idcard_ll);
        show_idcard_img_info_ll = (LinearLayout) findViewById(R.id.show_idcard_img_info_ll);
        representative_identity_card_img = (TextView) findViewById(R.id.representative_identity_card_img);

        // Only a rejected record shows the reject line at start.
        if ("2".equals(authStatus)){
            reject_business.setVisibility(View.VISIBLE);
        }
        if ("1".equals(authStatus) || "2".equals(authStatus)){
            //认证状态为1或2时才可以编辑认证信息
            showRightBttton("编辑");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This is the title bar's right button, shown only for status "1" or "2"; the keys
            // "isNeedEdit" and "enterpriseAuthInfo" are the ones
            // EnterpriseAuthFirstActivity.getBundleExtras reads.
            case R.id.base_common_title_right_tv:
                Bundle bundle = new Bundle();
                bundle.putBoolean("isNeedEdit",true);
                bundle.putSerializable("enterpriseAuthInfo",entity);
                ActivityUtils.startActivity(mContext, EnterpriseAuthFirstActivity.class,bundle,false);
                break;
            default:
                break;
        }
        // Always passed on so the base class can handle its own title buttons, such as the left
        // one.
        super.onClick(v);
    }

    @Override
    public void showDetailInfo(EnterpriseAuthDetailDTO enterpriseAuthDetailDTO) {
        // A null result is ignored and the screen keeps whatever it showed before.
        if (null != enterpriseAuthDetailDTO){
            entity = enterpriseAuthDetailDTO;
            //审核状态，0待审核，1已审核，2未通过
            String status = enterpriseAuthDetailDTO.getStatus();
            // A status other than "0", "1" or "2" leaves the label text unchanged.
            if ("0".equals(status)){
                auth_status.setText("待认证");
            }else if ("1".equals(status)){
                auth_status.setText("已认证");
            }else if ("2".equals(status)){
                auth_status.setText("已驳回");
            }

            //有驳回原因时才显示，否则隐藏
            if (!CommonUtils.isEmpty(enterpriseAuthDetailDTO.getReason())){
                // The reason is shown after a fixed prefix, e.g. reason "X" shows as "驳回原因：X".
                reject_business.setText("驳回原因："+enterpriseAuthDetailDTO.getReason());
            }else {
                reject_business.setVisibility(View.GONE);
            }

            enterprise_name.setText(enterpriseAuthDetailDTO.getCompanyName());
            business_license_num.setText(enterpriseAuthDetailDTO.getBzl());
            representative_name.setText(enterpriseAuthDetailDTO.getRealName());

            // An empty ID number is replaced by a placeholder text instead of a blank field.
            if (CommonUtils.isEmpty(enterpriseAuthDetailDTO.getIdCard())){
                idcard_num.setText("未添加身份证号码");
            }else {
                idcard_num.setText(enterpriseAuthDetailDTO.getIdCard());
            }


            // Host and relative path are joined directly, e.g. host "h/" and path "a.jpg" give
            // "h/a.jpg".
            String license_uri = enterpriseAuthDetailDTO.getImgHost() + enterpriseAuthDetailDTO.getBzlPhotoUrl();
            Glide.with(mContext)
                    .load(license_uri)
                    .centerCrop()
                    .crossFade()
                    .into(iv_business_license);
            // Card photo paths arrive as one string; a non-empty one shows the photo area and
            // hides the "未提交" text area.
            String idcards = enterpriseAuthDetailDTO.getCardPhotoUrl();
            //后台返回的身份证图片地址以逗号分隔，拆开赋给不同图片控件
            if (!CommonUtils.isEmpty(idcards)){
                show_idcard_ll.setVisibility(View.VISIBLE);
                show_idcard_img_info_ll.setVisibility(View.GONE);
                // Images load only when a comma is present: "a.jpg,b.jpg" puts a.jpg in the front
                // view and b.jpg in the back view, and each loop pass repeats those same two
                // loads. A single path with no comma shows the photo area but loads nothing.
                if (!CommonUtils.isEmpty(idcards) && idcards.contains(",")){
                    String[] idCardStr = idcards.split("\\,");
                    for (int i = 0; i < idCardStr.length; i++) {
                        Glide.with(mContext)
                                .load(enterpriseAuthDetailDTO.getImgHost() + idCardStr[0])
                                .centerCrop()
                                .crossFade()
                                .into(iv_idcard_front);
                        Glide.with(mContext)
                                .load(enterpriseAuthDetailDTO.getImgHost() + idCardStr[1])
                                .centerCrop()
                                .crossFade()
                                .into(iv_idcard_back);
                    }
                }
            }else {
                // No card photos: the image area is hidden and the text area says "未提交".
                show_idcard_ll.setVisibility(View.GONE);
                show_idcard_img_info_ll.setVisibility(View.VISIBLE);
                representative_identity_card_img.setText("未提交");
            }
        }
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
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
    protected boolean hideLeftBt() {
        return false;
    }

    @Override
    protected boolean isInitLoadingDialog() {
        return true;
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
    public void showMsg(String msg) {
        // Presenter messages are shown as toasts.
        showToast(msg);
    }
}
