/*
 * Lists, pages, saves, deletes, updates and loads amortization registrations. For listing, plan
 * rows are joined in memory with their period detail rows and scheme rows by plan id. Amortized
 * amount, remaining amount and status are then computed from the details and from the linked
 * pre-voucher, whose head is fetched through the voucher query service. Saving first fills the
 * incoming query object in place with ids, start period, details and scheme defaults, then inserts
 * the plan, its details and its schemes in one transaction. Deletion and update act on the plan
 * first, then on its details and schemes.
 */
package com.soldanix.gal.service.memo;

import com.soldanix.gal.api.memo.IMemoAmoexpService;
import com.soldanix.gal.api.voucher.query.IVoucherQueryService;
import com.soldanix.gal.bean.pac.GalAmoexpDetailDO;
import com.soldanix.gal.bean.pac.GalAmoexpPlanDO;
import com.soldanix.gal.bean.pac.GalAmoexpSchemeDO;
import com.soldanix.gal.bean.voucher.VoucherDO;
import com.soldanix.gal.common.memo.MemoAmoexpEnum;
import com.soldanix.gal.common.pac.PacEnum;
import com.soldanix.gal.dao.pac.GalAmoexpDetailDao;
import com.soldanix.gal.dao.pac.GalAmoexpPlanDao;
import com.soldanix.gal.dao.pac.GalAmoexpSchemeDao;
import com.soldanix.gal.qo.memo.GalMemoAmoexpQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.service.pac.internal.IGalAmoexpDetailService;
import com.soldanix.gal.service.pac.internal.IGalAmoexpPlanService;
import com.soldanix.gal.service.pac.internal.IGalAmoexpSchemeService;
import com.soldanix.gal.vo.memo.GalMemoAmoexpVO;
import com.soldanix.gal.vo.pac.GalAmoexpDetailVO;
import com.soldanix.gal.vo.pac.GalAmoexpPlanVO;
import com.soldanix.gal.vo.pac.GalAmoexpSchemeVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * @Classname MemoAmoexpServiceImpl
 * @Description 摊销登记具体实现类
 */
@Indexed
@Service
public class MemoAmoexpServiceImpl implements IMemoAmoexpService {
    private static final Logger log = LoggerFactory.getLogger(MemoAmoexpServiceImpl.class);
    /**
     * The DAOs serve the plan, detail and scheme queries and inserts; the matching services below
     * serve deletes, updates and single-plan selects.
     */
    @Autowired
    GalAmoexpPlanDao galAmoexpPlanDao;
    @Autowired
    GalAmoexpSchemeDao galAmoexpSchemeDao;
    @Autowired
    GalAmoexpDetailDao galAmoexpDetailDao;
    @Autowired
    IGalAmoexpPlanService galAmoexpPlanService;
    @Autowired
    IGalAmoexpDetailService galAmoexpDetailService;
    @Autowired
    IGalAmoexpSchemeService galAmoexpSchemeService;

    /**
     * Used both to turn a typed voucher number into a voucher id and to fetch voucher heads for
     * their date and formatted number.
     */
    @Autowired
    private IVoucherQueryService voucherQueryService;

    /**
     * Description: 摊销登记列表分页查询
     *
     * @param: [galMemoAmoexpQO]
     * @return: com.soldanix.pub.common.bean.PageResult<com.soldanix.gal.vo.memo.GalMemoAmoexpVO>
     */
    public PageResult<GalMemoAmoexpVO> pageList(GalMemoAmoexpQO galMemoAmoexpQO) {
        // The full filtered list is built first and paged in memory, e.g. pageIndex 2 with
        // pageSize 10 skips 10 plans and keeps the next 10.
        try {
            //查询摊销登记数据集全集
            List<GalMemoAmoexpVO> memoAmoexpList = this.getMemoAmoexpList(galMemoAmoexpQO);
            // Total is taken before slicing, so it counts every matching plan, not just this page.
            long total = memoAmoexpList.size();
            //对摊销登记数据集全集进行分页组装
            memoAmoexpList = memoAmoexpList.stream().skip((galMemoAmoexpQO.getPageIndex() - 1) * galMemoAmoexpQO.getPageSize())
                    .limit(galMemoAmoexpQO.getPageSize()).collect(Collectors.toList());
            return new PageResult<GalMemoAmoexpVO>().setTotal(total).setResult(memoAmoexpList);
        } catch (Exception e) {
            // Logged here and rethrown unchanged, so callers still receive the original exception.
            log.error("错误====>", e);
            throw e;
        }
    }

    /**
     * Description: 查询摊销登记全部集合
     *
     * @param: [galMemoAmoexpQO]
     * @return: java.util.List<com.soldanix.gal.vo.memo.GalMemoAmoexpVO>
     */
    public List<GalMemoAmoexpVO> getMemoAmoexpList(GalMemoAmoexpQO galMemoAmoexpQO) {
        //如果前端传入的有预凭证编号，根据预凭证编号查询出对应的预凭证id
        if (StringUtil.isNotEmpty(galMemoAmoexpQO.getPreVouNo())) {
            // For example TYPE-5-0007 yields type code TYPE, period 5 and number 0007; any text
            // after a third dash is ignored.
            String[] voucherNoArr = galMemoAmoexpQO.getPreVouNo().trim().split("-");//凭证编号以-作为分割线 pretype-periodnum-vouno
            // Fewer than three parts cannot identify a voucher, so the whole query returns an
            // empty list rather than dropping the filter.
            if (voucherNoArr.length < 3) {
                return new ArrayList<>();
            }
            VoucherQO voucherQO = new VoucherQO();
            // Integer.valueOf throws NumberFormatException when the middle part is not numeric.
            voucherQO.setPerd(Integer.valueOf(voucherNoArr[1]));//期号
            voucherQO.setVouNo(voucherNoArr[2]);//凭证编号
            voucherQO.setVouTypeCode(voucherNoArr[0]);//凭证类型code
            // The fiscal year is taken from the first four characters of planDateFrom, so that
            // date must be present whenever a voucher number is given.
            voucherQO.setFiscal(Integer.valueOf(galMemoAmoexpQO.getPlanDateFrom().substring(0, 4)));//取起始日期中的年度参数
            voucherQO.setAgyCode(galMemoAmoexpQO.getAgyCode());//单位编码
            voucherQO.setMofDivCode(galMemoAmoexpQO.getMofDivCode());//区划编码
            voucherQO.setTenantId(galMemoAmoexpQO.getTenantId());//租户id
            voucherQO.setAcbCode(galMemoAmoexpQO.getAcbCode());//账套编码
            List<VoucherVO> voucherVOS = this.voucherQueryService.selectVoucherHead(voucherQO);//根据凭证信息查询出凭证基础信息集合
            // No matching voucher means no plan can match, so an empty list is returned. Otherwise
            // the first head's id is written back into the caller's query object, and the plan
            // query built from map() picks it up as a filter.
            if (CollectionUtils.isEmpty(voucherVOS)) {
                return new ArrayList<>();
            }
            //取第一条符合的数据
            galMemoAmoexpQO.setPreVouId(voucherVOS.get(0).getVouId());
        }
        //查询摊销登记列表主表
        List<GalMemoAmoexpVO> amoexpPlanList = galAmoexpPlanDao.selectAmoexpPlanByCond(galMemoAmoexpQO.map());

        //匹配摊销摊销的列表详情和方案详情信息
        List<String> planIds = amoexpPlanList.stream().map(GalAmoexpPlanDO::getPlanId).distinct().collect(Collectors.toList());
        // With no plans, the detail and scheme lookups are skipped.
        if (CollectionUtils.isEmpty(planIds)) {
            return new ArrayList<>();
        }
        //查询摊销摊销的列表详情列表
        List<GalAmoexpDetailVO> amoexpDetialList = galAmoexpDetailDao.selectByPlanIds(planIds);
        //查询摊销摊销的方案详情列表
        List<GalAmoexpSchemeVO> amoexpSchemeList = galAmoexpSchemeDao.selectByPlanIds(planIds);
        //分组摊销摊销的列表详情列表
        Map<String, List<GalAmoexpDetailVO>> amoexpDetialGroup = new HashMap<>();
        // Both maps start empty so that later get calls return null instead of failing when either
        // child list is empty.
        Map<String, List<GalAmoexpSchemeVO>> amoexpSchemeGroup = new HashMap<>();
        if (!CollectionUtils.isEmpty(amoexpDetialList)) {
            amoexpDetialGroup = amoexpDetialList.stream().collect(Collectors.groupingBy(GalAmoexpDetailDO::getPlanId));
        }
        //分组摊销摊销的方案详情列表
        if (!CollectionUtils.isEmpty(amoexpSchemeList)) {
            amoexpSchemeGroup = amoexpSchemeList.stream().collect(Collectors.groupingBy(GalAmoexpSchemeDO::getPlanId));
        }
        //对摊销登记主表的参数补充从表的数据
        for (GalMemoAmoexpVO galMemoAmoexpVO : amoexpPlanList) {
            // beginPerd is rebuilt as fiscal-period with a two-digit period, the same form save
            // parses back; period 3 of fiscal Y gives Y-03.
            if (!ObjectUtils.isEmpty(galMemoAmoexpVO.getStartFiscal()) && !ObjectUtils.isEmpty(galMemoAmoexpVO.getStartPerd())) {
                galMemoAmoexpVO.setBeginPerd(String.format("%s-%02d", galMemoAmoexpVO.getStartFiscal(), galMemoAmoexpVO.getStartPerd()));//摊销起始期
            }
            //从摊销登记列表查询本条记录已摊销的摊销信息
            List<GalAmoexpDetailVO> currAmoexpDetails = amoexpDetialGroup.get(galMemoAmoexpVO.getPlanId());
            // Only details already tied to a voucher and carrying an amount count as amortized,
            // e.g. three details of 100 with two of them vouchered give 200.
            BigDecimal currAmoedAmt = BigDecimal.ZERO;// 摊销登记已摊销金额
            if (!ObjectUtils.isEmpty(currAmoexpDetails)) {
                for (GalAmoexpDetailVO item : currAmoexpDetails) {
                    if (!ObjectUtils.isEmpty(item.getVouId()) && !ObjectUtils.isEmpty(item.getAmortizStadAmt())) {
                        currAmoedAmt = currAmoedAmt.add(item.getAmortizStadAmt());
                    }
                }
                // Details are attached ordered by their formatted period.
                galMemoAmoexpVO.setAmoexpPlanDetails(currAmoexpDetails.stream()
                        .sorted(Comparator.comparing(GalAmoexpDetailVO::getFormatPerd)).collect(Collectors.toList()));//摊销登记的摊销明细列表
            }
            galMemoAmoexpVO.setAmoedAmt(currAmoedAmt); //摊销登记已摊销金额
            // Remaining amount is the registered amount minus the amortized sum, e.g. 1000 - 200 =
            // 800.
            galMemoAmoexpVO.setToAmoAmt(galMemoAmoexpVO.getPreStadAmt().subtract(currAmoedAmt));  //摊销登记待摊销金额
            // Status starts as unamortized and is raised only for plans linked to a pre-voucher
            // whose pac type is the amortization type.
            galMemoAmoexpVO.setPlanStatus(MemoAmoexpEnum.PlanStatus.UNAMORTIZE.getCode()); // 摊销登记状态=未摊销
            if (!ObjectUtils.isEmpty(galMemoAmoexpVO.getPreVouId()) && ObjectUtils.nullSafeEquals(PacEnum.PacType.PAC_AMOEXP.getCode(),
                    galMemoAmoexpVO.getPacTypeCode())) {
                //如果已摊销金额等于摊销登记发生额，认为摊销结束，否则为摊销中
                if (currAmoedAmt.compareTo(galMemoAmoexpVO.getPreStadAmt()) == 0) {
                    // Equality is tested with compareTo, so 1000.00 against 1000 still counts as
                    // finished.
                    galMemoAmoexpVO.setPlanStatus(MemoAmoexpEnum.PlanStatus.FIN_AMORTIZE.getCode());
                } else if (currAmoedAmt.compareTo(BigDecimal.ZERO) == 1) {
                    // Any positive amortized amount below the total means amortization is under
                    // way; a zero sum leaves the status unamortized.
                    galMemoAmoexpVO.setPlanStatus(MemoAmoexpEnum.PlanStatus.IN_AMORTIZE.getCode());
                }
            }
            // Plans without schemes get an empty list rather than null.
            if (!ObjectUtils.isEmpty(amoexpSchemeGroup.get(galMemoAmoexpVO.getPlanId()))) {
                galMemoAmoexpVO.setAmoexpSchemes(amoexpSchemeGroup.get(galMemoAmoexpVO.getPlanId()));//摊销登记方案列表
            } else {
                galMemoAmoexpVO.setAmoexpSchemes(new ArrayList<>());
            }
        }

        // 循环amoexpPlanList根据预凭证id查询原始凭证
        if (!CollectionUtils.isEmpty(amoexpPlanList)) {
            // Distinct pre-voucher ids across all plans are fetched in a single head query instead
            // of one query per plan.
            List<String> vouIdList = amoexpPlanList.stream().map(plan -> plan.getPreVouId()).distinct().collect(Collectors.toList());
            VoucherQO voucherQO = new VoucherQO();
            voucherQO.setVouIdList(vouIdList);
            List<VoucherVO> heads = this.voucherQueryService.selectVoucherHead(voucherQO); // 查询对应的原始凭证
            // If two heads share an id, the first is kept, so toMap does not throw on duplicates.
            Map<String, VoucherVO> headsMap = heads.stream().collect(Collectors.toMap(VoucherDO::getVouId, head -> head, (first, second) -> first));
            for (GalMemoAmoexpVO memo : amoexpPlanList) {
                //存在编排类型和预凭证时，补充挂载凭证的完整凭证编号和凭证日期
                if (!ObjectUtils.isEmpty(memo.getPacTypeCode()) && !ObjectUtils.isEmpty(memo.getPreVouId())) {
                    VoucherVO vou = headsMap.get(memo.getPreVouId());
                    if (!ObjectUtils.isEmpty(vou)) {
                        // The voucher's date and formatted number are filled in for display.
                        memo.setPreVouDate(vou.getVouDate());
                        memo.setPreVouNo(vou.getFormatVouNo());
                    } else {// 凭证查询不到时重置为未摊销
                        // A linked voucher that no longer resolves overrides the status computed
                        // above: both amounts and the status go back to unamortized.
                        memo.setToAmoAmt(memo.getPreStadAmt()); // 摊销登记待摊销金额
                        memo.setAmoedAmt(BigDecimal.ZERO); // 摊销登记已摊销金额
                        memo.setPlanStatus(MemoAmoexpEnum.PlanStatus.UNAMORTIZE.getCode()); // 摊销登记状态=未摊销
                    }
                }
            }
        }
        //列表展示最终结果要对摊销登记列表状态做过滤处理
        if (!ObjectUtils.isEmpty(galMemoAmoexpQO.getPlanStatus())) {
            // Status is computed in the loops above, not read from storage, so this filter must run
            // after them.
            amoexpPlanList = amoexpPlanList.stream().filter(e -> galMemoAmoexpQO.getPlanStatus().equals(e.getPlanStatus())).
                    collect(Collectors.toList());
        }
        return amoexpPlanList;
    }


    /**
     * Description: 查询摊销登记的待凭证对象
     *
     * @param: [galMemoAmoexpQO]
     * @return: java.util.List<com.soldanix.gal.vo.memo.GalMemoAmoexpVO>
     */
    public List<GalMemoAmoexpVO> getUnVouMemoAmoexpList(GalMemoAmoexpQO galMemoAmoexpQO) {
        // Builds on the full list, so any status filter in the query still applies, then keeps
        // only plans that have no pre-voucher id.
        List<GalMemoAmoexpVO> galMemoAmoexpList = this.getMemoAmoexpList(galMemoAmoexpQO);
        //过滤出未挂载凭证的摊销登记
        if (!CollectionUtils.isEmpty(galMemoAmoexpList)) {
            return galMemoAmoexpList.stream().filter(item -> ObjectUtils.isEmpty(item.getPreVouId())).collect(Collectors.toList());
        }
        return new ArrayList<>();
    }


    /**
     * Description: 保存摊销登记数据【事务】
     *
     * @param: [galMemoAmoexpQO]
     * @return: com.soldanix.mad.common.CheckMsg
     */
    @Transactional(rollbackFor = Exception.class)
    public CheckMsg save(GalMemoAmoexpQO galMemoAmoexpQO) {
        // A null or empty query object is rejected before any assembly.
        if (ObjectUtils.isEmpty(galMemoAmoexpQO)) {
            return CheckMsg.fail().setMsgInfo("待摊备查簿信息不为空！");
        }
        //组装摊销登记的主表、方案、明细表数据，准备保存摊销登记数据
        CheckMsg msg = this.assembleMemoAmoexpData(galMemoAmoexpQO);
        // Assembly fills the query object in place with ids, periods, details and scheme defaults;
        // any validation failure returns before anything is written.
        if (!msg.isSuccess()) {
            return CheckMsg.fail().setMsgInfo(msg.getMsgInfo());
        }
        try {
            //保存摊销登记主表
            this.galAmoexpPlanDao.insert(galMemoAmoexpQO);
            //保存摊销明细表
            if (!CollectionUtils.isEmpty(galMemoAmoexpQO.getAmoexpPlanDetails())) {
                // The details are either the generated schedule or the caller's custom rows, now
                // stamped with the new plan id.
                this.galAmoexpDetailDao.batchInsert(galMemoAmoexpQO.getAmoexpPlanDetails());
            }
            //保存摊销分录表
            if (!CollectionUtils.isEmpty(galMemoAmoexpQO.getAmoexpSchemes())) {
                this.galAmoexpSchemeDao.batchInsert(galMemoAmoexpQO.getAmoexpSchemes());
            }
            // The returned data is the same query object, now carrying the generated plan id.
            return CheckMsg.success().setData(galMemoAmoexpQO);
        } catch (Exception e) {
            log.error("错误====>", e);
            // 事务回滚
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return CheckMsg.fail().setMsgInfo(e.getMessage());
        }
    }

    /**
     * Description: 组装摊销登记的主表、摊销登记的方案、摊销登记的明细数据
     *
     * @param: [galMemoAmoexpQO]
     * @return: com.soldanix.mad.common.CheckMsg
     */
    private CheckMsg assembleMemoAmoexpData(GalMemoAmoexpQO galMemoAmoexpQO) {
        //主表数据
        galMemoAmoexpQO.setPlanId(StringUtil.getUUID());
        galMemoAmoexpQO.setCreatedTime(DateUtil.nowTime());
        // beginPerd must have the form fiscal-period, e.g. Y-03 gives start fiscal Y and start
        // period 3; a missing dash or a non-numeric part throws.
        String[] beginPerdArr = galMemoAmoexpQO.getBeginPerd().split("-");
        galMemoAmoexpQO.setStartFiscal(Integer.valueOf(beginPerdArr[0]));
        galMemoAmoexpQO.setStartPerd(Integer.valueOf(beginPerdArr[1]));
        // A new plan starts valid and unfinished, with zero amortized periods.
        galMemoAmoexpQO.setIsFinishAmortized(0);
        galMemoAmoexpQO.setIsValid(1);
        galMemoAmoexpQO.setAmortizedPerds(0); //已分摊期数初始为0

        //摊销登记详情数据-每期金额及期数计算
        String selectedAmortizMode = galMemoAmoexpQO.getAmortizMode();
        // The mode is checked only after the plan fields above are set, so a failed check leaves
        // the query object partly filled, but nothing is saved.
        if (ObjectUtils.isEmpty(selectedAmortizMode)) {
            return CheckMsg.fail().setMsgInfo("分摊方式参数为空");
        }
        MemoAmoexpEnum.AmortizMode mode = MemoAmoexpEnum.AmortizMode.getByCode(selectedAmortizMode);
        if (ObjectUtils.isEmpty(mode)) {
            return CheckMsg.fail().setMsgInfo("分摊方式未定义");
        }

        //根据不同的摊销方式组装详细参数
        switch (mode) {
            case PRORATE_AMORTIZE:
                // 按比例摊销逻辑：摊销比例转化为摊销期数，摊销次数取整，末期重新计算摊销金额保证和借方金额一致
                BigDecimal amoexpRatio = galMemoAmoexpQO.getAmortizRatio();
                BigDecimal totalRatio = new BigDecimal(100); // 摊销比例基准为100 %
                // The ratio becomes a whole period count by rounding 100/ratio half up, e.g. 30
                // gives 3.33, so 3 periods, and 40 gives 2.5, so also 3 periods.
                BigDecimal predNum = totalRatio.divide(amoexpRatio, 0, BigDecimal.ROUND_HALF_UP); // 计算摊销期数
                // Each period's base amount is rounded to cents, e.g. 1000 / 3 = 333.33;
                // generateAmoexpDetail lets the last period absorb the rounding difference.
                BigDecimal predSatdAmt = galMemoAmoexpQO.getPreStadAmt().divide(predNum, 2, BigDecimal.ROUND_HALF_UP); // 每期摊销基准金额
                // Unlike period mode, the period count is derived here and stored on the plan.
                galMemoAmoexpQO.setTotalAmortizPerds(predNum.intValue()); // 摊销期数
                galMemoAmoexpQO.setAmoexpPlanDetails(this.generateAmoexpDetail(predNum, predSatdAmt, galMemoAmoexpQO));
                break;
            case PERD_AMORTIZE:
                // 按期摊销逻辑：摊销期限直接就是总期数，每期发生额=借方金额/总期数
                Integer perNum = galMemoAmoexpQO.getTotalAmortizPerds();
                // The caller supplies the period count directly; e.g. 1000 over 12 periods gives
                // 83.33 each, with the last period adjusted to 83.37.
                BigDecimal perSatdAmt = galMemoAmoexpQO.getPreStadAmt().divide(BigDecimal.valueOf(perNum), 2, BigDecimal.ROUND_HALF_UP);
                galMemoAmoexpQO.setAmoexpPlanDetails(this.generateAmoexpDetail(BigDecimal.valueOf(perNum), perSatdAmt, galMemoAmoexpQO));
                break;
            case DEFINITION_AMORTIZE:
                // 自定义摊销直接按照传入的金额进行循环
                Integer currYear = galMemoAmoexpQO.getStartFiscal(); // 登记年度
                Integer currMonth = galMemoAmoexpQO.getStartPerd(); // 登记期号
                //用于最终计算每期金额的总和是否与登记金额等同的统计金额
                BigDecimal totalStadAmt = BigDecimal.ZERO;
                // In custom mode the caller's detail rows set both the period count and the
                // amounts; here they only receive sequence, period, owner fields and ids.
                galMemoAmoexpQO.setTotalAmortizPerds(galMemoAmoexpQO.getAmoexpPlanDetails().size());  //摊销期数=明细条数
                int seq = 1;//分录计算顺序
                for (GalAmoexpDetailDO item : galMemoAmoexpQO.getAmoexpPlanDetails()) {
                    item.setCreatedTime(DateUtil.getCurDate());
                    item.setAmoexpSeq(seq);
                    item.setFiscal(currYear);
                    // The period is used, then incremented, and it wraps after 12 into period 1 of
                    // the next fiscal year, e.g. start period 11 over three rows gives 11, 12,
                    // then 1 of the following year.
                    item.setPerd(currMonth++);
                    item.setAgyCode(galMemoAmoexpQO.getAgyCode());
                    item.setMofDivCode(galMemoAmoexpQO.getMofDivCode());
                    item.setTenantId(galMemoAmoexpQO.getTenantId());
                    item.setAgyName(galMemoAmoexpQO.getAgyName());
                    item.setAcbCode(galMemoAmoexpQO.getAcbCode());
                    item.setPlanId(galMemoAmoexpQO.getPlanId());
                    item.setDetailId(StringUtil.getUUID());
                    item.setAmortizStatus(MemoAmoexpEnum.AmortizStatus.UNAMORTIZE.getName());// 未摊销
                    // Every custom row needs a non-null amount for this sum.
                    totalStadAmt = totalStadAmt.add(item.getAmortizStadAmt());
                    if (currMonth > 12) {
                        currMonth = 1;
                        currYear++;
                    }
                    seq++;
                }
                //判断传入的每期金额总和与摊销登记的借方金额是否相等，如果不等，提示不能保存
                if (totalStadAmt.compareTo(galMemoAmoexpQO.getPreStadAmt()) != 0) {
                    // Totals must match exactly, ignoring scale, e.g. three rows of 333.33 against
                    // 1000 fail by 0.01.
                    return CheckMsg.fail().setMsgInfo("每期金额总和与借方金额不等");
                }

                break;
            default:
                return CheckMsg.fail().setMsgInfo("分摊方式设置错误");
        }

        //摊销登记的方案数据
        AtomicInteger schemeSeq = new AtomicInteger(1);
        // Every scheme is tied to the plan and numbered from 1 in list order; AtomicInteger serves
        // as a counter that can change inside the lambda. Fiscal comes from preFiscal, not from
        // the start period.
        galMemoAmoexpQO.getAmoexpSchemes().forEach(scheme -> {
            scheme.setSchemeId(StringUtil.getUUID());
            scheme.setPlanId(galMemoAmoexpQO.getPlanId());
            scheme.setAgyCode(galMemoAmoexpQO.getAgyCode());
            scheme.setMofDivCode(galMemoAmoexpQO.getMofDivCode());
            scheme.setTenantId(galMemoAmoexpQO.getTenantId());
            scheme.setAcbCode(galMemoAmoexpQO.getAcbCode());
            // The period count is copied after the switch, so it reflects the value set there by
            // the ratio and custom modes.
            scheme.setTotalAmortizPerds(galMemoAmoexpQO.getTotalAmortizPerds());
            scheme.setDrCr(1);
            scheme.setIsAvgAmortiz(0);//摊销设置不分平均和分月分摊：0-否 1-是
            scheme.setFiscal(galMemoAmoexpQO.getPreFiscal());
            scheme.setSchemeSeq(schemeSeq.getAndIncrement());
        });
        return CheckMsg.success();
    }

    /**
     * Description: 生成自动摊销的摊销登记列表数据
     *
     * @param: [predNum, predSatdAmt, galMemoAmoexpQO]
     * @return: java.util.List<com.soldanix.gal.vo.pac.GalAmoexpDetailVO>
     */
    private List<GalAmoexpDetailVO> generateAmoexpDetail(BigDecimal predNum, BigDecimal predSatdAmt, GalMemoAmoexpQO galMemoAmoexpQO) {
        // Builds one detail per period from the plan's start fiscal and period, each with the
        // rounded base amount; predNum must be at least 1, because the last row is read after the
        // loop.
        List<GalAmoexpDetailVO> galAmoexpDetails = new ArrayList<>(); //摊销登记的详情列表
        Integer currYear = galMemoAmoexpQO.getStartFiscal(); // 登记年度
        Integer currMonth = galMemoAmoexpQO.getStartPerd(); // 登记期号
        int size = predNum.intValue();
        for (int i = 1; i <= size; i++) {
            GalAmoexpDetailVO galAmoexpDetailVO = new GalAmoexpDetailVO();
            galAmoexpDetailVO.setFiscal(currYear);
            galAmoexpDetailVO.setPerd(currMonth++);
            galAmoexpDetailVO.setAgyCode(galMemoAmoexpQO.getAgyCode());
            galAmoexpDetailVO.setMofDivCode(galMemoAmoexpQO.getMofDivCode());
            galAmoexpDetailVO.setTenantId(galMemoAmoexpQO.getTenantId());
            galAmoexpDetailVO.setAgyName(galMemoAmoexpQO.getAgyName());
            galAmoexpDetailVO.setAcbCode(galMemoAmoexpQO.getAcbCode());
            galAmoexpDetailVO.setPlanId(galMemoAmoexpQO.getPlanId());
            galAmoexpDetailVO.setDetailId(StringUtil.getUUID());
            galAmoexpDetailVO.setAmortizStadAmt(predSatdAmt);
            galAmoexpDetailVO.setAmortizStatus(MemoAmoexpEnum.AmortizStatus.UNAMORTIZE.getName());// 未摊销
            galAmoexpDetailVO.setAmoexpSeq(i);
            galAmoexpDetailVO.setCreatedTime(DateUtil.getCurDate());
            galAmoexpDetails.add(galAmoexpDetailVO);
            //期号计算
            if (currMonth > 12) {
                currMonth = 1;
                currYear++;
            }
        }
        //重新调整末期摊销总金额
        //末期摊销金额=借方金额-每期摊销基准金额*（预计总期数-1），用计算结果覆盖直接计算的值
        BigDecimal finalSatdAmt = galMemoAmoexpQO.getPreStadAmt().subtract(predSatdAmt.multiply(predNum.subtract(BigDecimal.valueOf(1))).setScale(2, BigDecimal.ROUND_HALF_UP)); //计算末期摊销金额
        // Only the last row's amount is overwritten; earlier rows keep the base amount.
        galAmoexpDetails.get(galAmoexpDetails.size() - 1).setAmortizStadAmt(finalSatdAmt);
        return galAmoexpDetails;
    }

    /**
     * Description: 删除摊销登记数据
     *
     * @param: [ids]
     * @return: com.soldanix.mad.common.CheckMsg
     */
    public CheckMsg removeByIds(List<String> ids) {
        // A null or empty id list fails without touching storage.
        if (CollectionUtils.isEmpty(ids)) {
            return CheckMsg.fail().setMsgInfo("删除的待摊对象为空");
        }
        //校验摊销登记是否已经与原始凭证有关联
        List<GalAmoexpPlanVO> amoexpPlans = galAmoexpPlanDao.selectByIds(ids);
        // A single plan linked to a pre-voucher rejects the whole batch before any delete runs;
        // ids with no stored plan are not checked.
        for (GalAmoexpPlanVO item : amoexpPlans) {
            if (!ObjectUtils.isEmpty(item.getPreVouId())) {
                return CheckMsg.fail().setMsgInfo("删除的数据存在已关联凭证");
            }
        }
        // Plans, then details, then schemes are deleted with the same id list.
        this.galAmoexpPlanService.deleteByPlanIdList(ids);  //先删除摊销登记
        //再删除摊销登记的摊销明细和方案数据
        this.galAmoexpDetailService.deleteByPlanIdList(ids);
        this.galAmoexpSchemeService.deleteByPlanIds(ids);
        return CheckMsg.success();
    }


    /**
     * Description: 根据摊销登记id更新实体信息
     *
     * @param: [params]
     * @return: void
     */
    @Override
    public void updateMemoByPlanId(Map<String, Object> params) {
        // Missing params or a missing planId make the call return silently with no update.
        if (CollectionUtils.isEmpty(params) || ObjectUtils.isEmpty(params.get("planId"))) {
            return;
        }
        //先更新主表信息
        Map<String, Object> planParams = new HashMap<>();
        planParams.put("planId", params.get("planId"));
        List<GalAmoexpPlanVO> planVOList = galAmoexpPlanService.select(planParams);
        if (!CollectionUtils.isEmpty(planVOList)) {
            // Only the first plan row found is merged with params and written back by id.
            GalAmoexpPlanVO planVO = planVOList.get(0);
            planVO.clone(params);
            galAmoexpPlanService.updateById(planVO);
        }
        // 再更新摊销登记的摊销明细和方案数据
        this.galAmoexpDetailService.modifyByPlanId(params);
        // Details and schemes are modified with the same params even when no plan row was found
        // above.
        this.galAmoexpSchemeService.modifyByPlanId(params);
    }

    /**
     * Description: 通过planId查询摊销登记数据
     *
     * @param: [planId]
     * @return: com.soldanix.gal.vo.memo.GalMemoAmoexpVO
     */
    public GalMemoAmoexpVO getMemoAmoexpById(String planId) {
        // Returns an empty object rather than null when planId is empty or nothing matches.
        GalMemoAmoexpVO galMemoAmoexpVO = new GalMemoAmoexpVO();
        if (StringUtil.isNotEmpty(planId)) {
            List<GalAmoexpPlanVO> planList = galAmoexpPlanService.select(new HashMap<String, Object>() {{
                put("planId", planId);
            }});
            if (!CollectionUtils.isEmpty(planList)) {
                // Spring copies properties with matching names and compatible types from the first
                // plan row; fields that exist only on the memo object stay unset.
                BeanUtils.copyProperties(planList.get(0), galMemoAmoexpVO);
            }
        }
        return galMemoAmoexpVO;
    }


}
