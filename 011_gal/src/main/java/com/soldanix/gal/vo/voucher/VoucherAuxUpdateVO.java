package com.soldanix.gal.vo.voucher;

import lombok.Data;

/**
 * @ClassName: VoucherAuxUpdateVO
 * @Description: 辅助核算更新实体类
 */
@Data
public class VoucherAuxUpdateVO {
    /**
     * 预算年度
     */
    private Integer fiscal;
    /**
     * 预算单位代码
     */
    private String agyCode;
    /**
     * 辅助项代码
     */
    private String acitemCode;
    /**
     * 辅助项代码值
     */
    private String acitemCodeVal;
    /**
     * 辅助项名称
     */
    private String acitemName;
    /**
     * 辅助项名称值
     */
    private String acitemNameVal;
    /**
     * 父级辅助项代码
     */
    private String parentCode;
    /**
     * 表名
     */
    private String table;
    /**
     * 账套代码
     */
    private String acbCode;

    /**
     * 租户Id
     */
    private String tenantId;

    /**
     * 区划代码
     */
    private String mofDivCode;
}
