/*
 * Describes one selectable option of a report type: its id, code, name, component type, default
 * value and sort order. Equality and hashing cover seven fields and leave out tenantId, so
 * instances work by content as set members or map keys. clone returns an independent copy through
 * serialization.
 */
package com.soldanix.gal.entity.report;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ReportProjectOption implements Serializable, Cloneable {

    private static final long serialVersionUID = 1736626245870226387L;

    private String optId;
    private String optCode;
    private String optName;
    private String rptType;
    private String compoType;
    private String defCompoValue;
    /** 租户ID **/
    private String tenantId;

    private Integer ordSeq;


    public String getOptId() {
        return optId;
    }

    public void setOptId(String optId) {
        this.optId = optId;
    }

    public Integer getOrdSeq() {
        return ordSeq;
    }

    public void setOrdSeq(Integer ordSeq) {
        this.ordSeq = ordSeq;
    }

    public String getRptType() {
        return rptType;
    }

    public void setRptType(String rptType) {
        this.rptType = rptType;
    }

    public String getOptCode() {
        return optCode;
    }

    public void setOptCode(String optCode) {
        this.optCode = optCode;
    }

    public String getOptName() {
        return optName;
    }

    public void setOptName(String optName) {
        this.optName = optName;
    }

    public String getCompoType() {
        return compoType;
    }

    public void setCompoType(String compoType) {
        this.compoType = compoType;
    }

    public String getDefCompoValue() {
        return defCompoValue;
    }

    public void setDefCompoValue(String defCompoValue) {
        this.defCompoValue = defCompoValue;
    }

    @Override
    public int hashCode() {
        // Folds each of the seven fields that equals compares into a running result, result = 31 *
        // result + field hash, with 0 for a null field. Example: with every field null the result
        // is 31^7, which overflows int and wraps to 1742810335. tenantId is left out, matching
        // equals, so two options that differ only in tenant share a hash.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((compoType == null) ? 0 : compoType.hashCode());
        result = prime * result + ((defCompoValue == null) ? 0 : defCompoValue.hashCode());
        result = prime * result + ((optCode == null) ? 0 : optCode.hashCode());
        result = prime * result + ((optId == null) ? 0 : optId.hashCode());
        result = prime * result + ((optName == null) ? 0 : optName.hashCode());
        result = prime * result + ((ordSeq == null) ? 0 : ordSeq.hashCode());
        result = prime * result + ((rptType == null) ? 0 : rptType.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requiring the exact same class means a subclass instance is never equal to a
        // ReportProjectOption, even with identical fields.
        if (getClass() != obj.getClass())
            return false;
        ReportProjectOption other = (ReportProjectOption) obj;
        // Each field is compared null-safely: two nulls match, a null against a value does not,
        // otherwise String or Integer equals decides.
        if (compoType == null) {
            if (other.compoType != null)
                return false;
        } else if (!compoType.equals(other.compoType))
            return false;
        if (defCompoValue == null) {
            if (other.defCompoValue != null)
                return false;
        } else if (!defCompoValue.equals(other.defCompoValue))
            return false;
        if (optCode == null) {
            if (other.optCode != null)
                return false;
        } else if (!optCode.equals(other.optCode))
            return false;
        if (optId == null) {
            if (other.optId != null)
                return false;
        } else if (!optId.equals(other.optId))
            return false;
        if (optName == null) {
            if (other.optName != null)
                return false;
        } else if (!optName.equals(other.optName))
            return false;
        if (ordSeq == null) {
            if (other.ordSeq != null)
                return false;
        } else if (!ordSeq.equals(other.ordSeq))
            return false;
        if (rptType == null) {
            if (other.rptType != null)
                return false;
        } else if (!rptType.equals(other.rptType))
            return false;
        return true;
    }


    /**
     * Makes a deep copy through an in-memory serialize and deserialize round trip instead of
     * super.clone; failures surface as RuntimeException, and the Object result needs a cast.
     */
    @Override
    public Object clone() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        Object res = null;
        try {
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(this);
            ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bis);
            res = ois.readObject();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return res;
    }


}
