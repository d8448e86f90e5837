/*
 * Shows the signed-in user's profile screen: name, member grade, and rows leading to name editing,
 * an identity QR page and grade details. initViewsAndEvents creates the presenter, binds the
 * views, fills them from the user held by AccountHelper, and registers this activity as the click
 * listener for the three rows. onClick sends each row to its next screen, choosing by member grade
 * for the grade row. An event tagged tag_deliver_contact refreshes the shown name from
 * AccountHelper.
 */
package com.milavo.originsupp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.MyApp;
import com.milavo.originsupp.R;
import com.milavo.originsupp.base.BaseActivity;
import com.milavo.originsupp.base.BaseAppCompatActivity;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.event.EventUploadAddGoods;
import com.milavo.originsupp.http.dto.LoginDTO;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.presenter.PersonInfoPresenter;
import com.milavo.originsupp.presenter.impl.PersonInfoPresenterImpl;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.CommonUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.PersonInfoVu;

import org.simple.eventbus.Subscriber;

/**
 * Serves both as the PersonInfoVu handed to the presenter and as the click listener for its own
 * rows.
 */
public class PersonInfoActivity extends BaseActivity implements PersonInfoVu {
    private PersonInfoPresenter personInfoPresenter;
    private RelativeLayout set_user_name_rl,identity_code_rl;//设置姓名
    private TextView user_name_tv,is_gold_provider;//用户姓名,金牌供应商
    private ImageView person_image,is_show_gold_img;
    private RelativeLayout member_grade_rl;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_person_info;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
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
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean hideLeftBt() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        // The activity is passed as both constructor arguments, and the presenter is created
        // before any view is bound.
        personInfoPresenter = new PersonInfoPresenterImpl(this,this);
        personInfoPresenter.getTitle();
        set_user_name_rl= (RelativeLayout) findViewById(R.id.set_user_name_rl);
        identity_code_rl = (RelativeLayout) findViewById(R.id.identity_code_rl);
        user_name_tv = (TextView) findViewById(R.id.user_name_tv);
        person_image = (ImageView) findViewById(R.id.person_image);
        member_grade_rl = (RelativeLayout) findViewById(R.id.member_grade_rl);
        is_gold_provider = (TextView) findViewById(R.id.is_gold_provider);
        is_show_gold_img = (ImageView) findViewById(R.id.is_show_gold_img);
        // When CommonUtils.isEmpty reports the real name as empty, a 'name not set' prompt is
        // shown instead of a blank label.
        if (CommonUtils.isEmpty(AccountHelper.getUser().getRealName())) {
            user_name_tv.setText("您还未设置姓名");
        } else {
            user_name_tv.setText(AccountHelper.getUser().getRealName());
        }

        LoginDTO mLoginDTO =  AccountHelper.getUser();
        // The grade is compared against the string "1" with the literal first, so a null grade
        // falls into the else branch. Any value other than "1", null included, shows 普通会员 and
        // hides the gold badge.
        if(mLoginDTO!=null){
            if("1".equals(mLoginDTO.getMemberGrade())){
                is_gold_provider.setText("金牌供应商");
                is_show_gold_img.setVisibility(View.VISIBLE);
            }else{
                is_gold_provider.setText("普通会员");
                is_show_gold_img.setVisibility(View.GONE);
            }
        }
        // All three rows share this activity's onClick, so each id registered here needs a case in
        // that switch.
        set_user_name_rl.setOnClickListener(this);
        identity_code_rl.setOnClickListener(this);
        member_grade_rl.setOnClickListener(this);
    }

    @Override
    protected View getLoadingTargetView() {
        return set_user_name_rl;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected boolean isShowTitle() {
        return true;
    }

    @Override
    public void onClick(View v) {
        LoginDTO mLoginDTO;
        switch (v.getId()){
            case R.id.set_user_name_rl:
                ActivityUtils.startActivity(mContext,ModifyNameActivity.class,false);
            break;
            case R.id.identity_code_rl:
                ActivityUtils.startActivity(mContext, QrPageActivity.class, false);
            break;
            // Grade "1" users open MemberGradeActivity. Anyone else gets the gold-provider web
            // page, whose URL is MyApp.H5_HEAD_URL plus a fixed page path with numberType=1. A
            // null user leads nowhere.
            case R.id.member_grade_rl:
                mLoginDTO =  AccountHelper.getUser();
                if(mLoginDTO!=null){
                    if("1".equals(mLoginDTO.getMemberGrade())){
                        ActivityUtils.startActivity(mContext, MemberGradeActivity.class, false);
                    }else{
                        String mUrl= MyApp.H5_HEAD_URL+"newGoldMedal/newGoldMedal_gys.html?numberType=1";
                        // The page title and URL travel as the extras_title and extras_url extras.
                        Intent mIntent = new Intent(mContext, GoldProviderWebActivity.class);
                        mIntent.putExtra("extras_title", UIUtils.getString(R.string.gold_provider));
                        mIntent.putExtra("extras_url", mUrl);
                        mContext.startActivity(mIntent);
                    }
                }
                break;
        }
        // The base onClick still runs after the switch, for every view, including the three rows
        // handled above.
        super.onClick(v);
    }

    @Override
    protected boolean isInitLoadingDialog() {
        return false;
    }
    /**
     * 来自修改用户姓名页面
     * @param _evt
     */
    @Subscriber(tag = "tag_deliver_contact")
    private void fromAlterName(EventUploadAddGoods _evt){
        // The name is reread from AccountHelper rather than taken from the event, so the event
        // only signals that the stored name changed.
        user_name_tv.setText(AccountHelper.getUser().getRealName());
    }

}
