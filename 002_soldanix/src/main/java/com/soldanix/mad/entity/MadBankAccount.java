package com.soldanix.mad.entity;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 预算单位银行账户
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class MadBankAccount {

    // 排序
    private int order;
    // 预算单位代码
    private String agyCode;
    // 年度
    private int fiscal;
    // 户名
    private String userCode;
    // 账号
    private String bankAcc;
    // 开户银行
    private String bankName;

}
