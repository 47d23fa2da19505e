/*
 * Forwards a config request's string body to BaseConfig.onRequestResult and then marks the config
 * fetched; the config must be a GlobalConfig or the cast fails.
 */
package com.tordatec.common.business.config.base;

import com.android.volley.Response;
import com.tordatec.common.business.config.GlobalConfig;
import com.xl.basic.coreutils.misc.FeedsHelper;

public class ConfigSuccessListener implements Response.Listener {

    public final ConfigRequestTask owner;

    public ConfigSuccessListener(ConfigRequestTask owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        String result = (String) response;

        // An exact "ip forbidden" body sets the global flag and is forwarded as null, like an
        // error, though fetched is still set.
        if ("ip forbidden".equals(result)) {
            FeedsHelper.setIpForbidden(true);
            result = null;
        }
        BaseConfig.onRequestResult(this.owner.config, result);
        ((GlobalConfig) this.owner.config).fetched = true;
    }
}
