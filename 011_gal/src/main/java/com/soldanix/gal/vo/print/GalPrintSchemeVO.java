/*
 * Extends the print scheme with template names, book-print parameters and a task status, and makes
 * deep copies of itself through Java serialization.
 */
package com.soldanix.gal.vo.print;

import com.soldanix.gal.print.GalPrintScheme;
import lombok.Data;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

/**
 * <br>@DESCRIPTION: Print scheme with template names, book print parameters and task status.
 */
@Data
public class GalPrintSchemeVO extends GalPrintScheme implements Serializable, Cloneable {

    List<String>   tmplNameList;

    GalBookPrintVO bookPrintParam;

    String         taskStatus;

    /**
     * Deep copy through Java serialization.
     */
    @Override
    public Object clone() {
        ByteArrayOutputStream       bos  = new ByteArrayOutputStream();
        ObjectOutputStream          oos  = null;
        ObjectInputStream           ois  = null;
        try {
            oos                          = new ObjectOutputStream(bos);
            // The whole object graph, including bookPrintParam and both lists, is written into an
            // in-memory byte buffer.
            oos.writeObject(this);
            ByteArrayInputStream bis     = new ByteArrayInputStream(bos.toByteArray());
            ois                          = new ObjectInputStream(bis);
            // Reading the bytes back builds new objects, so changing the copy's lists or
            // parameters leaves the original untouched; callers must cast the result.
            return                       ois.readObject();
        } catch (Exception e) {
            // Failures, such as a field value that cannot be serialized, are rethrown unchecked.
            throw new RuntimeException(e);
        }
    }
}
