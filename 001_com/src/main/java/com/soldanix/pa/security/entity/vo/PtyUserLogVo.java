package com.soldanix.pa.security.entity.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * Serializable type with no fields of its own.
 */
@Data
public class PtyUserLogVo implements Serializable {

    private static final long serialVersionUID = 1L;
}
