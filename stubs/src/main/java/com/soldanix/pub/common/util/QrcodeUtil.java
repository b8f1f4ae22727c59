/* Stand-in for the suite's platform library (com.soldanix.pub): QR codes with zxing. */
package com.soldanix.pub.common.util;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.EnumMap;
import java.util.Map;

public final class QrcodeUtil {
    private static final int SIZE = 300;

    private QrcodeUtil() {
    }

    /** a PNG QR code image of the content, as Base64 text (without a data: prefix) */
    public static String createImageToBase64Str(String content) throws WriterException, IOException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
        hints.put(EncodeHintType.MARGIN, 1);
        try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            BitMatrix matrix = new QRCodeWriter().encode(content == null ? "" : content, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
            MatrixToImageWriter.writeToStream(matrix, "png", out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        }
    }
}
