package com.soldanix.fr.api.etc;

import com.soldanix.fr.entity.etc.FrEtcSql;

import java.util.List;
import java.util.Map;

/**
 * 变动行次附表使用的方法接口
 */
public interface IEtcFloatService extends IEtcCommonService {
    /**
     * 保存数据变更
     */
    void save(FrEtcSql frEtcSql);
    /**
     * 获取SQL列表
     */
    Object sqlList(FrEtcSql frEtcSql);
    /**
     * 变动行次数据拉取
     */
    Object floatFetch(FrEtcSql frEtcSql);
    /**
     * 处理SQL参数
     */
    String handleSqlParam(FrEtcSql frEtcSql);

    /**
     * 单位取数
     */
    List<Map> companyFetch(FrEtcSql frEtcSql);

    /**
     * 需要执行的SQL
     */
    List<FrEtcSql> neededEtcSql(FrEtcSql frEtcSql, String isSystem);

    /**
     * 按数据库类型确定SQL
     */
    List<FrEtcSql> confirmSqlByDbType(Integer dbType, String isSystem, List<FrEtcSql> querdList);
}
