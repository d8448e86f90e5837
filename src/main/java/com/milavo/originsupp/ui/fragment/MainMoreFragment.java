/*
 * "More" tab showing the signed-in user's name, phone and gold-member badge, a grid of menu items,
 * and a dialog for switching the server host. initViewsAndEvents builds MainMorePresenterImpl,
 * finds the views and prepares the host dialog with the list from HostData.getHostDatas(). It then
 * asks the presenter to initialize, load the user name and show shop info, and the presenter
 * answers through the MainMoreVu callbacks. Taps on grid cells, the personal-info row and the
 * QR-code text all end in presenter.jumpToOtherAct with an int code. Picking a host writes it into
 * MyApp.BASE_URL and logs out. User details are rewritten whenever the page becomes visible again.
 */
package com.milavo.originsupp.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.HostData;
import com.milavo.originsupp.MyApp;
import com.milavo.originsupp.R;
import com.milavo.originsupp.adapter.TextWithImgItem;
import com.milavo.originsupp.base.BaseLazyFragment;
import com.milavo.originsupp.bean.MoreItemBean;
import com.milavo.originsupp.dialog.SelectDialog;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.event.EventUploadAddGoods;
import com.milavo.originsupp.http.dto.LoginDTO;
import com.milavo.originsupp.presenter.MainMorePresenter;
import com.milavo.originsupp.presenter.impl.MainMorePresenterImpl;
import com.milavo.originsupp.ui.activity.WebViewActivity;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.CommonUtils;
import com.milavo.originsupp.util.KeyBoradUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.view.ExpandGridView;
import com.milavo.originsupp.vu.MainMoreVu;
import com.umeng.socialize.UMShareAPI;

import java.util.List;

import kale.adapter.CommonAdapter;
import kale.adapter.item.AdapterItem;

import org.simple.eventbus.Subscriber;

/**
 * 更多Fragment
 * 
 */
public class MainMoreFragment extends BaseLazyFragment implements
		MainMoreVu,
		TextWithImgItem.TypeItemI,
		SelectDialog.MyListViewItemClickListener {
	public static final String MY_AUTH = "my_auth";
	public static final String ABOUT_APP = "about_app";
	public static final String PERSON_INFO = "person_info";
	public static final String MODIFY_NAME = "modify_name_01";
	public static final String ACCOUNT_AND_SECURITY = "account_and_security_01";
	public static final String SHARE = "share";
	public static final String QR_CODE = "qr_code";

	// 网格控件
	private ExpandGridView more_items_gv = null;
	// Presenter
	private MainMorePresenter mainMorePresenter = null;
	// 修改登录Ip地址
	private SelectDialog selectDialog = null;
	/**
	 * The same list is set into the dialog each time it opens, so a selected position indexes
	 * straight into it.
	 */
	private List<HostData> selectDatas = null;

	private TextView user_phone_tv = null;

	private ImageView is_show_gold_img = null;// 是否为金牌用户
	private TextView main_more_name_tv;// 用户名
	private LinearLayout person_info_ll;// 个人信息布局
	private TextView main_more_qr_code_tv;// 二维码

	@Override
	protected void onFirstUserVisible() {
		// With no stored user nothing is changed. The name falls back to a fixed prompt when the
		// real name is empty.
		LoginDTO user = AccountHelper.getUser();
		if (user != null) {
			if (!TextUtils.isEmpty(user.getRealName())) {
				main_more_name_tv.setText(user.getRealName());
			} else {
				main_more_name_tv.setText("您还未设置姓名");
			}

			if (CommonUtils.isEmpty(AccountHelper.getAccoutPhone())) {
				user_phone_tv.setText("");
			} else {
				user_phone_tv.setText("手机号: "
						+ AccountHelper.getAccoutPhone());
			}

			// Only "0" and "1" are handled. Any other grade, or null, leaves the badge's
			// visibility as it was, so grade "2" keeps the previous state.
			if ("0".equals(user.getMemberGrade())) {
				is_show_gold_img.setVisibility(View.GONE);
			} else if ("1".equals(user.getMemberGrade())) {
				is_show_gold_img.setVisibility(View.VISIBLE);
			}

		}
	}

	@Override
	protected void onUserVisible() {

		// The same refresh as on first visibility, so a name, phone or grade changed on another
		// screen shows up when the user returns.
		LoginDTO user = AccountHelper.getUser();
		if (user != null) {
			if (!TextUtils.isEmpty(user.getRealName())) {
				main_more_name_tv.setText(user.getRealName());
			} else {
				main_more_name_tv.setText("您还未设置姓名");
			}
			if (CommonUtils.isEmpty(AccountHelper.getAccoutPhone())) {
				user_phone_tv.setText("");
			} else {
				user_phone_tv.setText("手机号: "
						+ AccountHelper.getAccoutPhone());
			}
			if ("0".equals(user.getMemberGrade())) {
				is_show_gold_img.setVisibility(View.GONE);
			} else if ("1".equals(user.getMemberGrade())) {
				is_show_gold_img.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onUserInvisible() {

	}

	@Override
	protected View getLoadingTargetView() {
		return more_items_gv;
	}

	@Override
	protected void initViewsAndEvents() {
		// The presenter is created before any of its calls below, since initialized(),
		// getUserName() and showShopInfo() run on it in this method.
		mainMorePresenter = new MainMorePresenterImpl(this, mContext);
		// The views are found before the presenter calls. Any callback into setUserName or
		// initializePagerViews writes to these fields and needs them set.
		more_items_gv = (ExpandGridView) mContext
				.findViewById(R.id.more_items_gv);

		main_more_name_tv = (TextView) mContext
				.findViewById(R.id.main_more_name_tv);
		main_more_qr_code_tv = (TextView) mContext
				.findViewById(R.id.main_more_qr_code_tv);
		user_phone_tv = (TextView) mContext.findViewById(R.id.user_phone_tv);
		is_show_gold_img = (ImageView) mContext
				.findViewById(R.id.is_show_gold_img);
		person_info_ll = (LinearLayout) mContext
				.findViewById(R.id.person_info_ll);

		selectDialog = new SelectDialog(mContext);
		selectDialog.setListViewItemClickListener(this);
		selectDatas = HostData.getHostDatas();

		// The cancel button only closes the dialog; no host is changed.
		selectDialog.showCancelButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectDialog.dismiss();
			}
		});

		mainMorePresenter.initialized();
		mainMorePresenter.getUserName();
		mainMorePresenter.showShopInfo();

		// Both views route to onClick below, which maps them to presenter codes.
		person_info_ll.setOnClickListener(this);// 个人信息
		main_more_qr_code_tv.setOnClickListener(this);// 二维码

		// Only the phone and the badge are set here. The name is left to the presenter's
		// getUserName callback.
		LoginDTO user = AccountHelper.getUser();
		if (user != null) {
			if (CommonUtils.isEmpty(AccountHelper.getAccoutPhone())) {
				user_phone_tv.setText("");
			} else {
				user_phone_tv.setText("手机号: "
						+ AccountHelper.getAccoutPhone());
			}

			if ("0".equals(user.getMemberGrade())) {
				is_show_gold_img.setVisibility(View.GONE);
			} else if ("1".equals(user.getMemberGrade())) {
				is_show_gold_img.setVisibility(View.VISIBLE);
			}
		}

	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.fragment_main_more;
	}

	@Override
	protected void onEventComming(EventCenter eventCenter) {

	}

	@Override
	protected boolean isBindEventBusHere() {
		return true;
	}

	public static MainMoreFragment getInstance() {
		MainMoreFragment fragment = new MainMoreFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	protected boolean isInitLoadingDialog() {
		return false;
	}

	@Override
	public void initializePagerViews(List<MoreItemBean> itemTypes) {
		// Each cell uses TextWithImgItem with this fragment as its TypeItemI, so a tap comes back
		// through clickTypeItem. createItem ignores the type, so every cell uses the same item
		// class.
		more_items_gv.setAdapter(new CommonAdapter<MoreItemBean>(itemTypes) {
			@NonNull
			@Override
			public AdapterItem createItem(Object type) {
				return new TextWithImgItem(MainMoreFragment.this);
			}
		});
	}

	@Override
	public void showMsg(String msg) {
		showToast(msg);
	}

	@Override
	public void jumpToAct(Class targetClass) {
		ActivityUtils.startActivity(mContext, targetClass, false);
	}

	@Override
	public void showChageIpSelectDialog(String title) {
		// Data and title are set again on every call, so the dialog always shows the current list
		// and the title the presenter passes in.
		selectDialog.setData(selectDatas);
		selectDialog.setTitle(title);
		selectDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.person_info_ll:
			// Code 0 is sent for the personal-info row and 6 for the QR code; the presenter
			// decides what each code opens.
			mainMorePresenter.jumpToOtherAct(0);
			break;

		case R.id.main_more_qr_code_tv:
			mainMorePresenter.jumpToOtherAct(6);
			break;
		}
		// The base-class handler runs after the fragment's own cases, for every click including
		// the two above.
		super.onClick(v);

	}

	@Override
	public void toWebActivity(Class<WebViewActivity> webViewActivityClass,
			Bundle bundle) {
		ActivityUtils.startActivity(mContext, webViewActivityClass, bundle,
				false);
	}

	@Override
	public void setUserName(String realName) {
		main_more_name_tv.setText(realName);
	}

	/**
	 * 设置分享内容
	 */
	@Override
	public void setShareContent() {
		String shopId = AccountHelper.getShopId();// 店铺id
		// The URL is H5_HEAD_URL followed by "shop/", the shop id and "-1.html"; shop id "42"
		// gives H5_HEAD_URL + "shop/42-1.html".
		String share_url = MyApp.H5_HEAD_URL + "shop/" + shopId + "-1.html";
		// The launcher icon is decoded before the empty-id check, so it is decoded even when
		// sharing stops early.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.mipmap.ic_launcher);

		// Without a shop id, the keyboard is hidden and a toast explains why, and the presenter is
		// never asked to share.
		if (TextUtils.isEmpty(shopId)) {
			KeyBoradUtils.hideKeyBoard(mContext);
			showToast(UIUtils.getString(R.string.share_reson));
			return;
		}
		mainMorePresenter.shareShopInfo(mContext, main_more_name_tv, bitmap,
				share_url);

	}

	@Override
	public void clickTypeItem(int type) {
		// The grid item's type is passed through unchanged as the jump code.
		mainMorePresenter.jumpToOtherAct(type);
	}

	@Override
	public void onDialogItemSelected(int position) {
		// The dialog is closed before the host changes. The host at that position replaces
		// MyApp.BASE_URL, and then the presenter logs the user out.
		selectDialog.dismiss();
		MyApp.BASE_URL = selectDatas.get(position).getHostAddress();
		mainMorePresenter.onLogOut();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result is forwarded to UMShareAPI, which uses it to complete share or authorization
		// flows started from this screen.
		UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
		Log.d("result", "onActivityResult");
	}

	@Subscriber(tag = "tag_deliver_contact")
	private void fromAlterName(EventUploadAddGoods event) {
		// The event payload is ignored; the name is read again from the stored user.
		main_more_name_tv.setText(AccountHelper.getUser().getRealName());
	}
}
