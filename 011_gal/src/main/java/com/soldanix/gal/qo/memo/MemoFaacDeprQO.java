/*
 * Filter for depreciating asset cards and creating vouchers from them: fiscal year and period,
 * asset type, status and fund type lists, and several ID lists, with Lombok @Data supplying the
 * accessors. Each constructor and setMemoIds fills only a few of these fields and leaves the rest
 * null.
 */
package com.soldanix.gal.qo.memo;

import com.soldanix.gal.qo.GalQO;
import lombok.Data;

import java.util.List;

/**
 * <p>ClassName: MemoFaacDeprQO</p>
 * <p>卡片折旧使用的查询条件</p>
 */
@Data
public class MemoFaacDeprQO extends GalQO {
    private Integer periods;

    private String bussDate;

    private String actionType;

    private String faStatus;

    // 折旧年度
    private Integer deprFiscal;

    // 折旧月份
    private Integer deprPerd;

    // 需要计提的资产类型
    private List<String> faTypeCodeList;

    // 需要生成凭证的卡片IDS
    private List<String> vouIds;

    // 计提表卡片ids
    private List<String> faacIds;

    // 分组后的卡片IDs，用于并行处理
    private List<List<String>> partitionIdsList;

    private String agyName;

    private String acbName;

    private Integer deprAndVou;
    
    // 需要计提的资产状态
    private List<String> faStatusList;
    
    protected String isFundtype;
    
    // 需要计提的资金类型
    private List<String> fundtypeCodeList;
    
    private String modelType;

    public MemoFaacDeprQO() {
    }

    public MemoFaacDeprQO(List<String> vouIds) {
        setVouIds(vouIds);
    }

    /**
     * Copies only fiscal, agyCode, acbCode and mofDivCode from galQO, so other inherited fields
     * stay unset; a null galQO throws NullPointerException.
     */
    public MemoFaacDeprQO(GalQO galQO, List<String> faacIds) {
        setFiscal(galQO.getFiscal());
        setAgyCode(galQO.getAgyCode());
        setAcbCode(galQO.getAcbCode());
        setMofDivCode(galQO.getMofDivCode());
        setFaacIds(faacIds);
    }

    /**
     * Fluent alternative to setFaacIds that replaces faacIds and returns this for chaining.
     */
    public MemoFaacDeprQO setMemoIds(List<String> faacIds) {
        setFaacIds(faacIds);
        return this;
    }
}
