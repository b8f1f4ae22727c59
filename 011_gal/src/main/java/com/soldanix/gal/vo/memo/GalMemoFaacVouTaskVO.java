/*
 * Extends the gal_memo_faac_vou_task record with a list of voucher IDs, and Lombok generates the
 * accessors.
 */
package com.soldanix.gal.vo.memo;

import com.soldanix.gal.entity.memo.GalMemoFaacVouTaskDO;
import lombok.Data;

import java.util.List;

import javax.persistence.Table;

@Table(name = "gal_memo_faac_vou_task")
@Data
public class GalMemoFaacVouTaskVO extends GalMemoFaacVouTaskDO {

	/**
	 * 凭证ID列表
	 */
	List<String> vouIds;
}
