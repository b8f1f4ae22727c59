/*
 * Holds one accounting subject row of table MAD_ACO as a JPA entity, with Lombok @Data generating
 * the getters, setters, equals, hashCode and toString. The fields set by the constructors but not
 * declared here, such as fiscal, agyCode, madCode and parentCode, come from the superclass chain.
 * Assistant items for the subject are collected in acoAcitems through addAcitem and read back by
 * type code through foundAcoAcitemVO. The list fields start empty so callers can add to a freshly
 * built object.
 */
package com.soldanix.mad.entity;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.vo.acitem.MadAcoAcitemVO;
import com.soldanix.pub.common.anno.Desc;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;

/**
 * <p>会计科目实体对象</p>
 */
@Entity
@Table(name = "MAD_ACO")
@Desc(" 会计科目实体对象")
@Data
public class MadAco extends MadCommon implements Serializable {

    /**
     * Keep this value fixed, because changing it makes previously serialized instances fail to
     * deserialize.
     */
    protected static final long serialVersionUID = 8631652767840403813L;
    /**
     *  ACCO_TYPE_CODE 科目类别代码：
     * 1 现金
     * 2 银行/零余额账户
     * 3 零余额单位
     * 4 往来
     * 5 固定资产
     * 其它 普通科目
     */
    public static final int ACCO_TYPE_COMMON = 0;
    /**
     * Each value matches a numbered category in the comment above, and any acoTypeCode outside 1
     * to 5 counts as a common subject, which ACCO_TYPE_COMMON represents as 0.
     */
    public static final int ACCO_TYPE_CASH = 1;
    public static final int ACCO_TYPE_BANK = 2;
    public static final int ACCO_TYPE_ZEROBAL = 3;
    public static final int ACCO_TYPE_CURRENT = 4;
    public static final int ACCO_TYPE_FA = 5;

    /**
     * IS_SUB_RELE_ACITEMS 是否按关联辅助项目列示
     * 1 是
     * 0 （空） 否
     */
    public static final int ASS_TYPE_FALSE = 0;
    /**
     * Null is the string form of "no", in line with the comment that an empty value also means no.
     */
    public static final String ASS_CODE_FALSE = null;
    public static final int ASS_TYPE_TRUE = 1;

    /**
     * ASS_TYPE_ATTR_REL 按科目属性对应辅助显示
     */
    public static final int ASS_TYPE_ATTR_REL = 2;
    @Column(name = "ACA_CODE")
    private String acaCode;
    @Column(name = "ACA_NAME")
    private String acaName;
    @Column(name = "ACB_CODE")
    private String acbCode;
    @Column(name = "ACB_NAME")
    private String acbName;
    @Column(name = "ACC_BAL")
    private Integer accBal;
    @Column(name = "ACE_CODE")
    private String aceCode;
    @Column(name = "ACE_NAME")
    private String aceName;
    /**
     * Holds one of the ACCO_TYPE_* values; being an Integer, it can also be null before it is
     * loaded or set.
     */
    @Column(name = "ACO_TYPE_CODE")
    private Integer acoTypeCode;
    @Column(name = "ACO_TYPE_NAME")
    private String acoTypeName;
    @Column(name = "ACS_CODE")
    private String acsCode;
    @Column(name = "ACS_NAME")
    private String acsName;
    @Column(name = "AGY_TYPE_CODE")
    private String agyTypeCode;
    @Column(name = "COMMENTS")
    private String comments;
    @Column(name = "DEF_CUR_CODE")
    private String defCurCode;
    @Column(name = "EXPIRY_DATE")
    private String expiryDate;
    /**
     * One flag per numbered assistant item slot, from 01 through 32.
     */
    private Integer isAcitem01;
    private Integer isAcitem02;
    private Integer isAcitem03;
    private Integer isAcitem04;
    private Integer isAcitem05;
    private Integer isAcitem06;
    private Integer isAcitem07;
    private Integer isAcitem08;
    private Integer isAcitem09;
    private Integer isAcitem10;
    private Integer isAcitem11;
    private Integer isAcitem12;
    private Integer isAcitem13;
    private Integer isAcitem14;
    private Integer isAcitem15;
    private Integer isAcitem16;
    private Integer isAcitem17;
    private Integer isAcitem18;
    private Integer isAcitem19;
    private Integer isAcitem20;
    private Integer isAcitem21;
    private Integer isAcitem22;
    private Integer isAcitem23;
    private Integer isAcitem24;
    private Integer isAcitem25;
    private Integer isAcitem26;
    private Integer isAcitem27;
    private Integer isAcitem28;
    private Integer isAcitem29;
    private Integer isAcitem30;
    private Integer isAcitem31;
    private Integer isAcitem32;
    private Integer isBudsource;
    private Integer isCurrent;
    @Column(name = "IS_CASHFLOW")
    private Integer isCashflow;
    @Column(name = "IS_CHANGE_NAME")
    private Integer isChangeName;
    @Column(name = "IS_CHG_ACATTR")
    private Integer isChgAcattr;
    private Integer isDepartment;
    private Integer isDeppro;
    private Integer isEmployee;
    private Integer isExpeco;
    private Integer isExpfunc;
    private Integer isExptype;
    private Integer isFatype;
    @Column(name = "IS_FCURR")
    @Desc("是否外币核算")
    private Integer isFcurr;
    private Integer isFundsource;
    private Integer isFundtype;
    private Integer isGovexpeco;
    private Integer isPaytype;
    private Integer isProject;
    private Integer isProtype;
    @Column(name = "IS_QTY")
    private Integer isQty;
    private Integer isSetmode;
    @Column(name = "IS_SHOW_BILL")
    private Integer isShowBill;
    @Column(name = "MAD_CODE10")
    private String madCode10;
    @Column(name = "MAD_ID10")
    private String madId10;
    @Column(name = "MNEM_CODE")
    private String mnemCode;
    @Column(name = "QTY_DEPLS")
    private String qtyDepls;
    @Column(name = "QTY_UOM")
    private String qtyUom;
    @Column(name = "REMARK")
    private String remark;
    @Column(name = "SRC_AGY_CODE")
    private String srcAgyCode;
    @Column(name = "SRC_AGY_NAME")
    private String srcAgyName;
    @Column(name = "MEMO_TYPE_CODE")
    @Desc("备查簿类型代码")
    private String memoTypeCode;
    @Column(name = "MEMO_TYPE_NAME")
    private String memoTypeName;
    @Column(name = "IS_MEMO_ENABLED")
    private Integer isMemoEnabled;
    @Column(name = "IS_ENTUAGTAS")
    private Integer isEntuagtas;
    @Column(name = "bac_aco_code")
    private String bacAcoCode;
    @Column(name = "bac_aco_name")
    private String bacAcoName;
    @Column(name = "IS_BUDCONTROL")
    private Integer isBudcontrol;
    @Column(name = "IS_BAOGANCONTROL")
    private Integer isBaogancontrol;
    @Column(name = "BUSS_DATE")
    private String bussDate;
    @Column(name = "IS_SHOW_BILL_DATE")
    private Integer isShowBillDate;
    /**
     * The field name starts with a capital letter, and Lombok still generates getStdAcoCode and
     * setStdAcoCode for it.
     */
    @Column(name = "STD_ACO_CODE")
    private String StdAcoCode;
    @Column(name = "TENANT_ID")
    private String tenantId;
    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;
    private String defaultCode;
    private String defaultName;
    private String code;
    private String name;
    private Integer counterCnt;
    /**
     * Holds ASS_TYPE_FALSE, ASS_TYPE_TRUE or ASS_TYPE_ATTR_REL, following the IS_SUB_RELE_ACITEMS
     * comment above, and a null value also means "no".
     */
    private Integer isSubReleAcitems;
    private Integer isSubAcoAuxsByAco;
    /**
     * These three lists start empty rather than null, so addAcitem works on a new object, though a
     * setter call can still replace them with null.
     */
    private List<Map<String, Object>> acoAttribute = new ArrayList<Map<String, Object>>();
    private List<MadAcoAcitemVO> acoAcitems = new ArrayList<MadAcoAcitemVO>();
    private List<MadAcoAcitemVO> acoAtomType = new ArrayList<MadAcoAcitemVO>();
    /**
     * Unlike the lists above, children stays null until it is set explicitly.
     */
    private List<MadAco> children;
    private String sign;

    /**
     * JPA needs a no-argument constructor to create instances when loading rows.
     */
    public MadAco() {
    }

    /**
     * 带参构造
     *
     * @param fiscal
     * @param agyCode
     * @param acbCode
     * @param madCode
     * @param parentCode
     */
    public MadAco(Integer fiscal, String agyCode, String acbCode, String madCode, String parentCode) {
        // Each parameterized constructor fills only the listed key fields, leaving the other
        // fields null and the lists empty.
        this.fiscal = fiscal;
        this.agyCode = agyCode;
        this.acbCode = acbCode;
        this.madCode = madCode;
        this.parentCode = parentCode;

    }

    /**
     * 带参构造
     *
     * @param agyCode
     * @param acbCode
     * @param acsCode
     * @param fiscal
     * @param mofDivCode
     */
    public MadAco(String agyCode, String acbCode, String acsCode, Integer fiscal, String mofDivCode) {
        // Several parameters are Strings in different positions across the overloads, so swapping
        // agyCode, acbCode or acsCode still compiles but stores the values in the wrong fields.
        this.fiscal = fiscal;
        this.agyCode = agyCode;
        this.acbCode = acbCode;
        this.acsCode = acsCode;
        this.mofDivCode = mofDivCode;

    }

    /**
     * 带参构造
     *
     * @param fiscal
     * @param agyCode
     * @param acsCode
     */
    public MadAco(Integer fiscal, String agyCode, String acsCode) {
        this.fiscal = fiscal;
        this.agyCode = agyCode;
        this.acsCode = acsCode;

    }

    /**
     * 带参构造
     *
     * @param fiscal
     * @param agyCode
     * @param acbCode
     * @param acsCode
     */
    public MadAco(Integer fiscal, String agyCode, String acbCode, String acsCode) {
        this.fiscal = fiscal;
        this.agyCode = agyCode;
        this.acbCode = acbCode;
        this.acsCode = acsCode;

    }

    /**
     * 增加科目辅助项目
     *
     * @param item
     */
    public void addAcitem(MadAcoAcitemVO item) {
        // Items are appended with no duplicate check, so a repeated type code stays in the list,
        // and foundAcoAcitemVO then returns the earliest entry with that code.
        acoAcitems.add(item);
    }


    /**
     * 从 acoAcitems 中找出指定编码
     *
     * @param acitemTypeCode
     * @return 匹配的辅助项目，没有则返回 null
     */
    public MadAcoAcitemVO foundAcoAcitemVO(String acitemTypeCode) {
        // An empty or null query returns null at once, so even items whose own code is empty are
        // never matched.
        if (acitemTypeCode == null || acitemTypeCode.length() == 0)
            return null;

        // This guard covers a list that a setter has replaced with null, as well as one that is
        // empty.
        if (acoAcitems == null || acoAcitems.size() == 0)
            return null;

        Optional<MadAcoAcitemVO> findFirst = acoAcitems.stream().filter(acoAcitem -> {

            // Items with a null or empty type code are skipped and cannot match any query.
            if (acoAcitem.getAcitemTypeCode() == null || acoAcitem.getAcitemTypeCode().length() == 0)
                return false;

            // The comparison is exact and case-sensitive, so "a" does not match "A".
            if (acitemTypeCode.equals(acoAcitem.getAcitemTypeCode()))
                return true;

            return false;

        }).findFirst();

        // For items with codes "A", "B", "A" and the query "A", findFirst stops at the first item,
        // and no match at all returns null.
        if (findFirst.isPresent())
            return findFirst.get();

        return null;
    }
}
