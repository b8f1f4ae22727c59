/*
 * Answers two paged reconciliation queries that share the same validation and in-memory paging.
 * pageList turns voucher detail rows from the DAO into display rows, labels each as debit or
 * credit, adds one totals row at the end, and then cuts out the requested page. list groups
 * reconciliation rows by reconciliation code and then by voucher id, and merges each group into
 * one row with a summed amount before paging. Both methods check the query first, throw
 * GalException if a required field is empty, and return null when the DAO finds nothing.
 */
package com.soldanix.gal.service.acareco;

import com.google.common.collect.Lists;
import com.soldanix.gal.api.acareco.IGalAcarecoDetailService;
import com.soldanix.gal.bean.PageList;
import com.soldanix.gal.bean.acareco.GalVouDetailAcarecoReturnVO;
import com.soldanix.gal.bean.acareco.RowBeanAcarecoDetailVO;
import com.soldanix.gal.common.GalConstants;
import com.soldanix.gal.common.NumberTools;
import com.soldanix.gal.common.exception.GalErrorCode;
import com.soldanix.gal.common.exception.GalException;
import com.soldanix.gal.dao.acareco.GalVouAcarecoDao;
import com.soldanix.gal.qo.acareco.GalAcarecoDetailQO;
import com.soldanix.gal.vo.voucher.VoucherDetailVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Indexed
@Service
public class AcarecoDetailService implements IGalAcarecoDetailService {
    private static final Logger log = LoggerFactory.getLogger(AcarecoDetailService.class);

    /**
     * Display labels for debit and credit, written into drCr by buildRetrunList in place of the
     * GalConstants codes.
     */
    public static final String CH_DR = "借";
    public static final String CH_CR = "贷";

    @Autowired
    private GalVouAcarecoDao galVouAcarecoDao;


    /**
     * 查询对账明细列表
     *
     * @param qo 入参
     * @return 明细表
     */
    @Override
    public PageResult<VoucherDetailVO> pageList(GalAcarecoDetailQO qo) {
        // A failed check throws before any DAO call, so the query never runs with missing fiscal
        // year, agency, account book or paging fields.
        CheckMsg checkMsg = validate(qo);
        if (!checkMsg.isSuccess()) {
            throw new GalException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT, checkMsg.getMsgInfo());
        }
        List<VoucherDetailVO> voucherDetailVOS = galVouAcarecoDao.selectAcarecoVouDetail(qo);
        if (CollectionUtils.isEmpty(voucherDetailVOS)) {
            // An empty result gives null instead of an empty PageResult, so callers must check for
            // null.
            return null;
        }
        //构建前端返回bean
        List<GalVouDetailAcarecoReturnVO> vouDetailAcarecoReturnVOS = buildRetrunList(voucherDetailVOS);
        //构建合计行
        buildSumRow(vouDetailAcarecoReturnVOS);
        PageList<GalVouDetailAcarecoReturnVO> pageList = new PageList<>();
        pageList.setPageIndex(qo.getPageIndex()).setPageSize(qo.getPageSize());
        // The totals row is appended before paging, so it is counted in the total and comes out
        // only on the page holding the last element. For example, 25 details with page size 10
        // make 26 elements, and the totals row is the only row on the third page.
        List<GalVouDetailAcarecoReturnVO> page = pageList.getPageList(vouDetailAcarecoReturnVOS);
        // The total counts detail rows plus the appended sum row. The raw cast lets a list of
        // GalVouDetailAcarecoReturnVO go out typed as VoucherDetailVO, so callers receive the
        // return VO elements.
        PageResult<VoucherDetailVO> data = new PageResult<VoucherDetailVO>().setTotal((long) vouDetailAcarecoReturnVOS.size()).setResult((List) page);
        return data;
    }

    /**
     * 查询明细表合并行数据
     *
     * @param qo 入参
     */
    @Override
    public PageResult<RowBeanAcarecoDetailVO> list(GalAcarecoDetailQO qo) {
        CheckMsg checkMsg = validate(qo);
        if (!checkMsg.isSuccess()) {
            throw new GalException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT, checkMsg.getMsgInfo());
        }
        // Both groupingBy levels use LinkedHashMap, so the merged rows keep the DAO's order of
        // first appearance. For example, rows (A,v1),(A,v1),(A,v2),(B,v1) become three rows: A/v1,
        // A/v2 and B/v1.
        List<RowBeanAcarecoDetailVO> acarecoDetail = galVouAcarecoDao.selectAcarecoDetail(qo);
        if (CollectionUtils.isEmpty(acarecoDetail)) {
            return null;
        }
        //组装数据
        Map<String, Map<String, List<RowBeanAcarecoDetailVO>>> acarecoCodeMap = acarecoDetail.stream()
                .collect(Collectors.groupingBy(RowBeanAcarecoDetailVO::getAcarecoCode, LinkedHashMap::new,
                        Collectors.groupingBy(RowBeanAcarecoDetailVO::getVouId, LinkedHashMap::new,
                                Collectors.toList())));
        //构建合并行数据
        List<RowBeanAcarecoDetailVO> acarecoDetailVOs = buildAcarecoDetailVOs(acarecoCodeMap);
        // Paging happens after merging, so page size and total count merged rows, not raw DAO
        // rows.
        PageList<RowBeanAcarecoDetailVO> pageList = new PageList<RowBeanAcarecoDetailVO>();
        pageList.setPageIndex(qo.getPageIndex()).setPageSize(qo.getPageSize());
        List<RowBeanAcarecoDetailVO> page = pageList.getPageList(acarecoDetailVOs);
        PageResult<RowBeanAcarecoDetailVO> data = new PageResult<RowBeanAcarecoDetailVO>().setTotal((long) acarecoDetailVOs.size()).setResult((List) page);
        return data;
    }

    /**
     * 构造返回前端数据
     */
    private List<RowBeanAcarecoDetailVO> buildAcarecoDetailVOs(Map<String, Map<String, List<RowBeanAcarecoDetailVO>>> acarecoCodeMap) {
        // Flattens the two-level map into one list, keeping code order and, within each code,
        // voucher order.
        Iterator<Map.Entry<String, Map<String, List<RowBeanAcarecoDetailVO>>>> it = acarecoCodeMap.entrySet().iterator();
        List<RowBeanAcarecoDetailVO> acarecoDetailVOList = Lists.newArrayList();
        while (it.hasNext()) {
            Map.Entry<String, Map<String, List<RowBeanAcarecoDetailVO>>> acarecoCodeEntry = it.next();
            Map<String, List<RowBeanAcarecoDetailVO>> vouIdMap = acarecoCodeEntry.getValue();
            //每个对账码下的多条凭证号数据变成每个凭证号一行,list下面是每个凭证号下的拆分行
            List<RowBeanAcarecoDetailVO> acarecoDetailVOs = buildTheSameAcarecoCodeDetails(vouIdMap);
            acarecoDetailVOList.addAll(acarecoDetailVOs);
        }
        return acarecoDetailVOList;
    }

    /**
     * 同一个对账码下面按照凭证号分组，每个凭证号下的数据合并成一行数据
     */
    private List<RowBeanAcarecoDetailVO> buildTheSameAcarecoCodeDetails(Map<String, List<RowBeanAcarecoDetailVO>> vouIdMap) {
        // Gives one merged row per voucher id within a single reconciliation code.
        Iterator<Map.Entry<String, List<RowBeanAcarecoDetailVO>>> it = vouIdMap.entrySet().iterator();
        List<RowBeanAcarecoDetailVO> acarecoDetailVOList = Lists.newArrayList();
        while (it.hasNext()) {
            Map.Entry<String, List<RowBeanAcarecoDetailVO>> vouIdEntry = it.next();
            List<RowBeanAcarecoDetailVO> acarecoDetails = vouIdEntry.getValue();
            RowBeanAcarecoDetailVO acarecoDetailVO = mergeOneRowByVouId(acarecoDetails);
            acarecoDetailVOList.add(acarecoDetailVO);
        }
        return acarecoDetailVOList;
    }

    /**
     * 同一凭证号下的多行合并为一行，对账金额取合计，以第一行为基础
     */
    private RowBeanAcarecoDetailVO mergeOneRowByVouId(List<RowBeanAcarecoDetailVO> acarecoDetails) {
        // groupingBy never makes an empty group, so findFirst always finds a row here. The first
        // row is reused as the result, and its non-amount fields speak for the whole group.
        RowBeanAcarecoDetailVO rowBeanAcarecoDetailVO = acarecoDetails.stream().findFirst().get();
        BigDecimal totalRecoAmt;
        //99开头的对账码按 对账方向*对账金额 求和，否则直接对对账金额求和
        if (rowBeanAcarecoDetailVO.getAcarecoCode().startsWith("99")) {
            // For codes starting with "99", each amount is first combined with its reconciliation
            // direction through NumberTools.multiply, as the comment above says, and the results
            // are then added up. The direction must not be null because intValue is called on it.
            totalRecoAmt = acarecoDetails.stream().map(vo -> (BigDecimal) NumberTools.multiply(BigDecimal.valueOf(vo.getAcarecoDir().intValue()), vo.getRecoAmt())).reduce(BigDecimal::add).get();
        } else {
            // A plain sum of the amounts. A null recoAmt in any row of the group would fail inside
            // BigDecimal::add.
            totalRecoAmt = acarecoDetails.stream().map(vo -> vo.getRecoAmt()).reduce(BigDecimal::add).get();
        }
        // This changes the DAO's first row in place. The other rows of the group are dropped from
        // the output.
        rowBeanAcarecoDetailVO.setRecoAmt(totalRecoAmt);
        return rowBeanAcarecoDetailVO;
    }

    /**
     * Maps each voucher detail to a display row. A drCr that matches neither CR nor DR leaves the
     * label and both amounts null, and buildSumRow then skips that row.
     */
    private List<GalVouDetailAcarecoReturnVO> buildRetrunList(List<VoucherDetailVO> voucherDetailVOS) {
        List<GalVouDetailAcarecoReturnVO> returnVOS = new ArrayList<>();
        if (CollectionUtils.isEmpty(voucherDetailVOS)) {
            return returnVOS;
        }
        for (VoucherDetailVO voucherDetailVO : voucherDetailVOS) {
            GalVouDetailAcarecoReturnVO vouDetailAcarecoReturnVO = new GalVouDetailAcarecoReturnVO();
            if (GalConstants.CR.equals(voucherDetailVO.getDrCr())) {
                vouDetailAcarecoReturnVO.setDrCr(CH_CR);
                vouDetailAcarecoReturnVO.setCrAmt(voucherDetailVO.getStadAmt());
            }
            if (GalConstants.DR.equals(voucherDetailVO.getDrCr())) {
                vouDetailAcarecoReturnVO.setDrCr(CH_DR);
                vouDetailAcarecoReturnVO.setDrAmt(voucherDetailVO.getStadAmt());
            }
            vouDetailAcarecoReturnVO.setVouId(voucherDetailVO.getVouId());
            vouDetailAcarecoReturnVO.setVouDate(voucherDetailVO.getVouDate());
            vouDetailAcarecoReturnVO.setVouDetailId(voucherDetailVO.getDetailId());
            vouDetailAcarecoReturnVO.setVouSummary(voucherDetailVO.getDetailSummary());
            vouDetailAcarecoReturnVO.setVouTypeCode(voucherDetailVO.getVouTypeCode());
            vouDetailAcarecoReturnVO.setPerd(voucherDetailVO.getPerd());
            // Builds the shown voucher number from type, two-digit zero-padded period and number.
            // For example, type "JZ", period 3 and number "15" give "JZ-03-15". %02d needs perd to
            // be an integer type, or format throws.
            String vouShowNo = String.format("%s-%02d-%s",
                    voucherDetailVO.getVouTypeCode(), voucherDetailVO.getPerd(), voucherDetailVO.getVouNo());
            vouDetailAcarecoReturnVO.setVouNo(vouShowNo);
            returnVOS.add(vouDetailAcarecoReturnVO);
        }
        return returnVOS;
    }

    /**
     * Puts the totals in a row whose vouDate holds the label "合计" and whose other fields stay
     * null. The list must be mutable because the row is added to it in place.
     */
    private void buildSumRow(List<GalVouDetailAcarecoReturnVO> vouDetailAcarecoReturnVOS) {
        if (CollectionUtils.isEmpty(vouDetailAcarecoReturnVOS)) {
            return;
        }
        GalVouDetailAcarecoReturnVO returnSumVO = new GalVouDetailAcarecoReturnVO();
        returnSumVO.setVouDate("合计");
        BigDecimal drSumAmt = BigDecimal.ZERO;
        BigDecimal crSumAmt = BigDecimal.ZERO;
        for (GalVouDetailAcarecoReturnVO galVouDetailAcarecoReturnVO : vouDetailAcarecoReturnVOS) {
            // A row carries only one of drAmt or crAmt, so null amounts are skipped, and each
            // total starts from zero. If there are no debit rows, drAmt shows 0 instead of null.
            if (!ObjectUtils.isEmpty(galVouDetailAcarecoReturnVO.getDrAmt())) {
                drSumAmt = drSumAmt.add(galVouDetailAcarecoReturnVO.getDrAmt());
            }
            if (!ObjectUtils.isEmpty(galVouDetailAcarecoReturnVO.getCrAmt())) {
                crSumAmt = crSumAmt.add(galVouDetailAcarecoReturnVO.getCrAmt());
            }
        }
        returnSumVO.setDrAmt(drSumAmt);
        returnSumVO.setCrAmt(crSumAmt);
        // The totals row goes after all detail rows, so it is always the last element before
        // paging.
        vouDetailAcarecoReturnVOS.add(returnSumVO);
    }

    /**
     * 校验查询参数
     */
    private CheckMsg validate(GalAcarecoDetailQO qo) {
        CheckMsg checkMsg = CheckMsg.success();
        // The checks run in a fixed order and only the first failing one is reported. Its message
        // becomes the GalException text in both public methods.
        if (ObjectUtils.isEmpty(qo)) {
            return CheckMsg.fail("传入参数为空");
        }
        if (ObjectUtils.isEmpty(qo.getFiscal())) {
            return CheckMsg.fail("业务年度为空");
        }
        if (StringUtil.isEmpty(qo.getAgyCode())) {
            return CheckMsg.fail("单位代码为空");
        }
        if (StringUtil.isEmpty(qo.getAcbCode())) {
            return CheckMsg.fail("账套代码为空");
        }
        if (ObjectUtils.isEmpty(qo.getPageIndex())) {
            return CheckMsg.fail("页数不能为空");
        }
        if (ObjectUtils.isEmpty(qo.getPageSize())) {
            return CheckMsg.fail("每页显示条数不能为空");
        }
        return checkMsg;
    }
}
