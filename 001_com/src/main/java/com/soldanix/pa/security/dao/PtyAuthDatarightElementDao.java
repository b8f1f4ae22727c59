package com.soldanix.pa.security.dao;

import com.soldanix.pa.security.entity.PaAuthDatarightElement;
import com.soldanix.pub.common.dao.PtyDao;

import org.apache.ibatis.annotations.Mapper;

/**
 * 财政部人员授权数据交易元素表
  */
@Mapper
public interface PtyAuthDatarightElementDao extends PtyDao<PaAuthDatarightElement> {

}
