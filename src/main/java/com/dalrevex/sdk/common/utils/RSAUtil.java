/*
 * Wraps the JDK RSA API for key generation, for string encryption and decryption carried as
 * Base64, and for converting keys to and from Base64 text. Every cipher uses RSA in ECB mode with
 * PKCS#1 v1.5 padding, and every conversion between bytes and text uses the standard Base64
 * alphabet, so the encrypting and decrypting sides must both follow these choices. getDefaultKey
 * picks one of two embedded private keys according to MetaData.isSandbox.
 */
package com.dalrevex.sdk.common.utils;

import android.content.Context;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

public class RSAUtil {
    public static final String RSA = "RSA";
    /**
     * PKCS#1 v1.5 padding caps each plaintext at the key size in bytes minus 11, for example 245
     * bytes for a 2048-bit key; longer input makes doFinal throw.
     */
    public static final String CIPHER_INSTANCE = "RSA/ECB/PKCS1Padding";

    public static KeyPair generateKeyPair(int keySize) throws Exception {
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(RSA);
        keyPairGenerator.initialize(keySize);
        return keyPairGenerator.generateKeyPair();
    }

    public static String encrypt(String data, PublicKey publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance(CIPHER_INSTANCE);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // getBytes uses the platform default charset, and decrypt rebuilds the string with that
        // same default, so both ends must agree on it for non-ASCII text.
        byte[] encryptedData = cipher.doFinal(data.getBytes());
        return Base64.getEncoder().encodeToString(encryptedData);
    }

    public static String decrypt(String encryptedData, PrivateKey privateKey) throws Exception {
        Cipher cipher = Cipher.getInstance(CIPHER_INSTANCE);
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        byte[] decryptedData = cipher.doFinal(Base64.getDecoder().decode(encryptedData));
        return new String(decryptedData);
    }

    /**
     * 使用私钥解密数据
     *
     * @return 返回原始数据的字节数组，失败时返回空数组
     */
    public static byte[] decryptToBytes(String encryptedData, PrivateKey privateKey) {
        try {
            // 获取RSA解密实例
            Cipher cipher = Cipher.getInstance(CIPHER_INSTANCE);
            cipher.init(Cipher.DECRYPT_MODE, privateKey);

            // 解密并返回字节数组
            return cipher.doFinal(Base64.getDecoder().decode(encryptedData));
        } catch (Exception e) {
            // Any failure, including malformed Base64 or a wrong key, becomes an empty array
            // instead of an exception, so callers must check the length.
            return new byte[0];
        }
    }

    /**
     * 使用私钥解密数据
     *
     * @return 返回原始数据的字节数组
     */
    public static byte[] decryptToByteArray(String encryptedData, PrivateKey privateKey) throws Exception {
        // 获取RSA解密实例
        Cipher cipher = Cipher.getInstance(CIPHER_INSTANCE);
        cipher.init(Cipher.DECRYPT_MODE, privateKey);

        // 解密并返回字节数组
        return cipher.doFinal(Base64.getDecoder().decode(encryptedData));
    }


    // 将公钥字符串转换为PublicKey对象
    public static PublicKey getPublicKey(String publicKeyStr) throws Exception {
        // Expects plain Base64 of an X.509 SubjectPublicKeyInfo encoding; the basic decoder
        // rejects PEM header lines and line breaks.
        byte[] publicKeyBytes = Base64.getDecoder().decode(publicKeyStr);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(RSA);
        return keyFactory.generatePublic(keySpec);
    }

    // 将私钥字符串转换为PrivateKey对象
    public static PrivateKey getPrivateKey(String privateKeyStr) {
        try {
            byte[] privateKeyBytes = Base64.getDecoder().decode(privateKeyStr);
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(privateKeyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance(RSA);
            return keyFactory.generatePrivate(keySpec);
        } catch (Exception e) {
            // Malformed Base64 or input that is not a PKCS#8 key returns null instead of throwing,
            // so callers must handle a null key.
            return null;
        }
    }

    public static PrivateKey getDefaultKey(Context context) {
        // Any UNION_ENV other than empty or "release" selects the sandbox key; either branch can
        // return null through getPrivateKey.
        if (MetaData.getInstance(context).isSandbox()) {
            String defaultKeySandbox = "YOUR_SANDBOX_RSA_PRIVATE_KEY";
            return RSAUtil.getPrivateKey(defaultKeySandbox);
        } else {
            String defaultKey = "YOUR_RELEASE_RSA_PRIVATE_KEY";
            return RSAUtil.getPrivateKey(defaultKey);
        }
    }

    // 将公钥对象转换为字符串
    public static String getPublicKeyAsString(PublicKey publicKey) {
        return Base64.getEncoder().encodeToString(publicKey.getEncoded());
    }

    // 将私钥对象转换为字符串
    public static String getPrivateKeyAsString(PrivateKey privateKey) {
        return Base64.getEncoder().encodeToString(privateKey.getEncoded());
    }
}
