/*
 * generateVerifyCode picks each character independently from a charset using SecureRandom.
 * outputImage paints a given string onto a w by h JPEG with a two-tone background, 20 lines, noise
 * pixels and a random dark color for each character. The caller keeps the generated string and
 * passes that same string to outputImage.
 */
package com.soldanix.pa.security.common.util;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * 图片验证码：生成随机验证码并绘制成 jpg 图片
 */
public final class VerifyCodeUtil {

    /**
     * 默认字符集，去掉了易混淆的 0、1、I、O
     */
    public static final String VERIFY_CODES = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";

    private static final Random RANDOM = new SecureRandom();

    private VerifyCodeUtil() {
    }

    public static String generateVerifyCode(int verifySize) {
        return generateVerifyCode(verifySize, VERIFY_CODES);
    }

    public static String generateVerifyCode(int verifySize, String sources) {
        // Null or empty sources fall back to the default 32-character set; verifySize 0 gives "",
        // and a negative size throws NegativeArraySizeException from StringBuilder.
        if (sources == null || sources.isEmpty()) {
            sources = VERIFY_CODES;
        }
        StringBuilder code = new StringBuilder(verifySize);
        for (int i = 0; i < verifySize; i++) {
            code.append(sources.charAt(RANDOM.nextInt(sources.length())));
        }
        return code.toString();
    }

    public static void outputImage(int w, int h, OutputStream os, String code) throws IOException {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2 = image.createGraphics();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(Color.LIGHT_GRAY);
        g2.fillRect(0, 0, w, h);
        g2.setColor(getRandColor(200, 250));
        // The inner fill starts at y 2 and is 4 pixels shorter, leaving 2-pixel light gray bands
        // at the top and bottom.
        g2.fillRect(0, 2, w, h - 4);
        // 干扰线
        g2.setColor(getRandColor(160, 200));
        for (int i = 0; i < 20; i++) {
            // nextInt(w - 1) needs w and h of at least 2, otherwise it throws
            // IllegalArgumentException.
            int x = RANDOM.nextInt(w - 1);
            int y = RANDOM.nextInt(h - 1);
            int xl = RANDOM.nextInt(6) + 1;
            int yl = RANDOM.nextInt(12) + 1;
            // Each line runs down and to the right, 41 to 46 pixels across and 21 to 32 pixels
            // down.
            g2.drawLine(x, y, x + xl + 40, y + yl + 20);
        }
        // 噪点
        int area = (int) (0.05f * w * h);
        for (int i = 0; i < area; i++) {
            image.setRGB(RANDOM.nextInt(w), RANDOM.nextInt(h), getRandColor(0, 255).getRGB());
        }
        int verifySize = code.length();
        int fontSize = h - 4;
        g2.setFont(new Font("Algerian", Font.ITALIC, fontSize));
        char[] chars = code.toCharArray();
        for (int i = 0; i < verifySize; i++) {
            g2.setColor(getRandColor(20, 130));
            // Each character gets a slot of (w-10)/n: w 100 with 4 characters gives x values 5,
            // 27, 49 and 71, and h 40 gives a baseline of 20+18-4 = 34. An empty code skips the
            // loop, so the division never runs.
            g2.drawChars(chars, i, 1, ((w - 10) / verifySize) * i + 5, h / 2 + fontSize / 2 - 4);
        }
        g2.dispose();
        // The stream is written but not closed; the caller owns it.
        ImageIO.write(image, "jpg", os);
    }

    private static Color getRandColor(int fc, int bc) {
        fc = Math.min(fc, 255);
        bc = Math.min(bc, 255);
        // Each channel is uniform in [fc, bc] after the bounds are capped at 255.
        int r = fc + RANDOM.nextInt(bc - fc + 1);
        int g = fc + RANDOM.nextInt(bc - fc + 1);
        int b = fc + RANDOM.nextInt(bc - fc + 1);
        return new Color(Math.min(r, 255), Math.min(g, 255), Math.min(b, 255));
    }
}
