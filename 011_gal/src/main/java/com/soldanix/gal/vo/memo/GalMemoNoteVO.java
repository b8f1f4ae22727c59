package com.soldanix.gal.vo.memo;

import com.soldanix.gal.entity.memo.GalMemoNote;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * <p>
 * 备忘录-文本流程
 * </p>
 *
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class GalMemoNoteVO extends GalMemoNote {

}
