/*
 * Stops a new voucher from adding expense-type FAC entries (account codes starting with "5") in a
 * period that already holds a voucher of business module PAC_IETON. Vouchers whose sys id equals
 * GIP_SYS_ID skip the check. It queries voucher heads of that module for the same fiscal year,
 * unit, account book, division, tenant and period. It fails with a message when such heads exist,
 * the voucher has no number yet, and at least one FAC account starts with "5".
 */
package com.soldanix.gal.service.voucher.internal.validator;

import com.baidu.unbiz.fluentvalidator.Validator;
import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.baidu.unbiz.fluentvalidator.ValidatorHandler;
import com.soldanix.gal.api.voucher.query.IVoucherQueryService;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.vo.voucher.VoucherDetailVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.gip.common.GipConstant;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * 凭证校验器
 *
 * 校验关联业务模块没有数据
 */
@Indexed
@Service("vouBussModuleValidator")
@Scope(value = "prototype")
public class VouBussModuleValidator extends ValidatorHandler<VoucherVO> implements Validator<VoucherVO> {

    private static final Logger log = LoggerFactory.getLogger(VouBussModuleValidator.class);

    /** 凭证查询服务 */
    @Autowired
    private IVoucherQueryService voucherQueryService;


    /**
     * 校验事项
     *
     * @param context
     * @param voucher
     * @return
     */
    @Override
    public boolean validate(ValidatorContext context, VoucherVO voucher) {
        // A null or empty sys id goes on to the check.
        if (!StringUtil.isEmpty(voucher.getSysId()) && voucher.getSysId().equals(GipConstant.GIP_SYS_ID)) {
            return true;
        }
        // The two trailing empty strings leave those query fields blank; module, period and tenant
        // are set after construction.
        VoucherQO qo = new VoucherQO(voucher.getFiscal(), voucher.getAgyCode(), voucher.getAcbCode(), voucher
                .getMofDivCode(), "", "");
        qo.setBussModule(VoucherEnum.BussModule.PAC_IETON.getCode());
        qo.setPerd(voucher.getPerd());
        qo.setPerd(voucher.getPerd());
        qo.setTenantId(voucher.getTenantId());
        // The head query runs even when the voucher has no expense entries.
        List<VoucherVO> voucherVOS = voucherQueryService.selectVoucherHead(qo);
        // getFac is streamed without a null check, so the voucher must carry a FAC list. Account
        // 5001 counts as expense; 1001 does not.
        List<VoucherDetailVO> voucherDetailVOS = voucher.getFac().stream().filter(voucherDetailVO -> voucherDetailVO
                .getAcoCode().startsWith("5")).collect(Collectors.toList());
        // An empty voucher number marks a voucher being created; a numbered voucher passes even in
        // a period that is already carried forward.
        if (CollectionUtil.isNotEmpty(voucherVOS) && CollectionUtil.isNotEmpty(voucherDetailVOS) && StringUtil.isEmpty(voucher.getVouNo())) {
            String content = "本期间已经进行收入费用结转，请作废并删除收入费用结转凭证后，再尝试新增费用类凭证";
            context.addErrorMsg(String.format(content));
            log.error(String.format(content));
            log.error(String.format("voucher valid VouBussModuleValidator "));
            return false;
        }
        return true;
    }
}
