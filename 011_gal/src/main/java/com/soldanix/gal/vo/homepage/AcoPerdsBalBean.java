/*
 * Serializable holder pairing an acoCode's balAmt, kept as a String rather than a number, with a
 * chBalRatio and a perdBalAmts list.
 */
package com.soldanix.gal.vo.homepage;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@ToString
@EqualsAndHashCode
public class AcoPerdsBalBean implements Serializable {
	private static final long	serialVersionUID	= -3977267764627650713L;
	protected String			acoCode;

	protected String			acoName;

	protected String			balAmt;

	protected Double			chBalRatio;

	/**
	 * Raw List, so the element type is not checked at compile time.
	 */
	protected List				perdBalAmts;

	// 科目级次
	protected int				accBal;

	private String				tenantId;

}
