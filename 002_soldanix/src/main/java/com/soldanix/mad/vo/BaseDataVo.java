package com.soldanix.mad.vo;

import lombok.Data;

/**
 * 基础资料通用树节点：id/pid 与 code/pcode 描述上下级关系，disabled 为 1 时节点不可选
 */
@Data
public class BaseDataVo {
    private String id;
    private String pid;
    private String code;
    private String pcode;
    private String name;
    private Integer disabled;
}
