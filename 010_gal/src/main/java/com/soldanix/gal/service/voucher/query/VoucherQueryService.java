/*
 * Answers read-only voucher queries for the ledger. It covers paged voucher-box lists with
 * cash-signature and attachment filters, and full vouchers with details, aux rows, budget
 * balances, contracts and linked business bills. It also covers previous/next navigation, print
 * data, counts and column maxima, and Excel export. Most paths turn a query object into a map for
 * the voucher DAOs, then enrich the rows through remote services (GIP relations, option settings,
 * account data, attachment counts) before VoucherVOAssembler joins them. Id lists are split with
 * VoucherArrays.partitionIdList before bulk detail, aux and balance lookups. Export reruns the box
 * query, reshapes detail rows reflectively and writes them through ExcelUtils, with the layout
 * chosen by the pty.gal.vou.export-format property.
 */
package com.soldanix.gal.service.voucher.query;

import cn.hutool.core.date.DateTime;

import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.soldanix.balance.constants.BalanceConstants;
import com.soldanix.gal.api.acareco.IGalVouAcarecoService;
import com.soldanix.gal.api.balance.IGalBalanceService;
import com.soldanix.gal.api.cashflow.IGalVouCashflowService;
import com.soldanix.gal.api.fund.IGlaTuFundService;
import com.soldanix.gal.api.log.ILogVoucherOperService;
import com.soldanix.gal.api.memo.vou.IMemoVouRelService;
import com.soldanix.gal.api.memo.vou.IVoucherContractService;
import com.soldanix.gal.api.voucher.query.IVoucherQueryService;
import com.soldanix.gal.bean.log.voucher.LogVoucherOperDO;
import com.soldanix.gal.bean.voucher.VoucherDO;
import com.soldanix.gal.common.exception.GalErrorCode;
import com.soldanix.gal.common.gs.GalGsConstants;
import com.soldanix.gal.common.voucher.VouOptionEnum;
import com.soldanix.gal.common.voucher.VouOptionEnum.CashSigSeqEnum;
import com.soldanix.gal.common.voucher.VoucherActionEnum;
import com.soldanix.gal.common.voucher.VoucherBusinessException;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.common.voucher.VoucherErrorCode;
import com.soldanix.gal.dao.voucher.GalVoucherBalanceDao;
import com.soldanix.gal.dao.voucher.VouAuxDao;
import com.soldanix.gal.dao.voucher.VouDetailDao;
import com.soldanix.gal.dao.voucher.VoucherDao;
import com.soldanix.gal.entity.balance.GalVoucherBalance;
import com.soldanix.gal.entity.memo.GalMemoVouRelDO;
import com.soldanix.gal.entity.print.voucher.VouDetailPrintData;
import com.soldanix.gal.entity.print.voucher.VouHeadPrintData;
import com.soldanix.gal.entity.print.voucher.VouHeadPrintVo;
import com.soldanix.gal.entity.print.voucher.VoucherPrintAuxVO;
import com.soldanix.gal.log.service.voucher.util.LogVouOperUtil;
import com.soldanix.gal.qo.GalQO;
import com.soldanix.gal.qo.fund.GlaTufundQO;
import com.soldanix.gal.qo.voucher.VoucherBoxQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.qo.voucher.VoucherStepQO;
import com.soldanix.gal.service.voucher.internal.IVouOptionService;
import com.soldanix.gal.service.voucher.internal.impl.util.VoucherDaoParameter;
import com.soldanix.gal.service.voucher.util.VoucherArrays;
import com.soldanix.gal.service.voucher.util.VoucherUtil;
import com.soldanix.gal.vo.acareco.GalVouAcarecoVO;
import com.soldanix.gal.vo.cashflow.GalVouCashflowVO;
import com.soldanix.gal.vo.fund.GlaTuFundVO;
import com.soldanix.gal.vo.log.voucher.LogVoucherOperVO;
import com.soldanix.gal.vo.memo.GalMemoVouRelVO;
import com.soldanix.gal.vo.pac.data.PerdVouNumVO;
import com.soldanix.gal.vo.voubox.VoucherBoxVO;
import com.soldanix.gal.vo.voucher.VoucherAuxVO;
import com.soldanix.gal.vo.voucher.VoucherBoxFatDetailVO;
import com.soldanix.gal.vo.voucher.VoucherBudVO;
import com.soldanix.gal.vo.voucher.VoucherDetailVO;
import com.soldanix.gal.vo.voucher.VoucherExternalVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.gcu.common.GcuEnum;
import com.soldanix.gip.GipAccountedRelation;
import com.soldanix.gip.api.IGipAccountedRelationService;
import com.soldanix.gip.common.GipEnum;
import com.soldanix.gip.qo.GipAccountedRelationQO;
import com.soldanix.mad.common.MadUtils;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadAcItem;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.entity.MadAcoAcitem;
import com.soldanix.mad.entity.MadAttachRef;
import com.soldanix.mad.entity.MadCurrent;
import com.soldanix.mad.entity.MadFatype;
import com.soldanix.mad.qo.MadAcoQO;
import com.soldanix.mad.qo.MadFatypeQo;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.enums.AcoEnum;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.ExcelUtils;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.pub.entity.vo.ExcelExportTitleRowVO;
import com.soldanix.pub.entity.vo.ExcelExportVO;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import net.sf.json.JSONArray;
import net.sf.json.JsonConfig;

import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.soldanix.mad.api.IMadAcitemService;
import org.soldanix.mad.api.IMadAcoAcitemService;
import org.soldanix.mad.api.IMadAcoService;
import org.soldanix.mad.api.IMadCommonService;
import org.soldanix.mad.api.IMadCurrentService;
import org.soldanix.mad.api.IMadFatypeService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StopWatch;

/**
 * @功能: 凭证的查询服务
 */
@Indexed
@Service
public class VoucherQueryService implements IVoucherQueryService {

    private static final Logger log = LoggerFactory.getLogger(VoucherQueryService.class);

    @Autowired
    VoucherDao voucherDao;
    @Autowired
    VouDetailDao vouDetailDao;
    @Autowired
    VouAuxDao vouAuxDao;
    @Autowired
    GalVoucherBalanceDao galVoucherBalanceDao;
    @Autowired
    private IMadAcitemService acitemService;

    /**
     * Remote GIP relation client, resolved by the microservice name "gip"; required=false lets the
     * application context start when no such bean is present.
     */
    @Autowired(required = false)
    @RestClientReference(microServiceNames = "gip")
    IGipAccountedRelationService gipAccountedRelationService;
    @Autowired
    VoucherVOAssembler voucherVOAssembler;
    @Autowired
    IMadAcoAcitemService iMadAcoAcitemService;
    @Autowired
    ILogVoucherOperService logVoucherOperService;
    @Autowired
    IMemoVouRelService memoVouRelService;
    @Autowired
    private IVouOptionService vouOptionService;
    @Autowired
    private IMadAcoService acoService;
    @Autowired
    private IGalBalanceService iGalBalanceService;
    @Autowired
    private IVoucherContractService iVoucherContractService;
    @Autowired
    private IGalVouCashflowService iGalVouCashflowService;
    @Autowired
    private IGalVouAcarecoService iGalVouAcarecoService;
    @Autowired
    private IMadCommonService iMadCommonService;
    @Autowired
    private IMadCurrentService iMadCurrentService;
    @Autowired
    private IMadFatypeService iMadFatypeService;
    @Autowired
    private IGlaTuFundService iGlaTuFundService;

    /**
     * Export layout switch read by doExportVoucherBoxDetails; it defaults to "standard", and only
     * the XINJIANG format code changes the export path regardless of what the request asks for.
     */
    @Value("${pty.gal.vou.export-format:standard}")
    private String vouExportFormat;

    /**
     * Suffixes shared by adapter and the title builders: an aux column key is the lowercase acitem
     * code plus "Name" or "Code", which matches the xxxName/xxxCode bean properties that adapter
     * rewrites by reflection.
     */
    private static final String CODE = "Code";
    private static final String NAME = "Name";
    /**
     * Appended to an aux atom name in the XINJIANG title list so each aux item gets a separately
     * labelled code column and name column.
     */
    private static final String ACITEM_CODE = "编码";
    private static final String ACITEM_NAME = "名称";
    /**
     * Separator placed between code and name in exported cells, so account code "1001" with name
     * "Cash" becomes "1001->Cash".
     */
    private static final String SPLIT_CODE_NAME = "->";

    /**
     * Prefix that a relation's bizTypeCode must start with for selectMountVouchers to count the
     * voucher as mounted.
     */
    private static final String BIZ_TYPE_CODE = "YTHZF";
    /**
     * Labels written into acaCode by adapter: a row whose acaCode is exactly "fac" gets the first
     * label, and any other value gets the second.
     */
    private static final String ACA_NAME_FAC = "财";
    private static final String ACA_NAME_BAC = "预";

    @Override
    public PageResult<VoucherBoxVO> selectWithPageVouBox(VoucherBoxQO voucherQO) {
        // Page size is validated before any query runs, so an oversized request fails fast with
        // COMMON_ILLEGAL_ARGUMENT and a message quoting 1000 as the limit.
        if (!voucherQO.isValidPageSize()) {
            throw new VoucherBusinessException(VoucherErrorCode.COMMON_ILLEGAL_ARGUMENT,
                String.format("单页行数参数错误，单页记录数不能大于%s。", 1000));
        }
        StopWatch watch = new StopWatch("voucher-box query");
        // Aux-item conditions are resolved first into the ids of vouchers whose aux rows match,
        // and that list replaces any vouIdList the caller passed. An empty match ends the call
        // with total 0 instead of running the head query without the id restriction.
        if(!CollectionUtils.isEmpty(voucherQO.getItemList()) ){
            watch.start("voucher-ids query");
            Map<String, Object> qmap = Maps.newHashMap();
            qmap.put("agyCode", voucherQO.getAgyCode());
            qmap.put("mofDivCode", voucherQO.getMofDivCode());
            qmap.put("tenantId", voucherQO.getTenantId());
            qmap.put("fiscal", voucherQO.getFiscal());
            qmap.put("acbCode", voucherQO.getAcbCode());
            qmap.put("itemsList", voucherQO.getItemList());
            List<String> vids = selectVouIdsFromAux(qmap);
            voucherQO.setVouIdList(vids);
            watch.stop();
            if (ObjectUtils.isEmpty(voucherQO.getVouIdList())) {
                return new PageResult().setTotal(0L).setResult(new ArrayList<>());
            }
        }
        // 1-1 查询参数转换，获取查询的签字相关参数
        GalQO commonBaseQO = new GalQO(voucherQO.getFiscal(), voucherQO.getAgyCode(), voucherQO.getAcbCode(), voucherQO.getMofDivCode());
        // Signature settings for the year, unit and account book: the order of cashier signing and
        // posting, whether the duplicate-audit step is on, and the account codes that need a
        // cashier signature. They are read once and used both to rewrite the query filters and to
        // mark each returned voucher.
        CashSigSeqEnum cashSigSequence = vouOptionService.getCashVoucherSigSequence(commonBaseQO);
        boolean isDupAudited = vouOptionService.isDupAuditedEnabled(commonBaseQO);
        List<String> allCashSignAcoCodes = acoService.getCashSignAcoCodeList(voucherQO.getAgyCode(),
            voucherQO.getFiscal(), voucherQO.getAcbCode(), voucherQO.getMofDivCode(), voucherQO.getTenantId());

        // The id list is moved into partitioned form and vouIdList is cleared on the original QO
        // before it is copied. The copy made by buildSigQo therefore carries only the partitions,
        // and transQryEntityId may then set a fresh vouIdList on that copy.
        List<List<String>> partitionIdsList = VoucherArrays.partitionIdList(voucherQO.getVouIdList());
        voucherQO.setPartitionIdsList(partitionIdsList);
        voucherQO.setVouIdList(null);
        // Signature filter rewrites go to a copy. The original voucherQO keeps the caller's
        // pagination, page index and isUpload values, which are read from it later, while the
        // red-ink check reads the possibly rewritten status from the copy.
        VoucherBoxQO vouSigQO = buildSigQo(voucherQO, cashSigSequence, isDupAudited, allCashSignAcoCodes);

        //1-2 传入的查询参数存在‘凭证对象、业务对象、凭证编码’，查询转换
        transQryEntityId(vouSigQO);
        PageInfo pageInfo = new PageInfo();
        watch.start("voucher query");
        // A non-empty pagination value means no database paging: every matching head is loaded and
        // PageInfo is given only the list. Otherwise PageHelper.startPage binds the page to the
        // next query run on this thread, which is the select inside the lambda, and PageInfo also
        // gets the total count.
        if (!ObjectUtils.isEmpty(voucherQO.getPagination())) {
            pageInfo.setList(voucherDao.select(vouSigQO.prepare().map()));
        } else {
            pageInfo = PageHelper.startPage(voucherQO.getPageIndex(), voucherQO.getPageSize()).doSelectPageInfo(() -> voucherDao.select(vouSigQO.prepare().map()));
        }

        watch.stop();
        try {
            // Ids are taken from the raw page, before the attachment filter. The mapping step is
            // therefore skipped only when the page itself was empty, not when filtering removed
            // every row.
            List<String> vouIdList = VoucherArrays.asIdList(pageInfo.getList());
            fillGipInfo(pageInfo.getList());
            // 根据VouIsUpload参数处理查询结果
            // 2-2是否有附件1是 0否
            List<VoucherVO> vouchers = loadVoucherIsUploadAttr(voucherQO, pageInfo.getList());

            // The attachment filter runs after paging, so a returned page can hold fewer rows than
            // pageSize while the paged total still counts the heads before filtering.
            List<VoucherBoxVO> voucherVoList = new ArrayList<>();
            if (vouIdList != null && vouIdList.size() > 0) {
                watch.start("assembler voucherBoxVO");
                voucherVoList = vouchers.stream().map(v -> {
                    VoucherBoxVO vo = new VoucherBoxVO();
                    BeanUtils.copyProperties(v, vo);
                    // isUpload comes from loadVoucherIsUploadAttr as a "0" or "1" string. Vouchers
                    // it never set stay null and are shown as 0; the others are parsed to an int.
                    if (v.getIsUpload() == null) {
                        vo.setIsUpload(0);
                    } else {
                        vo.setIsUpload(Integer.parseInt(v.getIsUpload()));
                    }
                    return vo;
                }).collect(Collectors.toList());
                watch.stop();
            }
            //3-2 查询的凭证列表的签字状态赋值
            buildIsEnableCashSign(voucherVoList, cashSigSequence, isDupAudited, allCashSignAcoCodes);
            log.warn(watch.prettyPrint());
            //3-3 提供前端判断标识 是否已红冲
            if (VoucherEnum.VouStatus.POSTED.getCode().equals(vouSigQO.getVouStatus())) {
                // The red-ink flag is set only when the effective status filter is POSTED; a
                // voucher counts as red-inked when its srcVouId is non-empty. For any other status
                // filter the flag is left unset.
                voucherVoList.forEach(voucherBoxVO -> {
                    if (StringUtil.isNotEmpty(voucherBoxVO.getSrcVouId())) {
                        voucherBoxVO.setIsRedInked(GalGsConstants.IS_YES);
                    } else {
                        voucherBoxVO.setIsRedInked(GalGsConstants.IS_NO);
                    }
                });
            }
            return new PageResult().setTotal(pageInfo.getTotal()).setResult(voucherVoList);
        } catch (Exception e) {
            log.error(String.format("%d%s, %s", VoucherErrorCode.VOU_QUERY_EXCEPTION, "凭证查询异常", e.getMessage()), e);
            throw new VoucherBusinessException(VoucherErrorCode.VOU_QUERY_EXCEPTION, "凭证查询异常");
        }
    }

    @Override
    public PageResult<VoucherBoxVO> selectMountVouchers(VoucherBoxQO voucherQO) {
        // Loads every matching head with no database paging. Whether a voucher is mounted is
        // decided in memory against the GIP relations of one business type, and paging is applied
        // to the filtered list at the end.
        List<VoucherVO> voucherVOS = voucherDao.select(voucherQO.prepare().map());
        String bizTypeId = voucherQO.getBizTypeId();
        GipAccountedRelation relationQo = new GipAccountedRelation();
        relationQo.setBizTypeId(bizTypeId);
        List<GipAccountedRelation> gipRelations = gipAccountedRelationService.list(relationQo);
        // Relations are grouped by target bill id, which is the voucher id they point to, so a
        // voucher has a relation of this business type exactly when its id is a key.
        Map<String, List<GipAccountedRelation>> relationMap = gipRelations.stream().collect(Collectors.groupingBy(GipAccountedRelation::getTargetBillId));


        fillGipInfo(voucherVOS);

        List<VoucherBoxVO> voucherBoxVOS = new ArrayList<>();


        //查询挂载上业务的凭证
        if (StringUtil.isNotEmpty(voucherQO.getIsMount()) && "1".equals(voucherQO.getIsMount())) {

            // Mounted branch: a voucher qualifies when it has a relation and the first relation in
            // its group has a bizTypeCode starting with BIZ_TYPE_CODE. Other relations of the same
            // voucher are not checked, and status or kind is not filtered here.
            for (VoucherVO vou : voucherVOS) {
                if (relationMap.containsKey(vou.getVouId())) {
                    GipAccountedRelation relation = relationMap.get(vou.getVouId()).stream().findFirst().get();
                    if (relation.getBizTypeCode().startsWith(BIZ_TYPE_CODE)) {
                        VoucherBoxVO vo = new VoucherBoxVO();
                        BeanUtils.copyProperties(vou, vo);
                        voucherBoxVOS.add(vo);
                    }
                }
            }
        } else {
            //查询未挂载上业务的凭证
            voucherBoxVOS = voucherVOS.stream()
                .filter(voucherVO ->    //过滤掉已作废和已挂载上的凭证
                    {
                        // Unmounted branch keeps a voucher only when all three hold: its status is
                        // not CANCELLED, it has no relation of this business type, and its vouKind
                        // is USUAL.
                        return !VoucherEnum.VouStatus.CANCELLED.getCode().equals(voucherVO.getVouStatus()) && !relationMap.containsKey(voucherVO.getVouId()) && VoucherEnum.VouKind.USUAL.getCode().equals(voucherVO.getVouKind());
                    }
                ).map(voucherVO -> {
                    VoucherBoxVO boxVO = new VoucherBoxVO();
                    BeanUtils.copyProperties(voucherVO, boxVO);
                    return boxVO;
                })
                .collect(Collectors.toList());
        }
        // For example, pageIndex 3 and pageSize 20 skip 40 rows and keep up to 20. The
        // reported total is the number of matching vouchers before paging.
        long total = voucherBoxVOS.size();
        voucherBoxVOS = voucherBoxVOS.stream().skip((voucherQO.getPageIndex() - 1) * voucherQO.getPageSize()).limit(voucherQO.getPageSize()).collect(Collectors.toList());
        return new PageResult().setTotal(total).setResult(voucherBoxVOS);
    }

    /**
     * 传入的查询参数存在‘凭证对象、业务对象、凭证编码’，查询转换 转换策略(1.count(凭证编码)>0,精确的查询条件给凭证id 2.业务对象id,根据查询的业务对象和凭证的索引关系，
     * 意图获取查询条件的作用域限制到凭证id去。 3.none,以上都不满足，不进行赋值,如果已经传递了对应的索引条件值，保持原有逻辑不进行处理)
     *
     * @param qo
     */
    private void transQryEntityId(VoucherBoxQO qo) {
        // With no entity id there is nothing to translate, and the QO is left exactly as it came.
        if (qo == null  || ObjectUtils.isEmpty(qo.getQueryEntityId())) {
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("vouId", qo.getQueryEntityId());
        // The value is first tried as a voucher id. A head count above zero turns it into a
        // one-element vouIdList and clears queryEntityId, so it no longer takes part in the DAO
        // filter.
        int count = count(param);
        if (count > 0) {
            qo.setVouIdList(Arrays.asList(new String[]{qo.getQueryEntityId()}));
            qo.setQueryEntityId(null);
            return;
        }
        // 反向查询业务对象ID
        GipAccountedRelationQO gipQO = new GipAccountedRelationQO();
        // Otherwise the value is treated as a business bill id. Relations whose source bill is
        // that id and whose target is a voucher in the same fiscal year, unit and account book
        // supply the voucher ids.
        gipQO.setFiscal(qo.getFiscal());
        gipQO.setAgyCode(qo.getAgyCode());
        gipQO.setAcbCode(qo.getAcbCode());
        gipQO.setTargetFiscal(qo.getFiscal());
        gipQO.setTargetAgyCode(qo.getAgyCode());
        gipQO.setTargetAcbCode(qo.getAcbCode());
        gipQO.setBillId(qo.getQueryEntityId());
        gipQO.setTargetBillKind(GipEnum.targetBillKind.VOUCHER.getCode());
        List<GipAccountedRelation> gipRelations = gipAccountedRelationService.getGipRelationsByTarget(gipQO);
        // When no relation is found, queryEntityId stays set and is passed to the head query
        // unchanged.
        if (CollectionUtils.isEmpty(gipRelations)) {
            return;
        }
        // Target ids are de-duplicated in first-seen order, so relations pointing at V1, V1 and V2
        // give [V1, V2].
        List<String> vouIdList = gipRelations.stream().map(r -> r.getTargetBillId()).distinct().collect(Collectors.toList());
        qo.setVouIdList(vouIdList);
        qo.setQueryEntityId(null);
    }

    @Override
    public List<VoucherBoxVO> selectVoucherBox(VoucherBoxQO voucherQO) {
        // An empty id list returns at once, so this method never runs a head query without an id
        // restriction.
        if (CollectionUtils.isEmpty(voucherQO.getVouIdList())) {
            return new ArrayList<>();
        }
        StopWatch sw = new StopWatch("voucher-box query");
        // Heads are loaded with the QO's own filters, while details and aux rows come by the
        // partitioned id list.
        List<VoucherVO> vouchers = voucherDao.select(voucherQO.prepare().map());
        // 按分区查询明细
        List<List<String>> vouIsLists = VoucherArrays.partitionIdList(voucherQO.getVouIdList());
        sw.start("voucher-detail query");
        List<VoucherDetailVO> allVouDetailList =vouDetailDao.selectDetailByVouIds(vouIsLists);
        sw.stop();
        // 按分区查询辅助
        sw.start("voucher-aux query");
        List<VoucherAuxVO> auxList = vouAuxDao.selectAuxByVouIds(vouIsLists);
        sw.stop();

        // 按acaCode分组
        List<VoucherDetailVO> facDetails = Lists.newArrayList();
        List<VoucherDetailVO> bacDetails = Lists.newArrayList();
        // A detail row is kept only when its voucher id is in the requested list, and it is split
        // into the FAC or BAC list by acaCode. Blank codes and any other code are dropped.
        // contains on a List scans the id list once per detail.
        for (VoucherDetailVO detail: allVouDetailList) {
            if (voucherQO.getVouIdList().contains(detail.getVouId())) {
                String acaCode = detail.getAcaCode();
                if (ObjectUtils.isEmpty(acaCode)) {
                    continue;
                } else if (VoucherEnum.AcaCode.FAC.getCode().equals(acaCode)) {
                    facDetails.add(detail);
                } else if (VoucherEnum.AcaCode.BAC.getCode().equals(acaCode)) {
                    bacDetails.add(detail);
                }
            }
        }

        try {
            // 将明细和辅助组装到凭证中
            sw.start("assemble-voucherBox-selectGroupAcitem");
            // The MadAcoAcitem lists for the query's fiscal year, unit and account book are handed
            // to the assembler together with the split details and all aux rows; the fifth
            // assembler argument is passed as null.
            Map<String, List<MadAcoAcitem>> acoAcitems= iMadAcoAcitemService.selectGroupByAcoOrderByAcitem(new MadAcoAcitem(voucherQO.getFiscal(),
                    voucherQO.getAgyCode(), voucherQO.getAcbCode()));
            sw.stop();
            sw.start("assemble-voucherBox-assembleVoucher");
            List<VoucherBoxVO> voucherVoList = voucherVOAssembler.assembleVoucherBoxVO(vouchers,facDetails, bacDetails, auxList, null, acoAcitems,voucherQO);
            sw.stop();
            log.warn(sw.prettyPrint());
            return voucherVoList;
        } catch (Exception e) {
            log.error(String.format("%d%s, %s", VoucherErrorCode.VOU_QUERY_EXCEPTION, "凭证查询异常", e.getMessage()), e);
            throw new VoucherBusinessException(VoucherErrorCode.VOU_QUERY_EXCEPTION, "凭证查询异常");
        }
    }
    /**
     * @param  voucherQO to analysis the limit attribute
     * @return a map contain key: facCnt and bacCnt;
     */
    @Override
    public Map<String, Integer> selectDetailCounts(VoucherBoxQO voucherQO){
        Map<String, Integer> detailCountsMap = new HashMap<>();
        // A comma-separated vouSummary is split into vouSummarys, so "rent,fee" becomes ["rent",
        // "fee"]; the pieces are not trimmed.
        if (StringUtil.isNotEmpty(voucherQO.getVouSummary())) {
            voucherQO.setVouSummarys(Arrays.asList(voucherQO.getVouSummary().split(",")));
        }
        //辅助核算查询条件vouIdList 查询条件赋值
        if(!CollectionUtils.isEmpty(voucherQO.getItemList()) ){
            Map<String, Object> qmap = Maps.newHashMap();
            qmap.put("agyCode", voucherQO.getAgyCode());
            qmap.put("mofDivCode", voucherQO.getMofDivCode());
            qmap.put("tenantId", voucherQO.getTenantId());
            qmap.put("fiscal", voucherQO.getFiscal());
            qmap.put("acbCode", voucherQO.getAcbCode());
            qmap.put("itemsList", voucherQO.getItemList());
            List<String> vids = selectVouIdsFromAux(qmap);
            voucherQO.setVouIdList(vids);
        }
        // When aux-item conditions match no voucher, the map is returned empty. Without aux
        // conditions, an empty vouIdList does not stop the query.
        if (ObjectUtils.isEmpty(voucherQO.getVouIdList()) && !CollectionUtils.isEmpty(voucherQO.getItemList())) {
            return detailCountsMap;
        }
        PageInfo pageInfo = new PageInfo();
        // Same paging switch as selectWithPageVouBox: a non-empty pagination value counts details
        // for all matching heads, and otherwise only the requested page is counted.
        if (!ObjectUtils.isEmpty(voucherQO.getPagination())) {
            pageInfo.setList(voucherDao.select(voucherQO.prepare().map()));
        } else {
            pageInfo = PageHelper.startPage(voucherQO.getPageIndex(), voucherQO.getPageSize()).doSelectPageInfo(() -> voucherDao.select(voucherQO.prepare().map()));
        }
        List<String> vouIdList = VoucherArrays.asIdList(pageInfo.getList());
        int facCnt = 0;
        int bacCnt = 0;
        if (vouIdList != null && vouIdList.size() > 0) {
            List<List<String>> vouIsLists = VoucherArrays.partitionIdList(vouIdList);
            List<Map<String, Object>> detailCounts = vouDetailDao.selectDetailCounts(vouIsLists);

            if (!CollectionUtils.isEmpty(detailCounts)) {
                // Each count row is capped at maxDetailSize, which is 999 when unset, before
                // summing. For example, rows FAC 1200 and BAC 5 with the default give facCnt 999
                // and bacCnt 5. A row whose acaCode is not FAC, including null, adds to bacCnt,
                // and a null count adds 0.
                int maxDetailSize = voucherQO.getMaxDetailSize()==null ? 999 : voucherQO.getMaxDetailSize();
                for (Map<String, Object> counts : detailCounts) {
                    int count = counts.get("counts")==null ? 0 : Integer.parseInt(counts.get("counts").toString());
                    count = count<maxDetailSize ? count : maxDetailSize;
                    if (VoucherEnum.AcaCode.FAC.getCode().equals(counts.get("acaCode"))) {
                        facCnt += count;
                    }else{
                        bacCnt += count;
                    }
                }
            }
            // Both keys are written only when the page held at least one voucher; otherwise the
            // map stays empty.
            detailCountsMap.put("facCnt",facCnt);
            detailCountsMap.put("bacCnt",bacCnt);
        }
        return detailCountsMap;
    }

    private void buildIsEnableCashSign(List<VoucherBoxVO> voucherVoList, CashSigSeqEnum cashSigSequence,
                                       boolean isDupAudited, List<String> allCashSignAcoCodes) {
        // Sets each box row's signature status from the sequence and the duplicate-audit setting;
        // null or empty input returns at once.
        if(CollectionUtils.isEmpty(voucherVoList)) return;
        for (VoucherBoxVO voucherBoxVO : voucherVoList) {
            VoucherUtil.setSigStatus(voucherBoxVO, cashSigSequence, isDupAudited);
        }
    }

    private VoucherBoxQO buildSigQo(VoucherBoxQO voucherBoxQO, CashSigSeqEnum cashSigSequence,
                                    boolean isDupAudited, List<String> allCashSignAcoCodes) {
        // Null or empty input is returned as it is; otherwise the filters are rewritten on a fresh
        // copy so the caller's status value is not changed.
        if (ObjectUtils.isEmpty(voucherBoxQO)) {
            return voucherBoxQO;
        }
        VoucherBoxQO sigQO = new VoucherBoxQO();
        try {
            // A failed property copy is only logged, and the method continues with whatever fields
            // were copied.
            BeanUtils.copyProperties(voucherBoxQO, sigQO);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        // 签字顺序 出纳签字/记账 或者 记账/出纳签字
        if (CashSigSeqEnum.AUDSIG.equals(cashSigSequence) || CashSigSeqEnum.SIGAUD.equals(cashSigSequence)) {

            // Signature filters are added only for the AUDSIG or SIGAUD sequences. The first check
            // reduces to "vouStatus is empty", so null gives isQueryWithCashSign 0 and any
            // non-empty status, including POSTED, CANCELLED and the pseudo status SIG, gives 1.
            String vouStatus = voucherBoxQO.getVouStatus();
            //用于凭证查询过程中，判断是否有签字控制
            sigQO.setAllCashSignAcoCodes(allCashSignAcoCodes);
            // 前端没有传凭证状态时不带签字条件查询
            if (!VoucherEnum.VouStatus.POSTED.getCode().equals(vouStatus)
                && !VoucherEnum.VouStatus.CANCELLED.getCode().equals(vouStatus) && !StringUtil
                .isNotEmpty(vouStatus)) {
                sigQO.setIsQueryWithCashSign(0);
            } else {
                sigQO.setIsQueryWithCashSign(1);
            }
            // 若前端选择凭证状态为已签字
            if ("SIG".equals(voucherBoxQO.getVouStatus())) {
                sigQO.setCashSigType("SIGNED");
                if (CashSigSeqEnum.AUDSIG.equals(cashSigSequence)) {
                    if (isDupAudited) {
                        sigQO.setVouStatus(VoucherEnum.VouStatus.DUP_AUDITED.getCode());
                    } else {
                        sigQO.setVouStatus(VoucherEnum.VouStatus.AUDITED.getCode());
                    }
                } else if (CashSigSeqEnum.SIGAUD.equals(cashSigSequence)) {
                    sigQO.setVouStatus(VoucherEnum.VouStatus.FREE.getCode());
                }
            } else if (CashSigSeqEnum.AUDSIG.equals(cashSigSequence)) {
                // 若选择未签字,记账后签字:需要过滤出纳签字科目下的未签字
                if (VoucherEnum.VouStatus.AUDITED.getCode().equals(vouStatus)
                    || VoucherEnum.VouStatus.DUP_AUDITED.getCode().equals(vouStatus)) {
                    // Under AUDSIG, an AUDITED or DUP_AUDITED filter also asks for UNSIGN; other
                    // statuses get no cash-sign type.
                    sigQO.setCashSigType("UNSIGN");
                }
            } else {
                // 若选择未签字,签字后记账
                if (VoucherEnum.VouStatus.FREE.getCode().equals(vouStatus)) {
                    // This branch can only be SIGAUD, since the outer check admits just the two
                    // sequences; here a FREE filter asks for UNSIGN.
                    sigQO.setCashSigType("UNSIGN");
                }
            }
        }
        return sigQO;
    }

    /**
     * 按是否上传附件处理查询结果
     *
     * @param voucherQO 凭证查询条件
     * @param list      全条件查询所得凭证
     * @return 返回查询出的凭证
     */
    private List<VoucherVO> loadVoucherIsUploadAttr(VoucherBoxQO voucherQO,
                                                    List<VoucherVO> list) {
        // Null or empty input is returned unchanged, and the attachment service is not called.
        if (list == null || list.size() == 0) {
            return list;
        }
        //凭证是否有附件
        if (voucherQO.getIsUpload() != null && Objects.equals(voucherQO.getIsUpload(), "0")) {
            list = list.stream().filter(v -> {
                return v.getAttachCnt() == null || v.getAttachCnt() == 0;
            }).collect(Collectors.toList());
        } else if (voucherQO.getIsUpload() != null && Objects
            .equals(voucherQO.getIsUpload(), "1")) {
            list = list.stream().filter(v -> {
                return v.getAttachCnt() != null && v.getAttachCnt() > 0;
            }).collect(Collectors.toList());
        }
        List<String> vouIdList = list.stream().map(v -> v.getVouId())
            .collect(Collectors.toList());
        //根据凭证id查询附件
        List<MadAttachRef> attachCounts = iMadCommonService.selectAttachCountByMadIds(vouIdList);
        if (CollectionUtils.isEmpty(attachCounts)) {
            return list;
        } else {
            // Collectors.toMap throws IllegalStateException if the service returns two rows for
            // one madId. Vouchers without an entry keep their isUpload; those with an entry get
            // "1" for a count above 0 and "0" otherwise.
            Map<String, Integer> vouIdKeyCountMap = attachCounts.stream().collect(
                Collectors.toMap(MadAttachRef::getMadId, MadAttachRef::getCount));
            list.stream().filter(v -> vouIdKeyCountMap.get(v.getVouId()) != null).forEach(v -> {
                Integer count = vouIdKeyCountMap.get(v.getVouId());
                v.setIsUpload("0");
                if (count != null && count > 0) {
                    v.setIsUpload("1");
                }
            });
        }

        // The final filter checks the service counts. With isUpload "1", a voucher whose stored
        // attachCnt was 2 but whose service count is 0 is marked "0" and dropped. A voucher
        // without an entry keeps its loaded isUpload and is dropped unless that value matches.
        if (!StringUtil.isEmpty(voucherQO.getIsUpload())) {
            list = list.stream().filter(v -> {
                return !ObjectUtils.isEmpty(v.getIsUpload()) && v.getIsUpload()
                    .equals(voucherQO.getIsUpload());
            }).collect(Collectors.toList());
        }

        return list;
    }


    @Override
    public List<VoucherVO> select(VoucherQO voucherQO) {
        // The head query decides the voucher set, and GIP bill info is already filled on it.
        // Details and aux rows are then loaded only for these ids, and an empty head list ends the
        // call with an empty list.
        StopWatch sw = new StopWatch();
        sw.start("VoucherQueryService-select selectVoucherHead ");
//        1、凭证表判断,此处已经过滤出期间范围、凭证主记录范围等大部分数据范围,根据此过滤范围来过滤明细、辅助的范围。
        List<VoucherVO> vouchers = selectVoucherHead(voucherQO);
        sw.stop();
        if (ObjectUtils.isEmpty(vouchers)) {
            return new ArrayList<>();
        }
        List<String> vouIdList = VoucherArrays.asIdList((List) vouchers);

        List<VoucherDetailVO> detailVOs = new ArrayList<>();
        List<VoucherAuxVO> auxVOs = new ArrayList<>();
// 2、分区查询凭证的明细、辅助数据
        sw.start("VoucherQueryService-select select-details, auxes ");
        // Above 1000 ids, details and aux rows are fetched per partition and concatenated, and an
        // empty partition result adds nothing. Up to 1000 ids, each is loaded with a single call.
        if (vouIdList.size() > 1000) {
            List<List<String>> partitionIdsList = VoucherArrays.partitionIdList(vouIdList);
            int size = partitionIdsList.size();
            for (int idx = 0; idx < size; idx++) {
                List<VoucherDetailVO> subDetails = vouDetailDao
                    .selectByVouIds(createDetailQOMap(partitionIdsList.get(idx)));
                List<VoucherAuxVO> subAuxes = vouAuxDao.selectByVouIds(partitionIdsList.get(idx));
                if (!CollectionUtils.isEmpty(subDetails)) {
                    detailVOs.addAll(subDetails);
                }
                if (!CollectionUtils.isEmpty(subAuxes)) {
                    auxVOs.addAll(subAuxes);
                }
            }
        } else {
            detailVOs = vouDetailDao.selectByVouIds(createDetailQOMap(vouIdList));
            auxVOs = vouAuxDao.selectByVouIds(vouIdList);
        }
        sw.stop();

        sw.start("VoucherQueryService-select append-auxBalance ");
        //3、追加凭证的预算控制字段
        Boolean flag = voucherQO.getIsAssembleBudBalance() != null
            && voucherQO.getIsAssembleBudBalance();
        log.info("voucherQO.getIsAssembleBudBalance()!=null && voucherQO.getIsAssembleBudBalance()",
            flag);
        // Budget balance data is added to the aux rows only when isAssembleBudBalance is true;
        // null counts as false.
        if (voucherQO.getIsAssembleBudBalance() != null
            && voucherQO.getIsAssembleBudBalance()) {
            appendVouAuxBalanceInfo(vouIdList, auxVOs);
        }
        sw.stop();
//        6、凭证合同信息
        sw.start("VoucherQueryService-select append-Contract ");
        // Contract info is appended to the heads before assembly, and the contract service gets
        // the query object as well as the ids.
        iVoucherContractService.appendVouContract(vouchers, vouIdList, voucherQO);
        sw.stop();
        sw.start("VoucherQueryService-select assemble ");
//        7 封装Vo
        List<VoucherVO> voucherVOS = voucherVOAssembler
            .assembleVoucherVO(vouchers, detailVOs, auxVOs);
        sw.stop();
        log.warn(sw.prettyPrint());
        return voucherVOS;
    }

    //附加预算信息
    private void appendVouAuxBalanceInfo(List<String> vouIdList, List<VoucherAuxVO> auxVOs) {

        // Balances for all vouchers are loaded once and then matched to aux rows in memory; with
        // no balances the aux rows are left untouched.
        List<GalVoucherBalance> balances = buildBalances(vouIdList);
        if (CollectionUtils.isEmpty(balances)) {
            return;
        }

        auxVOs.stream().forEach(voucherAuxVO -> {
            // A balance belongs to an aux row when both vouId and auxId are equal; the whole
            // balance list is scanned for every aux row.
            List<GalVoucherBalance> effectBalances = balances.stream().filter(balance ->
                balance.getVouId().equals(voucherAuxVO.getVouId())
                    && balance.getAuxId().equals(voucherAuxVO.getAuxId())
            ).collect(Collectors.toList());
            if (CollectionUtil.isNotEmpty(effectBalances)) {
                List<VoucherBudVO> voucherBudVOS = new ArrayList<>();
                // Every matching balance becomes a VoucherBudVO in voucherBudVOS. Only BUD or PBAL
                // balances copy their id, number, amounts, control flag and type onto the aux row,
                // so with several such balances the last one wins. balanceName is copied from
                // every match, so it ends as the last match's name whatever its type.
                for (GalVoucherBalance effectBalance : effectBalances) {
                    VoucherBudVO budVO = new VoucherBudVO();
                    BeanUtils.copyProperties(effectBalance, budVO);
                    voucherBudVOS.add(budVO);

                    String balanceTypeCode = effectBalance.getBalanceTypeCode();
                    if (!StringUtil.isEmpty(balanceTypeCode)
                        && (BalanceConstants.BALANCE_TYPE_BUD.equals(balanceTypeCode)
                        || BalanceConstants.BALANCE_TYPE_PBAL.equals(balanceTypeCode))) {
                        voucherAuxVO.setBalanceId(effectBalance.getBalanceId());
                        voucherAuxVO.setBalanceNo(effectBalance.getBalanceNo());
                        voucherAuxVO.setTotalAmt(effectBalance.getTotalAmt());
                        voucherAuxVO.setUsedAmt(effectBalance.getUsedAmt());
                        voucherAuxVO.setSummary(effectBalance.getSummary());
                        voucherAuxVO.setIsCtrlBalance(effectBalance.getIsCtrlBalance());
                        voucherAuxVO.setBudBalanceId(effectBalance.getBudBalanceId());
                        voucherAuxVO.setBalanceTypeCode(effectBalance.getBalanceTypeCode());
                        voucherAuxVO.setBalanceType(effectBalance.getBalanceTypeCode());

                    }
                    voucherAuxVO.setBalanceName(effectBalance.getBalanceName());
                }
                voucherAuxVO.setVoucherBudVOS(voucherBudVOS);
            }
        });
    }

    //构建预算核算
    private List<GalVoucherBalance> buildBalances(List<String> vouIdList) {
        List<GalVoucherBalance> balances = new ArrayList<>();
        // Above 1000 ids, the partitions go to the general select under the key partitionIdsList;
        // otherwise the ids go straight to selectByVouIds.
        if (vouIdList.size() > 1000) {
            List<List<String>> partitionIdsList = VoucherArrays.partitionIdList(vouIdList);
            Map vouIdListsMap = new HashMap<String, List<List<String>>>();
            vouIdListsMap.put("partitionIdsList", partitionIdsList);
            balances = galVoucherBalanceDao.select(vouIdListsMap);
        } else {
            balances = galVoucherBalanceDao.selectByVouIds(vouIdList);
        }
        return balances;
    }

    @Override
    public List<VoucherVO> selectVoucherHead(VoucherQO voucherQO) {
        // Uses map() without prepare(), unlike the box queries. An empty DAO result is replaced
        // with a new empty list before GIP info is filled.
        List<VoucherVO> vouchers = voucherDao.select(voucherQO.map());
        if (ObjectUtils.isEmpty(vouchers)) {
            return new ArrayList<>();
        }
        // 1. 填充业务信息
        fillGipInfo(vouchers);

        return vouchers;
    }

    @Override
    public VoucherVO selectOneVoucher(VoucherQO voucherQO) {
        // Runs the full select and returns the first voucher. buildQrCodeBase64 is called with
        // VoucherDO.class and its result is cast back to VoucherVO; null is returned when nothing
        // matches.
        List<VoucherVO> vouchers = select(voucherQO);
        if (vouchers != null && vouchers.size() > 0) {
            return (VoucherVO) vouchers.get(0).buildQrCodeBase64(VoucherDO.class);
        }
        return null;
    }

    @Override
    public int count(VoucherQO voucherQO) {
        return count(voucherQO.map());
    }

    @Override
    public int countFundVoucher(VoucherQO voucherQO) {
        // The map comes from a deep clone of the QO. acoTypeList is then set to the CASH, BANK and
        // ZERO account type codes, replacing any acoTypeList the QO carried.
        Map map = voucherQO.deepClone().map();
        map.putAll(FUND_VOUCHER_CONDTION);
        return count(map);
    }

    @Override
    public Map getFundVoucherCond() {
        // Returns the shared static map itself, not a copy, so anything a caller puts into it also
        // changes every later countFundVoucher.
        return FUND_VOUCHER_CONDTION;
    }

    @Override
    public List<VouHeadPrintData> selectPrintVous(List<String> vouIds) {
        // Any DAO failure is logged and rethrown as VOU_QUERY_EXCEPTION, with the original
        // exception attached as the cause.
        try {
            List<VouHeadPrintData> list = voucherDao.selectVouPrintData(vouIds);
            return list;
        } catch (Exception e) {
            log.error("获取打印凭证数据错误", e);
            throw new VoucherBusinessException(VoucherErrorCode.VOU_QUERY_EXCEPTION, "获取打印凭证数据错误", e);
        }
    }

    @Override
    public List<VouHeadPrintVo> selectVouPrintHead(List<String> vouIds) {
        try {
            List<VouHeadPrintVo> list = voucherDao.selectVouPrintHead(vouIds);
            // After the print heads load, business-generated vouchers get their linked bill ids,
            // bill numbers and bill type written into the head.
            fillGipInfoForVouPrintHead(list);
            return list;
        } catch (Exception e) {
            log.error("获取打印凭证数据错误", e);
            throw new VoucherBusinessException(VoucherErrorCode.VOU_QUERY_EXCEPTION, "获取打印凭证数据错误", e);
        }
    }

    @Override
    public List<VouDetailPrintData> selectPrintDetails(List<String> vouIds) {
        return vouDetailDao.selectPrintData(vouIds);
    }

    @Override
    public List<Map> selectPrintAuxs(String qryString) {
        return vouAuxDao.selectPrintData(qryString);
    }
    //以VO形式返回凭证打印辅助数据
    @Override
    public List<VoucherPrintAuxVO> selectPrintAuxsVO(String qryString) {
        return vouAuxDao.selectPrintAuxVO(qryString);
    }

    //按期间分组查询凭证号信息
    @Override
    public List<PerdVouNumVO> selectGroupPerdVouNum(VoucherQO voucherQO) {
        return voucherDao.selectGroupPerdVouNum(voucherQO.map());
    }

    @Override
    public List<PerdVouNumVO> selectGroupPerdStatusVouNum(VoucherQO voucherQO) {
        Map map = voucherQO.map();
        // The only difference from selectGroupPerdVouNum is this extra groupVouStatus entry in the
        // DAO map.
        map.put("groupVouStatus", "groupVouStatus");
        return voucherDao.selectGroupPerdVouNum(map);
    }

    private int count(Map map) {
        // A null map returns 0 without touching the database.
        return map == null ? 0 : voucherDao.count(map);
    }

    /**
     * 将所有是业务生成的凭证的关联业务主键信息填充到vo中
     *
     * @param list
     */
    private void fillGipInfo(List<VoucherVO> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // Only vouchers that VoucherUtil.isGipVoucher flags are looked up. Their ids and their
        // positions in the list are kept so results can be written back without searching the list
        // again.
        List<String> gipVouIds = new ArrayList<>();
        List<Integer> gipVouIndexes = new ArrayList<>();
        int size = list.size();
        for (int idx = 0; idx < size; idx++) {
            VoucherVO voucher = list.get(idx);
            if (VoucherUtil.isGipVoucher(voucher)) {
                gipVouIds.add(voucher.getVouId());
                gipVouIndexes.add(idx);
            }
        }
        if (!CollectionUtils.isEmpty(gipVouIds)) {
            GipAccountedRelationQO gipQO = new GipAccountedRelationQO();
            // One relation query covers all flagged vouchers. It is scoped by the first voucher's
            // fiscal year, unit, division, tenant and account book as both source and target, so a
            // voucher from another year or unit in the same list is looked up under the first
            // voucher's scope.
            gipQO.setFiscal(list.get(0).getFiscal());
            gipQO.setAgyCode(list.get(0).getAgyCode());
            gipQO.setMofDivCode(list.get(0).getMofDivCode());
            gipQO.setTenantId(list.get(0).getTenantId());
            gipQO.setAcbCode(list.get(0).getAcbCode());
            gipQO.setTargetFiscal(list.get(0).getFiscal());
            gipQO.setTargetAgyCode(list.get(0).getAgyCode());
            gipQO.setTargetAcbCode(list.get(0).getAcbCode());
            gipQO.setTargetBillIdList(gipVouIds);
            gipQO.setTargetBillKind(GipEnum.targetBillKind.VOUCHER.getCode());
            List<GipAccountedRelation> gipRelations = gipAccountedRelationService
                .getGipRelationsByTarget(gipQO);

            if (!CollectionUtils.isEmpty(gipRelations)) {
                int gipVouCount = gipVouIndexes.size();

                // Each flagged voucher scans the whole relation list, so 50 flagged vouchers and
                // 200 relations make 10,000 comparisons.
                for (int idx = 0; idx < gipVouCount; idx++) {
                    Integer vouIndex = gipVouIndexes.get(idx);
                    VoucherVO voucher = list.get(vouIndex);
                    if (VoucherUtil.isGipVoucher(voucher)) {
                        assemblerBillNo(voucher, gipRelations);
                    }
                }
            }
        }
    }

    /**
     * 将所有是业务生成的凭证的关联业务主键信息填充到打印凭证头中
     *
     * @param list
     */
    private void fillGipInfoForVouPrintHead(List<VouHeadPrintVo> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        List<String> gipVouIds = new ArrayList<>();
        List<Integer> gipVouIndexes = new ArrayList<>();
        int size = list.size();

        for (int idx = 0; idx < size; idx++) {
            VouHeadPrintVo vouHeadPrintVo = list.get(idx);
            // Each print head is copied into a temporary VoucherVO only so
            // VoucherUtil.isGipVoucher can test it. Unlike fillGipInfo, the relation query here
            // carries no division or tenant.
            VoucherVO voucher = new VoucherVO();
            BeanUtils.copyProperties(vouHeadPrintVo, voucher);
            if (VoucherUtil.isGipVoucher(voucher)) {
                gipVouIds.add(voucher.getVouId());
                gipVouIndexes.add(idx);
            }
        }
        if (!CollectionUtils.isEmpty(gipVouIds)) {
            GipAccountedRelationQO gipQO = new GipAccountedRelationQO();
            gipQO.setFiscal(list.get(0).getFiscal());
            gipQO.setAgyCode(list.get(0).getAgyCode());
            gipQO.setAcbCode(list.get(0).getAcbCode());
            gipQO.setTargetFiscal(list.get(0).getFiscal());
            gipQO.setTargetAgyCode(list.get(0).getAgyCode());
            gipQO.setTargetAcbCode(list.get(0).getAcbCode());
            gipQO.setTargetBillIdList(gipVouIds);
            gipQO.setTargetBillKind(GipEnum.targetBillKind.VOUCHER.getCode());
            List<GipAccountedRelation> gipRelations = gipAccountedRelationService
                .getGipRelationsByTarget(gipQO);

            if (!ObjectUtils.isEmpty(gipRelations)) {
                int gipVouCount = gipVouIndexes.size();
                for (int idx = 0; idx < gipVouCount; idx++) {
                    Integer vouIndex = gipVouIndexes.get(idx);
                    VouHeadPrintVo vouHeadPrintVo = list.get(vouIndex);
                    VoucherVO voucher = new VoucherVO();
                    BeanUtils.copyProperties(vouHeadPrintVo, voucher);
                    if (VoucherUtil.isGipVoucher(voucher)) {
                        assemblerBillNoForVouPrintHead(vouHeadPrintVo, gipRelations);
                    }
                }
            }
        }

    }

    private void assemblerBillNoForVouPrintHead(VouHeadPrintVo vouHeadPrintVo,
                                                List<GipAccountedRelation> gipRelations) {
        // Collects the voucher-kind relations that point at this head. Blank bill numbers are
        // skipped but bill ids are not, and both lists are de-duplicated in first-seen order and
        // joined by commas, so numbers A, A, B give "A,B". gipBillType ends as the last match's
        // bizTypeCode, and with no match both strings are empty.
        List<String> billNoList = new ArrayList<>();
        List<String> billIdList = new ArrayList<>();

        int size = gipRelations.size();
        for (int idx = 0; idx < size; idx++) {
            GipAccountedRelation gipRelation = gipRelations.get(idx);
            if (GipEnum.targetBillKind.VOUCHER.getCode()
                .equals(gipRelation.getTargetBillKind()) && gipRelation.getTargetBillId()
                .equals(vouHeadPrintVo.getVouId())) {
                if (StringUtil.isNotEmpty(gipRelation.getBillNo())) {
                    billNoList.add(gipRelation.getBillNo());
                }
                billIdList.add(gipRelation.getBillId());
                vouHeadPrintVo.setGipBillType(gipRelation.getBizTypeCode());
            }
        }

        vouHeadPrintVo
            .setGipBillIds(String.join(",", billIdList.stream().distinct().collect(Collectors.toList())));
        vouHeadPrintVo
            .setGipBillNo(String.join(",", billNoList.stream().distinct().collect(Collectors.toList())));
    }

    private void assemblerBillNo(VoucherVO voucher, List<GipAccountedRelation> gipRelations) {
        // Uses the same matching as the print-head variant, but gipBillIds stays a distinct list
        // instead of a joined string, and the business type id is copied as well.
        List<String> billNoList = new ArrayList<>();
        List<String> billIdList = new ArrayList<>();

        int size = gipRelations.size();
        for (int idx = 0; idx < size; idx++) {
            GipAccountedRelation gipRelation = gipRelations.get(idx);
            if (GipEnum.targetBillKind.VOUCHER.getCode()
                .equals(gipRelation.getTargetBillKind()) && gipRelation.getTargetBillId()
                .equals(voucher.getVouId())) {
                if (StringUtil.isNotEmpty(gipRelation.getBillNo())) {
                    billNoList.add(gipRelation.getBillNo());
                }
                billIdList.add(gipRelation.getBillId());
                voucher.setGipBillType(gipRelation.getBizTypeCode());
                voucher.setGipBillTypeId(gipRelation.getBizTypeId());
            }
        }

        voucher.setGipBillIds(billIdList.stream().distinct().collect(Collectors.toList()));
        voucher.setGipBillNo(String.join(",", billNoList.stream().distinct().collect(Collectors.toList())));
    }

    private Map<String, Object> createDetailQOMap(List<String> vouIdList) {
        Map<String, Object> detaiQOMap = new HashMap<>();
        detaiQOMap.put("vouIdlist", vouIdList);
        return detaiQOMap;
    }

    @Override
    public String getMaxVouDate(VoucherQO voucherQO) {
        // "vou_date" becomes the flag key MAX_FIELD_VOU_DATE through createMaxField; null is
        // returned when no row or no date comes back.
        VoucherVO voucher = selectMax(voucherQO, "vou_date");
        if (!ObjectUtils.isEmpty(voucher) && !ObjectUtils.isEmpty(voucher.getVouDate())) {
            return voucher.getVouDate();
        }
        return null;
    }
    @Override
    public String getMaxModifiedTime(VoucherQO voucherQO){

        // Both maxima are requested in one DAO call, each as an entry whose key and value are the
        // same MAX_FIELD_ name.
        Map map = voucherQO.map();
        String maxModifiedTimeField=createMaxField("modified_time");
        String maxCreatedTimeField=createMaxField("created_time");
        map.put(maxCreatedTimeField, maxCreatedTimeField);
        map.put(maxModifiedTimeField, maxModifiedTimeField);

        VoucherVO voucher=voucherDao.selectColumnMax(map);
        // When only one of the two times is present it is returned as it is. When both are present
        // they are parsed with the pattern yyyy-MM-dd HH:mm:ss, the later one is returned, and the
        // modified time wins a tie.
        if(!ObjectUtils.isEmpty(voucher)&&(!ObjectUtils.isEmpty(voucher.getModifiedTime())||!ObjectUtils.isEmpty(voucher.getCreatedTime()))) {
            if(ObjectUtils.isEmpty(voucher.getCreatedTime())) {
                return voucher.getModifiedTime();
            }
            if(ObjectUtils.isEmpty(voucher.getModifiedTime())) {
                return voucher.getCreatedTime();
            }
            DateTime modifiedTime= DateTime.of(voucher.getModifiedTime(),"yyyy-MM-dd HH:mm:ss");
            DateTime createdTime= DateTime.of(voucher.getCreatedTime(),"yyyy-MM-dd HH:mm:ss");
            return modifiedTime.compareTo(createdTime)>=0 ? voucher.getModifiedTime() : voucher.getCreatedTime();
        }
        return null;
    }

    @Override
    public int getMaxPerd(VoucherQO voucherQO) {
        // A result of 0 means no row matched or its perd was empty.
        VoucherVO voucher = selectMax(voucherQO, "perd");
        if (!ObjectUtils.isEmpty(voucher) && !ObjectUtils.isEmpty(voucher.getPerd())) {
            return voucher.getPerd();
        }
        return 0;
    }

    private VoucherVO selectMax(VoucherQO voucherQO, String field) {
        if (ObjectUtils.isEmpty(field)) {
            return null;
        }
        // Adds one flag entry whose key and value are both the MAX_FIELD_ name; an empty field
        // name returns null before any query.
        Map map = voucherQO.map();
        String maxField=createMaxField(field);
        map.put(maxField, maxField);
        VoucherVO voucher = voucherDao.selectColumnMax(map);

        return voucher;
    }

    private String createMaxField(String fieldName) {
        if (ObjectUtils.isEmpty(fieldName)) {
            return null;
        }
        // Upper-cases the column name, so "perd" gives "MAX_FIELD_PERD" and "modified_time" gives
        // "MAX_FIELD_MODIFIED_TIME".
        return String.format("%s%s", MAX_FIELD_, fieldName.toUpperCase());
    }

    /**
     * Loads details by the condition map, then their aux rows by detail id in partitions, and lets
     * the VoucherVOAssembler instance from getInstance attach them. An empty detail list is
     * returned as it came back.
     */
    public List<VoucherDetailVO> selectFatDetail(Map<String, Object> conditionMap) {
        List<VoucherDetailVO> details = selectThinDetail(conditionMap);
        if (CollectionUtils.isEmpty(details)) {
            return details;
        } else {
            VoucherVOAssembler.getInstance().assembleDetailVO(details,
                selectAuxByDetailIds(
                    details.stream().map(d -> d.getDetailId()).collect(Collectors.toList())));
        }
        return details;
    }

    public List<VoucherDetailVO> selectFatDetailByIds(List<String> detailIdList) {
        // An empty id list returns a new empty list; otherwise the aux rows for the given ids are
        // assembled onto the loaded details.
        List<VoucherDetailVO> details = selectThinDetailByIds(detailIdList);
        if (CollectionUtils.isEmpty(detailIdList)) {
            return new ArrayList<>();
        } else {
            VoucherVOAssembler.getInstance()
                .assembleDetailVO(details, selectAuxByDetailIds(detailIdList));
        }
        return details;
    }

    @Override
    public List<VoucherDetailVO> selectThinDetail(Map<String, Object> conditionMap) {
        // A null or empty DAO result is replaced with a new empty list.
        List<VoucherDetailVO> details = vouDetailDao.select(conditionMap);
        if (CollectionUtils.isEmpty(details)) {
            return new ArrayList<>();
        }
        return details;
    }

    @Override
    public List<VoucherDetailVO> selectThinDetailByIds(List<String> detailIdList) {
        List<VoucherDetailVO> details = vouDetailDao.selectByIds(detailIdList);
        if (CollectionUtils.isEmpty(details)) {
            return new ArrayList<>();
        }
        return details;
    }

    @Override
    public List<VoucherAuxVO> selectAux(Map<String, Object> conditionMap) {
        return vouAuxDao.select(conditionMap);
    }

    @Override
    public VoucherVO getVoucherBody(VoucherQO voucherQO) {
        VoucherVO voucher = null;
        try {
            // The voucher is loaded through the full select, so it arrives with details, aux rows,
            // contracts and GIP info.
            List<VoucherVO> vouchers = select(voucherQO);

            // Looks up a voucher whose srcVouId is this voucher's id to set isRed. The lookup runs
            // before the not-found check, so it happens even when the voucher itself is missing.
            VoucherQO srcQO = VoucherQO.create(VoucherQO.class);
            srcQO.setSrcVouId(voucherQO.getVouId());
            VoucherVO redVoucherVO = selectOneVoucher(srcQO);

            // A missing voucher throws VOU_NOT_FOUND_EXCEPTION. Because that is a
            // VoucherBusinessException, the catch below rethrows it unchanged.
            if (ObjectUtils.isEmpty(vouchers)) {
                log.error("##### 查询的凭证与当前账套不符或凭证不存在 ######");
                throw new VoucherBusinessException(VoucherErrorCode.VOU_NOT_FOUND_EXCEPTION,
                    "凭证数据可能发生了变化，凭证未找到");
            }
            voucher = vouchers.get(0);
            if (!ObjectUtils.isEmpty(voucher)) {
                // Enrichment order is operation logs, QR code, memo relations on the FAC details,
                // the red-ink flag, signature status for the whole list, the fund bill, and then
                // the aux-contact flag.
                voucher.setOperlogList(getVoucherOperLogList(voucher));
                voucher.buildQrCode(VoucherDO.class);
                voucher.setFac(assembleFac(voucher).getFac()); // 关联凭证处理
                voucher.setIsRed(redVoucherVO != null ? 1 : 0); // 是否已红冲

                buildIsEnableCashSign(vouchers, voucherQO);
                buildTuFund(voucherQO,voucher);

                // With the option requiring aux contacts on, isAcareco is 0 for acarecoKind 0 and
                // 1 for any other value, and it is left as it is when acarecoKind is null.
                if (isOptionTrue(voucher,
                    VouOptionEnum.IF_VOU_MUST_ASSIGN_ACARECO.getCode())) {
                    if (voucher.getAcarecoKind() != null) {
                        voucher.setIsAcareco(voucher.getAcarecoKind() == 0 ? 0 : 1);
                    }
                } else {
                    voucher.setIsAcareco(0); // 非全部指定，前端不显示辅助往来类型
                }
            }
            return voucher;
        } catch (Exception e) {
            log.error("凭证数据可能发生了变化，凭证未找到", e);
            // Business exceptions keep their own code and message; anything else becomes
            // VOU_QUERY_EXCEPTION with the cause attached.
            if (e instanceof VoucherBusinessException) {
                throw e;
            }
            throw new VoucherBusinessException(VoucherErrorCode.VOU_QUERY_EXCEPTION,
                "查询凭证数据异常", e);
        }
    }

    /**
     * Reads the signature settings for the query's scope and marks each voucher with its status.
     * It also sets an isEnableCashSign flag of 1 or 0, which VoucherUtil decides against the
     * cash-sign account codes.
     */
    private void buildIsEnableCashSign(List<VoucherVO> vouchers, GalQO galQO) {
        if (CollectionUtils.isEmpty(vouchers)) {
            return;
        }
        CashSigSeqEnum cashSigSequence = vouOptionService.getCashVoucherSigSequence(galQO);
        boolean isDupAudited = vouOptionService.isDupAuditedEnabled(galQO);
        List<String> allCashSignAcoCodes = acoService
            .getCashSignAcoCodeList(galQO.getAgyCode(), galQO.getFiscal(), galQO.getAcbCode(),
                galQO.getMofDivCode(), galQO.getTenantId());
        for (VoucherVO voucherVO : vouchers) {
            VoucherUtil.setSigStatus(voucherVO, cashSigSequence, isDupAudited);
            voucherVO.setIsEnableCashSign(
                VoucherUtil.isEnableCashSigVoucher(voucherVO, allCashSignAcoCodes) ? 1 : 0);
        }
    }

    @Override
    public VoucherVO getPreviousOrNextVoucher(VoucherStepQO voucherStepQO) {

        // Looks for the neighbour inside the current period first. If none is found it steps one
        // period: "next" restarts at vouNo 0000 of the following period, and any other chapter
        // restarts at 9999 of the previous one. Only one period is tried, so "next" from the last
        // voucher of period 3 searches period 4 and returns null if it is empty; stepping back
        // from period 1 returns null at once.
        checkParamForNextVoucher(voucherStepQO);

        VoucherQO voucherQO = genVoucherQOToQueryNextVoucher(voucherStepQO);

        // Null here means the box filter was set but matched no voucher.
        if (null == voucherQO) {
            return null;
        }

        VoucherVO voucher = selectPreviousOrNextVoucher(voucherQO);

        if (voucher != null) {
            // A found neighbour is reloaded by id through getVoucherBody, so the caller gets the
            // full voucher rather than the bare head.
            return getVoucherBody(new VoucherQO(voucher.getVouId()));
        }

        if ("next".equals(voucherQO.getVouChapter())) {
            voucherQO.setPerd(voucherQO.getPerd() + 1);
            voucherQO.setVouNo(MIN_VOU_NO);
        } else {
            if (voucherQO.getPerd() == 1) {
                return null;
            }
            voucherQO.setPerd(voucherQO.getPerd() - 1);
            voucherQO.setVouNo(MAX_VOU_NO);
        }

        voucher = selectPreviousOrNextVoucher(voucherQO);

        if (voucher == null) {
            return null;
        }

        return getVoucherBody(new VoucherQO(voucher.getVouId()));
    }

    private VoucherQO genVoucherQOToQueryNextVoucher(VoucherStepQO voucherStepQO) {
        // Without a box filter, the step QO is used as it is. With one, the caller's box QO is
        // changed in place: pagination 0 is non-empty, so the box query loads every match without
        // PageHelper, and pageSize is set to 10 before that query's page-size check.
        VoucherBoxQO voucherBoxQO = voucherStepQO.getVoucherBoxQO();
        if (ObjectUtils.isEmpty(voucherBoxQO)) {
            return voucherStepQO;
        }

        voucherBoxQO.setPagination(0);
        voucherBoxQO.setPageSize(10);
        PageResult<VoucherBoxVO> pageResult = selectWithPageVouBox(voucherBoxQO);

        List<VoucherBoxVO> voucherList = pageResult.getResult();

        if (CollectionUtil.isEmpty(voucherList)) {
            return null;
        }

        List<String> vouIdList = voucherList.stream().map(VoucherBoxVO::getVouId)
            .collect(Collectors.toList());

        // The matching ids restrict the stepping query, as partitions above 1000 ids and as a
        // plain list otherwise.
        if (vouIdList.size() > 1000) {
            voucherStepQO.setPartitionIdsList(VoucherArrays.partitionIdList(vouIdList));
        } else {
            voucherStepQO.setVouIdList(vouIdList);
        }
        return voucherStepQO;
    }

    private void checkParamForNextVoucher(VoucherStepQO voucherStepQO) {
        // A null or empty step QO is rejected with COMMON_ILLEGAL_ARGUMENT before any query runs.
        if (ObjectUtils.isEmpty(voucherStepQO)) {
            throw new VoucherBusinessException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT, "查询上一张下一张参数错误，向前向后参数为空");
        }
    }

    // 根据辅助核算字段查询vouIdList
    @Override
    public List<String> selectVouIdsFromAux(Map<String, Object> conditionMap) {
        // Returns the distinct voucher ids whose aux rows meet the condition map; the box queries
        // use it to turn aux-item filters into an id list.
        List<String> vouIdList = vouAuxDao.selectDistinctVouId(conditionMap);

        return vouIdList;
    }

    // 根据辅助核算字段统计凭证数
    @Override
    public int countDistinctVouFromAux(Map<String, Object> conditionMap) {

        return vouAuxDao.countVou(conditionMap);
    }


    public Boolean isAcoUsedInVouOrBal(GalQO galQO) {
        // True when the same GalQO map finds at least one balance row or at least one voucher
        // detail row; both counts are always run.
        int balanceCount = iGalBalanceService.count(galQO.map());
        int vouDetailCount = vouDetailDao.count(galQO.map());
        return balanceCount > 0 || vouDetailCount > 0 ? Boolean.TRUE : Boolean.FALSE;
    }

    @Override
    public File exportExcel(Map<String, Object> params) {
        ExcelExportVO excelExportVO = new ExcelExportVO();
        // toString is called on agyCode, so agyCode must be present; the other values are
        // concatenated as they are, and a missing name prints as "null".
        String agyName = "单位：" + params.get("agyCode").toString() + params.get("agyName")
            + "  账套：" + params.get("acbCode") + params.get("acbName");
        excelExportVO.setAgyName(agyName);
        excelExportVO
            .setTitle(StringUtil.getGenericsValue(params.get("title"), new String()));
        excelExportVO.setFileName(
            StringUtil.getGenericsValue(params.get("fileName"), new String()));
        excelExportVO.setPerd(StringUtil.getGenericsValue(params.get("perd"), new String()));
        // Title rows arrive as nested JSON and are parsed with json-lib. The detail and XINJIANG
        // exports replace them with their own titles, and only the standard head export keeps
        // them.
        List<List<ExcelExportTitleRowVO>> titleList = JSONArray
            .toList(JSONArray.fromObject(params.get("titleRowVOList")), new ExcelExportTitleRowVO(),
                new JsonConfig());
        excelExportVO.setTitleRowVOList(titleList);
        // The QO map is round-tripped through fastjson to become a VoucherBoxQO. The rows then
        // come from selectWithPageVouBox, so its paging, signature and attachment rules decide
        // what gets exported.
        VoucherBoxQO voucherBoxQO = JSONObject
            .parseObject(JSONObject.toJSONString(params.get("voucherBoxQO")), VoucherBoxQO.class);
        List<VoucherBoxVO> voucherBoxList = selectWithPageVouBox(voucherBoxQO).getResult();

        return doExportVoucherBoxDetails(voucherBoxQO, excelExportVO, voucherBoxList, params);
    }

    /**
     * 功能：加载凭证辅助数据
     */
    public List<Map<String, Object>> getVouAuxAccordGcu(Map<String, Object> condition) {
        List<Map<String, Object>> maps = null;
        // An effect equal to GCU_GAL_QUERY uses getVouAuxWithoutJour; any other or missing effect
        // uses selectVouAuxAccordGcu.
        if (GcuEnum.GCU_GAL_QUERY.getCode().equals(condition.get("effect"))) {
            maps = vouAuxDao.getVouAuxWithoutJour(condition);
        } else {
            maps = vouAuxDao.selectVouAuxAccordGcu(condition);
        }
        return maps;
    }

    /**
     * 功能：加载凭证明细数据
     */
    public List<Map<String, Object>> getVouDetailAccordGcu(Map<String, Object> condition) {
        return vouDetailDao.selectVouDetailAccordGcu(condition);
    }

    /**
     * 按指定字段去重查询符合条件的分录
     */
    @Override
    public List<VoucherDetailVO> selectDistinctDetail(VoucherQO voucherQO,
                                                      List<String> distinctFields) {
        // No distinct fields means no query and an empty list; otherwise each field is registered
        // on the DAO parameter before the distinct query runs.
        if (CollectionUtils.isEmpty(distinctFields)) {
            return new ArrayList<>();
        }
        VoucherDaoParameter daoParameter = new VoucherDaoParameter(voucherQO.map());
        distinctFields.stream().forEach(f -> {
            daoParameter.addDistinctField(f);
        });
        List<VoucherDetailVO> distinct = vouDetailDao.distinct(daoParameter.map());

        return distinct;
    }

    /**
     * 按科目分组分录及金额总数
     */
    @Override
    public List<VoucherDetailVO> selectDetailGroupByAce(VoucherQO voucherQO) {
        // Fiscal year, unit and account book are all required; if any is missing an empty list is
        // returned without a query.
        if (ObjectUtils.isEmpty(voucherQO) || ObjectUtils.isEmpty(voucherQO.getFiscal())
            || ObjectUtils.isEmpty(voucherQO.getAgyCode())
            || ObjectUtils.isEmpty(voucherQO.getAcbCode())) {
            return new ArrayList<>();
        }

        return vouDetailDao.selectGroupByAce(voucherQO);
    }

    /**
     * 根据凭证id查询账套代码、账套名称、凭证编号
     */
    @Override
    public VoucherExternalVO selectVouAcbInfoByVouId(String vouId) {
        if (ObjectUtils.isEmpty(vouId)) {
            return null;
        }
        return voucherDao.selectVouAcbInfoByVouId(vouId);
    }

    @Override
    public List<VoucherAuxVO> selectAuxByMaxExpiryDate(Map<String, Object> conditionMap) {
        // An empty condition map returns an empty list rather than an unfiltered query.
        if (CollectionUtils.isEmpty(conditionMap)) {
            return new ArrayList<>();
        }
        return vouAuxDao.selectByMaxExpiryDate(conditionMap);
    }

    private VoucherVO selectPreviousOrNextVoucher(VoucherQO voucherQO) {
        return voucherDao.getPreviousOrNextVoucher(voucherQO.map());
    }

    /**
     * 查询凭证操作日志并转为Map列表
     */
    private List<Map<String, Object>> getVoucherOperLogList(VoucherVO voucherVO) {
        // All logs for the voucher are fetched first and filtered afterwards. Each kept entry gets
        // a translated description and is returned as the map profile of LogVoucherOperDO.
        List<LogVoucherOperVO> logList = logVoucherOperService
            .getVoucherOperLogList(voucherVO.getVouId());

        if (!isOptionTrue(voucherVO,
            VouOptionEnum.IF_VOU_LOG_ENABLED.getCode())) {
            // 未启用凭证操作日志时只保留签字异常相关日志
            logList = logList.stream().filter(log -> VoucherActionEnum.Action.SIGERR.getCode().equals(log
                .getActionType()) || VoucherActionEnum.Action.UNSIGERR.getCode()
                .equals(log.getActionType())).collect(Collectors.toList());
        }
        List<Map<String, Object>> logMapList = Lists.newArrayList();
        if (!CollectionUtils.isEmpty(logList)) {
            logMapList = logList.stream()
                .map(log -> {
                    log.setDescpt(LogVouOperUtil.translateDescption(log));
                    return log.profileMap(LogVoucherOperDO.class);
                })
                .collect(Collectors.toList());
        }
        return logMapList;
    }

    private VoucherVO assembleFac(VoucherVO voucherVo) {

        // Only FAC details get memo relations, and a voucher without FAC details is returned
        // untouched. Relations are grouped by detail id, and a detail with no relations gets null.
        if (CollectionUtils.isEmpty(voucherVo.getFac())) {
            return voucherVo;
        }

        List<GalMemoVouRelVO> vouRelVOs = memoVouRelService
            .getMemoVouRelByVouIds(Arrays.asList(voucherVo.getVouId()));

        Map<String, List<GalMemoVouRelVO>> vouRelVOMap = vouRelVOs.stream()
            .collect(Collectors.groupingBy(GalMemoVouRelDO::getDetailId));

        if (!CollectionUtils.isEmpty(vouRelVOMap)) {
            for (VoucherDetailVO detail : voucherVo.getFac()) { // 分录
                detail.setMemoVouRels(vouRelVOMap.get(detail.getDetailId()));
            }
        }
        return voucherVo;
    }

    private List<VoucherAuxVO> selectAuxByDetailIds(List<String> detailIdList) {

        if (CollectionUtils.isEmpty(detailIdList)) {
            return new ArrayList<>();
        }
        // Detail ids are queried in MadUtils partitions under the key detailIdList, and the
        // results are concatenated.
        List<List<String>> partitionIdsList = MadUtils.getPartitionIdsList(detailIdList);
        List<VoucherAuxVO> auxes = new ArrayList<>();
        for (List<String> subList : partitionIdsList) {
            Map<String, Object> param = new HashMap<>();
            param.put("detailIdList", subList);
            auxes.addAll(selectAux(param));
        }
        return auxes;
    }

    private boolean isOptionTrue(VoucherVO voucherVO, String optCode) {
        // The option is read at the voucher's own fiscal year, unit, division, tenant and account
        // book.
        GalQO qo = GalQO.create(GalQO.class);
        qo.setFiscal(voucherVO.getFiscal());
        qo.setAgyCode(voucherVO.getAgyCode());
        qo.setMofDivCode(voucherVO.getMofDivCode());
        qo.setTenantId(voucherVO.getTenantId());
        qo.setAcbCode(voucherVO.getAcbCode());
        return vouOptionService.isOptionTrue(qo, optCode);
    }


    private File doExportVoucherBoxDetails(VoucherBoxQO voucherBoxQO,
                                           ExcelExportVO excelExportVO,
                                           List<VoucherBoxVO> voucherBoxList,
                                           Map<String, Object> params) {
        // The configured XINJIANG format takes precedence over the request. Otherwise
        // exportExcelType STANDARD_HEAD exports the box rows as they are, and anything else,
        // including a missing type, gives the detail export.
        if (VoucherEnum.VouExportFomat.XINJIANG.getCode().equals(vouExportFormat)) {
            return exportXinJiangDetailExcel(voucherBoxQO, excelExportVO, voucherBoxList,
                params);
        } else if (VoucherEnum.VouExportFomat.STANDARD_HEAD.getCode()
            .equals(params.get("exportExcelType"))) {
            return exportStandardVoucherExcel(voucherBoxQO, excelExportVO, voucherBoxList);
        } else {
            return exportDetailExcel(voucherBoxQO, excelExportVO, voucherBoxList, params);
        }
    }

    // 调用通用Excel导出方法
    private File exportDetailExcel(VoucherBoxQO voucherBoxQO,
                                   ExcelExportVO excelExportVO,
                                   List<VoucherBoxVO> voucherBoxList,
                                   Map<String, Object> params) {
        // Titles are rebuilt from the unit's aux items. An empty box list still produces a sheet
        // with those titles and no data rows.
        List<List<ExcelExportTitleRowVO>> titleList = new ArrayList<>();
        titleList.add(createDetailExportTitleList(params));
        excelExportVO.setTitleRowVOList(titleList);

        if (CollectionUtils.isEmpty(voucherBoxList)) {
            return ExcelUtils.export(excelExportVO, new ArrayList<>());
        }
        List<String> vouIdList = voucherBoxList.stream()
            .map(d -> d.getVouId())
            .distinct()
            .collect(Collectors.toList());
        // The caller's QO is restricted in place to the distinct ids of the exported vouchers
        // before the joined detail query.
        voucherBoxQO.setVouIdList(vouIdList);

        List<VoucherBoxFatDetailVO> voucherBoxes = createXinExportData(voucherBoxQO);
        // adapter reshapes the rows before status codes are swapped for labels; a code missing
        // from the label map becomes null.
        adapter(voucherBoxes);

        Map<String, String> statusMap = VoucherEnum.VouStatus.map();
        voucherBoxes.stream().forEach(v -> v.setVouStatus(statusMap.get(v.getVouStatus())));

        File file = ExcelUtils.export(excelExportVO, voucherBoxes);
        // The written file is reopened and rewritten by delRows before it is returned.
        delRows(file.getPath());
        return file;
    }

    private void delRows(String path) {
        // Opens the first sheet and removes merged regions from the last index down, so the
        // indexes still to be removed stay valid. It then shifts rows 1..last up by one twice;
        // each shift writes row n over row n-1, so the top two rows are dropped. An IOException is
        // printed and not rethrown, and the caller still gets the file.
        try (FileInputStream is = new FileInputStream(path);
             XSSFWorkbook workbook = new XSSFWorkbook(is)) {
            XSSFSheet sheet = workbook.getSheetAt(0);
            for (int i = sheet.getNumMergedRegions() - 1; i >= 0; i--) {
                sheet.removeMergedRegion(i);
            }
            int lastRowNum = sheet.getLastRowNum();
            sheet.shiftRows(1, lastRowNum, -1);
            sheet.shiftRows(1, lastRowNum, -1);
            try (FileOutputStream os = new FileOutputStream(path)) {
                workbook.write(os);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    private void adapter(List<VoucherBoxFatDetailVO> voucherBoxes) {
        for (VoucherBoxFatDetailVO item : voucherBoxes) {
            // A vouNo that already contains "-" is kept as the group id. Otherwise one is built as
            // type name, period and number, so type "T", period 3 and vouNo "0005" give
            // "T-3-0005".
            item.setGroupId(item.getVouNo().contains("-") ?
                item.getVouNo() : item.getVouTypeName() + "-" + item.getPerd() + "-" + item
                    .getVouNo());
            item.setAcitemId(item.getDetailSeq().toString());
            item.setVouType(item.getVouTypeCode());
            item.setAco(item.getAcoCode() + SPLIT_CODE_NAME + item.getAcoName());
            // acaCode is compared with "fac" directly, so a null acaCode throws here.
            item.setAcaCode(item.getAcaCode().equals("fac") ? ACA_NAME_FAC : ACA_NAME_BAC);

            // Declared fields of the class and of every superclass up to Object are collected, so
            // inherited xxxName properties are included. Getters and setters are looked up with
            // getMethod, which finds public methods only.
            List<Field> allFields = new ArrayList<Field>();
            Class clazz = item.getClass();
            allFields.addAll(Arrays.asList(clazz.getDeclaredFields()));//将该类本身定义的属性添加到集合中
            Class clazzSuper = clazz.getSuperclass();

            while (clazzSuper != Object.class) {
                allFields.addAll(Arrays.asList(clazzSuper.getDeclaredFields()));//将父类定义的属性添加到集合中
                clazzSuper = clazzSuper.getSuperclass();
            }

            for (Field field : allFields) {
                field.setAccessible(true);

                String fieldName = field.getName();
                String type = field.getGenericType().toString();
                // Every String field ending in "Name" with a non-null value is rewritten as its
                // matching Code value, the separator and the name. For example, deptName "Finance"
                // with deptCode "001" becomes "001->Finance". A missing getter or setter is
                // printed and leaves that field unchanged.
                if (type.equals("class java.lang.String") && fieldName.endsWith(NAME)) {
                    String name = fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
                    String code = fieldName.substring(0, fieldName.length() - 4) + CODE;
                    String codeName = code.substring(0, 1).toUpperCase() + code.substring(1);
                    try {
                        Method nameGetter = clazz.getMethod("get" + name);
                        String nameValue = (String) nameGetter.invoke(item);

                        if (nameValue == null) {
                            continue;
                        }

                        Method codeGetter = clazz.getMethod("get" + codeName);
                        String codeValue = (String) codeGetter.invoke(item);
                        Method nameSetter = clazz.getMethod("set" + name, String.class);
                        nameSetter.invoke(item, codeValue + SPLIT_CODE_NAME + nameValue);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Each row keeps a single amount: a zero debit blanks the debit, and any other debit
            // blanks the credit.
            if (item.getDrAmt().compareTo(BigDecimal.ZERO) == 0) {
                item.setDrAmt(null);
            } else {
                item.setCrAmt(null);
            }
        }
    }

    private List<ExcelExportTitleRowVO> createDetailExportTitleList(Map<String, Object> params) {
        // Twelve fixed columns come first, then one column per aux item of the unit:
        // account-related items in the order returned, then the rest. Each key is the lowercase
        // acitemCode plus "Name", so DEPT gives deptName, matching the properties that adapter
        // rewrote to code->name.
        List<ExcelExportTitleRowVO> titleList = new ArrayList<>();
        titleList.add(createTitleRow("fiscal", "会计年", 80));
        titleList.add(createTitleRow("perd", "会计期间", 80));
        titleList.add(createTitleRow("vouType", "凭证类型", 80));
        titleList.add(createTitleRow("vouDate", "凭证日期", 80));
        titleList.add(createTitleRow("groupId", "凭证编号(仅做分组使用,导入时会重新生成凭证编号)", 100));
        titleList.add(createTitleRow("acitemId", "分录编号(多辅助分录时分组使用)", 100));
        titleList.add(createTitleRow("acaCode", "会计体系", 100));
        titleList.add(createTitleRow("detailSummary", "摘要", 150));
        titleList.add(createTitleRow("aco", "科目", 150));
        titleList.add(createTitleRow("drAmt", "借方金额", 150));
        titleList.add(createTitleRow("crAmt", "贷方金额", 150));
        titleList.add(createTitleRow("attachCnt", "附件张数", 80));

        MadAcItem madAcItem = new MadAcItem();
        // The fiscal parameter is parsed with Integer.valueOf, so a non-numeric value throws
        // NumberFormatException.
        madAcItem.setFiscal(
            Integer.valueOf(StringUtil.getGenericsValue(params.get("fiscal"), new String())));
        madAcItem.setAgyCode(StringUtil.getGenericsValue(params.get("agyCode"), new String()));
        List<Map> acitemByAgy = acitemService.selectAcitemByAgy(madAcItem);
        List<Map> noAcoRelatedList = new ArrayList<>();
        acitemByAgy.stream().forEach(orderAcitem -> {
            Integer isAcoRelated = (Integer) orderAcitem.get("isAcoRelated");
            if (isAcoRelated == 1) {
                String acitemCode = String.valueOf(orderAcitem.get("acitemCode"));
                String atomName = String.valueOf(orderAcitem.get("atomName"));
                titleList.add(
                    createTitleRow(acitemCode.toLowerCase() + NAME, atomName, 150));
            } else {
                noAcoRelatedList.add(orderAcitem);
            }
        });

        if (noAcoRelatedList != null) {
            noAcoRelatedList.forEach(item -> {
                String acitemCode = String.valueOf(item.get("acitemCode"));
                String atomName = String.valueOf(item.get("atomName"));
                titleList.add(
                    createTitleRow(acitemCode.toLowerCase() + NAME, atomName, 150));
            });
        }

        return titleList;
    }

    private File exportStandardVoucherExcel(VoucherBoxQO voucherBoxQO,
                                            ExcelExportVO excelExportVO,
                                            List<VoucherBoxVO> voucherBoxList) {
        // Status codes are replaced by labels in place on the box rows; no detail rows are loaded.
        Map<String, String> statusMap = VoucherEnum.VouStatus.map();
        voucherBoxList.stream().forEach(v -> v.setVouStatus(statusMap.get(v.getVouStatus())));
        return ExcelUtils.export(excelExportVO, voucherBoxList);
    }

    private File exportXinJiangDetailExcel(VoucherBoxQO voucherBoxQO,
                                           ExcelExportVO excelExportVO,
                                           List<VoucherBoxVO> voucherBoxList,
                                           Map<String, Object> params) {
        // Fixed titles come first, then a code and a name column per account-related aux item.
        // Unlike the detail export, rows are not run through adapter or delRows, so names, amounts
        // and the top rows stay as loaded.
        List<List<ExcelExportTitleRowVO>> titleList = new ArrayList<>();
        titleList.add(createXinJiangExportTitleList(params));
        excelExportVO.setTitleRowVOList(titleList);

        if (CollectionUtils.isEmpty(voucherBoxList)) {
            return ExcelUtils.export(excelExportVO, new ArrayList<>());
        }

        List<String> vouIdList = voucherBoxList.stream()
            .map(d -> d.getVouId())
            .distinct()
            .collect(Collectors.toList());
        voucherBoxQO.setVouIdList(vouIdList);

        // The caller's QO is restricted to the exported ids the same way as in the detail export.
        List<VoucherBoxFatDetailVO> voucherBoxes = createXinExportData(voucherBoxQO);

        Map<String, String> statusMap = VoucherEnum.VouStatus.map();
        voucherBoxes.stream().forEach(v -> v.setVouStatus(statusMap.get(v.getVouStatus())));

        return ExcelUtils.export(excelExportVO, voucherBoxes);
    }

    private List<VoucherBoxFatDetailVO> createXinExportData(VoucherBoxQO voucherBoxQO) {
        // Joined detail and aux rows for the QO's vouIdList are loaded first; when there are none,
        // the extra lookups are skipped and an empty list is returned.
        List<VoucherBoxFatDetailVO> voucherBoxes = vouDetailDao
            .selectJoinAuxByVouIds(voucherBoxQO.map());

        if (CollectionUtils.isEmpty(voucherBoxes)) {
            return new ArrayList<>();
        }

        List<GalVouCashflowVO> cashflows = iGalVouCashflowService
            .selectByVouIdList(voucherBoxQO.getVouIdList());
        // Cash-flow and aux-contact rows without a voucher id are dropped, so the per-row matching
        // below can call equals on vouId.
        cashflows = cashflows.stream().filter(c -> c.getVouId() != null)
            .collect(Collectors.toList());

        List<GalVouAcarecoVO> acarecoList = iGalVouAcarecoService
            .selectByVouIdList(voucherBoxQO.getVouIdList());
        acarecoList = acarecoList.stream().filter(c -> c.getVouId() != null)
            .collect(Collectors.toList());

        MadCurrent paramCurrent = new MadCurrent(voucherBoxQO.getFiscal(),
            voucherBoxQO.getAgyCode(),
            voucherBoxQO.getMofDivCode());
        iMadCurrentService.select(paramCurrent);

        MadAcoQO acoQO = new MadAcoQO(voucherBoxQO.getFiscal(), voucherBoxQO.getAgyCode(),
            voucherBoxQO.getAcbCode(), voucherBoxQO.getAcsCode(),
            null, voucherBoxQO.getAcoCode(),
            voucherBoxQO.getMofDivCode());
        List<MadAco> madAcoList = acoService.selectAcoByQo(acoQO);

        // Maps account code to quantity unit for accounts that have one. A repeated account code
        // makes toMap throw IllegalStateException.
        Map<String, String> acoUomMap = madAcoList.stream()
            .filter(a -> !ObjectUtils.isEmpty(a.getQtyUom()))
            .collect(Collectors.toMap(MadCommon::getMadCode, MadAco::getQtyUom));

        MadFatypeQo fatypeQO = new MadFatypeQo(voucherBoxQO.getFiscal(),
            voucherBoxQO.getAgyCode(), null, null);
        List<MadFatype> fatypeList = iMadFatypeService.getAgyList(fatypeQO);
        // First-level asset types are those with levelNo 1 or with no parent, mapped from code to
        // the same code.
        Map<String, String> fatypeFirLevMap = fatypeList.stream()
            .filter(f -> (f.getLevelNo() != null && f.getLevelNo() == 1) || f.getParentCode() == null
            )
            .collect(Collectors.toMap(MadCommon::getMadCode, MadCommon::getMadCode));

        // The prefix length is taken from one key of that map, with no order guaranteed among the
        // keys. With first-level codes "01" and "02" the length is 2, and a row fatypeCode "0103"
        // gets fatypeFirLevCode "01" because "01" is a known first-level code.
        int fatypeFirLevCodeLen =
            fatypeFirLevMap.isEmpty() ? 0 : fatypeFirLevMap.keySet().toArray()[0] != null ?
                fatypeFirLevMap.keySet().toArray()[0].toString().length() : 0;

        int size = voucherBoxes.size();
        for (int idx = 0; idx < size; idx++) {
            VoucherBoxFatDetailVO vou = voucherBoxes.get(idx);
            if (fatypeFirLevCodeLen > 0 && StringUtil.isNotEmpty(vou.getFatypeCode())) {
                String fatypeFirLevCode = vou.getFatypeCode().substring(0, fatypeFirLevCodeLen);
                if (fatypeFirLevMap.get(fatypeFirLevCode) != null) {
                    vou.setFatypeFirLevCode(fatypeFirLevCode);
                }
            }

            // A cash-flow row applies to a detail line when the voucher ids match and its detailId
            // is null or equals the line's. A voucher-level code therefore lands on every line of
            // that voucher, and several codes are joined, such as "C1,C2".
            List<String> cashCodes = cashflows.stream().filter((c) -> c.getVouId()
                .equals(vou.getVouId()) && (c.getDetailId() == null || (c.getDetailId() != null
                && c.getDetailId().equals(vou.getDetailId()))))
                .map((c) -> c.getCashflowCode())
                .collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(cashCodes)) {
                vou.setCashflowCode(String.join(",", cashCodes));
            }

            // Aux-contact codes use the same voucher and detail matching rule as cash-flow codes
            // and are joined with commas in the same way.
            List<String> acarecoCodes = acarecoList.stream().filter((c) -> c.getVouId()
                .equals(vou.getVouId()) && (c.getDetailId() == null || (c.getDetailId() != null
                && c.getDetailId().equals(vou.getDetailId()))))
                .map((c) -> c.getAcarecoCode())
                .collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(acarecoCodes)) {
                vou.setAcarecoCode(String.join(",", acarecoCodes));
            }

            // Quantity unit is copied only when the row's account code has one in the map.
            if (acoUomMap.get(vou.getAcoCode()) != null) {
                vou.setQtyUom(acoUomMap.get(vou.getAcoCode()));
            }

        }
        return voucherBoxes;
    }

    private List<ExcelExportTitleRowVO> createXinJiangExportTitleList(Map<String, Object> paramMap) {
        // Thirteen fixed columns come first, then a code column and a name column for each
        // account-related aux item only, then quantity and price columns. Aux items not tied to
        // accounts are left out, unlike in the detail layout.
        List<ExcelExportTitleRowVO> titleList = new ArrayList<>();

        titleList.add(createTitleRow("vouDate", "日期", 100));
        titleList.add(createTitleRow("vouNo", "凭证号", 80));
        titleList.add(createTitleRow("vouSummary", "摘要", 230));
        titleList.add(createTitleRow("oriVouNo", "原始单据号", 80));
        titleList.add(createTitleRow("attachCnt", "附件数", 80));
        titleList.add(createTitleRow("vouStatus", "状态", 80));
        titleList.add(createTitleRow("acoCode", "会计科目编码", 100));
        titleList.add(createTitleRow("acoName", "会计科目名称", 100));
        titleList.add(createTitleRow("drAmt", "借方金额", 150));
        titleList.add(createTitleRow("crAmt", "贷方金额", 150));
        titleList.add(createTitleRow("inputorName", "制单人", 80));
        titleList.add(createTitleRow("auditorName", "审核人", 80));
        titleList.add(createTitleRow("posterName", "记账人", 80));

        MadAcItem madAcItem = new MadAcItem();
        madAcItem.setFiscal(
            Integer.valueOf(StringUtil.getGenericsValue(paramMap.get("fiscal"), new String())));
        madAcItem.setAgyCode(StringUtil.getGenericsValue(paramMap.get("agyCode"), new String()));
        List<Map> acitemByAgy = acitemService.selectAcitemByAgy(madAcItem);
        acitemByAgy.stream().forEach(orderAcitem -> {
            Integer isAcoRelated = (Integer) orderAcitem.get("isAcoRelated");
            if (isAcoRelated == 1) {
                String acitemCode = String.valueOf(orderAcitem.get("acitemCode"));
                String atomName = String.valueOf(orderAcitem.get("atomName"));
                titleList.add(
                    createTitleRow(acitemCode.toLowerCase() + CODE, atomName + ACITEM_CODE, 150));
                titleList.add(
                    createTitleRow(acitemCode.toLowerCase() + NAME, atomName + ACITEM_NAME, 150));
            }
        });

        titleList.add(createTitleRow("drNum", "借方数量", 150));
        titleList.add(createTitleRow("crNum", "贷方数量", 150));
        titleList.add(createTitleRow("priceAmt", "单价", 150));

        return titleList;
    }

    private static ExcelExportTitleRowVO createTitleRow(String code, String name, int width) {
        ExcelExportTitleRowVO titleRow = new ExcelExportTitleRowVO();
        titleRow.setCode(code);
        titleRow.setName(name);
        titleRow.setWidth(width);
        return titleRow;
    }

void buildTuFund(VoucherQO voucherQO, VoucherVO voucherVO){
    VoucherQO galQO = new VoucherQO(voucherQO.getFiscal(), voucherQO.getAgyCode(), null,null);
    // The IS_ENABLE_SUBTU option is read with only fiscal year and unit set, the last two
    // constructor arguments being null. Only the value "1" triggers the fund lookup by voucher id,
    // and the two fund fields stay unset when nothing is found.
    String optionValue = vouOptionService.getOptionValue(galQO, VouOptionEnum.IS_ENABLE_SUBTU.getCode() );
    if("1".equals(optionValue)){
        List<GlaTuFundVO> fundVOS = iGlaTuFundService.select(createFundQO(voucherVO));
      if(!CollectionUtils.isEmpty(fundVOS)){
          voucherVO.setSubtuFundBillId(fundVOS.get(0).getBillId());//取第一条财政单据
          voucherVO.setSubtuFundBillNo(fundVOS.get(0).getBillNo());
      }
    }

}

   private GlaTufundQO createFundQO(VoucherVO voucherVO) {
        GlaTufundQO glaTufundQO= new GlaTufundQO();
        glaTufundQO.setVouId(voucherVO.getVouId());
        return glaTufundQO;
    }

    /**
     * Filter added by countFundVoucher and returned by getFundVoucherCond; it is filled once in
     * the static block below.
     */
    private static final Map FUND_VOUCHER_CONDTION = new HashMap();
    private static final String MAX_FIELD_= "MAX_FIELD_";
    /**
     * Starting voucher numbers used when stepping into the next period (lowest) or the previous
     * period (highest).
     */
    private static final String MIN_VOU_NO = "0000";
    private static final String MAX_VOU_NO = "9999";

    static {
        // acoTypeList holds the CASH, BANK and ZERO account type codes.
        FUND_VOUCHER_CONDTION.put("acoTypeList", Arrays
            .asList(AcoEnum.AcoType.CASH.getCode(), AcoEnum.AcoType.BANK.getCode(),
                AcoEnum.AcoType.ZERO.getCode()));
    }

}
