/* Stand-in for the vendor SM-crypto utilities (com.ronghui): SM2 decryption (GM/T 0003, cipher text laid out
 * C1C2C3) with a raw private key, done with hutool and Bouncy Castle. */
package com.ronghui.util.sm.sm2;

import cn.hutool.crypto.SmUtil;
import cn.hutool.crypto.asymmetric.KeyType;
import cn.hutool.crypto.asymmetric.SM2;

import org.bouncycastle.crypto.engines.SM2Engine;

public final class SM2Utils {

    private SM2Utils() {
    }

    public static byte[] decrypt(byte[] privateKey, byte[] encryptedData) {
        if (privateKey == null || encryptedData == null || encryptedData.length == 0) {
            return null;
        }
        SM2 sm2 = SmUtil.sm2(privateKey, null);
        sm2.setMode(SM2Engine.Mode.C1C2C3);
        return sm2.decrypt(encryptedData, KeyType.PrivateKey);
    }
}
