/*
 * Serializable balance row keyed by perd and acoCode; Lombok generates accessors, a no-arg
 * constructor, equals, hashCode and toString.
 */
package com.soldanix.gal.vo.homepage;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@ToString
@EqualsAndHashCode
public class AcoBal implements Serializable {

	private static final long	serialVersionUID	= 4423052455325505498L;

	protected Integer			perd;

	protected String			acoCode;

	protected String			acoName;

	protected Integer			accBal;

	protected BigDecimal		drAmt;

	protected BigDecimal		crAmt;

	protected BigDecimal		balAmt;

	/**
	 * Private, unlike the other fields, so subclasses reach it only through the generated getter
	 * and setter.
	 */
	private String				tenantId;

}
