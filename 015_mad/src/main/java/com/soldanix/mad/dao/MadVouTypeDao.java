package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadVouType;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

/**
 * Most methods here take a raw Map that MyBatis reads by key, so those key names are the only
 * contract between callers and the SQL. A misspelled key fails silently rather than at compile
 * time.
 */
@Indexed
@MyBatisDao
public interface MadVouTypeDao extends PtyDao<MadVouType> {
    /**
     * 顶层节点直接查询
     * @param params 根据Code或Parent_code,enabledstate查询一级节点，或根据code查询出节点,ext1分类
     * */
    List<MadVouType> selectVoutypeByCode(Map params);

    /**
     * 根据agency_code查询数据
     * @param params
     * @return
     */
    List<Map<String, Object>> getVouTypeByAgencyCode(Map params);

    int insertAgencyCode(Map params);

    /**
     * 参照用查询（去掉enabledstate=1的限制）
     * @param params {code:'',ext1:''}
     * @return
     */
    List<MadVouType> selectAgyVouType(Map params);

    /**
     * 根据vou_type_fullname查询数据
     * @param params
     * @return
     */
    List<Map<String, Object>> getVouTypeByVouFullame(Map params);

    /**
     * 从汇总版本数据拉取数据
     * @param map
     */
    void insertBatchByMof(Map map);
}
