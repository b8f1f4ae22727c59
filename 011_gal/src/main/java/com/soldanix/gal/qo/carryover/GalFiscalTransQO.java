/*
 * Query parameters for an exchange-adjustment run: GalQO extended with book and agency names, a
 * template list of GalFiscalTransVO rows, item-code lists and yes/no switches, with accessors
 * generated by Lombok @Data.
 */
package com.soldanix.gal.qo.carryover;

import com.soldanix.gal.qo.GalQO;
import com.soldanix.gal.vo.carryover.GalFiscalTransVO;
import lombok.Data;

import java.util.List;
import java.util.Map;

/**
 *@description: 调汇对象
 */
@Data
public class GalFiscalTransQO extends GalQO {

    /**
     * 财务账簿名称
     */
    private String acbName;

    /**
     * 法人体名称
     */
    private String agyName;

    //---------------------------------------------------------------

    /**
     * 调汇模板
     */
    private List<GalFiscalTransVO> galFiscalTransVOList;
    /**
     * 是否需要改变原本金额
     */
    private boolean isChangeOldAmt = true;
    /**
     * 自动调汇科目
     */
    private List<Map<String, String>> acoItemMap;

    private List<String> allOldAcitemCodes;

    /**
     * 是否含数量金额式
     */
    private Boolean isHaveQty;
    /**
     * 是否有外币核算
     */
    private Boolean isHaveCurrency;
    /**
     * These user identity fields, like the Boolean wrapper flags above, stay null unless the
     * caller sets them, while isChangeOldAmt starts as true.
     */
    private String userCode;
    private String userName;

    //调度参数
    private String taskStatus;
}
