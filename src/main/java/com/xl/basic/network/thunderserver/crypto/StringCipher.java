package com.xl.basic.network.thunderserver.crypto;

/**
 * @Description 对字符串内容进行加密和解密
 */
public interface StringCipher {
}
