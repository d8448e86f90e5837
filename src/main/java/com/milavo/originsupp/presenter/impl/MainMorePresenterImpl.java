/*
 * Backs the more-menu screen. jumpToOtherAct maps a menu position to a login redirect, a dialog,
 * sharing or a target activity, while the other methods handle logout, the user name and shop
 * sharing. Shop info is fetched through a ManagerShopInteractorImpl that reports to this
 * presenter. onSuccess saves the result with AccountHelper.setShopInfo, and shareShopInfo reads it
 * back from there, so showShopInfo must have completed before a share.
 */
package com.milavo.originsupp.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.R;
import com.milavo.originsupp.base.ActivityManager;
import com.milavo.originsupp.http.dto.LoginDTO;
import com.milavo.originsupp.http.dto.ShopInfoDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.interactor.MainMoreInteractor;
import com.milavo.originsupp.interactor.ManagerShopInteractor;
import com.milavo.originsupp.interactor.impl.MainMoreInteractorImpl;
import com.milavo.originsupp.interactor.impl.ManagerShopInteractorImpl;
import com.milavo.originsupp.presenter.MainMorePresenter;
import com.milavo.originsupp.ui.activity.AboutAppActivity;
import com.milavo.originsupp.ui.activity.AccountAndSecurityActivity;
import com.milavo.originsupp.ui.activity.ContactCustomerServiceActivity;
import com.milavo.originsupp.ui.activity.LoginActivity;
import com.milavo.originsupp.ui.activity.MyAuthActivity;
import com.milavo.originsupp.ui.activity.PersonInfoActivity;
import com.milavo.originsupp.ui.activity.QrPageActivity;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.CommonUtils;
import com.milavo.originsupp.util.KeyBoradUtils;
import com.milavo.originsupp.util.NetworkUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.MainMoreVu;
import com.umeng.socialize.media.UMImage;

import java.util.List;

public class MainMorePresenterImpl implements MainMorePresenter, BaseMultiLoadedListener {

    private MainMoreVu mainMoreVu = null;
    private Context mContext = null;
    private MainMoreInteractor mainMoreInteractor = null;
    /**
     * Set by the position checks in jumpToOtherAct and kept in the field between calls.
     */
    private Class targetClass;//目标跳转Activity
    private ShopInfoDTO mShopInfoDTO;
    private ManagerShopInteractor mInteractor;


    public MainMorePresenterImpl(MainMoreVu mainMoreVu, Context mContext) {
        this.mainMoreVu = mainMoreVu;
        this.mContext = mContext;
        mainMoreInteractor = new MainMoreInteractorImpl();
        // Built with this presenter as its listener, so getShopInfo results arrive in onSuccess
        // and onError.
        mInteractor = new ManagerShopInteractorImpl(this);
    }

    @Override
    public void initialized() {
        mainMoreVu.initializePagerViews(mainMoreInteractor.getItemTypes());
    }

    @Override
    public void jumpToOtherAct(final int position) {
        // A null user counts as logged out. For positions 8, 9, 7, 0, 1 and 6 this opens
        // LoginActivity with a bundle whose key differs per entry, and no jump follows.
        LoginDTO loginDTO = AccountHelper.getUser();
        if (8 == position) {//share
            if (loginDTO == null) {
                Bundle bundle = new Bundle();
                bundle.putString("share", "share");
                ActivityUtils.startActivity((Activity) mContext, LoginActivity.class, bundle, false);
            } else {
                mainMoreVu.setShareContent();
            }
        } else if (5 == position) {//修改ip地址
            // Position 5 needs no login and only opens the selection dialog, passing the change_ip
            // string.
            mainMoreVu.showChageIpSelectDialog(UIUtils.getString(R.string.change_ip));
        } else {
            // Several positions share a target: 7 and 0 both go to PersonInfoActivity. Positions 3
            // and 2 need no login.
            if (9 == position) {
                if (loginDTO == null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("my_auth", "person_auth");
                    ActivityUtils.startActivity((Activity) mContext, LoginActivity.class, bundle, false);
                    return;
                }
                targetClass = MyAuthActivity.class;
            }

            if (7 == position) {
                if (loginDTO == null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("person_info", "person_info");
                    ActivityUtils.startActivity((Activity) mContext, LoginActivity.class, bundle, false);
                    return;
                }
                targetClass = PersonInfoActivity.class;
            }

            if (position == 0) {//更改姓名
                if (loginDTO == null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("modify_name_01", "modify_name");
                    ActivityUtils.startActivity((Activity) mContext, LoginActivity.class, bundle, false);
                    return;
                }
                targetClass = PersonInfoActivity.class;
            }
            if (1 == position) {//修改登录密码
                if (loginDTO == null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("account_and_security_01", "accunt_and_security");
                    ActivityUtils.startActivity((Activity) mContext, LoginActivity.class, bundle, false);
                    return;
                } else {
                    targetClass = AccountAndSecurityActivity.class;
                }
            }
            if (3 == position) {//关于
                targetClass = AboutAppActivity.class;
            }
            if (6 == position) {//二维码
                if (loginDTO == null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("qr_code", "qr_code");
                    ActivityUtils.startActivity((Activity) mContext, LoginActivity.class, bundle, false);
                    return;
                } else {
                    targetClass = QrPageActivity.class;
                }
            }
            if (2 == position) {//联系客服
                targetClass = ContactCustomerServiceActivity.class;
            }
            // Reached for every position except 8 and 5 unless a login redirect returned earlier.
            // Example: position 1 with a user set picks AccountAndSecurityActivity and jumps
            // there.
            mainMoreVu.jumpToAct(targetClass);
        }
    }

    @Override
    public void showShopInfo() {//获取商铺信息
        // No request is made without a user, or when the business id is the empty string.
        if (AccountHelper.getUser() == null) {
            return;
        }
        if (!"".equals(AccountHelper.getUser().getBusinessId())) {
            mInteractor.getShopInfo(AccountHelper.getUser().getBusinessId());
        }
    }

    @Override
    public void shareShopInfo(Context mContext, View share, Bitmap bitmap, String shareUrl) {
        // Without network the keyboard is hidden, the check-network message from shareAction is
        // shown, and nothing is shared.
        if (NetworkUtils.isNetworkAvailable()) {
            String mainName = "";
            UMImage imageurl = new UMImage(mContext, bitmap);
            ShopInfoDTO shopInfo = AccountHelper.getShopInfo();
            if (!CommonUtils.isEmpty(shopInfo.getZyCategory())) {
                List<ShopInfoDTO.MainCategoryEntity> mainCategoryIdList = shopInfo.getZyCategory();
                // Each entry with isCheck equal to "1" overwrites mainName, so with several
                // checked the last one in the list wins. With none checked, the name stays empty.
                for (ShopInfoDTO.MainCategoryEntity mainCategoryEntity : mainCategoryIdList) {
                    if (mainCategoryEntity.getIsCheck().equals("1")) {
                        mainName = mainCategoryEntity.getCateName();
                    }
                }
            }

            // Builds three lines of text from shop fields. The shop name goes to the share call
            // along with the image and the URL.
            String content = "主营商品:" + shopInfo.mainProduct + "\n" + "主营分类:" + mainName + "\n" + "商铺介绍:" + shopInfo.shopsDesc;

            CommonUtils.share(mContext, share, imageurl, shareUrl, content, shopInfo.shopsName);

        } else {
            KeyBoradUtils.hideKeyBoard((Activity) mContext);
            shareAction();
        }
    }

    @Override
    public void onLogOut() {
        // The user is cleared before every tracked activity is finished, and then LoginActivity is
        // started from this context.
        AccountHelper.setUser(null);
        ActivityManager.getInstance().finishAllActivity();
        ActivityUtils.startActivity((Activity) mContext, LoginActivity.class, true);
    }

    @Override
    public void shareAction() {
        mainMoreVu.showMsg(UIUtils.getString(R.string.check_net_reload));
    }

    @Override
    public void onBefore() {

    }

    @Override
    public void onAfter() {

    }

    @Override
    public void onSuccess(int requestTag, Object obj) {
        // Only tag 5 is handled. Its result is saved with AccountHelper, where shareShopInfo reads
        // it.
        if (requestTag == 5) {

            mShopInfoDTO = (ShopInfoDTO) obj;
            AccountHelper.setShopInfo(mShopInfoDTO);//保存shopinfo

        }
    }

    @Override
    public void onError(String msg) {
        // Failures are shown as the given message. onBefore and onAfter do nothing here, so no
        // loading state appears.
        mainMoreVu.showMsg(msg);
    }

    @Override
    public void getUserName() {
        if (AccountHelper.getUser() != null) {
            String name = AccountHelper.getUser().getRealName();
            // TextUtils.isEmpty covers both null and empty names, which show a fixed placeholder
            // text. Nothing is set when no user exists.
            mainMoreVu.setUserName(TextUtils.isEmpty(name) ? "您还未设置姓名" : name);
        }
    }

    @Override
    public void onExtraError(int requestTag) {

    }
}
