/*
 * Org-user tree node with id, pid, code, name, type and sign strings, plus agyCode and acbCode.
 */
package com.soldanix.pa.security.entity.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class OrgUserVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String pid;

    private String sign;

    private String agyCode;

    private String acbCode;

    private String code;

    private String type;

    private String id;

    private String name;
}
