/*
 * Exposes app identity values, mostly by forwarding to AppInfo and to PackageConfig.instance,
 * which the first config-related call builds. Only getImei keeps state, caching the telephony id
 * in AppInfo.cachedDeviceId.
 */
package com.xl.basic.appcustom.impls;

import android.content.Context;
import android.text.TextUtils;

import com.xl.basic.appcustom.AppInfo;
import com.xl.basic.coreutils.application.ApplicationContextHolder;
import com.xl.basic.coreutils.misc.FeedsHelper;

import org.json.JSONObject;

public class CustomInfoImpl {

	/**
	 * Returns an empty string when no application context exists, without touching PackageConfig.
	 */
	public String getProductName() {
		String productName = "";
		Context context = ApplicationContextHolder.getApplicationContext();
		if (context != null) {
			productName = AppInfo.PackageConfig.instance.pname;
		}
		return productName;
	}

	public String getChannelId() {
		return AppInfo.getChannelId();
	}

	public String getHubbleDeviceId() {
		return AppInfo.getDeviceId();
	}

	public String getImei() {
		String imei = "000000000000000";
		Context context = ApplicationContextHolder.getApplicationContext();
		// Re-queries while the cache is empty or still holds the fallback, so a device that yields
		// no id is asked again on every call; a real id is kept after the first success.
		if (context != null && (TextUtils.isEmpty(AppInfo.cachedDeviceId)
				|| "000000000000000".equals(AppInfo.cachedDeviceId))) {
			AppInfo.cachedDeviceId = AppInfo.getImei(ApplicationContextHolder.getApplicationContext());
		}
		if (!TextUtils.isEmpty(AppInfo.cachedDeviceId)) {
			return AppInfo.cachedDeviceId;
		}
		return imei;
	}

	/**
	 * Returns sharePageFrom, not the channel pid held in the same config.
	 */
	public String getPid() {
		return AppInfo.PackageConfig.instance.sharePageFrom;
	}

	public String getSubChannel() {
		ApplicationContextHolder.getApplicationContext();
		// May return null when no subchannel was packed, since null is the default passed here.
		return FeedsHelper.getPackedValue("subchannel", null);
	}

	public int getVersionCode() {
		return AppInfo.getVersionCode();
	}

	public JSONObject getConfigSection(String sectionName) {
		return AppInfo.PackageConfig.instance.getSection(sectionName);
	}

	/**
	 * Fixed string, independent of the version code that getVersionCode reports.
	 */
	public String getVersionName() {
		return "1.2.10200";
	}
}
