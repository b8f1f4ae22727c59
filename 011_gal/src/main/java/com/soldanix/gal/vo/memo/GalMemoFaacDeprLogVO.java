/*
 * Asset depreciation log view object; it adds only a serial version id to the entity it extends.
 */
package com.soldanix.gal.vo.memo;

import com.soldanix.gal.entity.memo.GalMemoFaacDeprLogDO;
import lombok.Data;

import java.io.Serializable;

/**
 * <p>
 * 资产折旧日志视图对象
 * </p>
 */
@Data
public class GalMemoFaacDeprLogVO extends GalMemoFaacDeprLogDO implements Serializable{

    private static final long serialVersionUID = 4937597921075555983L;

}
