package com.soldanix.mad.service.employee;

import com.soldanix.mad.service.MadBaseCheckService;

import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * 人员庫 -- 校验服务
 */
@Service
@Indexed
public class MadEmployeeCheckService extends MadBaseCheckService {



}
