/*
 * Drives the about screen. Static content, the title and the version name come synchronously from
 * the interactor and go straight to the view. The update check and the gold provider status go
 * through the interactor, which was given this object as its listener. Their replies arrive in
 * onSuccess, told apart by request tag, and onBefore/onAfter wrap them with the loading dialog. A
 * positive update reply builds an UpdateDialog whose buttons call back into sureClick or
 * cancelClick. Confirming starts UpdateAppService and sets a flag that stops further checks for
 * the life of this presenter.
 */
package com.milavo.originsupp.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;

import com.milavo.originsupp.MyApp;
import com.milavo.originsupp.R;
import com.milavo.originsupp.dialog.UpdateDialog;
import com.milavo.originsupp.http.dto.CheckUpdateDTO;
import com.milavo.originsupp.http.dto.GoldProviderStatusDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.interactor.AboutAppInteractor;
import com.milavo.originsupp.interactor.impl.AboutAppInteractorImpl;
import com.milavo.originsupp.presenter.AboutAppPresenter;
import com.milavo.originsupp.service.UpdateAppService;
import com.milavo.originsupp.ui.activity.WebViewActivity;
import com.milavo.originsupp.util.AppUtils;
import com.milavo.originsupp.util.CommonUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.AboutAppVu;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.util.List;

public class AboutAppPresenterImpl implements AboutAppPresenter, BaseMultiLoadedListener, UpdateDialog.UOnClickListener {
    private AboutAppVu aboutAppVu = null;
    private Context mContext = null;
    private AboutAppInteractor aboutAppInteractor = null;
    /**
     * Set only in sureClick; once true, onCheckUpdateMet shows a message instead of checking
     * again.
     */
    private boolean isHasUpdate = false;

    private final String WARN_ICON = "•";
    /**
     * Rebuilt on each positive update reply; sureClick and cancelClick dismiss whichever dialog
     * was built last.
     */
    private UpdateDialog updateDialog = null;


    public AboutAppPresenterImpl(AboutAppVu aboutAppVu, Context context) {
        this.aboutAppVu = aboutAppVu;
        this.mContext = context;
        // Passing this makes the interactor report its requests through onSuccess, onError,
        // onBefore and onAfter.
        this.aboutAppInteractor = new AboutAppInteractorImpl(this);
    }

    @Override
    public void getTitle(int... id) {
        aboutAppVu.setTitleMet(aboutAppInteractor.getTitle(id));
    }

    /**
     * 初始化
     */
    @Override
    public void initialized() {
        aboutAppVu.setItemContent(aboutAppInteractor.setItemContent());
    }

    /**
     * 获取版本号
     */
    @Override
    public void getVersionName() {
        aboutAppVu.showVersionName(aboutAppInteractor.getVersionName());
    }

    /**
     * 去其他页面
     */
    @Override
    public void toOtherPage(int type) {
        Bundle bundle = new Bundle();
        // Type 0 hands the view a bundle holding only a page file name; every other value opens
        // the software license URL directly from the context.
        if (type == 0) {
            bundle.putString("extras_title", UIUtils.getString(R.string.legal_declaration));
            bundle.putString("extras_data","legal_statement.html");
            aboutAppVu.toWebActivity(WebViewActivity.class,bundle);
        } else {
            String url = MyApp.H5_HEAD_URL + "agreement/software_license_agreement.html";
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("extras_title",UIUtils.getString(R.string.software_license));
            intent.putExtra("extras_url",url);
            mContext.startActivity(intent);
        }
    }

    @Override
    public void onUserServiceDeal() {
        // Like the license branch, this opens WebViewActivity with a full URL under H5_HEAD_URL
        // rather than a file name.
        String url = MyApp.H5_HEAD_URL + "agreement/user_service_agreement.html";
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("extras_title",UIUtils.getString(R.string.user_service_license));
        intent.putExtra("extras_url",url);
        mContext.startActivity(intent);
    }

    @Override
    public void onGoldProviderAgreement() {
        aboutAppInteractor.goldProviderStatus();
    }

    @Override
    public void onCheckUpdateMet() {
        if (isHasUpdate) {
            aboutAppVu.showMsg(UIUtils.getString(R.string.download_new_version));
        } else {
            // Shown before the permission prompt; the denial branch must hide it itself because no
            // request is made in that case.
            aboutAppVu.showLoadingDialog();
            Acp.getInstance(mContext).request(new AcpOptions.Builder()
                    .setPermissions("android.permission.WRITE_EXTERNAL_STORAGE","android.permission.READ_PHONE_STATE")
                    .build(), new AcpListener() {
                @Override
                public void onGranted() {
                    aboutAppInteractor.autoCheckUpdate(AppUtils.getVersionCode());
                }

                @Override
                public void onDenied(List<String> permissions) {
                    aboutAppVu.hideLoadingDialog();
                    // The list prints in brackets, e.g. [android.permission.READ_PHONE_STATE]权限拒绝.
                    aboutAppVu.showMsg(permissions.toString() + "权限拒绝");
                }
            });
        }
    }

    /**
     * 检测更新及供应商状态数据返回
     */
    @Override
    public void onSuccess(int requestTag, Object result) {
        // The tag decides how result is cast: 200 as CheckUpdateDTO, 0 as GoldProviderStatusDTO;
        // any other tag is ignored.
        if (200 == requestTag) {
            CheckUpdateDTO checkUpdateDTO = (CheckUpdateDTO) result;
            // Only the exact string yes counts as an update; anything else, null included, shows
            // the already-latest message.
            if (TextUtils.equals("yes", checkUpdateDTO.getUpdate())) {
                CheckUpdateDTO.NewAppEntity newAppDTO = checkUpdateDTO.getNewApp();
                String newVersionMsg = newAppDTO.getRemark();
                String newVersionName = newAppDTO.getNum();
                versionUpdateContent(newVersionName, newVersionMsg);

                String newVersionUrl = newAppDTO.getApkAddress();
                updateDialog = new UpdateDialog(mContext, newVersionUrl);
                // The bullet constant is passed as the keyword together with the red color
                // resource, so the bullets in the built text get that color.
                Spannable builder = CommonUtils.setTextColorForAllKeyword(mContext,versionUpdateContent(newVersionName, newVersionMsg),WARN_ICON, R.color.red_ff0000);
                updateDialog.setContentText(builder);
                updateDialog.setClickListener(this);
                updateDialog.show();
            } else {
                aboutAppVu.showMsg(UIUtils.getString(R.string.is_last_version_not_use_upgrade));
            }
        }else if (requestTag == 0 ){
            GoldProviderStatusDTO gold = (GoldProviderStatusDTO) result;
            // A status of exactly 0 opens the gold_medal_agreement page; any other value, null
            // included, opens the newProtocol page.
            if ("0".equals(gold.getStatus())){
                String url =  MyApp.H5_HEAD_URL +"agreement/gold_medal_agreement.html";
                Intent intent = new Intent(mContext,WebViewActivity.class);
                intent.putExtra("extras_title",UIUtils.getString(R.string.gold_provider_server_agreement));
                intent.putExtra("extras_url",url);
                mContext.startActivity(intent);
            }else {
                String url =  MyApp.H5_HEAD_URL +"newGoldMedal/newProtocol.html";
                Intent intent = new Intent(mContext,WebViewActivity.class);
                intent.putExtra("extras_title",UIUtils.getString(R.string.gold_provider_server_agreement));
                intent.putExtra("extras_url",url);
                mContext.startActivity(intent);
            }

        }
    }


    /**
     * 拼接版本更新内容
     */
    private String versionUpdateContent(String newName, String newMsg) {

        // Builds a header line plus numbered lines; e.g. name 2.1 and message A；B give v2.1更新内容:
        // followed by • 1、A and • 2、B, each on its own line.
        String timeMsg = "v" + newName + "更新内容:" + "\n";
        String contentText = "";
        StringBuffer sb = new StringBuffer();
        // An empty message leaves only the header line.
        if (!CommonUtils.isEmpty(newMsg)) {
            // Without the full-width separator the message follows • 1 directly, with no 、 and no
            // trailing newline, e.g. • 1Fix crash.
            if (!newMsg.contains("；")) {
                contentText = "• 1" + newMsg;
            } else {
                // Numbers come from the split index, so empty pieces are dropped but still use up
                // a number: A；；B yields • 1、A and • 3、B; split already removes trailing empty
                // pieces.
                String[] strarray = newMsg.split("；");
                for (int j = 0; j < strarray.length; j++) {
                    String msg = WARN_ICON + " " + (j + 1) + "、" + strarray[j] + "\n";
                    if (!CommonUtils.isEmpty(strarray[j])){
                        sb.append(msg);
                    }
                }
                contentText = sb.toString();
            }
        }
        return timeMsg + contentText;
    }

    @Override
    public void onError(String msg) {
        // Failures from either request are shown as a plain message.
        aboutAppVu.showMsg(msg);
    }

    @Override
    public void onBefore() {
        aboutAppVu.showLoadingDialog();
    }

    @Override
    public void onAfter() {
        aboutAppVu.hideLoadingDialog();
    }

    @Override
    public void onExtraError(int requestTag) {

    }

    //更新版本相关接口回调
    @Override
    public void sureClick(String url) {
        // The flag is set here, so tapping check update again only repeats the upgrading message
        // while the service runs.
        aboutAppVu.showMsg(UIUtils.getString(R.string.new_version_upgrading));
        updateDialog.dismiss();
        isHasUpdate = true;
        Intent updateIntent = new Intent(mContext, UpdateAppService.class);
        updateIntent.putExtra("url", url);
        // The URL given to this dialog is passed to the service under the url extra.
        mContext.startService(updateIntent);
    }

    @Override
    public void cancelClick() {
        updateDialog.dismiss();
    }
}
