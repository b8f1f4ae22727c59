package com.soldanix.mad.vo.acb;

import java.util.List;

import lombok.Data;

/**
 * 单位及其有权限的账套
 */
@Data
public class MadAgyAcbSetVo {
    /** 单位编码 */
    private String code;
    /** 单位名称 */
    private String name;
    /** 账套列表 */
    private List<MadAcbSetVo> acbList;
}
