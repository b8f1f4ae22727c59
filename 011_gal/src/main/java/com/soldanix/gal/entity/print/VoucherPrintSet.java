/*
 * Holds voucher print request parameters: fiscal year, unit, accounting body and system codes,
 * preparer and reviewer, template, print settings, print options and the ids of vouchers to print.
 * Lombok's @Data generates the accessors, equals, hashCode and toString. isValid reports whether
 * the four fields a print needs are present. getDefaultScheme builds a default set of print
 * options.
 */
package com.soldanix.gal.entity.print;

import com.soldanix.gal.entity.print.voucher.AcoOption;
import com.soldanix.pub.common.entity.PtyEntity;
import com.soldanix.setting.entity.PaPrtPrintset;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

import org.springframework.util.ObjectUtils;

/**
 * 凭证打印设置
 */

@Data
public class VoucherPrintSet extends PtyEntity implements Serializable {

    private static final long serialVersionUID = -5447655334467418042L;

    /**
     * 默认分页大小
     */
    public static final int DEFAULT_PAGE_SIZE = 5;

    /**
     * 会计年度
     */
    private Integer fiscal;

    /**
     * 单位编码
     */
    private String agyCode;

    /**
     * 单位名称
     */
    private String agyName;

    /**
     * 核算主体编码
     */
    private String acbCode;

    /**
     * 核算主体名称
     */
    private String acbName;

    /**
     * 核算体系编码
     */
    private String acaCode;

    /**
     * 核算体系子编码
     */
    private String acsCode;

    /**
     * 制单人编码
     */
    private String userCode;

    /**
     * 制单人姓名
     */
    private String userName;

    /**
     * 审核人编码
     */
    private String ownerCode;

    /**
     * 审核人姓名
     */
    private String ownerName;

    private Integer isPrepaper;

    /**
     * 模板GUID
     */
    private String tmplGuid;

    /**
     * 模板名称
     */
    private String tmplName;

    /**
     * 凭证类型编码
     */
    private String functionCode;

    /**
     * 打印设置
     */
    private PaPrtPrintset printSet;

    /**
     * 打印条件/打印选项
     */
    private VouPrintCondition schemeContent;

    /**
     * 凭证ID
     */
    private List<String> vouIds;

    private Integer isEditDataSetting;

    private Boolean isCheckBrokenNo;

    private String mofDivCode;

    private String tenantId;

    /**
     * @Description: 参数验证
     * @return: boolean
     */
    public boolean isValid() {
         // 必须要有会计年度、单位编码、核算主体编码、凭证类型
        if (ObjectUtils.isEmpty(fiscal)) {
            // ObjectUtils.isEmpty treats a null Integer as empty, so a request with no fiscal year
            // fails here even if the codes are filled in. A blank String code fails the same way.
            return false;
        }
        if (ObjectUtils.isEmpty(agyCode)) {
            return false;
        }
        if (ObjectUtils.isEmpty(acbCode)) {
            return false;
        }
        if (ObjectUtils.isEmpty(functionCode)) {
            return false;
        }
        // Reached only when fiscal, agyCode, acbCode and functionCode are all non-empty; the other
        // fields are not checked.
        return true;
    }

    /**
     * @Description: 默认打印选项
     * @return: com.soldanix.gal.entity.print.VouPrintCondition
     */
    public static VouPrintCondition getDefaultScheme() {
        // A new object on each call, so changing one returned scheme does not affect later ones.
        final VouPrintCondition scheme = new VouPrintCondition();
        final AcoOption acoOption = new AcoOption();
        // Flags set to 1 turn on printing both the code and the name.
        acoOption.setIsPrintCode(1);
        acoOption.setIsPrintName(1);
        scheme.setAcoOption(acoOption);
        scheme.setSumAmtOption("total");
        return scheme;
    }
}
