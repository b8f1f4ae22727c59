/*
 * Spring service for fundtype records that scopes each query and write to the fundtype table and
 * its atom code, then delegates to the common service. It also issues selected records down to
 * unit level. Successful inserts and updates notify registered observers. Issuing first validates
 * the request and gathers the records to send from the '*' level. Unless the run is forced, it
 * stops for confirmation when a target unit already holds those records; otherwise it hands the
 * work to an asynchronous issuer or loops over the units itself. Per-unit issuing writes through
 * the transactional helper first and only then starts the code and id sync, which reads those rows
 * back.
 */
package com.soldanix.mad.service;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadCommonObserver;
import com.soldanix.mad.common.MadUtils;
import com.soldanix.mad.common.annotation.MadIssue;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.common.exception.MadIssuedException;
import com.soldanix.mad.dao.MadFundtypeDao;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadFundtype;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.service.issue.internal.IMadInternalIssueService;
import com.soldanix.mad.service.issue.internal.impl.FundtypeAsyncIssue;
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
import org.soldanix.mad.api.IMadFundtypeService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
// 索引
@Indexed
public class MadFundtypeService implements IMadFundtypeService, IMadDataService, IMadInternalIssueService {
	// 公共服务
	@Autowired
	private IMadCommonService commonService;
	@Autowired
	private MadFundtypeTransService madFundtypeTransService;
	@Autowired
	private MadFundtypeDao madFundtypeDao;
	/**
	 * Takes over the whole issue when MadIssueUtil.isAsync returns true for the record count and
	 * the target unit count.
	 */
	@Autowired
	private FundtypeAsyncIssue fundtypeAsyncIssue;

	@Override
	public MadCommon selectById(String id) {
		MadFundtype cond = new MadFundtype();
		cond.setMadId(id);
		cond.setTable(cond.getTable());
		return commonService.selectById(cond);
	}

	@Override
	public PageResult<MadCommon> selectWithPage(MadFundtype cond) {
		String table = cond.table();
		cond.setTable(table);
		cond.setAtomCode(MadAtom.atomCode(table));
		// In tree mode the page comes from selectWithMostTop, and its rows are converted to
		// MadFundtype and re-wrapped with both the total and the top-level total; an empty or any
		// other modelType uses plain paging.
		if (!StringUtil.isEmpty(cond.getModelType()) && "tree".equalsIgnoreCase(cond.getModelType())) {
			PageResult<MadCommon> madCommonsPage = commonService.selectWithMostTop(cond);
			List<MadCommon> madCommons = madCommonsPage.getResult();
			List<MadFundtype> madFundtypes = CollectionUtil.convertToObject(madCommons, MadFundtype.class);
			return new PageResult().setTotal(madCommonsPage.getTotal()).setResult(madFundtypes).setTopTotal(madCommonsPage.getTopTotal());
		} else {
			return commonService.selectWithPage(cond);
		}
	}

	@Override
	public CheckMsg insert(MadFundtype fundtype) throws Exception {
		String table = fundtype.table();
		fundtype.setTable(table);
		fundtype.setAtomCode(MadAtom.atomCode(table));
		CheckMsg msg = commonService.insert(fundtype, Boolean.FALSE);
		// On success, observers are notified first and then acitem data is refreshed from a deep
		// clone of the saved record; a failed insert returns its message and runs neither step.
		if (msg.isSuccess()) {
			notifyObservers(fundtype);
			commonService.batchUpdateAcitemGal((MadCommon) fundtype.deepClone());
		}
		return msg;
	}

	@Override
	public CheckMsg update(MadFundtype fundtype) throws Exception {
		String table = fundtype.table();
		fundtype.setTable(table);
		fundtype.setAtomCode(MadAtom.atomCode(table));

		// 判断上级节点与本节点名称是否相同
		CheckMsg check = new CheckMsg();
		// The name check runs before any write and its failed message is returned as is, so an
		// update rejected here changes no record and notifies no observer.
		commonService.isUpdateCommonName(fundtype, check);
		if (!check.isSuccess()) {
			return check;
		}
		
		CheckMsg msg = commonService.update(fundtype);
		if (msg.isSuccess()) {
			notifyObservers(fundtype);
		}
		return msg;
	}

	@Override
	public List<NodeListTreeNode> nodeList(NodeListQo nodeListQo) {
		// The table comes from the entity class rather than from the query object; table and atom
		// code then scope the node query.
		String table = PtyEntity.table(MadFundtype.class);
		nodeListQo.setTable(table);
		nodeListQo.setAtomCode(MadAtom.atomCode(table));
		commonService.nodeList(nodeListQo);
		return commonService.nodeList(nodeListQo);
	}

	@Override
	public List<MadCommon> select(MadFundtype cond) {
		String table = cond.table();
		cond.setTable(table);
		cond.setAtomCode(MadAtom.atomCode(table));
		return commonService.select(cond);
	}

	@Override
	@Desc(value = "fundtype")
	@MadIssue
	public CheckMsg issue(MadIssueVO issueVO) throws Exception {
		//校验元素和单位是否为空
		if (Objects.isNull(issueVO.getIds()) || issueVO.getIds().isEmpty()) {
			return CheckMsg.fail("下发元素为空");
		}

		if (Objects.isNull(issueVO.getToAgyCodes()) || issueVO.getToAgyCodes().isEmpty()) {
			return CheckMsg.fail("下发单位为空");
		}

		//校验单位级已下发数据是否存在，存在则需要用户确认
		CheckMsg checkMsg = new CheckMsg();
		// The source data is every record for the fiscal year, division and tenant at agyCode '*',
		// and MadDataUtil.getParentByParentId resolves the selected ids against it to form the
		// issue set.
		List<MadFundtype> allSysData = getAllDataByFiscalAgy(issueVO.getFiscal(), "*", issueVO.getMofDivCode(), issueVO.getTenantId());
		List<MadFundtype> allIssueFundtype = MadDataUtil.getParentByParentId(issueVO.getIds(), allSysData);

		List<Map<String, String>> toAgyCodes = issueVO.getToAgyCodes();
		List<String> agyCodes = toAgyCodes.stream().map(map -> map.get("agyCode")).collect(Collectors.toList());

		// Unless forced, finding these codes in any target unit aborts the issue by throwing
		// MadIssuedException, whose message asks the user to confirm a forced run using the
		// operation word from getIsIssue.
		if (!issueVO.getForceIssued()) {
			boolean isHaveUnitData = isHaveUnitData(issueVO, toAgyCodes, allIssueFundtype);
			if (isHaveUnitData) {
				String info = MadUtils.getIsIssueMsg(issueVO.getIsIssue());
				throw new MadIssuedException("单位级已存在要" + info + "的数据是否强制" + info);
			}
		}

		//判断下发过程计算任务（同步还是异步）
		boolean isAsync = MadIssueUtil.isAsync(allIssueFundtype.size(), issueVO.getToAgyCodes().size());
		// The async path returns a started message at once, so its outcome is not reported to this
		// caller.
		if (isAsync) {
			fundtypeAsyncIssue.asyncIssue(issueVO, allIssueFundtype);
			return CheckMsg.success("下发任务已启动，正在进行中");
		} else {
			//单位级下发
			if (!CollectionUtils.isEmpty(issueVO.getToAgyCodes()) && !CollectionUtils.isEmpty(allIssueFundtype)) {
				for (Map<String, String> map : issueVO.getToAgyCodes()) {
					String agyCode = map.get("agyCode");
					checkMsg = issueToAgy(allIssueFundtype, agyCode, issueVO);
					if (!checkMsg.isSuccess()) {
						return CheckMsg.fail(checkMsg.getMsgInfo());
					}
				}
			}
			return CheckMsg.success("资金性质下发成功");
		}
	}

	/**
	 * 校验单位级是否有需要确认的数据
	 *
	 * @param issueQo
	 * @param toAgyCodes
	 * @param allIssueData
	 * @return
	 */
	private boolean isHaveUnitData(MadIssueVO issueQo, List<Map<String, String>> toAgyCodes, List<MadFundtype> allIssueData) {
		List<String> agyCodes = toAgyCodes.stream().map(map -> map.get("agyCode")).collect(Collectors.toList());
		List<String> madCodes = allIssueData.stream().map(data -> data.getMadCode()).collect(Collectors.toList());

		// One grouped query returns the target unit codes that already hold any of the issued
		// codes, and any non-empty result counts as existing data.
		List<String> haveUnitDateAgyCodes = madFundtypeDao.selectGroupAgyCode(issueQo.getFiscal(), agyCodes, madCodes, issueQo.getMofDivCode(), issueQo.getTenantId());

		if (CollectionUtil.isNotEmpty(haveUnitDateAgyCodes)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 下发到单位级基类
	 *
	 * @param allIssueFundtype 所有需要下发的本级数据
	 * @param agyCode          单位
	 * @param issueQo
	 * @return
	 */
	@Override
	public CheckMsg issueToAgy(List<MadFundtype> allIssueFundtype, String agyCode, MadIssueVO issueQo) {

		// An empty issue set fails before any read or write.
		if (CollectionUtils.isEmpty(allIssueFundtype)) {
			return CheckMsg.fail("没有找到要下发的要素");
		}

		//目标单位已存在的数据
		List<MadFundtype> allAgyData = getAllDataByFiscalAgy(issueQo.getFiscal(), agyCode, issueQo.getMofDivCode(), issueQo.getTenantId());
		Map<String, MadFundtype> allAgyCodeMap = new HashMap<>();
		if (!CollectionUtils.isEmpty(allAgyData)) {
			// Existing unit rows are keyed by code so buildIssueData can sort each issued record
			// into insert or update and collect affected ids; a duplicate code among the unit's
			// rows makes toMap throw IllegalStateException.
			allAgyCodeMap = allAgyData.stream()
					.collect(Collectors.toMap(MadCommon::getMadCode, fundtype -> fundtype));
		}

		//插入数据，更新数据、下发单位级更新后的数据
		List<MadFundtype> insertList = new ArrayList<>();
		List<MadFundtype> updateList = new ArrayList<>();
		List<String> affectIdList = new ArrayList<>();
		// All three lists are filled before writing, and the transactional write must finish
		// before syncAfterIssue, which reloads the unit's rows to fill level codes, ids and parent
		// links.
		for (MadFundtype madFundtype : allIssueFundtype) {
			MadDataUtil.buildIssueData(agyCode, allAgyCodeMap, insertList, updateList, affectIdList, madFundtype);
		}

		//更新数据
		madFundtypeTransService.issueToAgy(insertList, updateList);

		//同步其他字段
		madFundtypeTransService.syncAfterIssue(affectIdList, agyCode, issueQo.getFiscal(), issueQo.getMofDivCode(), issueQo.getTenantId());

		return CheckMsg.success();
	}

	/**
	 * Loads every fundtype row for one unit code, or '*' for the source level, within a fiscal
	 * year, division and tenant.
	 */
	private List<MadFundtype> getAllDataByFiscalAgy(Integer fiscal, String agyCode, String mofDivCode, String tenantId) {
		MadFundtype madFundtype = new MadFundtype();
		madFundtype.setAgyCode(agyCode);
		madFundtype.setMofDivCode(mofDivCode);
		madFundtype.setTenantId(tenantId);
		madFundtype.setFiscal(fiscal);
		return madFundtypeDao.select(madFundtype);
	}

	// 通知科目表生成服务更新科目表内容,新增或者修改基础数据后
	@Override
	public void notifyObservers(MadCommon common) {
		// Each observer's param map is tagged with the FUNDTYPE acitem code before update is
		// called with the record's fiscal, agyCode, acbCode, atomCode, division and tenant.
		for (MadCommonObserver observer : observers.values()) {
			observer.getParam().put(MadAcitemConst.ACITEM_CODE, "FUNDTYPE");
			observer.update(common.getFiscal(), common.getAgyCode(), common.getAcbCode(), common.getAtomCode(),
					common.getMofDivCode(), common.getTenantId());
		}
	}

	@Override
	public List<MadCommonObserver> addObserver(MadCommonObserver observer) {
		// Observers are keyed by observerId, so registering the same id again replaces the earlier
		// one; the returned list is a new snapshot of the current observers.
		observers.put(observer.getObserverId(), observer);
		return new ArrayList<>(observers.values());
	}
}
