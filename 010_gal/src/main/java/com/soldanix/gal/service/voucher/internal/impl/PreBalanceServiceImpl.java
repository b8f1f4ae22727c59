/*
 * Writes pre-computed balance rows for a range of accounting periods under a new batch id, and
 * deletes them again by that id. insertBalance checks its keys, normalises the period range and
 * calls insertSelect once per period with one shared parameter map. The batch id it returns is the
 * handle that deleteBalance takes.
 */
package com.soldanix.gal.service.voucher.internal.impl;

import com.soldanix.gal.dao.balance.GalPreBalanceDao;
import com.soldanix.gal.service.voucher.internal.IPreBalanceService;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.IDGenerator;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ObjectUtils;

/**
 * @title: PreBalanceServiceImpl
 */

@Service
@Indexed
public class PreBalanceServiceImpl implements IPreBalanceService {
  private static final Logger log = LoggerFactory.getLogger(PreBalanceServiceImpl.class);

  @Autowired
  private GalPreBalanceDao galPreBalanceDao;

  @Override
  public void deleteBalance(String prebatchId) {
    // A null or empty batch id returns without calling the DAO.
    if(ObjectUtils.isEmpty(prebatchId)) return;
    galPreBalanceDao.deleteByPrebatchId(prebatchId);
  }

  @Override
  @Transactional
  public PreBalanceMsg insertBalance(Integer fiscal, String agyCode, String acbCode,
      Integer fromPerd, Integer toPerd, String mofDivCode, String tenantId) {
    boolean valid = isValidParam(fiscal, agyCode, acbCode, fromPerd, toPerd, mofDivCode);
    if(!valid) return PreBalanceMsg.fail("gal-pre-balance param is not valid");

    // A missing bound takes the other bound's value, and a reversed range collapses to the lower
    // value. For example, fromPerd null and toPerd 5 gives periods 5 to 5, while fromPerd 8 and
    // toPerd 3 gives start 3 and end 3, so only one period is written.
    int startPerd = fromPerd == null? (toPerd == null? 1 : toPerd): fromPerd;
    int endPerd = toPerd == null? (fromPerd == null? 12 : fromPerd): toPerd;
    startPerd = startPerd > endPerd? endPerd: startPerd;

    // The batch id is created before any insert and is returned in the message even when an insert
    // fails.
    String prebatchId = IDGenerator.id();
    PreBalanceMsg msg = PreBalanceMsg.success(prebatchId);
    Map<String, Object> param = new HashMap<>();
    param.put("prebatchId", prebatchId);
    param.put("creator", "pre-poster");
    param.put("creatorName", "pre-poster");
    param.put("createdTime", DateUtil.nowTime());
    param.put("fiscal", fiscal);
    param.put("agyCode", agyCode);
    param.put("acbCode", acbCode);
    param.put("mofDivCode", mofDivCode);
    param.put("tenantId", tenantId);
    try{
      // The same map is reused, and only its perd entry is replaced each round, so every
      // insertSelect sees the same keys with a different period.
      for (int idx = startPerd;idx <= endPerd;idx++){
        param.put("perd", idx);
        galPreBalanceDao.insertSelect(param);
      }
    } catch (Exception e){
      // The exception stops at this catch, so callers learn of the failure only through this flag.
      // Periods inserted before the failure keep their rows under the returned batch id.
      msg.setSuccessed(Boolean.FALSE);
      log.error("gal-pre-balance post failed", e);
    }
    return msg;
  }

  private boolean isValidParam(Integer fiscal, String agyCode, String acbCode,
      Integer fromPerd, Integer toPerd, String mofDivCode) {
    // fiscal, agyCode and acbCode are required, along with at least one period bound. mofDivCode
    // is passed in but is not checked here.
    if(ObjectUtils.isEmpty(fiscal) || ObjectUtils.isEmpty(agyCode) || ObjectUtils.isEmpty(acbCode)){
      return Boolean.FALSE;
    }
    if(fromPerd == null && toPerd == null) return Boolean.FALSE;
    return Boolean.TRUE;
  }

  @Override
  public int count(Integer fiscal, String agyCode, String acbCode, Integer perd,
      String mofDivCode, String tenantId) {
    return 0;
  }
}
