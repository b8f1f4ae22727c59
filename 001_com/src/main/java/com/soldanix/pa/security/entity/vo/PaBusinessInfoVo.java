/*
 * Business info for one user code: agyCode and agyName, acbCode and acbName, and acsCode.
 */
package com.soldanix.pa.security.entity.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class PaBusinessInfoVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userCode;

    private String agyName;

    private String agyCode;

    private String acbName;

    private String acbCode;

    private String acsCode;
}
