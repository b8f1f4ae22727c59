/*
 * Decrypts a Base64 AES-CBC payload held on a Weapp object, using that object's session key and
 * iv, and parses the plaintext as JSON. It then copies phoneNumber and openId back onto the same
 * object and returns it. Callers must fill all three Base64 inputs before the call.
 */
package com.soldanix.pa.security.common.util;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.soldanix.pa.security.entity.webapp.Weapp;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 微信小程序开放数据解密：AES-128-CBC，密钥为会话密钥，向量为前端送来的 iv，均为 Base64
 */
public final class WeappBizDataCrypt {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private WeappBizDataCrypt() {
    }

    public static Weapp decrypt(Weapp weapp) throws Exception {
        byte[] key = Base64.getDecoder().decode(weapp.getSessionKey());
        byte[] iv = Base64.getDecoder().decode(weapp.getIv());
        byte[] data = Base64.getDecoder().decode(weapp.getEncryptedData());
        // A new Cipher is created on each call because Cipher instances keep state and are not
        // thread-safe, while MAPPER is shared.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The decoded key length picks the AES variant: 16 bytes gives AES-128. The IV must decode
        // to 16 bytes or init throws.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        String json = new String(cipher.doFinal(data), StandardCharsets.UTF_8);
        JsonNode node = MAPPER.readTree(json);
        // A field that is missing or JSON null leaves the value already on weapp untouched.
        if (node.hasNonNull("phoneNumber")) {
            weapp.setPhoneNumber(node.get("phoneNumber").asText());
        }
        if (node.hasNonNull("openId")) {
            weapp.setOpenId(node.get("openId").asText());
        }
        return weapp;
    }
}
