package com.soldanix.fr.entity.zgh.vo;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Getter;
import lombok.Setter;

import java.util.List;

/**
 * 角色授权参数Vo
 */
@Setter
@Getter
public class PtyZghRoleAuthVo {

    /**
     * 该角色下的用户
     */
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private List<String> userCodeList;
    /**
     * 创建人
     */
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private String createUserCode;
    /**
     * 创建人姓名
     */
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private String createUserName;
    /**
     * 预算年度
     */
    private Integer fiscal;
    /**
     * 角色编码
     */
    private String roleCode;
}
