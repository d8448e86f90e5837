/*
 * Handles the home page. Each on* action checks AccountHelper for a logged-in user, then either
 * opens the requested screen or opens login with a bundle key naming that action. The fetch
 * methods delegate to HomePageInteractor, whose results come back through onSuccess keyed by
 * request tag. Each tag fixes both the cast of the payload and the view call or screen that
 * follows. Tags 202 and 203 also write membership fields back into the stored user. mContext is
 * cast to Activity throughout, and to MainActivity in onLogisticsDetail, so it must be such an
 * instance.
 */
package com.milavo.originsupp.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.MyApp;
import com.milavo.originsupp.R;
import com.milavo.originsupp.bean.HomePageBean;
import com.milavo.originsupp.bean.TradingDynamicBean;
import com.milavo.originsupp.dialog.ChooseDialog;
import com.milavo.originsupp.dialog.DialogUtils;
import com.milavo.originsupp.http.dto.AdBean;
import com.milavo.originsupp.http.dto.ListShopInfoDTO;
import com.milavo.originsupp.http.dto.LoginDTO;
import com.milavo.originsupp.http.dto.MarketDto;
import com.milavo.originsupp.http.dto.TongjiGoldProviderDTO;
import com.milavo.originsupp.http.dto.UserInfoDTO;
import com.milavo.originsupp.http.listener.BaseMultiLoadedListener;
import com.milavo.originsupp.interactor.HomePageInteractor;
import com.milavo.originsupp.interactor.impl.HomePageInteractorImpl;
import com.milavo.originsupp.presenter.HeadPagePresenter;
import com.milavo.originsupp.ui.activity.AddShopActivity;
import com.milavo.originsupp.ui.activity.BrowseMarketActivity;
import com.milavo.originsupp.ui.activity.FindBuyerActivity;
import com.milavo.originsupp.ui.activity.GoldProviderWebActivity;
import com.milavo.originsupp.ui.activity.GoodCategoryActivity;
import com.milavo.originsupp.ui.activity.GoodPublishActivity;
import com.milavo.originsupp.ui.activity.LoginActivity;
import com.milavo.originsupp.ui.activity.LogisticsOrdersWebViewActivity;
import com.milavo.originsupp.ui.activity.LookMarketQuotationActivity;
import com.milavo.originsupp.ui.activity.MainActivity;
import com.milavo.originsupp.ui.activity.ManagerShopActivity;
import com.milavo.originsupp.ui.activity.ModifyNameActivity;
import com.milavo.originsupp.ui.activity.MyAuthActivity;
import com.milavo.originsupp.ui.activity.PrecisionBuyerActivity;
import com.milavo.originsupp.ui.activity.ProdAndMarketNormActivity;
import com.milavo.originsupp.ui.activity.ShopDetailActivity;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.CompatibilityUtils;
import com.milavo.originsupp.util.DataUtils;
import com.milavo.originsupp.util.NetworkUtils;
import com.milavo.originsupp.util.UIUtils;
import com.milavo.originsupp.vu.HomePageVu;

import java.util.ArrayList;
import java.util.List;

public class HeadPagePresenterImpl implements HeadPagePresenter, BaseMultiLoadedListener {

    private Context              mContext            = null;
    private HomePageVu           mVu                 = null;

    private HomePageInteractor   mHomePageInteractor = null;
    /**
     * Set only by getUserInfo. onHeadClick and checkLoginState read it, so they reflect the user
     * as of the last getUserInfo call, not AccountHelper's current user.
     */
    private LoginDTO             mUserInfo           = null;

    public HeadPagePresenterImpl(Context context, HomePageVu vu) {
        this.mContext = context;
        this.mVu = vu;
        // The interactor gets this presenter as its listener, so results and failures land in
        // onSuccess, onExtraError, onError and onAfter below.
        mHomePageInteractor = new HomePageInteractorImpl(this);
    }

    @Override
    public void initialized() {

        // Names and icons are paired by index. The loop runs over the string array, so that array
        // must not hold more than the five icon entries, or imgArray[i] goes out of bounds.
        String[] homeName = UIUtils.getStringArray(R.array.page_main_strings);
        int[] imgArray = { R.mipmap.icon_index_releasing, R.mipmap.icon_index_shop_management, R.mipmap.icon_sevices_posticon,
                R.mipmap.icon_sevices_shipicon, R.mipmap.icon_personal_authentication };
        // The list is rebuilt on each call, so calling this again replaces the entries rather than
        // adding duplicates.
        listPageBean = new ArrayList<>();

        for (int i = 0; i < homeName.length; i++) {
            HomePageBean pageBean = new HomePageBean();
            pageBean.text = homeName[i];
            pageBean.iconId = imgArray[i];
            listPageBean.add(pageBean);
        }
    }

    @Override
    public void getUserInfo() {
        mUserInfo = mHomePageInteractor.getUserInfo();
    }

    @Override
    public void onGoodPublish() {
        LoginDTO user = AccountHelper.getUser();
        if (user != null) {
            ActivityUtils.startActivity((Activity) mContext, GoodPublishActivity.class, false);
        } else {
            // A logged-out user goes to login with a bundle key that identifies the action that
            // sent them. The other on* methods repeat this pattern with their own keys.
            Bundle bundle = new Bundle();
            bundle.putString("my_deliver_goods_01", "my_deliver_goods");
            ActivityUtils.startActivity((Activity) mContext, LoginActivity.class, bundle,false);
        }
    }

    @Override
    public void onLogisticsDetail() {
        LoginDTO user = AccountHelper.getUser();
        if (user != null) {
            // This action builds a web URL from MyApp.H5_HEAD_URL with the member id as a query
            // parameter. When offline it only shows the reload message and opens nothing.
            if (NetworkUtils.isNetworkAvailable()) {
                String url = MyApp.H5_HEAD_URL + "v2/transfer/getListPage?memberId=" + AccountHelper.getMemberId();
                // The context is cast to MainActivity here, so this path needs the presenter to
                // have been built with that activity.
                Intent intent = new Intent((MainActivity) mContext, LogisticsOrdersWebViewActivity.class);
                intent.putExtra("extras_title", UIUtils.getString(R.string.logistics_manage));
                intent.putExtra("extras_url", url);
                mContext.startActivity(intent);
            } else {
                mVu.showMsg(UIUtils.getString(R.string.check_net_reload));
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("wuliu_manage_01", "wuliu_manager");
            ActivityUtils.startActivity((Activity) mContext, LoginActivity.class, bundle, false);
        }
    }

    /**
     * 供求，寻商
     */
    @Override
    public void onToProductAndMarket(int pageType) {
        LoginDTO user = AccountHelper.getUser();
        if (user != null) {
            Bundle bundle = new Bundle();
            // A pageType of 1 selects the default list URL, and any other value selects the
            // overload called with true. The same value also picks which login key is used when
            // logged out.
            String newUrl = 1 == pageType ? DataUtils.getProdAndMarketListUrl() : DataUtils.getProdAndMarketListUrl(true);
            bundle.putInt("pageType", pageType);
            bundle.putString("extras_url", newUrl);
            ActivityUtils.startActivity((Activity) mContext, ProdAndMarketNormActivity.class, bundle,false);
        } else {
            Bundle bundle = new Bundle();
            if (1 == pageType) {
                bundle.putString("product_and_maket", "product_and_maket");
            } else {
                bundle.putString("product_and_market_mine", "product_and_market_mine");
            }
            ActivityUtils.startActivity((Activity) mContext, LoginActivity.class, bundle, false);
        }
    }

    /**
     * 查看市场行情
     */
    @Override
    public void onLookMarketQuotation() {
        LoginDTO user = AccountHelper.getUser();
        if (user != null) {
            ActivityUtils.startActivity((Activity) mContext, LookMarketQuotationActivity.class,false);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("look_market_quotation", "look_market_quotation");
            ActivityUtils.startActivity((Activity) mContext, LoginActivity.class, bundle, false);
        }
    }

    @Override
    public void onShopDetail() {
        LoginDTO user = AccountHelper.getUser();
        if (user != null) {
            // A logged-in user with an empty or null businessId is sent to add-shop. Otherwise the
            // shop detail screen opens with that id.
            if (TextUtils.isEmpty(user.getBusinessId())) {
                ActivityUtils.startActivity((Activity) mContext, AddShopActivity.class,false);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("businessId", user.getBusinessId());
                ActivityUtils.startActivity((Activity) mContext, ShopDetailActivity.class, bundle, false);
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("shop_detail", "shop_detail");
            ActivityUtils.startActivity((Activity) mContext, LoginActivity.class, bundle, false);
        }
    }

    @Override
    public void onShowAllMarket() {
        // Opens without any login check, unlike the neighbouring actions.
        BrowseMarketActivity.openBrowseMarketActivity(mContext);
    }

    @Override
    public void onClickNewMarket(String newMarketId, String newMarketName) {
        LoginDTO user = AccountHelper.getUser();
        if (user != null) {
            Bundle bundle = new Bundle();
            bundle.putString("marketId", newMarketId);
            bundle.putString("marketName", newMarketName);
            ActivityUtils.startActivity((Activity) mContext, FindBuyerActivity.class, bundle,false);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("last_find_buyer", "last_find_buyer");
            // The market id and name are saved in AccountHelper before going to login, because the
            // login bundle carries only the origin key and not the market.
            AccountHelper.setLastMarketId(newMarketId);
            AccountHelper.setLastMarketName(newMarketName);
            ActivityUtils.startActivity((Activity) mContext, LoginActivity.class, bundle, false);
        }
    }

    @Override
    public void onFindBuyer() {
        LoginDTO user = AccountHelper.getUser();
        if (user != null) {
            ActivityUtils.startActivity((Activity) mContext, FindBuyerActivity.class,false);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("find_buyer", "find_buyer");
            ActivityUtils.startActivity((Activity) mContext, LoginActivity.class, bundle, false);
        }
    }

    @Override
    public void getMorePrecisionBuyer() {
        LoginDTO user = AccountHelper.getUser();
        if (user != null) {
            ActivityUtils.startActivity((Activity) mContext, PrecisionBuyerActivity.class,false);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("precision_Buyer", "precision_buyer");
            ActivityUtils.startActivity((Activity) mContext, LoginActivity.class, bundle, false);
        }
    }

    @Override
    public boolean isHasLogin() {
        // Reads AccountHelper directly, whereas checkLoginState and onHeadClick look at the cached
        // mUserInfo.
        LoginDTO user = AccountHelper.getUser();
        boolean result = false;
        if (user != null) {
            result = true;
        }
        return result;
    }

    @Override
    public void callPhone(String targetMobileNo, String businessType, String businessId, String businessMemberId) {
        // The dial is launched first, then the statistics request goes to the interactor with the
        // business type and ids passed unchanged.
        CompatibilityUtils.onCallPhone((Activity) mContext, targetMobileNo);
        mHomePageInteractor.addCallStatiStics(businessType, businessId, businessMemberId);
    }

    @Override
    public void showSelectMarket() {
       
        mHomePageInteractor.getMarketInfo();
    }

    @Override
    public void getUserInfomation() {
        mHomePageInteractor.getUserInformation();
    }

    
    @Override
    public void getUserToGoldPage() {
        // When online, this opens the gold service screen directly, with no membership check.
        if (!NetworkUtils.isNetworkAvailable()) {
		      mVu.showMsg(UIUtils.getString(R.string.check_net_reload));	
		} else {
			startGoldServiceActivity();
		}
    }

    @Override
    public void getAdDatas() {
        mHomePageInteractor.getAdDatasMet();
    }

    @Override
    public void judgeIsGoldUser() {
        boolean isGoldMedal = false;
        LoginDTO user = AccountHelper.getUser();
        // A logged-out user is sent to the gold page at once, as non-gold with numType=1. A
        // logged-in user gets no page here, only the interactor's judgeUserType request.
        if (user == null) {
           String numType = "numType=1";
            mVu.toGoldPage(numType, isGoldMedal);
        } else {
            mHomePageInteractor.judgeUserType();
        }
        
    }

    /**
     * Filled by initialized, with one entry per home-page string.
     */
    private List<HomePageBean> listPageBean;
	@Override
	public void getDynamic() {
		mHomePageInteractor.getDynamicRecord();
	}

	@Override
	public void getRecommendBuyers() {
		mHomePageInteractor.getRecommendBuyersMet();
	}

	@Override
	public void onHeadClick() {
		// The choice depends on the cached mUserInfo, so every click goes to login until
		// getUserInfo has stored a user.
		if (mUserInfo == null) {
			ActivityUtils.startActivity((Activity) mContext, LoginActivity.class, false);
		} else {
			ActivityUtils.startActivity((Activity) mContext, ModifyNameActivity.class, false);
		}
	}
	
	@Override
	public boolean checkLoginState() {
		// Returns true when no user is cached, so true here means logged out.
		return mUserInfo == null;
	}


	@Override
	public void onAddProducts() {

		LoginDTO user = AccountHelper.getUser();
		if (user != null) {
			// Without a businessId, a confirm dialog leads to shop creation. With one, the
			// category picker opens for a result under MainActivity.ADD_GOOD_REQUEST, so the
			// calling activity receives the outcome.
			if (TextUtils.isEmpty(user.getBusinessId())) {
				showNoShopsMessage();
			} else {
				//发布商品
				ActivityUtils.startActivityForResult((Activity) mContext, GoodCategoryActivity.class, MainActivity.ADD_GOOD_REQUEST);
			}
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("goods_01", "publish_goods");
			ActivityUtils.startActivity((Activity) mContext, LoginActivity.class, bundle, false);
		}
	}
	
    private void showNoShopsMessage() {
        ChooseDialog dialog = DialogUtils.getInstance().createChooseDialog(mContext, UIUtils.getString(R.string.create_shop_information), UIUtils.getString(R.string.sure), UIUtils.getString(R.string.cancel));
        // Only the confirm button is wired here. It dismisses the dialog before opening add-shop.
        dialog.setConfirmClickListener(new ChooseDialog.OnZxxClickListener() {

            @Override
            public void onClick(ChooseDialog dialog) {
                dialog.dismiss();
                ActivityUtils.startActivity((Activity) mContext, AddShopActivity.class, false);
            }
        });
        dialog.show();
    }


	@Override
	public void onManagerShops() {

		LoginDTO user = AccountHelper.getUser();
		if (user != null) {
			// Same split as onShopDetail: without a businessId the user is sent to add-shop, with
			// one to the shop manager.
			if (TextUtils.isEmpty(user.getBusinessId())) {
				ActivityUtils.startActivity((Activity) mContext, AddShopActivity.class, false);
			} else {
			    ActivityUtils.startActivity((Activity) mContext, ManagerShopActivity.class, false);
			}
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("shop_01", "shop_manage");
			ActivityUtils.startActivity((Activity) mContext, LoginActivity.class, bundle, false);
		}
	}

	@Override
	public void onMyCertificationAuth() {
		LoginDTO user = AccountHelper.getUser();
		if (user != null) {
		    ActivityUtils.startActivity((Activity) mContext, MyAuthActivity.class, false);
	    } else {
			Bundle bundle = new Bundle();
			bundle.putString("person_auth_01", "person_auth");
			ActivityUtils.startActivity((Activity) mContext, LoginActivity.class, bundle, false);
		}
	}
	
	/**
	 * Both fields are set from tag 202. isMemberGrade is also set from tag 203 and from
	 * onExtraError.
	 */
	private String exprireDate;
	private String isMemberGrade;
	@Override
	public void onSuccess(int requestTag, Object obj) {
		// Each tag casts its payload without checking, so a tag must always arrive with its
		// matching object type.
		if (requestTag == 1) {
			@SuppressWarnings("unchecked")
			List<TradingDynamicBean> dynamicBeanList = (List<TradingDynamicBean>) obj;
			// A null list and an empty list both show the no-records state.
			if (dynamicBeanList == null || dynamicBeanList.size() == 0) {
				mVu.showHasNoDynamicRecords();
			} else {
				mVu.showDynamicRecords(dynamicBeanList);
			}	
		} else if (2 == requestTag) {
			ListShopInfoDTO shopInfoDTO = (ListShopInfoDTO) obj;
			// A null DTO shows the no-buyers state, but a non-null DTO must return a non-null
			// record list.
			if (shopInfoDTO == null || shopInfoDTO.getRecordList().size() == 0) {
				mVu.showHaseNoRecommendBuyers();	
			} else {
				mVu.showRecommendBuyers(shopInfoDTO.getRecordList());	
			}
		} else if (11 == requestTag) {
			MarketDto marketDto = (MarketDto) obj;
			marketDto.getListOpenMarkets().size();
			mVu.getLastMarket(marketDto.getListOpenMarkets());
		} else if (requestTag == 3) {
			TongjiGoldProviderDTO goldproviderDTO = (TongjiGoldProviderDTO) obj;
			String  membeGrade = goldproviderDTO.getMemberGrade();
			// Grade "1" opens the gold-provider page as is. Any other grade, including null, opens
			// the same page with numberType=1 appended.
			if ("1".equals(membeGrade)) { 
				String url = MyApp.H5_HEAD_URL + "newGoldMedal/newGoldMedal_gys.html";
				Intent intent = new Intent(mContext, GoldProviderWebActivity.class);
				intent.putExtra("extras_title", UIUtils.getString(R.string.gold_provider));
				intent.putExtra("extras_url", url);
				mContext.startActivity(intent);
			} else  {
				 String url = MyApp.H5_HEAD_URL + "newGoldMedal/newGoldMedal_gys.html?numberType=1";
				 Intent intent = new Intent(mContext, GoldProviderWebActivity.class);
				 intent.putExtra("extras_title", UIUtils.getString(R.string.gold_provider));
			     intent.putExtra("extras_url", url);
				 mContext.startActivity(intent);
			}
			
		} else if (requestTag == 202) {
			UserInfoDTO userInfoDTO = (UserInfoDTO) obj;
			LoginDTO user = AccountHelper.getUser();
			// The stored user is updated and saved back, so AccountHelper.getUser must return a
			// user whenever this tag arrives.
			user.setMemberGrade(userInfoDTO.getMemberGrade());
			user.setValidTime(userInfoDTO.getValidTime());
			user.setExpireTime(userInfoDTO.getExpireTime());
			AccountHelper.setUser(user);
			mVu.showUserInfo(userInfoDTO);
			isMemberGrade = userInfoDTO.getMemberGrade();
	        exprireDate = userInfoDTO.getExpireTime();  // 会员过期时间
		} else if (requestTag == 203) {  //跳转金牌页
			UserInfoDTO userInfoDTO = (UserInfoDTO) obj;    
			LoginDTO user = AccountHelper.getUser();
			user.setMemberGrade(userInfoDTO.getMemberGrade());
			user.setValidTime(userInfoDTO.getValidTime());
			user.setExpireTime(userInfoDTO.getExpireTime());
			AccountHelper.setUser(user);
			isMemberGrade = userInfoDTO.getMemberGrade();
			// Unlike tag 3, a grade other than "1" here opens the gold service screen, not the
			// provider page.
			if ("1".equals(isMemberGrade)) {
				String url = MyApp.H5_HEAD_URL + "newGoldMedal/newGoldMedal_gys.html";
				Intent intent = new Intent(mContext, GoldProviderWebActivity.class);
				intent.putExtra("extras_title", UIUtils.getString(R.string.gold_provider));
				intent.putExtra("extras_url", url);
				mContext.startActivity(intent);
			} else {
				startGoldServiceActivity();
			}
		} else if (requestTag == 5) {
			@SuppressWarnings("unchecked")
			List<AdBean> datas = (List<AdBean>) obj;
			ArrayList<String> imgUrls = new ArrayList<String>();
			// Example: an ad with an empty adUrl and replaceImg img.png contributes img.png, while
			// an ad with adUrl a.png contributes a.png whatever its replaceImg is. The view is
			// called only when at least one URL was collected.
			for (int i = 0; i < datas.size(); i++) {
				AdBean bean = datas.get(i);
				String url = TextUtils.isEmpty(bean.getAdUrl()) ? bean.getReplaceImg() : bean.getAdUrl();
				imgUrls.add(url);
			}
			if (imgUrls.size() > 0) {
				mVu.showAds(imgUrls, datas);
			}
		} else if (204 == requestTag) {
			boolean isGoldMedal = false;
			String numType = "";
			UserInfoDTO userInfoDTO = (UserInfoDTO) obj;
			String memberGrade = userInfoDTO.getMemberGrade();
			// TextUtils.equals accepts a null grade, which counts as not gold and gives numType=1.
			// Grade "1" gives numType=3.
			if (TextUtils.equals("1", memberGrade)) {
				isGoldMedal = true;
			}
			if (isGoldMedal) {
				numType = "numType=3";
			} else {
				numType = "numType=1";
			}
			mVu.toGoldPage(numType, isGoldMedal);
		}	
	}

	private void startGoldServiceActivity() {
		BrowseMarketActivity.openGoldServiceActivity(mContext);
	}
	@Override
	public void onError(String str) {
	}

	@Override
	public void onBefore() {
	}

	@Override
	public void onAfter() {
		// Only ends the view's refresh. onBefore and onError do nothing, so failures show no
		// message from this presenter.
		mVu.finishRefresh();
	}
	
    /**
     * 加载用户信息失败时，根据本地保存的用户判断是否是金牌用户
     */
    @Override
    public void onExtraError(int requestTag) {
    	// Only tag 203 gets a reaction; other failing tags are ignored. The stored grade then
    	// picks the same two targets as the tag-203 success branch.
    	if (requestTag == 203) {  //跳转金牌页
    		LoginDTO user = AccountHelper.getUser();
    		isMemberGrade = user.getMemberGrade();
    		if ("1".equals(isMemberGrade)) { // gys 身份
    			String url = MyApp.H5_HEAD_URL + "newGoldMedal/newGoldMedal_gys.html";
    			Intent intent = new Intent(mContext, GoldProviderWebActivity.class);
    			intent.putExtra("extras_title", UIUtils.getString(R.string.gold_provider));
    			intent.putExtra("extras_url", url);
    			mContext.startActivity(intent);
    		} else {
    			startGoldServiceActivity();
    		}
    	}
    }
	
}
