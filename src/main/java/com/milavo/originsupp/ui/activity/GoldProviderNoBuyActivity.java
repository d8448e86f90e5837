/*
 * Presents the gold-supplier purchase page: a scrolling description, an agreement checkbox, a buy
 * button, a call button and a floating back-to-top button. initViewsAndEvents creates the
 * presenter, issues its three startup requests, wires every button to onClick and attaches a touch
 * listener to the ScrollView. When the finger lifts, TouchListenerImpl polls the scroll offset
 * until it stops changing, then doOnBorderListener decides whether the back-to-top button shows.
 * Buying requires the agreement box to be ticked and a logged-in user; otherwise it shows a toast
 * or opens the login page. An event-bus message tagged "tag_close_no_buy_page" finishes the page.
 */
package com.milavo.originsupp.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.R;
import com.milavo.originsupp.base.BaseActivity;
import com.milavo.originsupp.base.BaseAppCompatActivity;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.http.dto.LoginDTO;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.presenter.GoldProviderPresenter;
import com.milavo.originsupp.presenter.impl.GoldProviderPresenterImpl;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.ScreenUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.GoldProviderVu;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class GoldProviderNoBuyActivity extends BaseActivity implements GoldProviderVu, View.OnClickListener {

    private GoldProviderPresenter goldProviderPresenter = null;

    private TextView                  gold_provider_deal;
    private ImageView                 call_phone;
    private CheckBox                  is_checked;
    private ScrollView                scroll_view;
    private View                      contentView;
    private ImageView floating_btn;
    private Button                    have_privilege_btn;
    /**
     * Scroll offset recorded by handleStop once a scroll has come to rest; starts at 0.
     */
    private int                       scrollY               = 0;
    private LinearLayout              checked_gold_provider_deal_ll;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_gold_provider_no_buy;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean hideLeftBt() {
        return false;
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
    protected View getLoadingTargetView() {
        return call_phone;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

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

    @Override
    protected void initViewsAndEvents() {
        // The activity is passed as both constructor arguments; the three presenter calls below
        // are issued before any view field is assigned.
        goldProviderPresenter = new GoldProviderPresenterImpl(this, this);

        goldProviderPresenter.getTitle();

        goldProviderPresenter.tongjiGoldProvider();

        goldProviderPresenter.isNewActivity();

        scroll_view         = (ScrollView) findViewById(R.id.scroll_view);
        call_phone          = (ImageView) findViewById(R.id.call_phone);
        gold_provider_deal  = (TextView) findViewById(R.id.gold_provider_deal);
        have_privilege_btn  = (Button) findViewById(R.id.have_privilege_btn);
        floating_btn        = (ImageView) findViewById(R.id.floating_btn);

        is_checked          = (CheckBox) findViewById(R.id.is_checked);
        // The agreement starts ticked, so the buy button works at once unless the user unticks it.
        is_checked.setChecked(true);

        checked_gold_provider_deal_ll = (LinearLayout) findViewById(R.id.checked_gold_provider_deal_ll);
        checked_gold_provider_deal_ll.setOnClickListener(this);

        call_phone.setOnClickListener(this);
        gold_provider_deal.setOnClickListener(this);
        have_privilege_btn.setOnClickListener(this);

        floating_btn.setOnClickListener(this);
        // Hidden at start; only doOnBorderListener shows it, after a scroll settles far enough
        // down.
        floating_btn.setVisibility(View.GONE);
        if (contentView == null) {
            // The ScrollView's single child holds all the content; doOnBorderListener compares its
            // measured height with the scroll position to detect the bottom.
            contentView = scroll_view.getChildAt(0);
        }
        scroll_view.setOnTouchListener(new TouchListenerImpl());
    }

    /**
     * Detects when a scroll, including a fling that continues after the finger lifts, has stopped,
     * and only then calls handleStop.
     */
    private class TouchListenerImpl implements View.OnTouchListener {
        private int lastY = 0;
        /**
         * Used only as the message code, so handleMessage ignores any other message on this
         * handler.
         */
        private int touchEventId = -9983761;
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                View scroller = (View) msg.obj;
                if (msg.what == touchEventId) {
                    // Polls every 5 ms: an offset equal to the previous poll means scrolling has
                    // stopped. For example, polls reading 300, 420, 420 end on the third poll.
                    if (lastY == scroller.getScrollY()) {
                        handleStop(scroller);
                    } else {
                        handler.sendMessageDelayed(handler.obtainMessage(touchEventId, scroller), 5);
                        // lastY is a field, so it carries the last offset into the next gesture's
                        // first poll.
                        lastY = scroller.getScrollY();
                    }
                }
            }
        };

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                handler.sendMessageDelayed(handler.obtainMessage(touchEventId, view), 5);
            }
            // Returning false leaves the touch to the ScrollView, so normal scrolling is
            // unaffected.
            return false;
        }

        private void handleStop(Object view) {
            ScrollView scroller = (ScrollView) view;
            scrollY = scroller.getScrollY();
            doOnBorderListener();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {//点击
            case R.id.floating_btn:
                scroll_view.post(new Runnable() {
                    @Override
                    public void run() {
                        scroll_view.fullScroll(ScrollView.FOCUS_UP);
                    }
                });

                floating_btn.setVisibility(View.GONE);
                break;
            case R.id.checked_gold_provider_deal_ll:
                // The whole row toggles the checkbox, so tapping the text also changes the
                // agreement state.
                if (is_checked.isChecked()) {
                    is_checked.setChecked(false);
                }else {
                    is_checked.setChecked(true);
                }
                break;
            case R.id.gold_provider_deal:
                goldProviderPresenter.onLookGoldProviderAgreement();
                break;
            case R.id.have_privilege_btn:
                // Buying requires the agreement; this early return also skips the super.onClick
                // call below.
                if (!is_checked.isChecked()) {
                    showToast(UIUtils.getString(R.string.before_buy_gold_provider_instruction));
                    return;
                }
                LoginDTO loginDTO = AccountHelper.getUser();
                // With no logged-in user, login opens with a "gold_provider" marker in its extras
                // instead of starting the purchase.
                if(loginDTO != null) {
                    goldProviderPresenter.buyGoldProvider();
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putString("gold_provider", "gold_provider");
                    ActivityUtils.startActivity(mContext, LoginActivity.class, bundle,false);
                }
                break;
            case R.id.call_phone:
                goldProviderPresenter.onCallPhone();
                break;
        }

        // Every click, apart from the early return above, is also passed to the base class handler
        // after the switch.
        super.onClick(v);
    }

    /**
     * Decides the back-to-top button's visibility from the scroll position. The first check shows
     * it at the bottom, where content height 3000 is at most scrollY 1200 plus view height 1800.
     * The second check runs regardless and sets the final state.
     */
    private void doOnBorderListener() {
        // 底部
        if (contentView != null
                && contentView.getMeasuredHeight() <= scroll_view.getScrollY()
                + scroll_view.getHeight()) {
            floating_btn.setVisibility(View.VISIBLE);

        } else if (floating_btn.getScrollY() == 0) {// 顶部处理
            floating_btn.setVisibility(View.GONE);
        }

        // Final rule: the button is visible only once the page is scrolled more than one screen
        // height. For example, scrollY 2000 on a 1920-pixel screen shows it, and 1500 hides it.
        if (scroll_view.getScrollY() > ScreenUtils.getScreenHeight(mContext)){
            floating_btn.setVisibility(View.VISIBLE);
        }else {
            floating_btn.setVisibility(View.GONE);
        }
    }


    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }

    @Override
    public void getExpireTime(String expireTime) {

    }

    @Override
    protected boolean isInitLoadingDialog() {
        return true;
    }

    /**
     * Removing the sticky event stops it from being delivered again to a later subscriber before
     * the page finishes.
     */
    @Subscriber(tag = "tag_close_no_buy_page")
    private void closeCurrentPage(EventCenter eventCenter) {
        EventBus.getDefault().removeStickyEvent(EventCenter.class, "tag_close_no_buy_page");
        mContext.finish();
    }
}
