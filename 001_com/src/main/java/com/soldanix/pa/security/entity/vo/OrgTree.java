/*
 * Organisation tree node: id and pid link the nodes, and each node carries code, name, budCode,
 * appId, mofDivCode and fiscal.
 */
package com.soldanix.pa.security.entity.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class OrgTree implements Serializable {

    private static final long serialVersionUID = 1L;

    private String budCode;

    private String pid;

    private String appId;

    private String mofDivCode;

    private String name;

    private Integer fiscal;

    private String code;

    private String id;
}
