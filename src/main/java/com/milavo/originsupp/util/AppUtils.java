/*
 * Reads the app's version name and code from the package manager. It also maps business type ids
 * and business model codes to display strings taken from app resources. Business types come from
 * two parallel string arrays that are matched by index.
 */
package com.milavo.originsupp.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.milavo.originsupp.MyApp;
import com.milavo.originsupp.R;
import com.milavo.originsupp.bean.BusinessTypeBean;

public class AppUtils {
	
	public static String getVersionName()	
	{
		return getPackageInfo(MyApp.getInstance()).versionName;
	}

	public static int getVersionCode()	
	{
		return getPackageInfo(MyApp.getInstance()).versionCode;
	}

	private static PackageInfo getPackageInfo(Context context)	
	{
		// On any exception the trace is printed and pi stays null, which is what gets returned.
		PackageInfo pi = null;
		try
		{
			PackageManager pm = context.getPackageManager();
			pi = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_CONFIGURATIONS);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return pi;
	} 
	
	public static boolean judgeSimAviable()
	{
		return false;
	}
	
	public static BusinessTypeBean[] getBusinessType(){
		String[] types=UIUtils.getStringArray(R.array.business_types);
		String[] typeIds=UIUtils.getStringArray(R.array.business_types_id);
		// The result is sized by the names array, so the id array needs at least as many entries
		// or typeIds[i] throws ArrayIndexOutOfBoundsException.
		BusinessTypeBean[] array=new BusinessTypeBean[types.length];
		for(int i=0;i<types.length;i++){
			BusinessTypeBean bean=new BusinessTypeBean();
			bean.type=types[i];
			bean.id=typeIds[i];
			array[i]=bean;
		}
		return array;
	}
	public static String getBusinessTypeByValue(String value){
		BusinessTypeBean[] businessTypeArray=getBusinessType();
		String businessType=null;
		// Linear scan by id where the first match wins; a null or unknown value yields null.
		for(int i=0;i<businessTypeArray.length;i++){
			if(businessTypeArray[i].id.equals(value)){
				businessType=businessTypeArray[i].type;
				break;
			}
		}
		return businessType;
	}
	/**
	 * 返回商家模式，0 个人模式 1 企业模式
	 * */
	public static String getBusinessModelByValue(String modelValue){
		// Any value other than "0" or "1", including null, leaves the result null.
		String businessModel=null;
		if("0".equals(modelValue)){
			businessModel=UIUtils.getString(R.string.personal_model);
		}else if("1".equals(modelValue)){
			businessModel=UIUtils.getString(R.string.enterprise_model);
		}
		return businessModel;
	}
	
	

}
