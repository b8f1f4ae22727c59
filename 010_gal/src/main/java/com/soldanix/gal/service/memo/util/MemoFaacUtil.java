/*
 * Spring service of helper checks and lookups for asset memo records and their depreciation rows.
 * Modification checks run in a fixed order. Disposed assets are refused first. Next, the edited
 * record is compared with the stored one, column by column, against posted depreciation. Last, the
 * new original amount and end period are tested against depreciation already posted. Disposal
 * checks cover quantities, depreciation in the current period, and whether the previous period was
 * posted. Net worth is the original amount less posted depreciation and the VO's
 * already-depreciated sum, and that total is written back onto the VO. The other methods build
 * bill numbers, query maps, ID partitions, voucher-relation lookups and asset-type data from the
 * injected services, without holding further state.
 */
package com.soldanix.gal.service.memo.util;

import com.google.common.collect.Lists;
import com.soldanix.gal.api.memo.faac.IMemoFaacDeprService;
import com.soldanix.gal.api.voucher.query.IVoucherQueryService;
import com.soldanix.gal.common.NumberTools;
import com.soldanix.gal.common.exception.GalErrorCode;
import com.soldanix.gal.common.exception.GalException;
import com.soldanix.gal.common.memo.MemoBusinessException;
import com.soldanix.gal.common.memo.MemoConstant;
import com.soldanix.gal.common.memo.MemoFaacEnum;
import com.soldanix.gal.entity.memo.GalMemoFaacDeprDO;
import com.soldanix.gal.qo.memo.MemoFaacHandledQO;
import com.soldanix.gal.service.memo.faac.internal.IFaacQueryService;
import com.soldanix.gal.service.memo.util.inner.IMemoFaacDeprUtil;
import com.soldanix.gal.service.memo.util.inner.IMemoFaacUtil;
import com.soldanix.gal.vo.memo.GalMemoFaacDeprVO;
import com.soldanix.gal.vo.memo.GalMemoFaacVO;
import com.soldanix.gal.vo.memo.GalMemoVouRelVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadFatype;
import com.soldanix.mad.entity.MadFatypeAcoDO;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.setting.api.IPaBillNoService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.commons.collections.map.HashedMap;
import org.soldanix.mad.api.IMadFatypeAcoService;
import org.soldanix.mad.api.IMadFatypeService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

@Indexed
@Service
public class MemoFaacUtil implements IMemoFaacUtil {

    private static final Logger log = LoggerFactory.getLogger(MemoFaacUtil.class);

    @Autowired
    IFaacQueryService iFaacQueryService;
    @Autowired
    IMemoFaacDeprService iMemoFaacDeprService;
    @Autowired
    IVoucherQueryService iVoucherQueryService;
    @Autowired
    IPaBillNoService billNoService;

    @Autowired
    IMadFatypeService iMadFatypeService;

    @Autowired
    IMadFatypeAcoService iMadFatypeAcoService;

    @Autowired
    private IMemoFaacDeprUtil memoFaacDeprUtil;

    /**
     * Default chunk size for partitionIdList. It is used when the caller passes null, zero, a
     * negative value or a value above 1000, and it stays below the 1000 that isProPartition treats
     * as too many.
     */
    public static final int MAX_PARTITION_SIZE = 999;
    public static final String PARAM_PARTITIONIDSLIST = "partitionIdsList";


    /**
     * Asks the bill-number service for a new number under the "Asset" rule, passing organisation,
     * year, region, tenant, account-set and type codes as context. An empty result is logged and
     * raised as a GalException instead of being returned.
     */
    @Override
    public String createNewFaNo(String agyCode, Integer fiscal, String mofDivCode, String tenantId, String acbCode, String faTypeCode) {
        Map<String, Object> billInfo = new HashMap<>();
        billInfo.put("agyCode", agyCode);
        billInfo.put("fiscal", fiscal);
        billInfo.put("mofDivCode", mofDivCode);
        billInfo.put("tenantId", tenantId);
        billInfo.put("acbCode", acbCode);
        billInfo.put("faTypeCode", faTypeCode);
        String billNo = billNoService.getBillNo("Asset", billInfo);
        if (ObjectUtils.isEmpty(billNo)) {
            log.error("调用平台编码规则，生成资产备查簿编号为空, agyCode:{}; fiscal：{}；", agyCode, fiscal);
            throw new GalException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT, "调用平台编码规则，生成资产备查簿编号为空");
        }
        return billNo;
    }

    /**
     * 校验资产是否允许修改：已处置的资产不允许修改；影响折旧的字段在已计提折旧后不允许修改
     * 例如原值这个字段如果开始折旧了，不允许修改，但是如果此条数据没有计提过折旧，则允许修改
     *
     * @param faacVO
     * @return
     */
    @Override
    public CheckMsg validateModifyAble(GalMemoFaacVO faacVO) {

        // Disposal is checked before any depreciation lookup. The two later checks run in order,
        // and the first failure is returned.
        if (MemoFaacEnum.faStatus.DISPOSAL.getCode().equals(faacVO.getFaStatus())) {
            return CheckMsg.fail("该资产已处置，不允许修改计提等操作");
        }
        //判断类别是否可以折旧
        CheckMsg msg = validateModifyByDepr(faacVO);
        if (!msg.isSuccess()) {
            return msg;
        }
        //自定义校验
        return validateModifyByAmtAndEstYear(faacVO);
    }

    /**
     * A type that does not depreciate passes, a zero original amount may have no depreciation
     * rows, and a zero net worth passes. Otherwise a change to any MemoConstant.COLUMN_INFO
     * column, or to total estimated months, is refused when the business month has posted
     * depreciation. When no row has posted depreciation at all, such a change is sent to
     * validModifyOriginalAmt.
     */
    private CheckMsg validateModifyByDepr(GalMemoFaacVO faacVO) {
        MadFatype fatype = getFatype(faacVO.getAgyCode(),
                faacVO.getFiscal(), faacVO.getFaTypeCode(), faacVO.getMofDivCode(), faacVO.getTenantId());
        // The VO's own depreciation method takes precedence over the type's, so a null type is
        // accepted here whenever the VO carries a method code.
        if (!isFatypeDeprAble(fatype, faacVO)) {
            return CheckMsg.success("资产类别不计提折旧");
        }
        //查询折旧信息和未修改前的faac
        Map<String, Object> param = new HashMap<>();
        param.put("faacId", faacVO.getFaacId());
        List<String> faacIds = new ArrayList<>();
        faacIds.add(faacVO.getFaacId());
        MadFatype madFatype = new MadFatype();
        madFatype.setMadCode(faacVO.getFaTypeCode());
        madFatype.setAgyCode(faacVO.getAgyCode());
        madFatype.setMofDivCode(faacVO.getMofDivCode());
        madFatype.setTenantId(faacVO.getTenantId());
        madFatype.setFiscal(faacVO.getFiscal());
        // The stored record is read as the first element, so the asset must already exist. It is
        // the baseline for every before/after comparison below.
        List<GalMemoFaacVO> galMemoFaacVOS = iFaacQueryService.selectByIds(faacIds);
        List<GalMemoFaacDeprVO> deprList = iMemoFaacDeprService.getDeprList(param);
        //如果原值为0，并且存在计提信息
        if (BigDecimal.ZERO.compareTo(faacVO.getOriginalAmt()) == 0) {
            if (!CollectionUtils.isEmpty(deprList)) {
                return CheckMsg.fail("原值为零的资产不该存在折旧计划");
            }

        } else {
            //如果资产原值不为0
            //计算净值

            BigDecimal networthAmt = calculateNetWorthAmt(faacVO);
            // calculateNetWorthAmt also writes the accumulated depreciation onto faacVO. A fully
            // depreciated asset passes with no further checks.
            if (BigDecimal.ZERO.compareTo(networthAmt) == 0) {
                return CheckMsg.success("净值为零的资产");
            }
            // The business date supplies the year and month used to pick this period's rows. For
            // example, a business date in 2024-06 keeps only rows with deprFiscal 2024 and
            // deprPerd 6.
            int operateMonth = Integer.parseInt(DateUtil.getMonth(faacVO.getBussDate()));
            int operateYear = Integer.parseInt(DateUtil.getYear(faacVO.getBussDate()));
            List<GalMemoFaacDeprVO> monthDepr = deprList.stream().filter(depr -> operateYear == depr.getDeprFiscal() && operateMonth == depr.getDeprPerd()).collect(Collectors.toList());
            //如果备忘账没有业务月份同期的折旧纪录
            if (CollectionUtils.isEmpty(monthDepr)) {
                //--------初始化资产的折旧性质为无折旧，更改折旧性质为平均年限----------
                if ("NONE".equals(galMemoFaacVOS.get(0).getDeprmethodCode())&& "AVERAGE_YEAR".equals(faacVO.getDeprmethodCode())){
                    // Switching from the stored NONE method to AVERAGE_YEAR passes with its own
                    // message. Any other edit also passes, because no row exists for the business
                    // month that it could conflict with.
                    return  CheckMsg.success("资产折旧性质从无折旧更改为平行年限法");
                }
                return CheckMsg.success();
            }
            // Both records are turned into column maps so each depreciation-related column can be
            // looked up by the same name in the old and the new version.
            Map memoFaacMap = galMemoFaacVOS.get(0).map();
            Map updateMemoFaacMap = faacVO.map();
            for (String column : MemoConstant.COLUMN_INFO) {
                Object srcValue = memoFaacMap.get(column);
                srcValue = getColumValue(srcValue);
                Object newValue = updateMemoFaacMap.get(column);
                newValue = getColumValue(newValue);
                //如果修改前、后的值与折旧有关联
                if (null != srcValue || null != newValue) {
                    // Only the first business-month row is examined. A changed column blocks the
                    // edit when that row's actual amount is greater than zero, while null or zero
                    // lets the loop continue.
                    if (isEquColumValue(faacVO, galMemoFaacVOS, srcValue, newValue)) {
                        //查询业务月份的折旧
                        GalMemoFaacDeprVO depr = monthDepr.get(0);
                        //如果业务月份已经计提过折旧 备忘账不能修改
                        if (null != depr.getActDeprAmt() && depr.getActDeprAmt().compareTo(BigDecimal.ZERO) == 1) {
                            return CheckMsg.fail(String.format("本资产已经计提了%d年%d月的折旧，请您先取消计提再进行修改", faacVO.getFiscal(), operateMonth));
                        }
                    }
                }
            }
            // Collects rows whose actual amount is null or zero. When this equals the full list,
            // no depreciation has been posted for the asset.
            List<GalMemoFaacDeprVO> monthDepr1 = deprList.stream().filter(depr -> ObjectUtils.isEmpty(depr.getActDeprAmt()) || depr.getActDeprAmt().compareTo(BigDecimal.ZERO) == 0).collect(Collectors.toList());
            //如果资产主要信息有修改，并且资产未计提折旧
            if (!CollectionUtils.isEmpty(monthDepr1) && deprList.size() == monthDepr1.size()) {
                // Entered only when at least one row exists and none has posted depreciation. A
                // changed column then requires the business date to match the period that
                // validModifyOriginalAmt expects.
                Boolean modifyAble = true;
                for (String column : MemoConstant.COLUMN_INFO) {
                    Object srcValue = memoFaacMap.get(column);
                    srcValue = getColumValue(srcValue);
                    Object newValue = updateMemoFaacMap.get(column);
                    newValue = getColumValue(newValue);

                    //如果修改前、后的值与折旧有关联
                    if (null != srcValue || null != newValue) {
                        if (isEquColumValue(faacVO, galMemoFaacVOS, srcValue, newValue)) {
                            // One changed column is enough. The loop keeps running, but the flag
                            // cannot return to true.
                            modifyAble = false;
                        }
                    }
                }
                if (!modifyAble) {
                    CheckMsg msg = validModifyOriginalAmt(faacVO);
                    if (!msg.isSuccess()) {
                        return msg;
                    }
                }

            }
        }
        return CheckMsg.success();
    }

    /**
     * Returns true when the two values differ in string form, with null read as empty, or when the
     * stored and edited records give different calculateMemoEstMonth totals. The second test does
     * not depend on the column, so a changed estimated life marks every column as changed.
     */
    private boolean isEquColumValue(GalMemoFaacVO faacVO, List<GalMemoFaacVO> galMemoFaacVOS, Object srcValue, Object newValue) {
        return !StringUtil.getStringValue(srcValue, "").equals(StringUtil.getStringValue(newValue, "")) ||
                calculateMemoEstMonth(galMemoFaacVOS.get(0)) != calculateMemoEstMonth(faacVO);
    }

    /**
     * BigDecimal values are passed through NumberTools.formatBigDecimal before the string
     * comparison. Any other value, including null, is returned as is.
     */
    private Object getColumValue(Object value) {
        if (null != value && value instanceof BigDecimal) {
            value = NumberTools.formatBigDecimal((BigDecimal) value);
        }
        return value;
    }

    /**
     * Net worth is the original amount minus effective posted depreciation (loaded by faacId)
     * minus the VO's alreadySumAmt, with null parts read as zero. Example: original 1000, posted
     * 300 and already 200 give deprSumAmt 500 and net 500. With original 400 the difference is
     * -100, so net becomes 0 and deprSumAmt is set to the posted 300 alone.
     */
    @Override
    public BigDecimal calculateNetWorthAmt(GalMemoFaacVO faacVO, List<GalMemoFaacDeprDO> faacDeprDOs) {
        // A null VO, a null original amount or a negative one is rejected. Zero is allowed.
        if (ObjectUtils.isEmpty(faacVO) || ObjectUtils.isEmpty(faacVO.getOriginalAmt()) || BigDecimal.ZERO.compareTo(faacVO.getOriginalAmt()) == 1) {
            throw new GalException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT, "资产或原值为空，或者资产原值小于零");
        }
        //资产已计提折旧总计
        BigDecimal depredSumAmt = calculteActDepredAmt(faacVO.getFaacId());
        BigDecimal alreadySumAmt = ObjectUtils.isEmpty(faacVO.getAlreadySumAmt()) ? BigDecimal.ZERO : faacVO.getAlreadySumAmt();
        if (ObjectUtils.isEmpty(depredSumAmt)) {
            depredSumAmt = BigDecimal.ZERO;
        }
        BigDecimal depredSumAlread = depredSumAmt.add(alreadySumAmt);
        //设置为净值
        BigDecimal netWorthAmt = faacVO.getOriginalAmt().subtract(depredSumAlread);
        faacVO.setDeprSumAmt(depredSumAlread);
        //如果净值小于0，则净值为0
        if (netWorthAmt.compareTo(BigDecimal.ZERO) < 0) {
            netWorthAmt = BigDecimal.ZERO;
            faacVO.setDeprSumAmt(depredSumAmt);
        }
        return netWorthAmt;
    }

    /**
     * Same computation with no depreciation list supplied.
     */
    @Override
    public BigDecimal calculateNetWorthAmt(GalMemoFaacVO faacVO) {
        return calculateNetWorthAmt(faacVO, null);
    }

    /**
     * 校验变更后的原值、入账日期和预计折旧年限是否与已计提的折旧冲突
     *
     * @param faacVO
     * @return
     */
    private CheckMsg validateModifyByAmtAndEstYear(GalMemoFaacVO faacVO) {
        // Loads every depreciation row for the asset. The sum below counts only effective rows.
        List<GalMemoFaacDeprVO> deprList = iMemoFaacDeprService.getDeprListByFaacId(faacVO.getFaacId());
        //如果计提的折旧金额大于资产原值，则不允许修改
        BigDecimal sumActDeprAmt = calculteActDepredAmt(deprList);
        // The original amount may equal the posted total but not fall below it. For example, 500
        // posted allows an original of 500 but rejects 499.99.
        if (faacVO.getOriginalAmt().compareTo(sumActDeprAmt) == -1) {
            return CheckMsg.fail("变更失败，资产原值为【"+ faacVO.getOriginalAmt() + "】不允许小于已累计计提折旧金额【" + sumActDeprAmt + "】，请确认资产原值！");
        }

        //过滤折旧信息(获取已计提折旧月份信息，最大的折旧期间)
        List<GalMemoFaacDeprVO> depredList = deprList.stream().filter(d -> d.getActDeprAmt() != null && d.getActDeprAmt().compareTo(BigDecimal.ZERO) == 1).collect(Collectors.toList());

        // With no row showing positive posted depreciation, there is no period that a shorter life
        // could cut off.
        if (CollectionUtils.isEmpty(depredList)) {
            return CheckMsg.success();
        }
        //最大折旧期间
        GalMemoFaacDeprVO lastDeprPerd = depredList.stream().max(Comparator.comparing(GalMemoFaacDeprDO::getDeprFiscal).thenComparing(GalMemoFaacDeprDO::getDeprPerd)).get();
        int maxDepredPerd = lastDeprPerd.getDeprPerd();
        //修改后的最大折旧年度期间（入账日期和预计折旧年限）
        int modifiedMaxDeprFiscal = 0;
        // When estYear is empty, whole years come from estMonth by integer division, so 30 months
        // gives 2 and the rest is dropped. Otherwise the integer part of estYear is added to the
        // acquisition year.
        if (ObjectUtils.isEmpty(faacVO.getEstYear()) && !ObjectUtils.isEmpty(faacVO.getEstMonth())) {
            int year = faacVO.getEstMonth().intValue() / 12;
            modifiedMaxDeprFiscal = year + Integer.parseInt(DateUtil.getYear(faacVO.getAcqDate()));
        } else {
            modifiedMaxDeprFiscal = faacVO.getEstYear().intValue() + Integer.parseInt(DateUtil.getYear(faacVO.getAcqDate()));
        }
        int modifiedMaxDeprPerd = Integer.parseInt(DateUtil.getMonth(faacVO.getAcqDate()));
        // The end period is the month before the acquisition month, with January mapped to period
        // 12 of the previous year. For example, acquisition date 2020-03 with an estimated life of 5 years gives an end
        // of 2025-02.
        if (modifiedMaxDeprPerd == 1) {
            // Example: acquisition 2024-01 with 3 years gives 2027, which moves back to 2026 with
            // period 12.
            modifiedMaxDeprFiscal--;
        }
        modifiedMaxDeprPerd = modifiedMaxDeprPerd == 1 ? 12 : modifiedMaxDeprPerd - 1;
        // Any end year before 2022 is raised to 2021-12. For example, acquisition 2020-03 with 1
        // year gives 2021-02, which becomes 2021-12.
        if (modifiedMaxDeprFiscal < 2022) {
            modifiedMaxDeprFiscal = 2021;
            modifiedMaxDeprPerd = 12;
        }
        // Fails only when the new end is strictly earlier than the latest posted period. An equal
        // period passes.
        if (modifiedMaxDeprFiscal < lastDeprPerd.getDeprFiscal() ||
                (modifiedMaxDeprFiscal == lastDeprPerd.getDeprFiscal() &&
                        modifiedMaxDeprPerd < maxDepredPerd)) {
            return CheckMsg.fail(
                    "变更失败，变更后的最大折旧期间为【" + modifiedMaxDeprFiscal + "-" + modifiedMaxDeprPerd +
                            "】小于最大已折旧期间【" + lastDeprPerd.getDeprFiscal() + "-" + maxDepredPerd + "】，" +
                            "请确认入账日期以及预计折旧年限");
        }
        return CheckMsg.success();
    }

    /**
     * 资产处置时，校验处置数量以及折旧计提情况
     *
     * @param faacHandledQOS
     * @param srcFaacDeprVOMap
     */
    @Override
    public CheckMsg validateHandle(List<MemoFaacHandledQO> faacHandledQOS,
                                   Map<String, List<GalMemoFaacDeprVO>> srcFaacDeprVOMap) {
        // Stored records for all handled ids are loaded in one call. If none exists the request
        // fails, and a handled id missing from a non-empty result makes foundFaac throw.
        List<String> faacIds = faacHandledQOS.stream().map(handledQO -> handledQO.getFaacId()).collect(Collectors.toList());
        List<GalMemoFaacVO> faacList = iFaacQueryService.selectByIds(faacIds);
        if (CollectionUtils.isEmpty(faacList)) {
            return CheckMsg.fail("处置的资产不存在");
        }
        for (MemoFaacHandledQO faacHandle : faacHandledQOS) {
            GalMemoFaacVO dbFaac = foundFaac(faacHandle.getFaacId(), faacList);
            // Quantity is checked per asset. Zero is refused and anything above the stored
            // quantity is refused, so disposing the full stored quantity is allowed.
            if (faacHandle.getNewFaQty().intValue() == 0) {
                return CheckMsg.fail("本次处置的资产数量为零不能处置");
            }
            if (faacHandle.getNewFaQty().compareTo(dbFaac.getFaQty()) == 1) {
                return CheckMsg.fail("输入数量不得大于原数量，请重新输入");
            }

            //如果当月有计提折旧，需要先取消计提折旧再来处置资产
            if (srcFaacDeprVOMap.containsKey(faacHandle.getFaacId())) {
                // A row blocks disposal when its year equals the first four characters of the
                // business date, its period equals the QO's perd, and its actual amount is
                // non-null and non-zero.
                boolean present = srcFaacDeprVOMap.get(faacHandle.getFaacId())
                        .stream().filter(d -> d.getDeprFiscal().intValue() == Integer.valueOf(faacHandle.getBussDate().substring(0, 4)).intValue() && d.getDeprPerd().intValue() == faacHandle.getPerd().intValue() && !ObjectUtils.isEmpty(d.getActDeprAmt()) && BigDecimal.ZERO.compareTo(d.getActDeprAmt()) != 0)
                        .findFirst().isPresent();
                if (present) {
                    return CheckMsg.fail("请将【" + faacHandle.getPerd() + "】期间取消计提，在进行处置资产");
                }
            }

        }
        // Once every asset passes its own checks, the previous period's depreciation must be
        // posted, as checked by the map-first overload.
        CheckMsg msg = validateHandle(srcFaacDeprVOMap, faacHandledQOS);
        if (!msg.isSuccess()) {
            return msg;
        }
        return CheckMsg.success();
    }

    /**
     * Uses the first handled QO's business date for every asset, so the list must be non-empty.
     * Rows are walked per asset in deprSeq order. The first row found for the previous month
     * decides the whole call: period 12 of the prior year in January, otherwise month minus one of
     * the same year. If no asset has such a row, the check passes.
     */
    @Override
    public CheckMsg validateHandle(Map<String, List<GalMemoFaacDeprVO>> srcFaacDeprVOMap, List<MemoFaacHandledQO> faacHandledQOS) {
        //根据业务日期判断是否计提了折旧
        MemoFaacHandledQO handledQO = faacHandledQOS.stream().findFirst().get();
        int fisal = Integer.valueOf(DateUtil.getYear(handledQO.getBussDate()));
        int month = Integer.valueOf(DateUtil.getMonth(handledQO.getBussDate()));
        for (String faacId : srcFaacDeprVOMap.keySet()) {
            List<GalMemoFaacDeprVO> faacDeprVOs = srcFaacDeprVOMap.get(faacId).stream().sorted(Comparator.comparing(GalMemoFaacDeprDO::getDeprSeq)).collect(Collectors.toList());

            for (GalMemoFaacDeprVO faacDeprVO : faacDeprVOs) {
                //如果业务月份为1月，那么查询12同期折旧
                if (month == 1) {
                    // Example: business date 2024-01 looks for deprFiscal 2023 with deprPerd 12.
                    // The same-year test below cannot match in January, since it looks for period
                    // 0.
                    if (fisal - 1 == faacDeprVO.getDeprFiscal() && 12 == faacDeprVO.getDeprPerd()) {
                        return validateHandle(faacDeprVO, 12);
                    }
                }
                //校验上月是否已计提折旧
                if (fisal == faacDeprVO.getDeprFiscal() && month - 1 == faacDeprVO.getDeprPerd()) {
                    return validateHandle(faacDeprVO, month - 1);
                }
            }
        }

        //没有找到算校验通过
        return CheckMsg.success();
    }

    /**
     * Passes only when the row's actual amount is greater than zero. A null, zero or negative
     * amount produces a failure naming the asset number, the asset name and the given month.
     */
    @Override
    public CheckMsg validateHandle(GalMemoFaacDeprVO faacDeprVO, int month) {
        if (faacDeprVO.getActDeprAmt() != null && BigDecimal.ZERO.compareTo(faacDeprVO.getActDeprAmt()) == -1) {
            return CheckMsg.success();
        }
        StringBuffer sb = new StringBuffer();
        sb.append("资产编码：【")
                .append(faacDeprVO.getFaNo())
                .append("】资产名称：【")
                .append(faacDeprVO.getFaName())
                .append("】，在")
                .append(month)
                .append("月份没有计提折旧，请先计提折旧再处置该资产！");
        return CheckMsg.fail()
                .setMsgInfo(sb.toString());
    }


    /**
     * 根据id查找资产
     *
     * @param faacId
     * @param faacList
     * @return
     */
    private GalMemoFaacVO foundFaac(String faacId, List<GalMemoFaacVO> faacList) {

        if (ObjectUtils.isEmpty(faacId) || CollectionUtils.isEmpty(faacList)) {
            throw new IllegalArgumentException("资产id或者资产集合为空，无法在集合中查找资产。");
        }
        // The first record with an equal faacId wins. A missing id throws instead of returning
        // null.
        Optional<GalMemoFaacVO> found = faacList.stream().filter(faac -> faac.getFaacId().equals(faacId)).findFirst();
        if (found.isPresent()) {
            return found.get();
        } else {
            throw new IllegalArgumentException("资产id:" + faacId + "或者资产集合中未找到");
        }
    }

    /**
     * 计算资产实际折旧总金额（去掉无效的折旧计划信息）
     *
     * @param faacId
     * @return
     */
    private BigDecimal calculteActDepredAmt(String faacId) {
        //查询该资产在折旧表中已经计提的折旧
        List<GalMemoFaacDeprVO> deprList = iMemoFaacDeprService.getDeprListByFaacId(faacId);
        // No rows means zero posted depreciation.
        if (CollectionUtils.isEmpty(deprList)) {
            return BigDecimal.ZERO;
        }
        return calculteActDepredAmt(deprList);
    }

    /**
     * 计算资产实际折旧总金额（去掉无效的折旧计划信息）
     *
     * @param deprList 折旧列表
     * @return
     */
    private BigDecimal calculteActDepredAmt(List<GalMemoFaacDeprVO> deprList) {
        BigDecimal sumActDeprAmt = BigDecimal.ZERO;
        if (!CollectionUtils.isEmpty(deprList)) {
            // Only rows with isEffective equal to 1 are summed, and null amounts count as zero.
            // Example: effective rows of 100 and null plus an ineffective row of 50 give 100.
            sumActDeprAmt = deprList.stream().filter(d -> d.getIsEffective() == 1)
                    .map((faacDeprVO) -> null == faacDeprVO.getActDeprAmt() ? BigDecimal.ZERO : faacDeprVO.getActDeprAmt()).reduce(BigDecimal.ZERO, (x, y) -> x.add(y));
        }

        return sumActDeprAmt;
    }

    /**
     * Delegates with no function-type restriction, so any record for the id with a non-empty
     * funcType matches.
     */
    @Override
    public GalMemoVouRelVO filterMemoVouRel(String faacId, List<GalMemoVouRelVO> vouRelList) {
        return this.filterMemoVouRel(faacId, vouRelList, null);
    }

    /**
     * 根据单据id 以及备忘帐类型查凭证关联表数据
     *
     * @param faacId
     * @param vouRelList
     * @param funcTypeList
     * @return vouRelList中无memoId 为 faacId 的返回null
     */
    @Override
    public GalMemoVouRelVO filterMemoVouRel(String faacId, List<GalMemoVouRelVO> vouRelList, List<String> funcTypeList) {

        if (ObjectUtils.isEmpty(faacId) || CollectionUtils.isEmpty(vouRelList)) {
            return null;
        }

        // A candidate needs memoId equal to faacId and a non-empty funcType. A non-empty
        // funcTypeList further restricts funcType to its members.
        Predicate<GalMemoVouRelVO> idMatchFilter = (memoVouRelVO) -> memoVouRelVO.getMemoId().equals(faacId);
        Predicate<GalMemoVouRelVO> faacFuncFilter = (memoVouRelVO) -> StringUtil.isNotEmpty(memoVouRelVO.getFuncType());
        if (!CollectionUtils.isEmpty(funcTypeList)) {
            faacFuncFilter = (memoVouRelVO) -> StringUtil.isNotEmpty(memoVouRelVO.getFuncType()) && funcTypeList.contains(memoVouRelVO.getFuncType());
        }

        // Only the first match in list order is returned, and null means no match.
        Optional<GalMemoVouRelVO> foundOptional = vouRelList.stream().filter(idMatchFilter.and(faacFuncFilter)).findFirst();
        if (foundOptional.isPresent()) {
            return foundOptional.get();
        } else {
            return null;
        }
    }

    /**
     * @param ids id集合
     * @return
     */
    @Override
    public boolean isProPartition(List<String> ids) {
        // Null counts as not needing partition. Exactly 1000 ids also returns false, while 1001
        // returns true.
        if (ids == null) {
            return false;
        }
        return ids.size() > 1000;
    }

    /**
     * 分割id集合
     *
     * @param ids           id集合
     * @param partitionSize 最大个数
     * @return
     */
    @Override
    public List<List<String>> partitionIdList(List<String> ids, Integer partitionSize) {
        if (CollectionUtils.isEmpty(ids)) {
            return Lists.newArrayList();
        }
        // Null, zero, negative or above-1000 sizes fall back to 999. Example: 2500 ids with a null
        // size give chunks of 999, 999 and 502.
        int size = ObjectUtils.isEmpty(partitionSize) ? MAX_PARTITION_SIZE : partitionSize;
        if (size <= 0 || size > 1000) {
            size = MAX_PARTITION_SIZE;
        }
        // Guava returns consecutive sublist views of ids, and only the last one may be shorter.
        return Lists.partition(ids, size);
    }

    /**
     * Splits into chunks of MAX_PARTITION_SIZE.
     */
    @Override
    public List<List<String>> partitionIdList(List<String> ids) {
        return this.partitionIdList(ids, MAX_PARTITION_SIZE);
    }

    /**
     * 类别的折旧性质不是none 可以折旧
     *
     * @return
     */
    @Override
    public boolean isFatypeDeprAble(MadFatype madFatype, GalMemoFaacVO faacVO) {

        // A non-empty method on the VO decides by itself, even when madFatype is null, and only
        // NONE means no depreciation.
        if (!ObjectUtils.isEmpty(faacVO)) {
            if (!StringUtil.isEmpty(faacVO.getDeprmethodCode())) {
                return !"NONE".equals(faacVO.getDeprmethodCode());
            }
        }
        // When falling back to the type, a null type is an error and a type without a method code
        // counts as depreciable.
        if (ObjectUtils.isEmpty(madFatype)) {
            throw new MemoBusinessException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT, "判断资产类型是否计提折旧方法，传入的资产类型为空");
        }
        if (ObjectUtils.isEmpty(madFatype.getDeprmethodCode())) {
            return Boolean.TRUE;
        }
        return !"NONE".equals(madFatype.getDeprmethodCode());
    }


    /**
     * Copies the seven fields that identify an asset card into a map keyed by field name. Values
     * are taken as they are, nulls included.
     */
    @Override
    public Map<String, Object> createFaacPrimaryKeyMap(GalMemoFaacVO faacVO) {
        Map<String, Object> param = new HashMap<>();
        param.put("agyCode", faacVO.getAgyCode());        //单位
        param.put("mofDivCode", faacVO.getMofDivCode());  //地区
        param.put("tenantId", faacVO.getTenantId());      //租户
        param.put("fiscal", faacVO.getFiscal());          //年度
        param.put("acbCode", faacVO.getAcbCode());        //账套
        param.put("faTypeCode", faacVO.getFaTypeCode());  //资产类别编码
        param.put("faNo", faacVO.getFaNo());              //资产卡片编号
        return param;
    }

    /**
     * Lists types for the organisation, year, region and tenant, with no type code set on the
     * query object.
     */
    @Override
    public List<MadFatype> getFatypeList(String agyCode, Integer fiscal, String mofDivCode, String tenantId) {
        return this.getFatypeList(agyCode, fiscal, null, mofDivCode, tenantId);
    }

    /**
     * 查询资产类别
     *
     * @param agyCode       单位
     * @param fiscal        年度
     * @param fatypeCode    类别编码
     * @param mofDivCode    地市
     * @param tenantId      租户
     * @return
     */
    @Override
    public MadFatype getFatype(String agyCode, Integer fiscal, String fatypeCode, String mofDivCode, String tenantId) {
        List<MadFatype> fatypes = this.getFatypeList(agyCode, fiscal, fatypeCode, mofDivCode, tenantId);
        // Returns the first match, or null when there is none. validateModifyByDepr passes this
        // result straight to isFatypeDeprAble.
        if (!CollectionUtils.isEmpty(fatypes)) {
            return fatypes.get(0);
        }
        return null;
    }


    /**
     * Fiscal year, organisation and account-set codes are required. The query is narrowed to the
     * DEPR action code.
     */
    @Override
    public List<MadFatypeAcoDO> getFatypeDeprAcoList(Integer fiscal, String agyCode, String acbCode, String mofDivCode, String tenantId) {
        if (ObjectUtils.isEmpty(fiscal) || ObjectUtils.isEmpty(agyCode) ||
                ObjectUtils.isEmpty(acbCode)) {
            throw new MemoBusinessException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT, "获取资产类别配置科目参数错误，年度、单位、账套是必有参数");
        }
        return this.getFatypeAcoList(fiscal, agyCode, acbCode, MemoFaacEnum.FaacAction.DEPR.getCode(), mofDivCode, tenantId);
    }

    /**
     * 获取资产类别配置科目表关系
     *
     * @param fiscal        年度
     * @param agyCode       单位
     * @param acbCode       账套
     * @param acoRelatedTer 类别动作
     * @param mofDivCode
     * @param tenantId
     * @return
     */
    private List<MadFatypeAcoDO> getFatypeAcoList(Integer fiscal, String agyCode, String acbCode, String acoRelatedTer, String mofDivCode, String tenantId) {
        // Passes the arguments through to the type-account relation service unchanged.
        List<MadFatypeAcoDO> fatypeAcoDOs = iMadFatypeAcoService.getFatypeAco(agyCode, fiscal, acbCode, acoRelatedTer, null, mofDivCode, tenantId);

        return fatypeAcoDOs;
    }

    /**
     * Builds a query object from the given filters. A null service result becomes an empty list,
     * so callers can test emptiness without a null check.
     */
    private List<MadFatype> getFatypeList(String agyCode, Integer fiscal, String fatypeCode, String mofDivCode, String tenantId) {
        MadFatype param = new MadFatype();
        param.setAgyCode(agyCode);
        param.setFiscal(fiscal);
        param.setMadCode(fatypeCode);
        param.setMofDivCode(mofDivCode);
        param.setTenantId(tenantId);
        List<MadFatype> fatypes = iMadFatypeService.select(param);
        if (fatypes == null) {
            return new ArrayList<>();
        }
        return fatypes;
    }

    /**
     * Each VO whose type code is a key of parentMap gets that entry's name and code as its parent
     * type fields. VOs without an entry are left unchanged, and a null or empty VO list does
     * nothing.
     */
    @Override
    public void setPrentCodeForFaac(Map<String, MadCommon> parentMap, List<GalMemoFaacVO> faacVOs) {
        if (!CollectionUtils.isEmpty(faacVOs)) {
            for (GalMemoFaacVO faacVO : faacVOs) {
                if (parentMap.containsKey(faacVO.getFaTypeCode())) {
                    faacVO.setParentFaTypeName(parentMap.get(faacVO.getFaTypeCode()).getMadName());
                    faacVO.setParentFaTypeCode(parentMap.get(faacVO.getFaTypeCode()).getMadCode());
                }
            }
        }
    }


    /**
     * 获取资产类别和对应的父类别
     *
     * @param faTypeCodeList 要查询的实资产fatypecode集合
     * @param fatypeList     资产类别列表（调平台服务取出的全量数据
     * @return <code>key:faTypeCode || value:父类别</code>
     */
    @Override
    public Map<String, MadCommon> getParentCodeForFaac(List<String> faTypeCodeList, List<MadFatype> fatypeList) {
        if (CollectionUtils.isEmpty(fatypeList)) {
            throw new RuntimeException("资产类型不能为空");
        }
        Map<String, MadCommon> parentMap = new HashedMap();
        //fatype传来的时候type_code是唯一键
        Map<String, MadCommon> madCommonMap = fatypeList.stream().collect(Collectors.toMap(MadCommon::getMadCode, MadCommon -> MadCommon));
        // A null or empty code list returns an empty map.
        if (!CollectionUtils.isEmpty(faTypeCodeList)) {
            for (String faTypeCode : faTypeCodeList) {
                // Each requested code must be non-empty and present in fatypeList, and its
                // madCode01 must be non-empty, or a RuntimeException stops the whole call. The
                // stored value is the type whose code equals madCode01, which is null when that
                // code is not in fatypeList.
                if (!StringUtils.isEmpty(faTypeCode) && madCommonMap.containsKey(faTypeCode)) {
                    String madCode01 = madCommonMap.get(faTypeCode).getMadCode01();
                    if (StringUtil.isNotEmpty(madCode01)) {
                        MadCommon madCommon = madCommonMap.get(madCode01);
                        parentMap.put(faTypeCode, madCommon);
                    } else {
                        throw new RuntimeException("资产类型madCode01不能为空");
                    }

                } else {
                    throw new RuntimeException("资产类型没有匹配上");
                }
            }
        }
        return parentMap;
    }

    /**
     * 校验资产的原值是否可以修改
     *
     * @param faacVO
     * @return
     */
    private CheckMsg validModifyOriginalAmt(GalMemoFaacVO faacVO) {

        // Records that memoFaacDeprUtil reports as not initial must have their business date in
        // the acquisition year and month. Initial ones must be in period 1 of the year returned by
        // buildFaacBeginYear.
        if (!memoFaacDeprUtil.isInitFaac(faacVO)) {
            return isEquaPerdAndFiscal(faacVO);
        }
        return isEquaInitPerdAndFiscal(faacVO);

    }

    /**
     * 判断初始化数据（年月）与当前是否相同
     *
     * @param faacVO
     */
    private CheckMsg isEquaInitPerdAndFiscal(GalMemoFaacVO faacVO) {
        Integer faacBeginYear = memoFaacDeprUtil.buildFaacBeginYear(faacVO);
        // Example: a begin year of 2024 accepts a business date starting 2024-01.
        return isEqual(faacVO.getBussDate(), 1, faacBeginYear);
    }

    private CheckMsg isEquaPerdAndFiscal(GalMemoFaacVO faacVO) {
        // Example: acquisition 2024-03 accepts business date 2024-03-15 and rejects 2024-04-01.
        return isEqual(faacVO.getBussDate(), calculationPerd(faacVO), calculationFiscal(faacVO));
    }

    private CheckMsg isEqual(String bussDate, Integer calculationPerd, Integer calculationFiscal) {
        if (!StringUtils.isEmpty(bussDate)) {
            // Reads the year from characters 0-4 and the month from 5-7, so bussDate must start in
            // yyyy-MM form. Objects.equals makes a null expected period or year fail, and an empty
            // bussDate also fails.
            if (Objects.equals(calculationPerd, Integer.valueOf(org.apache.commons.lang3.StringUtils.substring(bussDate, 5, 7))) &&
                    Objects.equals(calculationFiscal, Integer.valueOf(org.apache.commons.lang3.StringUtils.substring(bussDate, 0, 4)))) {
                return CheckMsg.success("允许修改");
            }
        }
        return CheckMsg.fail("请将业务日期切换到上一期，在进行修改。");
    }


    /**
     * 获取期间
     *
     * @param galMemoFaacVO
     * @return
     */
    private Integer calculationPerd(GalMemoFaacVO galMemoFaacVO) {
        Integer perd = null;
        // Null when the acquisition date is empty, which makes isEqual fail.
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(galMemoFaacVO.getAcqDate())) {
            perd = Integer.valueOf(DateUtil.getMonth(galMemoFaacVO.getAcqDate()));
        }
        return perd;
    }

    /**
     * 获取年份
     *
     * @param galMemoFaacVO
     * @return
     */
    private Integer calculationFiscal(GalMemoFaacVO galMemoFaacVO) {
        Integer fiscal = null;
        // Null when the acquisition date is empty, as with the period.
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(galMemoFaacVO.getAcqDate())) {
            fiscal = Integer.valueOf(DateUtil.getYear(galMemoFaacVO.getAcqDate()));
        }
        return fiscal;
    }


    /**
     * 计算资产预计使用月数
     *
     * @param faacVO
     * @return
     */
    @Override
    public int calculateMemoEstMonth(GalMemoFaacVO faacVO) {
        // Empty estYear and estMonth each count as zero. The year part is multiplied by 12 and
        // truncated by intValue before months are added. Example: estYear 2.5 and estMonth 3 give
        // 30 + 3 = 33, while estYear 1.05 gives 12.6, truncated to 12.
        BigDecimal estYear = ObjectUtils.isEmpty(faacVO.getEstYear()) ? BigDecimal.ZERO : faacVO.getEstYear();
        Integer estMonth = ObjectUtils.isEmpty(faacVO.getEstMonth()) ? 0 : faacVO.getEstMonth().intValue();
        return estYear.multiply(new BigDecimal(12)).intValue() + estMonth;
    }

}
