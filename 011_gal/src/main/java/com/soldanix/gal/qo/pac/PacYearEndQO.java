package com.soldanix.gal.qo.pac;

import com.soldanix.gal.qo.GalQO;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * pac qo
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class PacYearEndQO extends GalQO {
    /** 年结Id */
    private String yearEndTaskId;
    /**
     * 年结Id关联的凭证规则列表
     */
    private List<PacQO> yearEndTaskList;
}
