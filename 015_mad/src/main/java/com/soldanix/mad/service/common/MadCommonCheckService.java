package com.soldanix.mad.service.common;

import com.soldanix.mad.service.MadBaseCheckService;

import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * @describe: 基础数据 校验
 */
@Service
@Indexed
public class MadCommonCheckService extends MadBaseCheckService {

}
