/*
 * Declares one update over a string list, year, period and isAcc.
 */
package com.soldanix.fr.api.rpt;

import java.util.List;

/**
 * @Description 处理权益类相关基础数据的上报
 */
public interface IFrToTradeUnionService {
   public  boolean updateBaseInfo(List<String> accoList, Integer year, Integer period, Integer isAcc);

}
