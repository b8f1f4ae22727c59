/*
 * Query parameters for asset-card lookups. Lombok's @Data generates accessors, equals, hashCode
 * and toString over these fields. The constructors pre-fill fiscal, period, unit or category
 * filters, and write inherited fields through GalQO setters. Any field a constructor leaves out
 * stays null until its setter is called.
 */
package com.soldanix.gal.qo.memo;

import com.soldanix.gal.qo.GalQO;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

@Data
@NoArgsConstructor
public class MemoFaacQO extends GalQO implements Serializable {

    private static final long serialVersionUID = -8379381108256288642L;
    private String faTypeCode;//资产类别编码
    private String faTypeName;//资产类别名称
    private String acqDate;//获得日期
    private String agyCode;//预算单位编码
    private String acbCode;//核算单位编码
    private String faStatus;//卡片状态
    private String searchKeyword;//搜索关键字
    private String usedeptCode;//使用部门编码

    private List<String> faacIds;//资产id集合

    String parentFatypeCode;//父类别编码
    List<String> faTypeCodes;
    private String acqDateFrom;
    private String acqDateTo;

    protected String bussDate;

    private List<List<String>> faNoList;
    private List<List<String>> faNameList;
    private Integer order; //排序

    /**
     * Only the fiscal year, the period and the id list are set here, so every filter field stays
     * null.
     */
    public MemoFaacQO(List<String> faacIds, Integer fiscal, Integer perd) {
        super();
        super.setFiscal(fiscal);
        super.setPerd(perd);
        this.faacIds = faacIds;
    }

    public MemoFaacQO(Integer fiscal, String agyCode, String acbCode, List<String> faTypeCodes) {
        super();
        super.setFiscal(fiscal);
        setAgyCode(agyCode);
        setAcbCode(acbCode);
        this.faTypeCodes = faTypeCodes;
    }

    public MemoFaacQO(Integer fiscal, String agyCode, String acbCode, String parentFatypeCode, String faTypeCode, String faTypeName) {
        super();
        super.setFiscal(fiscal);
        setAgyCode(agyCode);
        setAcbCode(acbCode);
        this.parentFatypeCode = parentFatypeCode;
        this.faTypeCode = faTypeCode;
        this.faTypeName = faTypeName;
    }

    /**
     * Works like the six-argument constructor but also stores mofDivCode in the inherited GalQO
     * state.
     */
    public MemoFaacQO(Integer fiscal, String agyCode, String mofDivCode, String acbCode, String parentFatypeCode, String faTypeCode, String faTypeName) {
        super();
        super.setFiscal(fiscal);
        setAgyCode(agyCode);
        setAcbCode(acbCode);
        super.setMofDivCode(mofDivCode);
        this.parentFatypeCode = parentFatypeCode;
        this.faTypeCode = faTypeCode;
        this.faTypeName = faTypeName;
    }

}
