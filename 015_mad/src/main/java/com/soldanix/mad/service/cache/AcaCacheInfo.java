/*
 * Supplies the global list of value set ACA_CODE rows, each mapped to its cache form by
 * PaValset.toCache.
 */
package com.soldanix.mad.service.cache;

import com.soldanix.mad.entity.PaValset;
import com.soldanix.pub.common.anno.Desc;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IGlobalInfoService;
import org.soldanix.mad.api.IPaValsetService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AcaCacheInfo implements IGlobalInfoService.IGlobalEleInfo {

	@Autowired private IPaValsetService valSetService;

	@Desc("acaList")
	@Override
	public List<Map> globalInfo(Map params) {
		PaValset valSet = new PaValset();
        valSet.setValsetCode("ACA_CODE");
        // This method has no @Cacheable, unlike the other providers here, so every call reaches
        // the value set service.
        List<PaValset> rows = valSetService.selectByValsetCode(valSet);

		return rows.stream().map(PaValset::toCache).collect(Collectors.toList());
	}

}
