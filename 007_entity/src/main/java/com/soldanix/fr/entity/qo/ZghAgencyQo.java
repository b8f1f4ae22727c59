package com.soldanix.fr.entity.qo;

import java.util.List;

import lombok.Data;

/**
 * 总工会机构保存、修改的参数
 */
@Data
public class ZghAgencyQo {
    // 机构ID
    private String orgId;
    // 机构编码
    private String orgCode;
    // 机构名称
    private String orgName;
    // 机构编码集合
    private List<String> orgCodes;
    // 上级机构ID
    private String parentOrgId;
    // 上级机构编码
    private String parentCode;
    // 上级机构名称
    private String parentName;
    // 会计年度
    private Integer fiscal;
    // 财政区划
    private String mofDivCode;
    // 单位性质
    private String characterCode;
    // 是否本级
    private Integer isDwbj;
    // 是否末级 Y/N
    private String isLeaf;
    // 注册手机号
    private String registerMobile;
    // 是否修改上级机构
    private Boolean isUpdateParentOrg;
    // 是否重置了账号
    private Boolean isResetAccount;
    private String creator;
    private String creatorName;
}
