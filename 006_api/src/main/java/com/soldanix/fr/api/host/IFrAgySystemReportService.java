/*
 * Declares select, insert and delete for FrAgySystemReport records: selection and insertion take
 * an FrAgySystemReport, while deletion takes a SystemQo.
 */
package com.soldanix.fr.api.host;

import com.soldanix.fr.entity.host.FrAgySystemReport;
import com.soldanix.fr.entity.qo.SystemQo;

import java.util.List;

/**
 * 机构子系统报表
 */
public interface IFrAgySystemReportService {
    /**
     * 查询机构子系统报表对象列表
     */
    List<FrAgySystemReport> selectByAgy(FrAgySystemReport frAgySystemReport);

    /**
     * Has no return value, unlike selectByAgy.
     */
    void insertAgySysRep(FrAgySystemReport frAgySystemReport);
    /**
     * 删除机构子系统报表
     */
    void deleteByAgy(SystemQo systemQo);
}
