/*
 * Maps one row of the gal_pac_predata table onto a JPA entity that extends GalVO. Each row carries
 * a String key, voucher references, four groups of BigDecimal amounts, many code and name pairs,
 * and a few audit columns. Because @Id sits on a field, the persistence provider reads and writes
 * the fields directly. Application code uses the plain getters and setters, none of which check or
 * convert values. Six accessors override GalVO, so code holding a GalVO reference reaches this
 * class's agyCode, acbCode and mofDivCode, and equals, hashCode and toString read every mapped
 * field through its getter.
 */
package com.soldanix.gal.bean.pac;

import com.soldanix.gal.vo.GalVO;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Entity bound to gal_pac_predata. No constructor is declared, and every field is a wrapper or
 * reference type. A new instance therefore starts with all columns null, and a NULL column loads
 * back as null rather than as zero or an empty string. Implementing Serializable lets instances be
 * written with Java serialization as well as handled by JPA. Every non-static field is a String,
 * Integer or BigDecimal, and each of those types is itself serializable.
 */
@Entity
@Table(name = "gal_pac_predata")
public class GalPacPredataDO extends GalVO implements Serializable {
	/**
	 * Fixed stream version for Java serialization. While it stays unchanged, a stream written by a
	 * build of this class with fewer fields still deserializes, and the fields missing from the
	 * stream are left null. Changing it makes reading older streams fail with
	 * InvalidClassException. Being static, it is not a persistent attribute and takes no part in
	 * equals, hashCode or toString.
	 */
	private static final long serialVersionUID = -5766323034433390334L;

    
    @Id
    @Column(name = "data_id")
    private String dataId;
    
    /**
     * Integer column fiscal, boxed so that a NULL column round-trips as null. It is the first
     * value equals compares and the first folded into hashCode, ahead of the primary key.
     */
    @Column(name = "fiscal")
    private Integer fiscal;

    /**
     * Text column pac_type_id, stored and compared as an opaque String. String.equals is exact and
     * case-sensitive, so "A1" and "a1 " are different values to equals and hashCode.
     */
    @Column(name = "pac_type_id")
    private String pacTypeId;

    /**
     * Integer column data_status. No range or allowed-value check exists here, so any int or null
     * passed to the setter is persisted as given. It is the second field equals checks.
     */
    @Column(name = "data_status")
    private Integer dataStatus;

    /**
     * Integer column prepare_cost_mills, so it holds at most 2147483647. A long narrowed with a
     * cast before reaching the setter wraps silently instead of failing: (int) 2147483648L becomes
     * -2147483648.
     */
    @Column(name = "prepare_cost_mills")
    private Integer prepareCostMills;

    /**
     * Modification time kept as a String rather than a date type. It is persisted exactly as set,
     * and equals compares it character by character, so two texts naming the same instant in
     * different formats count as different.
     */
    @Column(name = "vou_modified_time")
    private String vouModifiedTime;

    /**
     * Also held as text. Sorting these values as strings matches time order only when every value
     * uses one fixed-width format, and nothing in this class enforces a format.
     */
    @Column(name = "pac_type_modified_time")
    private String pacTypeModifiedTime;

    /**
     * Integer column perd, the fourth of the eight Integer fields that equals and hashCode handle
     * before any String or BigDecimal field.
     */
    @Column(name = "perd")
    private Integer perd;

    /**
     * Overrides GalVO's getter, so a call through a GalVO reference returns the agyCode field
     * declared just below. Member order inside a class body does not matter, so the method sees
     * the later field. equals, hashCode and toString also read agy_code through this method.
     */
    @Override
	public String getAgyCode() {
		return agyCode;
	}

    /**
     * Column agy_code. equals reads it via getAgyCode rather than the field, so a subclass
     * overriding that getter would change what equality compares for this column.
     */
    @Column(name = "agy_code")
    private String agyCode;
  
    /**
     * Column acb_code, reached through accessors that override GalVO in the same way as agyCode.
     * equals compares it directly after agyCode.
     */
    @Column(name = "acb_code")
    private String acbCode;
   
    /**
     * Integer column data_seq. Nothing here keeps it unique or gap-free, so duplicate or missing
     * numbers are stored exactly as set.
     */
    @Column(name = "data_seq")
    private Integer dataSeq;
    
    /**
     * vou_kind starts four voucher text columns: vou_kind, vou_type_code, vou_no and vou_id. All
     * are Strings, so a numeric-looking value keeps its written form: a vouNo of "007" stays "007"
     * and is unequal to "7".
     */
    @Column(name = "vou_kind")
    private String vouKind;
    
    /**
     * vou_type_code is a code column with no matching name column in this entity, unlike aco_code
     * or cur_code, which each have a stored name beside them.
     */
    @Column(name = "vou_type_code")
    private String vouTypeCode;
    
    /**
     * vou_no is text, so any ordering of rows by it is lexical: "10" sorts before "9".
     */
    @Column(name = "vou_no")
    private String vouNo;
    
    /**
     * vou_id is a separate String column from vou_no. Setting one leaves the other unchanged, and
     * equals compares both.
     */
    @Column(name = "vou_id")
    private String vouId;
    
    /**
     * detail_id and aux_id are String columns whose Integer ordering columns, detail_seq and
     * aux_seq, are declared below. equals checks the seq values early, with the other Integer
     * fields, and the id values later, in declaration order.
     */
    @Column(name = "detail_id")
    private String detailId;
    
    /**
     * aux_id is independent of detail_id in this class; nothing checks that an aux_id belongs to
     * the detail_id stored beside it.
     */
    @Column(name = "aux_id")
    private String auxId;
    
    /**
     * Integer columns detail_seq and aux_seq. As with every Integer field here, assigning a null
     * getter result to an int throws NullPointerException during unboxing.
     */
    @Column(name = "detail_seq")
    private Integer detailSeq;
    
    /**
     * aux_seq is the seventh Integer field in equals order, right before dr_cr.
     */
    @Column(name = "aux_seq")
    private Integer auxSeq;
    
    /**
     * Text columns aca_code and ace_code, mapped one to one with no lookup or validation.
     */
    @Column(name = "aca_code")
    private String acaCode;
    
    /**
     * ace_code, like aca_code, is a lone code without a stored name column.
     */
    @Column(name = "ace_code")
    private String aceCode;
    
    /**
     * Integer column dr_cr, the last of the Integer fields compared at the start of equals. No
     * check restricts it to particular values.
     */
    @Column(name = "dr_cr")
    private Integer drCr;
    
    /**
     * aco_code and aco_name are separate columns: the name is stored next to the code, not looked
     * up from it. A setter call on one never changes the other.
     */
    @Column(name = "aco_code")
    private String acoCode;
    
    /**
     * aco_name is compared separately from aco_code in equals, so two rows with the same code but
     * different stored names are unequal.
     */
    @Column(name = "aco_name")
    private String acoName;
    
    /**
     * cur_code and cur_name follow the same layout of a code plus a stored name as aco_code and
     * aco_name.
     */
    @Column(name = "cur_code")
    private String curCode;
    
    /**
     * cur_name is the stored name kept next to cur_code; it is not filled from cur_code anywhere
     * in this class.
     */
    @Column(name = "cur_name")
    private String curName;
    
    /**
     * BigDecimal column stad_amt. BigDecimal.equals compares scale as well as value, so an
     * instance holding 1.0 and one holding 1.00 are unequal under this class's equals, even though
     * compareTo would return 0.
     */
    @Column(name = "stad_amt")
    private BigDecimal stadAmt;
    
    /**
     * BigDecimal column cur_amt, mapped independently of stadAmt; no code here converts one into
     * the other or derives one from the other.
     */
    @Column(name = "cur_amt")
    private BigDecimal curAmt;
    
    /**
     * vou_summary and detail_summary hold free text of unchecked length, and toString prints both
     * in full.
     */
    @Column(name = "vou_summary")
    private String vouSummary;
    
    /**
     * detail_summary is compared right after vou_summary, so an edit to either summary makes
     * otherwise identical rows unequal.
     */
    @Column(name = "detail_summary")
    private String detailSummary;
    
    /**
     * First column of the beg group, which holds begDrAmt, begCrAmt and begBalAmt, then three
     * begCur amounts, then the String begBalSign. The crt, total and end groups below repeat this
     * seven-column layout. No method here computes a bal from dr and cr or a sign from a bal; each
     * column holds exactly what was set.
     */
    @Column(name = "beg_dr_amt")
    private BigDecimal begDrAmt;
    
    @Column(name = "beg_cr_amt")
    private BigDecimal begCrAmt;
    
    /**
     * beg_bal_amt is stored, not calculated, so it can disagree with beg_dr_amt and beg_cr_amt
     * when callers set them separately.
     */
    @Column(name = "beg_bal_amt")
    private BigDecimal begBalAmt;
    
    /**
     * The begCur amounts map to beg_cur_* columns, parallel to the three non-cur amounts above,
     * and are kept as separate values.
     */
    @Column(name = "beg_cur_dr_amt")
    private BigDecimal begCurDrAmt;
    
    /**
     * beg_cur_cr_amt sits between beg_cur_dr_amt and beg_cur_bal_amt in the cur half of the beg
     * group, matching the dr, cr, bal order of the first half.
     */
    @Column(name = "beg_cur_cr_amt")
    private BigDecimal begCurCrAmt;
    
    @Column(name = "beg_cur_bal_amt")
    private BigDecimal begCurBalAmt;
    
    /**
     * The sign is held as a String column apart from begBalAmt, and equals compares amount and
     * sign separately. The same amount with different sign text makes a different row.
     */
    @Column(name = "beg_bal_sign")
    private String begBalSign;
    
    /**
     * Start of the crt group, with the same layout as beg, mapped to crt_* columns.
     */
    @Column(name = "crt_dr_amt")
    private BigDecimal crtDrAmt;
    
    @Column(name = "crt_cr_amt")
    private BigDecimal crtCrAmt;
    
    /**
     * crt_bal_amt, like beg_bal_amt, is stored as given rather than derived from crt_dr_amt and
     * crt_cr_amt.
     */
    @Column(name = "crt_bal_amt")
    private BigDecimal crtBalAmt;
    
    @Column(name = "crt_cur_dr_amt")
    private BigDecimal crtCurDrAmt;
    
    @Column(name = "crt_cur_cr_amt")
    private BigDecimal crtCurCrAmt;
    
    @Column(name = "crt_cur_bal_amt")
    private BigDecimal crtCurBalAmt;
    
    /**
     * crt_bal_sign is the String sign that closes the crt group.
     */
    @Column(name = "crt_bal_sign")
    private String crtBalSign;
    
    /**
     * Start of the total group, mapped to total_* columns. It is not summed from the beg or crt
     * groups anywhere in this class; callers supply every value.
     */
    @Column(name = "total_dr_amt")
    private BigDecimal totalDrAmt;
    
    @Column(name = "total_cr_amt")
    private BigDecimal totalCrAmt;
    
    /**
     * total_bal_amt is stored rather than computed from the total dr and cr columns.
     */
    @Column(name = "total_bal_amt")
    private BigDecimal totalBalAmt;
    
    @Column(name = "total_cur_dr_amt")
    private BigDecimal totalCurDrAmt;
    
    @Column(name = "total_cur_cr_amt")
    private BigDecimal totalCurCrAmt;
    
    @Column(name = "total_cur_bal_amt")
    private BigDecimal totalCurBalAmt;
    
    /**
     * total_bal_sign closes the total group.
     */
    @Column(name = "total_bal_sign")
    private String totalBalSign;
    
    /**
     * Start of the end group, the last of the four, mapped to end_* columns.
     */
    @Column(name = "end_dr_amt")
    private BigDecimal endDrAmt;
    
    @Column(name = "end_cr_amt")
    private BigDecimal endCrAmt;
    
    /**
     * end_bal_amt is stored as given; nothing here checks it against the beg and crt amounts.
     */
    @Column(name = "end_bal_amt")
    private BigDecimal endBalAmt;
    
    @Column(name = "end_cur_dr_amt")
    private BigDecimal endCurDrAmt;
    
    @Column(name = "end_cur_cr_amt")
    private BigDecimal endCurCrAmt;
    
    /**
     * end_cur_bal_amt is the last BigDecimal field. All 26 BigDecimal fields accept null and are
     * never rescaled or rounded by this class.
     */
    @Column(name = "end_cur_bal_amt")
    private BigDecimal endCurBalAmt;
    
    /**
     * end_bal_sign ends the amount fields; every field declared after it is a String.
     */
    @Column(name = "end_bal_sign")
    private String endBalSign;
    
    /**
     * First of 17 code and name pairs, expfunc through chargeitem, each mapped to *_code and
     * *_name columns. The two values of a pair are independent: the name is stored, not derived
     * from the code.
     */
    @Column(name = "expfunc_code")
    private String expfuncCode;
    
    @Column(name = "expfunc_name")
    private String expfuncName;
    
    /**
     * govexpeco and expeco are separate pairs with separate columns, so setting one pair does not
     * touch the other.
     */
    @Column(name = "govexpeco_code")
    private String govexpecoCode;
    
    @Column(name = "govexpeco_name")
    private String govexpecoName;
    
    /**
     * The expeco pair is compared and hashed after the govexpeco pair, following declaration
     * order.
     */
    @Column(name = "expeco_code")
    private String expecoCode;
    
    @Column(name = "expeco_name")
    private String expecoName;
    
    /**
     * deppro pair. deppro_code and project_code are separate columns, and no link between them is
     * kept here.
     */
    @Column(name = "deppro_code")
    private String depproCode;
    
    @Column(name = "deppro_name")
    private String depproName;
    
    /**
     * project and protype pairs, mapped to project_* and protype_* columns.
     */
    @Column(name = "project_code")
    private String projectCode;
    
    @Column(name = "project_name")
    private String projectName;
    
    @Column(name = "protype_code")
    private String protypeCode;
    
    @Column(name = "protype_name")
    private String protypeName;
    
    /**
     * fundtype, budsource and fundsource pairs, each a plain pair of Strings holding a code and a
     * name.
     */
    @Column(name = "fundtype_code")
    private String fundtypeCode;
    
    @Column(name = "fundtype_name")
    private String fundtypeName;
    
    /**
     * budsource and fundsource are distinct pairs; setting one leaves the other unchanged.
     */
    @Column(name = "budsource_code")
    private String budsourceCode;
    
    @Column(name = "budsource_name")
    private String budsourceName;
    
    @Column(name = "fundsource_code")
    private String fundsourceCode;
    
    @Column(name = "fundsource_name")
    private String fundsourceName;
    
    /**
     * paytype, exptype and setmode pairs, stored without any lookup.
     */
    @Column(name = "paytype_code")
    private String paytypeCode;
    
    @Column(name = "paytype_name")
    private String paytypeName;
    
    @Column(name = "exptype_code")
    private String exptypeCode;
    
    @Column(name = "exptype_name")
    private String exptypeName;
    
    @Column(name = "setmode_code")
    private String setmodeCode;
    
    @Column(name = "setmode_name")
    private String setmodeName;
    
    /**
     * current, department and employee pairs. employee_name holds a person's name as text, and
     * toString includes it.
     */
    @Column(name = "current_code")
    private String currentCode;
    
    @Column(name = "current_name")
    private String currentName;
    
    /**
     * The department pair is stored as given; nothing relates it to the employee pair below.
     */
    @Column(name = "department_code")
    private String departmentCode;
    
    @Column(name = "department_name")
    private String departmentName;
    
    @Column(name = "employee_code")
    private String employeeCode;
    
    @Column(name = "employee_name")
    private String employeeName;
    
    /**
     * fatype and chargeitem pairs close the named pairs before the numbered ones.
     */
    @Column(name = "fatype_code")
    private String fatypeCode;
    
    @Column(name = "fatype_name")
    private String fatypeName;
    
    @Column(name = "chargeitem_code")
    private String chargeitemCode;
    
    @Column(name = "chargeitem_name")
    private String chargeitemName;
    
    /**
     * First of 32 numbered pairs, acitem01 through acitem32, mapped to acitemNN_code and
     * acitemNN_name. The number is zero-padded to two digits in both field and column names, for
     * example acitem05_code. No code here gives any pair a fixed meaning; each is stored as set.
     */
    @Column(name = "acitem01_code")
    private String acitem01Code;
    
    @Column(name = "acitem01_name")
    private String acitem01Name;
    
    @Column(name = "acitem02_code")
    private String acitem02Code;
    
    @Column(name = "acitem02_name")
    private String acitem02Name;
    
    @Column(name = "acitem03_code")
    private String acitem03Code;
    
    @Column(name = "acitem03_name")
    private String acitem03Name;
    
    @Column(name = "acitem04_code")
    private String acitem04Code;
    
    @Column(name = "acitem04_name")
    private String acitem04Name;
    
    @Column(name = "acitem05_code")
    private String acitem05Code;
    
    @Column(name = "acitem05_name")
    private String acitem05Name;
    
    @Column(name = "acitem06_code")
    private String acitem06Code;
    
    @Column(name = "acitem06_name")
    private String acitem06Name;
    
    @Column(name = "acitem07_code")
    private String acitem07Code;
    
    @Column(name = "acitem07_name")
    private String acitem07Name;
    
    @Column(name = "acitem08_code")
    private String acitem08Code;
    
    @Column(name = "acitem08_name")
    private String acitem08Name;
    
    @Column(name = "acitem09_code")
    private String acitem09Code;
    
    @Column(name = "acitem09_name")
    private String acitem09Name;
    
    @Column(name = "acitem10_code")
    private String acitem10Code;
    
    @Column(name = "acitem10_name")
    private String acitem10Name;
    
    @Column(name = "acitem11_code")
    private String acitem11Code;
    
    @Column(name = "acitem11_name")
    private String acitem11Name;
    
    @Column(name = "acitem12_code")
    private String acitem12Code;
    
    @Column(name = "acitem12_name")
    private String acitem12Name;
    
    @Column(name = "acitem13_code")
    private String acitem13Code;
    
    @Column(name = "acitem13_name")
    private String acitem13Name;
    
    @Column(name = "acitem14_code")
    private String acitem14Code;
    
    @Column(name = "acitem14_name")
    private String acitem14Name;
    
    @Column(name = "acitem15_code")
    private String acitem15Code;
    
    @Column(name = "acitem15_name")
    private String acitem15Name;
    
    @Column(name = "acitem16_code")
    private String acitem16Code;
    
    @Column(name = "acitem16_name")
    private String acitem16Name;
    
    @Column(name = "acitem17_code")
    private String acitem17Code;
    
    @Column(name = "acitem17_name")
    private String acitem17Name;
    
    @Column(name = "acitem18_code")
    private String acitem18Code;
    
    @Column(name = "acitem18_name")
    private String acitem18Name;
    
    @Column(name = "acitem19_code")
    private String acitem19Code;
    
    @Column(name = "acitem19_name")
    private String acitem19Name;
    
    @Column(name = "acitem20_code")
    private String acitem20Code;
    
    @Column(name = "acitem20_name")
    private String acitem20Name;
    
    @Column(name = "acitem21_code")
    private String acitem21Code;
    
    @Column(name = "acitem21_name")
    private String acitem21Name;
    
    @Column(name = "acitem22_code")
    private String acitem22Code;
    
    @Column(name = "acitem22_name")
    private String acitem22Name;
    
    @Column(name = "acitem23_code")
    private String acitem23Code;
    
    @Column(name = "acitem23_name")
    private String acitem23Name;
    
    @Column(name = "acitem24_code")
    private String acitem24Code;
    
    @Column(name = "acitem24_name")
    private String acitem24Name;
    
    @Column(name = "acitem25_code")
    private String acitem25Code;
    
    @Column(name = "acitem25_name")
    private String acitem25Name;
    
    @Column(name = "acitem26_code")
    private String acitem26Code;
    
    @Column(name = "acitem26_name")
    private String acitem26Name;
    
    @Column(name = "acitem27_code")
    private String acitem27Code;
    
    @Column(name = "acitem27_name")
    private String acitem27Name;
    
    @Column(name = "acitem28_code")
    private String acitem28Code;
    
    @Column(name = "acitem28_name")
    private String acitem28Name;
    
    @Column(name = "acitem29_code")
    private String acitem29Code;
    
    @Column(name = "acitem29_name")
    private String acitem29Name;
    
    @Column(name = "acitem30_code")
    private String acitem30Code;
    
    @Column(name = "acitem30_name")
    private String acitem30Name;
    
    @Column(name = "acitem31_code")
    private String acitem31Code;
    
    @Column(name = "acitem31_name")
    private String acitem31Name;
    
    @Column(name = "acitem32_code")
    private String acitem32Code;
    
    /**
     * acitem32_name is the last numbered column. Pairs left unset stay null, and toString prints
     * each of them as null.
     */
    @Column(name = "acitem32_name")
    private String acitem32Name;
    
    /**
     * Audit columns creator, creator_name and created_time. No JPA lifecycle callback is declared
     * in this class, so none of them is filled automatically; they hold whatever the caller sets.
     */
    @Column(name = "creator")
    private String creator;
    
    @Column(name = "creator_name")
    private String creatorName;
    
    /**
     * The creation time is text like the other time fields, and it takes part in equals. Two rows
     * with identical data but different created_time values are unequal.
     */
    @Column(name = "created_time")
    private String createdTime;
    
    /**
     * Column mof_div_code, reached through accessors that override GalVO. It is the last field
     * compared in equals and the last added into hashCode.
     */
    @Column(name = "mof_div_code")
    private String mofDivCode;

	/**
	 * Returns the key as stored. equals does not use the key alone, so two instances with the same
	 * dataId but any other differing column are unequal, for example a managed copy and a detached
	 * copy edited afterwards.
	 */
	public String getDataId() {
		return dataId;
	}

	/**
	 * Returns the boxed value, possibly null. Assigning it to an int unboxes it and throws
	 * NullPointerException when fiscal is null.
	 */
	public Integer getFiscal() {
		return fiscal;
	}

	public String getPacTypeId() {
		return pacTypeId;
	}

	/**
	 * Returns the raw status. No mapping to named states exists in this class, so callers compare
	 * the Integer themselves, using equals rather than == for boxed values.
	 */
	public Integer getDataStatus() {
		return dataStatus;
	}

	public Integer getPrepareCostMills() {
		return prepareCostMills;
	}

	/**
	 * Returns the raw text; parsing it into a time type is left to callers and fails on any format
	 * they do not expect.
	 */
	public String getVouModifiedTime() {
		return vouModifiedTime;
	}

	public String getPacTypeModifiedTime() {
		return pacTypeModifiedTime;
	}

	public Integer getPerd() {
		return perd;
	}

	/**
	 * Overrides GalVO, so polymorphic calls return this class's acbCode. equals, hashCode and
	 * toString also read the value through this method.
	 */
	@Override
	public String getAcbCode() {
		return acbCode;
	}

	/**
	 * Returns the sequence as stored. The class does not implement Comparable, so no ordering of
	 * instances by this value is defined here.
	 */
	public Integer getDataSeq() {
		return dataSeq;
	}

	public String getVouKind() {
		return vouKind;
	}

	public String getVouTypeCode() {
		return vouTypeCode;
	}

	public String getVouNo() {
		return vouNo;
	}

	public String getVouId() {
		return vouId;
	}

	public String getDetailId() {
		return detailId;
	}

	public String getAuxId() {
		return auxId;
	}

	public Integer getDetailSeq() {
		return detailSeq;
	}

	public Integer getAuxSeq() {
		return auxSeq;
	}

	public String getAcaCode() {
		return acaCode;
	}

	public String getAceCode() {
		return aceCode;
	}

	/**
	 * Returns the raw dr_cr value; callers that branch on it must handle null as well as any int
	 * value that was stored.
	 */
	public Integer getDrCr() {
		return drCr;
	}

	public String getAcoCode() {
		return acoCode;
	}

	public String getAcoName() {
		return acoName;
	}

	/**
	 * Returns cur_code as plain text, with no lookup or check applied.
	 */
	public String getCurCode() {
		return curCode;
	}

	public String getCurName() {
		return curName;
	}

	/**
	 * Returns the stored BigDecimal itself. BigDecimal is immutable, so callers cannot change the
	 * entity through it; a computed amount takes effect only after it is passed back through
	 * setStadAmt.
	 */
	public BigDecimal getStadAmt() {
		return stadAmt;
	}

	/**
	 * Returns cur_amt independently of stad_amt; within this class, reading one tells nothing
	 * about the other.
	 */
	public BigDecimal getCurAmt() {
		return curAmt;
	}

	public String getVouSummary() {
		return vouSummary;
	}

	public String getDetailSummary() {
		return detailSummary;
	}

	/**
	 * Amount getters return null for unset columns rather than zero. BigDecimal.add throws
	 * NullPointerException on a null argument, so sums over these values need a null check first.
	 */
	public BigDecimal getBegDrAmt() {
		return begDrAmt;
	}

	public BigDecimal getBegCrAmt() {
		return begCrAmt;
	}

	public BigDecimal getBegBalAmt() {
		return begBalAmt;
	}

	public BigDecimal getBegCurDrAmt() {
		return begCurDrAmt;
	}

	public BigDecimal getBegCurCrAmt() {
		return begCurCrAmt;
	}

	public BigDecimal getBegCurBalAmt() {
		return begCurBalAmt;
	}

	/**
	 * Returns the sign text exactly as stored. Nothing here limits it to particular values or
	 * keeps it in step with the amounts.
	 */
	public String getBegBalSign() {
		return begBalSign;
	}

	public BigDecimal getCrtDrAmt() {
		return crtDrAmt;
	}

	public BigDecimal getCrtCrAmt() {
		return crtCrAmt;
	}

	public BigDecimal getCrtBalAmt() {
		return crtBalAmt;
	}

	public BigDecimal getCrtCurDrAmt() {
		return crtCurDrAmt;
	}

	public BigDecimal getCrtCurCrAmt() {
		return crtCurCrAmt;
	}

	public BigDecimal getCrtCurBalAmt() {
		return crtCurBalAmt;
	}

	public String getCrtBalSign() {
		return crtBalSign;
	}

	/**
	 * The total getters return stored values; they do not add up the beg and crt getters.
	 */
	public BigDecimal getTotalDrAmt() {
		return totalDrAmt;
	}

	public BigDecimal getTotalCrAmt() {
		return totalCrAmt;
	}

	public BigDecimal getTotalBalAmt() {
		return totalBalAmt;
	}

	public BigDecimal getTotalCurDrAmt() {
		return totalCurDrAmt;
	}

	public BigDecimal getTotalCurCrAmt() {
		return totalCurCrAmt;
	}

	public BigDecimal getTotalCurBalAmt() {
		return totalCurBalAmt;
	}

	public String getTotalBalSign() {
		return totalBalSign;
	}

	public BigDecimal getEndDrAmt() {
		return endDrAmt;
	}

	public BigDecimal getEndCrAmt() {
		return endCrAmt;
	}

	public BigDecimal getEndBalAmt() {
		return endBalAmt;
	}

	public BigDecimal getEndCurDrAmt() {
		return endCurDrAmt;
	}

	public BigDecimal getEndCurCrAmt() {
		return endCurCrAmt;
	}

	public BigDecimal getEndCurBalAmt() {
		return endCurBalAmt;
	}

	public String getEndBalSign() {
		return endBalSign;
	}

	/**
	 * Code and name getters return what was set or loaded; none of them derives a name from a
	 * code.
	 */
	public String getExpfuncCode() {
		return expfuncCode;
	}

	public String getExpfuncName() {
		return expfuncName;
	}

	public String getGovexpecoCode() {
		return govexpecoCode;
	}

	public String getGovexpecoName() {
		return govexpecoName;
	}

	public String getExpecoCode() {
		return expecoCode;
	}

	public String getExpecoName() {
		return expecoName;
	}

	public String getDepproCode() {
		return depproCode;
	}

	public String getDepproName() {
		return depproName;
	}

	public String getProjectCode() {
		return projectCode;
	}

	public String getProjectName() {
		return projectName;
	}

	public String getProtypeCode() {
		return protypeCode;
	}

	public String getProtypeName() {
		return protypeName;
	}

	public String getFundtypeCode() {
		return fundtypeCode;
	}

	public String getFundtypeName() {
		return fundtypeName;
	}

	public String getBudsourceCode() {
		return budsourceCode;
	}

	public String getBudsourceName() {
		return budsourceName;
	}

	public String getFundsourceCode() {
		return fundsourceCode;
	}

	public String getFundsourceName() {
		return fundsourceName;
	}

	public String getPaytypeCode() {
		return paytypeCode;
	}

	public String getPaytypeName() {
		return paytypeName;
	}

	public String getExptypeCode() {
		return exptypeCode;
	}

	public String getExptypeName() {
		return exptypeName;
	}

	public String getSetmodeCode() {
		return setmodeCode;
	}

	public String getSetmodeName() {
		return setmodeName;
	}

	public String getCurrentCode() {
		return currentCode;
	}

	public String getCurrentName() {
		return currentName;
	}

	public String getDepartmentCode() {
		return departmentCode;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public String getEmployeeCode() {
		return employeeCode;
	}

	public String getEmployeeName() {
		return employeeName;
	}

	public String getFatypeCode() {
		return fatypeCode;
	}

	public String getFatypeName() {
		return fatypeName;
	}

	public String getChargeitemCode() {
		return chargeitemCode;
	}

	public String getChargeitemName() {
		return chargeitemName;
	}

	/**
	 * Each acitem getter returns one column. There is no indexed accessor, so code that loops over
	 * the 32 pairs has to call each getter by name.
	 */
	public String getAcitem01Code() {
		return acitem01Code;
	}

	public String getAcitem01Name() {
		return acitem01Name;
	}

	public String getAcitem02Code() {
		return acitem02Code;
	}

	public String getAcitem02Name() {
		return acitem02Name;
	}

	public String getAcitem03Code() {
		return acitem03Code;
	}

	public String getAcitem03Name() {
		return acitem03Name;
	}

	public String getAcitem04Code() {
		return acitem04Code;
	}

	public String getAcitem04Name() {
		return acitem04Name;
	}

	public String getAcitem05Code() {
		return acitem05Code;
	}

	public String getAcitem05Name() {
		return acitem05Name;
	}

	public String getAcitem06Code() {
		return acitem06Code;
	}

	public String getAcitem06Name() {
		return acitem06Name;
	}

	public String getAcitem07Code() {
		return acitem07Code;
	}

	public String getAcitem07Name() {
		return acitem07Name;
	}

	public String getAcitem08Code() {
		return acitem08Code;
	}

	public String getAcitem08Name() {
		return acitem08Name;
	}

	public String getAcitem09Code() {
		return acitem09Code;
	}

	public String getAcitem09Name() {
		return acitem09Name;
	}

	public String getAcitem10Code() {
		return acitem10Code;
	}

	public String getAcitem10Name() {
		return acitem10Name;
	}

	public String getAcitem11Code() {
		return acitem11Code;
	}

	public String getAcitem11Name() {
		return acitem11Name;
	}

	public String getAcitem12Code() {
		return acitem12Code;
	}

	public String getAcitem12Name() {
		return acitem12Name;
	}

	public String getAcitem13Code() {
		return acitem13Code;
	}

	public String getAcitem13Name() {
		return acitem13Name;
	}

	public String getAcitem14Code() {
		return acitem14Code;
	}

	public String getAcitem14Name() {
		return acitem14Name;
	}

	public String getAcitem15Code() {
		return acitem15Code;
	}

	public String getAcitem15Name() {
		return acitem15Name;
	}

	public String getAcitem16Code() {
		return acitem16Code;
	}

	public String getAcitem16Name() {
		return acitem16Name;
	}

	public String getAcitem17Code() {
		return acitem17Code;
	}

	public String getAcitem17Name() {
		return acitem17Name;
	}

	public String getAcitem18Code() {
		return acitem18Code;
	}

	public String getAcitem18Name() {
		return acitem18Name;
	}

	public String getAcitem19Code() {
		return acitem19Code;
	}

	public String getAcitem19Name() {
		return acitem19Name;
	}

	public String getAcitem20Code() {
		return acitem20Code;
	}

	public String getAcitem20Name() {
		return acitem20Name;
	}

	public String getAcitem21Code() {
		return acitem21Code;
	}

	public String getAcitem21Name() {
		return acitem21Name;
	}

	public String getAcitem22Code() {
		return acitem22Code;
	}

	public String getAcitem22Name() {
		return acitem22Name;
	}

	public String getAcitem23Code() {
		return acitem23Code;
	}

	public String getAcitem23Name() {
		return acitem23Name;
	}

	public String getAcitem24Code() {
		return acitem24Code;
	}

	public String getAcitem24Name() {
		return acitem24Name;
	}

	public String getAcitem25Code() {
		return acitem25Code;
	}

	public String getAcitem25Name() {
		return acitem25Name;
	}

	public String getAcitem26Code() {
		return acitem26Code;
	}

	public String getAcitem26Name() {
		return acitem26Name;
	}

	public String getAcitem27Code() {
		return acitem27Code;
	}

	public String getAcitem27Name() {
		return acitem27Name;
	}

	public String getAcitem28Code() {
		return acitem28Code;
	}

	public String getAcitem28Name() {
		return acitem28Name;
	}

	public String getAcitem29Code() {
		return acitem29Code;
	}

	public String getAcitem29Name() {
		return acitem29Name;
	}

	public String getAcitem30Code() {
		return acitem30Code;
	}

	public String getAcitem30Name() {
		return acitem30Name;
	}

	public String getAcitem31Code() {
		return acitem31Code;
	}

	public String getAcitem31Name() {
		return acitem31Name;
	}

	public String getAcitem32Code() {
		return acitem32Code;
	}

	public String getAcitem32Name() {
		return acitem32Name;
	}

	public String getCreator() {
		return creator;
	}

	public String getCreatorName() {
		return creatorName;
	}

	public String getCreatedTime() {
		return createdTime;
	}

	/**
	 * Overrides GalVO. Like the other two overridden getters, this is what equals and hashCode use
	 * to read mof_div_code.
	 */
	@Override
	public String getMofDivCode() {
		return mofDivCode;
	}

	/**
	 * Stores the key with no null or blank check. JPA requires the key of a managed entity to stay
	 * unchanged, so calling this on an instance already attached to a persistence context does not
	 * rename the row.
	 */
	public void setDataId(String dataId) {
		this.dataId = dataId;
	}

	/**
	 * Like every setter in this class, it stores its argument as given, with no validation or
	 * conversion; null is accepted and persists as NULL.
	 */
	public void setFiscal(Integer fiscal) {
		this.fiscal = fiscal;
	}

	public void setPacTypeId(String pacTypeId) {
		this.pacTypeId = pacTypeId;
	}

	/**
	 * Accepts any int, including negatives; status values are not checked against a list here.
	 */
	public void setDataStatus(Integer dataStatus) {
		this.dataStatus = dataStatus;
	}

	public void setPrepareCostMills(Integer prepareCostMills) {
		this.prepareCostMills = prepareCostMills;
	}

	/**
	 * Stores the text as passed, with no trimming and no format check.
	 */
	public void setVouModifiedTime(String vouModifiedTime) {
		this.vouModifiedTime = vouModifiedTime;
	}

	public void setPacTypeModifiedTime(String pacTypeModifiedTime) {
		this.pacTypeModifiedTime = pacTypeModifiedTime;
	}

	public void setPerd(Integer perd) {
		this.perd = perd;
	}
	
	/**
	 * Overrides GalVO's setter, so a write through a GalVO reference lands in this class's agyCode
	 * field, the one mapped to agy_code.
	 */
	@Override
	public void setAgyCode(String agyCode) {
		this.agyCode = agyCode;
	}

	/**
	 * Same redirect for acbCode: callers holding a GalVO reference end up writing this class's
	 * mapped field.
	 */
	@Override
	public void setAcbCode(String acbCode) {
		this.acbCode = acbCode;
	}

	public void setDataSeq(Integer dataSeq) {
		this.dataSeq = dataSeq;
	}

	public void setVouKind(String vouKind) {
		this.vouKind = vouKind;
	}

	public void setVouTypeCode(String vouTypeCode) {
		this.vouTypeCode = vouTypeCode;
	}

	public void setVouNo(String vouNo) {
		this.vouNo = vouNo;
	}

	public void setVouId(String vouId) {
		this.vouId = vouId;
	}

	public void setDetailId(String detailId) {
		this.detailId = detailId;
	}

	public void setAuxId(String auxId) {
		this.auxId = auxId;
	}

	public void setDetailSeq(Integer detailSeq) {
		this.detailSeq = detailSeq;
	}

	public void setAuxSeq(Integer auxSeq) {
		this.auxSeq = auxSeq;
	}

	public void setAcaCode(String acaCode) {
		this.acaCode = acaCode;
	}

	public void setAceCode(String aceCode) {
		this.aceCode = aceCode;
	}

	public void setDrCr(Integer drCr) {
		this.drCr = drCr;
	}

	public void setAcoCode(String acoCode) {
		this.acoCode = acoCode;
	}

	public void setAcoName(String acoName) {
		this.acoName = acoName;
	}

	public void setCurCode(String curCode) {
		this.curCode = curCode;
	}

	public void setCurName(String curName) {
		this.curName = curName;
	}

	/**
	 * Keeps the caller's BigDecimal with its scale unchanged. Because equals is scale-sensitive,
	 * setting 5 here and 5.00 on another otherwise identical instance makes the two unequal.
	 */
	public void setStadAmt(BigDecimal stadAmt) {
		this.stadAmt = stadAmt;
	}

	/**
	 * Stores cur_amt without touching stad_amt; keeping the two consistent, where that matters, is
	 * up to the caller.
	 */
	public void setCurAmt(BigDecimal curAmt) {
		this.curAmt = curAmt;
	}

	public void setVouSummary(String vouSummary) {
		this.vouSummary = vouSummary;
	}

	public void setDetailSummary(String detailSummary) {
		this.detailSummary = detailSummary;
	}

	/**
	 * Amount setters neither round nor rescale, so the stored scale is whatever the caller passes.
	 */
	public void setBegDrAmt(BigDecimal begDrAmt) {
		this.begDrAmt = begDrAmt;
	}

	public void setBegCrAmt(BigDecimal begCrAmt) {
		this.begCrAmt = begCrAmt;
	}

	public void setBegBalAmt(BigDecimal begBalAmt) {
		this.begBalAmt = begBalAmt;
	}

	public void setBegCurDrAmt(BigDecimal begCurDrAmt) {
		this.begCurDrAmt = begCurDrAmt;
	}

	public void setBegCurCrAmt(BigDecimal begCurCrAmt) {
		this.begCurCrAmt = begCurCrAmt;
	}

	public void setBegCurBalAmt(BigDecimal begCurBalAmt) {
		this.begCurBalAmt = begCurBalAmt;
	}

	/**
	 * The sign setter accepts any text, or null.
	 */
	public void setBegBalSign(String begBalSign) {
		this.begBalSign = begBalSign;
	}

	public void setCrtDrAmt(BigDecimal crtDrAmt) {
		this.crtDrAmt = crtDrAmt;
	}

	public void setCrtCrAmt(BigDecimal crtCrAmt) {
		this.crtCrAmt = crtCrAmt;
	}

	public void setCrtBalAmt(BigDecimal crtBalAmt) {
		this.crtBalAmt = crtBalAmt;
	}

	public void setCrtCurDrAmt(BigDecimal crtCurDrAmt) {
		this.crtCurDrAmt = crtCurDrAmt;
	}

	public void setCrtCurCrAmt(BigDecimal crtCurCrAmt) {
		this.crtCurCrAmt = crtCurCrAmt;
	}

	public void setCrtCurBalAmt(BigDecimal crtCurBalAmt) {
		this.crtCurBalAmt = crtCurBalAmt;
	}

	public void setCrtBalSign(String crtBalSign) {
		this.crtBalSign = crtBalSign;
	}

	public void setTotalDrAmt(BigDecimal totalDrAmt) {
		this.totalDrAmt = totalDrAmt;
	}

	public void setTotalCrAmt(BigDecimal totalCrAmt) {
		this.totalCrAmt = totalCrAmt;
	}

	public void setTotalBalAmt(BigDecimal totalBalAmt) {
		this.totalBalAmt = totalBalAmt;
	}

	public void setTotalCurDrAmt(BigDecimal totalCurDrAmt) {
		this.totalCurDrAmt = totalCurDrAmt;
	}

	public void setTotalCurCrAmt(BigDecimal totalCurCrAmt) {
		this.totalCurCrAmt = totalCurCrAmt;
	}

	public void setTotalCurBalAmt(BigDecimal totalCurBalAmt) {
		this.totalCurBalAmt = totalCurBalAmt;
	}

	public void setTotalBalSign(String totalBalSign) {
		this.totalBalSign = totalBalSign;
	}

	public void setEndDrAmt(BigDecimal endDrAmt) {
		this.endDrAmt = endDrAmt;
	}

	public void setEndCrAmt(BigDecimal endCrAmt) {
		this.endCrAmt = endCrAmt;
	}

	public void setEndBalAmt(BigDecimal endBalAmt) {
		this.endBalAmt = endBalAmt;
	}

	public void setEndCurDrAmt(BigDecimal endCurDrAmt) {
		this.endCurDrAmt = endCurDrAmt;
	}

	public void setEndCurCrAmt(BigDecimal endCurCrAmt) {
		this.endCurCrAmt = endCurCrAmt;
	}

	public void setEndCurBalAmt(BigDecimal endCurBalAmt) {
		this.endCurBalAmt = endCurBalAmt;
	}

	public void setEndBalSign(String endBalSign) {
		this.endBalSign = endBalSign;
	}

	public void setExpfuncCode(String expfuncCode) {
		this.expfuncCode = expfuncCode;
	}

	public void setExpfuncName(String expfuncName) {
		this.expfuncName = expfuncName;
	}

	public void setGovexpecoCode(String govexpecoCode) {
		this.govexpecoCode = govexpecoCode;
	}

	public void setGovexpecoName(String govexpecoName) {
		this.govexpecoName = govexpecoName;
	}

	public void setExpecoCode(String expecoCode) {
		this.expecoCode = expecoCode;
	}

	public void setExpecoName(String expecoName) {
		this.expecoName = expecoName;
	}

	public void setDepproCode(String depproCode) {
		this.depproCode = depproCode;
	}

	public void setDepproName(String depproName) {
		this.depproName = depproName;
	}

	public void setProjectCode(String projectCode) {
		this.projectCode = projectCode;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public void setProtypeCode(String protypeCode) {
		this.protypeCode = protypeCode;
	}

	public void setProtypeName(String protypeName) {
		this.protypeName = protypeName;
	}

	public void setFundtypeCode(String fundtypeCode) {
		this.fundtypeCode = fundtypeCode;
	}

	public void setFundtypeName(String fundtypeName) {
		this.fundtypeName = fundtypeName;
	}

	public void setBudsourceCode(String budsourceCode) {
		this.budsourceCode = budsourceCode;
	}

	public void setBudsourceName(String budsourceName) {
		this.budsourceName = budsourceName;
	}

	public void setFundsourceCode(String fundsourceCode) {
		this.fundsourceCode = fundsourceCode;
	}

	public void setFundsourceName(String fundsourceName) {
		this.fundsourceName = fundsourceName;
	}

	public void setPaytypeCode(String paytypeCode) {
		this.paytypeCode = paytypeCode;
	}

	public void setPaytypeName(String paytypeName) {
		this.paytypeName = paytypeName;
	}

	public void setExptypeCode(String exptypeCode) {
		this.exptypeCode = exptypeCode;
	}

	public void setExptypeName(String exptypeName) {
		this.exptypeName = exptypeName;
	}

	public void setSetmodeCode(String setmodeCode) {
		this.setmodeCode = setmodeCode;
	}

	public void setSetmodeName(String setmodeName) {
		this.setmodeName = setmodeName;
	}

	public void setCurrentCode(String currentCode) {
		this.currentCode = currentCode;
	}

	public void setCurrentName(String currentName) {
		this.currentName = currentName;
	}

	public void setDepartmentCode(String departmentCode) {
		this.departmentCode = departmentCode;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public void setEmployeeCode(String employeeCode) {
		this.employeeCode = employeeCode;
	}

	public void setEmployeeName(String employeeName) {
		this.employeeName = employeeName;
	}

	public void setFatypeCode(String fatypeCode) {
		this.fatypeCode = fatypeCode;
	}

	public void setFatypeName(String fatypeName) {
		this.fatypeName = fatypeName;
	}

	public void setChargeitemCode(String chargeitemCode) {
		this.chargeitemCode = chargeitemCode;
	}

	public void setChargeitemName(String chargeitemName) {
		this.chargeitemName = chargeitemName;
	}

	/**
	 * Each acitem setter writes one column; setting a code leaves the matching name as it was.
	 */
	public void setAcitem01Code(String acitem01Code) {
		this.acitem01Code = acitem01Code;
	}

	public void setAcitem01Name(String acitem01Name) {
		this.acitem01Name = acitem01Name;
	}

	public void setAcitem02Code(String acitem02Code) {
		this.acitem02Code = acitem02Code;
	}

	public void setAcitem02Name(String acitem02Name) {
		this.acitem02Name = acitem02Name;
	}

	public void setAcitem03Code(String acitem03Code) {
		this.acitem03Code = acitem03Code;
	}

	public void setAcitem03Name(String acitem03Name) {
		this.acitem03Name = acitem03Name;
	}

	public void setAcitem04Code(String acitem04Code) {
		this.acitem04Code = acitem04Code;
	}

	public void setAcitem04Name(String acitem04Name) {
		this.acitem04Name = acitem04Name;
	}

	public void setAcitem05Code(String acitem05Code) {
		this.acitem05Code = acitem05Code;
	}

	public void setAcitem05Name(String acitem05Name) {
		this.acitem05Name = acitem05Name;
	}

	public void setAcitem06Code(String acitem06Code) {
		this.acitem06Code = acitem06Code;
	}

	public void setAcitem06Name(String acitem06Name) {
		this.acitem06Name = acitem06Name;
	}

	public void setAcitem07Code(String acitem07Code) {
		this.acitem07Code = acitem07Code;
	}

	public void setAcitem07Name(String acitem07Name) {
		this.acitem07Name = acitem07Name;
	}

	public void setAcitem08Code(String acitem08Code) {
		this.acitem08Code = acitem08Code;
	}

	public void setAcitem08Name(String acitem08Name) {
		this.acitem08Name = acitem08Name;
	}

	public void setAcitem09Code(String acitem09Code) {
		this.acitem09Code = acitem09Code;
	}

	public void setAcitem09Name(String acitem09Name) {
		this.acitem09Name = acitem09Name;
	}

	public void setAcitem10Code(String acitem10Code) {
		this.acitem10Code = acitem10Code;
	}

	public void setAcitem10Name(String acitem10Name) {
		this.acitem10Name = acitem10Name;
	}

	public void setAcitem11Code(String acitem11Code) {
		this.acitem11Code = acitem11Code;
	}

	public void setAcitem11Name(String acitem11Name) {
		this.acitem11Name = acitem11Name;
	}

	public void setAcitem12Code(String acitem12Code) {
		this.acitem12Code = acitem12Code;
	}

	public void setAcitem12Name(String acitem12Name) {
		this.acitem12Name = acitem12Name;
	}

	public void setAcitem13Code(String acitem13Code) {
		this.acitem13Code = acitem13Code;
	}

	public void setAcitem13Name(String acitem13Name) {
		this.acitem13Name = acitem13Name;
	}

	public void setAcitem14Code(String acitem14Code) {
		this.acitem14Code = acitem14Code;
	}

	public void setAcitem14Name(String acitem14Name) {
		this.acitem14Name = acitem14Name;
	}

	public void setAcitem15Code(String acitem15Code) {
		this.acitem15Code = acitem15Code;
	}

	public void setAcitem15Name(String acitem15Name) {
		this.acitem15Name = acitem15Name;
	}

	public void setAcitem16Code(String acitem16Code) {
		this.acitem16Code = acitem16Code;
	}

	public void setAcitem16Name(String acitem16Name) {
		this.acitem16Name = acitem16Name;
	}

	public void setAcitem17Code(String acitem17Code) {
		this.acitem17Code = acitem17Code;
	}

	public void setAcitem17Name(String acitem17Name) {
		this.acitem17Name = acitem17Name;
	}

	public void setAcitem18Code(String acitem18Code) {
		this.acitem18Code = acitem18Code;
	}

	public void setAcitem18Name(String acitem18Name) {
		this.acitem18Name = acitem18Name;
	}

	public void setAcitem19Code(String acitem19Code) {
		this.acitem19Code = acitem19Code;
	}

	public void setAcitem19Name(String acitem19Name) {
		this.acitem19Name = acitem19Name;
	}

	public void setAcitem20Code(String acitem20Code) {
		this.acitem20Code = acitem20Code;
	}

	public void setAcitem20Name(String acitem20Name) {
		this.acitem20Name = acitem20Name;
	}

	public void setAcitem21Code(String acitem21Code) {
		this.acitem21Code = acitem21Code;
	}

	public void setAcitem21Name(String acitem21Name) {
		this.acitem21Name = acitem21Name;
	}

	public void setAcitem22Code(String acitem22Code) {
		this.acitem22Code = acitem22Code;
	}

	public void setAcitem22Name(String acitem22Name) {
		this.acitem22Name = acitem22Name;
	}

	public void setAcitem23Code(String acitem23Code) {
		this.acitem23Code = acitem23Code;
	}

	public void setAcitem23Name(String acitem23Name) {
		this.acitem23Name = acitem23Name;
	}

	public void setAcitem24Code(String acitem24Code) {
		this.acitem24Code = acitem24Code;
	}

	public void setAcitem24Name(String acitem24Name) {
		this.acitem24Name = acitem24Name;
	}

	public void setAcitem25Code(String acitem25Code) {
		this.acitem25Code = acitem25Code;
	}

	public void setAcitem25Name(String acitem25Name) {
		this.acitem25Name = acitem25Name;
	}

	public void setAcitem26Code(String acitem26Code) {
		this.acitem26Code = acitem26Code;
	}

	public void setAcitem26Name(String acitem26Name) {
		this.acitem26Name = acitem26Name;
	}

	public void setAcitem27Code(String acitem27Code) {
		this.acitem27Code = acitem27Code;
	}

	public void setAcitem27Name(String acitem27Name) {
		this.acitem27Name = acitem27Name;
	}

	public void setAcitem28Code(String acitem28Code) {
		this.acitem28Code = acitem28Code;
	}

	public void setAcitem28Name(String acitem28Name) {
		this.acitem28Name = acitem28Name;
	}

	public void setAcitem29Code(String acitem29Code) {
		this.acitem29Code = acitem29Code;
	}

	public void setAcitem29Name(String acitem29Name) {
		this.acitem29Name = acitem29Name;
	}

	public void setAcitem30Code(String acitem30Code) {
		this.acitem30Code = acitem30Code;
	}

	public void setAcitem30Name(String acitem30Name) {
		this.acitem30Name = acitem30Name;
	}

	public void setAcitem31Code(String acitem31Code) {
		this.acitem31Code = acitem31Code;
	}

	public void setAcitem31Name(String acitem31Name) {
		this.acitem31Name = acitem31Name;
	}

	/**
	 * Last numbered setter. The highest pair is acitem32, so this entity has no field for any pair
	 * beyond it.
	 */
	public void setAcitem32Code(String acitem32Code) {
		this.acitem32Code = acitem32Code;
	}

	public void setAcitem32Name(String acitem32Name) {
		this.acitem32Name = acitem32Name;
	}

	/**
	 * The value is caller-supplied; this setter does not stamp it from any user context.
	 */
	public void setCreator(String creator) {
		this.creator = creator;
	}

	public void setCreatorName(String creatorName) {
		this.creatorName = creatorName;
	}

	/**
	 * createdTime is caller-supplied text; this setter does not record the current time.
	 */
	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}

	/**
	 * Overrides GalVO's setter and writes the mapped mofDivCode field.
	 */
	@Override
	public void setMofDivCode(String mofDivCode) {
		this.mofDivCode = mofDivCode;
	}

	/**
	 * Value equality over every mapped field, read through the getters. It returns false at the
	 * first difference. The eight Integer fields are checked first, then the rest in declaration
	 * order starting at dataId, so a difference in an early field ends the method quickly.
	 */
	@Override
	public boolean equals(final Object o) {
		// The same reference returns true at once, skipping all field reads.
		if (o == this) return true;
		// instanceof is false for null, so equals(null) returns false instead of throwing. Objects
		// of unrelated types also return false here.
		if (!(o instanceof GalPacPredataDO)) return false;
		// This cast cannot fail, because the instanceof check above has already passed.
		final GalPacPredataDO other = (GalPacPredataDO)o;
		// Asks the other object whether it accepts this one. If a subclass overrides canEqual to
		// require its own type, a.equals(b) and b.equals(a) are then both false between it and a
		// plain GalPacPredataDO, so equals stays symmetric.
		if (!other.canEqual(this)) return false;
		// Every field from here follows one pattern: read both values, treat null as equal only to
		// null, and otherwise call equals on this object's value.
		final Object this$fiscal = this.getFiscal() ;
		final Object other$fiscal = other.getFiscal() ;
		// Integer.equals compares int values, so two distinct Integer objects holding 1000 are
		// equal here. Comparing with == would depend on whether the boxes came from the
		// small-value cache.
		if (this$fiscal == null ? other$fiscal != null : !this$fiscal.equals( other$fiscal)) return false;
		final Object this$dataStatus = this.getDataStatus() ;
		final Object other$dataStatus = other.getDataStatus() ;
		if (this$dataStatus == null ? other$dataStatus != null : !this$dataStatus.equals( other$dataStatus)) return false;
		final Object this$prepareCostMills = this.getPrepareCostMills() ;
		final Object other$prepareCostMills = other.getPrepareCostMills() ;
		if (this$prepareCostMills == null ? other$prepareCostMills != null : !this$prepareCostMills.equals( other$prepareCostMills)) return false;
		final Object this$perd = this.getPerd() ;
		final Object other$perd = other.getPerd() ;
		if (this$perd == null ? other$perd != null : !this$perd.equals( other$perd)) return false;
		// The three sequence fields, dataSeq, detailSeq and auxSeq, are compared as values, so the
		// same numbers loaded into separate instances match.
		final Object this$dataSeq = this.getDataSeq() ;
		final Object other$dataSeq = other.getDataSeq() ;
		if (this$dataSeq == null ? other$dataSeq != null : !this$dataSeq.equals( other$dataSeq)) return false;
		final Object this$detailSeq = this.getDetailSeq() ;
		final Object other$detailSeq = other.getDetailSeq() ;
		if (this$detailSeq == null ? other$detailSeq != null : !this$detailSeq.equals( other$detailSeq)) return false;
		final Object this$auxSeq = this.getAuxSeq() ;
		final Object other$auxSeq = other.getAuxSeq() ;
		if (this$auxSeq == null ? other$auxSeq != null : !this$auxSeq.equals( other$auxSeq)) return false;
		final Object this$drCr = this.getDrCr() ;
		final Object other$drCr = other.getDrCr() ;
		if (this$drCr == null ? other$drCr != null : !this$drCr.equals( other$drCr)) return false;
		// dataId, the primary key, is checked only ninth, after all eight Integer fields.
		final Object this$dataId = this.getDataId() ;
		final Object other$dataId = other.getDataId() ;
		if (this$dataId == null ? other$dataId != null : !this$dataId.equals( other$dataId)) return false;
		final Object this$pacTypeId = this.getPacTypeId() ;
		final Object other$pacTypeId = other.getPacTypeId() ;
		if (this$pacTypeId == null ? other$pacTypeId != null : !this$pacTypeId.equals( other$pacTypeId)) return false;
		// The time texts are compared with String.equals, so the same moment written in two
		// formats makes the rows unequal.
		final Object this$vouModifiedTime = this.getVouModifiedTime() ;
		final Object other$vouModifiedTime = other.getVouModifiedTime() ;
		if (this$vouModifiedTime == null ? other$vouModifiedTime != null : !this$vouModifiedTime.equals( other$vouModifiedTime)) return false;
		final Object this$pacTypeModifiedTime = this.getPacTypeModifiedTime() ;
		final Object other$pacTypeModifiedTime = other.getPacTypeModifiedTime() ;
		if (this$pacTypeModifiedTime == null ? other$pacTypeModifiedTime != null : !this$pacTypeModifiedTime.equals( other$pacTypeModifiedTime)) return false;
		// Read through the overriding getter rather than the field, so a subclass overriding
		// getAgyCode changes what is compared here.
		final Object this$agyCode = this.getAgyCode() ;
		final Object other$agyCode = other.getAgyCode() ;
		if (this$agyCode == null ? other$agyCode != null : !this$agyCode.equals( other$agyCode)) return false;
		final Object this$acbCode = this.getAcbCode() ;
		final Object other$acbCode = other.getAcbCode() ;
		if (this$acbCode == null ? other$acbCode != null : !this$acbCode.equals( other$acbCode)) return false;
		final Object this$vouKind = this.getVouKind() ;
		final Object other$vouKind = other.getVouKind() ;
		if (this$vouKind == null ? other$vouKind != null : !this$vouKind.equals( other$vouKind)) return false;
		final Object this$vouTypeCode = this.getVouTypeCode() ;
		final Object other$vouTypeCode = other.getVouTypeCode() ;
		if (this$vouTypeCode == null ? other$vouTypeCode != null : !this$vouTypeCode.equals( other$vouTypeCode)) return false;
		final Object this$vouNo = this.getVouNo() ;
		final Object other$vouNo = other.getVouNo() ;
		if (this$vouNo == null ? other$vouNo != null : !this$vouNo.equals( other$vouNo)) return false;
		final Object this$vouId = this.getVouId() ;
		final Object other$vouId = other.getVouId() ;
		if (this$vouId == null ? other$vouId != null : !this$vouId.equals( other$vouId)) return false;
		final Object this$detailId = this.getDetailId() ;
		final Object other$detailId = other.getDetailId() ;
		if (this$detailId == null ? other$detailId != null : !this$detailId.equals( other$detailId)) return false;
		final Object this$auxId = this.getAuxId() ;
		final Object other$auxId = other.getAuxId() ;
		if (this$auxId == null ? other$auxId != null : !this$auxId.equals( other$auxId)) return false;
		final Object this$acaCode = this.getAcaCode() ;
		final Object other$acaCode = other.getAcaCode() ;
		if (this$acaCode == null ? other$acaCode != null : !this$acaCode.equals( other$acaCode)) return false;
		final Object this$aceCode = this.getAceCode() ;
		final Object other$aceCode = other.getAceCode() ;
		if (this$aceCode == null ? other$aceCode != null : !this$aceCode.equals( other$aceCode)) return false;
		final Object this$acoCode = this.getAcoCode() ;
		final Object other$acoCode = other.getAcoCode() ;
		if (this$acoCode == null ? other$acoCode != null : !this$acoCode.equals( other$acoCode)) return false;
		final Object this$acoName = this.getAcoName() ;
		final Object other$acoName = other.getAcoName() ;
		if (this$acoName == null ? other$acoName != null : !this$acoName.equals( other$acoName)) return false;
		final Object this$curCode = this.getCurCode() ;
		final Object other$curCode = other.getCurCode() ;
		if (this$curCode == null ? other$curCode != null : !this$curCode.equals( other$curCode)) return false;
		final Object this$curName = this.getCurName() ;
		final Object other$curName = other.getCurName() ;
		if (this$curName == null ? other$curName != null : !this$curName.equals( other$curName)) return false;
		// First BigDecimal comparison: 2.50 against 2.5 returns false here, because
		// BigDecimal.equals also requires equal scale.
		final Object this$stadAmt = this.getStadAmt() ;
		final Object other$stadAmt = other.getStadAmt() ;
		if (this$stadAmt == null ? other$stadAmt != null : !this$stadAmt.equals( other$stadAmt)) return false;
		// curAmt is compared on its own terms, so two rows with equal stadAmt but different curAmt
		// are unequal.
		final Object this$curAmt = this.getCurAmt() ;
		final Object other$curAmt = other.getCurAmt() ;
		if (this$curAmt == null ? other$curAmt != null : !this$curAmt.equals( other$curAmt)) return false;
		final Object this$vouSummary = this.getVouSummary() ;
		final Object other$vouSummary = other.getVouSummary() ;
		if (this$vouSummary == null ? other$vouSummary != null : !this$vouSummary.equals( other$vouSummary)) return false;
		final Object this$detailSummary = this.getDetailSummary() ;
		final Object other$detailSummary = other.getDetailSummary() ;
		if (this$detailSummary == null ? other$detailSummary != null : !this$detailSummary.equals( other$detailSummary)) return false;
		// The four amount groups are compared in field order: beg, crt, total, end. Within each
		// group the dr, cr and bal amounts come first, then the cur amounts, then the sign.
		final Object this$begDrAmt = this.getBegDrAmt() ;
		final Object other$begDrAmt = other.getBegDrAmt() ;
		if (this$begDrAmt == null ? other$begDrAmt != null : !this$begDrAmt.equals( other$begDrAmt)) return false;
		final Object this$begCrAmt = this.getBegCrAmt() ;
		final Object other$begCrAmt = other.getBegCrAmt() ;
		if (this$begCrAmt == null ? other$begCrAmt != null : !this$begCrAmt.equals( other$begCrAmt)) return false;
		final Object this$begBalAmt = this.getBegBalAmt() ;
		final Object other$begBalAmt = other.getBegBalAmt() ;
		if (this$begBalAmt == null ? other$begBalAmt != null : !this$begBalAmt.equals( other$begBalAmt)) return false;
		final Object this$begCurDrAmt = this.getBegCurDrAmt() ;
		final Object other$begCurDrAmt = other.getBegCurDrAmt() ;
		if (this$begCurDrAmt == null ? other$begCurDrAmt != null : !this$begCurDrAmt.equals( other$begCurDrAmt)) return false;
		final Object this$begCurCrAmt = this.getBegCurCrAmt() ;
		final Object other$begCurCrAmt = other.getBegCurCrAmt() ;
		if (this$begCurCrAmt == null ? other$begCurCrAmt != null : !this$begCurCrAmt.equals( other$begCurCrAmt)) return false;
		final Object this$begCurBalAmt = this.getBegCurBalAmt() ;
		final Object other$begCurBalAmt = other.getBegCurBalAmt() ;
		if (this$begCurBalAmt == null ? other$begCurBalAmt != null : !this$begCurBalAmt.equals( other$begCurBalAmt)) return false;
		// Sign texts are compared exactly, so a sign with a trailing space differs from one
		// without it.
		final Object this$begBalSign = this.getBegBalSign() ;
		final Object other$begBalSign = other.getBegBalSign() ;
		if (this$begBalSign == null ? other$begBalSign != null : !this$begBalSign.equals( other$begBalSign)) return false;
		final Object this$crtDrAmt = this.getCrtDrAmt() ;
		final Object other$crtDrAmt = other.getCrtDrAmt() ;
		if (this$crtDrAmt == null ? other$crtDrAmt != null : !this$crtDrAmt.equals( other$crtDrAmt)) return false;
		final Object this$crtCrAmt = this.getCrtCrAmt() ;
		final Object other$crtCrAmt = other.getCrtCrAmt() ;
		if (this$crtCrAmt == null ? other$crtCrAmt != null : !this$crtCrAmt.equals( other$crtCrAmt)) return false;
		final Object this$crtBalAmt = this.getCrtBalAmt() ;
		final Object other$crtBalAmt = other.getCrtBalAmt() ;
		if (this$crtBalAmt == null ? other$crtBalAmt != null : !this$crtBalAmt.equals( other$crtBalAmt)) return false;
		final Object this$crtCurDrAmt = this.getCrtCurDrAmt() ;
		final Object other$crtCurDrAmt = other.getCrtCurDrAmt() ;
		if (this$crtCurDrAmt == null ? other$crtCurDrAmt != null : !this$crtCurDrAmt.equals( other$crtCurDrAmt)) return false;
		final Object this$crtCurCrAmt = this.getCrtCurCrAmt() ;
		final Object other$crtCurCrAmt = other.getCrtCurCrAmt() ;
		if (this$crtCurCrAmt == null ? other$crtCurCrAmt != null : !this$crtCurCrAmt.equals( other$crtCurCrAmt)) return false;
		final Object this$crtCurBalAmt = this.getCrtCurBalAmt() ;
		final Object other$crtCurBalAmt = other.getCrtCurBalAmt() ;
		if (this$crtCurBalAmt == null ? other$crtCurBalAmt != null : !this$crtCurBalAmt.equals( other$crtCurBalAmt)) return false;
		final Object this$crtBalSign = this.getCrtBalSign() ;
		final Object other$crtBalSign = other.getCrtBalSign() ;
		if (this$crtBalSign == null ? other$crtBalSign != null : !this$crtBalSign.equals( other$crtBalSign)) return false;
		// The total group is compared like the others; equality does not check that the totals
		// agree with the other groups.
		final Object this$totalDrAmt = this.getTotalDrAmt() ;
		final Object other$totalDrAmt = other.getTotalDrAmt() ;
		if (this$totalDrAmt == null ? other$totalDrAmt != null : !this$totalDrAmt.equals( other$totalDrAmt)) return false;
		final Object this$totalCrAmt = this.getTotalCrAmt() ;
		final Object other$totalCrAmt = other.getTotalCrAmt() ;
		if (this$totalCrAmt == null ? other$totalCrAmt != null : !this$totalCrAmt.equals( other$totalCrAmt)) return false;
		final Object this$totalBalAmt = this.getTotalBalAmt() ;
		final Object other$totalBalAmt = other.getTotalBalAmt() ;
		if (this$totalBalAmt == null ? other$totalBalAmt != null : !this$totalBalAmt.equals( other$totalBalAmt)) return false;
		final Object this$totalCurDrAmt = this.getTotalCurDrAmt() ;
		final Object other$totalCurDrAmt = other.getTotalCurDrAmt() ;
		if (this$totalCurDrAmt == null ? other$totalCurDrAmt != null : !this$totalCurDrAmt.equals( other$totalCurDrAmt)) return false;
		final Object this$totalCurCrAmt = this.getTotalCurCrAmt() ;
		final Object other$totalCurCrAmt = other.getTotalCurCrAmt() ;
		if (this$totalCurCrAmt == null ? other$totalCurCrAmt != null : !this$totalCurCrAmt.equals( other$totalCurCrAmt)) return false;
		final Object this$totalCurBalAmt = this.getTotalCurBalAmt() ;
		final Object other$totalCurBalAmt = other.getTotalCurBalAmt() ;
		if (this$totalCurBalAmt == null ? other$totalCurBalAmt != null : !this$totalCurBalAmt.equals( other$totalCurBalAmt)) return false;
		final Object this$totalBalSign = this.getTotalBalSign() ;
		final Object other$totalBalSign = other.getTotalBalSign() ;
		if (this$totalBalSign == null ? other$totalBalSign != null : !this$totalBalSign.equals( other$totalBalSign)) return false;
		// The end group is compared last among the amounts, right before the named code and name
		// pairs.
		final Object this$endDrAmt = this.getEndDrAmt() ;
		final Object other$endDrAmt = other.getEndDrAmt() ;
		if (this$endDrAmt == null ? other$endDrAmt != null : !this$endDrAmt.equals( other$endDrAmt)) return false;
		final Object this$endCrAmt = this.getEndCrAmt() ;
		final Object other$endCrAmt = other.getEndCrAmt() ;
		if (this$endCrAmt == null ? other$endCrAmt != null : !this$endCrAmt.equals( other$endCrAmt)) return false;
		final Object this$endBalAmt = this.getEndBalAmt() ;
		final Object other$endBalAmt = other.getEndBalAmt() ;
		if (this$endBalAmt == null ? other$endBalAmt != null : !this$endBalAmt.equals( other$endBalAmt)) return false;
		final Object this$endCurDrAmt = this.getEndCurDrAmt() ;
		final Object other$endCurDrAmt = other.getEndCurDrAmt() ;
		if (this$endCurDrAmt == null ? other$endCurDrAmt != null : !this$endCurDrAmt.equals( other$endCurDrAmt)) return false;
		final Object this$endCurCrAmt = this.getEndCurCrAmt() ;
		final Object other$endCurCrAmt = other.getEndCurCrAmt() ;
		if (this$endCurCrAmt == null ? other$endCurCrAmt != null : !this$endCurCrAmt.equals( other$endCurCrAmt)) return false;
		final Object this$endCurBalAmt = this.getEndCurBalAmt() ;
		final Object other$endCurBalAmt = other.getEndCurBalAmt() ;
		if (this$endCurBalAmt == null ? other$endCurBalAmt != null : !this$endCurBalAmt.equals( other$endCurBalAmt)) return false;
		final Object this$endBalSign = this.getEndBalSign() ;
		final Object other$endBalSign = other.getEndBalSign() ;
		if (this$endBalSign == null ? other$endBalSign != null : !this$endBalSign.equals( other$endBalSign)) return false;
		// Named pairs are compared code first, then name, pair by pair in declaration order.
		final Object this$expfuncCode = this.getExpfuncCode() ;
		final Object other$expfuncCode = other.getExpfuncCode() ;
		if (this$expfuncCode == null ? other$expfuncCode != null : !this$expfuncCode.equals( other$expfuncCode)) return false;
		final Object this$expfuncName = this.getExpfuncName() ;
		final Object other$expfuncName = other.getExpfuncName() ;
		if (this$expfuncName == null ? other$expfuncName != null : !this$expfuncName.equals( other$expfuncName)) return false;
		final Object this$govexpecoCode = this.getGovexpecoCode() ;
		final Object other$govexpecoCode = other.getGovexpecoCode() ;
		if (this$govexpecoCode == null ? other$govexpecoCode != null : !this$govexpecoCode.equals( other$govexpecoCode)) return false;
		final Object this$govexpecoName = this.getGovexpecoName() ;
		final Object other$govexpecoName = other.getGovexpecoName() ;
		if (this$govexpecoName == null ? other$govexpecoName != null : !this$govexpecoName.equals( other$govexpecoName)) return false;
		final Object this$expecoCode = this.getExpecoCode() ;
		final Object other$expecoCode = other.getExpecoCode() ;
		if (this$expecoCode == null ? other$expecoCode != null : !this$expecoCode.equals( other$expecoCode)) return false;
		final Object this$expecoName = this.getExpecoName() ;
		final Object other$expecoName = other.getExpecoName() ;
		if (this$expecoName == null ? other$expecoName != null : !this$expecoName.equals( other$expecoName)) return false;
		final Object this$depproCode = this.getDepproCode() ;
		final Object other$depproCode = other.getDepproCode() ;
		if (this$depproCode == null ? other$depproCode != null : !this$depproCode.equals( other$depproCode)) return false;
		final Object this$depproName = this.getDepproName() ;
		final Object other$depproName = other.getDepproName() ;
		if (this$depproName == null ? other$depproName != null : !this$depproName.equals( other$depproName)) return false;
		final Object this$projectCode = this.getProjectCode() ;
		final Object other$projectCode = other.getProjectCode() ;
		if (this$projectCode == null ? other$projectCode != null : !this$projectCode.equals( other$projectCode)) return false;
		final Object this$projectName = this.getProjectName() ;
		final Object other$projectName = other.getProjectName() ;
		if (this$projectName == null ? other$projectName != null : !this$projectName.equals( other$projectName)) return false;
		final Object this$protypeCode = this.getProtypeCode() ;
		final Object other$protypeCode = other.getProtypeCode() ;
		if (this$protypeCode == null ? other$protypeCode != null : !this$protypeCode.equals( other$protypeCode)) return false;
		final Object this$protypeName = this.getProtypeName() ;
		final Object other$protypeName = other.getProtypeName() ;
		if (this$protypeName == null ? other$protypeName != null : !this$protypeName.equals( other$protypeName)) return false;
		final Object this$fundtypeCode = this.getFundtypeCode() ;
		final Object other$fundtypeCode = other.getFundtypeCode() ;
		if (this$fundtypeCode == null ? other$fundtypeCode != null : !this$fundtypeCode.equals( other$fundtypeCode)) return false;
		final Object this$fundtypeName = this.getFundtypeName() ;
		final Object other$fundtypeName = other.getFundtypeName() ;
		if (this$fundtypeName == null ? other$fundtypeName != null : !this$fundtypeName.equals( other$fundtypeName)) return false;
		final Object this$budsourceCode = this.getBudsourceCode() ;
		final Object other$budsourceCode = other.getBudsourceCode() ;
		if (this$budsourceCode == null ? other$budsourceCode != null : !this$budsourceCode.equals( other$budsourceCode)) return false;
		final Object this$budsourceName = this.getBudsourceName() ;
		final Object other$budsourceName = other.getBudsourceName() ;
		if (this$budsourceName == null ? other$budsourceName != null : !this$budsourceName.equals( other$budsourceName)) return false;
		final Object this$fundsourceCode = this.getFundsourceCode() ;
		final Object other$fundsourceCode = other.getFundsourceCode() ;
		if (this$fundsourceCode == null ? other$fundsourceCode != null : !this$fundsourceCode.equals( other$fundsourceCode)) return false;
		final Object this$fundsourceName = this.getFundsourceName() ;
		final Object other$fundsourceName = other.getFundsourceName() ;
		if (this$fundsourceName == null ? other$fundsourceName != null : !this$fundsourceName.equals( other$fundsourceName)) return false;
		final Object this$paytypeCode = this.getPaytypeCode() ;
		final Object other$paytypeCode = other.getPaytypeCode() ;
		if (this$paytypeCode == null ? other$paytypeCode != null : !this$paytypeCode.equals( other$paytypeCode)) return false;
		final Object this$paytypeName = this.getPaytypeName() ;
		final Object other$paytypeName = other.getPaytypeName() ;
		if (this$paytypeName == null ? other$paytypeName != null : !this$paytypeName.equals( other$paytypeName)) return false;
		final Object this$exptypeCode = this.getExptypeCode() ;
		final Object other$exptypeCode = other.getExptypeCode() ;
		if (this$exptypeCode == null ? other$exptypeCode != null : !this$exptypeCode.equals( other$exptypeCode)) return false;
		final Object this$exptypeName = this.getExptypeName() ;
		final Object other$exptypeName = other.getExptypeName() ;
		if (this$exptypeName == null ? other$exptypeName != null : !this$exptypeName.equals( other$exptypeName)) return false;
		final Object this$setmodeCode = this.getSetmodeCode() ;
		final Object other$setmodeCode = other.getSetmodeCode() ;
		if (this$setmodeCode == null ? other$setmodeCode != null : !this$setmodeCode.equals( other$setmodeCode)) return false;
		final Object this$setmodeName = this.getSetmodeName() ;
		final Object other$setmodeName = other.getSetmodeName() ;
		if (this$setmodeName == null ? other$setmodeName != null : !this$setmodeName.equals( other$setmodeName)) return false;
		final Object this$currentCode = this.getCurrentCode() ;
		final Object other$currentCode = other.getCurrentCode() ;
		if (this$currentCode == null ? other$currentCode != null : !this$currentCode.equals( other$currentCode)) return false;
		final Object this$currentName = this.getCurrentName() ;
		final Object other$currentName = other.getCurrentName() ;
		if (this$currentName == null ? other$currentName != null : !this$currentName.equals( other$currentName)) return false;
		final Object this$departmentCode = this.getDepartmentCode() ;
		final Object other$departmentCode = other.getDepartmentCode() ;
		if (this$departmentCode == null ? other$departmentCode != null : !this$departmentCode.equals( other$departmentCode)) return false;
		final Object this$departmentName = this.getDepartmentName() ;
		final Object other$departmentName = other.getDepartmentName() ;
		if (this$departmentName == null ? other$departmentName != null : !this$departmentName.equals( other$departmentName)) return false;
		final Object this$employeeCode = this.getEmployeeCode() ;
		final Object other$employeeCode = other.getEmployeeCode() ;
		if (this$employeeCode == null ? other$employeeCode != null : !this$employeeCode.equals( other$employeeCode)) return false;
		final Object this$employeeName = this.getEmployeeName() ;
		final Object other$employeeName = other.getEmployeeName() ;
		if (this$employeeName == null ? other$employeeName != null : !this$employeeName.equals( other$employeeName)) return false;
		final Object this$fatypeCode = this.getFatypeCode() ;
		final Object other$fatypeCode = other.getFatypeCode() ;
		if (this$fatypeCode == null ? other$fatypeCode != null : !this$fatypeCode.equals( other$fatypeCode)) return false;
		final Object this$fatypeName = this.getFatypeName() ;
		final Object other$fatypeName = other.getFatypeName() ;
		if (this$fatypeName == null ? other$fatypeName != null : !this$fatypeName.equals( other$fatypeName)) return false;
		final Object this$chargeitemCode = this.getChargeitemCode() ;
		final Object other$chargeitemCode = other.getChargeitemCode() ;
		if (this$chargeitemCode == null ? other$chargeitemCode != null : !this$chargeitemCode.equals( other$chargeitemCode)) return false;
		final Object this$chargeitemName = this.getChargeitemName() ;
		final Object other$chargeitemName = other.getChargeitemName() ;
		if (this$chargeitemName == null ? other$chargeitemName != null : !this$chargeitemName.equals( other$chargeitemName)) return false;
		// The 32 acitem pairs are compared in numeric order, code before name.
		final Object this$acitem01Code = this.getAcitem01Code() ;
		final Object other$acitem01Code = other.getAcitem01Code() ;
		if (this$acitem01Code == null ? other$acitem01Code != null : !this$acitem01Code.equals( other$acitem01Code)) return false;
		final Object this$acitem01Name = this.getAcitem01Name() ;
		final Object other$acitem01Name = other.getAcitem01Name() ;
		if (this$acitem01Name == null ? other$acitem01Name != null : !this$acitem01Name.equals( other$acitem01Name)) return false;
		final Object this$acitem02Code = this.getAcitem02Code() ;
		final Object other$acitem02Code = other.getAcitem02Code() ;
		if (this$acitem02Code == null ? other$acitem02Code != null : !this$acitem02Code.equals( other$acitem02Code)) return false;
		final Object this$acitem02Name = this.getAcitem02Name() ;
		final Object other$acitem02Name = other.getAcitem02Name() ;
		if (this$acitem02Name == null ? other$acitem02Name != null : !this$acitem02Name.equals( other$acitem02Name)) return false;
		final Object this$acitem03Code = this.getAcitem03Code() ;
		final Object other$acitem03Code = other.getAcitem03Code() ;
		if (this$acitem03Code == null ? other$acitem03Code != null : !this$acitem03Code.equals( other$acitem03Code)) return false;
		final Object this$acitem03Name = this.getAcitem03Name() ;
		final Object other$acitem03Name = other.getAcitem03Name() ;
		if (this$acitem03Name == null ? other$acitem03Name != null : !this$acitem03Name.equals( other$acitem03Name)) return false;
		final Object this$acitem04Code = this.getAcitem04Code() ;
		final Object other$acitem04Code = other.getAcitem04Code() ;
		if (this$acitem04Code == null ? other$acitem04Code != null : !this$acitem04Code.equals( other$acitem04Code)) return false;
		final Object this$acitem04Name = this.getAcitem04Name() ;
		final Object other$acitem04Name = other.getAcitem04Name() ;
		if (this$acitem04Name == null ? other$acitem04Name != null : !this$acitem04Name.equals( other$acitem04Name)) return false;
		final Object this$acitem05Code = this.getAcitem05Code() ;
		final Object other$acitem05Code = other.getAcitem05Code() ;
		if (this$acitem05Code == null ? other$acitem05Code != null : !this$acitem05Code.equals( other$acitem05Code)) return false;
		final Object this$acitem05Name = this.getAcitem05Name() ;
		final Object other$acitem05Name = other.getAcitem05Name() ;
		if (this$acitem05Name == null ? other$acitem05Name != null : !this$acitem05Name.equals( other$acitem05Name)) return false;
		final Object this$acitem06Code = this.getAcitem06Code() ;
		final Object other$acitem06Code = other.getAcitem06Code() ;
		if (this$acitem06Code == null ? other$acitem06Code != null : !this$acitem06Code.equals( other$acitem06Code)) return false;
		final Object this$acitem06Name = this.getAcitem06Name() ;
		final Object other$acitem06Name = other.getAcitem06Name() ;
		if (this$acitem06Name == null ? other$acitem06Name != null : !this$acitem06Name.equals( other$acitem06Name)) return false;
		final Object this$acitem07Code = this.getAcitem07Code() ;
		final Object other$acitem07Code = other.getAcitem07Code() ;
		if (this$acitem07Code == null ? other$acitem07Code != null : !this$acitem07Code.equals( other$acitem07Code)) return false;
		final Object this$acitem07Name = this.getAcitem07Name() ;
		final Object other$acitem07Name = other.getAcitem07Name() ;
		if (this$acitem07Name == null ? other$acitem07Name != null : !this$acitem07Name.equals( other$acitem07Name)) return false;
		final Object this$acitem08Code = this.getAcitem08Code() ;
		final Object other$acitem08Code = other.getAcitem08Code() ;
		if (this$acitem08Code == null ? other$acitem08Code != null : !this$acitem08Code.equals( other$acitem08Code)) return false;
		final Object this$acitem08Name = this.getAcitem08Name() ;
		final Object other$acitem08Name = other.getAcitem08Name() ;
		if (this$acitem08Name == null ? other$acitem08Name != null : !this$acitem08Name.equals( other$acitem08Name)) return false;
		final Object this$acitem09Code = this.getAcitem09Code() ;
		final Object other$acitem09Code = other.getAcitem09Code() ;
		if (this$acitem09Code == null ? other$acitem09Code != null : !this$acitem09Code.equals( other$acitem09Code)) return false;
		final Object this$acitem09Name = this.getAcitem09Name() ;
		final Object other$acitem09Name = other.getAcitem09Name() ;
		if (this$acitem09Name == null ? other$acitem09Name != null : !this$acitem09Name.equals( other$acitem09Name)) return false;
		final Object this$acitem10Code = this.getAcitem10Code() ;
		final Object other$acitem10Code = other.getAcitem10Code() ;
		if (this$acitem10Code == null ? other$acitem10Code != null : !this$acitem10Code.equals( other$acitem10Code)) return false;
		final Object this$acitem10Name = this.getAcitem10Name() ;
		final Object other$acitem10Name = other.getAcitem10Name() ;
		if (this$acitem10Name == null ? other$acitem10Name != null : !this$acitem10Name.equals( other$acitem10Name)) return false;
		final Object this$acitem11Code = this.getAcitem11Code() ;
		final Object other$acitem11Code = other.getAcitem11Code() ;
		if (this$acitem11Code == null ? other$acitem11Code != null : !this$acitem11Code.equals( other$acitem11Code)) return false;
		final Object this$acitem11Name = this.getAcitem11Name() ;
		final Object other$acitem11Name = other.getAcitem11Name() ;
		if (this$acitem11Name == null ? other$acitem11Name != null : !this$acitem11Name.equals( other$acitem11Name)) return false;
		final Object this$acitem12Code = this.getAcitem12Code() ;
		final Object other$acitem12Code = other.getAcitem12Code() ;
		if (this$acitem12Code == null ? other$acitem12Code != null : !this$acitem12Code.equals( other$acitem12Code)) return false;
		final Object this$acitem12Name = this.getAcitem12Name() ;
		final Object other$acitem12Name = other.getAcitem12Name() ;
		if (this$acitem12Name == null ? other$acitem12Name != null : !this$acitem12Name.equals( other$acitem12Name)) return false;
		final Object this$acitem13Code = this.getAcitem13Code() ;
		final Object other$acitem13Code = other.getAcitem13Code() ;
		if (this$acitem13Code == null ? other$acitem13Code != null : !this$acitem13Code.equals( other$acitem13Code)) return false;
		final Object this$acitem13Name = this.getAcitem13Name() ;
		final Object other$acitem13Name = other.getAcitem13Name() ;
		if (this$acitem13Name == null ? other$acitem13Name != null : !this$acitem13Name.equals( other$acitem13Name)) return false;
		final Object this$acitem14Code = this.getAcitem14Code() ;
		final Object other$acitem14Code = other.getAcitem14Code() ;
		if (this$acitem14Code == null ? other$acitem14Code != null : !this$acitem14Code.equals( other$acitem14Code)) return false;
		final Object this$acitem14Name = this.getAcitem14Name() ;
		final Object other$acitem14Name = other.getAcitem14Name() ;
		if (this$acitem14Name == null ? other$acitem14Name != null : !this$acitem14Name.equals( other$acitem14Name)) return false;
		final Object this$acitem15Code = this.getAcitem15Code() ;
		final Object other$acitem15Code = other.getAcitem15Code() ;
		if (this$acitem15Code == null ? other$acitem15Code != null : !this$acitem15Code.equals( other$acitem15Code)) return false;
		final Object this$acitem15Name = this.getAcitem15Name() ;
		final Object other$acitem15Name = other.getAcitem15Name() ;
		if (this$acitem15Name == null ? other$acitem15Name != null : !this$acitem15Name.equals( other$acitem15Name)) return false;
		final Object this$acitem16Code = this.getAcitem16Code() ;
		final Object other$acitem16Code = other.getAcitem16Code() ;
		if (this$acitem16Code == null ? other$acitem16Code != null : !this$acitem16Code.equals( other$acitem16Code)) return false;
		final Object this$acitem16Name = this.getAcitem16Name() ;
		final Object other$acitem16Name = other.getAcitem16Name() ;
		if (this$acitem16Name == null ? other$acitem16Name != null : !this$acitem16Name.equals( other$acitem16Name)) return false;
		final Object this$acitem17Code = this.getAcitem17Code() ;
		final Object other$acitem17Code = other.getAcitem17Code() ;
		if (this$acitem17Code == null ? other$acitem17Code != null : !this$acitem17Code.equals( other$acitem17Code)) return false;
		final Object this$acitem17Name = this.getAcitem17Name() ;
		final Object other$acitem17Name = other.getAcitem17Name() ;
		if (this$acitem17Name == null ? other$acitem17Name != null : !this$acitem17Name.equals( other$acitem17Name)) return false;
		final Object this$acitem18Code = this.getAcitem18Code() ;
		final Object other$acitem18Code = other.getAcitem18Code() ;
		if (this$acitem18Code == null ? other$acitem18Code != null : !this$acitem18Code.equals( other$acitem18Code)) return false;
		final Object this$acitem18Name = this.getAcitem18Name() ;
		final Object other$acitem18Name = other.getAcitem18Name() ;
		if (this$acitem18Name == null ? other$acitem18Name != null : !this$acitem18Name.equals( other$acitem18Name)) return false;
		final Object this$acitem19Code = this.getAcitem19Code() ;
		final Object other$acitem19Code = other.getAcitem19Code() ;
		if (this$acitem19Code == null ? other$acitem19Code != null : !this$acitem19Code.equals( other$acitem19Code)) return false;
		final Object this$acitem19Name = this.getAcitem19Name() ;
		final Object other$acitem19Name = other.getAcitem19Name() ;
		if (this$acitem19Name == null ? other$acitem19Name != null : !this$acitem19Name.equals( other$acitem19Name)) return false;
		final Object this$acitem20Code = this.getAcitem20Code() ;
		final Object other$acitem20Code = other.getAcitem20Code() ;
		if (this$acitem20Code == null ? other$acitem20Code != null : !this$acitem20Code.equals( other$acitem20Code)) return false;
		final Object this$acitem20Name = this.getAcitem20Name() ;
		final Object other$acitem20Name = other.getAcitem20Name() ;
		if (this$acitem20Name == null ? other$acitem20Name != null : !this$acitem20Name.equals( other$acitem20Name)) return false;
		final Object this$acitem21Code = this.getAcitem21Code() ;
		final Object other$acitem21Code = other.getAcitem21Code() ;
		if (this$acitem21Code == null ? other$acitem21Code != null : !this$acitem21Code.equals( other$acitem21Code)) return false;
		final Object this$acitem21Name = this.getAcitem21Name() ;
		final Object other$acitem21Name = other.getAcitem21Name() ;
		if (this$acitem21Name == null ? other$acitem21Name != null : !this$acitem21Name.equals( other$acitem21Name)) return false;
		final Object this$acitem22Code = this.getAcitem22Code() ;
		final Object other$acitem22Code = other.getAcitem22Code() ;
		if (this$acitem22Code == null ? other$acitem22Code != null : !this$acitem22Code.equals( other$acitem22Code)) return false;
		final Object this$acitem22Name = this.getAcitem22Name() ;
		final Object other$acitem22Name = other.getAcitem22Name() ;
		if (this$acitem22Name == null ? other$acitem22Name != null : !this$acitem22Name.equals( other$acitem22Name)) return false;
		final Object this$acitem23Code = this.getAcitem23Code() ;
		final Object other$acitem23Code = other.getAcitem23Code() ;
		if (this$acitem23Code == null ? other$acitem23Code != null : !this$acitem23Code.equals( other$acitem23Code)) return false;
		final Object this$acitem23Name = this.getAcitem23Name() ;
		final Object other$acitem23Name = other.getAcitem23Name() ;
		if (this$acitem23Name == null ? other$acitem23Name != null : !this$acitem23Name.equals( other$acitem23Name)) return false;
		final Object this$acitem24Code = this.getAcitem24Code() ;
		final Object other$acitem24Code = other.getAcitem24Code() ;
		if (this$acitem24Code == null ? other$acitem24Code != null : !this$acitem24Code.equals( other$acitem24Code)) return false;
		final Object this$acitem24Name = this.getAcitem24Name() ;
		final Object other$acitem24Name = other.getAcitem24Name() ;
		if (this$acitem24Name == null ? other$acitem24Name != null : !this$acitem24Name.equals( other$acitem24Name)) return false;
		final Object this$acitem25Code = this.getAcitem25Code() ;
		final Object other$acitem25Code = other.getAcitem25Code() ;
		if (this$acitem25Code == null ? other$acitem25Code != null : !this$acitem25Code.equals( other$acitem25Code)) return false;
		final Object this$acitem25Name = this.getAcitem25Name() ;
		final Object other$acitem25Name = other.getAcitem25Name() ;
		if (this$acitem25Name == null ? other$acitem25Name != null : !this$acitem25Name.equals( other$acitem25Name)) return false;
		final Object this$acitem26Code = this.getAcitem26Code() ;
		final Object other$acitem26Code = other.getAcitem26Code() ;
		if (this$acitem26Code == null ? other$acitem26Code != null : !this$acitem26Code.equals( other$acitem26Code)) return false;
		final Object this$acitem26Name = this.getAcitem26Name() ;
		final Object other$acitem26Name = other.getAcitem26Name() ;
		if (this$acitem26Name == null ? other$acitem26Name != null : !this$acitem26Name.equals( other$acitem26Name)) return false;
		final Object this$acitem27Code = this.getAcitem27Code() ;
		final Object other$acitem27Code = other.getAcitem27Code() ;
		if (this$acitem27Code == null ? other$acitem27Code != null : !this$acitem27Code.equals( other$acitem27Code)) return false;
		final Object this$acitem27Name = this.getAcitem27Name() ;
		final Object other$acitem27Name = other.getAcitem27Name() ;
		if (this$acitem27Name == null ? other$acitem27Name != null : !this$acitem27Name.equals( other$acitem27Name)) return false;
		final Object this$acitem28Code = this.getAcitem28Code() ;
		final Object other$acitem28Code = other.getAcitem28Code() ;
		if (this$acitem28Code == null ? other$acitem28Code != null : !this$acitem28Code.equals( other$acitem28Code)) return false;
		final Object this$acitem28Name = this.getAcitem28Name() ;
		final Object other$acitem28Name = other.getAcitem28Name() ;
		if (this$acitem28Name == null ? other$acitem28Name != null : !this$acitem28Name.equals( other$acitem28Name)) return false;
		final Object this$acitem29Code = this.getAcitem29Code() ;
		final Object other$acitem29Code = other.getAcitem29Code() ;
		if (this$acitem29Code == null ? other$acitem29Code != null : !this$acitem29Code.equals( other$acitem29Code)) return false;
		final Object this$acitem29Name = this.getAcitem29Name() ;
		final Object other$acitem29Name = other.getAcitem29Name() ;
		if (this$acitem29Name == null ? other$acitem29Name != null : !this$acitem29Name.equals( other$acitem29Name)) return false;
		final Object this$acitem30Code = this.getAcitem30Code() ;
		final Object other$acitem30Code = other.getAcitem30Code() ;
		if (this$acitem30Code == null ? other$acitem30Code != null : !this$acitem30Code.equals( other$acitem30Code)) return false;
		final Object this$acitem30Name = this.getAcitem30Name() ;
		final Object other$acitem30Name = other.getAcitem30Name() ;
		if (this$acitem30Name == null ? other$acitem30Name != null : !this$acitem30Name.equals( other$acitem30Name)) return false;
		final Object this$acitem31Code = this.getAcitem31Code() ;
		final Object other$acitem31Code = other.getAcitem31Code() ;
		if (this$acitem31Code == null ? other$acitem31Code != null : !this$acitem31Code.equals( other$acitem31Code)) return false;
		final Object this$acitem31Name = this.getAcitem31Name() ;
		final Object other$acitem31Name = other.getAcitem31Name() ;
		if (this$acitem31Name == null ? other$acitem31Name != null : !this$acitem31Name.equals( other$acitem31Name)) return false;
		final Object this$acitem32Code = this.getAcitem32Code() ;
		final Object other$acitem32Code = other.getAcitem32Code() ;
		if (this$acitem32Code == null ? other$acitem32Code != null : !this$acitem32Code.equals( other$acitem32Code)) return false;
		final Object this$acitem32Name = this.getAcitem32Name() ;
		final Object other$acitem32Name = other.getAcitem32Name() ;
		if (this$acitem32Name == null ? other$acitem32Name != null : !this$acitem32Name.equals( other$acitem32Name)) return false;
		// Audit fields also take part in equality, so the same data recorded by different creators
		// compares unequal.
		final Object this$creator = this.getCreator() ;
		final Object other$creator = other.getCreator() ;
		if (this$creator == null ? other$creator != null : !this$creator.equals( other$creator)) return false;
		// creator and creatorName are compared separately, so the same creator value stored with a
		// different creatorName also makes two rows unequal.
		final Object this$creatorName = this.getCreatorName() ;
		final Object other$creatorName = other.getCreatorName() ;
		if (this$creatorName == null ? other$creatorName != null : !this$creatorName.equals( other$creatorName)) return false;
		final Object this$createdTime = this.getCreatedTime() ;
		final Object other$createdTime = other.getCreatedTime() ;
		if (this$createdTime == null ? other$createdTime != null : !this$createdTime.equals( other$createdTime)) return false;
		final Object this$mofDivCode = this.getMofDivCode() ;
		final Object other$mofDivCode = other.getMofDivCode() ;
		// The last comparison's result is returned directly: true when both mofDivCode values are
		// null or equal, false otherwise.
		return this$mofDivCode == null ? other$mofDivCode == null : this$mofDivCode.equals( other$mofDivCode);
	}
	/**
	 * Overrides GalVO's hook and returns true for this class and all its subclasses. equals calls
	 * it on the other object, so only a subclass override can narrow which objects compare equal.
	 */
	@Override
	protected boolean canEqual(final Object other) {
			return other instanceof GalPacPredataDO;
	}
	/**
	 * Combines the same fields, read the same way and in the same order as equals, so equal
	 * instances always yield equal hashes. The hash depends on mutable fields, so calling any
	 * setter on an instance held in a HashSet, or used as a HashMap key, leaves it in a bucket
	 * that lookups no longer check.
	 */
	@Override
	public int hashCode() {
		// 59 is the multiplier applied to the running value before each field is added.
		final int PRIME = 59;
		// Starting at 1 means the first step yields 59 plus the contribution of fiscal.
		int result = 1;
		final Object $fiscal = this.getFiscal() ;
		// Integer.hashCode is the int itself. With fiscal 7 the result becomes 1 * 59 + 7 = 66.
		// With fiscal null it becomes 1 * 59 + 43 = 102, since 43 stands in for any null field.
		result = result * PRIME + ($fiscal == null ? 43 : $fiscal.hashCode());
		final Object $dataStatus = this.getDataStatus() ;
		// Continuing the fiscal-7 case with dataStatus null gives 66 * 59 + 43 = 3937. Using 43
		// for null means a null field adds something different from an Integer 0, which adds 0.
		result = result * PRIME + ($dataStatus == null ? 43 : $dataStatus.hashCode());
		final Object $prepareCostMills = this.getPrepareCostMills() ;
		result = result * PRIME + ($prepareCostMills == null ? 43 : $prepareCostMills.hashCode());
		// perd adds its int value the same way; because each earlier step is multiplied again by
		// 59, swapping the values of two Integer fields usually changes the result.
		final Object $perd = this.getPerd() ;
		result = result * PRIME + ($perd == null ? 43 : $perd.hashCode());
		final Object $dataSeq = this.getDataSeq() ;
		result = result * PRIME + ($dataSeq == null ? 43 : $dataSeq.hashCode());
		final Object $detailSeq = this.getDetailSeq() ;
		result = result * PRIME + ($detailSeq == null ? 43 : $detailSeq.hashCode());
		final Object $auxSeq = this.getAuxSeq() ;
		result = result * PRIME + ($auxSeq == null ? 43 : $auxSeq.hashCode());
		final Object $drCr = this.getDrCr() ;
		result = result * PRIME + ($drCr == null ? 43 : $drCr.hashCode());
		// String.hashCode depends on every character, so dataId values that differ in one
		// character change the result from this step onward.
		final Object $dataId = this.getDataId() ;
		result = result * PRIME + ($dataId == null ? 43 : $dataId.hashCode());
		final Object $pacTypeId = this.getPacTypeId() ;
		result = result * PRIME + ($pacTypeId == null ? 43 : $pacTypeId.hashCode());
		final Object $vouModifiedTime = this.getVouModifiedTime() ;
		result = result * PRIME + ($vouModifiedTime == null ? 43 : $vouModifiedTime.hashCode());
		final Object $pacTypeModifiedTime = this.getPacTypeModifiedTime() ;
		result = result * PRIME + ($pacTypeModifiedTime == null ? 43 : $pacTypeModifiedTime.hashCode());
		// Read through the overriding getter, matching how equals reads agyCode, so hash and
		// equality stay consistent if a subclass overrides it.
		final Object $agyCode = this.getAgyCode() ;
		result = result * PRIME + ($agyCode == null ? 43 : $agyCode.hashCode());
		final Object $acbCode = this.getAcbCode() ;
		result = result * PRIME + ($acbCode == null ? 43 : $acbCode.hashCode());
		final Object $vouKind = this.getVouKind() ;
		result = result * PRIME + ($vouKind == null ? 43 : $vouKind.hashCode());
		final Object $vouTypeCode = this.getVouTypeCode() ;
		result = result * PRIME + ($vouTypeCode == null ? 43 : $vouTypeCode.hashCode());
		final Object $vouNo = this.getVouNo() ;
		result = result * PRIME + ($vouNo == null ? 43 : $vouNo.hashCode());
		final Object $vouId = this.getVouId() ;
		result = result * PRIME + ($vouId == null ? 43 : $vouId.hashCode());
		final Object $detailId = this.getDetailId() ;
		result = result * PRIME + ($detailId == null ? 43 : $detailId.hashCode());
		final Object $auxId = this.getAuxId() ;
		result = result * PRIME + ($auxId == null ? 43 : $auxId.hashCode());
		final Object $acaCode = this.getAcaCode() ;
		result = result * PRIME + ($acaCode == null ? 43 : $acaCode.hashCode());
		final Object $aceCode = this.getAceCode() ;
		result = result * PRIME + ($aceCode == null ? 43 : $aceCode.hashCode());
		final Object $acoCode = this.getAcoCode() ;
		result = result * PRIME + ($acoCode == null ? 43 : $acoCode.hashCode());
		final Object $acoName = this.getAcoName() ;
		result = result * PRIME + ($acoName == null ? 43 : $acoName.hashCode());
		final Object $curCode = this.getCurCode() ;
		result = result * PRIME + ($curCode == null ? 43 : $curCode.hashCode());
		final Object $curName = this.getCurName() ;
		result = result * PRIME + ($curName == null ? 43 : $curName.hashCode());
		// BigDecimal.hashCode depends on both the unscaled value and the scale, matching its
		// equals. 1.0 (unscaled 10, scale 1) and 1.00 (unscaled 100, scale 2) give different
		// contributions here.
		final Object $stadAmt = this.getStadAmt() ;
		result = result * PRIME + ($stadAmt == null ? 43 : $stadAmt.hashCode());
		final Object $curAmt = this.getCurAmt() ;
		result = result * PRIME + ($curAmt == null ? 43 : $curAmt.hashCode());
		final Object $vouSummary = this.getVouSummary() ;
		result = result * PRIME + ($vouSummary == null ? 43 : $vouSummary.hashCode());
		final Object $detailSummary = this.getDetailSummary() ;
		result = result * PRIME + ($detailSummary == null ? 43 : $detailSummary.hashCode());
		// All 24 group amounts and the four sign texts each add one step, in the same beg, crt,
		// total, end order that equals uses.
		final Object $begDrAmt = this.getBegDrAmt() ;
		result = result * PRIME + ($begDrAmt == null ? 43 : $begDrAmt.hashCode());
		final Object $begCrAmt = this.getBegCrAmt() ;
		result = result * PRIME + ($begCrAmt == null ? 43 : $begCrAmt.hashCode());
		final Object $begBalAmt = this.getBegBalAmt() ;
		result = result * PRIME + ($begBalAmt == null ? 43 : $begBalAmt.hashCode());
		final Object $begCurDrAmt = this.getBegCurDrAmt() ;
		result = result * PRIME + ($begCurDrAmt == null ? 43 : $begCurDrAmt.hashCode());
		final Object $begCurCrAmt = this.getBegCurCrAmt() ;
		result = result * PRIME + ($begCurCrAmt == null ? 43 : $begCurCrAmt.hashCode());
		final Object $begCurBalAmt = this.getBegCurBalAmt() ;
		result = result * PRIME + ($begCurBalAmt == null ? 43 : $begCurBalAmt.hashCode());
		final Object $begBalSign = this.getBegBalSign() ;
		result = result * PRIME + ($begBalSign == null ? 43 : $begBalSign.hashCode());
		final Object $crtDrAmt = this.getCrtDrAmt() ;
		result = result * PRIME + ($crtDrAmt == null ? 43 : $crtDrAmt.hashCode());
		final Object $crtCrAmt = this.getCrtCrAmt() ;
		result = result * PRIME + ($crtCrAmt == null ? 43 : $crtCrAmt.hashCode());
		final Object $crtBalAmt = this.getCrtBalAmt() ;
		result = result * PRIME + ($crtBalAmt == null ? 43 : $crtBalAmt.hashCode());
		final Object $crtCurDrAmt = this.getCrtCurDrAmt() ;
		result = result * PRIME + ($crtCurDrAmt == null ? 43 : $crtCurDrAmt.hashCode());
		final Object $crtCurCrAmt = this.getCrtCurCrAmt() ;
		result = result * PRIME + ($crtCurCrAmt == null ? 43 : $crtCurCrAmt.hashCode());
		final Object $crtCurBalAmt = this.getCrtCurBalAmt() ;
		result = result * PRIME + ($crtCurBalAmt == null ? 43 : $crtCurBalAmt.hashCode());
		final Object $crtBalSign = this.getCrtBalSign() ;
		result = result * PRIME + ($crtBalSign == null ? 43 : $crtBalSign.hashCode());
		final Object $totalDrAmt = this.getTotalDrAmt() ;
		result = result * PRIME + ($totalDrAmt == null ? 43 : $totalDrAmt.hashCode());
		final Object $totalCrAmt = this.getTotalCrAmt() ;
		result = result * PRIME + ($totalCrAmt == null ? 43 : $totalCrAmt.hashCode());
		final Object $totalBalAmt = this.getTotalBalAmt() ;
		result = result * PRIME + ($totalBalAmt == null ? 43 : $totalBalAmt.hashCode());
		final Object $totalCurDrAmt = this.getTotalCurDrAmt() ;
		result = result * PRIME + ($totalCurDrAmt == null ? 43 : $totalCurDrAmt.hashCode());
		final Object $totalCurCrAmt = this.getTotalCurCrAmt() ;
		result = result * PRIME + ($totalCurCrAmt == null ? 43 : $totalCurCrAmt.hashCode());
		final Object $totalCurBalAmt = this.getTotalCurBalAmt() ;
		result = result * PRIME + ($totalCurBalAmt == null ? 43 : $totalCurBalAmt.hashCode());
		final Object $totalBalSign = this.getTotalBalSign() ;
		result = result * PRIME + ($totalBalSign == null ? 43 : $totalBalSign.hashCode());
		final Object $endDrAmt = this.getEndDrAmt() ;
		result = result * PRIME + ($endDrAmt == null ? 43 : $endDrAmt.hashCode());
		final Object $endCrAmt = this.getEndCrAmt() ;
		result = result * PRIME + ($endCrAmt == null ? 43 : $endCrAmt.hashCode());
		final Object $endBalAmt = this.getEndBalAmt() ;
		result = result * PRIME + ($endBalAmt == null ? 43 : $endBalAmt.hashCode());
		final Object $endCurDrAmt = this.getEndCurDrAmt() ;
		result = result * PRIME + ($endCurDrAmt == null ? 43 : $endCurDrAmt.hashCode());
		final Object $endCurCrAmt = this.getEndCurCrAmt() ;
		result = result * PRIME + ($endCurCrAmt == null ? 43 : $endCurCrAmt.hashCode());
		final Object $endCurBalAmt = this.getEndCurBalAmt() ;
		result = result * PRIME + ($endCurBalAmt == null ? 43 : $endCurBalAmt.hashCode());
		final Object $endBalSign = this.getEndBalSign() ;
		result = result * PRIME + ($endBalSign == null ? 43 : $endBalSign.hashCode());
		final Object $expfuncCode = this.getExpfuncCode() ;
		result = result * PRIME + ($expfuncCode == null ? 43 : $expfuncCode.hashCode());
		final Object $expfuncName = this.getExpfuncName() ;
		result = result * PRIME + ($expfuncName == null ? 43 : $expfuncName.hashCode());
		final Object $govexpecoCode = this.getGovexpecoCode() ;
		result = result * PRIME + ($govexpecoCode == null ? 43 : $govexpecoCode.hashCode());
		final Object $govexpecoName = this.getGovexpecoName() ;
		result = result * PRIME + ($govexpecoName == null ? 43 : $govexpecoName.hashCode());
		final Object $expecoCode = this.getExpecoCode() ;
		result = result * PRIME + ($expecoCode == null ? 43 : $expecoCode.hashCode());
		final Object $expecoName = this.getExpecoName() ;
		result = result * PRIME + ($expecoName == null ? 43 : $expecoName.hashCode());
		final Object $depproCode = this.getDepproCode() ;
		result = result * PRIME + ($depproCode == null ? 43 : $depproCode.hashCode());
		final Object $depproName = this.getDepproName() ;
		result = result * PRIME + ($depproName == null ? 43 : $depproName.hashCode());
		final Object $projectCode = this.getProjectCode() ;
		result = result * PRIME + ($projectCode == null ? 43 : $projectCode.hashCode());
		final Object $projectName = this.getProjectName() ;
		result = result * PRIME + ($projectName == null ? 43 : $projectName.hashCode());
		final Object $protypeCode = this.getProtypeCode() ;
		result = result * PRIME + ($protypeCode == null ? 43 : $protypeCode.hashCode());
		final Object $protypeName = this.getProtypeName() ;
		result = result * PRIME + ($protypeName == null ? 43 : $protypeName.hashCode());
		final Object $fundtypeCode = this.getFundtypeCode() ;
		result = result * PRIME + ($fundtypeCode == null ? 43 : $fundtypeCode.hashCode());
		final Object $fundtypeName = this.getFundtypeName() ;
		result = result * PRIME + ($fundtypeName == null ? 43 : $fundtypeName.hashCode());
		final Object $budsourceCode = this.getBudsourceCode() ;
		result = result * PRIME + ($budsourceCode == null ? 43 : $budsourceCode.hashCode());
		final Object $budsourceName = this.getBudsourceName() ;
		result = result * PRIME + ($budsourceName == null ? 43 : $budsourceName.hashCode());
		final Object $fundsourceCode = this.getFundsourceCode() ;
		result = result * PRIME + ($fundsourceCode == null ? 43 : $fundsourceCode.hashCode());
		final Object $fundsourceName = this.getFundsourceName() ;
		result = result * PRIME + ($fundsourceName == null ? 43 : $fundsourceName.hashCode());
		final Object $paytypeCode = this.getPaytypeCode() ;
		result = result * PRIME + ($paytypeCode == null ? 43 : $paytypeCode.hashCode());
		final Object $paytypeName = this.getPaytypeName() ;
		result = result * PRIME + ($paytypeName == null ? 43 : $paytypeName.hashCode());
		final Object $exptypeCode = this.getExptypeCode() ;
		result = result * PRIME + ($exptypeCode == null ? 43 : $exptypeCode.hashCode());
		final Object $exptypeName = this.getExptypeName() ;
		result = result * PRIME + ($exptypeName == null ? 43 : $exptypeName.hashCode());
		final Object $setmodeCode = this.getSetmodeCode() ;
		result = result * PRIME + ($setmodeCode == null ? 43 : $setmodeCode.hashCode());
		final Object $setmodeName = this.getSetmodeName() ;
		result = result * PRIME + ($setmodeName == null ? 43 : $setmodeName.hashCode());
		final Object $currentCode = this.getCurrentCode() ;
		result = result * PRIME + ($currentCode == null ? 43 : $currentCode.hashCode());
		final Object $currentName = this.getCurrentName() ;
		result = result * PRIME + ($currentName == null ? 43 : $currentName.hashCode());
		final Object $departmentCode = this.getDepartmentCode() ;
		result = result * PRIME + ($departmentCode == null ? 43 : $departmentCode.hashCode());
		final Object $departmentName = this.getDepartmentName() ;
		result = result * PRIME + ($departmentName == null ? 43 : $departmentName.hashCode());
		final Object $employeeCode = this.getEmployeeCode() ;
		result = result * PRIME + ($employeeCode == null ? 43 : $employeeCode.hashCode());
		final Object $employeeName = this.getEmployeeName() ;
		result = result * PRIME + ($employeeName == null ? 43 : $employeeName.hashCode());
		final Object $fatypeCode = this.getFatypeCode() ;
		result = result * PRIME + ($fatypeCode == null ? 43 : $fatypeCode.hashCode());
		final Object $fatypeName = this.getFatypeName() ;
		result = result * PRIME + ($fatypeName == null ? 43 : $fatypeName.hashCode());
		final Object $chargeitemCode = this.getChargeitemCode() ;
		result = result * PRIME + ($chargeitemCode == null ? 43 : $chargeitemCode.hashCode());
		final Object $chargeitemName = this.getChargeitemName() ;
		result = result * PRIME + ($chargeitemName == null ? 43 : $chargeitemName.hashCode());
		// Each acitem code and each acitem name adds its own step, 64 steps in all for the
		// numbered pairs.
		final Object $acitem01Code = this.getAcitem01Code() ;
		result = result * PRIME + ($acitem01Code == null ? 43 : $acitem01Code.hashCode());
		final Object $acitem01Name = this.getAcitem01Name() ;
		result = result * PRIME + ($acitem01Name == null ? 43 : $acitem01Name.hashCode());
		final Object $acitem02Code = this.getAcitem02Code() ;
		result = result * PRIME + ($acitem02Code == null ? 43 : $acitem02Code.hashCode());
		final Object $acitem02Name = this.getAcitem02Name() ;
		result = result * PRIME + ($acitem02Name == null ? 43 : $acitem02Name.hashCode());
		final Object $acitem03Code = this.getAcitem03Code() ;
		result = result * PRIME + ($acitem03Code == null ? 43 : $acitem03Code.hashCode());
		final Object $acitem03Name = this.getAcitem03Name() ;
		result = result * PRIME + ($acitem03Name == null ? 43 : $acitem03Name.hashCode());
		final Object $acitem04Code = this.getAcitem04Code() ;
		result = result * PRIME + ($acitem04Code == null ? 43 : $acitem04Code.hashCode());
		final Object $acitem04Name = this.getAcitem04Name() ;
		result = result * PRIME + ($acitem04Name == null ? 43 : $acitem04Name.hashCode());
		final Object $acitem05Code = this.getAcitem05Code() ;
		result = result * PRIME + ($acitem05Code == null ? 43 : $acitem05Code.hashCode());
		final Object $acitem05Name = this.getAcitem05Name() ;
		result = result * PRIME + ($acitem05Name == null ? 43 : $acitem05Name.hashCode());
		final Object $acitem06Code = this.getAcitem06Code() ;
		result = result * PRIME + ($acitem06Code == null ? 43 : $acitem06Code.hashCode());
		final Object $acitem06Name = this.getAcitem06Name() ;
		result = result * PRIME + ($acitem06Name == null ? 43 : $acitem06Name.hashCode());
		final Object $acitem07Code = this.getAcitem07Code() ;
		result = result * PRIME + ($acitem07Code == null ? 43 : $acitem07Code.hashCode());
		final Object $acitem07Name = this.getAcitem07Name() ;
		result = result * PRIME + ($acitem07Name == null ? 43 : $acitem07Name.hashCode());
		final Object $acitem08Code = this.getAcitem08Code() ;
		result = result * PRIME + ($acitem08Code == null ? 43 : $acitem08Code.hashCode());
		final Object $acitem08Name = this.getAcitem08Name() ;
		result = result * PRIME + ($acitem08Name == null ? 43 : $acitem08Name.hashCode());
		final Object $acitem09Code = this.getAcitem09Code() ;
		result = result * PRIME + ($acitem09Code == null ? 43 : $acitem09Code.hashCode());
		final Object $acitem09Name = this.getAcitem09Name() ;
		result = result * PRIME + ($acitem09Name == null ? 43 : $acitem09Name.hashCode());
		final Object $acitem10Code = this.getAcitem10Code() ;
		result = result * PRIME + ($acitem10Code == null ? 43 : $acitem10Code.hashCode());
		final Object $acitem10Name = this.getAcitem10Name() ;
		result = result * PRIME + ($acitem10Name == null ? 43 : $acitem10Name.hashCode());
		final Object $acitem11Code = this.getAcitem11Code() ;
		result = result * PRIME + ($acitem11Code == null ? 43 : $acitem11Code.hashCode());
		final Object $acitem11Name = this.getAcitem11Name() ;
		result = result * PRIME + ($acitem11Name == null ? 43 : $acitem11Name.hashCode());
		final Object $acitem12Code = this.getAcitem12Code() ;
		result = result * PRIME + ($acitem12Code == null ? 43 : $acitem12Code.hashCode());
		final Object $acitem12Name = this.getAcitem12Name() ;
		result = result * PRIME + ($acitem12Name == null ? 43 : $acitem12Name.hashCode());
		final Object $acitem13Code = this.getAcitem13Code() ;
		result = result * PRIME + ($acitem13Code == null ? 43 : $acitem13Code.hashCode());
		final Object $acitem13Name = this.getAcitem13Name() ;
		result = result * PRIME + ($acitem13Name == null ? 43 : $acitem13Name.hashCode());
		final Object $acitem14Code = this.getAcitem14Code() ;
		result = result * PRIME + ($acitem14Code == null ? 43 : $acitem14Code.hashCode());
		final Object $acitem14Name = this.getAcitem14Name() ;
		result = result * PRIME + ($acitem14Name == null ? 43 : $acitem14Name.hashCode());
		final Object $acitem15Code = this.getAcitem15Code() ;
		result = result * PRIME + ($acitem15Code == null ? 43 : $acitem15Code.hashCode());
		final Object $acitem15Name = this.getAcitem15Name() ;
		result = result * PRIME + ($acitem15Name == null ? 43 : $acitem15Name.hashCode());
		final Object $acitem16Code = this.getAcitem16Code() ;
		result = result * PRIME + ($acitem16Code == null ? 43 : $acitem16Code.hashCode());
		final Object $acitem16Name = this.getAcitem16Name() ;
		result = result * PRIME + ($acitem16Name == null ? 43 : $acitem16Name.hashCode());
		final Object $acitem17Code = this.getAcitem17Code() ;
		result = result * PRIME + ($acitem17Code == null ? 43 : $acitem17Code.hashCode());
		final Object $acitem17Name = this.getAcitem17Name() ;
		result = result * PRIME + ($acitem17Name == null ? 43 : $acitem17Name.hashCode());
		final Object $acitem18Code = this.getAcitem18Code() ;
		result = result * PRIME + ($acitem18Code == null ? 43 : $acitem18Code.hashCode());
		final Object $acitem18Name = this.getAcitem18Name() ;
		result = result * PRIME + ($acitem18Name == null ? 43 : $acitem18Name.hashCode());
		final Object $acitem19Code = this.getAcitem19Code() ;
		result = result * PRIME + ($acitem19Code == null ? 43 : $acitem19Code.hashCode());
		final Object $acitem19Name = this.getAcitem19Name() ;
		result = result * PRIME + ($acitem19Name == null ? 43 : $acitem19Name.hashCode());
		final Object $acitem20Code = this.getAcitem20Code() ;
		result = result * PRIME + ($acitem20Code == null ? 43 : $acitem20Code.hashCode());
		final Object $acitem20Name = this.getAcitem20Name() ;
		result = result * PRIME + ($acitem20Name == null ? 43 : $acitem20Name.hashCode());
		final Object $acitem21Code = this.getAcitem21Code() ;
		result = result * PRIME + ($acitem21Code == null ? 43 : $acitem21Code.hashCode());
		final Object $acitem21Name = this.getAcitem21Name() ;
		result = result * PRIME + ($acitem21Name == null ? 43 : $acitem21Name.hashCode());
		final Object $acitem22Code = this.getAcitem22Code() ;
		result = result * PRIME + ($acitem22Code == null ? 43 : $acitem22Code.hashCode());
		final Object $acitem22Name = this.getAcitem22Name() ;
		result = result * PRIME + ($acitem22Name == null ? 43 : $acitem22Name.hashCode());
		final Object $acitem23Code = this.getAcitem23Code() ;
		result = result * PRIME + ($acitem23Code == null ? 43 : $acitem23Code.hashCode());
		final Object $acitem23Name = this.getAcitem23Name() ;
		result = result * PRIME + ($acitem23Name == null ? 43 : $acitem23Name.hashCode());
		final Object $acitem24Code = this.getAcitem24Code() ;
		result = result * PRIME + ($acitem24Code == null ? 43 : $acitem24Code.hashCode());
		final Object $acitem24Name = this.getAcitem24Name() ;
		result = result * PRIME + ($acitem24Name == null ? 43 : $acitem24Name.hashCode());
		final Object $acitem25Code = this.getAcitem25Code() ;
		result = result * PRIME + ($acitem25Code == null ? 43 : $acitem25Code.hashCode());
		final Object $acitem25Name = this.getAcitem25Name() ;
		result = result * PRIME + ($acitem25Name == null ? 43 : $acitem25Name.hashCode());
		final Object $acitem26Code = this.getAcitem26Code() ;
		result = result * PRIME + ($acitem26Code == null ? 43 : $acitem26Code.hashCode());
		final Object $acitem26Name = this.getAcitem26Name() ;
		result = result * PRIME + ($acitem26Name == null ? 43 : $acitem26Name.hashCode());
		final Object $acitem27Code = this.getAcitem27Code() ;
		result = result * PRIME + ($acitem27Code == null ? 43 : $acitem27Code.hashCode());
		final Object $acitem27Name = this.getAcitem27Name() ;
		result = result * PRIME + ($acitem27Name == null ? 43 : $acitem27Name.hashCode());
		final Object $acitem28Code = this.getAcitem28Code() ;
		result = result * PRIME + ($acitem28Code == null ? 43 : $acitem28Code.hashCode());
		final Object $acitem28Name = this.getAcitem28Name() ;
		result = result * PRIME + ($acitem28Name == null ? 43 : $acitem28Name.hashCode());
		final Object $acitem29Code = this.getAcitem29Code() ;
		result = result * PRIME + ($acitem29Code == null ? 43 : $acitem29Code.hashCode());
		final Object $acitem29Name = this.getAcitem29Name() ;
		result = result * PRIME + ($acitem29Name == null ? 43 : $acitem29Name.hashCode());
		final Object $acitem30Code = this.getAcitem30Code() ;
		result = result * PRIME + ($acitem30Code == null ? 43 : $acitem30Code.hashCode());
		final Object $acitem30Name = this.getAcitem30Name() ;
		result = result * PRIME + ($acitem30Name == null ? 43 : $acitem30Name.hashCode());
		final Object $acitem31Code = this.getAcitem31Code() ;
		result = result * PRIME + ($acitem31Code == null ? 43 : $acitem31Code.hashCode());
		final Object $acitem31Name = this.getAcitem31Name() ;
		result = result * PRIME + ($acitem31Name == null ? 43 : $acitem31Name.hashCode());
		final Object $acitem32Code = this.getAcitem32Code() ;
		result = result * PRIME + ($acitem32Code == null ? 43 : $acitem32Code.hashCode());
		final Object $acitem32Name = this.getAcitem32Name() ;
		result = result * PRIME + ($acitem32Name == null ? 43 : $acitem32Name.hashCode());
		// The audit texts are hashed like any other String field, so they influence which bucket
		// an instance lands in.
		final Object $creator = this.getCreator() ;
		result = result * PRIME + ($creator == null ? 43 : $creator.hashCode());
		final Object $creatorName = this.getCreatorName() ;
		result = result * PRIME + ($creatorName == null ? 43 : $creatorName.hashCode());
		final Object $createdTime = this.getCreatedTime() ;
		result = result * PRIME + ($createdTime == null ? 43 : $createdTime.hashCode());
		// Last field folded in. The multiplications wrap around in int arithmetic, so negative
		// results are normal.
		final Object $mofDivCode = this.getMofDivCode() ;
		result = result * PRIME + ($mofDivCode == null ? 43 : $mofDivCode.hashCode());
		// Returns the accumulated int unchanged.
		return result;
	}
	/**
	 * Lists every field as name=value in declaration order, starting with dataId, inside
	 * GalPacPredataDO(...). String concatenation prints null fields as null. BigDecimal values are
	 * rendered by BigDecimal.toString, which can print exponent notation such as 1E+3. The output
	 * includes employee and creator names and summary text, so anything that logs it writes those
	 * values out.
	 */
	@Override
	public String toString() {
		// Building the text calls every getter once, including the three that override GalVO, so
		// the output shows this class's agyCode, acbCode and mofDivCode values.
		return "GalPacPredataDO(dataId=" + this.getDataId() + ", fiscal=" + this.getFiscal() + ", pacTypeId=" + this.getPacTypeId() + ", dataStatus=" + this.getDataStatus() + ", prepareCostMills=" + this.getPrepareCostMills() + ", vouModifiedTime=" + this.getVouModifiedTime() + ", pacTypeModifiedTime=" + this.getPacTypeModifiedTime() + ", perd=" + this.getPerd() + ", agyCode=" + this.getAgyCode() + ", acbCode=" + this.getAcbCode() + ", dataSeq=" + this.getDataSeq() + ", vouKind=" + this.getVouKind() + ", vouTypeCode=" + this.getVouTypeCode() + ", vouNo=" + this.getVouNo() + ", vouId=" + this.getVouId() + ", detailId=" + this.getDetailId() + ", auxId=" + this.getAuxId() + ", detailSeq=" + this.getDetailSeq() + ", auxSeq=" + this.getAuxSeq() + ", acaCode=" + this.getAcaCode() + ", aceCode=" + this.getAceCode() + ", drCr=" + this.getDrCr() + ", acoCode=" + this.getAcoCode() + ", acoName=" + this.getAcoName() + ", curCode=" + this.getCurCode() + ", curName=" + this.getCurName() + ", stadAmt=" + this.getStadAmt() + ", curAmt=" + this.getCurAmt() + ", vouSummary=" + this.getVouSummary() + ", detailSummary=" + this.getDetailSummary() + ", begDrAmt=" + this.getBegDrAmt() + ", begCrAmt=" + this.getBegCrAmt() + ", begBalAmt=" + this.getBegBalAmt() + ", begCurDrAmt=" + this.getBegCurDrAmt() + ", begCurCrAmt=" + this.getBegCurCrAmt() + ", begCurBalAmt=" + this.getBegCurBalAmt() + ", begBalSign=" + this.getBegBalSign() + ", crtDrAmt=" + this.getCrtDrAmt() + ", crtCrAmt=" + this.getCrtCrAmt() + ", crtBalAmt=" + this.getCrtBalAmt() + ", crtCurDrAmt=" + this.getCrtCurDrAmt() + ", crtCurCrAmt=" + this.getCrtCurCrAmt() + ", crtCurBalAmt=" + this.getCrtCurBalAmt() + ", crtBalSign=" + this.getCrtBalSign() + ", totalDrAmt=" + this.getTotalDrAmt() + ", totalCrAmt=" + this.getTotalCrAmt() + ", totalBalAmt=" + this.getTotalBalAmt() + ", totalCurDrAmt=" + this.getTotalCurDrAmt() + ", totalCurCrAmt=" + this.getTotalCurCrAmt() + ", totalCurBalAmt=" + this.getTotalCurBalAmt() + ", totalBalSign=" + this.getTotalBalSign() + ", endDrAmt=" + this.getEndDrAmt() + ", endCrAmt=" + this.getEndCrAmt() + ", endBalAmt=" + this.getEndBalAmt() + ", endCurDrAmt=" + this.getEndCurDrAmt() + ", endCurCrAmt=" + this.getEndCurCrAmt() + ", endCurBalAmt=" + this.getEndCurBalAmt() + ", endBalSign=" + this.getEndBalSign() + ", expfuncCode=" + this.getExpfuncCode() + ", expfuncName=" + this.getExpfuncName() + ", govexpecoCode=" + this.getGovexpecoCode() + ", govexpecoName=" + this.getGovexpecoName() + ", expecoCode=" + this.getExpecoCode() + ", expecoName=" + this.getExpecoName() + ", depproCode=" + this.getDepproCode() + ", depproName=" + this.getDepproName() + ", projectCode=" + this.getProjectCode() + ", projectName=" + this.getProjectName() + ", protypeCode=" + this.getProtypeCode() + ", protypeName=" + this.getProtypeName() + ", fundtypeCode=" + this.getFundtypeCode() + ", fundtypeName=" + this.getFundtypeName() + ", budsourceCode=" + this.getBudsourceCode() + ", budsourceName=" + this.getBudsourceName() + ", fundsourceCode=" + this.getFundsourceCode() + ", fundsourceName=" + this.getFundsourceName() + ", paytypeCode=" + this.getPaytypeCode() + ", paytypeName=" + this.getPaytypeName() + ", exptypeCode=" + this.getExptypeCode() + ", exptypeName=" + this.getExptypeName() + ", setmodeCode=" + this.getSetmodeCode() + ", setmodeName=" + this.getSetmodeName() + ", currentCode=" + this.getCurrentCode() + ", currentName=" + this.getCurrentName() + ", departmentCode=" + this.getDepartmentCode() + ", departmentName=" + this.getDepartmentName() + ", employeeCode=" + this.getEmployeeCode() + ", employeeName=" + this.getEmployeeName() + ", fatypeCode=" + this.getFatypeCode() + ", fatypeName=" + this.getFatypeName() + ", chargeitemCode=" + this.getChargeitemCode() + ", chargeitemName=" + this.getChargeitemName() + ", acitem01Code=" + this.getAcitem01Code() + ", acitem01Name=" + this.getAcitem01Name() + ", acitem02Code=" + this.getAcitem02Code() + ", acitem02Name=" + this.getAcitem02Name() + ", acitem03Code=" + this.getAcitem03Code() + ", acitem03Name=" + this.getAcitem03Name() + ", acitem04Code=" + this.getAcitem04Code() + ", acitem04Name=" + this.getAcitem04Name() + ", acitem05Code=" + this.getAcitem05Code() + ", acitem05Name=" + this.getAcitem05Name() + ", acitem06Code=" + this.getAcitem06Code() + ", acitem06Name=" + this.getAcitem06Name() + ", acitem07Code=" + this.getAcitem07Code() + ", acitem07Name=" + this.getAcitem07Name() + ", acitem08Code=" + this.getAcitem08Code() + ", acitem08Name=" + this.getAcitem08Name() + ", acitem09Code=" + this.getAcitem09Code() + ", acitem09Name=" + this.getAcitem09Name() + ", acitem10Code=" + this.getAcitem10Code() + ", acitem10Name=" + this.getAcitem10Name() + ", acitem11Code=" + this.getAcitem11Code() + ", acitem11Name=" + this.getAcitem11Name() + ", acitem12Code=" + this.getAcitem12Code() + ", acitem12Name=" + this.getAcitem12Name() + ", acitem13Code=" + this.getAcitem13Code() + ", acitem13Name=" + this.getAcitem13Name() + ", acitem14Code=" + this.getAcitem14Code() + ", acitem14Name=" + this.getAcitem14Name() + ", acitem15Code=" + this.getAcitem15Code() + ", acitem15Name=" + this.getAcitem15Name() + ", acitem16Code=" + this.getAcitem16Code() + ", acitem16Name=" + this.getAcitem16Name() + ", acitem17Code=" + this.getAcitem17Code() + ", acitem17Name=" + this.getAcitem17Name() + ", acitem18Code=" + this.getAcitem18Code() + ", acitem18Name=" + this.getAcitem18Name() + ", acitem19Code=" + this.getAcitem19Code() + ", acitem19Name=" + this.getAcitem19Name() + ", acitem20Code=" + this.getAcitem20Code() + ", acitem20Name=" + this.getAcitem20Name() + ", acitem21Code=" + this.getAcitem21Code() + ", acitem21Name=" + this.getAcitem21Name() + ", acitem22Code=" + this.getAcitem22Code() + ", acitem22Name=" + this.getAcitem22Name() + ", acitem23Code=" + this.getAcitem23Code() + ", acitem23Name=" + this.getAcitem23Name() + ", acitem24Code=" + this.getAcitem24Code() + ", acitem24Name=" + this.getAcitem24Name() + ", acitem25Code=" + this.getAcitem25Code() + ", acitem25Name=" + this.getAcitem25Name() + ", acitem26Code=" + this.getAcitem26Code() + ", acitem26Name=" + this.getAcitem26Name() + ", acitem27Code=" + this.getAcitem27Code() + ", acitem27Name=" + this.getAcitem27Name() + ", acitem28Code=" + this.getAcitem28Code() + ", acitem28Name=" + this.getAcitem28Name() + ", acitem29Code=" + this.getAcitem29Code() + ", acitem29Name=" + this.getAcitem29Name() + ", acitem30Code=" + this.getAcitem30Code() + ", acitem30Name=" + this.getAcitem30Name() + ", acitem31Code=" + this.getAcitem31Code() + ", acitem31Name=" + this.getAcitem31Name() + ", acitem32Code=" + this.getAcitem32Code() + ", acitem32Name=" + this.getAcitem32Name() + ", creator=" + this.getCreator() + ", creatorName=" + this.getCreatorName() + ", createdTime=" + this.getCreatedTime() + ", mofDivCode=" + this.getMofDivCode() + ")";
	}
}
