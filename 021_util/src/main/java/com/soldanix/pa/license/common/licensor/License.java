/*
 * Verifies a signed license against an issuer key ring and exposes the license's properties.
 * loadKeyRing must run before setLicenseEncoded, which throws if no key ring is loaded. getFeature
 * returns values only when the most recent setLicenseEncoded call verified, because each call
 * clears the features at its start.
 */
package com.soldanix.pa.license.common.licensor;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Properties;

import org.bouncycastle.openpgp.PGPCompressedData;
import org.bouncycastle.openpgp.PGPException;
import org.bouncycastle.openpgp.PGPLiteralData;
import org.bouncycastle.openpgp.PGPOnePassSignature;
import org.bouncycastle.openpgp.PGPOnePassSignatureList;
import org.bouncycastle.openpgp.PGPPublicKey;
import org.bouncycastle.openpgp.PGPPublicKeyRingCollection;
import org.bouncycastle.openpgp.PGPSignature;
import org.bouncycastle.openpgp.PGPSignatureList;
import org.bouncycastle.openpgp.PGPUtil;
import org.bouncycastle.openpgp.bc.BcPGPObjectFactory;
import org.bouncycastle.openpgp.operator.bc.BcKeyFingerprintCalculator;
import org.bouncycastle.openpgp.operator.bc.BcPGPContentVerifierBuilderProvider;

/**
 * license文件: 用发行方私钥签名的OpenPGP消息, 内容为properties格式的授权项(feature).
 * 先用loadKeyRing加载发行方公钥, 再用setLicenseEncoded校验签名; 签名校验不通过时抛出异常,
 * 此时不会得到任何授权项.
 */
public class License {

    /**
     * Set by loadKeyRing; a later call replaces it.
     */
    private PGPPublicKeyRingCollection publicKeyRing;

    private Properties features;

    /**
     * 加载发行方公钥(OpenPGP公钥环, 二进制或ASCII armor格式).
     * digest不为空时, 公钥环内容的SHA-512摘要必须与之一致
     */
    public License loadKeyRing(InputStream in, byte[] digest) throws IOException, PGPException {
        // readAll closes the stream, so callers must not reuse it.
        byte[] keyRing = readAll(in);
        if (digest != null) {
            try {
                byte[] actual = MessageDigest.getInstance("SHA-512").digest(keyRing);
                // MessageDigest.isEqual takes the same time no matter where the bytes differ.
                if (!MessageDigest.isEqual(actual, digest)) {
                    throw new PGPException("公钥摘要不一致");
                }
            } catch (NoSuchAlgorithmException e) {
                throw new PGPException("公钥摘要校验失败", e);
            }
        }
        // getDecoderStream accepts both binary and ASCII armored input; the ring is parsed from
        // the same bytes that were hashed.
        publicKeyRing = new PGPPublicKeyRingCollection(
                PGPUtil.getDecoderStream(new ByteArrayInputStream(keyRing)), new BcKeyFingerprintCalculator());
        return this;
    }

    /**
     * 解析并校验签名的license内容; 校验通过后才可读取授权项
     */
    public License setLicenseEncoded(String licenseEncoded) throws IOException, PGPException {
        // Cleared first, so any exception below leaves no features from an earlier license.
        features = null;
        if (publicKeyRing == null) {
            throw new PGPException("未加载公钥");
        }
        InputStream in = PGPUtil.getDecoderStream(
                new ByteArrayInputStream(licenseEncoded.getBytes(StandardCharsets.UTF_8)));
        BcPGPObjectFactory factory = new BcPGPObjectFactory(in);
        Object object = factory.nextObject();
        // A compressed wrapper is opened and the object factory restarted on its inner stream.
        if (object instanceof PGPCompressedData) {
            factory = new BcPGPObjectFactory(((PGPCompressedData) object).getDataStream());
            object = factory.nextObject();
        }
        if (!(object instanceof PGPOnePassSignatureList)) {
            throw new PGPException("license不是签名数据");
        }
        // Only the first signature in the list is checked, and its key ID selects the public key.
        PGPOnePassSignature onePassSignature = ((PGPOnePassSignatureList) object).get(0);
        PGPPublicKey publicKey = publicKeyRing.getPublicKey(onePassSignature.getKeyID());
        if (publicKey == null) {
            throw new PGPException("license签名公钥未知");
        }
        onePassSignature.init(new BcPGPContentVerifierBuilderProvider(), publicKey);

        object = factory.nextObject();
        if (!(object instanceof PGPLiteralData)) {
            throw new PGPException("license内容缺失");
        }
        byte[] content = readAll(((PGPLiteralData) object).getInputStream());
        // The whole content goes to the verifier before the trailing signature packet is read,
        // following the one-pass order of header, data, then signature.
        onePassSignature.update(content);

        object = factory.nextObject();
        if (!(object instanceof PGPSignatureList)) {
            throw new PGPException("license签名缺失");
        }
        PGPSignature signature = ((PGPSignatureList) object).get(0);
        if (!onePassSignature.verify(signature)) {
            throw new PGPException("license签名校验失败");
        }
        Properties properties = new Properties();
        // Loading through a String reader keeps the UTF-8 decoding done here; Properties.load on a
        // byte stream would read ISO-8859-1 instead.
        properties.load(new StringReader(new String(content, StandardCharsets.UTF_8)));
        features = properties;
        return this;
    }

    /**
     * 授权项的值; 未通过签名校验或不存在时返回null
     */
    public String getFeature(String name) {
        return features == null ? null : features.getProperty(name);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        // try-with-resources closes the given stream even when reading fails.
        try (InputStream input = in) {
            return input.readAllBytes();
        }
    }
}
