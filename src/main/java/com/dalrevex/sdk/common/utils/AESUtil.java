package com.dalrevex.sdk.common.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for the backend's task payloads: AES/CBC/PKCS5Padding, Base64 content, the IV being the
 * first 16 bytes of the key.
 */
public class AESUtil {

    public static String decrypt(String content, byte[] key, SecretKeySpec keySpec) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(Arrays.copyOf(key, 16)));
        byte[] plain = cipher.doFinal(Base64.decode(content, Base64.NO_WRAP));
        return new String(plain, StandardCharsets.UTF_8);
    }
}
