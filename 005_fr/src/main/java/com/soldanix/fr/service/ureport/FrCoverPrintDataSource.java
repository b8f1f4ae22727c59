/*
 * Supplies cover print rows to the report engine from the Spring cache "excel", keyed by the "id"
 * entry of the parameter map. A FrPrintCoverVO must already be stored under that key before the
 * report runs; otherwise the engine gets null.
 */
package com.soldanix.fr.service.ureport;

import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.ureport2.api.IUreportFrCoverDataSource;
import com.soldanix.ureport2.entity.vo.fr.FrPrintCoverParamVO;
import com.soldanix.ureport2.entity.vo.fr.FrPrintCoverVO;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * @Description: 条目打印
 **/
@Service
@Indexed
public class FrCoverPrintDataSource implements IUreportFrCoverDataSource {

	private static final Logger log = LoggerFactory.getLogger(FrCoverPrintDataSource.class);

	@Autowired
	CacheManager cacheManager;

	@Override
	public List<FrPrintCoverParamVO> frCoverPrintDataSource(Map<String, Object> param) throws Exception {
		// A missing cache entry yields null instead of an exception, so the report receives no
		// rows.
		if (StringUtil.isEmpty(cacheManager.getCache("excel").get(param.get("id")))){
			return null;
		}
		// The cast assumes the cached value is a FrPrintCoverVO. Any other type stored under the
		// same id fails here with a ClassCastException.
		FrPrintCoverVO data = (FrPrintCoverVO)cacheManager.getCache("excel").get(param.get("id")).get();
		List<FrPrintCoverParamVO> result = data.getPram();
		if (CollectionUtils.isEmpty(result)){
			log.error("FrCoverPrintDataSource getFrCoverPrintData --->>> ##打印数据为空");
			return null;
		}
		return result;
	}
}
