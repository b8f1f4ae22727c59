package com.soldanix.gal.service.voucher.internal;

import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.voucher.VoucherBusinessException;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.dao.common.GalDaoParameter;
import com.soldanix.gal.qo.voucher.VoucherAcitemTypeQO;
import com.soldanix.gal.qo.voucher.VoucherQO;

import java.util.List;
import java.util.Map;

/**
 * 修改数据操作接口
 */
public interface IModifyService {
	
	/**
	 * 修改凭证头结构
	 * @param mapParameter GalDaoParameter的 paramObj属性中 参数顺序为 	GalDaoParameter[ voucherQO, ModifyFieldNameCode ].
	 * @return
	 */
	public GalServiceMsg modifyHead(GalDaoParameter mapParameter) throws VoucherBusinessException;
	
	/**
	 * 批量修改凭证头结构
	 * @param voucherHeads the upper parameter List<Map<String,Object>> , in Map.key contains vouId, vouKind, fileCount etc.
	 * @return
	 */
	public GalServiceMsg batchModifyHead(List<Map<String,Object>> voucherHeads) throws VoucherBusinessException;

	/**
	 * 凭证修改分录科目类型
	 * @param voucherAcitemTypeQO
	 * @return
	 */
	public GalServiceMsg modifyAcitemType(VoucherAcitemTypeQO voucherAcitemTypeQO) throws VoucherBusinessException;
	
	/**
	 * 凭证修改附件数
	 * @param voucherQO
	 * @return
	 */
	public GalServiceMsg updateAttachCnt(VoucherQO voucherQO);
	
	/**
	 * 修改凭证头凭证类型
	 * @param voucherQO
	 * @param voukind
	 * @return
	 */
	public GalServiceMsg modifyHeadVoukind(VoucherQO voucherQO, VoucherEnum.VouKind voukind);
	
	/**
	 * 修改凭证分录
	 * @param galDaoParameter
	 * @return
	 */
	public GalServiceMsg modifyDetails(GalDaoParameter galDaoParameter) throws VoucherBusinessException;

	
}
