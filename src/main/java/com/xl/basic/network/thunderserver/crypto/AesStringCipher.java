/*
 * Encrypts a string under a fresh random 16-byte IV and decrypts the same layout, with the key and
 * cipher supplied by a subclass. encrypt UTF-8 encodes the text and writes the IV followed by the
 * cipher output. It Base64-encodes the whole without line breaks and wraps it in double quotes.
 * decrypt Base64-decodes its input, reads the first 16 bytes as the IV and decrypts the rest. Each
 * call asks createKey and createCipher anew, so subclasses decide both the algorithm and any key
 * caching.
 */
package com.xl.basic.network.thunderserver.crypto;

import android.util.Base64;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * @Description Encrypts and decrypts strings, the 16 byte IV is prepended to the cipher text
 */
public abstract class AesStringCipher implements StringCipher {

    /**
     * Shared by all instances to generate IVs; drawing a new IV on each encrypt keeps equal
     * plaintexts from giving equal output.
     */
    public static Random random = new SecureRandom();

    @NonNull
    public abstract SecretKeySpec createKey();

    @NonNull
    public abstract Cipher createCipher() throws NoSuchAlgorithmException, NoSuchPaddingException;

    public final String decrypt(String src) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] bytes = Base64.decode(src.getBytes(), Base64.NO_WRAP);
        // If the decoded input is shorter than 16 bytes, IvParameterSpec throws
        // IllegalArgumentException before any decryption is tried.
        AlgorithmParameterSpec param = new IvParameterSpec(bytes, 0, 16);
        SecretKeySpec key = createKey();
        Cipher cipher = createCipher();
        cipher.init(Cipher.DECRYPT_MODE, key, param);
        // Decrypts only the bytes that follow the 16-byte IV prefix.
        byte[] bytes1 = cipher.doFinal(bytes, 16, bytes.length - 16);

        // UTF-8, as encrypt encodes (the platform default differs on a host with another locale).
        return new String(bytes1, StandardCharsets.UTF_8);
    }

    public final String encrypt(String src) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] srcData = src.getBytes(StandardCharsets.UTF_8);
        byte[] iv = new byte[16];
        random.nextBytes(iv);
        // Sized for the IV plus the plaintext; the stream grows if padding makes the cipher output
        // longer.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(srcData.length + iv.length);
        baos.write(iv);
        IvParameterSpec param = new IvParameterSpec(iv);
        SecretKeySpec key = createKey();
        Cipher cipher = createCipher();
        cipher.init(Cipher.ENCRYPT_MODE, key, param);
        // With the default subclass's AES/CBC/PKCS5Padding, 5 plaintext bytes pad to 16. That
        // gives 16 IV + 16 = 32 bytes, 44 Base64 characters, and 46 after quoting.
        baos.write(cipher.doFinal(srcData));
        String ret = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
        // wrap the result in double quotes
        if (!ret.endsWith("\"")) {
            ret += "\"";
        }
        // The Base64 alphabet has no double quote, so both checks pass and each adds a quote.
        if (!ret.startsWith("\"")) {
            ret = "\"" + ret;
        }
        return ret;
    }
}
