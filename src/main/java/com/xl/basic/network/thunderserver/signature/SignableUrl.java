/*
 * Wraps a URL together with a signing token, a secret key and a signer, and turns the URL's query
 * string into NameValuePair objects ready for RequestSigner.sign.
 */
package com.xl.basic.network.thunderserver.signature;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SignableUrl {

    public final String key;
    public final String url;
    public final RequestSigner signer;

    public String token;

    /**
     * Construct a signable url.
     *
     * @param url           A url.
     * @param token         A signature token.
     * @param secretKey     A secret key.
     * @param requestSigner A request signer.
     */
    public SignableUrl(String url, String token, String secretKey, RequestSigner requestSigner) {
        this.signer = requestSigner;
        this.key = secretKey;
        this.url = url;
        this.token = token;
    }

    /**
     * Strips any fragment, then takes everything after the first '?'; a null URL, or one without a
     * query, gives an empty list.
     */
    public final ArrayList<NameValuePair> parseQueryParams() {
        String query = null;
        ArrayList<NameValuePair> nameValuePairList = new ArrayList<>();
        String url = this.url;
        if (url != null) {
            int index = url.indexOf('#');
            if (index != -1) {
                url = url.substring(0, index);
            }
            index = url.indexOf('?');
            if (index != -1) {
                query = url.substring(index + 1);
            }
        }

        List<String[]> list;
        if (TextUtils.isEmpty(query)) {
            list = Collections.emptyList();
        } else {
            list = new ArrayList<>();
            // Each part splits at its first '=', so "a=b=c" gives (a, "b=c"). A part without '='
            // or ending in '=' gets an empty value; for example "x=1&y&z=" gives (x, 1), (y, "")
            // and (z, "").
            String[] params = query.split("&");
            if (params.length > 0) {
                for (String parm : params) {
                    int index = parm.indexOf('=');
                    if (index != -1) {
                        String key = parm.substring(0, index);
                        String value;
                        ++index;
                        if (index < parm.length()) {
                            value = parm.substring(index);
                        } else {
                            value = "";
                        }
                        list.add(new String[]{key, value});
                    } else {
                        list.add(new String[]{parm, ""});
                    }
                }
            }
        }
        if (list != null && !list.isEmpty()) {
            for (String[] pair : list) {
                String key = pair[0];
                String value = pair[1];
                // Pairs with an empty key, such as those from "=v" or "&&", are dropped; values
                // are URL-encoded, and empty values stay empty.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(key)) {
                    value = RequestSigner.urlEncode(value);
                    nameValuePairList.add(new NameValuePair(key, value));
                }
            }
        }
        return nameValuePairList;
    }
}
