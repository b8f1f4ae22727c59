/*
 * Declares mapper methods for MadBankNode records: inserts, deletes and lookups by id or id list,
 * condition-based select and count, keyword paging through MadBankNodeVo, and queries that return
 * rows as maps.
 */
package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadBankNode;
import com.soldanix.mad.vo.MadBankNodeVo;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

@Indexed
@MyBatisDao
public interface MadBankNodeDao {
    int insert(MadBankNode bankNode);

    /**
     * Returns void while insert returns an int, so a caller that needs the int result must use
     * insert.
     */
    void insertSelective(MadBankNode bankNode);

    void delById(String id);

    void delByIds(List<String> ids);

    /**
     * 功能描述: 删除开户行信息
     */
    void del(MadBankNode bnode);

    int updateById(MadBankNode bankNode);

    MadBankNode selectById(String id);

    List<MadBankNode> selectByIds(List<String> ids);

    /**
     * 功能描述: 查询开户行信息
     */
    List<MadBankNode> select(MadBankNode bnode);

    Integer count(MadBankNode bankNode);

    /**
     * 功能描述: 查询区划编码
     */
    String getAreacode(String q);

    List<Map<String, Object>> selectByMadBankNode(MadBankNode bnode);

    /**
     * 功能描述: 查询开户行信息 分页
     */
    List<MadBankNodeVo> selectByNodesByKeywordPage(MadBankNodeVo bnode);


	/**
	 * Takes no filter and returns each row as a string-keyed map.
	 */
	List<Map<String, String>> selectBankNameCodes();
}
