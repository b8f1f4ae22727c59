/*
 * Declares lookup by id, paged and unpaged queries, insert, update and tree-node listing for
 * MadBudSource, with reads returned as MadCommon. Insert and update may throw a checked Exception,
 * so callers must handle or declare it.
 */
package org.soldanix.mad.api;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadBudSource;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.tree.NodeListTreeNode;
import com.soldanix.pub.common.bean.PageResult;

import java.util.List;

public interface IMadBudSourceService {

	/** 根据ID查询 */
	MadCommon selectById(String id);

	/** 根据分页查询 */
	PageResult<MadCommon> selectWithPage(MadBudSource madBudSource);

	/** 机构增加数据 */
	CheckMsg insert(MadBudSource madBudSource) throws Exception;

	/** 机构更新数据 */
	CheckMsg update(MadBudSource madBudSource) throws Exception;

	/** 由tree组件组成 */
	List<NodeListTreeNode> nodeList(NodeListQo nodeListQo);

	/** 不分页查询 */
	List<MadCommon> select(MadBudSource madBudSource);
}
