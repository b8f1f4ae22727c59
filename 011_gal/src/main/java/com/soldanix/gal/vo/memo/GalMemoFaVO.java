/*
 * Asset basic information view object that adds no fields to the entity it extends.
 */
package com.soldanix.gal.vo.memo;

import com.soldanix.gal.entity.memo.GalMemoFa;

/**
 * <p>
 * 资产基本信息视图对象
 * </p>
 */
public class GalMemoFaVO extends GalMemoFa {

    private static final long serialVersionUID = 4552864603709171132L;

}
