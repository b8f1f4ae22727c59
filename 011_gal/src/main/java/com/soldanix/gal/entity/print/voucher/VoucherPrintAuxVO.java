/*
 * Holds the print data for a voucher's auxiliary accounting items and turns the auxiliary codes
 * that have values into a list of maps for printing. Each auxiliary dimension is a pair of String
 * fields: a code marked @AuxField and a name, each mapped to a column by @Column.
 * getNonEmptyAuxList reads the marked code fields by reflection. It takes the field list from
 * initAuxFields, which scans the class and keeps the result in the static auxFields list shared by
 * every instance. Lombok's @Data generates accessors for the instance fields.
 */
package com.soldanix.gal.entity.print.voucher;

import com.soldanix.gal.bean.voucher.VoucherAuxDO;
import com.soldanix.gal.common.anno.AuxField;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.persistence.Column;

import lombok.Data;

/**
 * 凭证打印账务辅助数据
 */
@Data
public class VoucherPrintAuxVO extends VouDetailPrintData {

    /**
     * initAuxFields fills this lazily, and every instance shares it. An empty list means that no
     * scan has yet found a marked field. Because the field is static, Lombok leaves it out of the
     * generated accessors, equals, hashCode and toString.
     */
    private static transient List<Field> auxFields = new ArrayList<>();

    /**
     * 缓存 VoucherPrintAuxVO 中标注了 @AuxField 的字段
     */
    private static List<Field> initAuxFields() {
        // The list is replaced rather than filled in place, so callers get whichever list is
        // current when they read it. If VoucherPrintAuxVO has no @AuxField fields, the result stays
        // empty and the scan runs again on every call.
        if (auxFields.size() == 0) {
            synchronized (auxFields) {
                // Only fields declared directly on VoucherPrintAuxVO are scanned. Inherited fields
                // are not seen here.
                auxFields = Arrays.stream(VoucherPrintAuxVO.class.getDeclaredFields())
                        .filter(f -> f.getAnnotation(AuxField.class) != null)
                        .collect(Collectors.toList());
            }
        }
        // The shared list itself is returned, not a copy, so any change a caller makes to it
        // affects every later call on every instance.
        return auxFields;
    }

    /**
     * 返回非空（且不为 "*"）的辅助核算项
     */
    public List<Map> getNonEmptyAuxList() {
        // The field order comes from Class.getDeclaredFields, which the JVM does not promise to
        // match declaration order. The order of the returned entries depends on that.
        List<Field> fields = initAuxFields();
        // If the class has no marked fields, a new empty list is returned and nothing is read.
        if (fields == null || fields.size() == 0) {
            return new ArrayList<>();
        }
        List<Map> list = new ArrayList<>();
        // Each field is handled on its own. A field adds at most one map, so the result never
        // holds more entries than there are marked fields.
        fields.stream().forEach(field -> {
            try {
                // This turns off Java access checks for the reflective reads below.
                field.setAccessible(true);
                // Every marked field is declared as String, so toString gives back the stored
                // text. A null field stays null and adds no entry.
                String value = field.get(this) == null ? null : field.get(this).toString();
                if (value != null) {
                    // An empty string and the placeholder "*" both count as unset. For example,
                    // expfuncCode = "*" adds nothing, while expfuncCode = "201" adds one entry.
                    value = (value.length() == 0 || "*".equals(value)) ? null : value;
                }
                if (value != null) {
                    // Each entry is a raw HashMap with exactly three keys: name, fieldName and
                    // value.
                    Map map = new HashMap<>();
                    String fieldName = field.getName();
                    // The last four characters are dropped to form the name. Every marked field
                    // ends in "Code", so expfuncCode gives "expfunc" and acitem07Code gives
                    // "acitem07".
                    map.put("name", fieldName.substring(0, fieldName.length() - 4));
                    map.put("fieldName", fieldName);
                    map.put("value", value);
                    list.add(map);
                }
            } catch (Exception e) {
                // Any reflection failure stops the whole list. The thrown exception carries only
                // this fixed message and does not wrap the original exception.
                throw new RuntimeException("VoucherPrintAuxVO getNonEmptyAuxList method exception");
            }
        });
        // Only dimensions with a real value are in the result, in the order their fields were
        // scanned. No names are looked up, so a printer that wants the matching name must read it
        // separately.
        return list;
    }

    /**
     * 账票关联ID
     */
    private String auxId;

    /**
     * 辅助核算序号
     */
    private String auxSeq;

    /**
     * 币种编码
     */
    private String curCode;

    private String curName;

    /**
     * 外币金额
     */
    private BigDecimal curAmt;

    /**
     * 汇率
     */
    private BigDecimal fxRate;

    /**
     * 单价
     */
    private BigDecimal priceAmt;

    /**
     * 数量
     */
    private String qty;

    /**
     * 业务日期
     */
    private String bussDate;

    /**
     * 单据号
     */
    private String billNo;

    private String billDate;

    /**
     * 科目代码
     */
    private String acaCode;

    /**
     * 备注
     */
    private String remark;

    /**
     * 标准金额
     */
    private BigDecimal stadAmt;


    /**
     * 部门分组科目
     */
    private String groupAcoCode;

    /**
     * 功能分类科目代码
     */
    @AuxField
    @Column(name = "EXPFUNC_CODE")
    protected String expfuncCode;
    @Column(name = "EXPFUNC_NAME")
    protected String expfuncName;

    /**
     * 政府经济科目代码
     */
    @AuxField
    @Column(name = "GOVEXPECO_CODE")
    protected String govexpecoCode;
    @Column(name = "GOVEXPECO_NAME")
    protected String govexpecoName;

    /**
     * 费用经济科目代码
     */
    @AuxField
    @Column(name = "EXPECO_CODE")
    protected String expecoCode;
    @Column(name = "EXPECO_NAME")
    protected String expecoName;

    /**
     * 部门项目代码
     */
    @AuxField
    @Column(name = "DEPPRO_CODE")
    protected String depproCode;
    @Column(name = "DEPPRO_NAME")
    protected String depproName;

    /**
     * 项目代码
     */
    @AuxField
    @Column(name = "PROJECT_CODE")
    protected String projectCode;
    @Column(name = "PROJECT_NAME")
    protected String projectName;

    /**
     * This pair is marked like the documented pairs above. A non-empty protypeCode appears in the
     * list under the name "protype".
     */
    @AuxField
    @Column(name = "PROTYPE_CODE")
    protected String protypeCode;
    @Column(name = "PROTYPE_NAME")
    protected String protypeName;

    /**
     * 资金类型代码
     */
    @AuxField
    @Column(name = "FUNDTYPE_CODE")
    protected String fundtypeCode;
    @Column(name = "FUNDTYPE_NAME")
    protected String fundtypeName;

    /**
     * 预算来源代码
     */
    @AuxField
    @Column(name = "BUDSOURCE_CODE")
    protected String budsourceCode;
    @Column(name = "BUDSOURCE_NAME")
    protected String budsourceName;

    /**
     * 资金来源代码
     */
    @AuxField
    @Column(name = "FUNDSOURCE_CODE")
    protected String fundsourceCode;
    @Column(name = "FUNDSOURCE_NAME")
    protected String fundsourceName;

    /**
     * 支付类型代码
     */
    @AuxField
    @Column(name = "PAYTYPE_CODE")
    protected String paytypeCode;
    @Column(name = "PAYTYPE_NAME")
    protected String paytypeName;

    /**
     * 支出类型代码
     */
    @AuxField
    @Column(name = "EXPTYPE_CODE")
    protected String exptypeCode;
    @Column(name = "EXPTYPE_NAME")
    protected String exptypeName;

    /**
     * 结算方式代码
     */
    @AuxField
    @Column(name = "SETMODE_CODE")
    protected String setmodeCode;
    @Column(name = "SETMODE_NAME")
    protected String setmodeName;

    /**
     * 往来代码
     */
    @AuxField
    @Column(name = "CURRENT_CODE")
    protected String currentCode;
    /**
     * currentCode is marked and currentName is not, the same as the other pairs. The list entry
     * for this pair gets the name "current".
     */
    @Column(name = "CURRENT_NAME")
    protected String currentName;

    /**
     * 部门代码
     */
    @AuxField
    @Column(name = "DEPARTMENT_CODE")
    protected String departmentCode;
    @Column(name = "DEPARTMENT_NAME")
    protected String departmentName;

    /**
     * 人员代码
     */
    @AuxField
    @Column(name = "EMPLOYEE_CODE")
    protected String employeeCode;
    @Column(name = "EMPLOYEE_NAME")
    protected String employeeName;

    /**
     * 资产类型代码
     */
    @AuxField
    @Column(name = "FATYPE_CODE")
    protected String fatypeCode;
    @Column(name = "FATYPE_NAME")
    protected String fatypeName;

    /**
     * The subtu pair follows the same pattern. A non-empty subtuCode appears under the name
     * "subtu".
     */
    @AuxField
    @Column(name = "SUBTU_CODE")
    protected String subtuCode;
    @Column(name = "SUBTU_NAME")
    protected String subtuName;

    /**
     * 收费项目代码
     */
    @AuxField
    @Column(name = "CHARGEITEM_CODE")
    protected String chargeitemCode;
    @Column(name = "CHARGEITEM_NAME")
    protected String chargeitemName;

    /**
     * From here, 32 acitemNN pairs, numbered 01 to 32, repeat the same code and name pattern. Each
     * code field that has a value yields an entry named after it minus the suffix, for example
     * "acitem01".
     */
    @AuxField
    @Column(name = "ACITEM01_CODE")
    protected String acitem01Code;
    @Column(name = "ACITEM01_NAME")
    protected String acitem01Name;

    @AuxField
    @Column(name = "ACITEM02_CODE")
    protected String acitem02Code;
    @Column(name = "ACITEM02_NAME")
    protected String acitem02Name;

    @AuxField
    @Column(name = "ACITEM03_CODE")
    protected String acitem03Code;
    @Column(name = "ACITEM03_NAME")
    protected String acitem03Name;

    @AuxField
    @Column(name = "ACITEM04_CODE")
    protected String acitem04Code;
    @Column(name = "ACITEM04_NAME")
    protected String acitem04Name;

    @AuxField
    @Column(name = "ACITEM05_CODE")
    protected String acitem05Code;
    @Column(name = "ACITEM05_NAME")
    protected String acitem05Name;

    @AuxField
    @Column(name = "ACITEM06_CODE")
    protected String acitem06Code;
    @Column(name = "ACITEM06_NAME")
    protected String acitem06Name;

    @AuxField
    @Column(name = "ACITEM07_CODE")
    protected String acitem07Code;
    @Column(name = "ACITEM07_NAME")
    protected String acitem07Name;

    @AuxField
    @Column(name = "ACITEM08_CODE")
    protected String acitem08Code;
    @Column(name = "ACITEM08_NAME")
    protected String acitem08Name;

    @AuxField
    @Column(name = "ACITEM09_CODE")
    protected String acitem09Code;
    @Column(name = "ACITEM09_NAME")
    protected String acitem09Name;

    @AuxField
    @Column(name = "ACITEM10_CODE")
    protected String acitem10Code;
    @Column(name = "ACITEM10_NAME")
    protected String acitem10Name;

    /**
     * The two-digit numbering keeps every field name the same length here, so stripping the
     * four-character suffix always leaves "acitem" plus the number.
     */
    @AuxField
    @Column(name = "ACITEM11_CODE")
    protected String acitem11Code;
    @Column(name = "ACITEM11_NAME")
    protected String acitem11Name;

    @AuxField
    @Column(name = "ACITEM12_CODE")
    protected String acitem12Code;
    @Column(name = "ACITEM12_NAME")
    protected String acitem12Name;

    @AuxField
    @Column(name = "ACITEM13_CODE")
    protected String acitem13Code;
    @Column(name = "ACITEM13_NAME")
    protected String acitem13Name;

    @AuxField
    @Column(name = "ACITEM14_CODE")
    protected String acitem14Code;
    @Column(name = "ACITEM14_NAME")
    protected String acitem14Name;

    @AuxField
    @Column(name = "ACITEM15_CODE")
    protected String acitem15Code;
    @Column(name = "ACITEM15_NAME")
    protected String acitem15Name;

    @AuxField
    @Column(name = "ACITEM16_CODE")
    protected String acitem16Code;
    @Column(name = "ACITEM16_NAME")
    protected String acitem16Name;

    @AuxField
    @Column(name = "ACITEM17_CODE")
    protected String acitem17Code;
    @Column(name = "ACITEM17_NAME")
    protected String acitem17Name;

    @AuxField
    @Column(name = "ACITEM18_CODE")
    protected String acitem18Code;
    @Column(name = "ACITEM18_NAME")
    protected String acitem18Name;

    @AuxField
    @Column(name = "ACITEM19_CODE")
    protected String acitem19Code;
    @Column(name = "ACITEM19_NAME")
    protected String acitem19Name;

    @AuxField
    @Column(name = "ACITEM20_CODE")
    protected String acitem20Code;
    @Column(name = "ACITEM20_NAME")
    protected String acitem20Name;

    @AuxField
    @Column(name = "ACITEM21_CODE")
    protected String acitem21Code;
    @Column(name = "ACITEM21_NAME")
    protected String acitem21Name;

    @AuxField
    @Column(name = "ACITEM22_CODE")
    protected String acitem22Code;
    @Column(name = "ACITEM22_NAME")
    protected String acitem22Name;

    @AuxField
    @Column(name = "ACITEM23_CODE")
    protected String acitem23Code;
    @Column(name = "ACITEM23_NAME")
    protected String acitem23Name;

    @AuxField
    @Column(name = "ACITEM24_CODE")
    protected String acitem24Code;
    @Column(name = "ACITEM24_NAME")
    protected String acitem24Name;

    @AuxField
    @Column(name = "ACITEM25_CODE")
    protected String acitem25Code;
    @Column(name = "ACITEM25_NAME")
    protected String acitem25Name;

    @AuxField
    @Column(name = "ACITEM26_CODE")
    protected String acitem26Code;
    @Column(name = "ACITEM26_NAME")
    protected String acitem26Name;

    @AuxField
    @Column(name = "ACITEM27_CODE")
    protected String acitem27Code;
    @Column(name = "ACITEM27_NAME")
    protected String acitem27Name;

    @AuxField
    @Column(name = "ACITEM28_CODE")
    protected String acitem28Code;
    @Column(name = "ACITEM28_NAME")
    protected String acitem28Name;

    @AuxField
    @Column(name = "ACITEM29_CODE")
    protected String acitem29Code;
    @Column(name = "ACITEM29_NAME")
    protected String acitem29Name;

    @AuxField
    @Column(name = "ACITEM30_CODE")
    protected String acitem30Code;
    @Column(name = "ACITEM30_NAME")
    protected String acitem30Name;

    @AuxField
    @Column(name = "ACITEM31_CODE")
    protected String acitem31Code;
    @Column(name = "ACITEM31_NAME")
    protected String acitem31Name;

    @AuxField
    @Column(name = "ACITEM32_CODE")
    protected String acitem32Code;
    @Column(name = "ACITEM32_NAME")
    protected String acitem32Name;
}
