/*
 * Presenter for the main screen. It fills the pager from HomeInteractor and asks for phone-state
 * permission before the version check and the startup-count report. It receives HTTP results as a
 * BaseMultiLoadedListener, where request tag 200 carries update info. On an offered update it
 * builds an UpdateDialog and handles that dialog's buttons itself. updateDialog and
 * isEnforceUpdate are shared between onSuccess and the click handlers, so sureClick and
 * cancelClick rely on a tag-200 success having created the dialog first. It also installs the
 * downloaded APK from a fixed file path and registers itself for screen on and off events.
 */
package com.milavo.originsupp.presenter.impl;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;

import com.milavo.originsupp.R;
import com.milavo.originsupp.base.ActivityManager;
import com.milavo.originsupp.dialog.UpdateDialog;
import com.milavo.originsupp.http.dto.CheckUpdateDTO;
import com.milavo.originsupp.http.dto.NullDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.interactor.HomeInteractor;
import com.milavo.originsupp.interactor.impl.HomeInteractorImpl;
import com.milavo.originsupp.listener.ScreenListener;
import com.milavo.originsupp.presenter.HomePresenter;
import com.milavo.originsupp.service.UpdateAppService;
import com.milavo.originsupp.util.AppUtils;
import com.milavo.originsupp.util.CommonUtils;
import com.milavo.originsupp.util.DeviceInfoUtil;
import com.milavo.originsupp.util.FileUtil;
import com.milavo.originsupp.util.SpUtils;
import com.milavo.originsupp.vu.MainVu;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.io.File;
import java.util.List;

/**
 * Description：主界面presenter接口实现类
 */
public class HomePresenterImpl implements HomePresenter,
        BaseMultiLoadedListener, UpdateDialog.UOnClickListener,
        ScreenListener.ScreenStateListener {

    private Context mContext = null;
    private MainVu mainVu = null;
    private HomeInteractor mHomeInteractor = null;
    /**
     * The bullet character serves as the list marker in the update text and as the keyword that
     * gets coloured red.
     */
    private final String WARN_ICON = "\u2022";// 大圆点
    /**
     * Stays null until an update response arrives; sureClick and cancelClick dereference it.
     */
    private UpdateDialog updateDialog = null; // 版本更新弹框
    private ScreenListener screenListener = null;
    /**
     * Rewritten on each update response and read later by sureClick to decide on the progress
     * dialog and the service flag.
     */
    private boolean isEnforceUpdate = false; // 版本更新时用到，用于判断是否强制升级app

    public HomePresenterImpl(Context context, MainVu mainVu) {
        this.mContext = context;
        this.mainVu = mainVu;
        // Passing this makes HTTP results come back to onSuccess, onError and the other listener
        // methods here.
        mHomeInteractor = new HomeInteractorImpl(this); // http请求类
        screenListener = new ScreenListener(context);
    }

    @Override
    public void initialized() {
        // The pager starts with the title at index 0.
        mainVu.initializePagerViews(mHomeInteractor.getPagerFragments(),
                mHomeInteractor.getTitle(0));
    }

    @Override
    public void getTitle(int... index) {
        // Only the first vararg is used; calling with no arguments throws
        // ArrayIndexOutOfBoundsException.
        mainVu.setTitleMet(mHomeInteractor.getTitle(index[0]));
    }

    @Override
    public void initUmengConfig() {

    }

    @Override
    public void checkUpdate(final boolean isFristVisiable) {
        // 先申请读取电话状态权限，再检查版本
        Acp.getInstance(mContext)
                .request(
                        new AcpOptions.Builder()
                                .setPermissions(Manifest.permission.READ_PHONE_STATE)
                                .build(),new AcpListener() {
                            @Override
                            public void onGranted() {
                                if (isFristVisiable) { // 是首页，则自动更新
                                    // The current version code goes to the interactor, and the
                                    // update decision comes back in onSuccess with tag 200. When
                                    // isFristVisiable is false, granting the permission triggers
                                    // nothing.
                                    mHomeInteractor.autoCheckUpdate(AppUtils.getVersionCode());
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                                // Shows the list of denied permissions followed by a "permission
                                // denied" suffix.
                                mainVu.showMsg(permissions.toString()+"权限拒绝");
                            }
                        });
    }

    @Override
    public void onAppStartupCount(String isLogin) {

        Acp.getInstance(mContext)
                .request(new AcpOptions.Builder().setPermissions(Manifest.permission.READ_PHONE_STATE)
                                .build(),
                        new AcpListener() {
                            @Override
                            public void onGranted() {
                                // These identifiers are read only inside onGranted because Android
                                // requires READ_PHONE_STATE for them.
                                String UUID = DeviceInfoUtil.getDeviceId(mContext); //当前登录设备id
                                String MEID = DeviceInfoUtil.getMEID(mContext); // 移动设备识别码
                                // The "IMEI" entry of the map is cast to String, so that entry
                                // must hold a String or null.
                                String IMEI = (String) DeviceInfoUtil.getInfo(mContext).get("IMEI"); //手机唯一标识
                                String ICCID = DeviceInfoUtil.getICCID(mContext); // 手机SIM串号 integrated circuit card identity
                                String cellphoneRAM = DeviceInfoUtil.getTotalMemory(mContext); //当前登录设备最大运行内存


                                // Sends the login flag and the five device values in one request
                                // counting app startups.
                                mHomeInteractor.onAppStartupCount(isLogin, UUID, MEID, IMEI, ICCID, cellphoneRAM); // app启动次数计数请求
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                                mainVu.showMsg(permissions.toString()+"权限拒绝");
                            }
                        });
    }

    @Override
    public void registerScreenListener() {
        // Events arrive at onScreenOn, onScreenOff and onUserPresent, which do nothing here.
        screenListener.register(this); // 注册屏幕状态："开屏/锁屏"的监听器
    }

    @Override
    public void unRegisterScreenListener() {
        screenListener.unregisterListener();
    }

    @Override
    public void installApk() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        // The file originsupp.apk must already exist under FileUtil.getPath(); the VIEW intent
        // with the package-archive MIME type hands it to the system installer.
        intent.setDataAndType(Uri.fromFile(new File(FileUtil.getPath()
                + "/originsupp.apk")), "application/vnd.android.package-archive");
        mContext.startActivity(intent);
        // Every activity is finished right after the installer starts, so the app closes while
        // installing.
        ActivityManager.getInstance().finishAllActivity();
    }

    @Override
    public void checkGoldSupp() {
        // The default is true, so the first call after install shows the prompt. Storing false
        // afterwards means later calls skip it.
        if (SpUtils.getBoolean("gold_supp", true)) {
            mainVu.showGoldSupp(); // 弹出金牌认证提示
            SpUtils.putBoolean("gold_supp", false);
        }
    }

    @Override
    public void onSuccess(int requestTag, Object data) {
        // Tag 200 is the update-check response; the dialog appears only when its update field
        // equals "yes".
        if (200 == requestTag) {
            CheckUpdateDTO checkUpdateDTO = (CheckUpdateDTO) data;
            if (TextUtils.equals("yes",
                    checkUpdateDTO.getUpdate())) { // 版本更新
                CheckUpdateDTO.NewAppEntity newAppEntity = checkUpdateDTO.getNewApp(); // 最新版本信息
                String newVersionMsg = newAppEntity.getRemark(); // 备注
                // Only "1" means a forced update; any other value, including null, leaves it
                // optional.
                isEnforceUpdate = TextUtils.equals("1",
                        newAppEntity.getNeedEnforce());// 是否强制升级
                String newVersionUrl = newAppEntity.getApkAddress(); // app路径
                String newVersionName = newAppEntity.getNum(); // App版本

                updateDialog = new UpdateDialog(mContext, newVersionUrl); // app下载

                // For a forced update, hiding cancel and blocking outside taps leaves "upgrade
                // now" as the only way to close the dialog.
                if (isEnforceUpdate) {
                    updateDialog.isShowCancelBtn(View.GONE); // 不显示cancel按钮
                    updateDialog.setCancelable(false); // 不能点击周边区域关闭
                } else {
                    updateDialog.isShowCancelBtn(View.VISIBLE); // 显示cancel按钮
                }

                // Every bullet in the composed text is coloured red.
                Spannable spannable = CommonUtils.setTextColorForAllKeyword(
                        mContext,
                        versionUpdateContent(newVersionName, newVersionMsg),
                        WARN_ICON, R.color.red_ff0000);

                updateDialog.setContentText(spannable);
                // The flag is also stored on the dialog, and cancelClick reads it back from there.
                updateDialog.setNeedToEnforceUpdate(isEnforceUpdate);
                updateDialog.setClickListener(this);
                updateDialog.show();

            }
        } else if (201 == requestTag) {
            NullDTO bannerDTO = (NullDTO) data;
        }
    }

    /**
     * Description:升级更新内容拼接
     *
     * @Param: [newVersionName, newVersionMsg]
     */
    private String versionUpdateContent(String newVersionName,
                                        String newVersionMsg) {
        // Builds a header line plus a numbered list. Example: name "2.1" and message "A；B" give
        // "v2.1更新内容:\n• 1、A\n• 2、B\n". Only the full-width "；" splits, not an ASCII ";". An empty
        // message returns just the header.
        StringBuffer sbf = new StringBuffer();
        String allContent = "";
        String contentInstruction = "v" + newVersionName + "更新内容:" + "\n";

        if (!CommonUtils.isEmpty(newVersionMsg)) {
            if (!newVersionMsg.contains("；")) {
                // With no separator the text becomes one bullet, "• 1" followed directly by the
                // message, with no trailing newline.
                allContent = "\u2022" + " 1" + newVersionMsg;
            } else {
                String[] strarray = newVersionMsg.split("；");
                for (int i = 0; i < strarray.length; i++) {
                    String content = "\u2022" + " " + (i + 1) + "、"
                            + strarray[i] + "\n";
                    // Empty pieces between separators are skipped, but each kept line still takes
                    // its number from its position in the split array.
                    if (!CommonUtils.isEmpty(strarray[i])) {
                        sbf.append(content);
                    }
                }
                allContent = sbf.toString();
            }
        }
        return (contentInstruction + allContent);
    }

    @Override
    public void onError(String msg) {
        // Errors from both the update check and the startup count reach the user as the same plain
        // message.
        mainVu.showMsg(msg);
    }

    @Override
    public void onBefore() {

    }

    @Override
    public void onAfter() {

    }

    @Override
    public void onExtraError(int requestTag) {

    }

    // 版本更新“立即升级”监听
    @Override
    public void sureClick(String appUrl) {
        // The dialog is dismissed, then UpdateAppService starts with the download URL. A forced
        // update also shows a progress dialog and passes isEnforceUpdate=true to the service.
        updateDialog.dismiss();

        Intent serviceIntent = new Intent(mContext, UpdateAppService.class);
        if (isEnforceUpdate) {
            mainVu.showProgressDialog(); // 显示等待数据加载的对话框。
            serviceIntent.putExtra("isEnforceUpdate", true);
        }
        serviceIntent.putExtra("url", appUrl);
        mContext.startService(serviceIntent); // 启动更新服务

    }

    // 版本更新“取消”监听
    @Override
    public void cancelClick() {
        updateDialog.dismiss();
        // The flag comes from the dialog itself; when it is set, declining closes every activity.
        if (updateDialog.isNeedToEnforceUpdate()) {
            ActivityManager.getInstance().finishAllActivity(); // 不更新版本，退出app
        }
    }

    @Override
    public void onScreenOn() {

    }

    @Override
    public void onScreenOff() {

    }

    @Override
    public void onUserPresent() {

    }

}
