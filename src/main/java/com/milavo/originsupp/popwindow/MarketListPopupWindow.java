/*
 * Shows a full-width list of markets in a popup placed at a given position and fetches the list
 * through a presenter each time the popup is shown. show records y and requests the data. The
 * presenter answers through showData, which fits the list height to the screen space below y.
 * Tapping a market saves its id and name in AccountHelper, notifies the optional listener and
 * closes the popup.
 */
package com.milavo.originsupp.popwindow;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.R;
import com.milavo.originsupp.adapter.MarketListAdapter;
import com.milavo.originsupp.http.dto.MarketDto;
import com.milavo.originsupp.presenter.MarketListPresenter;
import com.milavo.originsupp.presenter.impl.MarketListPresenterImpl;
import com.milavo.originsupp.util.KeyBoardUtils;
import com.milavo.originsupp.util.ListViewHelper;
import com.milavo.originsupp.util.PopupWindowUtils;
import com.milavo.originsupp.util.ScreenUtils;
import com.milavo.originsupp.vu.MarketListVu;

import java.util.List;

import org.xutils.common.util.DensityUtil;

public class MarketListPopupWindow implements AdapterView.OnItemClickListener,MarketListVu{
    private Context mContext;
	private PopupWindow popupWindow;
	private View rootView;
	ListView lv_market;
    private OnMarketSelectedListener listener;
	MarketListPresenter marketListPresenter;
	MarketListAdapter adapter;

	/**
	 * View, adapter, popup and presenter are built once here and reused for every show.
	 */
	public MarketListPopupWindow(Context context) {
        this.mContext = context;
        rootView = View.inflate(mContext, R.layout.fragment_market_list, null);
		lv_market = (ListView) rootView.findViewById(R.id.lv_market);
		lv_market.setOnItemClickListener(this);
		adapter =new MarketListAdapter(context);
		lv_market.setAdapter(adapter);
		popupWindow = new PopupWindow(context);
		PopupWindowUtils.initPopupWindow(mContext,popupWindow, rootView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0);
		marketListPresenter =new MarketListPresenterImpl(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MarketDto.MarketInfo info =  adapter.getItem(position);
		// 记住选的市场：列表再打开时它以橙色显示
		AccountHelper.setLastMarketId(info.getId());
		AccountHelper.setLastMarketName(info.getMarketName());
		if (listener!=null){
			listener.onMarketSelected(info);
		}
		dismiss();
	}

	@Override
	public void showData(List<MarketDto.MarketInfo> listOpenMarkets) {
		adapter.setMarketList(listOpenMarkets);
		ViewGroup.LayoutParams params = lv_market.getLayoutParams();
		// Example: with a 1920 px screen, y of 300 and a 120 px navigation bar, the space is 1500
		// px; the list takes the smaller of 1500 minus 100 dp and its full content height, so a
		// short list is only as tall as its content and a long one is capped.
		int height = ScreenUtils.getScreenHeight(mContext) - y - KeyBoardUtils.getNavigationBarHeight(mContext);
		Log.e("mess","height:"+height+",4listviewHeight"+ListViewHelper.calculateListViewHeight(lv_market));
		params.height = Math.min(height- DensityUtil.dip2px(100f), ListViewHelper.calculateListViewHeight(lv_market));
		lv_market.setLayoutParams(params);

	}
	/**
	 * Top offset from the last show call; showData reads it when sizing the list.
	 */
	int y;
	public void show(int gravity, int x, int y) {
		this.y=y;
		marketListPresenter.getMarketList();
		// The popup covers the screen from y down to the bottom, and the list inside is resized
		// later, once data arrives.
		popupWindow.setHeight(ScreenUtils.getScreenHeight(mContext)-y);
		popupWindow.showAtLocation(rootView, gravity, x, y);
		popupWindow.update();
	}

	public interface OnMarketSelectedListener{
		void onMarketSelected(MarketDto.MarketInfo info);
	}

	/**
	 * Can be called when the popup is not showing; it then does nothing.
	 */
	public void dismiss(){
		if (isPopupWindownShowing()){
			popupWindow.dismiss();
		}
	}

	public boolean isPopupWindownShowing(){
		return popupWindow!=null&&popupWindow.isShowing();
	}

	public void setOnMarketSelectedListener(OnMarketSelectedListener listener) {
		this.listener = listener;
	}
}
