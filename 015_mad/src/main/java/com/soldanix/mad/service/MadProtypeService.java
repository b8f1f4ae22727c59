/*
 * Manages project-type records: paged and tree queries, single inserts and updates, and issuing
 * records from the system level to units. Queries and writes go through IMadCommonService after
 * the project-type table and its atom code are set on the condition. Successful inserts and
 * updates notify every registered MadCommonObserver. Issuing loads the system-level rows (agyCode
 * "*") and picks the rows to send. It refuses existing unit data unless forced, then either hands
 * the work to ProtypeAsyncIssue or calls issueToAgy unit by unit, which relies on
 * MadProtypeTransService for the transactional write and the later hierarchy rebuild.
 */
package com.soldanix.mad.service;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadCommonObserver;
import com.soldanix.mad.common.MadUtils;
import com.soldanix.mad.common.annotation.MadIssue;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.common.exception.MadIssuedException;
import com.soldanix.mad.dao.MadProtypeDao;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadProtype;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.service.issue.internal.IMadInternalIssueService;
import com.soldanix.mad.service.issue.internal.impl.ProtypeAsyncIssue;
import com.soldanix.mad.service.util.MadDataUtil;
import com.soldanix.mad.service.util.MadIssueUtil;
import com.soldanix.mad.tree.NodeListTreeNode;
import com.soldanix.mad.vo.acitem.MadAcitemConst;
import com.soldanix.mad.vo.issue.MadIssueVO;
import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.entity.PtyEntity;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadCommonService;
import org.soldanix.mad.api.IMadDataService;
import org.soldanix.mad.api.IMadProtypeService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 项目类型 - 业务层
 */
@Indexed
@Service
public class MadProtypeService implements IMadProtypeService, IMadDataService , IMadInternalIssueService {

	@Autowired
	private IMadCommonService commonService;
	@Autowired
	private MadProtypeDao madProtypeDao;
	@Autowired
	private MadProtypeTransService madProtypeTransService;

	/**
	 * Used instead of the per-unit loop when MadIssueUtil.isAsync returns true for the row count
	 * and the unit count.
	 */
	@Autowired
	private ProtypeAsyncIssue protypeAsyncIssue;

	/**
	 * Looks up one record by id through the common service, with a MadProtype condition so it
	 * carries the project-type table.
	 */
	@Override
	public MadCommon selectById(String id) {
		MadProtype cond = new MadProtype();
		cond.setMadId(id);
		cond.setTable(cond.getTable());
		return commonService.selectById(cond);
	}

	/**
	 * 查询项目类型集合
	 *
	 * @param cond
	 * @return
	 */
	@Override
	public PageResult<MadCommon> selectWithPage(MadProtype cond) {
		// Table and atom code come from the entity, so the common query targets the project-type
		// table whatever the caller set.
		String table = cond.table();
		cond.setTable(table);
		cond.setAtomCode(MadAtom.atomCode(table));
		// With modelType "tree" (any case) the common top-level query is used and its rows are
		// converted to MadProtype, keeping total and topTotal from that page; an empty or other
		// modelType gets a plain paged query.
		if (!StringUtil.isEmpty(cond.getModelType()) && "tree".equalsIgnoreCase(cond.getModelType())) {
			PageResult<MadCommon> madCommonsPage = commonService.selectWithMostTop(cond);
			List<MadCommon> madCommons = madCommonsPage.getResult();
			List<MadProtype> madProtypes = CollectionUtil.convertToObject(madCommons, MadProtype.class);
			return new PageResult().setTotal(madCommonsPage.getTotal()).setResult(madProtypes).setTopTotal(madCommonsPage.getTopTotal());
		}else {
			return commonService.selectWithPage(cond);
		}

	}

	/**
	 * 单条数据新增
	 *
	 * @param protype
	 * @return
	 */
	@Override
	public CheckMsg insert(MadProtype protype) throws Exception {
		String table = protype.table();
		protype.setTable(table);
		protype.setAtomCode(MadAtom.atomCode(table));
		// 数据插入
		CheckMsg msg = commonService.insert(protype, Boolean.FALSE);
		// Observers and the acitem relation update run only after a successful insert; a failed
		// CheckMsg is returned as is. The relation update receives a deep clone, not the caller's
		// object.
		if (msg.isSuccess()) {
			// 通知观察者 - 更新需要的信息
			notifyObservers(protype);
			// 更新相应的项目类型与预算科目关系
			commonService.batchUpdateAcitemGal(protype.deepClone());
		}
		return msg;
	}

	/**
	 * 单条数据修改
	 *
	 * @param protype
	 * @return
	 */
	@Override
	public CheckMsg update(MadProtype protype) throws Exception {
		String table = protype.table();
		protype.setTable(table);
		protype.setAtomCode(MadAtom.atomCode(table));
		CheckMsg check = new CheckMsg();
		// isUpdateCommonName writes its verdict into check; on failure the method returns before
		// the update, so nothing is written and no observer runs.
		commonService.isUpdateCommonName(protype, check);
		if (!check.isSuccess()) {
			return check;
		}
		CheckMsg msg = commonService.update(protype);
		// Unlike insert, a successful update notifies observers but does not call
		// batchUpdateAcitemGal.
		if (msg.isSuccess()) {
			// 通知观察者 - 更新需要的信息
			notifyObservers(protype);
		}
		return msg;
	}

	/**
	 * 节点树查询
	 *
	 * @param nodeListQo
	 * @return
	 */
	@Override
	public List<NodeListTreeNode> nodeList(NodeListQo nodeListQo) {
		// The table is taken from the MadProtype class, overriding any table already on the query
		// object, and the atom code follows from it.
		String table = PtyEntity.table(MadProtype.class);
		// 这里是构造 - 动态查询需要的参数
		nodeListQo.setTable(table);
		nodeListQo.setAtomCode(MadAtom.atomCode(table));
		List<NodeListTreeNode> nodes = commonService.sonNodeList(nodeListQo);
		return nodes;
	}

	/**
	 * Empty ids or an empty target unit list fail before any query runs; MadIssuedException from
	 * the existence checks propagates to the caller.
	 */
	@Override
	@MadIssue
	@Desc(value = "protype")
	public CheckMsg issue(MadIssueVO issueVO) {
		// 0.校验入参
		if(Objects.isNull(issueVO.getIds()) || issueVO.getIds().isEmpty()){
			return CheckMsg.fail("下发元素为空");
		}
		if(Objects.isNull(issueVO.getToAgyCodes()) || issueVO.getToAgyCodes().isEmpty()){
			return CheckMsg.fail("下发单位为空");
		}
		CheckMsg checkMsg = new CheckMsg();

		// 1. 获取所有数据 ： agyCode = '*'
		List<MadProtype> allSysData = this.getAllDataByFiscalAgy(issueVO.getFiscal(), "*", issueVO.getMofDivCode(),issueVO.getTenantId());

		// 2. 提取该 ID 要下发的子数据，结果包含自己 ，
		List<MadProtype> allIssueProtype = MadDataUtil.getParentByParentId(issueVO.getIds(), allSysData);

		List<Map<String,String>> toAgyCodes = issueVO.getToAgyCodes();

		/* 3. 单位级是否已经存在要下发的数据 */
		if(!issueVO.getForceIssued() && isHaveUnitData(issueVO,toAgyCodes,allIssueProtype)){
			// Reached only when force is off and isHaveUnitData found at least one target unit
			// already holding one of the codes; the message names the action from isIssue.
			String info = MadUtils.getIsIssueMsg(issueVO.getIsIssue());
			throw new MadIssuedException("单位级已存在要"+info+"的数据是否强制" + info);
		}

		// 4. 根据下发数据量和单位数判断是否走异步
		boolean isAsync = MadIssueUtil.isAsync(allIssueProtype.size(),issueVO.getToAgyCodes().size());
		// In async mode the call returns a started message at once; the background run's result is
		// not part of this CheckMsg.
		if(isAsync){
			protypeAsyncIssue.asyncIssue(issueVO, allIssueProtype);
			return CheckMsg.success("下发任务已启动，正在进行中");
		}

		// 5. 循环单位进行下发，如果任何一个发生错误，都需要返回
		if(!CollectionUtils.isEmpty(issueVO.getToAgyCodes()) && !CollectionUtils.isEmpty(allIssueProtype)) {
			// Units are handled in the given order and the loop stops at the first failure. Each
			// unit is written by its own issueToAgy call, so this method does not roll back units
			// handled before the failing one.
			for (Map<String,String>  map : issueVO.getToAgyCodes()) {
				String agyCode =  map.get("agyCode");
				checkMsg = this.issueToAgy(allIssueProtype, agyCode , issueVO  );
				if (!checkMsg.isSuccess()) {
					// 如果有一个失败，则直接返回
					return CheckMsg.fail(checkMsg.getMsgInfo());
				}
			}
		}
		// The success text is the action name from isIssue plus "成功"; with isIssue null only "成功"
		// remains.
		if (checkMsg.isSuccess()){
			// 拼接成功返回提示语： 下发成功/选用成功
			String info = "";
			if(issueVO.getIsIssue() != null){
				info =  MadUtils.getIsIssueMsg(issueVO.getIsIssue());
			}
			return checkMsg.setMsgInfo(info + "成功");
		}
		return CheckMsg.fail(checkMsg.getMsgInfo());
	}

	/**
	 * Asks the DAO which target units already hold any of the issued codes for this fiscal year,
	 * division and tenant; one such unit is enough to return true.
	 */
	private boolean isHaveUnitData(MadIssueVO issueQo, List<Map<String, String>> toAgyCodes, List<MadProtype> allIssueData) {
		// 下发的单位编码
		List<String> agyCodes = toAgyCodes.stream().map(map -> map.get("agyCode")).collect(Collectors.toList());
		List<String> madCodes = allIssueData.stream().map(MadProtype :: getMadCode).collect(Collectors.toList());
		List<String > haveUnitDateAgyCodes = madProtypeDao.selectGroupAgyCode(issueQo.getFiscal(),agyCodes,madCodes,issueQo.getMofDivCode(),issueQo.getTenantId());
		if(CollectionUtil.isNotEmpty(haveUnitDateAgyCodes)){
			return true;
		}
		return false;
	}

	/**
	 * 下发主方法；单位级别
	 * @param allIssueProtype   待下发的所有数据，allIssueProtype
	 * @param agyCode 待下发的单位级别, toAgyCode
	 * @param issueQo   查参数的
	 * @return
	 */
	@Override
	public CheckMsg issueToAgy(List<MadProtype> allIssueProtype, String agyCode, MadIssueVO issueQo) {
		// An empty row list is reported as a failure rather than writing nothing.
		if(CollectionUtils.isEmpty(allIssueProtype)){
			return CheckMsg.fail("没有找到要下发的要素");
		}
		/*
		1、获取待插入的集合 insertList
		2、获取当前存在待下发的要素库中 ，待更新的数据 updateList
		*/
		List<MadProtype> insertList = new ArrayList<>();
		List<MadProtype> updateList = new ArrayList<>();
		List<String> affectIdList = new ArrayList<>();

		// 1. 获取单位所有的数据：MadProtype where fiscal and agyCode and mofDivCode and tenantId
		List<MadProtype> allAgyData = this.getAllDataByFiscalAgy(issueQo.getFiscal(), agyCode, issueQo.getMofDivCode(),issueQo.getTenantId());

		// Unit rows keyed by madCode; Collectors.toMap throws IllegalStateException if the unit
		// holds two rows with the same code. buildIssueData uses this map to sort each issued row
		// into insertList or updateList and to record affected ids.
		Map<String, MadProtype> allAgyCodeMap = new HashMap<>();
		if(!CollectionUtils.isEmpty(allAgyData)){
			allAgyCodeMap = allAgyData.stream().collect(Collectors.toMap(MadProtype::getMadCode, protype -> protype));
		}

		for (MadProtype madProtype : allIssueProtype) {
			// 按单位已有数据区分待插入和待更新的数据
			MadDataUtil.buildIssueData(agyCode, allAgyCodeMap, insertList, updateList,affectIdList, madProtype);
		}
		// A second, per-unit existence check: with force off, any row that would replace unit data
		// throws MadIssuedException, naming "下发" when isIssue is 1 and "选用" for any other value.
		String info = "";
		// 非强制下发时，单位已存在数据则提示
		if(!issueQo.getForceIssued() && !CollectionUtils.isEmpty(updateList)){
			if(issueQo.getIsIssue() == 1){
				info = "下发";
			}else{
				info = "选用";
			}
			throw new MadIssuedException("单位级已存在要"+info+"的数据是否强制" + info);
		}
		// 下发：物理删除 + 插入
		madProtypeTransService.issueToAgy(insertList, updateList);

		// 6. 更新项目类型id1-10和code1-10以及parentCode parentId
		madProtypeTransService.syncAfterIssue(affectIdList,agyCode,issueQo.getFiscal(),issueQo.getMofDivCode(),issueQo.getTenantId());

		// syncAfterIssue is marked @Async, so success here means the rows were written while their
		// level codes, level ids and parent fields may still be updating.
		return CheckMsg.success();
	}


	/**
	 * Loads every project-type row matching fiscal year, unit, division and tenant by example;
	 * used both for the system level ("*") and for a single unit.
	 */
	private List<MadProtype> getAllDataByFiscalAgy(Integer fiscal, String agyCode, String mofDivCode, String tenantId) {
		MadProtype madProtype = new MadProtype();
		madProtype.setAgyCode(agyCode);
		madProtype.setMofDivCode(mofDivCode);
		madProtype.setTenantId(tenantId);
		madProtype.setFiscal(fiscal);
		return madProtypeDao.select(madProtype);
	}


	/**
	 * 通知观察者 - 更新需要的信息
	 * 更新的条件 - 这里使用 fiscal agyCode acbCode atomCode mofDivCode tenantId
	 *
	 * @param common
	 */
	@Override
	public void notifyObservers(MadCommon common) {
		// Before update is called, each observer's param map gets ACITEM_CODE set to "PROTYPE",
		// telling the observer which element changed.
		for (MadCommonObserver observer : observers.values()) {
			// 添加自定义的参数
			observer.getParam().put(MadAcitemConst.ACITEM_CODE,"PROTYPE");
			observer.update(
					common.getFiscal(),
					common.getAgyCode(),
					common.getAcbCode(),
					common.getAtomCode(),
					common.getMofDivCode(),
					 common.getTenantId()
					);
		}
	}

	/**
	 * 新增观察者
	 *
	 * @param observer
	 * @return
	 */
	@Override
	public List<MadCommonObserver> addObserver(MadCommonObserver observer) {
		// Observers are keyed by observerId, so adding one with an existing id replaces it; the
		// returned list is a new ArrayList of the current observers.
		observers.put(observer.getObserverId(), observer);
		return new ArrayList<>(observers.values());
	}


}
