/*
 * Declares voucher-number operations: producing a number for a voucher, managing free numbers used
 * to fill gaps, and reading or setting the current index counter. Free-number and index calls are
 * scoped by a VoucherFreeNumQO.
 */
package com.soldanix.gal.service.voucher.internal;

import com.soldanix.gal.qo.voucher.VoucherFreeNumQO;
import com.soldanix.gal.vo.voucher.VouFreeNumVO;
import com.soldanix.gal.vo.voucher.VoucherVO;

import java.util.List;

public interface IVouNoService {
	
	
	public String getVouNo(VoucherVO voucher);

	/**
	 * 去掉插空凭证号后的连号
	 * @param freeNumQO
	 * @return
	 */
	public String plusVouNoCurIndex(VoucherFreeNumQO freeNumQO);

	/**
	 * 是否存在有效的插空凭证号
	 * @param freeNumQO
	 * @return
	 */
	public boolean isExistValidFreeNo(VoucherFreeNumQO freeNumQO);
	
	/**
	 * 插空凭证号是否存在
	 * @param freeNumQO
	 * @return
	 */
	public boolean isExistFreeNo(VoucherFreeNumQO freeNumQO);
	
	/**
	 * Free numbers come in single and batch forms: registFreeNo and batchRegistFreeNo register
	 * them, releaseFreeNo and batchReleaseNo release them.
	 */
	public List<VouFreeNumVO> getFreeNo(VoucherFreeNumQO freeNumQO);
			
	public Integer getMinFreeNo(VoucherFreeNumQO freeNumQO);
		
	public void registFreeNo(VouFreeNumVO freeNumVO);
		
	public void batchRegistFreeNo(List<VouFreeNumVO> freeNumVOList);

	public void releaseFreeNo(VouFreeNumVO freeNumVO);
			
	public void batchReleaseNo(VoucherFreeNumQO freeNumQO);
		
	/**
	 * getCurIndex returns a boxed Long, but updateCurIndex takes a primitive long, so null cannot
	 * be written back.
	 */
	public Long getCurIndex(VoucherFreeNumQO freeNumQO);
		
	public void updateCurIndex(VoucherFreeNumQO freeNumQO,long curIndex);
		
	String showVouNoNextval(VoucherVO vouVO);
    
    public String getOriVouNo(VoucherVO vouVO);
	
	
}
