/*
 * Serializable holder of four string fields; Lombok @Data generates accessors, equality and
 * toString.
 */
package com.soldanix.fr.entity.qo;

import java.io.Serializable;

import lombok.Data;

@Data
public class BackLogQo implements Serializable {

    String sysId;

    String optCode;

    String optName;

    String optDesc;
}
