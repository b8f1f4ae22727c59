/* Stand-in for the vendor e-invoice platform SDK (com.cherry): OpenBusinessQo, with the members the ledger uses. */
package com.cherry.open.entity.qo;

import com.cherry.pub.common.entity.PubRequestBaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class OpenBusinessQo extends PubRequestBaseEntity implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private Long agyId;
    private String businessSeq;
    private Integer fiscal;
    private String qrCode;
}
