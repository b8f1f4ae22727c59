/*
 * Validates hierarchical coded records before they are inserted, updated or deleted, and fills in
 * their derived fields once insert checks pass. prepareInsert runs local checks in a fixed order:
 * required fields, atom lookup, level from the code rule, parent lookup, first-level and sub-level
 * permissions, data validity, then duplicates; only then does initAttr set defaults and copy the
 * parent's per-level codes. prepareUpdate repeats the atom, level and parent steps, loads the
 * stored row and asks the remote checkers. The delete and usage methods only forward to the remote
 * checker list, stopping at the first failure.
 */
package com.soldanix.mad.service;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadAcItem;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.vo.MadRestCheckParam;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.soldanix.mad.api.IMadAcitemService;
import org.soldanix.mad.api.IMadAtomService;
import org.soldanix.mad.api.IMadCommonService;
import org.soldanix.mad.external.api.IMadExternalCheckService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

// 基类 insert 检查
public abstract class MadBaseCheckService {
	private static final Logger log = LoggerFactory.getLogger(MadBaseCheckService.class);
	@Autowired
	IMadAtomService atomService;
	@Autowired
	private IMadCommonService commonService;

	/**
	 * Remote checkers for the services named in the annotation; required = false lets this list be
	 * null, so every method that uses it first tests it with CollectionUtils.isEmpty.
	 */
	@Autowired(required = false)
	@RestClientReference(microServiceNames = { "gal", "gcu", "bud" }, consumerInterface = IMadExternalCheckService.class)
	List<IMadExternalCheckService> checkServiceList;

	@Autowired
	private IMadAcitemService acitemService;

	/**
	 * Each step returns on its first failure. Order matters: checkLevelNo sets levelNo and
	 * parentCode, which checkParent, checkAllowAddFirst and checkAllowAddSub read. The record may
	 * already be changed when a later step fails; defaults are applied only after every step
	 * passes.
	 */
	public <T extends MadCommon> CheckMsg prepareInsert(T common) {
		CheckMsg check = CheckMsg.success();
		// 1.校验必须值;
		check = checkNncessaryAttr(common);
		if (!check.isSuccess()) {
			return check;
		}
		// 元素的审核; 如果找不到元素 返回没有找到模型
		MadAtom atom = atomService.selectByEleCode(common.map());
		if (atom == null) {
			check.setSuccess(false);
			check.setMsgInfo("要素: " + common.getAtomCode() + " 未找到");
			return check;
		}
		// 2.检查 等级 计算出 等级(等级不是必输项 所以计算出前端传过来的等级和计算出来的等级没有进行比对,直接替换，以计算出来的为准)
		check = checkLevelNo(common, atom);
		if (!check.isSuccess()) {
			return check;
		}
		// 3.检查父级
		MadCommon parent = checkParent(common, check);
		if (!check.isSuccess()) {
			return check;
		}
		// 4.检查一级录入
		check = checkAllowAddFirst(common, atom);
		if (!check.isSuccess()) {
			return check;
		}
		// 5.审核增加下一级
		check = checkAllowAddSub(common, atom);
		if (!check.isSuccess()) {
			return check;
		}
		// 6.检查数据有效性
		check = checkSaveData(common);
		if (!check.isSuccess()) {
			return check;
		}
		// 7. 检查重复
		check = checkRepeat(common);
		if (!check.isSuccess()) {
			return check;
		}
		// Runs only after every check passes. For levels above 1, checkParent has already
		// guaranteed a non-null parent, which setExtCodesIds needs.
		initAttr(common, parent);
		return check;
	}

	/**
	 * Sets audit and state fields. isEnabled and isAddsub keep values the caller supplied and
	 * default to 1 when null; deleted flag, counter and version always start at 0, and the new row
	 * is always a leaf.
	 */
	private <T extends MadCommon> void initAttr(T common, MadCommon parent) {
		// 设置一些默认的值；
		String nowTime = DateUtil.nowTime();
		common.setModifiedTime(nowTime);
		// 如果没有传 创建时间 就先给 创建时间 一个值
		if (StringUtil.isEmpty(common.getCreatedTime()))
			common.setCreatedTime(nowTime);
		setExtCodesIds(common, parent);
		common.setIsDeleted(0);
		// 设置启用状态 如果 启用状态 已经有值；就用源数据的，如果没有值就设置为启用状态
		common.setIsEnabled(common.getIsEnabled() == null ? 1 : common.getIsEnabled());
		common.setCounterCnt(0);
		common.setIsLeaf(1);
		common.setVer(0);
		// 如果 增加下一级标识没有值 就让他有值
		common.setIsAddsub(common.getIsAddsub() == null ? 1 : common.getIsAddsub());
	}

	/**
	 * Builds the path fields. A child first copies all nine code/id pairs from its parent, then
	 * overwrites the pair for its own level. Example: at level 3 under parent "A/B", madCode03
	 * becomes its own code and madFname becomes "A/B/C" for name C. At level 1 with a non-empty
	 * parentCode neither branch runs, so these fields stay as supplied.
	 */
	private <T extends MadCommon> void setExtCodesIds(T common, MadCommon parent) {
		int levelNo = common.getLevelNo();
		// 一级 没有 父级 就是自己
		if (levelNo == 1 && StringUtil.isEmpty(common.getParentCode())) {
			common.setMadCode01(common.getMadCode());
			common.setMadId01(common.getMadId());
			common.setMadFname(common.getMadName());
			// 非一级 先取父级的extCodes
		} else if (levelNo > 1) {
			common.setParent(parent);
			common.setParentId(parent.getMadId());
			// Below the "*" agency, a child inherits the parent's add-sub flag; a "*" record keeps
			// the flag set in initAttr.
			if (!"*".equals(common.getAgyCode())) common.setIsAddsub(parent.getIsAddsub());
			common.setParentCode(parent.getMadCode());
			common.setMadFname(parent.getMadFname() + "/" + common.getMadName());
			common.setMadCode01(parent.getMadCode01());
			common.setMadId01(parent.getMadId01());
			common.setMadCode02(parent.getMadCode02());
			common.setMadId02(parent.getMadId02());
			common.setMadCode03(parent.getMadCode03());
			common.setMadId03(parent.getMadId03());
			common.setMadCode04(parent.getMadCode04());
			common.setMadId04(parent.getMadId04());
			common.setMadCode05(parent.getMadCode05());
			common.setMadId05(parent.getMadId05());
			common.setMadCode06(parent.getMadCode06());
			common.setMadId06(parent.getMadId06());
			common.setMadCode07(parent.getMadCode07());
			common.setMadId07(parent.getMadId07());
			common.setMadCode08(parent.getMadCode08());
			common.setMadId08(parent.getMadId08());
			common.setMadCode09(parent.getMadCode09());
			common.setMadId09(parent.getMadId09());
			// 级次小于等9级 要自己的values
			if (levelNo == 2) {
				common.setMadCode02(common.getMadCode());
				common.setMadId02(common.getMadId());
			}
			if (levelNo == 3) {
				common.setMadCode03(common.getMadCode());
				common.setMadId03(common.getMadId());
			}
			if (levelNo == 4) {
				common.setMadCode04(common.getMadCode());
				common.setMadId04(common.getMadId());
			}
			if (levelNo == 5) {
				common.setMadCode05(common.getMadCode());
				common.setMadId05(common.getMadId());
			}
			if (levelNo == 6) {
				common.setMadCode06(common.getMadCode());
				common.setMadId06(common.getMadId());
			}
			if (levelNo == 7) {
				common.setMadCode07(common.getMadCode());
				common.setMadId07(common.getMadId());
			}
			if (levelNo == 8) {
				common.setMadCode08(common.getMadCode());
				common.setMadId08(common.getMadId());
			}
			if (levelNo == 9) {
				common.setMadCode09(common.getMadCode());
				common.setMadId09(common.getMadId());
			}
		}
	}

	/**
	 * Checks the record's own scope first, then the "*" scope with the same fiscal year, code and
	 * table, so a code that already exists at system level is refused with a hint to pick or issue
	 * that record instead.
	 */
	private <T extends MadCommon> CheckMsg checkRepeat(T common) {
		// 1.检查同要素下是否已经存在此编码-- 自已已经存在
		int countCode = commonService.countCode(common);
		if (countCode > 0) return CheckMsg.fail("已存在此编码:" + common.getMadCode());
		// 2.检查 系统级 是否有相同编码----- 系统级已经存在
		MadCommon sysCommon = new MadCommon();
		sysCommon.setAgyCode("*");
		sysCommon.setFiscal(common.getFiscal());
		sysCommon.setMadCode(common.getMadCode());
		sysCommon.setTable(common.getTable());
		int countSysCode = commonService.countCode(sysCommon);
		if (countSysCode > 0) return CheckMsg.fail("系统级已存在此编码数据:" + common.getMadCode() + "请选用（或下发）进行使用");
		return CheckMsg.success();
	}

	/**
	 * A "*" record, a level-1 record, a record with no attached parent, or an atom at control
	 * level "04" is always allowed. Otherwise the parent must have isAddsub == 1 and the control
	 * level must not be "01". In prepareInsert the parent is attached only later by initAttr, so
	 * here the check applies only if the caller attached one.
	 */
	protected CheckMsg checkAllowAddSub(MadCommon common, MadAtom atom) {
		CheckMsg checkMsg = CheckMsg.success();
		if ("*".equals(common.getAgyCode())) return checkMsg;
		// 1.非一级
		if (common.getLevelNo() != 1) {
			// 2.找上级 没找到就认为可以增加下一级，需要检查的时候传过来 父级
			MadCommon parent = common.getParent();
			if (parent != null) {
				// 如果父级 是单位级 下一级授权
				if ("04".equals(atom.getAgyCtrlLevel())) return checkMsg;
				// 3.查看上级是否允许增加下级,父级允许添加下级 并且自已的级控制层级 不能是一级 就允许添加下一级
				boolean isAddSub = parent.getIsAddsub() == null ? false : parent.getIsAddsub() == 1 ? true : false;
				isAddSub = (isAddSub && !"01".equals(atom.getAgyCtrlLevel())) ? true : false;
				if (!isAddSub) {// 不允许增加下一级
					return CheckMsg.fail(parent.getMadName() + " 不允许增加下一级");
				}
			}
		}
		return checkMsg;
	}

	@SuppressWarnings("unchecked")
	protected <T extends MadCommon> MadCommon checkParent(T common, CheckMsg check) {
		MadCommon parent = null;
		// 当 级次大于1或者 父级编码不为空时
		if (common.getLevelNo() > 1 || !StringUtils.isEmpty(common.getParentCode())) {
			MadCommon cond = (MadCommon) common.deepClone();
			cond.setMadCode(common.getParentCode());
			// 清空 atomCode 不然会查询不到
			cond.setAtomCode(null);
			parent = commonService.selectByCode(cond);
			if (ObjectUtils.isEmpty(parent)) {
				check.setSuccess(false);
				check.setMsgInfo("父级不存在");
			}
		}
		return parent;
	}

	/**
	 * Stops at the first missing field; a null record is caught before any getter runs.
	 */
	private <T extends MadCommon> CheckMsg checkNncessaryAttr(T common) {
		if (ObjectUtils.isEmpty(common)) return CheckMsg.fail("要素对象不能为空");
		if (ObjectUtils.isEmpty(common.getMadCode())) return CheckMsg.fail("要素编码不能为空");
		if (ObjectUtils.isEmpty(common.getMadName())) return CheckMsg.fail("要素名称不能为空");
		if (ObjectUtils.isEmpty(common.getFiscal())) return CheckMsg.fail("要素年度不能为空");
		if (ObjectUtils.isEmpty(common.getAtomCode())) return CheckMsg.fail("要素所属类别不能为空");
		return CheckMsg.success();
	}

	/**
	 * Atoms with isUnhierch 1 or 2, or maxLevel 1, are flat: every record is level 1 and the code
	 * rule is skipped. Other atoms need a code rule, or the check fails.
	 */
	private <T extends MadCommon> CheckMsg checkLevelNo(T common, MadAtom atom) {
		CheckMsg checkMsg = CheckMsg.success();
		Integer maxLevel = atom.getMaxLevel();
		if ((atom.getIsUnhierch() != null && (atom.getIsUnhierch() == 1 || 2 == atom.getIsUnhierch()))
				|| (maxLevel != null && maxLevel == 1)) {
			common.setLevelNo(1); // 无层级的默认 为一级
			return checkMsg;
		}
		// 否则 取编码规则
		if (StringUtils.isEmpty(atom.getCodeRule())) return CheckMsg.fail(atom.getAtomName() + " 编码规则不存在");
		return checkCodeRule(common, atom.getCodeRule());
	}

	// 1.检查 代码 与 规则的匹配
	protected CheckMsg checkCodeRule(MadCommon common, String codeRule) {
		CheckMsg checkMsg = CheckMsg.success();
		if (StringUtils.isEmpty(codeRule) || ObjectUtils.isEmpty(common))
			return CheckMsg.fail("匹配编码规则，设置要素级次信息失败");

		// 按照编码规则匹配传入的编码
		String[] rule = codeRule.split("-");
		int codeLength = StringUtils.isEmpty(common.getMadCode()) ? 0 : common.getMadCode().length();
		int subLength = 0;
		int splitLength = 0;
		// Clears the old level so that a code matching no prefix total leaves it null and reaches
		// the failure branch.
		common.setLevelNo(null);
		for (int i = 0; i < rule.length; i++) {
			splitLength = Integer.parseInt(rule[i]);
			subLength += splitLength;
			if (codeLength == subLength) {
				common.setLevelNo(i + 1);
				common.setParentCode(common.getMadCode().substring(0, subLength - splitLength));
				break;
			}
		}

		// 处理失败
		if (ObjectUtils.isEmpty(common.getLevelNo()) || common.getLevelNo() == 0) {
			checkMsg.setSuccess(false);
			checkMsg.setMsgInfo(common.getMadCode() + " 不符合 " + codeRule + " 编码规则");
		}

		return checkMsg;
	}

	// 2.检查一级录入
	protected CheckMsg checkAllowAddFirst(MadCommon common, MadAtom atom) {
		CheckMsg checkMsg = CheckMsg.success();
		if ("04".equals(atom.getAgyCtrlLevel()) || "*".equals(common.getAgyCode())) return checkMsg;
		if (common.getLevelNo() > 1) return checkMsg;

		// 是否启用一级录入
		boolean isAddFirst = atom.getIsAddFirst() == null ? false : atom.getIsAddFirst() == 1 ? true : false;
		// 账套控制层级
		boolean isIssueChoose = "01".equals(atom.getAgyCtrlLevel()) ? true : false;
		if (!isAddFirst && isIssueChoose) {
			checkMsg.setSuccess(false);
			checkMsg.setMsgInfo(atom.getAtomName() + " 不允许增加一级数据");
		}
		return checkMsg;
	}

	// 3.检查数据有效性
	protected CheckMsg checkSaveData(MadCommon common) {
		CheckMsg ckMsg = new CheckMsg();
		StringBuffer sb = new StringBuffer();
		ckMsg.setSuccess(true);
		if (common != null) {
			if (StringUtils.isEmpty(common.getMadCode()) || StringUtils.isEmpty(common.getMadName())) {
				sb.append("代码或者名称为空！");
				ckMsg.setSuccess(false);
			}
			String sp = StringUtil.checkName(common.getMadCode(), common.getMadName());
			if (!"".equals(sp)) {
				sb.append(sp);
				ckMsg.setSuccess(false);
			}
			if (StringUtil.getWordCountRegex(common.getMadName()) > 200) {
				sb.append("名称长度过长！");
				ckMsg.setSuccess(false);
			}
		} else {
			ckMsg.setSuccess(false);
			sb.append("数据为空！");
		}
		ckMsg.setMsgInfo(sb.toString());
		return ckMsg;
	}

	/**
	 * 编码是否允许修改（子类按要素覆盖）
	 */
	protected boolean isModifyMadCodeAvailable() {
		return false;
	}

	@SuppressWarnings("unchecked")
	public <T extends MadCommon> CheckMsg prepareUpdate(T common) {
		CheckMsg check = CheckMsg.success();
		// 元素的审核; 如果找不到元素 返回没有找到模型
		MadAtom atom = atomService.selectByEleCode(common.map());
		if (atom == null) {
			check.setSuccess(false);
			check.setMsgInfo("要素: " + common.getAtomCode() + " 未找到");
			return check;
		}
		// 检查编码等级
		check = checkLevelNo(common, atom);
		if (!check.isSuccess()) {
			return check;
		}
		// The lookup key is cloned after checkLevelNo, so it carries the recalculated level and
		// parent code, plus the madId used by selectById.
		MadCommon cond = (MadCommon) common.deepClone();
		// 4.检查父级
		checkParent(common, check);
		if (!check.isSuccess()) {
			return check;
		}
		// 5.查询数据库中的原数据
		MadCommon dbCommon = commonService.selectById(cond);// 根据 madId
		// The stored row is rebuilt as the same concrete class as the incoming record, so both can
		// be passed to the checkers as one type T.
		T oldCommon = dbCommon != null ? (T) MadCommon.create(common.getClass(), dbCommon.map()) : null;
		if (!check.isSuccess()) {
			return check;
		}
		// The table is copied over from the incoming record so that the remote checkers see the
		// old and new values against the same table.
		if (oldCommon != null && common != null) oldCommon.setTable(common.getTable());
		// 6.进行元素重写权限的检查
		check = checkAllowUpdate(common, oldCommon);
		if (!check.isSuccess()) {
			return check;
		}
		// The version moves up by one, for example 3 becomes 4; a null version becomes 0.
		common.setVer(common.getVer() == null ? 0 : common.getVer() + 1);
		return check;
	}

	/**
	 * Asks each remote checker in list order and returns the first failure. With no checkers, or
	 * when all pass, the result is the last success returned, or a new success object.
	 */
	private <T extends MadCommon> CheckMsg checkAllowUpdate(T common, T oldCommon) {
		CheckMsg checkMsg = CheckMsg.success();
		MadRestCheckParam<T> checkParam = new MadRestCheckParam<>(common, oldCommon);
		if (!CollectionUtils.isEmpty(checkServiceList)) {
			for (IMadExternalCheckService checkService : checkServiceList) {
				checkMsg = checkService.isAllowUpdate(checkParam);
				if (!checkMsg.isSuccess()) {
					return checkMsg;
				}
			}
		}
		return checkMsg;
	}

	// 删除前由外部服务 gal，gcu,bud 校验是否允许删除
	public <T extends MadCommon> CheckMsg prepareDelete(List<T> commonList) {
		CheckMsg checkMsg = CheckMsg.success();
		if (!CollectionUtils.isEmpty(checkServiceList)) {
			setAcitemAndAtomCode(commonList);
			for (IMadExternalCheckService checkService : checkServiceList) {
				checkMsg = checkService.isAllowDelete(commonList);
				if (!checkMsg.isSuccess()) {
					return checkMsg;
				}
			}
		}
		return checkMsg;
	}

	/**
	 * The first element supplies agency, fiscal year and table for the whole list. The table falls
	 * back to table(), and the atom code is derived from the table when empty. The agency's own
	 * item is tried first, then the "*" item; if neither exists, every element gets a null item
	 * code.
	 */
	public <T extends MadCommon> void setAcitemAndAtomCode(List<T> commonList) {
		if (!CollectionUtils.isEmpty(commonList)) {
			MadCommon firstCommon = commonList.get(0);
			String acitemCode = null;
			MadAcItem acitem = new MadAcItem();
			acitem.setAgyCode(firstCommon.getAgyCode());
			acitem.setFiscal(firstCommon.getFiscal());
			String table = firstCommon.getTable();
			if (ObjectUtils.isEmpty(table)) table = firstCommon.table();
			String atomCode =
					StringUtil.isEmpty(firstCommon.getAtomCode()) ? MadAtom.atomCode(table) : firstCommon.getAtomCode();
			acitem.setAtomCode(atomCode);
			List<MadAcItem> acitems = acitemService.select(acitem);
			// 能查到说明是单位级 设置 单位自已的主键
			if (acitems != null && acitems.size() > 0) {
				acitemCode = acitems.get(0).getAcitemCode();
			} else {
				acitem.setAgyCode("*");
				List<MadAcItem> sysAcitems = acitemService.select(acitem);
				if (sysAcitems != null && sysAcitems.size() > 0) acitemCode = sysAcitems.get(0).getAcitemCode();
			}

			for (T c : commonList) {
				c.setAcitemCode(acitemCode);
				c.setAtomCode(atomCode);
				c.setTable(table);
			}
		}
	}

	/**
	 * Each record's table is reset from table() before the checkers run. When none fails, a new
	 * success object is returned rather than the passed-in checkMsg.
	 */
	public <T extends MadCommon> CheckMsg checkUsed(List<T> commonList, CheckMsg checkMsg) {
		if (!CollectionUtils.isEmpty(checkServiceList)) {
			commonList.forEach(common -> {
				common.setTable(common.table());
			});
			for (IMadExternalCheckService checkService : checkServiceList) {
				checkMsg = checkService.isUsed(commonList);
				if (!checkMsg.isSuccess()) {
					return checkMsg;
				}
			}
		}
		return CheckMsg.success();
	}

	/**
	 * With no checkers the passed-in checkMsg comes back unchanged; otherwise the result is the
	 * first failure or the last checker's success.
	 */
	public <T extends MadCommon> CheckMsg checkUsedByAgyCodes(List<T> common, T model, CheckMsg checkMsg) {
		if (!CollectionUtils.isEmpty(checkServiceList)) {
			MadRestCheckParam<T> checkParam = new MadRestCheckParam<>(model, common);
			for (IMadExternalCheckService checkService : checkServiceList) {
				checkMsg = checkService.isUsedByAgyCodes(checkParam);
				if (!checkMsg.isSuccess()) {
					return checkMsg;
				}
			}
		}
		return checkMsg;
	}

	/**
	 * Joins the code lists from all checkers in order, keeping duplicates; it returns an empty
	 * list when there are no checkers or none return values.
	 */
	public <T extends MadCommon> List<String> getAcitemCodeValsByAgys(T model, List<String> agyCodes) {
		List<String> codes = new ArrayList<>();
		if (!CollectionUtils.isEmpty(checkServiceList)) {
			MadRestCheckParam<T> checkParam = new MadRestCheckParam<>();
			checkParam.setModel(model);
			checkParam.setAgyCodes(agyCodes);
			for (IMadExternalCheckService checkService : checkServiceList) {
				List<String> vals = checkService.getAcitemCodeValsByAgys(checkParam);
				if (!CollectionUtils.isEmpty(vals)) codes.addAll(vals);
			}
		}
		return codes;
	}

	/**
	 * Same first-failure pattern as checkAllowUpdate, applied to a single model.
	 */
	public <T extends MadCommon> CheckMsg isAllowDeleteCurrency(T model) {
		CheckMsg checkMsg = CheckMsg.success();
		if (!CollectionUtils.isEmpty(checkServiceList)) {
			for (IMadExternalCheckService checkService : checkServiceList) {
				checkMsg = checkService.isAllowDeleteCurrency(model);
				if (!checkMsg.isSuccess()) {
					return checkMsg;
				}
			}
		}
		return checkMsg;
	}
}
