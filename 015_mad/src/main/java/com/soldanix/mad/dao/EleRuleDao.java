package com.soldanix.mad.dao;

import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

/**
 * 要素规则数据操作类
 *
 */
@MyBatisDao
@Indexed
public interface EleRuleDao {

    /**
     * 获取机构要素是否在录入模板表的数量
     * @param param 参数信息
     * @return 结果集
     */
    int isEleDataIssue (Map<String, Object> param);

    /**
     * 获取集团、机构表判断是否在录入模板表
     * @param param 参数信息
     * @return 结果集
     */
    List<Map<String, Object>> isEleDataIssues (Map<String, Object> param);

    /**
     * This takes the same parameter map type and returns the same row shape as isEleDataIssues. It
     * binds to its own statement id, so a change to one query does not reach the other.
     */
    List<Map<String, Object>> isEleDataIssuesAcb(Map<String, Object> param);

    /**
     * 获取要素是否被引用的数量
     * @param param 参数信息
     * @return 结果集
     */
    int isEleDataUse (Map<String, Object> param);

    /**
     * 获取集团、机构表判断是否被引用
     * @param param 参数信息
     * @return 结果集
     */
    Map<String, Object> isEleDataUses (Map<String, Object> param);

    /**
     * 获取集团、机构表判断是否被引用
     * @param param 参数信息
     * @return 结果集
     */
    Map<String, Object> isEleDataUsesAgy (Map<String, Object> param);

    /**
     * 查询要素数据
     * @param param 参数信息
     * @return 结果集
     */
    List<Map<String, Object>> selectEleData (Map<String, Object> param);

    /**
     * 查询集团、机构表查出的要素数据
     * @param param 参数信息
     * @return 结果集
     */
    List<Map<String, Object>> selectEleDatas (Map<String, Object> param);

    /**
     * 机构要素是否在录入模板表内
     * @param param 参数信息
     * @return 结果集
     */
    int isEleDataIssueDetail (Map<String, Object> param);

    /**
     * 集团、机构表要素是否在录入模板表内
     * @param param 参数信息
     * @return 结果集
     */
    List<Map<String, Object>> isEleDataIssueDetails (Map<String, Object> param);
    /**
     * This is the counterpart of isEleDataIssueDetails, with the same map-in, rows-out shape. It
     * is a separate statement, so when the key set changes both must be kept in step.
     */
    List<Map<String, Object>> isEleDataIssueDetailsAcb(Map<String, Object> param);

    /**
     * 判断单位预应加数据和源数据版本号是否一致
     * @param map 参数
     * @return 结果
     */
    int isSameVer (Map map);

    /**
     * 根据要素编码进一步查询编码值和名称
     * @param params 要素编码数组
     * @return 结果集
     */
    List collatingEleData (Map<String, Object> params);
}
