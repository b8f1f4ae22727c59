/*
 * Holds one perd's balAmt and linkRatio; map() turns them into a raw two-key map and leaves out
 * perd and tenantId.
 */
package com.soldanix.gal.vo.homepage;

import com.soldanix.gal.common.NumberTools;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@ToString
@EqualsAndHashCode
public class ChainRatio implements Serializable {

	private static final long	serialVersionUID	= -6090219964431876707L;

	protected Integer			perd;

	protected BigDecimal		balAmt;

	protected BigDecimal		linkRatio;

	private String				tenantId;

	public Map map() {
		Map map = new HashMap();
		// The map keys repeat the field names, so a consumer reads the converted values under
		// balAmt and linkRatio.
		map.put("balAmt", NumberTools.wan(balAmt));
		map.put("linkRatio", NumberTools.round(NumberTools.divide(linkRatio, 100), 2));
		return map;
	}

}
