/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, using the key string's
 * bytes as the raw key and Base64Codec for the ciphertext's text form. Both public methods swallow
 * every exception after printing its stack trace.
 */
package com.melnotix.adg.util;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {


    /**
     * 加密
     *
     * @param key  AES密钥
     * @param data 待加密的内容
     * @return 加密之后的数据，失败时为 null
     */
    public static String encrypt(String key, String data) {
        byte[] rst = null;
        try {
            // The key string's byte length must be 16, 24 or 32, the AES key sizes; any other
            // length makes init throw and the method returns null.
            Key k = createKey(key);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, k);
            rst = cipher.doFinal(data.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Padding rounds output up to 16-byte blocks: a 5-byte input gives 16 bytes, which encode
        // to 24 characters.
        return rst == null ? null : Base64Codec.encode(rst);
    }

    private static Key createKey(String key) throws Exception {
        Key k = null;
        try {
            // 生成AES密钥
            k = new SecretKeySpec(key.getBytes(), "AES");
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        return k;
    }

    /**
     * 解密
     *
     * @param key     AES密钥
     * @param content 待解密的内容
     * @return 解密之后的数据，失败时为 null
     */
    public static String decrypt(String key, String content) {
        byte[] rst = null;
        try {
            Key k = createKey(key);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, k);
            rst = cipher.doFinal(Base64Codec.decode(content));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // trim() also strips any leading or trailing whitespace that was in the original
        // plaintext.
        return rst == null ? null : new String(rst).trim();
    }
}
