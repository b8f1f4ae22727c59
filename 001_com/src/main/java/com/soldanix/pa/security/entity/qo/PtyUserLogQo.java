/*
 * User log query with only an upper login date bound and nullable paging; there is no field for a
 * lower bound.
 */
package com.soldanix.pa.security.entity.qo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class PtyUserLogQo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Date loginDateEnd;

    private Integer pageSize;

    private Integer pageIndex;
}
