/*
 * Serves contract type master data: paged or tree queries, checked insert and update, child-node
 * lists, observer notification and issuing types down to units. Each entry point first stamps the
 * table name and its atom code onto the argument, so the shared services know which data set they
 * act on. Inserts and updates go through MadRuleCheckService. The row write, the field use count
 * change and the observer notification happen only in the callback handed to the check result.
 * issue copies the selected rows into each target unit, skipping codes that unit already holds for
 * the issue year.
 */
package com.soldanix.mad.service;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadCommonObserver;
import com.soldanix.mad.common.annotation.MadIssue;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.dao.MadContractTypeDao;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadContractType;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.service.issue.internal.IMadInternalIssueService;
import com.soldanix.mad.tree.NodeListTreeNode;
import com.soldanix.mad.vo.acitem.MadAcitemConst;
import com.soldanix.mad.vo.issue.MadIssueVO;
import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.entity.PtyEntity;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadCommonService;
import org.soldanix.mad.api.IMadContractTypeService;
import org.soldanix.mad.api.IMadDataService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * 合同类别服务
 */
@Service
@org.springframework.stereotype.Indexed
public class MadContractTypeService implements IMadContractTypeService, IMadDataService, IMadInternalIssueService {

	@Autowired
	private IMadCommonService commonService;

	@Autowired
	private MadContractTypeDao madContractTypeDao;

	@Autowired
	private MadRuleCheckService ruleCheckService;

	@Override
	public MadCommon selectById(String id) {
		return madContractTypeDao.selectById(id);
	}

	@Override
	public PageResult<MadCommon> selectWithPage(MadContractType cond) {
		// Table and atom code are derived from the entity itself, so callers need not set them,
		// and both the tree branch and the table branch rely on them.
		cond.setTable(cond.table());
		cond.setAtomCode(MadAtom.atomCode(cond.table()));
		// 返回树形
		if( !StringUtil.isEmpty(cond.getModelType()) && "tree".equalsIgnoreCase(cond.getModelType()) ){

			// Tree mode delegates to the common service, which returns MadCommon rows plus a
			// top-level count. The rows are converted to MadContractType, and total and topTotal
			// are carried over unchanged.
			PageResult<MadCommon> madCommonsPage = commonService.selectWithMostTop(cond);
			List<MadCommon> madCommons = madCommonsPage.getResult();
			List<MadContractType> madContractTypes = CollectionUtil.convertToObject(madCommons,MadContractType.class);

			return new PageResult().setTotal(madCommonsPage.getTotal()).setResult(madContractTypes).setTopTotal(madCommonsPage.getTopTotal());

		}
		// 返回表格数据
		PageInfo<MadContractType> pageInfo = PageHelper.startPage(cond.getPageIndex(), cond.getPageSize())
				.doSelectPageInfo(() -> {

					// PageHelper.startPage applies pageIndex and pageSize from the condition to
					// the select run in this lambda. pageInfo then carries the total count and the
					// current page's rows.
					madContractTypeDao.select(cond);
					System.out.println(madContractTypeDao.select(cond));

				});
		return new PageResult().setTotal(pageInfo.getTotal()).setResult(pageInfo.getList());
	}


	/**
	 * 合同类别 新增
	 */
	@Override
	@Transactional(timeout = 10)
	public CheckMsg insert(MadContractType contractType) throws Exception {
		// The write, the use count change with action "save" and the observer notification all run
		// inside the success callback. They therefore share the transaction whose timeout is set
		// to ten seconds.
		contractType.setTable(contractType.table());
		contractType.setAtomCode(MadAtom.atomCode(contractType.table()));
		return ruleCheckService.prepareInsert(contractType, Boolean.FALSE)
				.success(() -> {
					madContractTypeDao.insert(contractType);
					ruleCheckService.changeFieldUseCount(contractType, "save");
					// 如果有观察者，通知观察者。
					this.notifyObservers(contractType);
					return CheckMsg.success();
				});
	}

	/**
	 * 合同类别 修改
	 */
	@Override
	@Transactional(timeout = 10)
	public CheckMsg update(MadContractType contractType) throws Exception {
		contractType.setTable(contractType.table());
		contractType.setAtomCode(MadAtom.atomCode(contractType.table()));
		// Same flow as insert, but with prepareUpdate and the "update" use count action. The row
		// is written with updateById, keyed on its id.
		return ruleCheckService.prepareUpdate(contractType).success(
				() -> {
					// 不更新是否末级
					contractType.setIsLeaf(null);
					madContractTypeDao.updateById(contractType);
					ruleCheckService.changeFieldUseCount(contractType, "update");
					// 如果有观察者，通知观察者。
					this.notifyObservers(contractType);
					return CheckMsg.success();
				}
		);
	}

	@Override
	public List<NodeListTreeNode> nodeList(NodeListQo nodeListQo) {
		// The table name comes from the entity class rather than from the query object. The common
		// service then returns the child nodes for that table and atom code.
		String table = PtyEntity.table(MadContractType.class);
		nodeListQo.setTable(table);
		nodeListQo.setAtomCode(MadAtom.atomCode(table));
		List<NodeListTreeNode> nodes = commonService.sonNodeList(nodeListQo);
		return nodes;
	}

	@Override
	public void notifyObservers(MadCommon common){
		// Each observer gets CONTRACTTYPE written under MadAcitemConst.ACITEM_CODE in its
		// parameter map. Its update is then called with the row's fiscal, agyCode, acbCode,
		// atomCode, mofDivCode and tenantId.
		for(MadCommonObserver observer : observers.values()){
			observer.getParam().put(MadAcitemConst.ACITEM_CODE,"CONTRACTTYPE");

			observer.update(common.getFiscal(),common.getAgyCode(),
					common.getAcbCode(), common.getAtomCode(),
					common.getMofDivCode(),common.getTenantId()
			);
		}
	}
	@Override
	public List<MadCommonObserver> addObserver(MadCommonObserver observer) {
		// Observers are keyed by observerId, so adding one whose id is already present replaces
		// the earlier observer. The returned list is a new ArrayList of the current values.
		observers.put(observer.getObserverId(),observer);
		return new ArrayList<>(observers.values());
	}


	@Override
	@MadIssue
	@Desc("contracttype")
	public CheckMsg issue(MadIssueVO issueVO) throws Exception {
		// With no target units there is nothing to do and the call succeeds. If none of the
		// requested ids still exist, it fails with a message.
		if(CollectionUtils.isEmpty(issueVO.getToAgyCodes())) {
			return CheckMsg.success();
		}
		List<MadContractType> madContractTypes = madContractTypeDao.selectByIds(issueVO.getIds());
		if(CollectionUtils.isEmpty(madContractTypes)) {
			return CheckMsg.fail("要下发的类别已不存在");
		}
		// 判断下发单位的是否已经有了该类别；
		List<String> toAgyCodes = issueVO.getToAgyCodes().stream().map(m -> m.get("agyCode")).collect(Collectors.toList());
		// These rows already exist in the target units for the issue year. A type found in one
		// target unit is skipped only for that unit.
		List<? extends MadCommon> existing = madContractTypeDao.selectByAgyCodes(toAgyCodes).stream().filter(li -> issueVO.getFiscal().equals(li.getFiscal())).collect(Collectors.toList());
		// 批量新增到单位
		if(!CollectionUtils.isEmpty(madContractTypes)) {
			// Example: two target units and three selected types, where the first unit already
			// holds one of the codes for the issue year, give 2 × 3 − 1 = 5 new rows.
			List<MadContractType> agyContratTypes = new ArrayList<>();
			for(String agyCode: toAgyCodes) {
				for(MadContractType madContractType : madContractTypes) {
					if (existing.stream().anyMatch(e -> agyCode.equals(e.getAgyCode()) && Objects.equals(madContractType.getMadCode(), e.getMadCode()))) {
						continue;
					}
					// 每个单位使用独立的副本
					MadContractType agyContractType = new MadContractType();
					// copyProperties copies every property of the source row, including its
					// fiscal. Only the id, which is freshly generated, and the unit code are
					// changed on the copy.
					BeanUtils.copyProperties(madContractType, agyContractType);
					agyContractType.setMadId(IDGenerator.id());
					agyContractType.setAgyCode(agyCode);
					agyContratTypes.add(agyContractType);
				}
			}
			// The batch insert runs only when at least one copy remains. If every unit already
			// holds every code, nothing is written and the call still returns success.
			if (!agyContratTypes.isEmpty()) {
				madContractTypeDao.insertBatch(agyContratTypes);
			}
		}
		return CheckMsg.success();
	}
}
