package com.soldanix.gal.dao.common;

import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

/**
 * 描述：公共/通用的db操作
 */
@Indexed
@MyBatisDao
public interface GalCommonDao {
    /**
     * 批量更新核算信息
     * @param paraMap
     */
    void batchUpdateAcitemGal(Map<String, Object> paraMap);

    /**
     * 统计核算使用次数
     * @param paraMap
     * @return
     */
    Integer countGalByAcitemCode(Map<String, Object> paraMap);

    /**
     * 批量更新引用表中的核算名称
     * @param paramMap
     */
    void batchUpdateNameByAcitemCode(Map<String, Object> paramMap);

    /**
     * 根据核算代码查询所有code
     * @param codeList
     * @return
     */
    List<String> getAllCodeByAcitemCodeList(Map<String, Object> codeList);

    /**
     * 获取所有的核算
     * @param acitemGals
     * @return
     */
    List<String> getAllExtDataCodeByAcitemList(List<Map<String, Object>> acitemGals);

    /**
     * 更新银行账户名称
     * @param paramMap
     */
    void batchUpdateAcbName(Map<String, Object> paramMap);

    /**
     * 查询核算用到的核算代码
     * @param paramMap
     * @return
     */
    List<String> getAcitemCodeValsByAgys(Map<String, Object> paramMap);

    /**
     * 批量更新金融机构
     * @param paramMap
     */
    void batchUpdateFinChfName(Map<String, Object> paramMap);
    
    
    /**
     * 根据参数查询并返回满足条件的记录数量
     * @param paramMap
     * @return
     */
    Integer countByParam(Map<String, Object> paramMap);
}
