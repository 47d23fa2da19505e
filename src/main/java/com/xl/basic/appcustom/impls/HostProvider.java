/*
 * Supplies API and Kibana base hosts. Each host is read once into the shared HostResolver, and
 * AppCustomConfig is the fallback when none is available. The two getters follow the same steps
 * against separate fields and pending sets.
 */
package com.xl.basic.appcustom.impls;

import android.text.TextUtils;

import com.xl.basic.appcustom.AppCustomConfig;
import com.xl.basic.appcustom.base.CustomApi;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.network.thunderserver.resolve.HostResolver;

public class HostProvider implements CustomApi {

	public static HostProvider INSTANCE = new HostProvider();

	public String getApiHost() {
		String host = null;
		try {
			HostResolver resolver = HostResolver.INSTANCE;
			host = resolver.apiHost;
			// On first use the host is read from XL_PRODUCT_API_BASE_HOST and cached on the
			// resolver, and its host name is removed from pendingApiHosts and mapped to itself in
			// resolvedHosts. If readHost yields null, the next call reads again; an empty string
			// stays cached and always falls through to the default.
			if (host == null) {
				resolver.apiHost = resolver.readHost("XL_PRODUCT_API_BASE_HOST");
				String hostName = FeedsHelper.getUriHost(resolver.apiHost);
				if (hostName != null) {
					resolver.pendingApiHosts.remove(hostName);
					resolver.resolvedHosts.put(hostName, hostName);
				}
				host = resolver.apiHost;
			}
		} catch (Exception e) {
			e.printStackTrace();
			host = null;
		}
		if (!TextUtils.isEmpty(host)) {
			return host;
		}
		return AppCustomConfig.apiBaseHost;
	}
	public String getKibanaHost() {
		String host = null;
		try {
			HostResolver resolver = HostResolver.INSTANCE;
			host = resolver.kibanaHost;
			// Same steps as getApiHost, using kibanaHost, XL_PRODUCT_API_KIBANA_HOST and
			// pendingKibanaHosts.
			if (host == null) {
				resolver.kibanaHost = resolver.readHost("XL_PRODUCT_API_KIBANA_HOST");
				String hostName = FeedsHelper.getUriHost(resolver.kibanaHost);
				if (hostName != null) {
					resolver.pendingKibanaHosts.remove(hostName);
					resolver.resolvedHosts.put(hostName, hostName);
				}
				host = resolver.kibanaHost;
			}
		} catch (Exception e) {
			e.printStackTrace();
			host = null;
		}
		if (!TextUtils.isEmpty(host)) {
			return host;
		}
		return AppCustomConfig.kibanaHost;
	}
}
