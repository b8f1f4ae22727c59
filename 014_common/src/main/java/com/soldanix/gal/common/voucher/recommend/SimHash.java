/*
 * Computes a 64-bit SimHash fingerprint of a comma-separated code list once, in the constructor,
 * and compares fingerprints by Hamming distance. Each trimmed, non-empty code is hashed from its
 * MD5 digest. Its bits vote on per-position weights, and positive totals become set bits.
 * getSemblance turns the distance into a score from 0 to 1, and the same codes in any order score
 * exactly 1.
 */
package com.soldanix.gal.common.voucher.recommend;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SimHash 指纹：用于计算两组科目编码（逗号分隔）的相似度
 */
public class SimHash {

    /**
     * 指纹位数
     */
    private static final int HASH_BITS = 64;

    /**
     * 编码分隔符
     */
    private static final String SEPARATOR = ",";

    private final String tokens;

    private final BigInteger intSimHash;

    public SimHash(String tokens) {
        // A null list is treated as empty and gives a zero fingerprint, since every weight stays
        // at 0.
        this.tokens = tokens == null ? "" : tokens;
        this.intSimHash = this.simHash();
    }

    public String getTokens() {
        return tokens;
    }

    public BigInteger getIntSimHash() {
        return intSimHash;
    }

    /**
     * 计算指纹：各编码的64位哈希按位加权（1加、0减），合计大于0的位置1
     */
    private BigInteger simHash() {
        int[] weights = new int[HASH_BITS];
        // Repeated codes vote once per occurrence, so "A,A,B" leans twice as hard toward A's bits
        // as "A,B" does.
        for (String token : tokens.split(SEPARATOR)) {
            String word = token.trim();
            if (word.isEmpty()) {
                continue;
            }
            BigInteger hash = hash(word);
            for (int i = 0; i < HASH_BITS; i++) {
                if (hash.testBit(i)) {
                    weights[i] += 1;
                } else {
                    weights[i] -= 1;
                }
            }
        }
        BigInteger fingerprint = BigInteger.ZERO;
        for (int i = 0; i < HASH_BITS; i++) {
            // A tie leaves the bit clear. Weight 0 arises, for example, when two codes disagree on
            // that bit.
            if (weights[i] > 0) {
                fingerprint = fingerprint.setBit(i);
            }
        }
        return fingerprint;
    }

    /**
     * 编码的64位哈希（取MD5摘要的前8个字节）
     */
    private static BigInteger hash(String word) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(word.getBytes(StandardCharsets.UTF_8));
            byte[] bytes = new byte[HASH_BITS / 8];
            // Only the first 8 of MD5's 16 bytes are kept. Signum 1 reads them as unsigned, so bit
            // 63 is an ordinary hash bit and not a sign.
            System.arraycopy(digest, 0, bytes, 0, bytes.length);
            return new BigInteger(1, bytes);
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required MessageDigest algorithm on every Java platform, so this path is
            // not expected to run.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 海明距离：两个指纹不同的位数
     */
    public int hammingDistance(SimHash other) {
        // A null other throws NullPointerException here; getSemblance checks for null first.
        return this.intSimHash.xor(other.intSimHash).bitCount();
    }

    /**
     * 相似度：1 - 海明距离/指纹位数，取值0~1，完全相同为1
     */
    public double getSemblance(SimHash other) {
        if (other == null) {
            return 0d;
        }
        // A distance of 16 gives 1 - 16/64 = 0.75. The cast keeps the division from truncating to
        // 0.
        return 1d - (double) hammingDistance(other) / HASH_BITS;
    }
}
