/*
 * Plain bean for a period record. Each String setter trims surrounding whitespace and keeps null
 * as null, while the Short, Byte and Integer fields are stored exactly as given.
 */
package com.soldanix.gal.test.model;

public class AcbPerd {
    private String perdId;

    private Short fiscal;

    private String agyCode;

    private String acbCode;

    /**
     * A Byte holds values only up to 127.
     */
    private Byte perd;

    private String perdStatus;

    private String closedDate;

    private Integer ver;

    public String getPerdId() {
        return perdId;
    }

    public void setPerdId(String perdId) {
        // Trimming means " P1 " is stored and later returned as "P1".
        this.perdId = perdId == null ? null : perdId.trim();
    }

    public Short getFiscal() {
        return fiscal;
    }

    public void setFiscal(Short fiscal) {
        this.fiscal = fiscal;
    }

    public String getAgyCode() {
        return agyCode;
    }

    public void setAgyCode(String agyCode) {
        this.agyCode = agyCode == null ? null : agyCode.trim();
    }

    public String getAcbCode() {
        return acbCode;
    }

    public void setAcbCode(String acbCode) {
        this.acbCode = acbCode == null ? null : acbCode.trim();
    }

    public Byte getPerd() {
        return perd;
    }

    public void setPerd(Byte perd) {
        this.perd = perd;
    }

    public String getPerdStatus() {
        return perdStatus;
    }

    public void setPerdStatus(String perdStatus) {
        this.perdStatus = perdStatus == null ? null : perdStatus.trim();
    }

    public String getClosedDate() {
        return closedDate;
    }

    public void setClosedDate(String closedDate) {
        // A value made only of spaces becomes an empty string, not null.
        this.closedDate = closedDate == null ? null : closedDate.trim();
    }

    public Integer getVer() {
        return ver;
    }

    public void setVer(Integer ver) {
        this.ver = ver;
    }
}
