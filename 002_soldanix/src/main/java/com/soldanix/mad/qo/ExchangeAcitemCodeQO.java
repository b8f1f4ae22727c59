package com.soldanix.mad.qo;

import com.soldanix.mad.entity.MadAcItem;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 单位级核算项换用系统级核算项：单位级核算项信息 + 对应的系统级核算项编码
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ExchangeAcitemCodeQO extends MadAcItem {

    /** 系统级核算项编码 */
    private String sysAcitmCode;
}
