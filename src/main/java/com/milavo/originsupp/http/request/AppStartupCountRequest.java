/*
 * Reports an app start. It combines fixed system and app type codes, the member id, the device
 * model and OS release from Build, the app version and ROM figure from utility classes, and six
 * caller-supplied values.
 */
package com.milavo.originsupp.http.request;

import android.os.Build;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.util.AppUtils;
import com.milavo.originsupp.util.DeviceInfoUtil;

public class AppStartupCountRequest extends BaseMultiApiRequest {

	public AppStartupCountRequest(String... args) {
		// args needs six entries: login flag, UUID, MEID, IMEI, ICCID and RAM in that order. A
		// null entry is omitted.
		addParameter("system", "2")
				.addParameter("appType", "3")
				.addParameter("memberId", AccountHelper.getMemberId())
				.addParameter("cellphoneModel", Build.MODEL)
				.addParameter("systemVersion", Build.VERSION.RELEASE)
				.addParameter("appVersion", AppUtils.getVersionName() + "")
				.addParameter("cellphoneROM", DeviceInfoUtil.getRomMemroy())
				.addParameter("isLogin", args[0])
				.addParameter("UUID", args[1])
				.addParameter("MEID", args[2])
				.addParameter("IMEI", args[3])
				.addParameter("ICCID", args[4])
				.addParameter("cellphoneRAM", args[5]);
	}

	@Override
	public String setSubUrl() {
		return "appactivitystat/startup";
	}

}
