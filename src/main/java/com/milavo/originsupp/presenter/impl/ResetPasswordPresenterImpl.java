/*
 * Checks a pair of new passwords, sends them through the interactor, and turns the interactor's
 * callbacks into view updates. The constructor registers the presenter as the interactor's
 * listener. After that, onBefore and onAfter show and hide the loading dialog around each request,
 * onError shows the message, and onSuccess with flag 2 finishes the page. The action field carries
 * the caller's flag from resetPassword to onSuccess, where it picks between the register and
 * modify success texts.
 */
package com.milavo.originsupp.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.milavo.originsupp.R;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.interactor.ResetPasswordInteractor;
import com.milavo.originsupp.interactor.impl.ResetPasswordInteractorImpl;
import com.milavo.originsupp.presenter.ResetPasswordPresenter;
import com.milavo.originsupp.util.DataUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.ResetPasswordVu;

public class ResetPasswordPresenterImpl implements ResetPasswordPresenter, BaseMultiLoadedListener {

    private Context mContext = null;
    private ResetPasswordVu resetPasswordVu = null;
    private ResetPasswordInteractor resetPasswordInteractor = null;

    /**
     * Set only in resetPassword, and only after both checks pass; until then onSuccess treats the
     * page as flag 3.
     */
    private int action = 3;//请求操作类型,默认是注册

    public ResetPasswordPresenterImpl(Context mContext, ResetPasswordVu resetPasswordVu) {
        this.mContext = mContext;
        this.resetPasswordVu = resetPasswordVu;
        resetPasswordInteractor = new ResetPasswordInteractorImpl(this);
    }

    @Override
    public void getTitle(int... types) {
        resetPasswordVu.setTitleMet(resetPasswordInteractor.getTitle(types));
    }

    @Override
    public void initialized() {
    }

    @Override
    public void changeLoginBtStatus(String pwd1, String pwd2) {
        // Enables the finish button only when both fields hold non-blank text; a value of only
        // spaces counts as empty once trimmed.
        if (TextUtils.isEmpty(pwd1.trim()) || pwd2 == null || TextUtils.isEmpty(pwd2.trim())) {
            resetPasswordVu.setFinishBtStatus(false);
        } else {
            resetPasswordVu.setFinishBtStatus(true);
        }
    }

    @Override
    public void resetPassword(String pwd1, String pwd2, int flag, String phone) {
        // The checks run in order, so a mismatch is reported before the length rule, and no
        // request is sent if either check fails.
        if (!TextUtils.equals(pwd1, pwd2)) {
            resetPasswordVu.showMsg(UIUtils.getString(R.string.pwd_is_not_same));
        } else if (!DataUtils.ValidatPasswordLengthMet(pwd1)) {
            resetPasswordVu.showMsg(UIUtils.getString(R.string.pwd_length_is_disable));
        } else {
            action = flag;
            // Flag 3 is sent to the interactor as type 0 and every other flag as type 1; for
            // example, flag 3 gives setPwd(phone, pwd1, 0).
            int type = 1;
            if (3 == flag) {//说明是注册
                type = 0;
            }
            resetPasswordInteractor.setPwd(phone, pwd1, type);
        }
    }

    @Override
    public void onSuccess(int flag, Object obj) {
        // Only flag 2 finishes the page; any other success flag is ignored here.
        if (2 == flag) {
            String msg = UIUtils.getString(R.string.modify_success);
            if (3 == action) {
                msg = UIUtils.getString(R.string.register_success);
            }
            resetPasswordVu.handleFinish(msg);
        }
    }

    @Override
    public void onError(String msg) {
        resetPasswordVu.showMsg(msg);
    }

    @Override
    public void onExtraError(int i) {

    }

    @Override
    public void onBefore() {
        resetPasswordVu.showLoadingDialog();
    }

    @Override
    public void onAfter() {
        resetPasswordVu.hideLoadingDialog();
    }
}
