/*
 * Overrides voteTransNonRollback so that vouchers whose source code equals PEBIZ return 99; all
 * others, including a null voucher, get the DefaultVouEditAround result.
 */
package com.soldanix.gal.service.pac;

import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.service.voucher.DefaultVouEditAround;
import com.soldanix.gal.service.voucher.internal.IVouEditAround;
import com.soldanix.gal.vo.voucher.VoucherVO;

import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

/**
 * 凭证编辑前后插件：业务录入来源的凭证单独处理，其余交由默认实现。
 */
@Indexed
@Service
public class VouEditAroundPacService extends DefaultVouEditAround implements IVouEditAround {



    @Override
    public int voteTransNonRollback(VoucherVO voucherVO) {
        // Both the empty-source path and the other-source path reach the same super call; only the
        // PEBIZ comparison changes the outcome.
        if (voucherVO != null && !ObjectUtils.isEmpty(voucherVO.getVouSrcCode())){
            if (VoucherEnum.VouSource.PEBIZ.getCode().equals(voucherVO.getVouSrcCode())) {
                //业务录入来源的凭证直接返回99
                return 99;
            }
            //其他来源交由父类处理
            return super.voteTransNonRollback(voucherVO);
        }
        //没有vouSrcCode时交由父类处理
        return super.voteTransNonRollback(voucherVO);
    }

}
