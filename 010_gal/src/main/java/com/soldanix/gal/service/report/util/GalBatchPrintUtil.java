/*
 * Saves batch print data to a local file with Java serialization and reads it back. Failures are
 * logged instead of thrown: a write failure returns nothing and a read failure returns null.
 */
package com.soldanix.gal.service.report.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 批量打印数据的本地文件存取（对象序列化）
 */
public class GalBatchPrintUtil {

    private static final Logger log = LoggerFactory.getLogger(GalBatchPrintUtil.class);

    private GalBatchPrintUtil() {
    }

    /**
     * 将对象写入文件（覆盖）
     */
    public static void writeObjectToFile(Object obj, String fileName) {
        // FileOutputStream truncates an existing file, so each call replaces the previous object;
        // obj must be serializable, otherwise the write fails and is only logged.
        try (ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(fileName)))) {
            out.writeObject(obj);
            out.flush();
        } catch (Exception e) {
            log.error("写入打印数据文件失败: " + fileName, e);
        }
    }

    /**
     * 从文件读取对象，文件不存在或读取失败时返回 null
     */
    public static Object readObjectFromFile(String fileName) {
        File file = new File(fileName);
        // A missing path and a directory both give null without logging, the same result as a
        // failed read.
        if (!file.isFile()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            // The caller must cast the result to the type that was written.
            return in.readObject();
        } catch (Exception e) {
            log.error("读取打印数据文件失败: " + fileName, e);
            return null;
        }
    }
}
