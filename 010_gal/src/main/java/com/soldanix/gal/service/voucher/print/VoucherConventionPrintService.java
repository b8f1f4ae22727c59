/*
 * Turns conventional vouchers into one print row per entry and hands the rows to the base class
 * for final assembly. buildPrintData fetches the voucher heads, passes them through
 * assemblePrintdata, and sizes pages with the template's rows-per-page value. For each voucher,
 * entries are split by accounting type, "fac" first and then "bac". Each entry becomes a row that
 * carries the voucher head, the type full name, the amount and the auxiliary text. In non-merged
 * mode, each group is padded with blank rows up to a page boundary, so each type starts on a fresh
 * page. The aux-name cache and the voucher-type map are loaded once per call and shared by all
 * vouchers.
 */
package com.soldanix.gal.service.voucher.print;

import com.soldanix.gal.common.exception.GalErrorCode;
import com.soldanix.gal.common.exception.GalException;
import com.soldanix.gal.entity.print.VouPrintCondition;
import com.soldanix.gal.entity.print.VoucherPrintResult;
import com.soldanix.gal.entity.print.voucher.AuxOption;
import com.soldanix.gal.entity.print.voucher.VouDetailPrintData;
import com.soldanix.gal.entity.print.voucher.VouHeadPrintData;
import com.soldanix.gal.entity.print.voucher.VouHeadPrintVo;
import com.soldanix.gal.entity.print.voucher.VouPrintBaseData;
import com.soldanix.gal.entity.print.voucher.VouPrintConventionData;
import com.soldanix.gal.entity.print.voucher.VoucherPrintAuxVO;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadVouType;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.setting.entity.PaPrtPrintTmpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * <p>Description ：常规凭证打印</p>
 */
@Indexed
@Service
public class VoucherConventionPrintService extends VoucherBasePrintService {

    private static final Logger log = LoggerFactory.getLogger(VoucherConventionPrintService.class);

    /**
     * Supplies the map of voucher types keyed by type code, used for the type name on the head and
     * the type full name on each row.
     */
    @Autowired
    private VoucherPrintToolsService voucherPrintToolsService;

    /**
     * 生成打印数据
     *
     * @param condition 打印条件
     * @param printTmpl
     * @return 打印数据
     */
    @Override
    public VoucherPrintResult buildPrintData(VouPrintCondition condition, PaPrtPrintTmpl printTmpl) {
        //查询凭证数据
        List<VouHeadPrintVo> vous = this.buildVoucherVos(condition);
        //组装打印数据
        List<VouPrintBaseData> printDatas = this.assemblePrintdata(condition, vous, printTmpl.getPrtPrintset().getPageSize());
        //组装最终的打印数据
        return this.buildFinalPrintData(condition, printDatas, printTmpl);
    }

    /**
     * 拼接打印数据
     *
     * @param condition     条件
     * @param vous          凭证数据
     * @param pageSize
     * @return 打印数据集合
     */
    protected List<VouPrintBaseData> assemblePrintdata(VouPrintCondition condition, List<VouHeadPrintVo> vous, int pageSize) {
        // pageSize is later the modulus in appendEmptyRow, so zero would divide by zero there and
        // a negative value would give a wrong padding count.
        if (pageSize <= 0) {
            throw new GalException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT, "模板设置问题，每页打印行数不能小于等于0");
        }
        //1.获取所有辅助项
        List<AuxOption> auxList = condition.getAuxOptions();
        // Collects the requested aux item codes so getAtomTypeAndData can resolve their names in
        // one lookup before the loop, instead of once per row.
        List<String> fullNameAcitems = new ArrayList<>();
        auxList.forEach(aux -> fullNameAcitems.add(aux.getAcitemCode()));
        //2.返回集合
        List<VouPrintBaseData> allVouPrintDatas = new ArrayList<>();
        //3.查询所有辅助项code对应的名称code-> name
        Map<String, Map<String, MadCommon>> atomCache = this.commonService.getAtomTypeAndData(condition.getFiscal(),
                condition.getAgyCode(), condition.getAcbCode(), fullNameAcitems, condition.getMofDivCode(), condition.getTenantId());
        //所有凭证类型
        Map<String, MadVouType> allVouType = this.voucherPrintToolsService.getAllVouType(condition);
        //遍历每一张打印的凭证
        for (VouHeadPrintVo vou : vous) {
            // 每张打印凭证的打印数据
            List<VouPrintBaseData> vouPrintDatas = new ArrayList<>();
            // 分录
            List<VouDetailPrintData> vouDetails = vou.getDetails();
            // A voucher with no entries contributes no rows and no page info.
            if(CollectionUtils.isEmpty(vouDetails)){
                continue;
            }
            // If the voucher's type code is not in the map, the head gets an empty type name
            // rather than null.
            MadVouType vouType = allVouType.get(vou.getVouTypeCode());
            vou.setVouTypeName(Objects.isNull(vouType)?"":vouType.getMadName());
            // Entries whose aca code is neither "fac" nor "bac" are left out of the grouping and
            // never printed.
            List<List<VouDetailPrintData>> groupList = this.setFistByAca(vouDetails);
            //遍历每一条分录数据
            for (List<VouDetailPrintData> vouGroupDetails : groupList) {
                // The order of the setters matters: setVouTypeFName reads the type code written by
                // setHeadValues, and setIsMargePrint reads the aca written by setDetailValues.
                for (VouDetailPrintData vouDetailPrintData : vouGroupDetails) {
                    //打印的数据
                    VouPrintConventionData vouPrintConventionData = new VouPrintConventionData();
                    //设置头部
                    this.setHeadValues(vou, vouPrintConventionData);
                    //设置凭证自定义名称
                    this.setVouTypeFName(vouPrintConventionData, allVouType);
                    //设置分录
                    this.setDetailValues(condition, vouDetailPrintData, vouPrintConventionData);
                    //设置辅助项
                    this.setAcitems(condition, vouDetailPrintData, vouPrintConventionData, atomCache);
                    //是否合并打印
                    this.setIsMargePrint(condition, vouPrintConventionData);
                    //添加
                    vouPrintDatas.add(vouPrintConventionData);
                }
                // Padding runs per group on the voucher's growing row list. With pageSize 5, 7 fac
                // rows are padded with 3 to reach 10. Then 4 bac rows bring the count to 14, and 1
                // more is added to reach 15, so the bac rows start on page 3. Merged mode (1) adds
                // no padding.
                if (condition.getIsMergePrint() == 0) {
                    // 补空行(不合并打印)
                    this.appendEmptyRow(vouPrintDatas, pageSize, vou);
                }
            }
            //生成分页信息
            this.buildPageInfo(vouPrintDatas, pageSize);
            //这里：刚刚获取的是当前凭证的数据集合
            allVouPrintDatas.addAll(vouPrintDatas);
        }
        // Rows are concatenated voucher by voucher in input order, each voucher with its own page
        // info.
        return allVouPrintDatas;
    }


    /**
     * 设置分录数据
     *
     * @param condition
     * @param vouDetailPrintData
     * @param vouPrintConventionData
     */
    protected void setDetailValues(VouPrintCondition condition, VouDetailPrintData vouDetailPrintData, VouPrintConventionData vouPrintConventionData) {
        vouPrintConventionData.setAca(vouDetailPrintData.getAcaCode());
        vouPrintConventionData.setSummary(vouDetailPrintData.getSummary());
        vouPrintConventionData.setAcoCode(vouDetailPrintData.getAcoCode());
        vouPrintConventionData.setAcoName(vouDetailPrintData.getAcoName());
        vouPrintConventionData.setAcoFName(vouDetailPrintData.getAcoFName());
        // Every entry must really be a VoucherPrintAuxVO, or this cast throws ClassCastException.
        // The printed amount is its stadAmt.
        VoucherPrintAuxVO voucherPrintAuxVO = (VoucherPrintAuxVO) vouDetailPrintData;
        // drcr 1 fills the debit column; any other value fills the credit column, leaving the
        // other column unset.
        if (vouDetailPrintData.getDrcr() == 1) {
            vouPrintConventionData.setDrAmt(voucherPrintAuxVO.getStadAmt());
        } else {
            vouPrintConventionData.setCrAmt(voucherPrintAuxVO.getStadAmt());
        }
        // Must follow setAca above, since the aca decides the number suffix and the only-type
        // code.
        this.setIsMargePrint(condition, vouPrintConventionData);
    }

    /**
     * 设置辅助项
     *
     * @param condition              筛选条件
     * @param vouDetailPrintData     详细数据
     * @param vouPrintConventionData 打印数据
     * @param atomCache              原子类型数据
     */
    protected void setAcitems(VouPrintCondition condition, VouDetailPrintData vouDetailPrintData, VouPrintConventionData vouPrintConventionData, Map<String, Map<String, MadCommon>> atomCache) {
        // Aux text is built only when aux options or a quantity/currency option is present;
        // otherwise acitemName stays unset.
        if (!CollectionUtils.isEmpty(condition.getAuxOptions()) || !ObjectUtils.isEmpty(condition.getQtyCurrOption())) {
            VoucherPrintAuxVO voucherPrintAuxVO = (VoucherPrintAuxVO) vouDetailPrintData;
            vouPrintConventionData.setAcitemName(getAcitems(condition, voucherPrintAuxVO, vouPrintConventionData, atomCache));
        }
    }

    /**
     * 设置凭证类型
     *
     * @param vouPrintConventionData 打印数据
     * @param allVouType             拿到的类型
     */
    protected void setVouTypeFName(VouPrintConventionData vouPrintConventionData, Map<String, MadVouType> allVouType) {
        // Leaves vouTypeFName unchanged when the map is empty or the row's type code has no entry.
        if (!CollectionUtils.isEmpty(allVouType)) {
            MadVouType currentVouType = allVouType.get(vouPrintConventionData.getVouTypeCode());
            if (!ObjectUtils.isEmpty(currentVouType)) {
                vouPrintConventionData.setVouTypeFName(currentVouType.getMadFname());
            }
        }
    }


    /**
     * 补空行
     *
     * @param detailPrintDatas 详情打印数据
     * @param pageSize         页面大小
     * @param vou              凭证
     */
    private void appendEmptyRow(List<VouPrintBaseData> detailPrintDatas, Integer pageSize, VouHeadPrintVo vou) {
        // An empty list gets no padding, so a group that produced no rows adds no blank page.
        if (CollectionUtils.isEmpty(detailPrintDatas)) {
            return;
        }
        // A list already at a page multiple needs no padding.
        if (detailPrintDatas.size() % pageSize == 0) {
            return;
        }
        // Example: with pageSize 5 and 12 rows, 12 % 5 is 2, so 3 blank rows are added to reach
        // 15.
        int emptyRowSize = pageSize - detailPrintDatas.size() % pageSize;
        for (int i = 0; i < emptyRowSize; i++) {
            // After the first pass, the last row is the previous blank row. That row copied the
            // same fields, so every blank row carries the values of the last real row.
            VouPrintConventionData lastPrintData = (VouPrintConventionData) detailPrintDatas.get(detailPrintDatas.size() - 1);

            VouPrintConventionData vouPrintConventionData = new VouPrintConventionData();
            // 复制方向分录等抬头信息
            vouPrintConventionData.setAca(lastPrintData.getAca());
            vouPrintConventionData.setAcaOnlyType(lastPrintData.getAcaOnlyType());
            vouPrintConventionData.setVouNo(lastPrintData.getVouNo());
            vouPrintConventionData.setAcaVouNo(lastPrintData.getAcaVouNo());
            vouPrintConventionData.setVouTypeFName(lastPrintData.getVouTypeFName());
            // Blank rows keep the voucher head, aca, number labels and type full name so they
            // group and page with their voucher. Summary, account and amounts stay empty.
            this.setHeadValues(vou, vouPrintConventionData);

            detailPrintDatas.add(vouPrintConventionData);
        }
    }

    /**
     * 设置是否合并打印
     *
     * @param condition              筛选条件
     * @param vouPrintBaseData      打印数据
     */
    protected void setIsMargePrint(VouPrintCondition condition, VouPrintConventionData vouPrintBaseData) {
        // Merged mode (1) uses a single only-type "0" and the plain voucher number for every row,
        // whatever its aca.
        if (condition.getIsMergePrint() == 1) {
            vouPrintBaseData.setAcaOnlyType("0");
            vouPrintBaseData.setAcaVouNo(vouPrintBaseData.getVouNo());
        } else {
            //TODO 优化为枚举
            if ("fac".equals(vouPrintBaseData.getAca())) {
                // Non-merged "fac" rows get the 【财】 suffix and only-type "1"; "bac" rows get 【预】
                // and "2". Any other aca leaves both fields as they were.
                vouPrintBaseData.setAcaVouNo(vouPrintBaseData.getVouNo() + "【财】");
                vouPrintBaseData.setAcaOnlyType("1");
            } else if ("bac".equals(vouPrintBaseData.getAca())) {
                vouPrintBaseData.setAcaVouNo(vouPrintBaseData.getVouNo() + "【预】");
                vouPrintBaseData.setAcaOnlyType("2");
            }
        }
    }

    /**
     * 组合格式
     *
     * @param vouDetails
     */
    protected List<List<VouDetailPrintData>> setFistByAca(List<VouDetailPrintData> vouDetails) {
        if (CollectionUtils.isEmpty(vouDetails)) {
            // An empty list is only logged. Processing goes on and an empty group list is
            // returned.
            log.error("分录集合为空");
        }
        List<List<VouDetailPrintData>> vouDetailPrintDataList = new ArrayList<>();
        // groupingBy rejects null keys, so every entry needs a non-null aca code or the collect
        // throws.
        Map<String, List<VouDetailPrintData>> groups = vouDetails.stream()
                .collect(Collectors.groupingBy(VouDetailPrintData::getAcaCode));
        // Looking up the two keys explicitly fixes the output order to fac then bac, whatever
        // order the entries arrived in.
        List<VouDetailPrintData> facDetail = groups.get("fac");
        List<VouDetailPrintData> bacDetail = groups.get("bac");
        if (!CollectionUtils.isEmpty(facDetail)) {
            vouDetailPrintDataList.add(facDetail);
        }
        if (!CollectionUtils.isEmpty(bacDetail)) {
            vouDetailPrintDataList.add(bacDetail);
        }
        return vouDetailPrintDataList;
    }

    private void buildPrintDataFromDetail(VouDetailPrintData vouDetailPrintData, VouPrintBaseData vouPrintBaseData) {
        if (ObjectUtils.isEmpty(vouDetailPrintData)) {
            log.error("分录数据为空，不能组装打印数据");
        }
        Integer drcr = vouDetailPrintData.getDrcr();
        if (drcr == 1) {
            vouPrintBaseData.setDrAmt(vouDetailPrintData.getAmt());
        } else {
            vouPrintBaseData.setCrAmt(vouDetailPrintData.getAmt());
        }
    }

    private void replenishEmptyValues(VouPrintCondition condition, List<VouHeadPrintData> heads) {
        if (ObjectUtils.isEmpty(condition.getFiscal())) {
            condition.setFiscal(heads.stream().findFirst().get().getFiscal());
        }
        if (StringUtil.isEmpty(condition.getAgyCode())) {
            condition.setAgyCode(heads.stream().findFirst().get().getAgyCode());
        }
        if (StringUtil.isEmpty(condition.getAcbCode())) {
            condition.setAcbCode(heads.stream().findFirst().get().getAcbCode());
        }
    }
}
