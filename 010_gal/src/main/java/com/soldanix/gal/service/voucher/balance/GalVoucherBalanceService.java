/*
 * Links accounting voucher auxiliary entries to budget balances and keeps the budget module's
 * control records in step with the local GalVoucherBalance link rows. The control methods
 * (ctrlGalBudBalance, saveBatchCtrl, delCtrlGalBudBalances, saveVouBalance) expand vouchers into
 * aux balances through GalVoucherBalanceBuildUtil, fill each entry's account balance direction
 * with assembleAcoAccBal, and build CtrlDTO lists. They then stamp those lists through
 * setWarnContinued, send them to IBalanceCtrlService, and insert, update or delete the matching
 * rows through galVoucherBalanceDao. The query methods match candidate balances for an entry
 * (getBudList, getBudBalances) and page through vouchers whose links are missing or disagree with
 * the budget logs (getMightDefectRelBudVouchers). The static IS_MINI flag is cached on first use,
 * and when it is true, control and element queries return at once.
 */
package com.soldanix.gal.service.voucher.balance;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.soldanix.balance.api.IBalanceCtrlService;
import com.soldanix.balance.api.IBalanceQueryService;
import com.soldanix.balance.constants.BalTypeEnum;
import com.soldanix.balance.constants.BalanceConstants;
import com.soldanix.balance.entity.PtyBalanceData;
import com.soldanix.balance.entity.PtyBalanceTypeElement;
import com.soldanix.balance.entity.PtyBudBalance;
import com.soldanix.balance.entity.TipInfoMsg;
import com.soldanix.balance.exception.BalanceOverException;
import com.soldanix.balance.vo.CtrlDTO;
import com.soldanix.balance.vo.QBalVO;
import com.soldanix.bud.api.IBudBalanceService;
import com.soldanix.bud.api.IBudIndexEleService;
import com.soldanix.bud.api.IEleCreatBudService;
import com.soldanix.bud.api.foreign.IBudGalVouInfoService;
import com.soldanix.bud.entity.BudIndexEle;
import com.soldanix.bud.entity.vo.BudBalanceVo;
import com.soldanix.gal.api.voucher.balance.IGalVoucherBalanceService;
import com.soldanix.gal.api.voucher.query.IVoucherQueryService;
import com.soldanix.gal.bean.voucher.VoucherAuxDO;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.exception.GalErrorCode;
import com.soldanix.gal.common.exception.GalException;
import com.soldanix.gal.common.voucher.VoucherActionEnum;
import com.soldanix.gal.common.voucher.VoucherBusinessException;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.common.voucher.VoucherErrorCode;
import com.soldanix.gal.dao.voucher.GalVoucherBalanceDao;
import com.soldanix.gal.entity.balance.GalVoucherBalance;
import com.soldanix.gal.qo.voucher.VoucherBudQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.service.voucher.util.VoucherAuxUtil;
import com.soldanix.gal.vo.voucher.VoucherAuxVO;
import com.soldanix.gal.vo.voucher.VoucherBudVO;
import com.soldanix.gal.vo.voucher.VoucherDetailVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.gal.vo.voucher.bud.VouBalaUsedAmtVO;
import com.soldanix.gal.vo.voucher.bud.VouBalanceAuxVO;
import com.soldanix.gal.vo.voucher.bud.VouBalanceInteriorVO;
import com.soldanix.gal.vo.voucher.bud.VouBalanceVO;
import com.soldanix.mad.common.MadUtils;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.qo.MadAcoQO;
import com.soldanix.pa.license.api.IPtyAppService;
import com.soldanix.pa.license.entity.file.Version;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.sf.json.JsonConfig;

import org.soldanix.mad.api.IMadAcoAcitemService;
import org.soldanix.mad.api.IMadAcoService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

/**
 * 预算指标相关接口
 */
@Indexed
@Service
public class GalVoucherBalanceService implements IGalVoucherBalanceService, IBudGalVouInfoService {

    private static final Logger log = LoggerFactory.getLogger(GalVoucherBalanceService.class);

    /**
     * Reads and writes the GalVoucherBalance link rows, keyed here by voucher id, aux id or
     * balance id.
     */
    @Autowired
    GalVoucherBalanceDao galVoucherBalanceDao;

    @Autowired
    @Lazy
    IBalanceQueryService iBalanceQueryService;

    @Autowired
    @Lazy
    IBalanceCtrlService iBalanceCtrlService;

    @Autowired
    IVoucherQueryService voucherQueryService;

    @Autowired
    @Lazy
    IBudIndexEleService iBudIndexEleService;

    @Autowired
    IMadAcoAcitemService madAcoAcitemService;

    @Autowired
    @Lazy
    IPtyAppService ptyAppService;

    @Autowired
    @Lazy
    IEleCreatBudService iEleCreatBudService;

    @Autowired
    IMadAcoService madAcoService;

    @Autowired
    @Lazy
    IBudBalanceService iBudBalanceService;

    /**
     * Result key under which getBudBalances returns the column definitions built from the enabled
     * budget elements.
     */
    private static final String BUD_COLUMS = "budColumnList";

    /**
     * getBudMatchingAuxList reads this list by the same key.
     */
    private static final String BUD_BALANCES = "budList";

    /**
     * Result key under which getBudUseIndexEle returns the element list; it is absent when the
     * lookup failed or returned null.
     */
    private static final String BUD_ELES = "budEles";

    /**
     * Default type name for expanded entries, used for the BUD type and for any type code other
     * than PBAL.
     */
    private static final String BALANCE_TYPE_BUD_NAME = "指标";
    private static final String BALANCE_TYPE_PBAL_NAME = "预算项指标";

    /**
     * Shared by all instances and null until getVersion first runs; once set, later calls reuse it
     * instead of asking the license service again.
     */
    public static Boolean IS_MINI;

    /**
     * <B>方法名称：getVersion</B>
     * <B>概要说明：</B>
     * <1>获取系统版本是否是MINI版
     * @return boolean
     */
    private boolean getVersion() {
        // The version is fetched only while IS_MINI is null, because ObjectUtils.isEmpty is true
        // for null and false for any Boolean, including FALSE.
        try{
            if (ObjectUtils.isEmpty(IS_MINI)) {
                IS_MINI = Version.MINI.toString().equals(ptyAppService.ptyVersion());
            }
        }catch (Exception e){
            log.error("GAL-BUD getVersion，当前系统是否是MINI版：" + IS_MINI, e);
            // A failed lookup is cached as false, so the control flows run as in the full version
            // and the lookup is not retried.
            IS_MINI = false;
        }
        log.info("GAL-BUD getVersion is mini-version：{}", IS_MINI);
        return IS_MINI;
    }

    /**
     * 查询预算
     */
    public GalServiceMsg getBudList(VoucherDetailVO detailVO) {
        GalServiceMsg msg = GalServiceMsg.success();
        try{
            List<VoucherAuxVO> auxses = detailVO.getAuxses();
            if(CollectionUtils.isEmpty(auxses)){
                return GalServiceMsg.fail("辅助核算不能为空");
            }
            // Only the first aux entry's values drive the match; any further entries in the list
            // are ignored.
            Map<String, String> objMap = auxses.get(0).map();
            Map<String, Object> param = VoucherAuxUtil.getEffectiveAuxCodeVaues(objMap);
            // Adds the budget-control flag to the aux code values before matching.
            param.put("isBudcontrol", 1);
            // Balance types to match default to GAL_BALANCES; the BAOGAN code replaces them with
            // its own code split on commas.
            String[] galBalances = BalanceConstants.GAL_BALANCES;
            if (!ObjectUtils.isEmpty(detailVO.getBalanceType()) && detailVO.getBalanceType().equals(BalTypeEnum.BAOGAN.getCode())) {
                galBalances = BalTypeEnum.BAOGAN.getCode().split(",");
            }
            // 查询预算列表
            List<PtyBalanceData> ptyBalanceData = iBalanceQueryService.matchBalances(galBalances, detailVO.getAgyCode(), detailVO.getFiscal(), param);
            log.info(String.format("GAL-BUD IBalanceQueryService.matchBalances param: agyCode:%s, fiscal:%d, param:%s; result-size:%d ",
                            detailVO.getAgyCode(),
                            detailVO.getFiscal(),
                            param,
                            ptyBalanceData.size()));
            if (CollectionUtils.isEmpty(ptyBalanceData)) {
                return GalServiceMsg.fail("未匹配到预算规则，请检查配置！");
            }
            // Builds copies rather than changing the service's results; each copy keeps every
            // value row for BAOGAN and only the first row otherwise, and entries with no value
            // rows are dropped.
            List<PtyBalanceData> ptyBalances = new ArrayList<>();
            for (PtyBalanceData data : ptyBalanceData) {
                log.info("GAL-BUD IBalanceQueryService.matchBalances PtyBalanceData: " + data.toString());
                PtyBalanceData ptyBalance = new PtyBalanceData();
                List<Map<String, Object>> datas = data.getValue();
                List<Map<String, Object>> values = new ArrayList<>();
                if (CollectionUtils.isEmpty(datas)) {
                    continue;
                }
                if (!ObjectUtils.isEmpty(detailVO.getBalanceType()) && detailVO.getBalanceType().equals(BalTypeEnum.BAOGAN.getCode())) {
                    values = datas;
                } else {
                    values.add(datas.get(0));
                }
                // Properties are copied first and the value list is set afterwards, so the trimmed
                // list is not overwritten by the copy.
                BeanUtils.copyProperties(data, ptyBalance);
                ptyBalance.setValue(values);
                ptyBalances.add(ptyBalance);
            }
            msg.setData(ptyBalances);
        }catch (Exception e){
            log.error("GAL-BUD getBudList Exception", e);
            return GalServiceMsg.fail("查询预算失败：" + e.getMessage());
        }
        return msg;
    }

    /**
     * 查询预算
     */
    public Map<String, Object> getBudBalances(VoucherDetailVO detailVO) {
        // Stays empty when an exception occurs before the puts, so callers reading BUD_BALANCES
        // then get null.
        Map<String, Object> result = Maps.newHashMap();
        try{
            BudIndexEle budIndexEle = new BudIndexEle();
            budIndexEle.setAgyCode(detailVO.getAgyCode());
            budIndexEle.setFiscal(detailVO.getFiscal().toString());
            // 查询预算启用要素
            List<Map<String, Object>> budUseIndexEleList = iBudIndexEleService.selectBudUseIndexEle(budIndexEle);
            log.info(String.format("GAL-BUD selectBudUseIndexEle param: agyCode:%s, fiscal:%d; result-size:%d.",
                    detailVO.getAgyCode(),
                    detailVO.getFiscal(),
                    budUseIndexEleList.size()));
            List<PtyBalanceTypeElement> balanceTypeElements = new ArrayList<>();
            // Only elements that carry buditemEleCode become columns; the others still reach the
            // query parameters below through the full list.
            for(Map<String, Object> map : budUseIndexEleList){
                log.info(String.format("GAL-BUD selectBudUseIndexEle PtyBalanceTypeElement: %s", map.toString()));
                PtyBalanceTypeElement ptyBalanceTypeElement = new PtyBalanceTypeElement();
                // 没有启用预算维度信息不返回
                if(map.containsKey("buditemEleCode")){
                    String atomCode = map.get("atomCode").toString();
                    // An atomCode of "0" means the column uses buditemEleCode; for example
                    // atomCode "0" with buditemEleCode "DEPT" gives "dept", while atomCode
                    // "EXP_ECO" gives "exp_eco".
                    if (!ObjectUtils.isEmpty(atomCode) && atomCode.equals("0")){
                        ptyBalanceTypeElement.setElementCode(map.get("buditemEleCode").toString().toLowerCase());
                    }else{
                        ptyBalanceTypeElement.setElementCode(map.get("atomCode").toString().toLowerCase());
                    }
                    ptyBalanceTypeElement.setElementName(map.get("buditemEleName").toString().toLowerCase());
                    balanceTypeElements.add(ptyBalanceTypeElement);
                }
            }

            // 构造预算查询参数
            Map<String, Object> param = GalVoucherBalanceBuildUtil.buildQueryParam(detailVO, budUseIndexEleList);
            // 调用预算模块，查询指标详情
            List<PtyBudBalance> budBalances = iBudBalanceService.getBalanceByBalanceType(param);
            log.info(String.format("GAL-BUD IBudBalanceService.getBalanceByBalanceType param: %s", param));
            if(budBalances != null){
                log.info(String.format("GAL-BUD IBudBalanceService.getBalanceByBalanceType result size: %d", budBalances.size()));
                budBalances.stream().forEach(b -> log.info(String.format("GAL-BUD IBudBalanceService.getBalanceByBalanceType PtyBudBalance: %s", b.toString())));
            }

            // The balance rows and the columns are built from the same element list, so row keys
            // and column codes come from one source.
            List<Map<String, Object>> finalBalances = GalVoucherBalanceBuildUtil.buildBudBalance(budBalances, budUseIndexEleList);
            List<Map<String, Object>> budColumnList = GalVoucherBalanceBuildUtil.buildBudColumnList(balanceTypeElements, detailVO);
            result.put(BUD_COLUMS, budColumnList);
            result.put(BUD_BALANCES, finalBalances);
            if(budColumnList != null){
                log.info(String.format("GAL-BUD getBudBalances.budColumnList.size: %d", budColumnList.size()));
                budColumnList.stream().forEach(c -> log.info(String.format("GAL-BUD getBudBalances.budColumnList Column: %s", c.toString())));
            }
            if(finalBalances != null){
                log.info(String.format("GAL-BUD getBudBalances.budList.size: %d", finalBalances.size()));
                finalBalances.stream().forEach(b -> log.info(String.format("GAL-BUD getBudBalances.budList Bud: %s", b.toString())));
            }
        }catch (Exception e){
            log.error("GalVoucherBalanceService->getBudBalances", e);
        }
        return result;
    }

    /**
     * 凭证占用指标
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public GalServiceMsg ctrlGalBudBalance(VoucherVO voucherVO) {
        // In the MINI version no budget control takes place, so the call reports success without
        // touching balances or link rows.
        if (this.getVersion()) {
            return GalServiceMsg.success();
        }
        // A voucher id is needed because link rows and control records are keyed by it.
        if(StringUtil.isEmpty(voucherVO.getVouId())){
            log.info("GAL-BUD ctrlGalBudBalance vouId is null");
            return GalServiceMsg.fail("凭证占用指标vouId为空");
        }

        // 过滤不需要控制的凭证
        boolean filterByVouKind = GalVoucherBalanceBuildUtil.isBugControlVoucher(voucherVO);
        // A true result marks a voucher that takes no part in budget control; it succeeds with no
        // change.
        if (filterByVouKind) {
            log.info("GAL-BUD ctrlGalBudBalance carried voucher could not ctrl balance vouId:" + voucherVO.getVouId());
            return GalServiceMsg.success();
        }
        try {
            // 为未挂接指标的辅助分录生成指标
            creatBud(voucherVO);
            // 构造需要占用指标的辅助分录
            List<VoucherAuxVO> auxBalances = GalVoucherBalanceBuildUtil.buildVoucherAuxBalances(voucherVO);
            // Fills accBal from the account master before the CtrlDTOs are built inside
            // saveBatchCtrl.
            assembleAcoAccBal(auxBalances, voucherVO);
            log.info("GAL-BUD ctrlGalBudBalance voucher-action is " + voucherVO.getAction() +
                    ", auxBalances.size:" + auxBalances.size());
            // MODIFY always calls the control service, even with no aux balances, while ADD calls
            // it only when there is something to occupy; other actions skip the control call and
            // only write link rows.
            if(VoucherActionEnum.Action.MODIFY.getCode().equals(voucherVO.getAction())){
                saveBatchCtrl(voucherVO, auxBalances);
            }else if(VoucherActionEnum.Action.ADD.getCode().equals(voucherVO.getAction()) && CollectionUtil.isNotEmpty(auxBalances)){
                saveBatchCtrl(voucherVO, auxBalances);
            }

            // With no aux balances there are no link rows to write, so the method ends here after
            // any MODIFY control call.
            if (!CollectionUtil.isNotEmpty(auxBalances)) {
                return GalServiceMsg.success();
            }
            List<VoucherAuxVO> auxVOList = new ArrayList<>();
            // Expands each entry into one link row per linked balance; for example an entry linked
            // to two balances yields two clones, each carrying that balance's ids and type.
            for(VoucherAuxVO auxBalance : auxBalances) {
                // 一条辅助分录关联多条指标时，每条指标生成一条记录
                List<VoucherBudVO> voucherBudVOS1 = auxBalance.getVoucherBudVOS();
                if(!CollectionUtils.isEmpty(voucherBudVOS1)){
                    for (VoucherBudVO budVO : voucherBudVOS1) {
                        VoucherAuxVO voucherAuxVO = auxBalance.deepClone();
                        voucherAuxVO.setBalanceNo(budVO.getBalanceNo());
                        voucherAuxVO.setBalanceId(budVO.getBalanceId());
                        voucherAuxVO.setBalanceTypeCode(budVO.getBalanceTypeCode());
                        voucherAuxVO.setBalanceType(budVO.getBalanceTypeCode());
                        voucherAuxVO.setBalanceTypeName(budVO.getBalanceTypeName());
                        voucherAuxVO.setBudBalanceId(budVO.getBudBalanceId());
                        auxVOList.add(voucherAuxVO);
                    }
                }
                else {
                    // 使用金额为空时，按发生额乘借贷方向计算
                    VoucherAuxVO voucherAuxVO = auxBalance.deepClone();
                    if (voucherAuxVO.getUsedAmt() == null) {
                        // Signs the amount by direction; for example stadAmt 100.00 with drCr -1
                        // gives usedAmt -100.00. An existing usedAmt is kept.
                        voucherAuxVO.setUsedAmt(auxBalance.getStadAmt().multiply(new BigDecimal(auxBalance.getDrCr())));
                    }
                    voucherAuxVO.setBalanceNo(voucherAuxVO.getBalanceNo());
                    voucherAuxVO.setBalanceId(voucherAuxVO.getBalanceId());
                    voucherAuxVO.setBudBalanceId(voucherAuxVO.getBudBalanceId());
                    // 获取指标类型编码
                    String balanceType = StringUtil.nvl(voucherAuxVO.getBalanceType(), voucherAuxVO.getBalanceTypeCode());
                    if (StringUtil.isEmpty(balanceType)) {
                        balanceType = BalanceConstants.BALANCE_TYPE_BUD;
                    }
                    // 获取指标类型名称
                    String balanceTypeName = BALANCE_TYPE_BUD_NAME;
                    // BUD maps to the plain name and PBAL to the budget-item name; any other code
                    // keeps the plain default.
                    if (BalanceConstants.BALANCE_TYPE_BUD.equals(balanceType)) {
                        balanceTypeName = BALANCE_TYPE_BUD_NAME;
                    } else if (BalanceConstants.BALANCE_TYPE_PBAL.equals(balanceType)) {
                        balanceTypeName = BALANCE_TYPE_PBAL_NAME;
                    }
                    // 指标类型编码为空时默认为预算指标
                    voucherAuxVO.setBalanceTypeCode(balanceType);
                    // 指标类型名称默认为指标
                    voucherAuxVO.setBalanceTypeName(balanceTypeName);
                    auxVOList.add(voucherAuxVO);
                }
            }
            // 对象转换
            List<GalVoucherBalance> balances = GalVoucherBalanceBuildUtil.buildVoucherBalances(auxVOList);
            // Every row takes the voucher's isCtrlBalance, or 1 when the voucher leaves it null.
            balances.stream().forEach(bal -> bal.setIsCtrlBalance(voucherVO.getIsCtrlBalance() == null ? 1 : voucherVO.getIsCtrlBalance().intValue()));
            log.info(String.format("GAL-BUD ctrlGalBudBalance GalVoucherBalances-size:%d ",
                    balances == null ? 0 : balances.size()));
            if(!CollectionUtils.isEmpty(balances)){
                // Rows are inserted only after the control call returned normally; a failure above
                // skips the insert and the transaction is rolled back for any Exception.
                galVoucherBalanceDao.batchInsert(balances);
                balances.stream().forEach(b -> log.info("GAL-BUD ctrlGalBudBalance GalVoucherBalance: " + b.toString()));
            }
        } catch(BalanceOverException e) {
            // Turns the exception's JSON payload into per-line text; the status code is 207 when
            // any line is prohibited and 410 when there are only reminders.
            GalServiceMsg msg = assembleReInfo(e, voucherVO);
            log.error(String.format("GAL-BUD ctrlGalBudBalance BalanceOverException, errCode:%d, msg:%s,", msg.getStatusCode(), msg.getMsgInfo()), e);
            Long errCode = msg.getStatusCode().longValue();
            throw new VoucherBusinessException(errCode, msg.getMsgInfo(), e);
        } catch(Exception e) {
            log.error("GAL-BUD ctrlGalBudBalance Exception,", e);
            // Any other failure, including one from creatBud, is reported with code 207 and the
            // exception text.
            Long errCode = 207L;
            throw new VoucherBusinessException(errCode, "凭证占用指标失败：" + e.getMessage(), e);
        }
        return GalServiceMsg.success();
    }

    /**
     * 删除对应vouId的凭证占用指标
     */
    @Override
    public void delCtrlGalBudBalance(String vouId) {
        // Null or empty ids are logged and ignored rather than thrown.
        if(ObjectUtils.isEmpty(vouId)){
            log.error("GAL-BUD delCtrlGalBudBalance vouId is null.");
            return ;
        }
        try{
            // Re-reads the voucher head so excluded voucher kinds keep their rows; when the
            // voucher is absent or excluded, nothing is deleted.
            List<VoucherVO> voucherVOS = voucherQueryService.selectVoucherHead(new VoucherQO(vouId));
            List<VoucherVO> budCtrlVouchers = GalVoucherBalanceBuildUtil.filteredBugControlVouchers(voucherVOS);
            if (CollectionUtils.isEmpty(budCtrlVouchers)) {
                log.info("GAL-BUD delCtrlGalBudBalance carried voucher could not ctrl balance vouId:" + vouId);
                return;
            }
            // Deletes only the local link rows; no release call goes to the budget control service
            // here.
            galVoucherBalanceDao.delByVouId(vouId);
            log.info("GAL-BUD delCtrlGalBudBalance delByVouId vouId:" + vouId);
        } catch (Exception e) {
            log.error("GAL-BUD delCtrlGalBudBalance Exception,", e);
        }
    }

    /**
     * 获取当前系统指标要素
     */
    public Map<String, Object> getBudUseIndexEle(VoucherQO voucherQO) {
        // MINI versions have no budget elements, so an empty map is returned without calling the
        // budget module.
        if (this.getVersion()) {
            return Maps.newHashMap();
        }
        // 调用预算服务查询指标要素
        BudIndexEle budIndexEle = new BudIndexEle();
        budIndexEle.setAgyCode(voucherQO.getAgyCode());
        budIndexEle.setFiscal(voucherQO.getFiscal().toString());
        List<Map<String, Object>> budIndexEleList = null;
        // A failed lookup leaves the list null, so the result below has no BUD_ELES key.
        try{
             budIndexEleList = iBudIndexEleService.selectBudUseIndexEle(budIndexEle);
            log.info(String.format("GAL-BUD getBudUseIndexEle param: agyCode:%s, fiscal:%d; result-size:%d.",
                    voucherQO.getAgyCode(),
                    voucherQO.getFiscal(),
                    budIndexEleList == null ? 0 : budIndexEleList.size()));
        }catch (Exception e){
            log.error("GAL-BUD getBudUseIndexEle Exception, ",e);
        }
        Map<String,Object> result = Maps.newHashMap();
        if(budIndexEleList != null){
            result.put(BUD_ELES, budIndexEleList);
        }
        return result;
    }

    /**
     * 保存凭证占用指标
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveBatchCtrl(VoucherQO voucherQO) {
        // Rejected before any lookup, so an invalid query changes nothing.
        if (!voucherQO.isValid()) {
            log.error("GAL-BUD saveBatchCtrl voucherQO.is not valid");
            throw new VoucherBusinessException(VoucherErrorCode.COMMON_ILLEGAL_ARGUMENT,"请求参数非法");
        }
        try {
            // Loads the vouchers and removes kinds excluded from budget control; an empty list
            // means there is nothing to do.
            List<VoucherVO> voucherVOS = getVoucherVOS(voucherQO);
            if (CollectionUtils.isEmpty(voucherVOS)) {
                log.error("GAL-BUD saveBatchCtrl voucherVOS is empty");
                return ;
            }

            // 构造预算控制对象
            List<CtrlDTO> ctrlDTOS = Lists.newArrayList();
            // Collects CtrlDTOs from every voucher into one list, so the budget service gets a
            // single batch; vouchers without aux balances add nothing.
            for(VoucherVO voucherVO : voucherVOS){
                List<VoucherAuxVO> auxBalances = GalVoucherBalanceBuildUtil.buildVoucherAuxBalances(voucherVO);
                assembleAcoAccBal(auxBalances, voucherVO);
                if(CollectionUtil.isNotEmpty(auxBalances)){
                    ctrlDTOS.addAll(GalVoucherBalanceBuildUtil.buildBalanceCtrlDTO(auxBalances, voucherVO));
                }
            }
            if(CollectionUtil.isNotEmpty(ctrlDTOS)) {
                // Passing no voucher leaves curUser unset and forces warnContinued to 1 on every
                // DTO.
                setWarnBySaveCtrl(ctrlDTOS, null);
                iBalanceCtrlService.saveAuditBatchCtrl(ctrlDTOS);
                ctrlDTOS.stream().forEach(c -> log.info("GAL-BUD saveBatchCtrl CtrlDTO: " + c.toString()));
            }
            // Every loaded voucher's link rows are set to the FREE status code, including those
            // that added no CtrlDTO.
            List<String> vouIds = voucherVOS.stream().map(vou -> vou.getVouId()).collect(Collectors.toList());
            galVoucherBalanceDao.updateByVouIds(vouIds, VoucherEnum.VouStatus.FREE.getCode());
            log.info("GAL-BUD saveBatchCtrl updateByVouIds: " + vouIds);
        } catch (Exception e) {
            log.error("GAL-BUD saveBatchCtrl Exception, ", e);
            // Wrapping rethrows the failure, so with rollbackFor Exception the status update is
            // rolled back.
            throw new VoucherBusinessException(e);
        }
    }

    /**
     * 删除凭证占用指标
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void delCtrlGalBudBalances(VoucherQO voucherQO, Boolean isCancelVoucher, List<VoucherVO> voucherList) {
        // Validation happens before the empty-id check, so an invalid query throws even when it
        // has no ids.
        if (!voucherQO.isValid()) {
            log.error("GAL-BUD delCtrlGalBudBalances voucherQO.is not valid");
            throw new VoucherBusinessException(VoucherErrorCode.COMMON_ILLEGAL_ARGUMENT,"请求参数非法");
        }
        if(CollectionUtils.isEmpty(voucherQO.getVouIds())){
            log.error("GAL-BUD delCtrlGalBudBalances vouIds is empty");
            return ;
        }
        List<VoucherVO> voucherVOS = getVoucherVOS(voucherQO);
        // When the query finds nothing after filtering, the caller's list is used as given,
        // without the kind filter.
        if(CollectionUtils.isEmpty(voucherVOS)){
            voucherVOS = voucherList;
        }
        if(CollectionUtils.isEmpty(voucherVOS)){
            log.error("GAL-BUD delCtrlGalBudBalances voucherVOS is empty");
            return;
        }
        List<String> vouIds = voucherVOS.stream().map(vou -> vou.getVouId()).collect(Collectors.toList());
        try {
            log.info("GAL-BUD delCtrlGalBudBalances isCancelVoucher:" + isCancelVoucher + ", vouIds:" + vouIds);
            // Cancelling keeps the link rows but marks them CANCELLED, then releases the budget;
            // this marker is what the delete branch later checks.
            if(isCancelVoucher){
                // 凭证状态为：已作废
                galVoucherBalanceDao.updateByVouIds(vouIds, VoucherEnum.VouStatus.CANCELLED.getCode());
                delBalances(voucherVOS);
            } else {
                // Rows are read before being deleted so their status can still be checked
                // afterwards.
                List<GalVoucherBalance> galVoucherBalances = galVoucherBalanceDao.selectByVouIds(vouIds);
                galVoucherBalanceDao.delByVouIds(vouIds);
                // Only the first row's status is checked; for example a voucher cancelled earlier
                // already had its budget released, so deleting it now removes its rows without a
                // second release.
                if (!CollectionUtils.isEmpty(galVoucherBalances) &&
                        VoucherEnum.VouStatus.CANCELLED.getCode().equals(galVoucherBalances.get(0).getVouStatus())) {
                    // 已作废的凭证不再释放指标
                    log.info("GAL-BUD delCtrlGalBudBalances cancelled-voucher");
                } else {
                    delBalances(voucherVOS);
                }
            }
        } catch (Exception e) {
            log.error("GAL-BUD delCtrlGalBudBalances Exception,", e);
            throw new VoucherBusinessException(e);
        }

    }

    private void creatBud(VoucherVO voucherVO) {
        // Fund-accounting details are handled before budget-accounting details; both lists are
        // changed in place.
        if(!CollectionUtils.isEmpty(voucherVO.getFac())){
            doCreateBud(voucherVO, voucherVO.getFac());
        }

        if(!CollectionUtils.isEmpty(voucherVO.getBac())){
            doCreateBud(voucherVO, voucherVO.getBac());
        }
    }

    private void doCreateBud(VoucherVO voucherVO, List<VoucherDetailVO> details){
        int size = details.size();
        for (int idx = 0; idx < size; idx ++) {
            VoucherDetailVO detail = details.get(idx);
            // Only details under budget control that have aux entries qualify, and within them
            // only entries without a balanceId get a new balance.
            if (1 == detail.getIsBudcontrol() && !CollectionUtils.isEmpty(detail.getAuxses())) {
                detail.getAuxses().stream()
                        .filter(a -> ObjectUtils.isEmpty(a.getBalanceId()))
                        .forEach(auxse -> {
                            // 构造生成指标参数
                            HashMap<String, Object> param = new HashMap<>();
                            param.putAll(VoucherAuxUtil.getEffectiveAuxCodeVaues(auxse.map()));
                            param.putAll(VoucherAuxUtil.getEffectiveAuxNameVaues(auxse.map()));
                            param.put("fiscal", voucherVO.getFiscal());
                            param.put("inputorName", voucherVO.getInputorName());
                            param.put("inputorCode", voucherVO.getInputor());
                            param.put("agyCode", voucherVO.getAgyCode());
                            param.put("agyName", voucherVO.getAgyName());
                            // 调用生成指标接口，返回指标主键
                            try {
                                // The created balance is read back to obtain its number and
                                // budBalanceId, and all three values are written onto the entry so
                                // later steps link to it.
                                String budId = iEleCreatBudService.creatBud(param);
                                PtyBudBalance ptyBudBalance = iBalanceQueryService.getBalanceById(budId);
                                auxse.setBalanceId(budId);
                                auxse.setBalanceNo(ptyBudBalance.getBalanceNo());
                                auxse.setBudBalanceId(ptyBudBalance.getBudBalanceId());

                                String format = String.format("GAL-BUD doCreateBud auxse budId:%s, budNo:%s, budBalId:%s",
                                        auxse.getBalanceId(),
                                        auxse.getBalanceNo(),
                                        auxse.getBudBalanceId());
                                log.info(format);

                            } catch (Exception e) {
                                // Any failure stops the whole voucher save by throwing
                                // VOU_CREAT_BUD_BALANCE out of the forEach.
                                log.error("GAL-BUD doCreateBud Exception,", e);
                                // 抛出异常终止流程
                                throw new VoucherBusinessException(VoucherErrorCode.VOU_CREAT_BUD_BALANCE, "凭证生成指标失败：" + e.getMessage(), e);
                            }
                        });
            }
        }
    }

    /**
     * 保存凭证占用指标
     */
    private void saveBatchCtrl(VoucherVO voucherVO, List<VoucherAuxVO> auxBalances) throws Exception {
        // 构造预算控制对象
        List<CtrlDTO> ctrlDTOS = GalVoucherBalanceBuildUtil.buildBalanceCtrlDTO(auxBalances, voucherVO);
        // Stamps the DTOs with the voucher, so curUser is set and warnContinued becomes 1 only
        // when the voucher forces the save.
        setWarnBySaveCtrl(ctrlDTOS, voucherVO);
        // The returned list is only logged; a BalanceOverException from this call propagates to
        // ctrlGalBudBalance.
        List<CtrlDTO> resultCtrlList = iBalanceCtrlService.saveAuditBatchCtrl(ctrlDTOS);
        if(ctrlDTOS != null){
            log.info(String.format("GAL-BUD saveAuditBatchCtrl param-size: %d", ctrlDTOS.size()));
            ctrlDTOS.stream().forEach(c-> log.info(String.format("GAL-BUD saveAuditBatchCtrl param: %s", c.toString())));
        }
        if(resultCtrlList != null){
            log.info(String.format("GAL-BUD saveAuditBatchCtrl result-size: %d", resultCtrlList.size()));
            resultCtrlList.stream().forEach(c-> log.info(String.format("GAL-BUD saveAuditBatchCtrl result: %s", c.toString())));
        }
    }

    private GalServiceMsg assembleReInfo(BalanceOverException e, VoucherVO voucherVO) {
        // The exception message is read as a JSON object with warnMsgs and forbidMsgs arrays of
        // TipInfoMsg, and warnings come before prohibitions in the merged list.
        JSONObject jasonObject = JSONObject.fromObject(e.getMessage());
        Map map = jasonObject;
        JSONArray warnMsgs1 = (JSONArray) map.get("warnMsgs");
        JSONArray forbidMsgs1 = (JSONArray) map.get("forbidMsgs");
        List<TipInfoMsg> tipInfoMsgList = new ArrayList<>();
        List<TipInfoMsg> warnMsgs = (List<TipInfoMsg>) JSONArray.toList(warnMsgs1, new TipInfoMsg(), new JsonConfig());
        List<TipInfoMsg> forbidMsgs = (List<TipInfoMsg>) JSONArray.toList(forbidMsgs1, new TipInfoMsg(), new JsonConfig());
        tipInfoMsgList.addAll(warnMsgs);
        tipInfoMsgList.addAll(forbidMsgs);
        GalServiceMsg galServiceMsg = balanceState(tipInfoMsgList, voucherVO.getFac(),voucherVO.getBac());
        return galServiceMsg;
    }

    private GalServiceMsg balanceState(
            List<TipInfoMsg> tipInfoMsgList,
            List<VoucherDetailVO> facDetailVOList,
            List<VoucherDetailVO> bacDetailVOList
    ) {
        GalServiceMsg msg = GalServiceMsg.success();
        StringBuffer prohibit = new StringBuffer();
        StringBuffer remind = new StringBuffer();

        // Keys are billNo values, matched below against budBalanceId and balanceId; when two
        // messages share a key, the first is kept.
        Map<String, TipInfoMsg> map = tipInfoMsgList.stream().collect(Collectors.toMap(TipInfoMsg::getBillNo,
                Function.identity(), (tipInfoMsg, tipInfoMsg1) -> tipInfoMsg));
        // A line's own messages decide its text: ctrlLevel 2 gives prohibit text and ctrlLevel 1
        // gives reminder text.
        assembleText(prohibit, remind, facDetailVOList,map);
        assembleText(prohibit, remind, bacDetailVOList,map);
        // Any prohibit text yields 207; otherwise 410, even when the reminder text is empty as
        // well.
        if(!StringUtils.isEmpty(prohibit.toString())){
            msg.setStatusCode(207);
        }else {
            msg.setStatusCode(410);
        }
        // Prohibit text always comes before reminder text in the message.
        msg.setMsgInfo(prohibit.toString() + remind.toString());
        return msg;
    }

    private void assembleText(StringBuffer prohibit,
                                     StringBuffer remind,
                                     List<VoucherDetailVO> detailVOList,
                                     Map<String, TipInfoMsg> map){
        String str;
        // Groups by thousands with two decimals; for example 1234567.5 formats as "1,234,567.50".
        DecimalFormat df = new DecimalFormat(",###,##0.00");
        // Rows are reported 1-based: i counts details and j counts entries within a detail, so the
        // first entry of the second detail reads as row 2, entry 1.
        for (int i = 0; i < detailVOList.size(); i++) {
            List<VoucherAuxVO> auxses = detailVOList.get(i).getAuxses();
            for (int j = 0; j < auxses.size(); j++) {
                VoucherAuxVO voucherAuxVO = auxses.get(j);
                // Only entries with a balance and an amount can appear in the text.
                if (StringUtil.isNotEmpty(voucherAuxVO.getBalanceId()) && !ObjectUtils.isEmpty(voucherAuxVO.getStadAmt())){
                    BigDecimal stadAmt = voucherAuxVO.getStadAmt();
                    List<VoucherBudVO> voucherBudVOS = voucherAuxVO.getVoucherBudVOS();
                    // 关联的多条指标中存在提示信息的指标主键
                    List<String> balanceIds = voucherBudVOS.stream().filter(vo -> map.containsKey(vo.getBalanceId())).map(v -> v.getBalanceId()).collect(Collectors.toList());
                    // The two checks are independent; when several linked balances carry messages
                    // with levels 1 and 2, the same entry appears in both texts. An acaCode other
                    // than FAC is labelled BAC.
                    if (hasCtrlLevel(voucherAuxVO, balanceIds, map, 2)) {
                        str = "(禁止保存)原因：" + (voucherAuxVO.getAcaCode().equals(VoucherEnum.AcaCode.FAC.getCode())
                                        ? VoucherEnum.AcaCode.FAC.getName() : VoucherEnum.AcaCode.BAC.getName())
                                + "凭证第" + (i + 1) + "行的第" + (j + 1) + "行辅助分录，发生额" + df.format(stadAmt) + " "
                                + getTipInfoMsg(voucherAuxVO, map) + "请检查数据!;";
                        prohibit.append(str);
                    }
                    if (hasCtrlLevel(voucherAuxVO, balanceIds, map, 1)) {
                        str = "(提醒)原因：" + (voucherAuxVO.getAcaCode().equals(VoucherEnum.AcaCode.FAC.getCode())  ?
                                VoucherEnum.AcaCode.FAC.getName() : VoucherEnum.AcaCode.BAC.getName()) + "凭证第" + (i+1) + "行的第" + (j+1)+ "行辅助分录，发生额"+ df.format(stadAmt)+ " "
                                + getTipInfoMsg(voucherAuxVO, map);
                        remind.append(str);
                    }
                }
            }
        }
    }
    private String getTipInfoMsg(VoucherAuxVO voucherAuxVO, Map<String, TipInfoMsg> map) {
        StringBuffer message = new StringBuffer();
        // A message keyed by budBalanceId wins and is used alone; otherwise the messages of every
        // linked balance id are joined in list order, each followed by ";".
        if (map.containsKey(voucherAuxVO.getBudBalanceId())) {
            message.append(map.get(voucherAuxVO.getBudBalanceId()).getTipMsg());
        } else {
            List<String> balanceIds = voucherAuxVO.getVoucherBudVOS().stream().map(VoucherBudVO::getBalanceId).collect(Collectors.toList());
            balanceIds.forEach(id -> {
                if (map.containsKey(id)){
                    message.append(map.get(id).getTipMsg()).append(";");
                }
            });
        }
        return message.toString();
    }

    private boolean hasCtrlLevel(VoucherAuxVO voucherAuxVO, List<String> balanceIds,
                                 Map<String, TipInfoMsg> map, Integer level) {
        // A budBalanceId match decides alone, even when linked balances carry other levels;
        // Integer.equals compares the level by value.
        if (map.containsKey(voucherAuxVO.getBudBalanceId())) {
            return level.equals(map.get(voucherAuxVO.getBudBalanceId()).getCtrlLevel());
        }
        // balanceIds holds only ids that are keys of map.
        return balanceIds.stream().anyMatch(id -> level.equals(map.get(id).getCtrlLevel()));
    }

    private List<VoucherVO> getVoucherVOS(VoucherQO voucherQO){
        // Always returns a non-null list, because both null and empty filter results become a new
        // empty list.
        List<VoucherVO> voucherVOS = voucherQueryService.select(voucherQO);
        // 过滤不需要参与控制的凭证
        voucherVOS = GalVoucherBalanceBuildUtil.filteredBugControlVouchers(voucherVOS);
        if(CollectionUtils.isEmpty(voucherVOS)){
            return new ArrayList<>();
        }
        return voucherVOS;
    }
     /**
     * 删除凭证占用指标
     * @param voucherVOS
     */
    private void delBalances(List<VoucherVO> voucherVOS) {
        try {
            List<CtrlDTO> ctrlDTOS = Lists.newArrayList();
            if(!CollectionUtils.isEmpty(voucherVOS)){
                for(VoucherVO voucherVO : voucherVOS){
                    // 构造需要释放指标的辅助分录
                    List<VoucherAuxVO> voucherAuxVOS = GalVoucherBalanceBuildUtil.buildVoucherAuxBalances(voucherVO);
                    assembleAcoAccBal(voucherAuxVOS, voucherVO);
                    List<GalVoucherBalance> balances = GalVoucherBalanceBuildUtil.buildVoucherBalances(voucherAuxVOS);
                    // DTOs are added only when the entries would yield link rows, skipping
                    // vouchers with nothing linked.
                    if(CollectionUtil.isNotEmpty(balances)){
                        ctrlDTOS.addAll(GalVoucherBalanceBuildUtil.buildBalanceCtrlDTO(voucherAuxVOS, voucherVO));
                    }
                }
            }
            log.info("GAL-BUD delBalances ctrlDTOS.size:" + (ctrlDTOS == null ? 0 : ctrlDTOS.size()));
            if(CollectionUtil.isNotEmpty(ctrlDTOS)) {
                // Stamped with no voucher, so every DTO gets warnContinued 1 before
                // restartBatchCtrl and then deleteBatchCtrl are called on the same list.
                setWarnByDelete(ctrlDTOS);
                iBalanceCtrlService.restartBatchCtrl(ctrlDTOS);
                iBalanceCtrlService.deleteBatchCtrl(ctrlDTOS);
                ctrlDTOS.stream().forEach(c -> log.info("GAL-BUD delBalances restart & delete CtrlDTO:" + c.toString()));
            }
        } catch (Exception e) {
            log.error("GAL-BUD delBalances Exception,", e);
            // Failures are rethrown wrapped, so a caller's transaction rolls back.
            throw new VoucherBusinessException(e);
        }
    }

    private void assembleAcoAccBal(List<VoucherAuxVO> voucherAuxVOS, VoucherVO voucherVO) {
        if(!CollectionUtils.isEmpty(voucherAuxVOS)){
            // Queries each account code once, scoped by the voucher's fiscal year, agency,
            // division, tenant and account book.
            List<String> acoCodeList = voucherAuxVOS.stream().map(VoucherAuxDO::getAcoCode)
                    .distinct().collect(Collectors.toList());
            MadAcoQO qo = MadAcoQO.create(MadAcoQO.class);
            qo.setFiscal(voucherVO.getFiscal());
            qo.setAgyCode(voucherVO.getAgyCode());
            qo.setMofDivCode(voucherVO.getMofDivCode());
            qo.setTenantId(voucherVO.getTenantId());
            qo.setAcbCode(voucherVO.getAcbCode());
            qo.setAcoCodeList(acoCodeList);
            List<MadAco> madAcos = madAcoService.selectAcoByQo(qo);
            if(!CollectionUtils.isEmpty(madAcos)){
                // Collectors.toMap has no merge function here, so two accounts sharing a madCode
                // raise IllegalStateException.
                Map<String, MadAco> madAcoMap = madAcos.stream()
                        .collect(Collectors.toMap(MadCommon::getMadCode, MadAco -> MadAco));
                voucherAuxVOS.stream().forEach(voucherAuxVO ->{
                    // Existing accBal values are kept; only empty ones are filled from the
                    // account.
                    if(ObjectUtils.isEmpty(voucherAuxVO.getAccBal()) &&
                            madAcoMap.containsKey(voucherAuxVO.getAcoCode())){
                        voucherAuxVO.setAccBal(madAcoMap.get(voucherAuxVO.getAcoCode()).getAccBal());
                    }
                });
            }
        }
    }

      /**
     * 保存凭证关联预算信息
     * @param voucherBalVOS
     * @return
     */
    public GalServiceMsg saveVouBalance(List<VouBalanceVO> voucherBalVOS) {
        if (CollectionUtils.isEmpty(voucherBalVOS)){
            log.error("GAL-BUD saveVouBalance voucherBalVOS is empty");
            return GalServiceMsg.fail("传入参数为空，无需保存");
        }

        try {
            List<CtrlDTO> ctrlDTOS = new ArrayList<>();
            List<VoucherAuxVO> auxVOS = new ArrayList<>();
            //凭证与多辅助分录
            for (VouBalanceVO voucherBalVO : voucherBalVOS) {
                VoucherVO voucherVO = new VoucherVO();
                BeanUtils.copyProperties(voucherBalVO, voucherVO);
                //辅助分录
                List<VoucherAuxVO> auxBalances = voucherBalVO.getChildren().stream().map(aux -> {
                    VoucherAuxVO auxBalance = new VoucherAuxVO();
                    BeanUtils.copyProperties(aux, auxBalance);
                    auxBalance.setBalanceTypeCode(aux.getBalanceType());
                    return auxBalance;
                }).collect(Collectors.toList());

                if(!CollectionUtils.isEmpty(auxBalances)){
                    assembleAcoAccBal(auxBalances, voucherVO);
                    List<CtrlDTO> voucherCtrlDTOs = GalVoucherBalanceBuildUtil.buildBalanceCtrlDTO(auxBalances, voucherVO);
                    if(!CollectionUtils.isEmpty(voucherCtrlDTOs)){
                        // Stamped without a voucher, so these DTOs always continue past warnings.
                        setWarnBySaveVouBalane(voucherCtrlDTOs);
                        ctrlDTOS.addAll(voucherCtrlDTOs);
                    }
                    auxVOS.addAll(auxBalances);
                }
            }

            log.info("GAL-BUD saveVouBalance ctrlDTOS.size:" + ctrlDTOS.size());
            if(!CollectionUtils.isEmpty(ctrlDTOS)){
                // The control call runs before the local rows are touched, so a failure here
                // leaves the existing links in place.
                iBalanceCtrlService.saveAuditBatchCtrl(ctrlDTOS);
                ctrlDTOS.stream().forEach(c-> log.info("GAL-BUD saveVouBalance CtrlDTO:"+c.toString()));
            }
            log.info("GAL-BUD saveVouBalance auxVOS.size:" + auxVOS.size());
            if(!CollectionUtils.isEmpty(auxVOS)){
                List<String> auxIds = auxVOS.stream()
                        .map(VoucherAuxDO::getAuxId)
                        .collect(Collectors.toList());
                // Replaces links per aux id: old rows for these entries are deleted and new ones
                // inserted, so repeating the call leaves one set of rows per entry.
                galVoucherBalanceDao.delByAuxIds(auxIds);
                log.info("GAL-BUD saveVouBalance delByAuxIds:" + auxIds);
                // 凭证指标关联对象集合
                List<GalVoucherBalance> budedBalances = GalVoucherBalanceBuildUtil.buildVoucherBalances(auxVOS);
                if(!CollectionUtils.isEmpty(budedBalances)){
                    galVoucherBalanceDao.batchInsert(budedBalances);
                    budedBalances.stream().forEach(b-> log.info("GAL-BUD saveVouBalance batchInsert:" + b.toString()));
                }
            }
        } catch (Exception e) {
            log.error("GAL-BUD saveVouBalance Exception, ", e);
            // Every failure becomes VOU_MAUAL_BUD_REL_SAVE_ERRROR with the original text.
            throw new VoucherBusinessException(VoucherErrorCode.VOU_MAUAL_BUD_REL_SAVE_ERRROR,"凭证占用指标失败："+e.getMessage());
        }
        return GalServiceMsg.success("凭证占用指标成功！");
    }

    /**
     * 获取凭证指标关联可能错误数据
     * @param voucherBudQO
     * @return
     */
    public PageResult<VouBalanceVO> getMightDefectRelBudVouchers(VoucherBudQO voucherBudQO) {
        // Rejects incomplete queries before any lookup.
        if (!voucherBudQO.isValid()){
            log.error("GAL-BUD getMightDefectRelBudVouchers voucherBudQO is not valid");
            throw new GalException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT, "查询错误，缺少参数");
        }
        List<VouBalanceVO> budVouchers = new ArrayList<>();
        Map map = new HashMap<>();
        int total = 0;
        // "unlinked" and "error" each fill map; any other value runs both searches and leaves map
        // empty so the merged lists are used.
        if("unlinked".equals(voucherBudQO.getTargetType())){
            //未关联
            map = getUnlinkedBudVouchers(voucherBudQO);
        } else if ("error".equals(voucherBudQO.getTargetType())){
            //关联错误
            map = getConfusionBudVouchers(voucherBudQO);
        }else {
            // 既要未关联，也要关联错误
            Map unlinkedMap = getUnlinkedBudVouchers(voucherBudQO.deepClone());
            // getUnlinkedBudVouchers works on a copy, so the filters it sets do not reach this
            // query. The combined total is the sum of both counts.
            Map confusionMap = getConfusionBudVouchers(voucherBudQO);
            // Lists are concatenated, unlinked first, so a page can hold one page from each
            // source; for example page size 10 with 10 of each gives 20 rows and the sum of both
            // totals.
            if(!CollectionUtils.isEmpty(unlinkedMap)){
                budVouchers.addAll((List<VouBalanceVO>)unlinkedMap.get("matchingVouBalanceVOS"));
                total = sumTotal(total, unlinkedMap);
            }
            if(!CollectionUtils.isEmpty(confusionMap)){
                budVouchers.addAll((List<VouBalanceVO>)confusionMap.get("matchingVouBalanceVOS"));
                total = sumTotal(total, confusionMap);
            }
        }
        log.info("GAL-BUD getMightDefectRelBudVouchers targetType is " + voucherBudQO.getTargetType());

        // A single-source search that found nothing returns an empty map, which falls through to
        // total 0 and an empty list.
        if(!CollectionUtils.isEmpty(map)){
            return new PageResult()
                    .setTotal((int)map.get("total"))
                    .setResult((List<VouBalanceVO>)map.get("matchingVouBalanceVOS"));
        }
        return new PageResult().setTotal(total).setResult(budVouchers);
    }

    /**
     * 获取凭证指标关联信息
     * @param balanceIds
     * @return
     */
    public List<BudBalanceVo> getVouBalanceInfo(List<String> balanceIds){
        // Empty input returns an empty list without querying.
        if(CollectionUtils.isEmpty(balanceIds)){
            return new ArrayList<>();
        }
        // The ids are split into sublists by MadUtils and the DAO receives all sublists in one
        // call.
        List<List<String>> partitionIdsList = MadUtils.getPartitionIdsList(balanceIds);
        List<VouBalanceInteriorVO> vouBalaList = galVoucherBalanceDao.selectByBalanceIds(partitionIdsList);
        if(CollectionUtils.isEmpty(vouBalaList)){
            log.error("GAL-BUD getVouBalanceInfo vouBalaList is empty, balanceIds:" + balanceIds);
            return new ArrayList<>();
        }
        List<BudBalanceVo> budBalanceVos = new ArrayList<>();
        for (VouBalanceInteriorVO vouBala: vouBalaList){
            //凭证组装可读的凭证号
            vouBala.setVouNo(vouBala.getVouTypeName()+"-"
                    + String.format("%02d", vouBala.getPerd())+"-"+vouBala.getVouNo());
            BudBalanceVo budBalanceVo = new BudBalanceVo();
            BeanUtils.copyProperties(vouBala,budBalanceVo);
            budBalanceVos.add(budBalanceVo);
        }
        return budBalanceVos;
    }

    private int sumTotal(int total, Map map){
        // A missing or empty total leaves the sum unchanged; for example 5 plus a map total of 7
        // gives 12.
        if(!ObjectUtils.isEmpty(map.get("total"))) {
            return total + Integer.parseInt(map.get("total").toString());
        }
        return total;
    }

    /**
     * 获取混淆关联指标凭证
     */
    private Map getConfusionBudVouchers(VoucherBudQO voucherBudQO) {
        /*
         * 取预算控制科目的辅助分录中已挂接指标的部分，
         * 按凭证汇总发生额，与预算模块记录的使用金额比较，不一致的视为关联错误
         */
        //查询预算控制科目的辅助分录
         List<VoucherAuxVO> voucherAuxVOS = getVoucherAuxIsBudControlAco(voucherBudQO);
        // No budget-controlled entries means no wrong links to report.
        if (CollectionUtils.isEmpty(voucherAuxVOS)){
            return new HashMap<>();
        }
        //查询已挂接的指标关系
        List<GalVoucherBalance> budedVoucherBalances = getVoucherBalances(voucherAuxVOS);
        //已挂接指标的辅助核算
        List<VoucherAuxVO> budedAuxVOS = filterBudedAuxList(voucherAuxVOS, budedVoucherBalances);
        if (CollectionUtils.isEmpty(budedAuxVOS)){
            return new HashMap<>();
        }
        //发生额乘借贷方向
        budedAuxVOS.stream().forEach(budedAuxVO -> {
                BigDecimal multiply = budedAuxVO.getStadAmt().multiply(new BigDecimal(budedAuxVO.getDrCr()));
                budedAuxVO.setStadAmt(multiply);
        });
        List<String> budVoucherIds = budedAuxVOS.stream().map(VoucherAuxDO::getVouId)
                .collect(Collectors.toList());
        // Logs come keyed by bill id, which is the voucher id here, so both sides group by
        // voucher.
        Map<String, List<QBalVO>> balanceLogByBillIds = iBalanceQueryService.getBalanceLogByBillIds(budVoucherIds);
        Map<String, List<VoucherAuxVO>> dataMap = budedAuxVOS.stream()
                .collect(Collectors.groupingBy(auxVO -> auxVO.getVouId()));
        List<VouBalaUsedAmtVO> balUserAmtList = sumUsedAmt(balanceLogByBillIds);
        //金额不一致的辅助分录
        List<VoucherAuxVO> errAuxList = new ArrayList<>();
        // Vouchers without log entries are not compared and so are never reported here.
        for (VouBalaUsedAmtVO balUserAmt : balUserAmtList){
            if (dataMap.containsKey(balUserAmt.getVouId())){
                List<VoucherAuxVO> auxVOS = dataMap.get(balUserAmt.getVouId());
                //辅助集合所有发生额汇总
                BigDecimal sumAuxAmt = auxVOS.stream().map(VoucherAuxDO::getStadAmt)
                        .reduce(BigDecimal.ZERO, BigDecimal::add);
                // compareTo ignores scale, so 70.0 and 70.00 match; for example entries 100 and
                // -30 sum to 70, and logs of 50 and 20 agree, while logs of 80 would add all of
                // the voucher's linked entries.
                if(balUserAmt.getUsedSumAmt().compareTo(sumAuxAmt) != 0){
                    errAuxList.addAll(auxVOS);
                }
            }
        }
        if (CollectionUtils.isEmpty(errAuxList)){
            return new HashMap<>();
        }

        // 转为展示数据
        List<VouBalanceAuxVO> errBudedVouBalanceAuxList = getBudMatchingAuxList(voucherBudQO, errAuxList, false);
        //凭证主键去重，避免凭证重复
        List<String> vouIds = errAuxList.stream().map(VoucherAuxDO::getVouId).collect(Collectors.toList());
        // Each voucher is counted once, so total is the number of distinct vouchers.
        vouIds = vouIds.stream().distinct().collect(Collectors.toList());
        // 转换为凭证并分录分组
        List<VouBalanceVO> matchingVouBalanceVOS = buildVouList(voucherBudQO, vouIds, errBudedVouBalanceAuxList);
        Map map = new HashMap<>();
        map.put("matchingVouBalanceVOS",matchingVouBalanceVOS);
        map.put("total",vouIds.size());
        return map;

    }

    /**
     * 获取预占指标记录总使用金额
     * @param balanceLogByBillIds
     */
    private List<VouBalaUsedAmtVO> sumUsedAmt(Map<String, List<QBalVO>> balanceLogByBillIds) {
        // 汇总使用金额
        List<VouBalaUsedAmtVO> balVOList = new ArrayList<>();
        // Each voucher's total is the sum of its log amounts; an empty log list sums to zero.
        for (Map.Entry<String, List<QBalVO>> entry : balanceLogByBillIds.entrySet()) {
            VouBalaUsedAmtVO vouBalaUsedAmtVO = new VouBalaUsedAmtVO();
            BigDecimal usedSumAmt = entry.getValue().stream().map(QBalVO::getUsedAmt)
                    .reduce(BigDecimal.ZERO, BigDecimal::add);
            vouBalaUsedAmtVO.setVouId(entry.getKey());
            vouBalaUsedAmtVO.setUsedSumAmt(usedSumAmt);
            balVOList.add(vouBalaUsedAmtVO);
        }
        return balVOList;
    }

    /**
     * 获取未关联凭证
     * @param voucherBudQO
     * @return
     */
    private Map getUnlinkedBudVouchers(VoucherBudQO voucherBudQO) {
        /*
         * 取预算控制科目的辅助分录，关联表内不存在的即为未关联
         */
        Map map = new HashMap<>();
        //只查预算控制科目且未关联指标的分录
        voucherBudQO.setIsBudControlAco("1");
        voucherBudQO.setIsExistsVoucherBalance("0");
        //凭证主键分页查询
        PageInfo<String> pageInfo = PageHelper.startPage(voucherBudQO.getPageIndex(), voucherBudQO.getPageSize())
                .doSelectPageInfo(() -> voucherQueryService.selectVouIdsFromAux(voucherBudQO.map()));
        List<String> vouIdList = pageInfo.getList();
        if (CollectionUtils.isEmpty(vouIdList)){
            return map;
        }
        //查询凭证总数
        Integer total = voucherQueryService.countDistinctVouFromAux(voucherBudQO.map());

        //按分页的凭证主键查询辅助分录
        voucherBudQO.setVouIdList(vouIdList);
        List<VoucherAuxVO> unBudedAuxVOList = getVoucherAuxIsBudControlAco(voucherBudQO);

        if (CollectionUtils.isEmpty(unBudedAuxVOList)){
            return map;
        }

        // 构造返回的凭证分录list
        List<VouBalanceAuxVO> unBudedVouBalanceAuxList = getBudMatchingAuxList(voucherBudQO, unBudedAuxVOList, true);

        // 转换为凭证并分录分组
        List<VouBalanceVO> matchingVouBalanceVOS = buildVouList(voucherBudQO, vouIdList, unBudedVouBalanceAuxList);
        map.put("matchingVouBalanceVOS",matchingVouBalanceVOS);
        map.put("total",total);

        return map;
    }

    /**
     * 把分页的分录构造成vo凭证信息
     * @param voucherBudQO
     * @param vouIdList
     * @param budedVouBalanceAuxList
     * @return
     */
    private List<VouBalanceVO> buildVouList(VoucherBudQO voucherBudQO, List<String> vouIdList, List<VouBalanceAuxVO> budedVouBalanceAuxList) {
        //按凭证主键查询凭证头信息
        List<VoucherVO> unBudedVoucherHeadList = getVoucherHeadByAux(voucherBudQO, vouIdList);
        // Without heads no voucher rows are built, even when entries exist.
        if (CollectionUtils.isEmpty(unBudedVoucherHeadList)){
            return new ArrayList<>();
        }
        List<VouBalanceVO> matchingVouBalanceVOS = unBudedVoucherHeadList.stream().map(voucherVO -> {
            VouBalanceVO voucherBalVO = new VouBalanceVO();
            BeanUtils.copyProperties(voucherVO, voucherBalVO);
            // Each row gets a fresh id, separate from its voucher id.
            voucherBalVO.setId(IDGenerator.id());
            return voucherBalVO;
        }).collect(Collectors.toList());

        //根据凭证主键分组辅助分录
        if(!CollectionUtils.isEmpty(budedVouBalanceAuxList)){
            // Groups entries by voucher; vouchers with no entries keep their children unset.
            Map<String, List<VouBalanceAuxVO>> unBudedAuxVouMap = budedVouBalanceAuxList.stream()
                    .collect(Collectors.groupingBy(VouBalanceAuxVO::getVouId));

            //按凭证主键取出辅助分录挂到凭证下
            for (VouBalanceVO vouBalanceVO : matchingVouBalanceVOS){
                List<VouBalanceAuxVO> unBudedAuxes = unBudedAuxVouMap.get(vouBalanceVO.getVouId());
                if (CollectionUtils.isEmpty(unBudedAuxes)){
                    continue;

                }
                vouBalanceVO.setChildren(unBudedAuxes);
            }
        }
        return matchingVouBalanceVOS;
    }

    /**
     * 根据条件中凭证主键查询凭证表，穿透出单据信息
     * @param voucherBudQO
     * @param vouIdList
     * @return
     */
    private List<VoucherVO> getVoucherHeadByAux(VoucherBudQO voucherBudQO, List<String> vouIdList) {
        if (CollectionUtils.isEmpty(vouIdList)){
            return new ArrayList<>();
        }
        VoucherQO param = new VoucherQO();
        param.setVouIdList(vouIdList);
        // An id list that is already one page is read from the first page. Otherwise the head
        // query is paged with the same page index and size as the caller's query.
        int pageIndex = vouIdList instanceof Page ? 1 : voucherBudQO.getPageIndex();
        // For example a caller on page 3 of size 10 gets 10 ids; paging those at index 3 would
        // skip all of them, while page 1 returns all 10 heads.
        PageInfo<VoucherVO> pageInfo = PageHelper.startPage(pageIndex, voucherBudQO.getPageSize())
                .doSelectPageInfo(() -> voucherQueryService.selectVoucherHead(param));
        return pageInfo.getList();
    }

    /**
     *  获取辅助核算的预算信息，并且展示必须要的信息
     * @param voucherBudQO 查询条件
     * @param unBudedAuxVOS  分页辅助核算集合
     * @param isGetBalance true从产品端获取最新指标信息，否者从本地穿透出来
     * @return
     */
    private List<VouBalanceAuxVO> getBudMatchingAuxList(VoucherBudQO voucherBudQO, List<VoucherAuxVO> unBudedAuxVOS, Boolean isGetBalance) {
        if (CollectionUtils.isEmpty(unBudedAuxVOS)){
            return new ArrayList<>();
        }
        List<VouBalanceAuxVO> matchingAuxList = new ArrayList<>();
        // For already linked entries, balance data comes from the local rows instead of a new
        // match.
        if (!isGetBalance) {
            List<String> auxIds = unBudedAuxVOS.stream().map(VoucherAuxDO::getAuxId)
                    .collect(Collectors.toList());
            //选择已挂接指标记录集合
            List<GalVoucherBalance> budedVoucherBalances = galVoucherBalanceDao.selectByAuxIds(auxIds);
            if (!CollectionUtils.isEmpty(budedVoucherBalances)){
                // When an aux id has several link rows, the first one is shown.
                Map<String, GalVoucherBalance> voucherDetailVOMap = budedVoucherBalances.stream()
                        .collect(Collectors.toMap(GalVoucherBalance::getAuxId, GalVoucherBalance -> GalVoucherBalance, (first, second) -> first));
                for (VoucherAuxVO auxVO : unBudedAuxVOS){
                    if(voucherDetailVOMap.containsKey(auxVO.getAuxId())){
                        GalVoucherBalance galVoucherBalance = voucherDetailVOMap.get(auxVO.getAuxId());
                        auxVO.setBalanceId(galVoucherBalance.getBalanceId());
                        auxVO.setBalanceNo(galVoucherBalance.getBalanceNo());
                        // The summary shows the balance number in brackets, for example "【B001】",
                        // and the balance amount is set from the stored total.
                        auxVO.setSummary("【" + galVoucherBalance.getBalanceNo() + "】");
                        auxVO.setTotalAmt(galVoucherBalance.getTotalAmt());
                        auxVO.setBalanceAmt(galVoucherBalance.getTotalAmt());
                        auxVO.setBudBalanceId(galVoucherBalance.getBudBalanceId());
                        auxVO.setBalanceTypeCode(galVoucherBalance.getBalanceTypeCode());
                        auxVO.setBalanceType(galVoucherBalance.getBalanceTypeCode());
                    }
                }
            }
        }
        Map param = new HashMap<>();
        param.put("agyCode",voucherBudQO.getAgyCode());
        param.put("mofDivCode",voucherBudQO.getMofDivCode());
        param.put("tenantId",voucherBudQO.getTenantId());
        param.put("fiscal",voucherBudQO.getFiscal());
        // Account item types are fetched once for all entries and used below to fill missing aux
        // codes.
        Map<String, List<Map<String, Object>>> acosAcitemType = madAcoAcitemService.getAcosAcitemType(param);

        for (VoucherAuxVO auxVO : unBudedAuxVOS){
            // The copy is taken before defaults or balance fields are filled, so acitemList below
            // lists only the entry's original non-empty values.
            VoucherAuxVO resultAuxVo = auxVO.deepClone();
            //查询指标信息
            if (isGetBalance){
                //获取科目辅助核算维度信息
                getAcoAcitemDefaultValue(acosAcitemType, auxVO);
                //构造查询指标信息的集合
                VoucherDetailVO detailVO = new VoucherDetailVO();
                detailVO.setAcbCode(voucherBudQO.getAcbCode());
                detailVO.setAgyCode(voucherBudQO.getAgyCode());
                detailVO.setMofDivCode(voucherBudQO.getMofDivCode());
                detailVO.setTenantId(voucherBudQO.getTenantId());
                detailVO.setFiscal(voucherBudQO.getFiscal());
                detailVO.setAuxses(Arrays.asList(auxVO));

                // Errors inside getBudBalances are swallowed, so a failed match simply leaves the
                // entry without a balance.
                Map<String, Object> budBalances = getBudBalances(detailVO);
                List<Map<String, Object>> budMap = (List)budBalances.get(BUD_BALANCES);
                if(!CollectionUtils.isEmpty(budMap)){
                    //取第一条指标
                    Map<String, Object> map = budMap.get(0);
                    if (!ObjectUtils.isEmpty(map.get("balanceId"))) {
                        auxVO.setBalanceId(map.get("balanceId").toString());
                    }
                    if (!ObjectUtils.isEmpty(map.get("balanceNo"))) {
                        auxVO.setBalanceNo(map.get("balanceNo").toString());
                    }
                    if (!ObjectUtils.isEmpty(map.get("summary"))) {
                        auxVO.setSummary(map.get("summary").toString());
                    }
                    if (!ObjectUtils.isEmpty(map.get("totalAmt"))) {
                        auxVO.setTotalAmt((BigDecimal)map.get("totalAmt"));
                    }
                    if (!ObjectUtils.isEmpty(map.get("balanceAmt"))) {
                        auxVO.setBalanceAmt((BigDecimal)map.get("balanceAmt"));
                    }
                    if(!ObjectUtils.isEmpty(map.get("budBalanceId"))){
                        auxVO.setBudBalanceId(map.get("budBalanceId").toString());
                    }
                    if(!ObjectUtils.isEmpty(map.get("balanceType"))){
                        auxVO.setBalanceType(map.get("balanceType").toString());
                        auxVO.setBalanceTypeCode(map.get("balanceType").toString());
                    }
                }
            }

            VouBalanceAuxVO vouBalanceAuxVO = new VouBalanceAuxVO();
            // usedAmt is set before copying so the row shows the entry amount as used, signed when
            // the caller already signed it.
            auxVO.setUsedAmt(auxVO.getStadAmt());
            BeanUtils.copyProperties(auxVO, vouBalanceAuxVO);
            vouBalanceAuxVO.setId(IDGenerator.id());
            vouBalanceAuxVO.setAcitemList(resultAuxVo.getNonEmptyAuxList());
            matchingAuxList.add(vouBalanceAuxVO);
        }
        return matchingAuxList;
    }

    /**
     * 根据科目获取辅助核算默认值
     * @param acosAcitemType
     * @param auxVO
     */
    private void getAcoAcitemDefaultValue(Map<String, List<Map<String, Object>>> acosAcitemType, VoucherAuxVO auxVO) {
        // The key has the form fiscal_agyCode_acbCode_acoCode and must match how getAcosAcitemType
        // keys its map.
        String key = auxVO.getFiscal() + "_" + auxVO.getAgyCode() + "_" + auxVO.getAcbCode() + "_" +
                auxVO.getAcoCode();
        //辅助核算默认值
        if(!ObjectUtils.isEmpty(acosAcitemType) && acosAcitemType.containsKey(key)){
            List<Map<String, Object>> acitemTypes = acosAcitemType.get(key);
            for(Map<String, Object> acitemType : acitemTypes) {
                String acitemTypeCode = (String) acitemType.get("acitemTypeCode");
                // Field names are built from the type code; for example "DEPT" gives deptCode and
                // deptName.
                String code = acitemTypeCode.toLowerCase() + "Code";
                String name = acitemTypeCode.toLowerCase() + "Name";
                // Defaults fill only entries whose code is empty, and the name is written along
                // with the code.
                if (ObjectUtils.isEmpty(auxVO.getValue(code, new String()))) {
                    auxVO.setValue(code, acitemType.get("madCode"));
                    auxVO.setValue(name, acitemType.get("madName"));
                }
            }
        }
    }

    private List<GalVoucherBalance> getVoucherBalances(List<VoucherAuxVO> voucherAuxVOS){
        if (CollectionUtils.isEmpty(voucherAuxVOS)){
            return new ArrayList<>();
        }
        List<String> auxIds = voucherAuxVOS.stream().map(VoucherAuxDO::getAuxId)
                .collect(Collectors.toList());
        //选择已挂接指标记录集合
        List<GalVoucherBalance> budedVoucherBalances = galVoucherBalanceDao.selectByAuxIds(auxIds);
         log.info("根据辅助分录获取已关联指标关系,凭证指标表参数：" + budedVoucherBalances.toString());
        // Returns an empty list rather than null, so callers can stream the result.
        if (CollectionUtils.isEmpty(budedVoucherBalances)){
            return new ArrayList<>();
        }
        return budedVoucherBalances;
    }

    private List<VoucherAuxVO> getVoucherAuxIsBudControlAco(VoucherBudQO voucherBudQO){
        // Works on a copy so the flag does not change the caller's query; other filters, such as
        // vouIdList, carry over.
        VoucherBudQO clonedQO = voucherBudQO.deepClone();
        //是否是指标控制
        clonedQO.setIsBudControlAco("1");
        List<VoucherAuxVO> voucherAuxVOS = voucherQueryService.selectAux(clonedQO.map());
        return voucherAuxVOS;
    }

    /**
     * 过滤凭证分录（指标关联数据）
     * @param voucherAuxVOS
     * @param budedVoucherBalances
     * @return
     */
    private List<VoucherAuxVO> filterBudedAuxList(List<VoucherAuxVO> voucherAuxVOS,
                                                  List<GalVoucherBalance> budedVoucherBalances){
        // Keeps only entries that have a link row, in the input order.
        return filterAuxList(voucherAuxVOS, budedVoucherBalances, Boolean.TRUE);
    }
    /**
     * 过滤凭证分录（指标未关联数据）
     * @param voucherAuxVOS
     * @param budedVoucherBalances
     * @return
     */
    private List<VoucherAuxVO> filterUnBudedAuxList(List<VoucherAuxVO> voucherAuxVOS,
                                                    List<GalVoucherBalance> budedVoucherBalances){
        return filterAuxList(voucherAuxVOS, budedVoucherBalances, Boolean.FALSE);
    }

    private List<VoucherAuxVO> filterAuxList(List<VoucherAuxVO> voucherAuxVOS,
                                             List<GalVoucherBalance> budedVoucherBalances,
                                             Boolean isBuded){
        // When unlinked entries are asked for and the two lists have equal size, an empty list is
        // returned without comparing ids.
        if (!isBuded && voucherAuxVOS.size() == budedVoucherBalances.size() ){
            return new ArrayList<>();
        }
        if (isBuded == null){
            throw new GalException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT, "isBuded是否挂接指标参数不能为空");
        }

        List<String> budedAuxIds = budedVoucherBalances.stream().map(GalVoucherBalance::getAuxId)
                .collect(Collectors.toList());
        // 按是否挂接指标过滤辅助分录
        List<VoucherAuxVO> result = new ArrayList<>();
        // Keeps the input order and tests each aux id against every linked id.
        for (VoucherAuxVO voucherAuxVO : voucherAuxVOS) {
            boolean isContains = budedAuxIds.contains(voucherAuxVO.getAuxId());
            if (isBuded){
                if (isContains){
                    result.add(voucherAuxVO);
                }
            }else {
                if (!isContains){
                    result.add(voucherAuxVO);
                }
            }
        }
        return result;
    }

    private void setWarnBySaveVouBalane(List<CtrlDTO> ctrlDTOS) {
        // Stamped without a voucher, so curUser stays unset and warnContinued is forced to 1.
        setWarnContinued(ctrlDTOS,null, "saveVouBalance");
    }

    private void setWarnBySaveCtrl(List<CtrlDTO> ctrlDTOS, VoucherVO voucherVO) {
        // The voucher is null when called from the batch saveBatchCtrl, which then also forces
        // warnContinued.
        setWarnContinued(ctrlDTOS, voucherVO, "saveBatchCtrl");
    }

    private void setWarnByDelete(List<CtrlDTO> ctrlDTOS) {
        // Releases are always stamped to continue past warnings.
        setWarnContinued(ctrlDTOS, null,  "delBalances");
    }

    /**
     * <1>预警继续属性赋值
     * @param ctrlDTOS
     * @param voucherVO
     */
    private void setWarnContinued(List<CtrlDTO> ctrlDTOS, VoucherVO voucherVO, String method) {
        if(CollectionUtils.isEmpty(ctrlDTOS)){
            return ;
        }
        for(CtrlDTO ctrlDTO :ctrlDTOS){
            // Null entries are skipped rather than failing the batch.
            if(ctrlDTO == null){
                continue;
            }
            if(voucherVO != null){
                // Creator is preferred; inputor is used when creator is null or empty.
                ctrlDTO.setCurUser(voucherVO.getCreator() == null || voucherVO.getCreator().length() == 0 ?
                        voucherVO.getInputor() : voucherVO.getCreator());
            }
            // The remark names this class and the calling step, for example
            // GalVoucherBalanceService.saveBatchCtrl() with the package prefix.
            ctrlDTO.setRemark(String.format("%s.%s()", GalVoucherBalanceService.class.getName(), method));
            // isSettle is set to "1" only when the bill and its non-element map exist.
            if (ctrlDTO.getBillDto() != null && ctrlDTO.getBillDto().getNotElementMap() != null) {
                ctrlDTO.getBillDto().getNotElementMap().put("isSettle", "1");
            }
            // warnContinued becomes 1 when there is no voucher or the voucher forces the save;
            // otherwise the builder's value is kept.
            if(ObjectUtils.isEmpty(voucherVO) || 1 == voucherVO.getIsForceBalSave()){
                ctrlDTO.setWarnContinued(1);
            }
        }
    }
}
