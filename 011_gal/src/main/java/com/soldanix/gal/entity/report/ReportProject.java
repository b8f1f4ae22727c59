/*
 * Stores a saved report query project: its identifiers, owner and scope, usage counters and a
 * free-form content value. The content can be read and written either as an object or as UTF-8
 * bytes, and the byte form turns it into text. clone makes a deep copy by passing the whole object
 * through Java serialization.
 */
package com.soldanix.gal.entity.report;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class ReportProject implements Serializable, Cloneable {

    private static final long serialVersionUID = 378164154457136319L;
    protected String prjGuid;
    protected String parentPrjGuid;

    protected String srcPrjGuid;
    protected String rgCode;
    protected String rptType;
    protected String userId;
    protected Integer setYear;
    protected String agencyCode;
    protected String acctCode;
    protected String prjCode;
    protected String prjName;
    protected String prjScope;
    protected Integer useCount;
    protected Integer qryCount;
    /**
     * Held as Object; after setPrjContentByte it is a String, and clone needs whatever is stored
     * here to be serializable.
     */
    protected Object prjContent;
    /** 租户ID **/
    private String tenantId;

    public String getPrjGuid() {
        return prjGuid;
    }

    public void setPrjGuid(String prjGuid) {
        this.prjGuid = prjGuid;
    }

    public String getParentPrjGuid() {
        return parentPrjGuid;
    }

    public void setParentPrjGuid(String parentPrjGuid) {
        this.parentPrjGuid = parentPrjGuid;
    }

    public String getSrcPrjGuid() {
        return srcPrjGuid;
    }

    public void setSrcPrjGuid(String srcPrjGuid) {
        this.srcPrjGuid = srcPrjGuid;
    }

    public String getRgCode() {
        return rgCode;
    }

    public void setRgCode(String rgCode) {
        this.rgCode = rgCode;
    }

    public String getRptType() {
        return rptType;
    }

    public void setRptType(String rptType) {
        this.rptType = rptType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Integer getSetYear() {
        return setYear;
    }

    public void setSetYear(Integer setYear) {
        this.setYear = setYear;
    }

    public String getAgencyCode() {
        return agencyCode;
    }

    public void setAgencyCode(String agencyCode) {
        this.agencyCode = agencyCode;
    }

    public String getAcctCode() {
        return acctCode;
    }

    public void setAcctCode(String acctCode) {
        this.acctCode = acctCode;
    }

    public String getPrjCode() {
        return prjCode;
    }

    public void setPrjCode(String prjCode) {
        this.prjCode = prjCode;
    }

    public String getPrjName() {
        return prjName;
    }

    public void setPrjName(String prjName) {
        this.prjName = prjName;
    }

    public String getPrjScope() {
        return prjScope;
    }

    public void setPrjScope(String prjScope) {
        this.prjScope = prjScope;
    }

    public Integer getUseCount() {
        return useCount;
    }

    public void setUseCount(Integer useCount) {
        this.useCount = useCount;
    }

    public Integer getQryCount() {
        return qryCount;
    }

    public void setQryCount(Integer qryCount) {
        this.qryCount = qryCount;
    }

    public Object getPrjContent() {
        return prjContent;
    }

    public void setPrjContent(Object prjContent) {
        this.prjContent = prjContent;
    }

    /**
     * Returns the UTF-8 bytes of prjContent.toString() typed as Object, or null when there is no
     * content. Example: content "ab" gives a two-byte array. UTF-8 is a charset every JVM must
     * support, so the empty catch is not reached in practice.
     */
    public Object getPrjContentByte() {
        if (prjContent != null) {
            try {
                return prjContent.toString().getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
        }
        return prjContent;
    }

    /**
     * Decodes the bytes as UTF-8 and stores the resulting String, so a round trip through
     * getPrjContentByte turns any content into its toString text. A null array clears the content.
     */
    public void setPrjContentByte(byte[] prjContentByte) {
        if (prjContentByte != null) {
            try {
                this.prjContent = new String(prjContentByte, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
        } else {
            this.prjContent = null;
        }
    }

    /**
     * Copies by serializing this object to an in-memory buffer and reading it back, so every
     * nested field is duplicated rather than shared; super.clone is not used. Any failure, such as
     * non-serializable content, is rethrown as an unchecked RuntimeException. Callers must cast
     * the Object result.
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
