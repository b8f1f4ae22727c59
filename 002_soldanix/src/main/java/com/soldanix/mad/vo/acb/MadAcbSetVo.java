package com.soldanix.mad.vo.acb;

import lombok.Data;

/**
 * 单位下的账套
 */
@Data
public class MadAcbSetVo {
    /** 账套编码 */
    private String code;
    /** 账套名称 */
    private String name;
    /** 所属单位 */
    private String agyCode;
}
