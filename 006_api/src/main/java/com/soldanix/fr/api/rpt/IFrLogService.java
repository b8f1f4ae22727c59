/*
 * Declares add and find over FrLog records, plus an argument-free delete.
 */
package com.soldanix.fr.api.rpt;

import com.soldanix.fr.entity.rpt.FrLog;

import java.util.List;

/**
 * 操作日志相关
 */
public interface IFrLogService {

    Object add(FrLog frLog);

    List<FrLog> find(FrLog frLog);

    Object delete();

}
