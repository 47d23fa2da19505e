/*
 * Getters over AppCustomConfig that return the matching static field at call time. Nothing is
 * cached here, so later writes to AppCustomConfig show up on the next call.
 */
package com.xl.basic.appcustom.impls;

import com.xl.basic.appcustom.AppCustomConfig;

/**
 * Mostly passes through AppCustomConfig fields; the version tag and mode flags are fixed values
 * here.
 */
public class UrlConfigImpl {
	public String getSecret() {
		return AppCustomConfig.secret;
	}

	public String getCdnHost() {
		return AppCustomConfig.cdnHost;
	}

	public String getApiHost() {
		return AppCustomConfig.apiHost;
	}

	public String getLogHost() {
		return AppCustomConfig.logHost;
	}

	public String getStatHost() {
		return AppCustomConfig.statHost;
	}

	public String getAppName() {
		return AppCustomConfig.appName;
	}

	public String getAppPackage() {
		return AppCustomConfig.appPackage;
	}

	public String getPlatform() {
		return AppCustomConfig.platform;
	}

	public String getBuildTag() {
		return AppCustomConfig.buildTag;
	}

	public String getChannelKey() {
		return AppCustomConfig.channelKey;
	}

	public String getProductKey() {
		return AppCustomConfig.productKey;
	}

	public String getResolveUrl() {
		return AppCustomConfig.resolveUrl;
	}

	public String getAppVersionName() {
		return AppCustomConfig.appVersionName;
	}

	/**
	 * Constant tag, not derived from appVersionName or from any version code.
	 */
	public String getVersionTag() {
		return "vc";
	}

	public int getAppId() {
		return AppCustomConfig.appId;
	}

	public String getAppKey() {
		return AppCustomConfig.appKey;
	}

	/**
	 * Constant flags: test mode reports true, while debug, release channel and logging report
	 * false, whatever AppCustomConfig holds.
	 */
	public boolean isDebug() {
		return false;
	}

	public boolean isTestMode() {
		return true;
	}

	public boolean isReleaseChannel() {
		return false;
	}

	public boolean isLogEnabled() {
		return false;
	}
}
