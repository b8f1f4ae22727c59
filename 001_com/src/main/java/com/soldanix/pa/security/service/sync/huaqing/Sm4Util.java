/*
 * Decrypts hex-encoded SM4 ciphertext in ECB mode with PKCS5 padding through the Bouncy Castle
 * provider, returning the plaintext decoded as UTF-8.
 */
package com.soldanix.pa.security.service.sync.huaqing;

import java.nio.charset.StandardCharsets;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Hex;

/**
 * 华青接口返回数据的 SM4/ECB 解密，密钥与密文均为十六进制字符串
 */
public final class Sm4Util {

    static {
        // Registers Bouncy Castle when the class first loads. The check avoids adding a second
        // instance if another class has already registered it.
        if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
    }

    private Sm4Util() {
    }

    public static String decryptEcb(String hexKey, String cipherText) throws Exception {
        // The provider is named explicitly because the standard JDK providers do not offer SM4.
        // The hex key must decode to 16 bytes, SM4's key size, or init throws.
        Cipher cipher = Cipher.getInstance("SM4/ECB/PKCS5Padding", BouncyCastleProvider.PROVIDER_NAME);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Hex.decode(hexKey), "SM4"));
        byte[] plain = cipher.doFinal(Hex.decode(cipherText));
        return new String(plain, StandardCharsets.UTF_8);
    }
}
