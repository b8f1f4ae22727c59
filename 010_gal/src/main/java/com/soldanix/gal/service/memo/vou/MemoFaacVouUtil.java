/*
 * Turns fixed-asset depreciation and disposal records into voucher-generation requests, and fills
 * in details on vouchers that have already been generated. The two save methods wrap the records
 * and a voucher query into a MemoFaacGenVouQO and pass it to the voucher service. The buildGipBill
 * methods build a shared header map plus one row map per record. Before that, commonBuildFaacAco
 * groups the records by asset type, looks up that type's accounts and may split a record into
 * several rows by account ratio. The public build helpers add memo type, finance chief name and
 * account auxiliary values to a VoucherVO, and they log errors instead of throwing them.
 */
package com.soldanix.gal.service.memo.vou;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.soldanix.gal.api.memo.vou.IMemoFaacVoucherService;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.memo.MemoBusinessException;
import com.soldanix.gal.common.memo.MemoEnum;
import com.soldanix.gal.common.memo.MemoFaacEnum;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.entity.GalVouEntity;
import com.soldanix.gal.entity.memo.GalMemoFaacDO;
import com.soldanix.gal.entity.memo.GalMemoGenVouStadDO;
import com.soldanix.gal.entity.memo.MemoFaacGenVouQO;
import com.soldanix.gal.qo.memo.MemoFaacDeprQO;
import com.soldanix.gal.qo.voucher.VoucherGenQO;
import com.soldanix.gal.service.memo.util.MemoFaacVouStadDataUtil;
import com.soldanix.gal.vo.memo.GalMemoFaacDeprVO;
import com.soldanix.gal.vo.memo.GalMemoFaacVO;
import com.soldanix.gal.vo.voucher.VoucherAuxVO;
import com.soldanix.gal.vo.voucher.VoucherDetailVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.gip.GipStadParam;
import com.soldanix.gip.common.GipEnum;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadAcb;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.entity.MadFatypeAcoDO;
import com.soldanix.mad.qo.MadFatypeQo;
import com.soldanix.mad.vo.MadAcoAuxVO;
import com.soldanix.mad.vo.acb.MadAcbVO;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadAcbService;
import org.soldanix.mad.api.IMadAcoAcitemService;
import org.soldanix.mad.api.IMadFatypeService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * Spring bean. buildVoucherHead is static and needs no instance; every other method uses the
 * injected services below.
 */
@Indexed
@Service
public class MemoFaacVouUtil {

    private static final Logger log = LoggerFactory.getLogger(MemoFaacVouUtil.class);

    /**
     * Source of the account settings for each asset type; only getMadFatypeAcoDOS calls it.
     */
    @Autowired
    private IMadFatypeService iMadFatypeService;

    /**
     * Voucher generator called by both save methods; when the call succeeds, the data in its
     * result is cast to VoucherVO.
     */
    @Autowired

    IMemoFaacVoucherService iMemoFaacVoucherService;

    /**
     * Account book lookup, used only to read the finance chief name.
     */
    @Autowired
    IMadAcbService madAcbService;

    /**
     * Lookup of the auxiliary accounting items defined on each account of an account book, used by
     * buildVoucherAuxses.
     */
    @Autowired
    IMadAcoAcitemService madAcoAcitemService;

    /**
     * Builds a new voucher header from the query: organisation, account book and user fields are
     * taken from it, status is FREE, the attachment count is zero and the error flag is "0".
     */
    public static VoucherVO buildVoucherHead(VoucherGenQO genVouQO) {
        VoucherVO voucherHead = new VoucherVO();
        voucherHead.setFiscal(genVouQO.getFiscal());
        voucherHead.setAgyCode(genVouQO.getAgyCode());
        voucherHead.setMofDivCode(genVouQO.getMofDivCode());
        voucherHead.setTenantId(genVouQO.getTenantId());
        voucherHead.setAgyName(genVouQO.getAgyName());
        voucherHead.setAcbCode(genVouQO.getAcbCode());
        voucherHead.setAcbName(genVouQO.getAcbName());

        voucherHead.setPerd(genVouQO.getPerd());
        // The head is new, so this check passes unless VoucherVO supplies a default date; the
        // voucher date then becomes the current date.
        if (ObjectUtils.isEmpty(voucherHead.getVouDate())) {
            voucherHead.setVouDate(GalVouEntity.getCurrentDate());
        }
        // When the query has no period, the period is the month of the voucher date, parsed to an
        // Integer.
        if (ObjectUtils.isEmpty(voucherHead.getPerd())) {
            voucherHead.setPerd(Integer.valueOf(DateUtil.getMonth(voucherHead.getVouDate())));
        }

        voucherHead.setVouSummary(genVouQO.getVouSummary());
        voucherHead.setAttachCnt(0);
        voucherHead.setVouStatus(VoucherEnum.VouStatus.FREE.getCode());

        // Keeps any module or source code already on the head; otherwise the module comes from the
        // query and the source is SYSGEN.
        voucherHead.setBussModule(ObjectUtils.isEmpty(voucherHead.getBussModule()) ? genVouQO.getBussModule() : voucherHead.getBussModule());
        voucherHead.setVouSrcCode(ObjectUtils.isEmpty(voucherHead.getVouSrcCode()) ? VoucherEnum.VouSource.SYSGEN.getCode() : voucherHead.getVouSrcCode());
        voucherHead.setInputor(genVouQO.getUserCode());
        voucherHead.setInputorName(genVouQO.getUserName());
        voucherHead.setInputDate(GalVouEntity.getCurrentDate());
        voucherHead.setIsForceUnPairAc(1);
        voucherHead.setIsFillFreeVouNo(0);
        voucherHead.setErrFlag("0");

        return voucherHead;
    }

    /**
     * Builds the depreciation bill map: header fields from buildBaseGipBill, with BILLS holding
     * one converted row per account-split depreciation record.
     */
    public Map<String, Object> buildGipBillForDepr(MemoFaacGenVouQO genVouQO) {
        Map<String, Object> bill = buildBaseGipBill(genVouQO);
        List<Map<String, Object>> bills = Lists.newArrayList();
        List<GalMemoFaacDeprVO> faacDeprVOS = genVouQO.getDeprVOList();
        List<GalMemoFaacDeprVO> deprVOS = buildFaacAcoForDepr(faacDeprVOS, genVouQO);

        // All rows share one batch id, which ties them to the header's IS_MERGE flag.
        String mergeBatch = IDGenerator.id();
        for (int i = 0; i < deprVOS.size(); i++) {

            GalMemoFaacDeprVO galMemoFaacDeprVO = deprVOS.get(i);
            Map<String, Object> singleBill = galMemoFaacDeprVO.map();

            singleBill.put(GipStadParam.MERGE_BATCH, mergeBatch);

            // The loop index keeps ids unique when a ratio split produces several rows for the
            // same asset and period. For example, asset F1 in period 5 split two ways gives F1_5_0
            // and F1_5_1.
            singleBill.put(GipStadParam.BILL_ID, galMemoFaacDeprVO.getFaacId() + "_" + galMemoFaacDeprVO.getDeprPerd() + "_" + i);
            // Asset id and period are joined with no separator, so rows split from one record
            // share this relation id.
            singleBill.put(GipStadParam.VOU_DETAIL_REL_ID, galMemoFaacDeprVO.getFaacId() + galMemoFaacDeprVO.getDeprPerd());
            String summary = "固定资产-计提折旧【" + galMemoFaacDeprVO.getDeprPerd() + "】期间-记账凭证";
            singleBill.put(GipStadParam.SUMMARY, summary);
            // The header keeps the query's summary when it has one; otherwise it takes the first
            // row's summary.
            if (StringUtil.isEmpty(bill.get(GipStadParam.SUMMARY))) {
                bill.put(GipStadParam.SUMMARY, summary);
            }
            //关于处理科目数据的，单独处理
            GalMemoGenVouStadDO galMemoGenVouStadDO = MemoFaacVouStadDataUtil.transToMemoVouStadDO(genVouQO.getVoucherGenQO(), singleBill, MemoFaacEnum.FaacAction.DEPR);
            bills.add(galMemoGenVouStadDO.map());
        }
        bill.put(GipStadParam.BILLS, bills);
        return bill;
    }


    /**
     * Builds the disposal bill map in the same way as the depreciation bill. Rows are keyed by
     * asset id alone, and each row carries the disposal code and a summary built from asset
     * number, asset name and the query period.
     */
    public Map<String, Object> buildGipBillForDispose(MemoFaacGenVouQO genVouQO) {
        Map<String, Object> bill = buildBaseGipBill(genVouQO);
        List<Map<String, Object>> bills = Lists.newArrayList();
        List<? extends GalMemoFaacDO> handledMemoFaacVOS = genVouQO.getMemoFaacVOList();
        List<GalMemoFaacVO> finalFaacVoS = buildFaacAcoForDispose(handledMemoFaacVOS, genVouQO);

        String mergeBatch = IDGenerator.id();
        finalFaacVoS.stream().forEach(galMemoFaac -> {
            // A null or zero net worth is recomputed as original amount minus accumulated
            // depreciation, with null depreciation counted as zero. For example, 5000 and 3500
            // give 1500. A true net worth of zero is recomputed too.
            if (galMemoFaac.getNetworthAmt() == null || BigDecimal.ZERO.compareTo(galMemoFaac.getNetworthAmt()) == 0) {
                //处置资产时固定资产净值赋值
                BigDecimal networthAmtForGenVou = galMemoFaac.getOriginalAmt().subtract((galMemoFaac.getDeprSumAmt() == null ? BigDecimal.ZERO : galMemoFaac.getDeprSumAmt()));
                galMemoFaac.setNetworthAmt(networthAmtForGenVou);

            }
            Map<String, Object> singleBill = galMemoFaac.map();

            singleBill.put(GipStadParam.MERGE_BATCH, mergeBatch);
            singleBill.put(GipStadParam.BILL_ID, galMemoFaac.getFaacId());
            singleBill.put(GipStadParam.VOU_DETAIL_REL_ID, galMemoFaac.getFaacId());
            String summary = "【" + galMemoFaac.getFaNo() + " " + galMemoFaac.getFaName() + "】资产-处置" + "【" + genVouQO.getVoucherGenQO().getPerd() + "】期间-记账凭证";
            singleBill.put(GipStadParam.SUMMARY, summary);
            singleBill.put("disposeCode", galMemoFaac.getDisposeCode());

            if (StringUtil.isEmpty(bill.get(GipStadParam.SUMMARY))) {
                bill.put(GipStadParam.SUMMARY, summary);
            }
            //关于处理科目数据的，单独处理
            GalMemoGenVouStadDO galMemoGenVouStadDO = MemoFaacVouStadDataUtil.transToMemoVouStadDO(genVouQO.getVoucherGenQO(), singleBill, MemoFaacEnum.FaacAction.DISPOSE);
            bills.add(galMemoGenVouStadDO.map());
        });
        bill.put(GipStadParam.BILLS, bills);

        return bill;
    }

    /**
     * Header fields shared by both bill types, all read from the voucher query. SYS_ID is fixed to
     * "GAL", IS_REMAIN_FOREVER is No and merging is turned on.
     */
    private Map<String, Object> buildBaseGipBill(MemoFaacGenVouQO genVouQO) {
        Map<String, Object> bill = Maps.newHashMap();
        bill.put(GipStadParam.SYS_ID, "GAL");
        bill.put(GipStadParam.IS_REMAIN_FOREVER, GipEnum.IsOrNot.No.getCode());
        bill.put(GipStadParam.AGY_CODE, genVouQO.getVoucherGenQO().getAgyCode());
        bill.put(GipStadParam.MOF_DIV_CODE, genVouQO.getVoucherGenQO().getMofDivCode());
        bill.put(GipStadParam.TENANT_ID, genVouQO.getVoucherGenQO().getTenantId());
        bill.put(GipStadParam.AGY_NAME, genVouQO.getVoucherGenQO().getAgyName());
        bill.put(GipStadParam.ACB_CODE, genVouQO.getVoucherGenQO().getAcbCode());
        bill.put(GipStadParam.ACB_NAME, genVouQO.getVoucherGenQO().getAcbName());
        bill.put(GipStadParam.CREATOR, genVouQO.getVoucherGenQO().getUserCode());
        bill.put(GipStadParam.CREATOR_NAME, genVouQO.getVoucherGenQO().getUserName());
        bill.put(GipStadParam.FISCAL, genVouQO.getVoucherGenQO().getFiscal());
        bill.put(GipStadParam.BILL_DATE, genVouQO.getVoucherGenQO().getBussDate());
        bill.put(GipStadParam.BUSS_MODULE, genVouQO.getVoucherGenQO().getBussModule());
        bill.put(GipStadParam.SUMMARY, genVouQO.getVoucherGenQO().getVouSummary());
        bill.put(GipStadParam.IS_MERGE, GipStadParam.MERGE);
        bill.put(GipStadParam.LOGIN_DATE, genVouQO.getVoucherGenQO().getLoginDate());
        return bill;
    }


    /**
     * 为单据补充科目信息。 遍历所有的单据，按照资产类型获取该资产类型的科目（按照一组）。
     * 1、拆开每个单据，并补齐对应的科目。 2、科目是按照比例分配的，则按比例拆分开单据。
     */
    private List<GalMemoFaacDeprVO> buildFaacAcoForDepr(List<GalMemoFaacDeprVO> srcBillData, MemoFaacGenVouQO genVouQO) {
        // The records become maps so that commonBuildFaacAco can copy and split them generically;
        // the results are converted back to GalMemoFaacDeprVO.
        List<Map<String, Object>> temp = Lists.newArrayList();
        //将单据转换为Map,方便数据处理。
        srcBillData.stream().forEach(faacDeprVO -> {
            Map<String, Object> tempBill = faacDeprVO.map();
            temp.add(tempBill);
        });

        // Depreciation rows are split on the estimated depreciation amount.
        final String amtColumnName = "estDeprAmt";
        List<Map<String, Object>> maps = commonBuildFaacAco(temp, genVouQO, amtColumnName);

        List<GalMemoFaacDeprVO> finalDeprVos = CollectionUtil.convertToObject(maps, GalMemoFaacDeprVO.class);

        return finalDeprVos;
    }


    /**
     * Disposal counterpart of buildFaacAcoForDepr. It splits on the original amount and converts
     * the results back to GalMemoFaacVO.
     */
    private List<GalMemoFaacVO> buildFaacAcoForDispose(List<? extends GalMemoFaacDO> srcBillData, MemoFaacGenVouQO genVouQO) {
        List<Map<String, Object>> temp = Lists.newArrayList();
        srcBillData.stream().forEach(memoFaacDO -> {
            Map<String, Object> tempBill = memoFaacDO.map();
            temp.add(tempBill);
        });

        //组织资产类型科目
        final String amtColumnName = "originalAmt";
        List<Map<String, Object>> maps = commonBuildFaacAco(temp, genVouQO, amtColumnName);

        List<GalMemoFaacVO> finalDeprVos = CollectionUtil.convertToObject(maps, GalMemoFaacVO.class);

        return finalDeprVos;
    }

    /**
     * Returns the rows with accounts filled in, possibly more rows than were passed in. The output
     * follows the iteration order of the HashMap built by groupingBy, not the input order. An
     * empty or null input gives an empty list.
     */
    private List<Map<String, Object>> commonBuildFaacAco(List<Map<String, Object>> srcBillData, MemoFaacGenVouQO genVouQO, String amtColumnName) {

        List<Map<String, Object>> finalBillData = Lists.newArrayList();
        if (CollectionUtil.isNotEmpty(srcBillData)) {
            //按照资产类型将单据进行分组
            Map<String, List<Map<String, Object>>> billGroup = srcBillData.stream()
                    .collect(Collectors.groupingBy(billData ->
                            (billData.get("faTypeCode")).toString(), Collectors.toList()));

            //遍历所有的分组，将同一个资产类型下的单据进行拆分。
            billGroup.forEach((fatypeCode, billDatas) -> {
                // Only the group's first row decides whether accounts are looked up. If that row
                // carries an acoCode, no lookup happens, both filtered lists stay empty, and every
                // row in the group keeps its own account fields.
                Map<String, Object> common = billDatas.stream().findFirst().get();
                String deprAcoCode = null;

                //判断折旧科目，如果不为空，折旧科目为用户选择的折旧科目，若为空则需取设置的折旧科目。
                if (common.get("acoCode") != null && common.get("acoCode").toString().length() > 0) {
                    deprAcoCode = common.get("acoCode").toString();
                }
                List<MadFatypeAcoDO> madFatypeAcoDOS = new ArrayList<>();

                if (deprAcoCode == null) {
                    //如果该资产类型没有设置科目，就需要给出信息，以便于正确的生成凭证。
                    madFatypeAcoDOS = getMadFatypeAcoDOS(genVouQO, fatypeCode, (String) common.get("faTypeName"));
                }

                //折旧科目
                List<MadFatypeAcoDO> deprFaTypeAcoDos = madFatypeAcoDOS.stream().
                        filter(madFatypeAcoDO -> madFatypeAcoDO.getAcoRelatedType().equals(MemoFaacEnum.FaacAction.DEPR.getCode())).collect(Collectors.toList());

                //新增资产科目
                List<MadFatypeAcoDO> faacAddFaTypeAcoDos = madFatypeAcoDOS.stream().
                        filter(madFatypeAcoDO -> madFatypeAcoDO.getAcoRelatedType().equals(MemoFaacEnum.FaacAction.ADD.getCode())).collect(Collectors.toList());

                //同资产类型编码下的单据，设置科目。
                int size = billDatas.size();
                // FAD and any unrecognised module use the DEPR-type accounts. FADP (disposal) uses
                // the ADD-type accounts and also fills in accumulated depreciation.
                for (int idx = 0; idx < size; idx++) {
                    Map<String, Object> bill = billDatas.get(idx);

                    if (VoucherEnum.BussModule.FAD.getCode().equalsIgnoreCase(genVouQO.getVoucherGenQO().getBussModule())) {
                        commonBuildDeprAco(amtColumnName, finalBillData, madFatypeAcoDOS, deprFaTypeAcoDos, bill);
                    } else if (VoucherEnum.BussModule.FADP.getCode().equalsIgnoreCase(genVouQO.getVoucherGenQO().getBussModule())) {
                        //资产处置时按新增科目设置科目，并补充累计折旧科目
                        commonBuildDeprAcoSumAmt(amtColumnName, finalBillData, madFatypeAcoDOS, faacAddFaTypeAcoDos, bill);
                    } else {
                        commonBuildDeprAco(amtColumnName, finalBillData, madFatypeAcoDOS, deprFaTypeAcoDos, bill);
                    }

                }
            });
        }
        return finalBillData;
    }

    /**
     * 设置科目，并补充累计折旧科目及累计折旧额。
     */
    private void commonBuildDeprAcoSumAmt(String amtColumnName, List<Map<String, Object>> finalBillData,
                                          List<MadFatypeAcoDO> madFatypeAcoDOS, List<MadFatypeAcoDO> faTypeAcoDos,
                                          Map<String, Object> bill) {
        // Disposal path: the passed list holds ADD-type accounts, and the DEPR-type accounts are
        // filtered again from madFatypeAcoDOS to split or fill deprSumAmt.
        commonBuildDeprAco(amtColumnName, finalBillData, madFatypeAcoDOS, faTypeAcoDos, bill, Boolean.TRUE);
    }


    /**
     * 仅按照固定资产类型设置科目，不补充累计折旧科目。
     */
    private void commonBuildDeprAco(String amtColumnName, List<Map<String, Object>> finalBillData, List<MadFatypeAcoDO> madFatypeAcoDOS, List<MadFatypeAcoDO> deprFaTypeAcoDos, Map<String, Object> bill) {
        // Depreciation path: fills or splits only the main account and amount.
        commonBuildDeprAco(amtColumnName, finalBillData, madFatypeAcoDOS, deprFaTypeAcoDos, bill, Boolean.FALSE);
    }


    /**
     * Appends the rows for one bill to finalBillData. Whether the bill is split depends on the
     * ratio model of the first account in faTypeAcoDos.
     */
    private void commonBuildDeprAco(String amtColumnName, List<Map<String, Object>> finalBillData, List<MadFatypeAcoDO> madFatypeAcoDOS, List<MadFatypeAcoDO> faTypeAcoDos, Map<String, Object> bill, boolean isFillDeprSumAmt) {
        boolean isRatio = !CollectionUtils.isEmpty(faTypeAcoDos) && MemoFaacEnum.ratioModel.RATIO.getCode().equals(faTypeAcoDos.get(0).getRatioModel()) ? Boolean.TRUE : Boolean.FALSE;
        //按比例拆分。 只有多于一个科目时才拆。
        if (faTypeAcoDos.size() > 1 && isRatio) {
            faTypeAcoDos.forEach(madFatypeAcoDO -> {
                //按照比例分配设置金额
                BigDecimal stadAmt = (BigDecimal) bill.get(amtColumnName);
                // The ratio is a percentage. For example, an amount of 1000 with ratios 70 and 30
                // gives rows of 700 and 300, each carrying its own account code.
                stadAmt = stadAmt.multiply(madFatypeAcoDO.getCalcRatio().divide(new BigDecimal(100)));
                // Each account gets a map built from the bill by GalVouEntity.create, then its own
                // account code, amount and a random ver between 0 and 9998.
                Map<String, Object> tempFaacVou = (Map<String, Object>) GalVouEntity.create(Map.class, bill);
                tempFaacVou.put("acoCode", madFatypeAcoDO.getAcoCode());
                tempFaacVou.put("ver", new Random().nextInt(9999));
                tempFaacVou.put(amtColumnName, stadAmt);

                finalBillData.add(tempFaacVou);
            });
        } else {
            // An account the user already chose on the bill wins; the first configured account is
            // used only as a fallback.
            if (!CollectionUtils.isEmpty(faTypeAcoDos) && (bill.get("acoCode") == null || bill.get("acoCode").toString().length() == 0)) {
                bill.put("acoCode", faTypeAcoDos.get(0).getAcoCode());
            }


            // Set to true when accumulated depreciation is split into per-account rows, so that
            // the unsplit bill is not appended as well.
            boolean isDeprRatio = false;
            //累计折旧科目是否按照比例拆分
            if (isFillDeprSumAmt) {
                List<MadFatypeAcoDO> deprFaTypeAcoDos = madFatypeAcoDOS.stream()
                        .filter(aco -> (aco.getAcoRelatedType() != null) && MemoFaacEnum.FaacAction.DEPR.getCode().equals(aco.getAcoRelatedType()))
                        .collect(Collectors.toList());
                String deprAcoRatioModel = !CollectionUtils.isEmpty(deprFaTypeAcoDos) ? deprFaTypeAcoDos.get(0).getRatioModel() : "";

                // The split needs both more than one DEPR account and the RATIO model on the first
                // of them. Otherwise at most the first DEPR account is used to fill in a missing
                // deprAcoCode.
                if (deprFaTypeAcoDos.size() > 1 && MemoFaacEnum.ratioModel.RATIO.getCode().equals(deprAcoRatioModel)) {
                    deprFaTypeAcoDos.forEach(madFatypeAcoDO -> {
                        //按照比例分配设置金额
                        BigDecimal stadAmt = (BigDecimal) bill.get("deprSumAmt");
                        // Accumulated depreciation is split by each depreciation account's ratio.
                        // For example, 3500 with ratios 60 and 40 gives 2100 and 1400. Each copy
                        // gets its own depreciation account.
                        stadAmt = stadAmt.multiply(madFatypeAcoDO.getCalcRatio().divide(new BigDecimal(100)));
                        // Every split row keeps the bill's acoCode and original amount; only
                        // deprAcoCode and deprSumAmt differ between them.
                        Map<String, Object> tempFaacVou = (Map<String, Object>) GalVouEntity.create(Map.class, bill);
                        tempFaacVou.put("deprAcoCode", madFatypeAcoDO.getAcoCode());
                        tempFaacVou.put("ver", new Random().nextInt(9999));
                        tempFaacVou.put("deprSumAmt", stadAmt);
                        finalBillData.add(tempFaacVou);
                    });
                    isDeprRatio = true;
                } else {
                    if (bill.get("deprAcoCode") == null || bill.get("deprAcoCode").toString().length() == 0) {
                        Optional<MadFatypeAcoDO> found = deprFaTypeAcoDos.stream().findFirst();
                        if (found.isPresent()) {
                            bill.put("deprAcoCode", found.get().getAcoCode());
                        }
                    }
                }
            }
            // In the non-split cases the bill map itself is appended, carrying any account codes
            // filled in above.
            if (!isDeprRatio) {
                finalBillData.add(bill);
            }
        }
    }

    /**
     * Rolls back on any Exception, checked ones included.
     */
    @Transactional(rollbackFor = {Exception.class})
    public CheckMsg saveDeprVoucher(MemoFaacDeprQO deprQO, List<GalMemoFaacDeprVO> finalFaccDeprVos, List<GalMemoFaacDeprVO> memoDeprVouRelList) {

        // The depreciation request fields are copied by property name into the voucher query held
        // by the new MemoFaacGenVouQO. Creator fields are then set from the user fields.
        MemoFaacGenVouQO genVouQO = new MemoFaacGenVouQO();
        BeanUtils.copyProperties(deprQO, genVouQO.getVoucherGenQO());
        genVouQO.getVoucherGenQO().setCreator(deprQO.getUserCode());
        genVouQO.getVoucherGenQO().setCreatorName(deprQO.getUserName());
        genVouQO.setDeprVOList(finalFaccDeprVos);
        genVouQO.setMemoDeprVouRelList(memoDeprVouRelList);
        //生成凭证
        GalServiceMsg galServiceMsg = iMemoFaacVoucherService.genVoucher(genVouQO, MemoFaacEnum.FaacAction.DEPR);
        // Success requires both a success flag and non-empty data. Otherwise the service message
        // is logged and returned as a failure.
        if (galServiceMsg.isSuccess() && !StringUtil.isEmpty(galServiceMsg.getData())) {
            VoucherVO voucherVO = (VoucherVO) galServiceMsg.getData();
            return CheckMsg.success("生成计提折旧凭证成功，" + galServiceMsg.getMsgInfo()).setData(voucherVO);
        }
        log.error("调用生成凭证方法失败，生成凭证失败, " + galServiceMsg.getMsgInfo());
        return CheckMsg.fail(galServiceMsg.getMsgInfo());
    }

    /**
     * Disposal counterpart of saveDeprVoucher. On success it also writes the new voucher id into
     * each handled asset object.
     */
    @Transactional(rollbackFor = {Exception.class})
    public CheckMsg saveHandledVoucher(VoucherGenQO VouGenQO, List<? extends GalMemoFaacDO> handledFaacs) {

        CheckMsg msg = CheckMsg.success();
        try {
            MemoFaacGenVouQO genVouQO = new MemoFaacGenVouQO();
            genVouQO.setMemoFaacVOList(handledFaacs);
            genVouQO.setVoucherGenQO(VouGenQO);
            // This changes the caller's query: FADP makes commonBuildFaacAco take the accumulated
            // depreciation branch.
            VouGenQO.setBussModule(VoucherEnum.BussModule.FADP.getCode());
            //生成凭证
            GalServiceMsg galServiceMsg = iMemoFaacVoucherService.genVoucher(genVouQO, MemoFaacEnum.FaacAction.DISPOSE);
            if (galServiceMsg.isSuccess() && !StringUtil.isEmpty(galServiceMsg.getData())) {
                VoucherVO voucherVO = (VoucherVO) galServiceMsg.getData();
                //将生成的凭证ID设置到此次处置的资产上
                handledFaacs.forEach(galMemoFaacDO -> galMemoFaacDO.setVouId(voucherVO.getVouId()));
                msg = CheckMsg.success().setMsgInfo("资产处置生成凭证成功，" + galServiceMsg.getMsgInfo());
                msg.setData(voucherVO);
                return msg;
            }
            // Failure reuses the success message created at the start, turning it into a failure
            // that carries the service's message.
            msg = msg.setSuccess(false).setMsgInfo(galServiceMsg.getMsgInfo());
            return msg;

        } catch (MemoBusinessException e) {
            log.error("MemoFaacVouUtil-->saveHandledVoucher MemoBusinessException", e);
            throw e;
        } catch (Exception e) {
            log.error("MemoFaacVouUtil-->saveHandledVoucher ", e);
            throw new MemoBusinessException("资产处置生成凭证产生异常", null);
        }
    }


    /**
     * 获取资产类型对应的科目信息，若未获取到，则抛出异常提示设置相应的科目。
     */
    private List<MadFatypeAcoDO> getMadFatypeAcoDOS(MemoFaacGenVouQO genVouQO, String faTypeCode, String faTypeName) {
        // The lookup year is taken from the business date, not from the query's fiscal field.
        Integer fiscal = Integer.parseInt(DateUtil.getYear(genVouQO.getVoucherGenQO().getBussDate()));
        MadFatypeQo madFatypeQo = new MadFatypeQo(fiscal, genVouQO.getVoucherGenQO().getAgyCode(), faTypeCode, "");
        madFatypeQo.setMofDivCode(genVouQO.getVoucherGenQO().getMofDivCode());
        madFatypeQo.setTenantId(genVouQO.getVoucherGenQO().getTenantId());

        // The first query is scoped to the agency, division and tenant.
        List<MadFatypeAcoDO> madFatypeAcoDOS = iMadFatypeService.selectFatyptAco(madFatypeQo);
        //通过机构没有取到，尝试通过通配的机构和账套（* 通配符）
        if (CollectionUtil.isEmpty(madFatypeAcoDOS)) {
            // The fallback query uses "*" for both agency and account book and adds the query's
            // acsCode, so it can find settings defined for every agency.
            madFatypeQo.setAgyCode("*");
            madFatypeQo.setMofDivCode(genVouQO.getVoucherGenQO().getMofDivCode());
            madFatypeQo.setTenantId(genVouQO.getVoucherGenQO().getTenantId());

            madFatypeQo.setAcbCode("*");
            madFatypeQo.setAcsCode(genVouQO.getVoucherGenQO().getAcsCode());
            madFatypeAcoDOS = iMadFatypeService.selectFatyptAco(madFatypeQo);
        }
        // When neither query finds any accounts, the exception names the year and the asset type.
        if (CollectionUtil.isEmpty(madFatypeAcoDOS)) {
            throw new MemoBusinessException("【" + fiscal + "】年度，固定资产类型【" + faTypeCode + " "
                    + faTypeName + "】没有设置累计折旧科目，不能生成会计凭证", null);
        }
        return madFatypeAcoDOS;
    }


    /**
     * Gives every fac detail line that has no memo type the fixed-asset memo type, and leaves set
     * values unchanged. An empty voucher or empty detail list is skipped, and errors are only
     * logged.
     */
    public void buildMemoType(VoucherVO voucherVO) {
        try {
            if (!StringUtil.isEmpty(voucherVO)) {
                List<VoucherDetailVO> facList = voucherVO.getFac();
                if (!CollectionUtils.isEmpty(facList)) {
                    for (VoucherDetailVO detailVO : facList) {
                        detailVO.setMemoType(detailVO.getMemoType() == null ? MemoEnum.MemoType.MEMO_FAAC.getCode() : detailVO.getMemoType());
                    }
                }
            }

        } catch (Exception e) {
            log.error("在处置折旧生成期初凭证动作中加备查簿类型异常", e);
        }
    }

    /**
     * 当前记账帐套的负责人
     */
    public void buildFinChfName(VoucherVO voucherVO) {
        try {
            String agyCode = voucherVO.getAgyCode();
            String acbCode = voucherVO.getAcbCode();
            Integer fiscal = voucherVO.getFiscal();

            MadAcb madAcb = new MadAcb();
            madAcb.setAgyCode(agyCode);
            madAcb.setMofDivCode(voucherVO.getMofDivCode());
            madAcb.setTenantId(voucherVO.getTenantId());
            madAcb.setFiscal(fiscal);
            madAcb.setAcbCode(acbCode);

            List<MadAcbVO> madAcbs = madAcbService.baseInfoList(madAcb);

            if (!CollectionUtils.isEmpty(madAcbs)) {

                Optional<MadAcbVO> findFirst = madAcbs.stream().findFirst();
                if (findFirst.isPresent()) {
                    MadAcb acb = findFirst.get();
                    voucherVO.setFinChfName(acb.getFinChfName());
                }
            }
        } catch (Exception e) {
            log.error("在折旧生成凭证中拼装财务负责人动作异常", e);
        }
    }

    /**
     * 补全凭证科目下的科目辅助核算项的值。
     */
    public void buildVoucherAuxses(VoucherVO voucherVO) {

        //在凭证原始信息中取出科目编码
        try {
            List<VoucherDetailVO> vouDetails = voucherVO.getFac();
            //查询对应年度科目下的科目辅助核算项

            MadAco madAco = new MadAco();
            madAco.setFiscal(voucherVO.getFiscal());
            madAco.setAgyCode(voucherVO.getAgyCode());
            madAco.setMofDivCode(voucherVO.getMofDivCode());
            madAco.setTenantId(voucherVO.getTenantId());
            madAco.setAcbCode(voucherVO.getAcbCode());
            //查询该账套下对应的科目下的核算项。
            List<MadAcoAuxVO> acoAuxs = madAcoAcitemService.selectAcoAuxByAco(madAco);
            // groupingBy on an empty list gives an empty map, so grouping before the empty check
            // causes no problem.
            Map<String, List<MadAcoAuxVO>> acoAuxGroup = acoAuxs.stream().collect(Collectors.groupingBy(MadAcoAuxVO::getAcoCode));

            if (CollectionUtils.isEmpty(acoAuxs)) {
                return;
            }
            //遍历每条凭证数据，进而处理核算项的值。
            if (!CollectionUtils.isEmpty(vouDetails)) {
                int size = vouDetails.size();
                for (int idx = 0; idx < size; idx++) {
                    VoucherDetailVO voucherDetailVO = vouDetails.get(idx);
                    // Lines whose account has no auxiliary items are left as they are.
                    if (acoAuxGroup.containsKey(voucherDetailVO.getAcoCode())) {
                        List<VoucherAuxVO> vouAuxs = voucherDetailVO.getAuxses();
                        List<MadAcoAuxVO> madAcoAuxVOList = acoAuxGroup.get(voucherDetailVO.getAcoCode());
                        if (!CollectionUtils.isEmpty(vouAuxs)) {

                            // Existing aux rows get a field set only where the value under the
                            // item's atomCode plus "Code" is empty. The values are written under
                            // the item type code in lower case plus "Code" and "Name", so a type
                            // code of DEPT writes deptCode and deptName.
                            madAcoAuxVOList.forEach(acoAuxItem -> {
                                List<VoucherAuxVO> vouAuxsTemp = vouAuxs.stream()
                                        .filter(e -> ObjectUtils.isEmpty(e.getValue(acoAuxItem.getAtomCode().toLowerCase() + "Code", true)))
                                        .collect(Collectors.toList());
                                if (!CollectionUtils.isEmpty(vouAuxsTemp)) {
                                    //给凭证明细核算项中补齐必须填写的核算项
                                    vouAuxsTemp.forEach(e -> {
                                        e.setValue(acoAuxItem.getAcitemTypeCode().toLowerCase() + "Code", acoAuxItem.getCode());
                                        e.setValue(acoAuxItem.getAcitemTypeCode().toLowerCase() + "Name", acoAuxItem.getName());
                                    });
                                }
                            });
                        } else {
                            // With no aux rows, one new row gets the values of all the account's
                            // items and the line's full amount.
                            VoucherAuxVO vouAuxVO = new VoucherAuxVO();

                            madAcoAuxVOList.forEach(e -> {

                                vouAuxVO.setValue(e.getAcitemTypeCode().toLowerCase() + "Code", e.getCode());
                                vouAuxVO.setValue(e.getAcitemTypeCode().toLowerCase() + "Name", e.getName());
                            });
                            vouAuxVO.setStadAmt(voucherDetailVO.getStadAmt());
                            voucherDetailVO.setAuxses(new ArrayList<VoucherAuxVO>() {
                                {
                                    add(vouAuxVO);
                                }
                            });
                        }
                    }
                }
            }

        } catch (Exception e) {

            log.error("在折旧生成凭证中补充科目辅助核算项值时异常", e);
        }
    }
}
