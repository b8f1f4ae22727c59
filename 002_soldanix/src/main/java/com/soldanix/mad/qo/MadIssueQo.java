/*
 * Holds the parameters of an issuing request with target units given as string codes, plus tenant
 * and division fields. Lombok @Data supplies the accessors.
 */
package com.soldanix.mad.qo;

import com.soldanix.mad.group.IssuedGroup;

import java.io.Serializable;
import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.Data;

import org.hibernate.validator.constraints.NotEmpty;

@Data
public class MadIssueQo implements Serializable {

    private Integer fiscal;

    /**
     * These constraints apply only when a validator is invoked with IssuedGroup.
     */
    @NotEmpty(message = "基础资料不能为空",groups = IssuedGroup.class)
    private List<String> ids;

    @NotEmpty(message = "单位不能为空",groups = IssuedGroup.class)
    private List<String> toAgyCodes;

    private String atomCode;

    private String creator;

    private String creatorName;

    /**
     * Starts as false, so an omitted forceIssued stays non-null.
     */
    private Boolean forceIssued = Boolean.FALSE;

    @NotNull(message = "是否下发参数不能为空",groups = IssuedGroup.class)
    private Integer isIssue;

    /*** 租户*/
    private String tenantId;

    /**区划*/
    private String mofDivCode;
}
