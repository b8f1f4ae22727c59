/*
 * Adds attachment references to the bond record for create, read, update and delete handling.
 */
package com.soldanix.gal.vo.memo;

import com.soldanix.gal.entity.memo.GalMemoAttachRef;
import com.soldanix.gal.entity.memo.GalMemoLtdBondDO;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 备忘录应付债券增删改查
 * </p>
 *
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class GalMemoLtdBondVO extends GalMemoLtdBondDO  {

	/**
	 * With callSuper = false, the generated equals and hashCode compare only the attachment list,
	 * not the inherited bond fields.
	 */
	private static final long serialVersionUID = 6978293407194713215L;

	// 附件
	private List<GalMemoAttachRef> attachRefs = new ArrayList<>();

}
