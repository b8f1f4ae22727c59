/*
 * Feeds two report-engine datasets, title parameters and rows, from one FrPrintFzbVO held in the
 * Spring cache "excel" under the map's "id". Both calls therefore read the same cached object,
 * which must be stored before printing.
 */
package com.soldanix.fr.service.ureport;

import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.ureport2.api.IUreportFrFzbDataSource;
import com.soldanix.ureport2.entity.vo.fr.FrPrintFzbParamVO;
import com.soldanix.ureport2.entity.vo.fr.FrPrintFzbRowVo;
import com.soldanix.ureport2.entity.vo.fr.FrPrintFzbVO;

import java.util.ArrayList;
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
public class FrFzbPrintDataSource implements IUreportFrFzbDataSource {

	private static final Logger log = LoggerFactory.getLogger(FrFzbPrintDataSource.class);

	@Autowired
	CacheManager cacheManager;

	@Override
	public List<FrPrintFzbParamVO> frFzbTitlePrintDataSource(Map<String, Object> param) throws Exception {
		// On a cache miss the engine gets null instead of an exception.
		if (StringUtil.isEmpty(cacheManager.getCache("excel").get(param.get("id")))){
			return null;
		}
		// The cached value must be a FrPrintFzbVO. Each call reads the cache twice, once to test
		// for the entry and once to fetch it.
		FrPrintFzbVO data = (FrPrintFzbVO) cacheManager.getCache("excel").get(param.get("id")).get();
		List<FrPrintFzbParamVO> result = data.getPram();
		// A null or empty parameter list is logged and returned as null.
		if (CollectionUtils.isEmpty(result)){
			log.error("FrFzbPrintDataSource frFzbTitlePrintDataSource --->>> ##打印数据为空");
			return null;
		}
		return result;
	}

	@Override
	public List<FrPrintFzbRowVo> frFzbRowPrintDataSource(Map<String, Object> param) throws Exception {
		if (StringUtil.isEmpty(cacheManager.getCache("excel").get(param.get("id")))){
			return null;
		}
		FrPrintFzbVO data = (FrPrintFzbVO) cacheManager.getCache("excel").get(param.get("id")).get();
		List<FrPrintFzbRowVo> result = data.getRows();
		// Unlike the title method, empty rows give an empty list rather than null, so the engine
		// receives a zero-row dataset.
		if (CollectionUtils.isEmpty(result)){
			log.error("FrFzbPrintDataSource frFzbTitlePrintDataSource --->>> ##打印数据为空");
			return new ArrayList<>();
		}
		return result;
	}
}
