/*
 * Drives a goods-publishing form. It opens pickers, a location window, a loading-time dialog and a
 * weight/volume dialog, and keeps each choice in fields. publish then reads the view text, checks
 * it, works out the type codes and hands everything to the interactor. The interactor answers
 * through onSuccess, whose request tag picks the branch: 0 publish done, 1 existing record loaded
 * into the form, 2 edit done, 3 server car and goods type lists. Call getCarAndGoodType first if
 * the pickers should show the server lists; until tag 3 arrives they fall back to local resource
 * arrays.
 */
package com.milavo.originsupp.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.MyApp;
import com.milavo.originsupp.R;
import com.milavo.originsupp.bean.SelectedGoodBean;
import com.milavo.originsupp.dialog.WeightAndVolumnDialog;
import com.milavo.originsupp.http.dto.CarTypeAndGoodTypeDTO;
import com.milavo.originsupp.http.dto.CityDTO;
import com.milavo.originsupp.http.dto.GoodInfoDTO;
import com.milavo.originsupp.http.dto.GoodsDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.interactor.GoodPublishInteractor;
import com.milavo.originsupp.interactor.impl.GoodPublishInteractorImpl;
import com.milavo.originsupp.listener.OnWheelItemSelectedListener;
import com.milavo.originsupp.popwindow.LocationListener;
import com.milavo.originsupp.popwindow.ConfirmLocationWindow;
import com.milavo.originsupp.presenter.GoodPublishPresenter;
import com.milavo.originsupp.ui.activity.GoodManagerActivity;
import com.milavo.originsupp.ui.activity.OnSalingActivity;
import com.milavo.originsupp.ui.fragment.SameCityLoadingTimeDialogFragment;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.CommonUtils;
import com.milavo.originsupp.util.DateUtil;
import com.milavo.originsupp.util.KeyBoardUtils;
import com.milavo.originsupp.util.NetworkUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.util.ViewUtils;
import com.milavo.originsupp.vu.GoodPublishVu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Implements all these listener interfaces so that the interactor, the location window, the wheel
 * dialog and the weight dialog all report back to this one object, which holds the whole form
 * state.
 */
public class GoodPublishPresenterImpl implements GoodPublishPresenter,
		LocationListener, BaseMultiLoadedListener,
		OnWheelItemSelectedListener, WeightAndVolumnDialog.UOnClickListener {

	private Context mContext = null;
	private GoodPublishVu goodPublishVu = null;
	private GoodPublishInteractor goodPublishInteractor = null;

	/**
	 * Passed as the first argument of deliverGood; it stays 0 unless fillDataMet has run, which
	 * sets it to 2.
	 */
	int type = 0;// 操作类型，载入已有货源信息后为2
	private SelectedGoodBean selectedGoodBean = null;

	private ConfirmLocationWindow mLocationWindow = null;
	private OptionsPickerView optionsPickerView = null;

	/**
	 * Replaced by the tag-3 response; while empty, the pickers and publish use the local resource
	 * arrays instead.
	 */
	private List<CarTypeAndGoodTypeDTO.CarType> carTypeList = new ArrayList<>();
	private List<CarTypeAndGoodTypeDTO.GoodType> goodTypeList = new ArrayList<>();

	/**
	 * Filled in the same order as the matching type lists, so a picker index also indexes the type
	 * list.
	 */
	private List<String> carTypeNameList = new ArrayList<>();
	private List<String> goodTypeNameList = new ArrayList<>();

	/**
	 * Codes sent to deliverGood. The pickers set them, publish sets them as a fallback, and
	 * fillDataMet sets them when a record is loaded.
	 */
	String goodsType = ""; // 货物类型
	String carType = ""; // 车型

	/**
	 * Local fallback lists. A goods type code is its position here plus 101, a car type code is
	 * its position in carsTypeDatas, and a send date type is its position in timeTypeDatas.
	 */
	private List<String> goodsTypeDatas = Arrays.asList(UIUtils.getResources()
			.getStringArray(R.array.good_type));
	private List<String> carsTypeDatas = Arrays.asList(UIUtils.getResources()
			.getStringArray(R.array.car_type));
	private List<String> timeTypeDatas = Arrays.asList(UIUtils.getResources()
			.getStringArray(R.array.time_type));

	private SameCityLoadingTimeDialogFragment loadingTimeDialogFragment;
	/**
	 * Set by showSelectLocationPop and read later in onSelectedLocation to decide whether the
	 * start or the end location is being filled.
	 */
	private int locationSelectType = 0; // 0表示单击了启运地触发事件，1表示其余

	private CityDTO endProvince;
	private CityDTO endCity;
	private CityDTO endCounty = null;

	private CityDTO startProvince;
	private CityDTO startCity;
	private CityDTO startCounty;

	private TimePickerView timePickerView = null;

	/**
	 * Built by the date picker or by the type-4 wheel callback; publish sends this field, not the
	 * load-time text.
	 */
	private String sendDate = null;

	/**
	 * Only sureClick sets these, so publish sends whatever the dialog last confirmed, not the text
	 * in the view.
	 */
	String totalWeight = "";
	String totalVolumn = "";

	private String sendDateType = "";
	/**
	 * Stays null unless getInfoByMemberAddressId has stored an id; it is passed through to
	 * deliverGood.
	 */
	private String memberAddressId = null;

	public GoodPublishPresenterImpl(Context mContext, GoodPublishVu goodPublishVu) {
		this.mContext = mContext;
		this.goodPublishVu = goodPublishVu;
		// The interactor receives this presenter as its callback target, so its results arrive in
		// onSuccess, onError, onBefore and onAfter.
		goodPublishInteractor = new GoodPublishInteractorImpl(this);
	}

	@Override
	public void getTitle(int... index) {
		goodPublishVu.setTitleMet(goodPublishInteractor.getTitle(index));
	}

	@Override
	public void initialized() {

	}

	@Override
	public void setTextViewPre(TextView... tvs) {
		ViewUtils.setTextViewTagMet(mContext, tvs);

	}

	/**
	 * 跳转选择货源页面
	 */
	@Override
	public void onToOnSalingPage() {
		Bundle bundle = new Bundle();
		// Hands the current selection to the next page; 2 and 3 are the request codes for the two
		// target pages.
		bundle.putSerializable("selectGoodLists", selectedGoodBean);
		ActivityUtils.startActivityForResult((Activity) mContext,
				OnSalingActivity.class, bundle,
				2);
	}

	/**
	 * 跳转管理货源页面
	 */
	@Override
	public void onToGoodManagerPage() {
		Bundle bundle = new Bundle();
		bundle.putSerializable("selectGoodLists", selectedGoodBean);
		ActivityUtils.startActivityForResult((Activity) mContext,
				GoodManagerActivity.class, bundle,
				3);
	}

	@Override
	public void setSelectedGoodListData(SelectedGoodBean selectGoodLists) {
		selectedGoodBean = selectGoodLists;
		// The manage-goods entry is shown only when a bean exists and holds at least one selected
		// good.
		if (selectGoodLists != null && selectGoodLists.getSelectGoods().size() > 0) {
			goodPublishVu.setManageAddedGoodVisiable(View.VISIBLE);
		} else {
			goodPublishVu.setManageAddedGoodVisiable(View.GONE);
		}
	}

	@Override
	public void showWeightAndVolumn(String weightInitData, String volumnInitData) {

		WeightAndVolumnDialog dialog = new WeightAndVolumnDialog(mContext);
		dialog.setWeightInitText(weightInitData);
		dialog.setVolumnInitText(volumnInitData);
		dialog.setClickListener(this);
		dialog.show();
	}

	@Override
	public void showSelectLocationPop(int selectType) {

		// The window is built lazily and reused; selectType is stored before it opens so the later
		// callback knows which end it fills.
		if (NetworkUtils.isNetworkAvailable()) {
			locationSelectType = selectType;
			if (mLocationWindow == null) {
				mLocationWindow = new ConfirmLocationWindow(mContext, this);
			}
			mLocationWindow.showLocation();
		} else {
			goodPublishVu.showMsg(UIUtils.getString(R.string.check_net_reload));
		}
	}

	@Override
	public void getCarAndGoodType() {
		goodPublishInteractor.getCarAndGoodType();
	}

	@Override
	public void showSelectPickView(final int type) {
		// Picker codes: 2 opens the month/day date picker, 1 goods type, 3 car type, 5 time-of-day
		// period; any other code shows an empty options list.
		if (2 == type) {
			if (timePickerView == null) {
				timePickerView = new TimePickerView(mContext, TimePickerView.Type.MONTH_DAY);
			}

			timePickerView.setTime(new Date());
			timePickerView.setCyclic(false);
			timePickerView.setCancelable(true);

			timePickerView
					.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

						@Override
						public void onTimeSelect(Date date) {
							// The picker only yields month and day, so the current year is put in
							// front; sendDateType is cleared so the period has to be chosen again.
							sendDate = DateUtil.getCurrentYear()
									+ DateUtil.getTimeIncluceYMD(date);
							sendDateType = "";
							goodPublishVu.runOnDealyTask();
						}

					});
			KeyBoardUtils.getInstance().constraintCloseKeyBoard((Activity)mContext);
			timePickerView.show();
		} else {
			// A new list on every call is captured by the listener, so the selected index always
			// refers to the list that was actually shown.
			final ArrayList<String> selectDatas = new ArrayList<String>();
			if ((1 == type)) {
				if (goodTypeList.size() == 0) {
					selectDatas.addAll(goodsTypeDatas);
				} else {
					selectDatas.addAll(goodTypeNameList);
				}
			} else if (3 == type) {
				if (carTypeList.size() == 0) {
					selectDatas.addAll(carsTypeDatas);
				} else {
					selectDatas.addAll(carTypeNameList);
				}
			} else if (5 == type) {
				selectDatas.addAll(timeTypeDatas);
			}

			if (optionsPickerView == null) {
				optionsPickerView = new OptionsPickerView(mContext);
			}
			optionsPickerView.setPicker(selectDatas, null, null, false);
			optionsPickerView.setCyclic(false);
			optionsPickerView.setSelectOptions(0);
			optionsPickerView
					.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

						@Override
						public void onOptionsSelect(int options1, int option2,
								int options3) {
							if (1 == type) {
								goodPublishVu
										.setGoodTypeTextMet(selectDatas
												.get(options1));
								// 未取到服务端类型时，由publish按文字换算
								if (options1 < goodTypeList.size()) {
									goodsType = goodTypeList.get(options1)
											.getGoodsType();
								}
							} else if (3 == type) {
								goodPublishVu.setCarTypeTextMet(selectDatas
										.get(options1));
								// When the local list is shown and its index lies past the server
								// list, carType is left as is and publish derives it from the
								// text.
								if (options1 < carTypeList.size()) {
									carType = carTypeList.get(options1)
											.getCarType();
								}
							} else if (5 == type) {
								// Stores the index as text, for example index 1 becomes "1", and
								// shows the date followed by the chosen period label.
								sendDateType = options1 + "";
								goodPublishVu.setLoadTimeMet(sendDate + " "
										+ selectDatas.get(options1));
							}
						}
					});
			KeyBoardUtils.getInstance().constraintCloseKeyBoard((Activity)mContext);
			optionsPickerView.show();
		}

	}

	@Override
	public void showTruckingTime() {

		if (loadingTimeDialogFragment == null) {
			loadingTimeDialogFragment = new SameCityLoadingTimeDialogFragment(
					mContext);
		}

		// The listener is set again on each call; the isAdded check keeps a fragment already on
		// screen from being shown a second time.
		loadingTimeDialogFragment.setOnLoadingTimeSelectedListener(this);

		if (!loadingTimeDialogFragment.isAdded()) {
			loadingTimeDialogFragment.show(
					((FragmentActivity) mContext).getSupportFragmentManager(),
					"loadingTimeDialogFragment");
		}
	}

	@Override
	public void publish(TextView good_publish_contact_people_et,
			TextView good_publish_deliver_address_tv,
			TextView good_publish_accept_address_tv,
			TextView good_publish_goods_type_tv,
			TextView good_publish_total_weight_and_capacity_et,
			TextView good_publish_load_car_time_tv, TextView good_publish_car_type_tv,
			EditText good_publish_accept_price_et,
			EditText good_publish_remark_et, String startDetail, String startLng,
			String startLat, String endDetail, String endLng, String endLat,
			String startDetailedAddress, String endDetailedAddress,String sProvinceName,String sCityName,String sAreaName,
			String eProvinceName,String eCityName,String eAreaName) {

		String contactName = good_publish_contact_people_et.getText()
				.toString().trim();

		String deliver_address01 = good_publish_deliver_address_tv.getText()
				.toString().trim();

		String accept_address01 = good_publish_accept_address_tv.getText()
				.toString().trim();

		String goods_type = good_publish_goods_type_tv.getText().toString()
				.trim();

		String totalWeightOrTotalSize = good_publish_total_weight_and_capacity_et
				.getText().toString().trim();

		String load_car_time = good_publish_load_car_time_tv.getText()
				.toString().trim();

		good_publish_car_type_tv.getText()
				.toString().trim();

		// Contact, both addresses, goods type, weight/size and load time are required; car type,
		// price and remark may be empty.
		if (!CommonUtils.isAllNotEmpty(contactName, deliver_address01,
				accept_address01, goods_type, totalWeightOrTotalSize,
				load_car_time)) {
			goodPublishVu.showMsg("请输入必要内容后再继续");
			return;
		}

		if (TextUtils.isEmpty(totalWeightOrTotalSize)) {

		}

		// Index 0 takes the start location and 1 the end; any missing level becomes "0".
		String[] startAreas = getAreasMet(0);

		String[] endAreas = getAreasMet(1);

		// Only when no server goods types arrived. "其他商品" maps to 110, and any other text maps to
		// its index plus 101, e.g. the third entry (index 2) gives "103".
		if (goodTypeList.size() == 0) {
			if("其他商品".equals(goods_type)){
				goodsType = 110 + "";
			}else{
				goodsType = (goodsTypeDatas.indexOf(goods_type) + 101) + "";
			}
		}

		String carTypeContent2 = good_publish_car_type_tv.getText().toString();

		// With local car types, empty text or the first entry gives "-1" and any other entry its
		// index, e.g. index 4 gives "4". With server types the picker value is kept and only empty
		// text forces "-1".
		if (carTypeList.size() == 0) {
			if (!TextUtils.isEmpty(carTypeContent2)) {
				if(carsTypeDatas.indexOf(carTypeContent2) == 0){
					carType = "-1";
				}else{
					carType = carsTypeDatas.indexOf(carTypeContent2) + "";
				}
			}else{
				carType = "-1";
			}

		}else{
			if (TextUtils.isEmpty(carTypeContent2)) {
				carType = "-1";
			}
		}


		// An empty price is sent as "0"; otherwise it must parse as an int from 1 to 99999. Text
		// that is not an integer makes Integer.parseInt throw NumberFormatException, which this
		// method does not catch.
		String price = good_publish_accept_price_et.getEditableText().toString()
				.trim();
		if (!CommonUtils.isEmpty(price)) {
			if (Integer.parseInt(price) < 1) {
				goodPublishVu.showMsg("运费最小输入值为1");
				return;
			} else if (Integer.parseInt(price) >= 100000) {
				goodPublishVu.showMsg("运费最大输入值为99999");
				return;
			}
		} else {
			price = "0";
		}

		String remark = good_publish_remark_et.getEditableText().toString()
				.trim();

		// Format is "#" plus business id plus "_" and then product ids joined by "-"; for ids 5
		// and 8 it ends "_5-8". It stays empty when nothing is selected.
		StringBuilder selectedList = new StringBuilder();
		if (selectedGoodBean != null && selectedGoodBean.getSelectGoods().size() > 0) {
			selectedList.append("#" + AccountHelper.getUser().getBusinessId() + "_");
			for (int i = 0; i < selectedGoodBean.getSelectGoods().size(); i++) {
				GoodsDTO.ProductListEntity entity = selectedGoodBean.getSelectGoods().get(i);
				if (i == selectedGoodBean.getSelectGoods().size() -1) {
					selectedList.append(entity.getProductId());
				}else{
					selectedList.append(entity.getProductId() + "-");
				}
			}
		}

		// The "1" and "-1" arguments are fixed values; type tells the interactor whether this is a
		// new publish (0) or an edit of a loaded record (2).
		goodPublishInteractor.deliverGood(type, startAreas, startDetail, startLng,
						startLat, endAreas, endDetail, endLng, endLat, goodsType,
						totalWeight, totalVolumn, sendDate, "1", carType, "-1", price,
						contactName,startDetailedAddress,endDetailedAddress,selectedList.toString(), remark,
						sProvinceName,sCityName,sAreaName,
						eProvinceName,eCityName,eAreaName,memberAddressId);

	}

	@Override
	public void showTimeTypeMet() {
		showSelectPickView(5);
	}

	@Override
	public void getInfoByMemberAddressId(String memberAddressId) {
		// The id is stored first so that the later publish sends it; getInfo then leads to the
		// tag-1 callback, which fills the form.
		this.memberAddressId = memberAddressId;
		goodPublishInteractor.getInfo(memberAddressId);
	}

	@Override
	public void setGoodPublishContainerVisiableMet() {
		// The add-goods container shows only when the account has a non-empty shop id.
		if (TextUtils.isEmpty(AccountHelper.getShopId())) {
			goodPublishVu.showAddGoodContainer(View.GONE);
		}else{
			goodPublishVu.showAddGoodContainer(View.VISIBLE);
		}
	}

	@Override
	public View getParentView() {

		return goodPublishVu.getPopWindowParent();
	}

	@Override
	public void onGetLocationError(String msg) {
		goodPublishVu.showMsg(msg);
	}

	@Override
	public void onSelectedLocation(String location, CityDTO mProvince,
			CityDTO mCity, CityDTO mCounty) {
		if (locationSelectType == 0) {
			startProvince = mProvince;
			startCity = mCity;
			startCounty = mCounty;
			goodPublishVu.showStartLocation(location);
		} else {
			endProvince = mProvince;
			endCity = mCity;
			endCounty = mCounty;
			goodPublishVu.showEndLocation(location);
		}
	}

	/**
	 * Returns province, city and county area IDs in that order, using "0" for any level not
	 * chosen.
	 */
	private String[] getAreasMet(int type) {
		String[] areas = new String[3];
		CityDTO tempProvince, tempCity, tempCounty;
		if (type == 0) {
			tempProvince = startProvince;
			tempCity = startCity;
			tempCounty = startCounty;
		} else {
			tempProvince = endProvince;
			tempCity = endCity;
			tempCounty = endCounty;
		}

		if (tempProvince == null) {
			areas[0] = "0";
		} else {
			areas[0] = tempProvince.areaID;
		}

		if (tempCity == null) {
			areas[1] = "0";
		} else {
			areas[1] = tempCity.areaID;
		}

		if (tempCounty == null) {
			areas[2] = "0";
		} else {
			areas[2] = tempCounty.areaID;
		}

		return areas;
	}

	@Override
	public void onSuccess(int requestTag, Object data) {
		// After a publish, finishes with a bundle carrying a title and a web page URL that holds
		// the member id; the edit branch uses a different path plus fromCode=4.
		if (requestTag == 0) {// 发布
			goodPublishVu.showMsg("发布成功");
			Bundle bundle = new Bundle();
			String url = MyApp.H5_HEAD_URL + "v2/transfer/getListPage?memberId="
					+ AccountHelper.getMemberId();
			bundle.putString("extras_title",
					UIUtils.getString(R.string.logistics_manage));
			bundle.putString("extras_url", url);
			goodPublishVu.finishCurrentActiviy(bundle);
		} else if (1 == requestTag) {// 查询
			GoodInfoDTO goodInfoDTO = (GoodInfoDTO) data;
			fillDataMet(goodInfoDTO);
		} else if (2 == requestTag) {// 编辑

			goodPublishVu.showMsg("修改成功");
			Bundle bundle = new Bundle();
			String url = MyApp.H5_HEAD_URL
					+ "transfer/sendList?memberId=" + AccountHelper.getMemberId()
					+ "&fromCode=4";

			bundle.putString("extras_url", url);
			bundle.putString("extras_title",
					UIUtils.getString(R.string.logistics_manage));

			goodPublishVu.finishCurrentActiviy(bundle);
		} else if (3 == requestTag) {
			// Both name lists are appended in list order, which keeps picker indexes aligned with
			// the type lists.
			CarTypeAndGoodTypeDTO carTypeAndGoodTypeDTO = (CarTypeAndGoodTypeDTO) data;
			carTypeList = carTypeAndGoodTypeDTO.getCarTypeList();
			goodTypeList = carTypeAndGoodTypeDTO.getGoodTypeList();

			for (CarTypeAndGoodTypeDTO.GoodType goodType : goodTypeList) {
				goodTypeNameList.add(goodType.getGoodsTypeName().trim());
			}

			for (CarTypeAndGoodTypeDTO.CarType carType : carTypeList) {
				carTypeNameList.add(carType.getCarTypeName().trim());
			}
		}
	}

	/**
	 * Loads a fetched record into the form and the presenter state so that a later publish sends
	 * it back as an edit.
	 */
	private void fillDataMet(GoodInfoDTO goodInfoDTO) {
		if (goodInfoDTO != null && goodInfoDTO.getProductDetailList().size() > 0) {
			goodPublishVu.setManageAddedGoodVisiable(View.VISIBLE);
		}

		// New CityDTO objects carrying only areaID let getAreasMet return the stored IDs even if
		// the user never picks a location again.
		startProvince = new CityDTO();
		startCity = new CityDTO();
		startCounty = new CityDTO();

		endProvince = new CityDTO();
		endCity = new CityDTO();
		endCounty = new CityDTO();

		startProvince.areaID = goodInfoDTO.getS_provinceId();
		startCity.areaID = goodInfoDTO.getS_cityId();
		startCounty.areaID = goodInfoDTO.getS_areaId();

		endProvince.areaID = goodInfoDTO.getF_provinceId();
		endCity.areaID = goodInfoDTO.getF_cityId();
		endCounty.areaID = goodInfoDTO.getF_areaId();

		// Rebuilds the selected-goods bean from the record's product details, all unchecked, with
		// product ids parsed as ints.
		List<GoodsDTO.ProductListEntity> selectGoods = new ArrayList<>();
		for (int i = 0; i < goodInfoDTO.getProductDetailList().size(); i++) {
			GoodInfoDTO.ProductDetailListEntity productDetailListEntity = goodInfoDTO.getProductDetailList().get(i);
			GoodsDTO.ProductListEntity productListEntity = new GoodsDTO.ProductListEntity();
			productListEntity.setChecked(false);
			productListEntity.setProductName(productDetailListEntity.getProductName());
			productListEntity.setStockCount(productDetailListEntity.getStockCount());
			productListEntity.setUnitName(productDetailListEntity.getUnitName());
			productListEntity.setShowedPrice(productDetailListEntity.getShowedPrice());
			productListEntity.setPicture(productDetailListEntity.getPicture());
			productListEntity.setProductId(Integer.parseInt(productDetailListEntity.getProductId()));
			selectGoods.add(productListEntity);
		}
		selectedGoodBean = new SelectedGoodBean();
		selectedGoodBean.setSelectGoods(selectGoods);

		// Stored send date type and car type are used directly as indexes into the local resource
		// arrays, not into the server lists; the goods type code is the index plus 101.
		String goodType = goodsTypeDatas
				.get(Integer.parseInt(goodInfoDTO.getGoodsType()) - 101);
		// For example the code "103" picked entry index 2 above, and the raw code is kept for
		// publish.
		goodsType = goodInfoDTO.getGoodsType();

		String loadTime = "";
		// Load-time text is the stored date followed by the period label at index sendDateType; it
		// is only built when a date exists.
		if (!TextUtils.isEmpty(goodInfoDTO.getSendDate())) {
			loadTime = goodInfoDTO.getSendDate()
					+ timeTypeDatas.get(Integer.parseInt(goodInfoDTO
							.getSendDateType()));
		}

		// The local carType holds the display label, while this.carType keeps the numeric code
		// that publish sends.
		String carType = "";
		if (!TextUtils.isEmpty(goodInfoDTO.getCarType())) {
			carType = carsTypeDatas.get(Integer.parseInt(goodInfoDTO.getCarType()));
			this.carType = goodInfoDTO.getCarType();
		}

		goodPublishVu.showInfoMsg(goodInfoDTO.getContactName(),
				goodInfoDTO.getS_province() + goodInfoDTO.getS_city()
				+ goodInfoDTO.getS_area(),
				goodInfoDTO.getF_province() + goodInfoDTO.getF_city()
				+ goodInfoDTO.getF_area(),
				goodInfoDTO.getF_detailed_address(), // 目的地详细信息
				goodInfoDTO.getS_detailed_address(), // 起始地详细信息
				goodType, goodInfoDTO.getTotalWeight(),
				goodInfoDTO.getTotalSize(), loadTime, carType,
				goodInfoDTO.getPrice(), goodInfoDTO.getRemark());

		// Set last so that any publish from here on is sent as an edit.
		type = 2;

	}

	@Override
	public void onExtraError(int requestTag) {

	}

	@Override
	public void onError(String msg) {
		goodPublishVu.showMsg(msg);
	}

	@Override
	public void onBefore() {
		goodPublishVu.showLoadingDialog();
	}

	@Override
	public void onAfter() {
		goodPublishVu.hideLoadingDialog();
	}

	@Override
	public void sureClick(String et_weightData, String et_volumnData) {
		((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE))
				.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		// These become the weight and volume that publish sends.
		totalWeight = et_weightData;
		totalVolumn = et_volumnData;
		goodPublishVu.setWeightAndVolumn(et_weightData, et_volumnData);
	}

	@Override
	public void onWheelItemSelected(int type, int selectedIndex, String item) {

		// Only wheel type 4 is handled. It drops the item's last three characters, so a
		// 10-character item keeps 7, and an item shorter than 3 characters throws
		// StringIndexOutOfBoundsException.
		switch (type) {
		case 4:// 时间筛选
			sendDate = item.substring(0, item.length() - 3);// 去掉结尾三个字符
			goodPublishVu.setLoadTimeMet(sendDate);
			break;
		}

	}

}
