/*
 * Serializable record of a saved report query scheme. It holds its own, parent and source scheme
 * ids, a report type, a code and name, and a scope code. The scheme content is kept as a raw JSON
 * string that is never parsed here. It also holds a default flag, a reference count, the creator,
 * and the fiscal, agyCode, acbCode, mofDivCode and tenantId scope fields.
 */
package com.soldanix.gal.entity.report;

import lombok.Data;

import java.io.Serializable;

/**
 * 账表查询方案
 */
@Data
public class ReportScheme implements Serializable {

    private static final long serialVersionUID = -3092745813630158297L;

    /**
     * 方案ID
     */
    private String schmId;

    /**
     * 上级方案ID
     */
    private String parentId;

    /**
     * 来源方案ID
     */
    private String srcSchmId;

    /**
     * 账表类型
     */
    private String rptType;

    /**
     * 方案编码
     */
    private String schmCode;

    /**
     * 方案名称
     */
    private String schmName;

    /**
     * 方案范围：1个人，2单位，3系统（查询结果中转换为psn/unit/sys）
     */
    private String schmScope;

    /**
     * 方案内容（JSON）
     */
    private String schmContent;

    /**
     * 是否默认方案
     */
    private Integer isDefault;

    /**
     * 引用次数
     */
    private Integer counterCnt;

    private String creator;

    private Integer fiscal;

    private String agyCode;

    private String acbCode;

    private String mofDivCode;

    private String tenantId;
}
