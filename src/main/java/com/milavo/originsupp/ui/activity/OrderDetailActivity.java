/*
 * Displays one order's details and lets the user cancel it, call the buyer, change its price, see
 * the payment hint or mark it delivered. The activity implements OrderDetailVu: it only binds
 * views and routes clicks, while OrderDetailPresenter loads the order, fills the text views and
 * calls back to set which rows, buttons and divider lines are visible. All views must be bound
 * before the presenter calls made at the end of initViewsAndEvents. Price changes go through
 * PopActivty and come back through onActivityResult. After a successful cancel, delivery or price
 * change, an EventUploadAddGoods is posted on EventBus under a tag for that action; cancel and
 * delivery also close the screen.
 */
package com.milavo.originsupp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.MyApp;
import com.milavo.originsupp.R;
import com.milavo.originsupp.base.BaseActivity;
import com.milavo.originsupp.base.BaseAppCompatActivity;
import com.milavo.originsupp.dialog.ChooseDialog;
import com.milavo.originsupp.dialog.DialogUtils;
import com.milavo.originsupp.dialog.HintDialog;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.event.EventUploadAddGoods;
import com.milavo.originsupp.http.dto.OrderDetailDTO;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.presenter.OrderDetailPresenter;
import com.milavo.originsupp.presenter.impl.OrderDetailPresenterImpl;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.CommonUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.OrderDetailVu;

import java.text.DecimalFormat;

import kale.adapter.CommonRcvAdapter;

import org.simple.eventbus.EventBus;

/**
 * 订单详情界面
 */
public class OrderDetailActivity extends BaseActivity implements OrderDetailVu,View.OnClickListener {
    /**
     * Created first in initViewsAndEvents; every action below goes through it.
     */
    private OrderDetailPresenter orderDetailPresenter = null;
    private TextView order_num,order_status,buyer_name,buyer_phone,goods_total,total1
            ,fund_name1,money1,fund_name2,money2,set_time1,set_time2,set_time3,cancel_order,make_phone
            ,alter_price,receipt_money,deliver_goods;
    private RelativeLayout total_rl_1,total_rl_2;
    private LinearLayout custom_info,activity_detail_ll,deliver_goods_ll;
    private RecyclerView goods_content_rv;
    private TextView activity_name,look_activity_detail_btn;
    private View activity_top_line,activity_bottom_line,line_isVisible1,line_isVisible2,line_isVisible3;
    /**
     * The "" defaults apply only when no extras Bundle arrives; getString returns null for a
     * missing key, so each of these can become null after getBundleExtras.
     */
    String orderNo = "";
    String orderStatus="";
    String initClick = "";//默认是空，可点击；为"into"时不可点击
    String buyId = "";//买家id
    String isact="";//是否参加活动
    String sellerPhone = "";//买家联系电话
    String bussessId = "";//商户ID
    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            // Callers must use these exact keys; note the lower-case "orderstatus" and "buyid".
            orderNo = extras.getString("orderNo");
            isact = extras.getString("isact");
            orderStatus = extras.getString("orderstatus");
            buyId=extras.getString("buyid");
            initClick = extras.getString("into");
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected View getLoadingTargetView() {
        // The base class's loading indicator covers the goods list.
        return goods_content_rv;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void initViewsAndEvents() {
        // Bound to this activity both as its context and as its OrderDetailVu, so presenter
        // callbacks land in the methods below.
        orderDetailPresenter = new OrderDetailPresenterImpl(this,this);
        order_num = (TextView) findViewById(R.id.order_num);
        order_status = (TextView) findViewById(R.id.order_status);
        custom_info = (LinearLayout) findViewById(R.id.ll_custom_info);
        buyer_name = (TextView) findViewById(R.id.buyer_name);
        buyer_phone = (TextView) findViewById(R.id.buyer_phone);
        goods_content_rv = (RecyclerView) findViewById(R.id.goods_content_rv);
        total_rl_1 =  (RelativeLayout) findViewById(R.id.total_rl_1);
        total_rl_2 =  (RelativeLayout) findViewById(R.id.total_rl_2);
        goods_total = (TextView) findViewById(R.id.goods_total);
        total1 = (TextView) findViewById(R.id.total1);
        fund_name1 = (TextView) findViewById(R.id.fund_name1);
        money1 = (TextView) findViewById(R.id.money1);
        fund_name2 = (TextView) findViewById(R.id.fund_name2);
        money2 = (TextView) findViewById(R.id.money2);
        set_time1 = (TextView) findViewById(R.id.set_time1);
        set_time2 = (TextView) findViewById(R.id.set_time2);
        set_time3 = (TextView) findViewById(R.id.set_time3);
        activity_detail_ll = (LinearLayout) findViewById(R.id.activity_detail_ll);
        activity_name = (TextView) findViewById(R.id.activity_name);
        look_activity_detail_btn = (TextView) findViewById(R.id.look_activity_detail_btn);
        activity_top_line = findViewById(R.id.activity_top_line);
        activity_bottom_line = findViewById(R.id.activity_bottom_line);

        cancel_order = (TextView) findViewById(R.id.cancel_order);
        make_phone = (TextView) findViewById(R.id.make_phone);
        alter_price = (TextView) findViewById(R.id.alter_price);
        receipt_money = (TextView) findViewById(R.id.receipt_money);
        deliver_goods = (TextView) findViewById(R.id.deliver_goods);
        //底部布局的分割线
        line_isVisible1 = findViewById(R.id.line_isVisible1);
        line_isVisible2 = findViewById(R.id.line_isVisible2);
        line_isVisible3 = findViewById(R.id.line_isVisible3);

        deliver_goods_ll = (LinearLayout) findViewById(R.id.deliver_goods_ll);
        deliver_goods_ll.setOnClickListener(this);

        cancel_order.setOnClickListener(this);
        make_phone.setOnClickListener(this);
        alter_price.setOnClickListener(this);
        receipt_money.setOnClickListener(this);
        custom_info.setOnClickListener(this);
        activity_detail_ll.setOnClickListener(this);
        //获取标题
        orderDetailPresenter.getTitle();
        //查看是否参加活动
        if (!CommonUtils.isEmpty(isact)){
            // The activity lookup runs only when an isact value came in the extras.
            orderDetailPresenter.getHasAct(isact);
        }
        //初始化商品列表
        orderDetailPresenter.initRecyclerView(goods_content_rv);
        //加载数据
        orderDetailPresenter.getOrderDetailInfo(orderNo, AccountHelper.getMemberId());

    }

    @Override
    public void showMsg(String error) {
        showToast(error);
    }

    //visible 控制付款时限显示位置
    @Override
    public void moreTimeIsShow(int visible1,int visible2,int visible3) {
        // Each argument is a View visibility constant passed straight through, e.g. View.VISIBLE,
        // View.GONE, View.GONE shows only the first payment time limit.
        set_time1.setVisibility(visible1);
        set_time2.setVisibility(visible2);
        set_time3.setVisibility(visible3);
    }

    //底部button是否全部显示
    @Override
    public void bottomBtnIsShow(int v1,int v2,int v3,int v4,int line1,int line2,int line3) {
        cancel_order.setVisibility(v1);
        // The four button labels are reset from string resources every time their visibility is
        // set.
        cancel_order.setText(UIUtils.getString(R.string.cancel_order));
        make_phone.setVisibility(v2);
        make_phone.setText(UIUtils.getString(R.string.make_phone));
        alter_price.setVisibility(v3);
        alter_price.setText(UIUtils.getString(R.string.alter_price));
        receipt_money.setVisibility(v4);
        receipt_money.setText(UIUtils.getString(R.string.receipt_money));
        //分割线显示隐藏
        line_isVisible1.setVisibility(line1);
        line_isVisible2.setVisibility(line2);
        line_isVisible3.setVisibility(line3);
    }

    //控制活动栏目显示
    @Override
    public void isShowActionCulumn(int visible,int top,int bottom) {
            activity_detail_ll.setVisibility(visible);
            activity_top_line.setVisibility(top);
            activity_bottom_line.setVisibility(bottom);
    }
    //控制展示支出项目
    @Override
    public void isShowMoreFundItem(int visible1,int visible2) {
        total_rl_1.setVisibility(visible1);
        total_rl_2.setVisibility(visible2);
    }
    //控制发货按钮显示
    @Override
    public void isShowDeliverButton(int dle) {
        deliver_goods_ll.setVisibility(dle);
        deliver_goods.setText(UIUtils.getString(R.string.deliver_goods));
    }
    //设置商品列表适配
    @Override
    public void setRVAdapter(CommonRcvAdapter contentRcvAdapter) {
        // Installs the adapter the presenter built for the goods list.
        goods_content_rv.setAdapter(contentRcvAdapter);
    }
    //获取详情信息
    @Override
    public void setOrderDetailInfo(OrderDetailDTO orderDetailInfo) {
        // Kept for make_phone; until the order has loaded, both fields are still "" and the
        // presenter receives empty values.
        sellerPhone = orderDetailInfo.getBuyerMobile();
        bussessId = orderDetailInfo.getBusinessId();
        // The presenter writes the text of every view passed here; the activity keeps no copy of
        // the DTO.
        orderDetailPresenter.showOrderDetailInfo(orderDetailInfo,order_num,order_status,buyer_name
                ,buyer_phone,goods_total,total1,fund_name1,money1,fund_name2,money2,set_time1,set_time2,set_time3,activity_name);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.ll_custom_info://进入买家信息页
                // When the screen was opened with "into", this row ignores taps and returns before
                // super.onClick, so the base class never sees that click.
                if(!TextUtils.isEmpty(initClick) && initClick.equals("into")){
                    return;
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putString("status",orderStatus);
                    bundle.putString("buyerid",buyId);
                    ActivityUtils.startActivity(mContext, OrderStateCustomInfoActivity.class,bundle,false);
                }
                break;
            case R.id.activity_detail_ll:
                // The query string is fixed and does not depend on this order; only the title and
                // the URL are passed, so OrderActionDetailActivity loads it as a remote page.
                String url = MyApp.H5_HEAD_URL+"PromotionAcitivity/promotionDetail?actId=1";
                Intent intent = new Intent(mContext,OrderActionDetailActivity.class);
                intent.putExtra(OrderActionDetailActivity.EXTRAS_TITLE,UIUtils.getString(R.string.action_detail));
                intent.putExtra(OrderActionDetailActivity.EXTRAS_URL,url);
                mContext.startActivity(intent);
                break;
            case R.id.cancel_order:
                DialogUtils.getInstance()
                        .createChooseDialog(mContext, UIUtils.getString(R.string.sure_cancel_order_instruct), UIUtils.getString(R.string.sure), UIUtils.getString(R.string.cancel))
                        .setConfirmClickListener(new ChooseDialog.OnZxxClickListener()
                        {
                            @Override
                            public void onClick(ChooseDialog sweetAlertDialog)
                            {
                                sweetAlertDialog.dismiss();
                                // The presenter is called only after the user confirms in the
                                // dialog; the "1" is passed to it unchanged.
                                orderDetailPresenter.cancelPurchOrder(orderNo,AccountHelper.getMemberId(),"1");
                            }
                        })
                        .show();
                break;
            case R.id.make_phone:
               orderDetailPresenter.onCallPhone(sellerPhone,bussessId,buyId);
                break;
            case R.id.alter_price:
                Bundle bundle_price = new Bundle();
                // Flag 8 here matches REQUEST_PRICE, the request code below. onActivityResult only
                // acts on that code, so the values must stay in step.
                bundle_price.putInt("flag",8);
                // The current price shown in money1 is handed to PopActivty without group
                // separators, e.g. "1,234.00" is sent as "1234.00"; an empty price leaves
                // default_price unset.
                if (!CommonUtils.isEmpty(money1.getText().toString())){
                    if (money1.getText().toString().contains(",")) {
                        String tempStr = money1.getText().toString().replaceAll(",","");
                        bundle_price.putString("default_price",tempStr);
                    } else {
                        bundle_price.putString("default_price",money1.getText().toString());
                    }
                }
                ActivityUtils.startActivityForResult(mContext, PopActivty.class,bundle_price,REQUEST_PRICE);
                break;
            case R.id.receipt_money://收款
                // The new dialog is also kept in the hintDialog field.
                hintDialog = new HintDialog(mContext);
                hintDialog.setContentText1("请使用");
                hintDialog.setContentText1(UIUtils.getString(R.string.hint_payee));
                hintDialog.show();
                break;
            case R.id.deliver_goods_ll://发货
                DialogUtils.getInstance()
                        .createChooseDialog(mContext, UIUtils.getString(R.string.sure_deliver_goods), UIUtils.getString(R.string.sure), UIUtils.getString(R.string.cancel))
                        .setConfirmClickListener(new ChooseDialog.OnZxxClickListener()
                        {
                            @Override
                            public void onClick(ChooseDialog sweetAlertDialog)
                            {
                                sweetAlertDialog.dismiss();
                                // Delivery is sent only after confirmation, with "2" passed to the
                                // presenter unchanged.
                                orderDetailPresenter.sureDeliver(orderNo,AccountHelper.getMemberId(),"2");
                            }
                        })
                        .show();
                break;
        }
        // Every click except the blocked "into" case above also reaches the base class handler.
        super.onClick(v);
    }
    private static final int REQUEST_PRICE = 8;
    /**
     * Holds the price PopActivty returned, so alterPriceSuccess can show it once the server
     * accepts it.
     */
    double lastValue = 0.0;
    private HintDialog hintDialog;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==REQUEST_PRICE)
        {
            switch (resultCode) {
                case RESULT_OK:
                     // A missing "last_price" extra gives 0.0; the value goes out as a string,
                     // e.g. 12.5 becomes "12.5", with "3" passed unchanged.
                     lastValue = data.getDoubleExtra("last_price", 0.0);
                    //调用修改价格
                    orderDetailPresenter.alterPrice(orderNo,AccountHelper.getMemberId(),"3",lastValue+"");
                    break;
                default:
                    break;
            }
        }
    }
    //取消订单成功
    @Override
    public void cancelOrderSuccess() {
        // org.simple.eventbus delivers by tag, so subscribers elsewhere must use exactly this tag
        // to refresh their lists.
        EventBus.getDefault().post(new EventUploadAddGoods(), "tag_update_data_to_cancel");
        finish();
    }
    //发货成功
    @Override
    public void deliverGoodSuccess() {
        EventBus.getDefault().post(new EventUploadAddGoods(), "tag_update_data_to_deliver");
        finish();
    }
    //修改价格成功
    @Override
    public void alterPriceSuccess() {
        // The pattern has no grouping, so the displayed price has no commas: 12.5 shows as "12.50"
        // and 1234.567 as "1234.57".
        DecimalFormat dft = new DecimalFormat("0.00");
        if (!CommonUtils.isEmpty(lastValue + "")){
            String temppNum = dft.format(lastValue);
            total1.setText(UIUtils.getString(R.string.total)+temppNum+UIUtils.getString(R.string.yuan));
            money1.setText(temppNum);
        }
        // Unlike cancel and delivery, a price change keeps the screen open and updates total1 and
        // money1 in place.
        EventBus.getDefault().post(new EventUploadAddGoods(), "tag_update_data_to_alter_price");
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
        // true, so the base class registers this activity with the event bus.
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
    protected boolean isInitLoadingDialog() {
        return true;
    }

}
