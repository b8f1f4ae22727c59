/*
 * Spring service bean for expenditure function classification checks; it declares only a logger,
 * so the prepareInsert, prepareUpdate and prepareDelete checks called on it elsewhere are
 * inherited from MadBaseCheckService.
 */
package com.soldanix.mad.service.expfunc;

import com.soldanix.mad.service.MadBaseCheckService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 支出功能分类 服务实现类
 * </p>
 *
 */
@Indexed
@Service
public class MadExpFuncCheckService extends MadBaseCheckService {


    private static final Logger log = LoggerFactory.getLogger(MadExpFuncCheckService.class);


}
