/*
 * Describes a bank branch and also carries query input: a keyword, city and province codes, and a
 * list of region codes for batch lookup, with pageIndex and pageSize for paging.
 */
package com.soldanix.mad.vo;

import com.soldanix.pub.common.anno.Desc;
import lombok.Data;

import java.util.List;

/**
 * 银行网点信息
 */
@Data
public class MadBankNodeVo {

    /**网点编号*/
    private String banknodeNo;

    /**收款银行行名称*/
    private String banknodeName;

    /**银行编码(数字)*/
    private String bankCode;

    /**收款银行地区编码*/
    private String banknodeCode;

    /**开户行网点地址*/
    private String banknodeAddress;

    /**银行名称*/
    private String bankName;

    /** 租户号*/
    private String tenantId;

    /**查询关键字*/
    private String madKeyWord;

    /**城市名称*/
    private String cityName;

    /**城市编码*/
    private String cityCode;

    /**省级编码*/
    private String provinceCode;

    /**省级名称*/
    private String provinceName;

    /**批量查询地区编码*/
    private List<String> codeList;

    /**
     * Stays 1 unless the caller sets a page.
     */
    @Desc("当前页")
    private Integer pageIndex = 1;

    /**
     * Stays 10 rows unless the caller sets a size.
     */
    @Desc("每页数据量")
    private Integer pageSize = 10;

}
