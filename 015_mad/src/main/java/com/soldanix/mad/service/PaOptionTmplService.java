/*
 * Reads option template records by example through the DAO, inside a transaction that rolls back
 * on any exception, checked ones included.
 */
package com.soldanix.mad.service;

import com.soldanix.mad.dao.PaOptionTmplDao;
import com.soldanix.mad.entity.PaOptionTmpl;

import java.util.List;

import org.soldanix.mad.api.IPaOptionTmplService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * PAAS参数模板管理 服务实现类
 *
 */
@Service
@Indexed
public class PaOptionTmplService implements IPaOptionTmplService {

	@Autowired
	PaOptionTmplDao paOptionTmplDao;

	@Autowired
	private TransactionTemplate transactionTemplate;

	public static String GROUP_NAME_ACCOUNT_RULES = "ACCOUNT_RULES";


	@Override
	@Transactional(rollbackFor = Exception.class)
	public List<PaOptionTmpl> select(PaOptionTmpl paOptionTmpl) {
		return paOptionTmplDao.select(paOptionTmpl);
	}
}
