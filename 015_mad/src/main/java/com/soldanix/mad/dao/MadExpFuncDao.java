/*
 * Extends PtyDao for MadExpfunc with NodeListQo tree-node queries shaped like those in
 * MadCommonDao, list-based batch inserts and updates, a status update over an id list and a
 * grouped agency-code query.
 */
package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadExpfunc;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.tree.NodeListTreeNode;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface MadExpFuncDao extends PtyDao<MadExpfunc> {

    List<MadExpfunc> selectAgyExpfunc(MadExpfunc madExpfunc);

	List<NodeListTreeNode> selectChildren(NodeListQo qo);

	List<NodeListTreeNode> selectChildrenWithAgy(NodeListQo qo);

    List<MadExpfunc> selectAgyExpfuncListByCode(List<MadExpfunc> listDto);

    Integer insertBatch(List<MadExpfunc> entityList);

    List<MadExpfunc> selectByPartitionIdsList(Map<String, Object> partitionIdsMap);

    void updateIsLeafByParentCode(MadExpfunc madExpfunc);

    void batchUpdateCodesIdsById(List<MadExpfunc> madExpfuncListUpdate);

    /**
     * Both arguments are bound by Param name, so the statement reads the ids as idList and the new
     * value as status; the primitive int status can never be null.
     */
    void updateStatusByIds(@Param("idList") List<String> madCommonIdList, @Param("status") int status);

    /**
     * Same five Param names and argument order as in MadCurrentDao.
     */
    List<String> selectGroupAgyCode(@Param("fiscal") Integer fiscal,
                                    @Param("agyCodes") List<String> agyCodeList, @Param("madCodes") List<String> madCodeList,
                                    @Param("mofDivCode") String mofDivCode, @Param("tenantId") String tenantId);

    void insertBatchByMof(Map map);
}
