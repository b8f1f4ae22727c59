/*
 * Carries the parameters of an issuing request in which each target unit is a map of attributes,
 * not a plain code. Lombok @Data generates the accessors, equals, hashCode and toString.
 */
package com.soldanix.mad.qo;

import com.soldanix.mad.group.IssuedGroup;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.validation.constraints.NotNull;

import lombok.Data;

import org.hibernate.validator.constraints.NotEmpty;

@Data
public class MadIssueAcbQo implements Serializable {

    private Integer fiscal;

    /**
     * ids and toAgyCodes must be non-empty, and isIssue must be non-null, but only when validation
     * runs with the IssuedGroup group.
     */
    @NotEmpty(message = "基础资料不能为空",groups = IssuedGroup.class)
    private List<String> ids;

    @NotEmpty(message = "单位不能为空",groups = IssuedGroup.class)
    private List<Map<String,Object>> toAgyCodes;

    private String atomCode;

    private String creator;

    private String creatorName;

    /**
     * Defaults to false, so an omitted value is never null.
     */
    private Boolean forceIssued = Boolean.FALSE;

    @NotNull(message = "是否下发参数不能为空",groups = IssuedGroup.class)
    private Integer isIssue;

    private String acsCode;

    private String tenantId;
}
