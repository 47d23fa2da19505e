/*
 * Computes MD5 request signatures from sorted name-value pairs and a secret, and provides the
 * nonce, timestamp and URL-encoding helpers used alongside them. The secret is fixed at
 * construction: it is either passed in directly or rebuilt from two Base64 strings by
 * decodeSecret. DEFAULT builds its secret from values in NetworkConfig.
 */
package com.xl.basic.network.thunderserver.signature;

import android.text.TextUtils;
import android.util.Base64;

import com.xl.basic.coreutils.misc.CommonUtils;

import com.xl.basic.coreutils.encoding.UrlCodec;
import com.xl.basic.network.NetworkConfig;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class RequestSigner {

    public static final Random RANDOM = new SecureRandom();
    public static RequestSigner DEFAULT = new RequestSigner(
            NetworkConfig.apiHost, NetworkConfig.apiHostSecondary);

    public final String secret;

    public RequestSigner(String secretSeed, String secretKey) {
        if (secretSeed == null) {
            throw new NullPointerException("The secret for signature can not be null.");
        }
        this.secret = decodeSecret(secretSeed, secretKey);
    }

    public RequestSigner(String secret) {
        if (secret == null) {
            throw new NullPointerException("The secret for signature can not be null.");
        }
        this.secret = secret;
    }

    /**
     * XORs each seed byte with the key byte at the same index modulo the key length, so a 5-byte
     * seed and a 2-byte key use key bytes 0, 1, 0, 1, 0; the result is read with the platform
     * default charset.
     */
    public static String decodeSecret(String seed, String key) {
        byte[] byteKey = Base64.decode(key, Base64.DEFAULT);
        byte[] byteSeed = Base64.decode(seed, Base64.DEFAULT);
        for (int i = 0; i < byteSeed.length; ++i) {
            int j = i % byteKey.length;
            byteSeed[i] = (byte) (byteSeed[i] ^ byteKey[j]);
        }
        return new String(byteSeed);
    }

    /**
     * Sorts the caller's list in place, then joins each name=value with no separator and appends
     * the secret before hashing, so pairs b=2 and a=1 hash "a=1b=2" followed by the secret. The
     * digest is returned as hex, and a missing MD5 provider surfaces as an IOException.
     */
    public String sign(List<NameValuePair> signParam) throws IOException {
        String secret = this.secret;

        Collections.sort(signParam);
        StringBuilder query = new StringBuilder();
        for (NameValuePair p : signParam) {
            query.append(p.name);
            query.append("=");
            query.append(p.value);
        }
        query.append(secret);

        byte[] buffer;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            buffer = digest.digest(query.toString().getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }

        String data = "";
        if (buffer != null && buffer.length != 0) {
            data = new String(CommonUtils.toHex(buffer, 0, buffer.length, 1));
        }
        return data;
    }

    public static String nonce() {
        // The remainder lies strictly between -2000000000 and 2000000000, so Math.abs cannot
        // overflow and the nonce falls in 0 to 1999999999.
        long d = Math.abs(RANDOM.nextInt() % 2000000000);
        return String.valueOf(d);
    }

    public static long timestamp() {
        return System.currentTimeMillis();
    }

    /**
     * Null or empty input is returned unchanged; an unsupported encoding returns null.
     */
    public static String urlEncode(String s) {
        if (!TextUtils.isEmpty(s)) {
            try {
                s = UrlCodec.DEFAULT.encode(s, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                s = null;
            }
        }
        return s;
    }
}
