/*
 * Delayed startup step that initializes the ad SDKs once the global config request has had time to
 * finish. With a fetched config, each channel follows its own enabled flag; otherwise both
 * channels are turned on through the launcher's defaults.
 */
package com.alvotia.news.app;

import com.xl.basic.coreutils.misc.CommonUtils;

import com.alvotia.news.ad.AdConfig;
import com.tordatec.common.business.config.GlobalConfig;
import com.xl.basic.coreutils.application.ApplicationContextHolder;

public class AdInitTask implements Runnable {

	public final AppLauncher owner;

	public AdInitTask(AppLauncher owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		GlobalConfig globalConfig = GlobalConfig.instance;
		if (globalConfig != null) {
			globalConfig.loaded = true;
			// Each channel reports its code with "1","1" when initialized and "0","0" when
			// skipped.
			if (globalConfig.fetched) {
				if (AdConfig.helper.getChannel011Enabled()) {
					AdConfig.helper.initFacebook(ApplicationContextHolder.InstanceHolder.instance.application);
					CommonUtils.reportAdSdkInit("011", String.valueOf(1), String.valueOf(1));
				} else {
					CommonUtils.reportAdSdkInit("011", String.valueOf(0), String.valueOf(0));
				}
				if (AdConfig.helper.getChannel002Enabled()) {
					AdConfig.helper.initMintegral(ApplicationContextHolder.InstanceHolder.instance.application);
					CommonUtils.reportAdSdkInit("002", String.valueOf(1), String.valueOf(1));
				} else {
					CommonUtils.reportAdSdkInit("002", String.valueOf(0), String.valueOf(0));
				}
			} else {
				//if global config load fail , init sdk is using default value , all Ad on
				String message = ("LoadGlobalConfig is timeout , so ad sdk Default ON , cost time is :" + (System.currentTimeMillis() - GlobalConfig.instance.lastUpdateTime));
				// A config that was not fetched in time takes the same all-on path as a missing
				// config.
				owner.initAnalyticsAndAds();
			}
		} else {
			owner.initAnalyticsAndAds();
		}

	}
}
