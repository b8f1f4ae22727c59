/*
 * Holds one member of an element: its element code, member code, short and full names, parent
 * link, level, leaf flag, a fiscal value, several further codes, and ten extra member-code slots.
 * Most setters return the bean, so values can be set in a chain after construction. equals uses
 * eleCode and madCode, while hashCode uses madCode alone, so beans can serve as hash keys and can
 * also be matched against a bare member-code String. toString builds a display label from madCode
 * and the short or full name. clone makes a full independent copy through Java serialization,
 * whereas copy keeps only three fields.
 */
package com.soldanix.gal.service.report.bean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Objects;

/**
 * 要素数据
 */
public class EleDataBean implements Cloneable, Serializable, Comparable<Object> {
    private static final long serialVersionUID = 7818365855297579870L;
    public static final String DEFAULT_NULL_CODE_VALUE = "*";
    /**
     * 要素代码
     */
    private String eleCode = null;

    private String madId = null;
    /**
     * 要素成员代码
     */
    private String madCode = null;

    /**
     * 要素成员名称
     */
    private String madName = null;

    /**
     * 要素成员名称(全称)
     */
    private String madFName = null;

    /**
     * 上级成员id
     */
    private String parentId = null;
    /**
     * 上级成员代码
     */
    private String parentCode = null;

    /**
     * 层次号
     */
    private int levelNo = 0;

    /**
     * 叶子标志
     */
    private boolean isLeaf = true;

    /**
     * 是否显示成员全称
     */
    private boolean isShowFullName = false;

    private String acaCode = null;

    private String aceCode = null;

    private int accBal = 0;

    private int fiscal = 0;
    /**
     * 核算账户类别
     */
    private String acoTypeCode = null;


    /**
     * Ten extra member-code slots, protected so subclasses can read and write them directly; their
     * setters return void, unlike the chaining setters above, so they cannot sit inside a setter
     * chain.
     */
    protected String madCode01 = null;
    protected String madCode02 = null;
    protected String madCode03 = null;
    protected String madCode04 = null;
    protected String madCode05 = null;
    protected String madCode06 = null;
    protected String madCode07 = null;
    protected String madCode08 = null;
    protected String madCode09 = null;
    protected String madCode10 = null;
    protected int isUnhierch;



    /**
     * Starts with no code, name or parent; levelNo 0, isLeaf true and isShowFullName false come
     * from the field initialisers, and every other field stays null or 0.
     */
    public EleDataBean() {
        this((String) null, (String) null, (String) null);
    }

    /**
     * 构造函数
     *
     * @param madCode 成员代码
     * @param madName 成员名称
     * @param parentCode 上级成员代码
     */
    public EleDataBean(String madCode, String madName, String parentCode) {
        super();
        this.madCode = madCode;
        this.madName = madName;
        this.parentCode = parentCode;
    }

    @Override
    public String toString() {
        // The full name is used only when isShowFullName is set, and it falls back to the short
        // name when blank, so a bean with isShowFullName true and madFName null still shows
        // madName.
        String displayName = isShowFullName ? madFName : madName;
        if (displayName == null || displayName.trim().length() == 0) {
            displayName = madName;
        }

        // Blankness is judged on trimmed text, but untrimmed values are returned; e.g. madCode 101
        // with madName Cash gives "101 Cash", madCode 101 alone gives "101", madName Cash alone
        // gives "Cash", and neither gives an empty string.
        if (madCode == null || madCode.trim().length() == 0) {
            if (null == displayName || displayName.trim().length() == 0) {
                return "";
            } else {
                return displayName;
            }
        } else {
            if (null == displayName || displayName.trim().length() == 0) {
                return madCode;
            } else {
                return madCode + " " + displayName;
            }
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj) {
        // Two beans are equal when eleCode and madCode both match, a null value matching only
        // null. A String matches on madCode alone, and an empty String never
        // matches.
        if (obj instanceof EleDataBean) {
            String otherEle = ((EleDataBean)obj).getEleCode();
            String otherMad = ((EleDataBean)obj).getMadCode();
            return Objects.equals(otherEle, this.getEleCode())
                    && Objects.equals(otherMad, this.getMadCode());
        } else if (obj instanceof String) {
            if (obj == null || "".equals(obj.toString())) {
                return false;
            } else {
                // The String case compares case-sensitively against madCode only and ignores
                // eleCode, so a bean with madCode 101 equals the String "101" whatever element it
                // belongs to.
                return obj.toString().equals(madCode);
            }
        } else {
            return false;
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // Stays consistent with equals because beans that are equal always share a madCode; every
        // bean whose madCode is null or empty hashes to -1, so all such beans land in one hash
        // bucket.
        if (madCode == null || madCode.length() == 0) {
            return -1;
        }
        return madCode.hashCode();
    }

    /**
     * 复制函数
     *
     * @return 复制后对象
     */
    public EleDataBean copy() {
        // Only madCode, madName and parentCode carry over; eleCode, madId, the names' full form,
        // levelNo, the flags, the extra codes and the other fields return to their initial values
        // (isLeaf back to true), so use clone when a complete copy is needed.
        return new EleDataBean(madCode, madName, parentCode);
    }

    /**
     * @return Returns the eleCode.
     */
    public String getEleCode() {
        return eleCode;
    }

    /**
     * @param eleCode The eleCode to set.
     */
    public EleDataBean setEleCode(String eleCode) {
        // Returning this lets callers chain setters after construction, e.g. new EleDataBean(code,
        // name, parent).setEleCode(ele).setLevelNo(2).
        this.eleCode = eleCode;
        return this;
    }

    /**
     * @return Returns the madId.
     */
    public String getMadId() {
        return madId;
    }

    /**
     * @param madId The madId to set.
     */
    public EleDataBean setMadId(String madId) {
        this.madId = madId;
        return this;
    }

    /**
     * @return Returns the madCode.
     */
    public String getMadCode() {
        return madCode;
    }

    /**
     * @param madCode The madCode to set.
     */
    public EleDataBean setMadCode(String madCode) {
        this.madCode = madCode;
        return this;
    }

    /**
     * @return Returns the madName.
     */
    public String getMadName() {
        return madName;
    }

    /**
     * @param madName The madName to set.
     */
    public EleDataBean setMadName(String madName) {
        this.madName = madName;
        return this;
    }

    /**
     * @return Returns the madFName.
     */
    public String getMadFName() {
        return madFName;
    }

    /**
     * @param madFName The madFName to set.
     */
    public EleDataBean setMadFName(String madFName) {
        this.madFName = madFName;
        return this;
    }

    /**
     * @return Returns the parentId.
     */
    public String getParentId() {
        return parentId;
    }

    /**
     * @param parentId The parentId to set.
     */
    public void setParentId(String parentId) {
        // Unlike most setters here, this one returns nothing, so it cannot be placed inside a
        // setter chain.
        this.parentId = parentId;
    }

    /**
     * @return Returns the parentCode.
     */
    public String getParentCode() {
        return parentCode;
    }

    /**
     * @param parentCode The parentCode to set.
     */
    public EleDataBean setParentCode(String parentCode) {
        this.parentCode = parentCode;
        return this;
    }

    /**
     * @return Returns the levelNo.
     */
    public int getLevelNo() {
        return levelNo;
    }

    /**
     * @param levelNo The levelNo to set.
     */
    public EleDataBean setLevelNo(int levelNo) {
        this.levelNo = levelNo;
        return this;
    }

    /**
     * @return Returns the isLeaf.
     */
    public boolean isLeaf() {
        return isLeaf;
    }

    /**
     * @param isLeaf The isLeaf to set.
     */
    public EleDataBean setLeaf(boolean isLeaf) {
        this.isLeaf = isLeaf;
        return this;
    }

    /**
     * @return Returns the isShowFullName.
     */
    public boolean isShowFullName() {
        return isShowFullName;
    }

    /**
     * @param isShowFullName The isShowFullName to set.
     */
    public EleDataBean setShowFullName(boolean isShowFullName) {
        this.isShowFullName = isShowFullName;
        return this;
    }

    public String getAcaCode() {
        return acaCode;
    }

    public EleDataBean setAcaCode(String acaCode) {
        this.acaCode = acaCode;
        return this;
    }

    public String getAceCode() {
        return aceCode;
    }

    public EleDataBean setAceCode(String aceCode) {
        this.aceCode = aceCode;
        return this;
    }

    public int getAccBal() {
        return accBal;
    }

    public EleDataBean setAccBal(int accBal) {
        this.accBal = accBal;
        return this;
    }

    public int getFiscal() {
        return fiscal;
    }

    public EleDataBean setFiscal(int fiscal) {
        this.fiscal = fiscal;
        return this;
    }

    public String getAcoTypeCode() {
        return acoTypeCode;
    }

    public EleDataBean setAcoTypeCode(String acoTypeCode) {
        this.acoTypeCode = acoTypeCode;
        return this;
    }

    /**
     * Writes the bean to an in-memory byte stream and reads it back, which yields a copy of every
     * non-transient field, including the ten extra codes; it does not call super.clone, so the
     * result does not depend on Cloneable, and any stream or class failure comes back wrapped in a
     * RuntimeException.
     */
    public Object clone() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(bos);
            oos.writeObject(this);
            ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bis);
            return ois.readObject();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Every comparison returns 0 whatever the argument, so all beans rank equal and a stable sort
     * such as Collections.sort leaves the input order unchanged.
     */
    @Override
    public int compareTo(Object o) {
        return 0;
    }

    public String getMadCode01() {
        return madCode01;
    }

    public String getMadCode02() {
        return madCode02;
    }

    public String getMadCode03() {
        return madCode03;
    }

    public String getMadCode04() {
        return madCode04;
    }

    public String getMadCode05() {
        return madCode05;
    }

    public String getMadCode06() {
        return madCode06;
    }

    public String getMadCode07() {
        return madCode07;
    }

    public String getMadCode08() {
        return madCode08;
    }

    public String getMadCode09() {
        return madCode09;
    }

    public String getMadCode10() {
        return madCode10;
    }

    public int getIsUnhierch() {
        return isUnhierch;
    }

    public void setMadCode01(final String madCode01) {
        this.madCode01 = madCode01;
    }

    public void setMadCode02(final String madCode02) {
        this.madCode02 = madCode02;
    }

    public void setMadCode03(final String madCode03) {
        this.madCode03 = madCode03;
    }

    public void setMadCode04(final String madCode04) {
        this.madCode04 = madCode04;
    }

    public void setMadCode05(final String madCode05) {
        this.madCode05 = madCode05;
    }

    public void setMadCode06(final String madCode06) {
        this.madCode06 = madCode06;
    }

    public void setMadCode07(final String madCode07) {
        this.madCode07 = madCode07;
    }

    public void setMadCode08(final String madCode08) {
        this.madCode08 = madCode08;
    }

    public void setMadCode09(final String madCode09) {
        this.madCode09 = madCode09;
    }

    public void setMadCode10(final String madCode10) {
        this.madCode10 = madCode10;
    }

    public void setIsUnhierch(final int isUnhierch) {
        this.isUnhierch = isUnhierch;
    }
}
