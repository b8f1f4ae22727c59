/*
 * Declares operations on MadChargeitem: lookup, paged and full listing, insert, update, deletion,
 * enabling and disabling, tree-node listing and issuing items to an agyCode. Insert, update, both
 * deletes, enable and disable each take a MadChargeitem, may throw a checked Exception and report
 * through CheckMsg.
 */
package org.soldanix.mad.api;

import com.soldanix.mad.vo.issue.MadIssueVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadChargeitem;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.tree.NodeListTreeNode;
import com.soldanix.pub.common.bean.PageResult;

import java.util.List;

public interface IMadChargeitemService {

	/**
	 * 根据ID查询
	 *
	 * @return
	 */
	public MadChargeitem selectById(MadChargeitem madChargeitem);

	/** 根据分页查询 */
	public PageResult<MadChargeitem> selectWithPage(MadChargeitem madChargeitem);

	/** 机构增加数据 */
	public CheckMsg insert(MadChargeitem madChargeitem) throws Exception;

	/** 机构更新数据 */
	public CheckMsg update(MadChargeitem madChargeitem) throws Exception;

	/**
	 * 根据ID删除
	 *
	 * @return
	 */
	CheckMsg delByIdsWithSys(MadChargeitem madChargeitem) throws Exception;

	/**
	 * Takes the same MadChargeitem argument as delByIdsWithSys, so callers choose between the two
	 * by the Sys or Agy suffix.
	 */
	CheckMsg delByIdsWithAgy(MadChargeitem madChargeitem) throws Exception;

	/**
	 * 根据ID启用
	 *
	 * @return
	 */
	CheckMsg enableByIds(MadChargeitem madChargeitem) throws Exception;

	/**
	 * 根据id停用
	 *
	 * @return
	 */
	CheckMsg disableByIds(MadChargeitem madChargeitem) throws Exception;

	/** 由tree组件组成 */
	public List<NodeListTreeNode> nodeList(NodeListQo nodeListQo);

	/** 查询所有 */
	List<MadChargeitem> selectAll();

	/**
	 * Looks up by a list of chargeitem codes, whereas selectById takes a whole MadChargeitem
	 * rather than a key.
	 */
	List<MadChargeitem> selectByIds(List<String> chargeitemCodeList);

    /**
     * 下发到单位
     */
    CheckMsg issueToAgy(List<MadChargeitem> allIssueChargeitems, String agyCode, MadIssueVO issueQo);
}
