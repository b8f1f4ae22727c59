package com.soldanix.mad.vo;

import lombok.Data;

@Data
public class MadAgencyExtVo {

    // 企业全称
    private String orgName;
    // 企业种类代码
    private String typeCode;
    // 机构性质名称
    private String typeName;
    // 单位法人/负责人/个体户负责人姓名
    private String chairman;
    // 审计负责人姓名
    private String auditCommissioner;
    // 企业性质代码
    private String characterCode;
    // 企业性质名称
    private String characterName;
    // 单位管理员（PC端）
    private String unitManager;
    // 单位财务负责人（PC端）
    private String financialManager;
    // 单位管理员手机号
    private String mobilePhone;
    // 机构地址
    private String businessAddress;
    // 入网经办人手机号码
    private String registerMobile;
    // 上级机构名称
    private String parentName;
    // 是否有档案
    private Integer isDwbj;
    // 划拨社会保险费业务是否可进行
    private String isDt;
    // 开户登记，退保登记，变更登记，缴费登记是否可进行，每种类型一位，可进行为1，否则为0
    private String tbfs;
    // 社会保险信息来源编码
    private String soureCode;
    // 社会保险信息来源类型
    private String orgLuType;

}
