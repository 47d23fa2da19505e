/*
 * Supplies AES in CBC mode with PKCS5 padding. The key comes from a process-wide cached secret,
 * which gives the shared INSTANCE the concrete pieces AesStringCipher needs.
 */
package com.xl.basic.network.thunderserver.crypto;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.network.NetworkConfig;
import com.xl.basic.network.thunderserver.signature.RequestSigner;

import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * @Description aes算法加密方式
 */
public class DefaultAesCipher extends AesStringCipher {
    public static DefaultAesCipher INSTANCE = new DefaultAesCipher();

    @NonNull
    @Override
    public Cipher createCipher() throws NoSuchAlgorithmException, NoSuchPaddingException {
        return Cipher.getInstance("AES/CBC/PKCS5Padding");
    }

    @NonNull
    @Override
    public SecretKeySpec createKey() {
        // Decodes the secret once from the network config and keeps it in FeedsHelper.cachedToken;
        // later calls reuse it until that field is emptied.
        if (TextUtils.isEmpty(FeedsHelper.cachedToken)) {
            FeedsHelper.cachedToken = RequestSigner.decodeSecret(NetworkConfig.authKey,
                    NetworkConfig.apiHostSecondary);
        }
        // For AES the UTF-8 byte length must be 16, 24 or 32; any other length makes Cipher.init
        // throw InvalidKeyException.
        byte[] raw = FeedsHelper.cachedToken.getBytes(StandardCharsets.UTF_8);
        return new SecretKeySpec(raw, "AES");
    }
}
