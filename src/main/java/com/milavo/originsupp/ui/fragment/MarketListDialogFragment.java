/*
 * Shows a dialog at the top of the screen listing markets. A presenter loads them once the view
 * exists, and the market the user picks is saved as the last market in AccountHelper and reported
 * to an optional listener. The caller sets y before showing, and showData uses it to cap the
 * dialog height to the screen space below that offset. onStart widens the window to the full
 * screen width.
 */
package com.milavo.originsupp.ui.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.R;
import com.milavo.originsupp.adapter.MarketListAdapter;
import com.milavo.originsupp.http.dto.MarketDto;
import com.milavo.originsupp.presenter.MarketListPresenter;
import com.milavo.originsupp.presenter.impl.MarketListPresenterImpl;
import com.milavo.originsupp.util.KeyBoardUtils;
import com.milavo.originsupp.util.ListViewHelper;
import com.milavo.originsupp.util.ScreenUtils;
import com.milavo.originsupp.vu.MarketListVu;

import java.util.List;

import org.xutils.common.util.DensityUtil;

public class MarketListDialogFragment extends DialogFragment implements AdapterView.OnItemClickListener, MarketListVu {

    ListView lv_market;
    View rootView;
    MarketListAdapter adapter;
    MarketListPresenter marketListPresenter;
    /**
     * Vertical offset in pixels, set through setY; showData subtracts it from the screen height.
     */
    int y;
    private OnMarketSelectedListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog);
        adapter = new MarketListAdapter(getContext());
        marketListPresenter = new MarketListPresenterImpl(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Sets the animation style, top gravity and a transparent background (a ColorDrawable of
        // 0) on the dialog window.
        WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
        attributes.windowAnimations = R.style.Market_Dialog_Style;
        attributes.gravity = Gravity.TOP;
        getDialog().getWindow().setAttributes(attributes);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));

        // The inflated view is kept across calls; when reused it is first removed from its old
        // parent, since a view can have only one parent.
        if (rootView == null){
            rootView = inflater.inflate(R.layout.fragment_market_list, container, false);
            lv_market = (ListView) rootView.findViewById(R.id.lv_market);
            lv_market.setOnItemClickListener(this);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null){
                parent.removeView(rootView);
            }
        }
        lv_market.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only once the list view exists, because showData measures it.
        marketListPresenter.getMarketList();
    }

    @Override
    public void onStart() {
        super.onStart();
        WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
        // Makes the dialog span the whole screen width.
        attributes.width = ScreenUtils.getScreenWidth(getContext());
        getDialog().getWindow().setAttributes(attributes);
    }

    public void setY(int y) {
        this.y = y;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MarketDto.MarketInfo marketInfo = adapter.getItem(position);
        // 记住选的市场：列表再打开时它以橙色显示
        AccountHelper.setLastMarketId(marketInfo.getId());
        AccountHelper.setLastMarketName(marketInfo.getMarketName());
        // The listener may be null; the dialog is dismissed either way.
        if (listener != null){
            listener.onMarketSelected(marketInfo);
        }
        dismiss();
    }

    @Override
    public void showData(List<MarketDto.MarketInfo> marketInfoList) {
        // The list is measured only after the new data is set, so its height matches the rows.
        adapter.setMarketList(marketInfoList);
        WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
        int height  = ScreenUtils.getScreenHeight(getContext()) - y - KeyBoardUtils.getNavigationBarHeight(getContext());
        Log.e("mess", "height:" + height + ",listviewHeight:" + ListViewHelper.calculateListViewHeight(lv_market));
        // Takes the smaller of the space below y and the measured list height, each minus 30 dp: a
        // 1920 screen, y of 300 and a 120 navigation bar leave 1500 pixels before the 30 dp.
        attributes.height = Math.min(height - DensityUtil.dip2px(30f), ListViewHelper.calculateListViewHeight(lv_market) - DensityUtil.dip2px(30f));
        getDialog().getWindow().setAttributes(attributes);
    }

    public void setOnMarketSelectedListener(OnMarketSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnMarketSelectedListener{
        void onMarketSelected(MarketDto.MarketInfo info);
    }

}
