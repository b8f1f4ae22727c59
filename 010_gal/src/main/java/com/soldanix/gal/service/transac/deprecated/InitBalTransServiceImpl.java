/*
 * Keeps the opening balances of an account book for one fiscal year, agency and tenant scope: it
 * lists them per account, saves them as drafts, confirms them after balance checks, cancels a
 * confirmation, and imports them from spreadsheet data. Every stored row carries the
 * beginning-balance voucher kind, and its perd value marks it as draft or confirmed, so confirm
 * and cancel only rewrite that value through galBalanceService.update. Saving refuses once
 * confirmed, builds balance rows, then batch-inserts them and calls updateRepair with a draft
 * filter inside one TransactionTemplate callback. Import handles each agency in turn: it finds the
 * account book, inserts missing accounts and auxiliary master data (projects, functional
 * classifications, counterparties), then calls save and confirm, and throws on any failure.
 */
package com.soldanix.gal.service.transac.deprecated;

import com.soldanix.gal.api.balance.IGalBalanceService;
import com.soldanix.gal.api.common.IGalAcbPerdService;
import com.soldanix.gal.api.transac.deprecated.IInitBaltransService;
import com.soldanix.gal.bean.balance.GalBalanceDO;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.NumberTools;
import com.soldanix.gal.common.balance.BalanceEnum.Perd;
import com.soldanix.gal.common.exception.GalErrorCode;
import com.soldanix.gal.common.exception.GalException;
import com.soldanix.gal.common.voucher.VoucherEnum.VouKind;
import com.soldanix.gal.dao.transac.GalTransacBalanceDao;
import com.soldanix.gal.qo.GalBalanceQO;
import com.soldanix.gal.qo.GalQO;
import com.soldanix.gal.qo.InitBalQO;
import com.soldanix.gal.service.balance.InitBalExcelUtil;
import com.soldanix.gal.vo.balance.GalBalanceVO;
import com.soldanix.mad.entity.MadAcb;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.entity.MadCurrent;
import com.soldanix.mad.entity.MadExpfunc;
import com.soldanix.mad.entity.MadProject;
import com.soldanix.mad.qo.MadAcoQO;
import com.soldanix.mad.vo.acitem.MadAcoAcitemVO;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.pub.entity.vo.ExcelExportTitleRowVO;
import com.soldanix.pub.entity.vo.ExcelExportVO;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.sf.json.JSONArray;
import net.sf.json.JsonConfig;

import org.soldanix.mad.api.IMadAcbService;
import org.soldanix.mad.api.IMadAcoService;
import org.soldanix.mad.api.IMadCurrentService;
import org.soldanix.mad.api.IMadExpFuncService;
import org.soldanix.mad.api.IMadProjectService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.util.ObjectUtils;

/**
 * Spring service bean implementing IInitBaltransService; all collaborators are field-injected, and
 * the class keeps no per-request state, so each call works only from its arguments and the
 * injected services.
 */
@Indexed
@Service
public class InitBalTransServiceImpl implements IInitBaltransService {
	private static final Logger log = LoggerFactory.getLogger(InitBalTransServiceImpl.class);

	@Autowired
	private IGalBalanceService galBalanceService;//余额查询service
	/**
	 * Writes balance rows: batchInsert adds the new draft rows and updateRepair receives the draft
	 * filter map, both inside the template callback in doSave.
	 */
	@Autowired
	private GalTransacBalanceDao galTransacBalanceDao;//余额更新DAO
	@Autowired
	private IMadAcoService madAcoService;//科目查询service
	/**
	 * Used by doSave so that batchInsert and updateRepair commit together or roll back together.
	 */
	@Autowired
	private TransactionTemplate transactionTemplate;//Spring框架用于编程式事务的模板

	@Autowired
	private IMadAcbService madAcbService; //账套Service
	@Autowired
	private IMadCurrentService madCurrentService; //往来单位Service
	@Autowired
	private IMadExpFuncService madExpFuncService; //功能分类Service
	@Autowired
	private IMadProjectService madProjectService; //项目Service

	/**
	 * Used only by isJanuaryClosed to check whether period 1 of the account book is still open.
	 */
	@Autowired
	private IGalAcbPerdService galAcbPerdService; //记账状态Service


	/**
	 * Period number passed to isPerdOpen; cancel refuses while this period is not open.
	 */
	private final static int JANUARY = 1;


	/**
	 * 查询期初余额明细
	 *
	 * @param qo 查询对象
	 * @return 期初余额
	 */
	public List<GalBalanceVO> list(GalQO qo) {
		// Reads every beginning-kind row in the scope (draft and confirmed alike), groups them by
		// account code, loads the enabled accounts, and builds one display row per account, so the
		// output follows the account list rather than the balance rows; balances on accounts
		// missing from that list are not shown.
		List<GalBalanceVO> bals = getInitBalances(qo);
		Map<String, List<GalBalanceVO>> acoBalsMap = createAcoBalsMap(bals);
		List<MadAco> acoMapList = getAcoMapList(qo);
		List<GalBalanceVO> reBals = createReBalances(acoMapList, acoBalsMap);
		return reBals;
	}


	/**
	 * 期初余额确认
	 *
	 * @param qo
	 * @return
	 */
	public GalServiceMsg confirm(GalQO qo) {
		// The checks run first; on failure their message is returned and the perd value is left
		// unchanged.
		GalServiceMsg valid = validConfirm(qo);
		if (!valid.isSuccess()) {
			return valid;
		}
		updateConfirmed(qo);
		return GalServiceMsg.success().setMsgInfo("期初余额确认成功");
	}


	/**
	 * 更新确认状态
	 *
	 * @param qo
	 */
	private void updateConfirmed(GalQO qo) {
		// Adds the beginning-kind code and the target perd value to the scope taken from qo; the
		// service update receives that whole map, so the scope fields set on qo decide which rows
		// are rewritten.
		Map map = qo.map();
		map.put("vouKind", VouKind.BEG_BAL.getCode());//期初类凭证
		map.put("perdValue", Perd.INITBAL.getPerd()); //已确认perd值
		galBalanceService.update(map);
	}

	/**
	 * 查询是否确认的状态
	 *
	 * @param qo
	 * @return 0 已确认，-1未确认，返回结果 仅使用 int data
	 */
	public GalServiceMsg isConfirm(GalQO qo) {
		// Two counts on the same map: the first with only the beginning kind, the second also with
		// perd 0. Example: 12 beginning rows with none at perd 0 give data -1; if any of them has
		// perd 0 the data is 0; with no rows at all the data is -1 without a second query.
		Map map = qo.map();
		map.put("vouKind", VouKind.BEG_BAL.getCode());//期初类凭证
		int begCount = countBals(map);
		if (begCount <= 0) {// 没数据 默认为未确认（0 已确认，-1 未确认）
			return GalServiceMsg.success().setData(-1);
		}

		// Putting perd into the same map narrows the first query, so the second count is a subset
		// of the first.
		map.put("perd", new Integer(0)); //已确认
		begCount = countBals(map);
		if (begCount > 0) {
			return GalServiceMsg.success().setData(0);
		}
		return GalServiceMsg.success().setData(-1);
	}


	/**
	 * 格式化传过来的map数据,并将其放入到GalQO与ExcelExportVO中
	 *
	 * @param qo
	 * @param excelExportVO
	 * @param params
	 */
	public void formObject(GalQO qo, ExcelExportVO excelExportVO, Map<String, Object> params) {
		//将String转化为galQO的值
		qo.setAgyCode(StringUtil.getGenericsValue(params.get("agyCode"), new String()));
		// Copies the string parameters into the query object and the export description;
		// getGenericsValue is given an empty string as the fallback for each key.
		qo.setMofDivCode(StringUtil.getGenericsValue(params.get("mofDivCode"), new String()));
		qo.setTenantId(StringUtil.getGenericsValue(params.get("tenantId"), new String()));
		qo.setAcbCode(StringUtil.getGenericsValue(params.get("acbCode"), new String()));
		// fiscal is set only when present and non-empty; a non-numeric value makes
		// Integer.parseInt throw NumberFormatException, and an absent one leaves whatever fiscal
		// the qo already had.
		if (null != params.get("fiscal") && !"".equals(params.get("fiscal"))) {
			qo.setFiscal(Integer.parseInt(String.valueOf(params.get("fiscal"))));
		}
		qo.setUserCode(StringUtil.getGenericsValue(params.get("userCode"), new String()));
		qo.setUserName(StringUtil.getGenericsValue(params.get("userName"), new String()));

		//将传过来的字符串转化为excelExportVO的属性值
		excelExportVO.setAgyName(StringUtil.getGenericsValue(params.get("agyName"), new String()));
		excelExportVO.setTitle(StringUtil.getGenericsValue(params.get("title"), new String()));
		excelExportVO.setFileName(StringUtil.getGenericsValue(params.get("fileName"), new String()));
		excelExportVO.setPerd(StringUtil.getGenericsValue(params.get("perd"), new String()));
		//标题行数据转换为list
		List<List<ExcelExportTitleRowVO>> titleList = JSONArray.toList(JSONArray.fromObject(params.get("titleRowVOList")), new ExcelExportTitleRowVO(), new JsonConfig());
		// titleRowVOList is turned into a list through json-lib, with ExcelExportTitleRowVO as the
		// target bean and a default JsonConfig.
		excelExportVO.setTitleRowVOList(titleList);
	}


	/**
	 * Runs three checks in a fixed order and returns the first failure: data exists and is not yet
	 * confirmed, debit and credit totals match, then both accounting equations balance. A
	 * missing-data or already-confirmed error therefore hides any amount imbalance.
	 */
	protected GalServiceMsg validConfirm(GalQO qo) {
		GalServiceMsg valid = validCommon(qo);
		if (!valid.isSuccess()) {
			return valid;
		}
		// 借方、贷方金额应相等
		valid = validDrCrEquals(qo);
		if (!valid.isSuccess()) {
			return valid;
		}
		// 财务会计、预算会计恒等式平衡
		valid = validAcctingEquation(qo);
		if (!valid.isSuccess()) {
			return valid;
		}
		return GalServiceMsg.success();
	}


	/**
	 * 保存期初余额
	 *
	 * @param initBalVO
	 */
	public GalServiceMsg save(InitBalQO initBalVO) {
		// 判空
		if (initBalVO == null) return GalServiceMsg.fail("期初余额为空");
		// 有效性校验
		if (!initBalVO.isValid()) return GalServiceMsg.fail("期初余额参数错误");
		//已确认不能修改
		boolean isConfirmed = isConfirmd(GalQO.create(GalQO.class, initBalVO.map()));
		//期初余额已确认的情况
		GalServiceMsg valid = null;
		// isConfirmd counts rows with the Perd.INITBAL value; any such row blocks the save before
		// anything is built or written.
		if (isConfirmed) {
			valid = GalServiceMsg.fail("期初余额已确认，不能修改");
			return valid;
		}

		// Any exception from building the rows or from the write is logged and rethrown as
		// GalException, so callers get an exception rather than a fail message; only the null,
		// isValid and confirmed checks above return fail messages.
		try {
			// 插入balance
			List<GalBalanceDO> bals = createBalanceDOList(initBalVO);
			// 删除期初余额
			Map paramMap = createDelInitParamMap(initBalVO);
			// 保存
			doSave(bals, paramMap);
		} catch (Exception e) {
			//打印错误信息
			log.error(String.format("期初余额保存失败，%s", e.getMessage()), e);
			// 抛出自定义异常
			throw new GalException(GalErrorCode.COMMON_SAVE_DATA_FAIL, String.format("期初余额保存失败，%s", e.getMessage()));
		}
		return GalServiceMsg.success("期初余额保存成功");
	}


	/**
	 * 具体业务实现
	 *
	 * @param bals     余额数据
	 * @param paramMap 期初余额清除map
	 */
	@Transactional(propagation = Propagation.REQUIRED, rollbackFor = {RuntimeException.class})
	protected void doSave(List<GalBalanceDO> bals, Map paramMap) {
		// The draft filter map is turned into a GalBalanceQO, and the template runs the insert and
		// updateRepair as one unit; the callback returns null because no result is needed.
		GalBalanceQO balanceQO = GalBalanceQO.create(GalBalanceQO.class, paramMap);
		transactionTemplate.execute(status -> {
			this.save(bals, balanceQO);
			return null;
		});

	}

	public void save(List<GalBalanceDO> bals, GalBalanceQO balanceQO) {
		// With a null or empty list neither DAO call runs, so an empty submission writes nothing
		// at all.
		if (bals != null && bals.size() > 0) {
			// 插入新发生额数据
			galTransacBalanceDao.batchInsert(bals);
			galTransacBalanceDao.updateRepair(balanceQO.map());
		}

	}


	/**
	 * 创建 balDO list 用于插入balance数据
	 *
	 * @param initBalVO 创建余额 VO
	 */
	private List<GalBalanceDO> createBalanceDOList(InitBalQO initBalVO) {
		// Drops null entries and entries whose debit and credit are both null, then expands each
		// remaining entry. An entry with auxiliary details yields one row per detail and no row of
		// its own; an entry without details yields exactly one row. Example: three entries, one
		// null, one with two details and one plain, give three rows.
		ArrayList<GalBalanceDO> bals = new ArrayList<>();
		if (!ObjectUtils.isEmpty(initBalVO.getBal())) {
			//过滤掉空数据
			List<GalBalanceVO> collect = initBalVO.getBal().stream().filter(galBalanceVO -> {
				//为null则过滤掉
				if (galBalanceVO == null) {
					return false;
				}
				//借贷方金额都为null则过滤掉
				if (galBalanceVO.getDrAmt() == null && galBalanceVO.getCrAmt() == null) {
					return false;
				}

				return true;
			}).collect(Collectors.toList());

			collect.stream().forEach(galBalanceVO -> {
				if (galBalanceVO.getAuxDetail() != null && galBalanceVO.getAuxDetail().size() > 0) {

					//有辅助核算明细时 按每条明细生成余额
					galBalanceVO.getAuxDetail().stream().forEach(auxGalBalanceVO -> {
						// Each detail row starts from the detail's own map, then gets the request
						// scope, creator, time and the parent account fields written over it, so
						// the parent decides the account and the detail decides the currency and
						// amounts.
						GalBalanceDO auxBalanceDO = GalBalanceDO.create(GalBalanceDO.class, auxGalBalanceVO.map());
						auxBalanceDO.setEntityId();
						auxBalanceDO.setVouKind(VouKind.BEG_BAL.getCode());
						//存草稿
						auxBalanceDO.setPerd(Perd.DRAFT_INITBAL.getPerd());

						auxBalanceDO.setFiscal(initBalVO.getFiscal());
						auxBalanceDO.setAgyCode(initBalVO.getAgyCode());
						auxBalanceDO.setMofDivCode(initBalVO.getMofDivCode());
						auxBalanceDO.setTenantId(initBalVO.getTenantId());
						auxBalanceDO.setAgyName(initBalVO.getAgyName());

						auxBalanceDO.setAcbCode(initBalVO.getAcbCode());
						auxBalanceDO.setAcbName(initBalVO.getAcbName());

						auxBalanceDO.setCreator(initBalVO.getUserCode());
						auxBalanceDO.setCreatorName(initBalVO.getUserName());
						auxBalanceDO.setCreatedTime(DateUtil.formatTime(new Date()));

						auxBalanceDO.setAcoCode(galBalanceVO.getAcoCode());
						auxBalanceDO.setAcoName(galBalanceVO.getAcoName());

						auxBalanceDO.setAceCode(galBalanceVO.getAceCode());
						auxBalanceDO.setAceName(galBalanceVO.getAceName());

						auxBalanceDO.setAcaCode(galBalanceVO.getAcaCode());
						auxBalanceDO.setEntityId();

						//币种
						auxBalanceDO.setCurCode(auxGalBalanceVO.getCurCode());
						auxBalanceDO.setCurName(auxGalBalanceVO.getCurName());
						//按科目余额方向取借方或贷方数据
						if (galBalanceVO.getDrCr() == 1) {
							auxBalanceDO.setDrAmt(auxGalBalanceVO.getDrAmt());
							auxBalanceDO.setCurDrAmt(auxGalBalanceVO.getCurDrAmt());
							auxBalanceDO.setQtyDrAmt(auxGalBalanceVO.getQtyDrAmt());
						} else {
							auxBalanceDO.setCrAmt(auxGalBalanceVO.getCrAmt());
							auxBalanceDO.setCurCrAmt(auxGalBalanceVO.getCurCrAmt());
							auxBalanceDO.setQtyCrAmt(auxGalBalanceVO.getQtyCrAmt());
						}

						bals.add(auxBalanceDO);
					});

				} else {//auxDetail没有值的情况

					//补全余额信息
					galBalanceVO.setFiscal(initBalVO.getFiscal());
					galBalanceVO.setAgyCode(initBalVO.getAgyCode());
					galBalanceVO.setMofDivCode(initBalVO.getMofDivCode());
					galBalanceVO.setTenantId(initBalVO.getTenantId());
					galBalanceVO.setAgyName(initBalVO.getAgyName());
					galBalanceVO.setAcbCode(initBalVO.getAcbCode());
					galBalanceVO.setAcbName(initBalVO.getAcbName());
					galBalanceVO.setCreator(initBalVO.getUserCode());
					galBalanceVO.setCreatorName(initBalVO.getUserName());
					galBalanceVO.setCreatedTime(DateUtil.formatTime(new Date()));
					bals.add(createNewBalanceDO(galBalanceVO));
				}
			});

		}
		return bals;
	}

	private GalBalanceDO createNewBalanceDO(GalBalanceVO galBalanceVO) {
		// Starts from the entry's map, then gives the row a new id, the beginning kind and the
		// draft perd, and sets the account, currency and amount fields again from the entry.
		GalBalanceDO balanceDO = GalBalanceDO.create(GalBalanceDO.class, galBalanceVO.map());
		// id
		balanceDO.setEntityId();
		// vouKind
		balanceDO.setVouKind(VouKind.BEG_BAL.getCode());
		// perd
		balanceDO.setPerd(Perd.DRAFT_INITBAL.getPerd());
		// 其他信息
		balanceDO.setAcaCode(galBalanceVO.getAcaCode());
		balanceDO.setAcoCode(galBalanceVO.getAcoCode());
		balanceDO.setAcoName(galBalanceVO.getAcoName());
		balanceDO.setAceCode(galBalanceVO.getAceCode());
		balanceDO.setAceName(galBalanceVO.getAceName());
		balanceDO.setCurCode(galBalanceVO.getCurCode());
		balanceDO.setCurName(galBalanceVO.getCurName());
		balanceDO.setDrAmt(galBalanceVO.getDrAmt()); //借方发生额
		balanceDO.setCrAmt(galBalanceVO.getCrAmt()); //贷方发生额
		return balanceDO;
	}

	private Map createDelInitParamMap(InitBalQO initBalVO) {
		// Starts from the request map, overrides acoCode with null, sets the scope, beginning kind
		// and draft perd; this map becomes the GalBalanceQO handed to updateRepair after the
		// insert.
		Map map = initBalVO.map();
		map.put("acoCode", null);
		map.put("fiscal", initBalVO.getFiscal());
		map.put("agyCode", initBalVO.getAgyCode());
		map.put("mofDivCode", initBalVO.getMofDivCode());
		map.put("tenantId", initBalVO.getTenantId());
		map.put("acbCode", initBalVO.getAcbCode());
		map.put("vouKind", VouKind.BEG_BAL.getCode());
		// 未确认则清除草稿
		map.put("perd", Perd.DRAFT_INITBAL.getPerd());
		return map;
	}


	/**
	 * 业务校验通用部分 保存与验证
	 *
	 * @param qo
	 * @return
	 */
	protected GalServiceMsg validCommon(GalQO qo) {
		// Same two counts as isConfirm, turned into failures. Example: 0 beginning rows fail with
		// COMMON_BEG_BAL_NOT_DATA; 5 rows of which 2 have perd 0 fail as already confirmed; 5 rows
		// with none at perd 0 pass.
		Map map = qo.map();
		map.put("vouKind", VouKind.BEG_BAL.getCode());//期初类凭证
		int begCount = countBals(map);
		//期初余额为 0条数据
		if (begCount <= 0) {
			return GalServiceMsg.fail(GalErrorCode.COMMON_BEG_BAL_NOT_DATA, "没有期初余额数据");
		}
		//查询是否已确认
		map.put("perd", new Integer(0)); //已确认
		begCount = countBals(map);
		if (begCount > 0) {
			return GalServiceMsg.fail("期初余额已确认");
		}
		return GalServiceMsg.success();
	}

	/**
	 * 借方、贷方金额应相等
	 *
	 * @param qo
	 * @return
	 */
	protected GalServiceMsg validDrCrEquals(GalQO qo) {
		// Only the first row of selectDrCrAmt is read, with null totals taken as 0. Example: debit
		// 1000.00 and credit 950.50 fail with a difference formatted by %,.2f as 49.50; equal
		// totals pass.
		List<GalBalanceVO> drcrList = galBalanceService.selectDrCrAmt(qo.map());
		if (drcrList == null || drcrList.size() == 0) {
			return GalServiceMsg.fail("按借贷方未找到余额数据");
		}

		GalBalanceVO galBalanceVO = drcrList.get(0);
		BigDecimal drAmt = (galBalanceVO.getDrAmt() == null) ? new BigDecimal(0) : galBalanceVO.getDrAmt();
		BigDecimal crAmt = (galBalanceVO.getCrAmt() == null) ? new BigDecimal(0) : galBalanceVO.getCrAmt();
		if (NumberTools.compare(drAmt, crAmt) == 0) {
			return GalServiceMsg.success();
		}
		return GalServiceMsg.fail(String.format("借方、贷方金额合计不相等，相差 %,.2f", drAmt.subtract(crAmt).doubleValue()));
	}

	/**
	 * 业务校验 - 财务会计、预算会计恒等式平衡
	 *
	 * @param qo
	 * @return
	 */
	protected GalServiceMsg validAcctingEquation(GalQO qo) {
		// Sums per accounting element into four totals: the financial left and right sides and the
		// budget left and right sides; both pairs must be equal for success.
		List<GalBalanceVO> aceList = galBalanceService.selectGroupAceAmt(qo.map());
		if (aceList == null || aceList.size() == 0) {
			return GalServiceMsg.fail("按会计要素未找到余额数据");
		}
		// 财务会计恒等式左侧、右侧金额
		BigDecimal facLeft = new BigDecimal(0);
		BigDecimal facRight = new BigDecimal(0);
		// 预算会计恒等式左侧、右侧金额
		BigDecimal bacLeft = new BigDecimal(0);
		BigDecimal bacRight = new BigDecimal(0);
		int size = aceList.size();
		for (int idx = 0; idx < size; idx++) {
			GalBalanceVO bal = aceList.get(idx);
			if (bal == null) continue;
			// 会计要素
			int aceCode = (ObjectUtils.isEmpty(bal.getAceCode()) ? -1 : Integer.parseInt(bal.getAceCode()));
			BigDecimal drAmt = (bal.getDrAmt() == null) ? new BigDecimal(0) : bal.getDrAmt();
			BigDecimal crAmt = (bal.getCrAmt() == null) ? new BigDecimal(0) : bal.getCrAmt();
			BigDecimal balAmt = new BigDecimal(0);
			// Element codes are parsed as integers; an empty code becomes -1 and, like any code
			// outside 1 to 8, adds nothing, while a non-numeric code throws NumberFormatException.
			// Codes 1 and 5 add debit minus credit to the financial left; 2, 3 and 4 add credit
			// minus debit to the financial right; 6 adds credit minus debit to the budget right; 7
			// subtracts debit minus credit from the budget right; 8 adds debit minus credit to the
			// budget left. Example: code 6 credit 500, code 7 debit 200, code 8 debit 300 give 300
			// on each budget side.
			switch (aceCode) {
				case 1:
				case 5:
					balAmt = drSubCr(drAmt, crAmt);
					facLeft = facLeft.add(balAmt);
					break;
				case 2:
				case 3:
				case 4:
					balAmt = crSubDr(drAmt, crAmt);
					facRight = facRight.add(balAmt);
					break;
				case 6:
					balAmt = crSubDr(drAmt, crAmt);
					bacRight = bacRight.add(balAmt);
					break;
				case 7:
					balAmt = drSubCr(drAmt, crAmt);
					bacRight = bacRight.subtract(balAmt);
					break;
				case 8:
					balAmt = drSubCr(drAmt, crAmt);
					bacLeft = bacLeft.add(balAmt);
					break;
				default:
					break;
			}
		}
		// The financial pair is checked first; the budget pair is reported only when the financial
		// one balances.
		if ((NumberTools.compare(facLeft, facRight) != 0)) {
			return GalServiceMsg.fail(String.format("财务会计恒等式不平衡，其中恒等式左侧金额  %,.2f, 右侧金额  %,.2f, 不平衡。", facLeft.doubleValue(), facRight.doubleValue()));
		}
		if (NumberTools.compare(bacLeft, bacRight) != 0) {
			return GalServiceMsg.fail(String.format("预算会计恒等式不平衡，其中恒等式左侧金额  %,.2f, 右侧金额 %,.2f, 不平衡。", bacLeft.doubleValue(), bacRight.doubleValue()));
		}
		return GalServiceMsg.success();
	}

	/**
	 * Both helpers take (debit, credit) in that order; only the direction of the subtraction
	 * differs.
	 */
	private BigDecimal crSubDr(BigDecimal drAmt, BigDecimal crAmt) {
		return crAmt.subtract(drAmt);
	}

	private BigDecimal drSubCr(BigDecimal drAmt, BigDecimal crAmt) {
		return drAmt.subtract(crAmt);
	}

	/**
	 * 查询期初是否确认
	 *
	 * @param qo
	 * @return
	 */
	protected boolean isConfirmd(GalQO qo) {
		// True as soon as one beginning row carries the Perd.INITBAL value; save uses this to
		// refuse changes.
		Map map = qo.map();
		map.put("vouKind", VouKind.BEG_BAL.getCode());//期初类凭证
		map.put("perd", Perd.INITBAL.getPerd()); //已确认perd值
		int begCount = countBals(map);
		if (begCount > 0) {
			return true;
		} else {
			return false;
		}
	}


	/**
	 * 查询期初判断数量
	 *
	 * @param map
	 * @return
	 */
	protected int countBals(Map map) {
		// Every count in this class goes through here, so a subclass can change how counting works
		// in one place.
		return galBalanceService.count(map);
	}


	/**
	 * 按科目组装期初余额显示数据，非明细科目的金额为其下级科目金额合计
	 *
	 * @param acoMapList
	 * @param acoBalsMap
	 * @return
	 */
	private List<GalBalanceVO> createReBalances(List<MadAco> acoMapList, Map<String, List<GalBalanceVO>> acoBalsMap) {

		//第一步将非明细科目收集成list
		List<String> unLeafCodes = new ArrayList<>();
		// Maps each non-leaf account code to its summed debit and credit, filled in the second
		// step and applied to the display rows at the very end.
		Map<String, Map> maps = new HashMap<>();
		//遍历科目list
		for (MadAco map : acoMapList) {
			// Accounts whose isLeaf is null are not collected, so they keep their own amounts like
			// leaf accounts.
			if (map.getIsLeaf() != null) {
				String isLeafStr = map.getIsLeaf().toString();
				if (0 == Integer.parseInt(isLeafStr)) { //非明细科目
					unLeafCodes.add(map.getMadCode()); //非明细科目码
				}
			}
		}

		//汇总每个非明细科目下级的借贷方金额
		Set<String> strings = acoBalsMap.keySet();
		// For each non-leaf code, every grouped account code that starts with it counts as a
		// descendant, including the code itself. Example: for 1001 the keys 1001, 100101 and
		// 100102 match and 11001 does not.
		for (String str : unLeafCodes) {
			BigDecimal dr = new BigDecimal(0);
			BigDecimal cr = new BigDecimal(0);
			List<Map> listMap = null;
			for (String s : strings) {
				if (s.indexOf(str) == 0) { //找到下级
					//找到balance
					List<GalBalanceVO> galBalanceVOS = acoBalsMap.get(s);
					//遍历BalanceList
					for (GalBalanceVO galBalanceVO : galBalanceVOS) {
						// A row adds its debit when that is non-null and non-zero, otherwise its
						// credit, so a row with both sides non-zero contributes only its debit.
						if (galBalanceVO.getDrAmt() != null && NumberTools.compare(galBalanceVO.getDrAmt(), new BigDecimal(0.0)) != 0) {
							dr = dr.add(galBalanceVO.getDrAmt());
						} else if (galBalanceVO.getCrAmt() != null) {
							cr = cr.add(galBalanceVO.getCrAmt());
						}
					}
				}
			}
			//记录合计金额
			Map m = new HashMap<>();
			// The totals are stored even when no descendant matched, so such a non-leaf account
			// ends with 0 on both sides.
			m.put("dr", dr);
			m.put("cr", cr);
			maps.put(str, m);
		}

		// Stays empty when the account list is null, and the later passes then do nothing.
		List<GalBalanceVO> reBals = new ArrayList<>();
		//遍历科目
		if (acoMapList != null) {
			//reBals 是一个重新填充好的list
			reBals = acoMapList.stream().map(acoMap -> {
				List<Map<String, Object>> acitemType = new ArrayList<>(); //核算要素类型 后续新增
				//当没有核算要素的时候 acitemType就是空的
				//核算要素的code与name用map的方式进行存储
				if (acoMap.getAcoAcitems() != null) {
					List<MadAcoAcitemVO> acitemList = acoMap.getAcoAcitems();
					if (acitemList.size() > 0) {
						//将核算类型code name封装保存为map
						acitemType = acitemList.parallelStream().map(acitemMap -> {
							Map<String, Object> map = new HashMap<>();
							map.put("code", acitemMap.getAcitemTypeCode());
							map.put("name", acitemMap.getAtomName());
							map.put("width", 150);
							return map;
						}).collect(Collectors.toList());
					}
				}
				// A flag equal to 1 adds a foreign-currency column; the quantity flag below adds a
				// quantity column the same way.
				if (acoMap.getIsFcurr() != null && 1 == Integer.parseInt(acoMap.getIsFcurr().toString())) {
					Map<String, Object> map = new HashMap<>();
					map.put("code", "isCurr");
					map.put("name", "外币核算");
					map.put("width", 150);
					acitemType.add(map);
				}

				if (acoMap.getIsQty() != null && 1 == Integer.parseInt(acoMap.getIsQty().toString())) {
					Map<String, Object> map = new HashMap<>();
					map.put("code", "isQty");
					map.put("name", "数量核算");
					map.put("width", 150);
					acitemType.add(map);
				}

				// Rows are looked up by the account code, so accounts with no stored balances get
				// null here.
				List<GalBalanceVO> acoBals = acoBalsMap.get(acoMap.getMadCode());

				GalBalanceVO bal = null;
				// The copy takes the identifying fields of the first stored row; drCr comes from
				// the account's balance direction, defaulting to 1 when it is null, and clearAmt
				// is called because the amounts are rebuilt below from the full detail list.
				if (acoBals != null && acoBals.size() > 0) {
					bal = GalBalanceVO.create(GalBalanceVO.class, acoBals.get(0).map());
					bal.setDrCr(Integer.parseInt(StringUtil.nvl(acoMap.getAccBal(), "1")));//借方or贷方
					bal.clearAmt();
				} else {
					//该科目没有余额数据时 按科目信息新建
					bal = new GalBalanceVO();
					bal.setFiscal(Integer.parseInt(acoMap.getFiscal().toString()));
					bal.setAgyCode(StringUtil.nvl(acoMap.getAgyCode(), ""));
					bal.setMofDivCode(StringUtil.nvl(acoMap.getMofDivCode(), ""));
					bal.setTenantId(StringUtil.nvl(acoMap.getTenantId(), ""));
					bal.setAgyName(StringUtil.nvl(acoMap.getAgyName(), ""));
					bal.setAcbCode(StringUtil.nvl(acoMap.getAcbCode(), ""));
					bal.setAcbName(StringUtil.nvl(acoMap.getAcbName(), ""));
					bal.setAcoCode(StringUtil.nvl(acoMap.getMadCode(), ""));
					bal.setAcoName(StringUtil.nvl(acoMap.getMadName(), ""));
					bal.setAcaCode(StringUtil.nvl(acoMap.getAcaCode(), ""));
					bal.setAceCode(StringUtil.nvl(acoMap.getAceCode(), ""));
					bal.setAceName(StringUtil.nvl(acoMap.getAceName(), ""));
					bal.setDrCr(Integer.parseInt(StringUtil.nvl(acoMap.getAccBal(), "1")));
					bal.setPerd(Perd.DRAFT_INITBAL.getPerd());
					bal.setVouKind(VouKind.BEG_BAL.getCode());
					bal.setCurCode("RMB");
					bal.setCurName("人民币");
				}

				bal.setIsLeaf(acoMap.getIsLeaf());
				bal.setAcitemType(acitemType);
				// The detail list holds every stored row of the account, even when the account has
				// no auxiliary items; it is emptied later in that case.
				bal.setAuxDetail(acoBals == null ? new ArrayList<>() : acoBals); //辅助核算明细列表
				return bal;
			}).collect(Collectors.toList());
		}

		//根据辅助核算明细重新计算显示数据
		reBals.stream().forEach(balance -> {
			// For each display row, clearAux runs first, then every detail adds its amounts into
			// the row through sumAmt and its currency name through sumCurName.
			balance.clearAux();
			if (ObjectUtils.isEmpty(balance.getAuxDetail())) {

			} else {
				balance.getAuxDetail().stream().forEach(tempBal -> {
					// 根据借方、贷方金额 计算辅助核算项单价与汇率
					// 是借方
					if (tempBal.getDrAmt() != null && NumberTools.compare(tempBal.getDrAmt(), new BigDecimal(0.0)) != 0) {
						//单价
						tempBal.setDrPrice(NumberTools.divide(tempBal.getDrAmt(), tempBal.getQtyDrAmt()));
						//汇率
						tempBal.setDrFxRate(NumberTools.divide(tempBal.getDrAmt(), tempBal.getCurDrAmt()));
					} else { // 是贷方
						// A detail whose debit is null or zero is treated as credit: its price is
						// credit divided by credit quantity and its rate is credit divided by
						// credit currency amount through NumberTools.divide.
						tempBal.setCrPrice(NumberTools.divide(tempBal.getCrAmt(), tempBal.getQtyCrAmt()));
						tempBal.setCrFxRate(NumberTools.divide(tempBal.getCrAmt(), tempBal.getCurCrAmt()));
					}
					//累加到科目金额
					balance.sumAmt(tempBal);
					// This runs after sumAmt for the same detail, so amounts and currency names
					// come from the same list.
					balance.sumCurName(tempBal);
				});
			}

			// Accounts with no auxiliary, currency or quantity columns show no detail rows; the
			// others get their summary currency and quantity text from loadCurQtyInfo.
			if (ObjectUtils.isEmpty(balance.getAcitemType())) {
				balance.setAuxDetail(new ArrayList<>());
			} else {
				// 加载合计行外币、数量信息
				balance.setCurQtyInfo(balance.loadCurQtyInfo());
			}
		});


		//非明细科目使用下级合计金额
		for (GalBalanceVO vo : reBals) {
			// Runs last so the subtree totals replace any amounts summed from details for non-leaf
			// accounts; leaf accounts have no map entry and keep their own totals.
			Map map = maps.get(vo.getAcoCode());
			if (map != null) {
				vo.setDrAmt((BigDecimal) map.get("dr"));
				vo.setCrAmt((BigDecimal) map.get("cr"));
			}
		}
		return reBals;
	}


	/**
	 * 按科目代码对余额数据分组
	 *
	 * @param bals
	 * @return
	 */
	protected Map<String, List<GalBalanceVO>> createAcoBalsMap(List<GalBalanceVO> bals) {

		// Groups rows by account code in input order; rows sharing a code end in one list, and a
		// null code is a valid HashMap key, so such rows form their own group.
		Map<String, List<GalBalanceVO>> acoBalsMap = new HashMap<>();
		bals.stream().forEach(bal -> {
			List<GalBalanceVO> tempList = null;
			if (acoBalsMap.get(bal.getAcoCode()) == null) {
				tempList = new ArrayList<>();
			} else {
				tempList = acoBalsMap.get(bal.getAcoCode());
			}
			tempList.add(bal);
			acoBalsMap.put(bal.getAcoCode(), tempList);
		});
		return acoBalsMap;
	}

	/**
	 * 数据库initBalances 数据的检索
	 * @param qo
	 * @return
	 */
	protected List<GalBalanceVO> getInitBalances(GalQO qo) {
		// No perd is set, so both draft and confirmed beginning rows are returned.
		GalBalanceQO balanceQO = new GalBalanceQO();
		balanceQO.setFiscal(qo.getFiscal());
		balanceQO.setAgyCode(qo.getAgyCode());
		balanceQO.setMofDivCode(qo.getMofDivCode());
		balanceQO.setTenantId(qo.getTenantId());
		balanceQO.setAcbCode(qo.getAcbCode());
		balanceQO.setVouKind(VouKind.BEG_BAL.getCode()); //期初余额
		// The query map holds only fiscal, agency, division, tenant, account book and the
		// beginning kind.
		List<GalBalanceVO> bals = galBalanceService.select(balanceQO.map());
		return bals;
	}

	protected List<MadAco> getAcoMapList(GalQO qo) {
		// 查询启用的科目
		MadAcoQO acoQO = MadAcoQO.create(MadAcoQO.class);
		acoQO.setFiscal(qo.getFiscal());
		acoQO.setAgyCode(qo.getAgyCode());
		acoQO.setMofDivCode(qo.getMofDivCode());
		acoQO.setTenantId(qo.getTenantId());
		acoQO.setAcbCode(qo.getAcbCode());
		// Only enabled accounts are returned, which limits the accounts that list shows.
		acoQO.setIsEnabled(1); //启用状态
		return madAcoService.selectByAgyAndAcs(acoQO);
	}


	@Override
	public GalServiceMsg importBatchInitBal(InitBalQO initBalVOCond) {

		//初始化参数
		int fiscal = initBalVOCond.getFiscal();
		String userCode = initBalVOCond.getUserCode();
		String userName = initBalVOCond.getUserName();
		//加载list
		List<Map> dataList = new InitBalExcelUtil().getBatchExcelDataList();
		//执行单位级别的迭代导入
		for (Map agyMap : dataList) {
			// Agencies are imported in list order and nothing here catches; the first agency that
			// throws stops the loop, and no later agency is processed.
			importOneAgencyInitBal(fiscal, userCode, userName, agyMap);
		}

		return GalServiceMsg.success("期初余额导入成功");
	}

	@Override
	public GalServiceMsg importInitBal(InitBalQO initBalVOCond) {
		//初始化参数
		int fiscal = initBalVOCond.getFiscal();
		String userCode = initBalVOCond.getUserCode();
		String userName = initBalVOCond.getUserName();

		// Same flow as the batch import, but the agency list comes from getExcelDataList.
		List<Map> dataList = new InitBalExcelUtil().getExcelDataList();
		for (Map agyMap : dataList) {
			importOneAgencyInitBal(fiscal, userCode, userName, agyMap);
		}

		return GalServiceMsg.success("期初余额导入成功");
	}

	/**
	 * 导入单个单位的期初余额
	 *
	 * @param fiscal
	 * @param userCode
	 * @param userName
	 * @param agyMap
	 */
	private void importOneAgencyInitBal(int fiscal, String userCode, String userName, Map agyMap) {
		// Each agency map supplies its codes and a list of balance rows; tenantId falls back to an
		// empty string while agyCode and mofDivCode are cast directly.
		String agyCode = (String) agyMap.get("agyCode");
		String mofDivCode = (String) agyMap.get("mofDivCode");
		String tenantId = StringUtil.nvl(agyMap.get("tenantId"), "");
		List<Map> initBalDataList = (List<Map>) agyMap.get("initBalDataList");

		InitBalQO initBalVO = new InitBalQO();
		initBalVO.setFiscal(fiscal);
		initBalVO.setAgyCode(agyCode);
		initBalVO.setMofDivCode(mofDivCode);
		initBalVO.setTenantId(tenantId);

		//查找 单位账套
		List<MadAcb> madAcbList = getAgencyAcb(agyCode, fiscal, mofDivCode, tenantId);
		// Without an account book the agency cannot be imported, so the exception ends the whole
		// import loop.
		if (madAcbList == null || madAcbList.size() == 0) {
			throw new RuntimeException("未找到单位代码" + agyCode + "的账套数据");
		}

		// When several account books are returned, only the first is used for accounts, balances
		// and confirmation.
		MadAcb madAcb = madAcbList.get(0);
		// 账套
		initBalVO.setAcbCode(madAcb.getMadCode());

		// 录入科目数据
		List<MadAco> madAcoList = insertMadAco(agyCode, madAcb.getMadCode(), madAcb.getAcsCode(), fiscal, initBalDataList, mofDivCode, tenantId);
		// acoCode, MadAco绑定
		Map<String, MadAco> acoMap = new HashMap<String, MadAco>();
		// Built from the list read after the inserts, so account codes added from this file are
		// found by createDetailData.
		for (MadAco madAco : madAcoList) {
			acoMap.put(madAco.getMadCode(), madAco);
		}

		initBalVO.setUserCode(userCode);
		initBalVO.setUserName(userName);
		// 每个单位的余额明细列表
		// Map 转化为 Balance
		initBalVO.setBal(createDetailData(fiscal, agyMap, agyCode, initBalDataList, acoMap));

		// 1. 保存期初
		GalServiceMsg saveMsg = this.save(initBalVO);
		// save can also throw GalException on a write failure, which passes through unchanged;
		// only a fail message is turned into this RuntimeException.
		if (!saveMsg.isSuccess()) {
			throw new RuntimeException("单位代码" + agyCode + "的期初余额保存失败");
		}
		// 2. 确认期初
		GalQO qo = new GalQO();
		// The confirmation query carries only fiscal year, agency and account book.
		qo.setFiscal(fiscal);
		qo.setAgyCode(agyCode);
		qo.setAcbCode(madAcb.getMadCode());
		// Confirmation applies the same checks as a manual confirm, so unbalanced imported data
		// stops here with its agency code.
		GalServiceMsg confirmMsg = this.confirm(qo);
		if (!confirmMsg.isSuccess()) {
			throw new RuntimeException("单位代码" + agyCode + "的期初余额确认失败");
		}
	}

	//导入数据Map转换为余额list
	private List<GalBalanceVO> createDetailData(int fiscal, Map agyMap, String agyCode, List<Map> initBalDataList, Map<String, MadAco> acoMap) {
		// Turns each data row into at most one balance entry with its auxiliary details; rows are
		// skipped when both amounts are zero, when the account code is unknown, or when the
		// account is not a leaf.
		List<GalBalanceVO> galBalanceVOList = new ArrayList<>();
		//map到balance
		for (Map balMap : initBalDataList) {
			// Missing or blank cells read as 0, so a row with neither amount filled is dropped by
			// the next check.
			BigDecimal dr = getBigDecimalValue(balMap, "dr");
			BigDecimal cr = getBigDecimalValue(balMap, "cr");
			// 若 金额为空，不保存
			if (dr.compareTo(BigDecimal.ZERO) == 0 && cr.compareTo(BigDecimal.ZERO) == 0) {
				continue;
			}
			// 科目代码
			String acoCode = getStringValue(balMap, "acoCode");
			log.warn(acoCode);
			// Codes are matched exactly against the account map; a numeric cell is turned into a
			// whole-number string first by getStringValue.
			if (acoMap.get(acoCode) == null) {
				//科目不存在
				log.warn(acoCode);
				continue;
			}
			// 非末级科目，不保存
			if (acoMap.get(acoCode).getIsLeaf() == 0) {
				// isLeaf is unboxed here, so accounts returned with a null isLeaf would throw
				// NullPointerException.
				continue;
			}
			// Both amounts are stored; the side is debit when the debit is greater than zero,
			// otherwise credit, and the standard and original currency amounts both take that
			// side's amount. Example: debit 0, credit 300 gives drCr -1 and 300 for both amounts.
			GalBalanceVO galBalanceVO = new GalBalanceVO();
			// 借方金额
			galBalanceVO.setDrAmt(dr);
			// 贷方金额
			galBalanceVO.setCrAmt(cr);
			// 科目代码
			galBalanceVO.setAcoCode(acoCode);
			// 科目名称
			galBalanceVO.setAcoName((String) balMap.get("acoName"));
			// 借方
			if (NumberTools.compare(dr, BigDecimal.ZERO) == 1) {
				// 借方标识
				galBalanceVO.setDrCr(1);
				// 本币金额
				galBalanceVO.setStadAmt(dr);
				// 原币金额
				galBalanceVO.setCurAmt(dr);
			} else {
				// 贷方标识
				galBalanceVO.setDrCr(-1);
				// 本币金额
				galBalanceVO.setStadAmt(cr);
				// 原币金额
				galBalanceVO.setCurAmt(cr);
			}
			// 构造辅助核算数据
			galBalanceVO.setAuxDetail(createAuxData(agyMap, balMap, fiscal, agyCode));
			// 余额集合添加当前科目
			galBalanceVOList.add(galBalanceVO);
		}
		// The list may be empty if every row was skipped; save then writes nothing and the confirm
		// check finds no data.
		return galBalanceVOList;
	}

	/**
	 * Returns 0 for a missing or null cell and for a blank string.
	 */
	private BigDecimal getBigDecimalValue(Map balMap, String field) {
		BigDecimal value = new BigDecimal(0);
		if (balMap.get(field) != null) {
			// Text cells drop commas before parsing, so "1,234.50" becomes 1234.50; other text
			// makes the BigDecimal constructor throw NumberFormatException.
			if (balMap.get(field) instanceof String) {
				String v = String.valueOf(balMap.get(field));
				if (v == null || v.trim().length() == 0) {
					value = new BigDecimal(0);
				} else {
					log.warn("v.replaceAll:" + v.replaceAll(",", ""));
					value = new BigDecimal(v.replaceAll(",", ""));
				}
			} else {
				// Any non-string cell is cast to Double, so another type throws
				// ClassCastException; valueOf goes through the double's decimal string, so 0.1
				// stays 0.1.
				value = BigDecimal.valueOf(((Double) balMap.get(field)).doubleValue());
			}
		}
		return value;
	}


	/**
	 * 构造辅助核算数据
	 *
	 * @param agyMap
	 * @param balMap
	 * @param fiscal
	 * @param agyCode
	 * @return
	 */
	private List<GalBalanceVO> createAuxData(Map agyMap, Map balMap, Integer fiscal, String agyCode) {
		// 余额辅助核算明细数据
		List<GalBalanceVO> auxDetailList = new ArrayList<>();

		// 取得当前科目辅助核算项数据
		String aux = getStringValue(balMap, "aux");
		//存在辅助核算时
		if (aux != null && aux.trim().length() > 0) {

			// The aux cell names another key of the agency map whose list is that auxiliary sheet;
			// row 0 is the title whose code decides the detail type, the later rows are details.
			List<Map> auxDataList = (List<Map>) agyMap.get(aux);
			// 第一行为标题行，其余为明细行
			if (auxDataList != null && auxDataList.size() > 0) {
				// The type is found by substring: a title code containing 项目 means project, 功能分类
				// functional classification, 单位 counterparty; other titles keep only amounts.
				Map title = auxDataList.get(0);
				String titleCode = (String) title.get("code"); //辅助核算类型标题
				// 遍历辅助核算详情数据
				for (int i = 1; i < auxDataList.size(); i++) {
					//辅助核算详情数据
					GalBalanceVO auxBalanceVO = new GalBalanceVO();
					// Rows lacking code, name or direction are skipped before any master data is
					// written.
					Map row = auxDataList.get(i);
					//当前辅助核算项code
					String code = getStringValue(row, "code");
					//当前辅助核算项名称
					String name = (String) row.get("name");
					//借贷方向
					String drcr = (String) row.get("drcr");
					BigDecimal amt = getBigDecimalValue(row, "amt");
					if (code == null || code.length() == 0 || name == null || name.length() == 0 || drcr == null || drcr.length() == 0) {
						continue;
					}
					// Projects are handled before the zero-amount check, so a zero-amount project
					// row still creates the project and its functional classification, although no
					// detail is kept for it.
					if (titleCode.indexOf("项目") > -1) {

						auxBalanceVO.setProjectCode(code);
						auxBalanceVO.setProjectName(name);
						// 添加项目
						insertMadProject(fiscal, agyCode, auxBalanceVO, code, name);
						// 功能分类可能存在的列
						String expfuncCode = getStringValue(row, "expfunc");
						//功能分类编码不为空
						if (expfuncCode != null && expfuncCode.trim().length() > 0) {
							// The name is looked up under the shared agency "*" and may be null if
							// no entry exists there.
							String expfuncName = getMadExpFuncName(fiscal, agyCode, expfuncCode); //功能分类
							auxBalanceVO.setExpfuncCode(expfuncCode);
							auxBalanceVO.setExpfuncName(expfuncName);
							//逐级补全功能分类（前3位、前5位、完整编码）
							if (expfuncCode.length() >= 3) {
								// Each level is ensured before the full code: for a code like
								// 2050201 the entries 205, 20502 and 2050201 are checked and
								// created if missing; only the full code gets the looked-up name.
								insertMadExpFunc(fiscal, agyCode, auxBalanceVO, expfuncCode.substring(0, 3), null);
							}
							if (expfuncCode.length() >= 5) {
								insertMadExpFunc(fiscal, agyCode, auxBalanceVO, expfuncCode.substring(0, 5), null);
							}
							insertMadExpFunc(fiscal, agyCode, auxBalanceVO, expfuncCode, expfuncName);
						}
					}

					//金额为0的辅助核算项不保存
					if (amt.compareTo(BigDecimal.ZERO) == 0) {
						// Zero-amount rows end here, after any project handling but before
						// functional classification and counterparty data are written.
						continue;
					}
					// Same three-level creation as for projects, but with the row's own name for
					// the full code.
					if (titleCode.indexOf("功能分类") > -1) {
						auxBalanceVO.setExpfuncCode(code);
						auxBalanceVO.setExpfuncName(name);
						//逐级补全功能分类（前3位、前5位、完整编码）
						if (code.length() >= 3) {
							insertMadExpFunc(fiscal, agyCode, auxBalanceVO, code.substring(0, 3), null);
						}
						if (code.length() >= 5) {
							insertMadExpFunc(fiscal, agyCode, auxBalanceVO, code.substring(0, 5), null);
						}
						insertMadExpFunc(fiscal, agyCode, auxBalanceVO, code, name);
					} else if (titleCode.indexOf("单位") > -1) {
						// The counterparty is created in the master data when missing.
						auxBalanceVO.setCurrentCode(code); //单位code
						auxBalanceVO.setCurrentName(name); //单位名称
						//添加往来单位
						insertMadCurrent(fiscal, agyCode, auxBalanceVO, code, name);
					}


					// Any direction text containing 借 is debit; every other text is credit.
					if (drcr.indexOf("借") > -1) {
						auxBalanceVO.setDrAmt(amt);
						auxBalanceVO.setDrCr(1);
					} else { // 贷方：其它
						auxBalanceVO.setCrAmt(amt);
						auxBalanceVO.setDrCr(-1);
					}

					// 单位本币：默认
					auxBalanceVO.setStadAmt(amt);
					// 原始币种: 默认
					auxBalanceVO.setCurAmt(amt);
					// Standard and original currency amounts are both the row amount, so no
					// exchange rate is applied.
					auxDetailList.add(auxBalanceVO);
				}
			}
		}
		return auxDetailList;
	}

	/**
	 * Query by fiscal year, agency and code; a counterparty is inserted only when none matches.
	 */
	private void insertMadCurrent(Integer fiscal, String agyCode, GalBalanceVO auxBalanceVO, String code, String name) {
		MadCurrent madCurrent = new MadCurrent();
		madCurrent.setFiscal(fiscal);
		madCurrent.setAgyCode(agyCode);
		madCurrent.setMadCode(code);

		//不存在则新增往来单位
		List<MadCurrent> currentList = madCurrentService.select(madCurrent);
		if (currentList == null || currentList.size() == 0) {
			madCurrent.setMadId(UUID.randomUUID().toString());
			madCurrent.setMadName(name);
			madCurrent.setIsCustom(0);
			madCurrent.setIsSupplier(0);
			madCurrent.setIsAddsub(0);
			// An insert failure is logged and swallowed, so the import goes on without that
			// counterparty.
			try {
				//对往来单位数据库表进行更新
				madCurrentService.insert(madCurrent);
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}
	}


	/**
	 * 功能分类增加
	 *
	 * @param fiscal
	 * @param agyCode
	 * @param auxBalanceVO
	 * @param code
	 * @param name
	 */
	private void insertMadExpFunc(Integer fiscal, String agyCode, GalBalanceVO auxBalanceVO, String code, String name) {
		// Inserts a functional classification for the agency when none exists with this code.
		MadExpfunc madExpfunc = new MadExpfunc();
		madExpfunc.setFiscal(fiscal);
		madExpfunc.setAgyCode(agyCode);
		madExpfunc.setMadCode(code);
		//不存在则新增功能分类
		List<MadExpfunc> expFuncList = madExpFuncService.select(madExpfunc);
		if (expFuncList == null || expFuncList.size() == 0) {
			// When no name is given, the shared agency "*" entry supplies it; agyCode is set back
			// before the insert so the new row belongs to the importing agency, and the name stays
			// null if no shared entry exists.
			if (name == null) {
				//名称为空时按通用单位(*)查找名称
				madExpfunc.setAgyCode("*");
				expFuncList = madExpFuncService.select(madExpfunc);
				if (expFuncList != null && expFuncList.size() > 0) {
					name = expFuncList.get(0).getMadName();
				}
				madExpfunc.setAgyCode(agyCode);
			}
			madExpfunc.setMadId(UUID.randomUUID().toString());
			madExpfunc.setMadName(name);
			madExpfunc.setBudTypeCode("1");
			madExpfunc.setIsAddsub(1);
			// As with counterparties, a failed insert is only logged.
			try {
				madExpFuncService.insert(madExpfunc, Boolean.TRUE);
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}
	}

	/**
	 * 按通用单位(*)查找功能分类名称
	 *
	 * @param fiscal
	 * @param agyCode
	 * @param code
	 * @return
	 */
	private String getMadExpFuncName(Integer fiscal, String agyCode, String code) {
		// Looks only under the shared agency "*"; returns null when no entry matches.
		MadExpfunc madExpfunc = new MadExpfunc();
		madExpfunc.setFiscal(fiscal);
		madExpfunc.setAgyCode("*");
		madExpfunc.setMadCode(code);
		List<MadExpfunc> expFuncList = madExpFuncService.select(madExpfunc);
		if (expFuncList != null && expFuncList.size() > 0) {
			return expFuncList.get(0).getMadName();
		}
		return null;
	}

	/**
	 * Same check-then-insert pattern for projects; failures are logged and swallowed.
	 */
	private void insertMadProject(Integer fiscal, String agyCode, GalBalanceVO auxBalanceVO, String code, String name) {
		MadProject madProject = new MadProject();
		madProject.setFiscal(fiscal);
		madProject.setAgyCode(agyCode);
		madProject.setMadCode(code);
		List<MadProject> projectList = madProjectService.select(madProject);
		if (projectList == null || projectList.size() == 0) {
			madProject.setMadId(UUID.randomUUID().toString());
			madProject.setMadName(name);
			madProject.setIsAddsub(0);
			try {
				madProjectService.insert(madProject);
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}
	}

	// 科目数据录入
	private List<MadAco> insertMadAco(String agyCode, String acbCode, String acsCode, int fiscal, List<Map> initBalDataList, String mofDivCode, String tenantId) {
		// Existing accounts of the account book are loaded once, and the code-to-name map grows as
		// new codes are queued, so a code repeated in the file is inserted only once.
		List<MadAco> madAcoList = getAcbAco(agyCode, acbCode, fiscal, mofDivCode, tenantId);
		// 科目MAP
		Map<String, String> acoMap = new HashMap<String, String>();
		for (MadAco madAco : madAcoList) {
			acoMap.put(madAco.getMadCode(), madAco.getMadName());
		}
		List<MadAco> insertAcoList = new ArrayList<>();
		for (Map balMap : initBalDataList) {
			String acoCode = getStringValue(balMap, "acoCode");
			if (acoCode == null || acoCode.trim().length() == 0) continue;
			String acoName = (String) balMap.get("acoName");
			// Blank codes were skipped above, and codes already in the book are never changed.
			if (acoMap.containsKey(acoCode)) {
				// 科目已存在，不再插入
				continue;
			} else {
				// New accounts are created enabled and as leaf accounts, so createDetailData will
				// accept balances on them.
				MadAco madAco = new MadAco();
				madAco.setAgyCode(agyCode);
				madAco.setMofDivCode(mofDivCode);
				madAco.setTenantId(tenantId);
				madAco.setAcbCode(acbCode);
				madAco.setAcsCode(acsCode);
				madAco.setFiscal(fiscal);
				madAco.setMadCode(acoCode);
				madAco.setMadName(acoName);
				madAco.setIsEnabled(1);
				madAco.setIsLeaf(1);//初始化的末级科目
				madAco.setIsAddsub(1);
				madAco.setMadId(UUID.randomUUID().toString());
				insertAcoList.add(madAco);
				acoMap.put(acoCode, acoName);
				// Unlike the other master data inserts, a failed account insert aborts the
				// agency's import.
				try {
					madAcoService.insert(madAco);
				} catch (Exception e) {
					log.error(e.getMessage(), e);
					throw new RuntimeException("插入科目数据出错");
				}
			}
		}
		// Re-reads the book so the result holds the accounts as stored, including the new ones.
		return getAcbAco(agyCode, acbCode, fiscal, mofDivCode, tenantId);
	}

	// 将单元格值转为字符串，数值按整数格式化
	private String getStringValue(Map balMap, String field) {
		// Numeric cells arrive as Double and are formatted without decimals, so 1001.0 becomes
		// "1001" and 1001.6 rounds to "1002"; null stays null and any other type is cast to
		// String.
		String value = null;
		if (balMap.get(field) instanceof Double) {
			value = new DecimalFormat("#").format((Double) balMap.get(field));
		} else {
			value = (String) balMap.get(field);
		}
		return value;
	}

	// 查询单位账套
	private List<MadAcb> getAgencyAcb(String agyCode, int fiscal, String mofDivCode, String tenantId) {
		// Query by example on agency, division, tenant and fiscal year.
		MadAcb madAcb = new MadAcb();
		madAcb.setAgyCode(agyCode);
		madAcb.setMofDivCode(mofDivCode);
		madAcb.setTenantId(tenantId);
		madAcb.setFiscal(fiscal);
		return madAcbService.getAcbByAgyCode(madAcb);
	}

	// 查询账套科目数据
	private List<MadAco> getAcbAco(String agyCode, String acbCode, int fiscal, String mofDivCode, String tenantId) {
		// Query by example for all accounts of one account book.
		MadAco cond = new MadAco();
		cond.setAgyCode(agyCode);
		cond.setMofDivCode(mofDivCode);
		cond.setTenantId(tenantId);
		cond.setAcbCode(acbCode);
		cond.setFiscal(fiscal);
		return madAcoService.select(cond);
	}

	@Override
	public GalServiceMsg cancel(GalQO qo) {
		// Counts rows in the qo scope with the confirmed perd value; none means the balances are
		// already unconfirmed.
		Map map = qo.map();
		map.put("perd", Perd.INITBAL.getPerd());
		int begCount = countBals(map);
		// The period check runs only when confirmed rows exist.
		if (begCount == 0) {
			return GalServiceMsg.fail("期初余额已取消确认，无需重复取消");
		}
		//1期间已结账时不能取消确认
		if (isJanuaryClosed(qo)) {
			return GalServiceMsg.fail("1期间已结账，期初余额无法取消确认；如仍要取消请先将1期间反结账");
		}

		// 期初余额，解除确认
		cancelConfirmed(qo);
		return GalServiceMsg.success().setMsgInfo("期初余额取消确认成功");
	}

	/**
	 * 判断1期间是否已结账
	 *
	 * @param qo
	 * @return
	 */
	private boolean isJanuaryClosed(GalQO qo) {

		// A false isPerdOpen result for period 1 is treated as closed, which blocks cancelling.
		boolean perdOpen = galAcbPerdService.isPerdOpen(qo.getFiscal(), qo.getAgyCode(), qo.getAcbCode(),
				JANUARY, qo.getMofDivCode(), qo.getTenantId());
		return !perdOpen;
	}

	/**
	 * Mirrors updateConfirmed but writes the draft perd value back.
	 */
	private void cancelConfirmed(GalQO qo) {
		Map map = qo.map();
		map.put("vouKind", VouKind.BEG_BAL.getCode());
		map.put("perdValue", Perd.DRAFT_INITBAL.getPerd());
		galBalanceService.update(map);
	}
}
