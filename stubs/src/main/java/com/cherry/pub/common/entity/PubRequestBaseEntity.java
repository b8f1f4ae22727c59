/* Stand-in for the vendor e-invoice platform SDK (com.cherry): PubRequestBaseEntity, with the members the ledger uses. */
package com.cherry.pub.common.entity;

import lombok.Data;

@Data
public class PubRequestBaseEntity implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String appId;
    private String secret;
    private String host;
}
