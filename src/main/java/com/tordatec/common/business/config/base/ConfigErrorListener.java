/*
 * Turns any Volley failure of a config request into a null result for BaseConfig.onRequestResult,
 * the same path an "ip forbidden" body takes.
 */
package com.tordatec.common.business.config.base;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ConfigErrorListener implements Response.ErrorListener {

    public final ConfigRequestTask owner;

    public ConfigErrorListener(ConfigRequestTask owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        BaseConfig.onRequestResult(this.owner.config, null);
    }
}
