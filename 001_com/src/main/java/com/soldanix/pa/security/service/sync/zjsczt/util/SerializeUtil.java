/*
 * Converts objects to and from Java serialization bytes entirely in memory.
 */
package com.soldanix.pa.security.service.sync.zjsczt.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Java 对象序列化与反序列化
 */
public final class SerializeUtil {

    private SerializeUtil() {
    }

    /**
     * The object and everything it references must be Serializable, or writeObject throws
     * NotSerializableException. The stream is closed before toByteArray so that buffered bytes
     * reach the result.
     */
    public static byte[] objectToByteArray(Object obj) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (ObjectOutputStream oos = new ObjectOutputStream(bos)) {
            oos.writeObject(obj);
        }
        return bos.toByteArray();
    }

    /**
     * The bytes must be a Java object stream, such as objectToByteArray produces, or the
     * constructor throws. The stored object's class must also be on the classpath.
     */
    public static Object deserialize(byte[] bytes) throws IOException, ClassNotFoundException {
        try (ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return ois.readObject();
        }
    }
}
