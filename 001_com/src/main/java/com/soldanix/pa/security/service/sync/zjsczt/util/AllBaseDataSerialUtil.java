/*
 * Converts between an XML string and the text form of a compressed, Java-serialized ZFDataSerial
 * wrapper. Encoding wraps, serializes, compresses with ZjscztGZipUtils and then encodes with
 * EncryptUtil; decoding runs the same steps in reverse and returns the wrapper's XML. One encoder
 * also reports the byte sizes before and after compression, and one decoder checks such sizes
 * before deserializing.
 */
package com.soldanix.pa.security.service.sync.zjsczt.util;

import com.braranex.share.api.utils.gzip.ZFDataSerial;

import java.io.IOException;

public class AllBaseDataSerialUtil {

    /**
     * 序列化压缩获取XML字符串
     * @throws IOException
     */
    public static String getResultData(String startStr) throws IOException {
        ZFDataSerial serial = new ZFDataSerial(startStr);
        byte[] dataByte = SerializeUtil.objectToByteArray(serial);
        byte[] compressed = ZjscztGZipUtils.compress(dataByte);

        String result = EncryptUtil.parseByte2HexStr(compressed);
        return result;
    }

    /**
     * 序列化压缩 获取返回所用参数
     * @throws IOException
     */
    public static String[] getAllResultData(String startStr) throws IOException {
        // Slot 0 holds the serialized length, slot 1 the compressed length and slot 2 the encoded
        // text, the same two sizes the three-argument getStartData checks.
        String [] result = new String[3];

        ZFDataSerial serial = new ZFDataSerial(startStr);
        byte[] dataByte = SerializeUtil.objectToByteArray(serial);
        result[0] = String.valueOf(dataByte.length);

        byte[] compressed = ZjscztGZipUtils.compress(dataByte);
        result[1] = String.valueOf(compressed.length);

        String hexString = EncryptUtil.parseByte2HexStr(compressed);
        result[2] = hexString;
        return result;
    }

    /**
     * 解压缩反序列化获取对象字符串
     * @throws IOException
     */
    public static String getStartData(String resultStr) throws IOException, ClassNotFoundException {
        byte[] inData = EncryptUtil.parseHexStr2Byte(resultStr);
        byte[] decompressed = ZjscztGZipUtils.decompress(inData);

        ZFDataSerial zfDataSerial = (ZFDataSerial)SerializeUtil.deserialize(decompressed);
        return zfDataSerial.getXml();
    }

    /**
     * 解压缩反序列化获取对象字符串
     * @throws Exception
     */
    public static String getStartData(String resultStr, Integer zl, Integer uzl) throws Exception {
        byte[] inData = EncryptUtil.parseHexStr2Byte(resultStr);

        // zl and uzl are unboxed for these comparisons, so a null size throws
        // NullPointerException; a mismatch stops before deserialization is attempted.
        if (inData.length != zl) {
            throw new Exception("传入参数压缩后大小与系统获取压缩包大小不符!");
        }

        byte[] decompressed = ZjscztGZipUtils.decompress(inData);

        if (decompressed.length != uzl) {
            throw new Exception("传入参数压缩前大小与系统解压后大小不符！");
        }

        ZFDataSerial zfDataSerial = (ZFDataSerial)SerializeUtil.deserialize(decompressed);
        return zfDataSerial.getXml();
    }


}
