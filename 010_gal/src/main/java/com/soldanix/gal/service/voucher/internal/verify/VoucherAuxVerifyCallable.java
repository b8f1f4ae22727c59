/*
 * Audits the auxiliary entries of a voucher. It loads the distinct auxiliary item types bound to
 * the voucher's agency and account book, and runs two DAO queries for each known type: one finds
 * required items left empty, the other finds codes that do not exist or are not detail codes. Each
 * query gets a VoucherAuditQO built from the voucher query plus the item's table, column and an
 * error message written as an SQL expression. All findings are merged into one list, and any
 * failure is logged and rethrown as VoucherBusinessException.
 */
package com.soldanix.gal.service.voucher.internal.verify;

import com.google.common.collect.Lists;
import com.soldanix.gal.common.voucher.VoucherBusinessException;
import com.soldanix.gal.dao.voucher.VouAuxDao;
import com.soldanix.gal.qo.voucher.VoucherAuditQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.service.voucher.internal.IVouOptionService;
import com.soldanix.gal.service.voucher.internal.bean.AuditInfoBean;
import com.soldanix.gal.service.voucher.util.VoucherAuxUtil;
import com.soldanix.mad.vo.acitem.MadAcItemVO;
import com.soldanix.mad.vo.acitem.MadAcoAcitemVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.soldanix.mad.api.IMadAcitemService;
import org.soldanix.mad.api.IMadAcoAcitemService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StopWatch;

/***
 * @ClassName： VoucherAuxVerifyCallable
 * @Description：审核凭证明细时，审核辅助明细情况
 */
public class VoucherAuxVerifyCallable extends AbstractVerifyCallable {
    private static final Logger log = LoggerFactory.getLogger(VoucherAuxVerifyCallable.class);
    protected VouAuxDao vouAuxDao;

    private IMadAcitemService madAcitemService;

    private IMadAcoAcitemService iMadAcoAcitemService;

    public VoucherAuxVerifyCallable(IVouOptionService vouOptionService, VouAuxDao vouAuxDao, IMadAcitemService madAcitemService, IMadAcoAcitemService iMadAcoAcitemService) {
        super(vouOptionService);
        this.vouAuxDao = vouAuxDao;
        this.madAcitemService = madAcitemService;
        this.iMadAcoAcitemService = iMadAcoAcitemService;
    }

    /**
     * 功能描述 审核分录明细
     *
     * @Return: java.util.List<com.soldanix.gal.service.voucher.internal.bean.AuditInfoBean>
     */
    @Override
    protected List<AuditInfoBean> auditVoucher() throws VoucherBusinessException {
        try {
            List<AuditInfoBean> auditVOs = new ArrayList<>();
            List<MadAcoAcitemVO> madAcoAcitemVOS = getAuditAcoAcitemVOS(voucherQO);
            // If the agency has no auxiliary types there is nothing to check, so an empty list is
            // returned without calling the DAO.
            if (CollectionUtils.isEmpty(madAcoAcitemVOS)) {
                return auditVOs;
            }
            madAcoAcitemVOS.stream().forEach(acoAcitem -> {
                if (acoAcitem.getAcitemTypeCode() == null) {
                    return;
                }
                //校验辅助项类型代码是否为已知枚举值
                try {
                    // The result is discarded; the lookup only serves as a check, because the type
                    // code is later spliced into column names such as DEPARTMENT_CODE, so a code
                    // matching no GalAcitemEnum constant is logged and that item is not queried.
                    Enum.valueOf(GalAcitemEnum.class, acoAcitem.getAcitemTypeCode().toString());
                } catch (IllegalArgumentException e1) {
                    log.error(String.format("实例化辅助项枚举异常:%s", acoAcitem.getAcitemTypeCode()), e1);
                    return;
                }
                // Times the two queries of one item separately and logs the breakdown once per
                // item.
                StopWatch w = new StopWatch("voucher-audit-aux");
                w.start(acoAcitem.getAcitemTypeCode() + "is null");
                // A fresh query object is built for each item, copied from the voucher query map,
                // so settings for one item do not carry into the next.
                VoucherAuditQO auditQO = VoucherAuditQO.create(VoucherAuditQO.class, voucherQO.map());
                auditQO.setAcitemTable(String.format("%s", acoAcitem.getAtomTable()));
                // For type code EXPFUNC the field becomes EXPFUNC_CODE; the second message below
                // also reads EXPFUNC_NAME.
                auditQO.setAcitemField(String.format("%s_CODE", acoAcitem.getAcitemTypeCode()));
                auditQO.setAcitemTypeCode(acoAcitem.getAcitemTypeCode());
                auditQO.setAcitemTypeName(acoAcitem.getAtomName());
                // The message is an SQL expression that puts the account code and name from
                // GAL_VOU_AUX before the item name, so each finding names its own account; the
                // item name goes through sqlLiteral.
                auditQO.setAuditErrorMsg(String.format("CONCAT( CONCAT( CONCAT( CONCAT('会计科目', GAL_VOU_AUX.ACO_CODE), '['), GAL_VOU_AUX.ACO_NAME), ']，按[%s]辅助核算，但是辅助分录中为空。') ", sqlLiteral(acoAcitem.getAtomName())));
                // The empty-value check runs only for items whose nullable flag is 0; the
                // existence check below runs for every item.
                if (0 == acoAcitem.getIsNullAble()) { //不可为空
                    addAuditVOList(auditVOs, vouAuxDao.selectAuxIsNull(auditQO.map()));
                }
                w.stop();
                w.start(acoAcitem.getAcitemTypeCode() + "is not lowest ");
                // Overwrites the previous message on the same query object, so the existence query
                // reports this text; a null code or name column is shown as an empty string.
                auditQO.setAuditErrorMsg(String.format("CONCAT('[%s]辅助核算， ', CONCAT((case when %s_CODE is null then '' else %s_CODE end), CONCAT( (case when %s_NAME is null then '' else %s_NAME end), '不存在或不是明细代码。') ) ) ",
                        sqlLiteral(acoAcitem.getAtomName()), acoAcitem.getAcitemTypeCode(), acoAcitem.getAcitemTypeCode(), acoAcitem.getAcitemTypeCode(), acoAcitem.getAcitemTypeCode()));
                addAuditVOList(auditVOs, vouAuxDao.selectAuxIsNotLowest(auditQO.map()));
                w.stop();
                log.info(w.prettyPrint());
            });
            return auditVOs;
        } catch (RuntimeException e) {
            log.error("凭证分录明细审核异常RuntimeException", e);
            throw new VoucherBusinessException("凭证分录明细审核异常", e);
        } catch (Exception e) {
            log.error("凭证分录明细审核异常Exception", e);
            throw new VoucherBusinessException("凭证分录明细审核异常", e);
        }
    }

    /**
     * 转义SQL字符串字面量中的单引号
     */
    private static String sqlLiteral(Object value) {
        // Doubles each single quote so the text stays one SQL string literal; for example the name
        // A'B becomes A''B, and null stays null.
        return value == null ? null : value.toString().replace("'", "''");
    }

    /**
     * 功能描述:  根据参数,获取单位的辅助项
     */
    private List<MadAcoAcitemVO> getAuditAcoAcitemVOS(VoucherQO voucherQO) {
        Map param = new HashMap();
        param.put("fiscal", voucherQO.getFiscal());
        param.put("agyCode", voucherQO.getAgyCode());
        param.put("mofDivCode", voucherQO.getMofDivCode());
        param.put("tenantId", voucherQO.getTenantId());
        param.put("acbCode", voucherQO.getAcbCode());
        // admCode is filled with the same division code as mofDivCode.
        param.put("admCode", voucherQO.getMofDivCode());
        List<MadAcoAcitemVO> acoAcitemVOs = iMadAcoAcitemService.distinctAcitem(param);
        if (CollectionUtils.isEmpty(acoAcitemVOs)) {
            return Lists.newArrayList();
        } else {
            // Items are fetched only when some auxiliary type exists; VoucherAuxUtil combines them
            // with the types before auditVoucher reads the nullable flag.
            List<MadAcItemVO> acitems = madAcitemService.getMadAcItemByAgy(voucherQO.getFiscal(), voucherQO.getAgyCode(), voucherQO.getMofDivCode(), voucherQO.getTenantId());
            VoucherAuxUtil.loadIsNullAbleByAcitems(acoAcitemVOs, acitems);
            return acoAcitemVOs;
        }

    }

}
