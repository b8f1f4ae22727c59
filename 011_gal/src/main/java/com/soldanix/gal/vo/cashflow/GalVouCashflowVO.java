/*
 * Extends the stored voucher cash-flow record with an entry amount, a textual flow direction and
 * an assigned amount, and adds two chainable steps that each return this: valid rejects incomplete
 * input, then prepare fills an id, the numeric direction and auxiliary defaults.
 */
package com.soldanix.gal.vo.cashflow;

import com.soldanix.gal.bean.cashflow.GalVouCashflowDO;
import com.soldanix.gal.common.exception.GalErrorCode;
import com.soldanix.gal.common.exception.GalException;
import com.soldanix.mad.common.MadCashflowEnum;

import java.math.BigDecimal;

import lombok.Data;

import org.springframework.util.ObjectUtils;

/**
 * GalVouCashflowDO数据拷贝实体类
 */
@Data
public class GalVouCashflowVO extends GalVouCashflowDO {
	private static final long serialVersionUID = -1765159776847773335L;
	
	/**
	 * 流量方向1-流入
	 */
	public static final int CF_FLOW_DIR_IN = 1;
	
	/**
	 * 流量方向-1-流出
	 */
	public static final int CF_FLOW_DIR_OUT = -1;
	
	/**
	 * 分录金额
	 */
	private BigDecimal detailAmt;
	
	/**
	 * 现金流量方向
	 */
	private String flowDir;
	
	/**
	 * 指派金额
	 */
	private BigDecimal assignAmt;
	
	/**
	 * Throws before any field is changed if the voucher id, detail id, account code, cash-flow
	 * code or amount is empty.
	 */
	public GalVouCashflowVO valid(){
		if(ObjectUtils.isEmpty(this.getVouId()) || ObjectUtils.isEmpty(this.getDetailId())
			|| ObjectUtils.isEmpty(this.getAcoCode())|| ObjectUtils.isEmpty(this.getCashflowCode())
			|| ObjectUtils.isEmpty(this.getCfAmt())) {
			throw new GalException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT, "现金流量分解参数错误");
		}
		
		return this;
	}
	
	public GalVouCashflowVO prepare() {		
		if (ObjectUtils.isEmpty(this.getVouCfId())) {
			this.setEntityId();
		}
		
		if (!ObjectUtils.isEmpty(this.getFlowDir())) {
			// Any non-empty text other than the IN code maps to -1, while an empty flowDir leaves
			// cfFlowDir unchanged.
			if (MadCashflowEnum.FlowDir.IN.getCode().equals(this.getFlowDir())) {
				this.setCfFlowDir(GalVouCashflowVO.CF_FLOW_DIR_IN);
			} else {
				this.setCfFlowDir(GalVouCashflowVO.CF_FLOW_DIR_OUT);
			}
		}
		
		
		// The default of -1 applies only when both auxiliary values are empty; one filled value
		// keeps both as given.
		if (ObjectUtils.isEmpty(this.getAuxId()) && ObjectUtils.isEmpty(this.getAuxSeq())) {
			this.setAuxId(null);
			this.setAuxSeq(-1);
		}
		
		return this;
	}
}
