/*
 * Lombok data holder for an issue request: year, scheme, document ids, target units and issue
 * options.
 */
package com.soldanix.mad.vo.issue;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * 下发需要的参数信息
 */
@Data
public class MadIssueVO {
    private Integer fiscal; //会计年度
    private String acsCode; // 方案编码

    private List<String> ids; //待下发的单据数据id

    private List<Map<String, String>> toAgyCodes; // 到达单位（id和code）
    private String creator; // 创建人

    /**
     * The only field with a default; every other field starts null until set.
     */
    private Boolean forceIssued = Boolean.FALSE; // 是否强制下发， 默认否 false

    private Integer isIssue; //是否签名下发

    private Integer isStartNewTask; //是否新建任务下发

    private String atomCode;
    private String atomName;
    private String tenantId;
    private String mofDivCode;

}
