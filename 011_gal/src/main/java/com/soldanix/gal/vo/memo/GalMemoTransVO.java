/*
 * Couples a voucher header with the list of its detail rows.
 */
package com.soldanix.gal.vo.memo;

import com.soldanix.gal.entity.memo.GalMemoTransDO;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * 单据总表
 * </p>
 *
 */
@Data
public class GalMemoTransVO extends GalMemoTransDO implements Serializable {

    private static final long serialVersionUID = 1261646571077509343L;

    /**
     * Unlike the other views, this list starts as null until a caller sets it.
     */
    private List<GalMemoTransDetailVO> detailList;
}
