/*
 * Returns the option name for a backlog query. It passes the query object straight to the table
 * DAO's getNameByPaOption lookup and returns the result unchanged, with no validation or caching.
 */
package com.soldanix.fr.service.ureport;

import com.soldanix.fr.api.ureport.IFrUreportOptValueService;
import com.soldanix.fr.dao.rpt.FrTableDao;
import com.soldanix.fr.entity.qo.BackLogQo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Service
@Indexed
public class FrUreportOptValueService implements IFrUreportOptValueService{
	private static final Logger log = LoggerFactory.getLogger(FrUreportOptValueService.class);

	@Autowired
    FrTableDao frTableDao;
	/**
	 * 返回参数value值
	 * @param backLogQo
	 * @return
	 */
	@Override
	public BackLogQo getOptValue(BackLogQo backLogQo) {
		// The same query type serves as both input and output.
		return frTableDao.getNameByPaOption(backLogQo);
	}
}
