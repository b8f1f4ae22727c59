/*
 * Post-edit hook that rejects a voucher whose aux item values fail a per-type check in the aux
 * DAO. after exits first when no fac or bac detail has aux rows. It then gathers the aux item
 * types for the accounts of those details, narrowed against the agency's aux item definitions.
 * Each type with a known GalAcitemEnum code gets its own audit query, and the first query
 * returning rows throws VoucherBusinessException. A StopWatch times each type, and its summary is
 * logged when all types pass.
 */
package com.soldanix.gal.service.voucher;

import com.soldanix.gal.common.voucher.VoucherBusinessException;
import com.soldanix.gal.common.voucher.VoucherErrorCode;
import com.soldanix.gal.dao.voucher.VouAuxDao;
import com.soldanix.gal.qo.voucher.VoucherAuditQO;
import com.soldanix.gal.service.voucher.internal.IVouEditAround;
import com.soldanix.gal.service.voucher.internal.bean.AuditInfoBean;
import com.soldanix.gal.service.voucher.internal.verify.GalAcitemEnum;
import com.soldanix.gal.service.voucher.util.VoucherAuxUtil;
import com.soldanix.gal.vo.voucher.VoucherDetailVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.mad.vo.acitem.MadAcItemVO;
import com.soldanix.mad.vo.acitem.MadAcoAcitemVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadAcitemService;
import org.soldanix.mad.api.IMadAcoAcitemService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StopWatch;

@Indexed
@Service
public class VouEditAroundAuxValidService extends DefaultVouEditAround implements IVouEditAround {

    private static final Logger log = LoggerFactory.getLogger(VouEditAroundAuxValidService.class);
    /**
     * True for a detail carrying at least one aux row; null and empty auxses both count as none.
     */
    private static final Predicate<VoucherDetailVO> PREDICATE_AUXES_DETAIL = d -> !CollectionUtils.isEmpty(d.getAuxses());

    @Autowired
    private IMadAcoAcitemService iMadAcoAcitemService;

    @Autowired
    private IMadAcitemService madAcitemService;

    @Autowired
    private VouAuxDao vouAuxDao;

    @Override
    public void after(VoucherVO lastVoucherVO, VoucherVO afterVoucherVO) {
        /**
         * 校验是否存在辅助项
         */
        boolean flag = checkIsAuxValid(afterVoucherVO);
        if (!flag) {
            return;
        }

        /**
         * 获取处理好的挂了辅助项的会计科目
         */
        List<MadAcoAcitemVO> madAcoAcitemVOS = getAuditAcoAcitemVOS(afterVoucherVO);
        if (CollectionUtils.isEmpty(madAcoAcitemVOS)) {
            return;
        }

        // 性能计时
        StopWatch stopWatch = new StopWatch("voucher-save-aux");

        // Type codes that are null or not a GalAcitemEnum constant are skipped before any query,
        // because the code is spliced into column names and SQL text below.
        madAcoAcitemVOS.stream().forEach(acoAcitem -> {

            if (acoAcitem.getAcitemTypeCode() == null) {
                return;
            }
            // 写一个try-catch包裹枚举判断是否有效
            try {
                GalAcitemEnum.valueOf(acoAcitem.getAcitemTypeCode().toString());
            } catch (IllegalArgumentException e) {
                log.error(String.format("实例化辅助项枚举异常:%s", acoAcitem.getAcitemTypeCode()), e);
                // 枚举错误,不执行SQL以免报错
                return;
            }

            // 计时起点
            stopWatch.start(acoAcitem.getAcitemTypeCode() + " is not lowest ");

            // The query starts from the voucher's own map and adds the type's table, field, code
            // and name; e.g. a type code X gives field X_CODE.
            VoucherAuditQO auditQO = VoucherAuditQO.create(VoucherAuditQO.class, afterVoucherVO.map());
            auditQO.setAcitemTable(String.format("%s", acoAcitem.getAtomTable()));
            auditQO.setAcitemField(String.format("%s_CODE", acoAcitem.getAcitemTypeCode()));
            auditQO.setAcitemTypeCode(acoAcitem.getAcitemTypeCode());
            auditQO.setAcitemTypeName(acoAcitem.getAtomName());
            // The error text is a SQL CONCAT expression, not a literal. It yields the bracketed
            // type name, then X_CODE and X_NAME of the offending row with nulls as empty strings,
            // then the fixed suffix.
            auditQO.setAuditErrorMsg(
                    String.format("CONCAT('[%s]', CONCAT((case when %s_CODE is null then '' else %s_CODE end), CONCAT( (case when %s_NAME is null then '' else %s_NAME end),'不存在或不是明细代码。') ) ) ",
                            acoAcitem.getAtomName(), acoAcitem.getAcitemTypeCode(), acoAcitem.getAcitemTypeCode(),
                            acoAcitem.getAcitemTypeCode(), acoAcitem.getAcitemTypeCode()));

            List<AuditInfoBean> auditInfoBeans = vouAuxDao.selectAuxIsNotLowest(auditQO.map());
            // Throwing inside forEach ends the whole loop, so later types are not checked and the
            // timing summary is not logged.
            if (!CollectionUtils.isEmpty(auditInfoBeans)) {
                // 抛错,本次审核结束
                throw new VoucherBusinessException(VoucherErrorCode.VOU_IS_AUX_LOWEST_ERROR,
                        auditInfoBeans.get(0).toString());
            }
            // start sits after the skips above, so every started task is stopped here before the
            // next start; starting while a task runs would throw IllegalStateException.
            stopWatch.stop();
        });

        log.info(stopWatch.prettyPrint());
    }

    /**
     * 校验是否存在辅助项
     */
    private boolean checkIsAuxValid(VoucherVO voucherVO) {
        // Unlike createAcoCodeList, this reads getFac and getBac without a null guard, so both
        // must be non-null. fac is scanned first, and the first detail with aux rows decides.
        Optional<VoucherDetailVO> foundAux = voucherVO.getFac().stream().filter(PREDICATE_AUXES_DETAIL).findFirst();
        if (foundAux.isPresent()) {
            return Boolean.TRUE;
        }

        //检查bac明细的辅助项
        foundAux = voucherVO.getBac().stream().filter(PREDICATE_AUXES_DETAIL).findFirst();
        if (foundAux.isPresent()) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * Returns null rather than an empty list when either step finds nothing; after treats both the
     * same through CollectionUtils.isEmpty.
     */
    private List<MadAcoAcitemVO> getAuditAcoAcitemVOS(VoucherVO voucherVO) {
        Map param = new HashMap();
        param.put("fiscal", voucherVO.getFiscal());
        param.put("agyCode", voucherVO.getAgyCode());
        param.put("acbCode", voucherVO.getAcbCode());
        param.put("mofDivCode", voucherVO.getMofDivCode());
        param.put("tenantId", voucherVO.getTenantId());
        param.put("acoCodeList", createAcoCodeList(voucherVO));

        List<MadAcoAcitemVO> acoAcitemList = iMadAcoAcitemService.distinctAcitem(param);
        if (CollectionUtils.isEmpty(acoAcitemList)) {
            return null;
        }
        List<MadAcItemVO> acitemList = this.madAcitemService.getMadAcItemByAgy(voucherVO.getFiscal(),
                voucherVO.getAgyCode(), voucherVO.getMofDivCode(), voucherVO.getTenantId());
        // Keeps only entries that VoucherAuxUtil.getNotNullAcitem matches against the agency's aux
        // item list, fetched for the same fiscal, agency, division and tenant.
        acoAcitemList = VoucherAuxUtil.getNotNullAcitem(acoAcitemList, acitemList);
        if (CollectionUtils.isEmpty(acoAcitemList)) {
            return null;
        }
        return acoAcitemList;
    }

    /**
     * 获取挂了辅助项的科目代码列表
     */
    private List<String> createAcoCodeList(VoucherVO voucherVO) {
        if (voucherVO == null) {
            return null;
        }
        List<String> acoCodeList = new ArrayList<>();
        // Codes are made distinct within fac and within bac separately, so a code on both sides
        // appears twice; e.g. fac details A, A, B and bac detail A, all with aux rows, give A, B,
        // A.
        if (!CollectionUtils.isEmpty(voucherVO.getFac())) {
            acoCodeList.addAll(voucherVO.getFac().stream()
                    .filter(PREDICATE_AUXES_DETAIL)
                    .map(v -> v.getAcoCode())
                    .distinct()
                    .collect(Collectors.toList()));
        }
        if (!CollectionUtils.isEmpty(voucherVO.getBac())) {
            acoCodeList.addAll(voucherVO.getBac().stream()
                    .filter(PREDICATE_AUXES_DETAIL)
                    .map(v -> v.getAcoCode())
                    .distinct()
                    .collect(Collectors.toList()));
        }
        return acoCodeList;
    }

}
