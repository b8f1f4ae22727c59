/*
 * Checks that a voucher names its source and, for vouchers generated by system "GIP", that none of
 * its business bills already has a voucher. The GIP relation service is called through a REST
 * client, and any relation it returns for the given bill ids means those bills were already
 * accounted. Failing either check records a message and returns false.
 */
package com.soldanix.gal.service.voucher.internal.validator;

import com.baidu.unbiz.fluentvalidator.Validator;
import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.baidu.unbiz.fluentvalidator.ValidatorHandler;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.gip.GipAccountedRelation;
import com.soldanix.gip.api.IGipAccountedRelationService;
import com.soldanix.gip.qo.GipAccountedRelationQO;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.pub.common.util.CollectionUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.ObjectUtils;

/**
 * 校验单据是否已经生成过凭证
 *
 */
public class VouSourceValidator extends ValidatorHandler<VoucherVO> implements Validator<VoucherVO> {

    private static final Logger log = LoggerFactory.getLogger(VouSourceValidator.class);

    /**
     * With required = false this field may remain null if no client is available, yet it is called
     * only on the GIP SYSGEN path.
     */
    @Autowired(required = false)
    @RestClientReference(microServiceNames = "gip")
    IGipAccountedRelationService gipAccountedRelationService;

    @Override
    public boolean validate(ValidatorContext context, VoucherVO voucher) {
        //1.凭证的凭证来源不能为空,为空时记录错误信息.
        if (ObjectUtils.isEmpty(voucher.getVouSrcCode())) {
            context.addErrorMsg(String.format("凭证的凭证来源为空"));
            log.error(String.format("voucher valid VouSourceValidator, vou-source is illegal"));
            return false;
        }
        //2.如果是会计平台生成，判断单据是否已经生成过凭证。
        if ("GIP".equals(voucher.getSysId()) && VoucherEnum.VouSource.SYSGEN.getCode().equals(voucher.getVouSrcCode())) {

            List<String> gipBillIds = voucher.getGipBillIds();
            // A generated voucher must list the bills it came from; without them duplicate
            // accounting cannot be checked, so the voucher fails.
            if (CollectionUtil.isEmpty(gipBillIds)) {
                log.error(String.format("voucher valid VouSourceValidator, gipBillIds of voucher is null "));
                context.addErrorMsg("会计平台生成凭证不存在业务单据id即voucher对象中gipBillIds为空");
                return false;
            } else {
                GipAccountedRelationQO gipAccountedRelationQO = new GipAccountedRelationQO();
                gipAccountedRelationQO.setBillIdList(gipBillIds);
                List<GipAccountedRelation> gipRelations = gipAccountedRelationService.getGipRelations(gipAccountedRelationQO);
                // One relation is enough to fail. For example, if two of three bill ids already
                // have a voucher, the whole voucher is refused.
                if (!CollectionUtil.isEmpty(gipRelations)) {
                    log.error(String.format("voucher valid VouSourceValidator, some or all bills of gipBillIds[%s] had accounted ", gipBillIds.toString()));
                    context.addErrorMsg("业务单据已经生成过凭证，不能再次生成凭证，请重新选择业务单据");
                    return false;
                }
            }


        }

        return true;
    }


}
