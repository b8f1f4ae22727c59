/*
 * Holds a single opType string and nothing else.
 */
package com.soldanix.pa.security.entity.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class PtyAppResourceVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String opType;
}
