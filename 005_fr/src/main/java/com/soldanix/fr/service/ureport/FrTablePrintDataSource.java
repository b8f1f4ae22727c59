/*
 * Supplies table print datasets: title parameters and rows both come from one FrPrintTableVO
 * stored in the Spring cache "excel" under the map's "id". Each method returns null when the entry
 * is missing or its list is empty.
 */
package com.soldanix.fr.service.ureport;

import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.ureport2.api.IUreportFrTableDataSource;
import com.soldanix.ureport2.entity.vo.fr.FrPrintTableParamVO;
import com.soldanix.ureport2.entity.vo.fr.FrPrintTableRowVo;
import com.soldanix.ureport2.entity.vo.fr.FrPrintTableVO;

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
public class FrTablePrintDataSource implements IUreportFrTableDataSource {

	private static final Logger log = LoggerFactory.getLogger(FrTablePrintDataSource.class);

	@Autowired
	CacheManager cacheManager;

	@Override
	public List<FrPrintTableParamVO> frTableTitlePrintDataSource(Map<String, Object> param) throws Exception {
		// The entry is checked first, so a missing id returns null before the cast and the getPram
		// call.
		if (StringUtil.isEmpty(cacheManager.getCache("excel").get(param.get("id")))){
			return null;
		}
		FrPrintTableVO data = (FrPrintTableVO)cacheManager.getCache("excel").get(param.get("id")).get();
		List<FrPrintTableParamVO> result = data.getPram();
		if (CollectionUtils.isEmpty(result)){
			log.error("FrTablePrintDataSource frTableTitlePrintDataSource --->>> ##打印数据为空");
			return null;
		}
		return result;
	}

	@Override
	public List<FrPrintTableRowVo> frTableRowPrintDataSource(Map<String, Object> param) throws Exception {
		if (StringUtil.isEmpty(cacheManager.getCache("excel").get(param.get("id")))){
			return null;
		}
		// The title and row calls each reread the same cached object, so both see the data of one
		// print job.
		FrPrintTableVO data = (FrPrintTableVO)cacheManager.getCache("excel").get(param.get("id")).get();
		List<FrPrintTableRowVo> result = data.getRows();
		// Empty rows return null here, while the FZB row dataset returns an empty list, so callers
		// of this method must handle null.
		if (CollectionUtils.isEmpty(result)){
			log.error("FrTablePrintDataSource frTableRowPrintDataSource --->>> ##打印数据为空");
			return null;
		}
		return result;
	}
}
