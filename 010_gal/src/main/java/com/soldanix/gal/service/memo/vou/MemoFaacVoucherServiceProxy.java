/*
 * Generates vouchers for fixed-asset memo actions and checks whether an action has already been
 * carried out. genVoucher sends the request through dispatch to the matching MemoFaacVouService
 * method and, on success, puts the formatted voucher number into the message. isExists answers in
 * one of two ways. For depreciation it queries depreciation rows for the listed assets and period.
 * For the other actions it looks for memo-voucher relation rows. Both lookups take fiscal, agency,
 * division, tenant and account-book keys from the request's VoucherGenQO.
 */
package com.soldanix.gal.service.memo.vou;

import com.soldanix.gal.api.memo.vou.IMemoFaacVoucherService;
import com.soldanix.gal.api.memo.vou.IMemoVouRelService;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.memo.MemoBusinessException;
import com.soldanix.gal.common.memo.MemoEnum;
import com.soldanix.gal.common.memo.MemoErrorCode;
import com.soldanix.gal.common.memo.MemoFaacEnum.FaacAction;
import com.soldanix.gal.dao.memo.GalMemoFaacDeprDao;
import com.soldanix.gal.entity.memo.MemoFaacGenVouQO;
import com.soldanix.gal.qo.voucher.VoucherGenQO;
import com.soldanix.gal.vo.memo.GalMemoFaacDeprVO;
import com.soldanix.gal.vo.memo.GalMemoVouRelVO;
import com.soldanix.gal.vo.voucher.VoucherVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Service
@Indexed
public class MemoFaacVoucherServiceProxy implements IMemoFaacVoucherService {
    /**
     * Performs the actual voucher generation; dispatch picks one of its five methods.
     */
    @Autowired
    private MemoFaacVouService memoFaacVouService;

    /**
     * Used by isExists only for actions other than depreciation.
     */
    @Autowired
    private IMemoVouRelService memoVouRelService;

    /**
     * Queried only on the depreciation branch of isExists.
     */
    @Autowired
    private GalMemoFaacDeprDao galMemoFaacDeprDao;

    /**
     * On success the message data is cast to VoucherVO and the message info is replaced with text
     * carrying the formatted voucher number; a failed message is returned as it is.
     */
    @Override
    public GalServiceMsg genVoucher(MemoFaacGenVouQO genVouQO, FaacAction action){
        GalServiceMsg msg = dispatch(genVouQO,action);
        if(msg.isSuccess()){
            VoucherVO voucherVO = (VoucherVO)msg.getData();
            String vouNo = voucherVO.getFormatVouNo();
            return msg.setMsgInfo("凭证号为："+vouNo);
        }else{
            return msg;
        }

    }

    /**
     * Matches the action by its code, not by identity. A null action returns a failure message. An
     * action whose code matches none of the five branches leaves msg null.
     */
    private GalServiceMsg dispatch(MemoFaacGenVouQO genVouQO, FaacAction action){
        GalServiceMsg msg = null;
        if(action == null) {
            msg = GalServiceMsg.fail("备查簿生成凭证，动作为空");
            return msg;
        }
        if(FaacAction.DEPR.getCode().equals(action.getCode())){
            msg = memoFaacVouService.genDeprVoucher(genVouQO);
        }else if(FaacAction.ADD.getCode().equals(action.getCode())){
            msg = memoFaacVouService.genAddVoucher(genVouQO);
        }else if(FaacAction.ORIGIN_CHANGE.getCode().equals(action.getCode())){
            msg = memoFaacVouService.genOriginChangeVoucher(genVouQO);
        }else if(FaacAction.DISPOSE.getCode().equals(action.getCode())){
            msg = memoFaacVouService.genDisposeVoucher(genVouQO);
        }else if(FaacAction.TRANSAC_ADD_DEPR.getCode().equals(action.getCode())){
            msg = memoFaacVouService.genTransacAddDeprVoucher(genVouQO);
        }
        return msg;
    }

    /**
     * Returns true when the action already shows as done. It throws MemoBusinessException on a
     * null action rather than returning false.
     */
    public boolean isExists(MemoFaacGenVouQO genVouQO, FaacAction action) throws MemoBusinessException {
        if(action == null) {
            throw new MemoBusinessException(MemoErrorCode.MEMO_NOT_EXISTS_ACTION,"备查簿动作参数为空");
        }
        boolean b = false;
        if(action.getCode().equals(FaacAction.DEPR.getCode())){
            // A null or empty depreciation list skips the query, so the result stays false.
            if(!CollectionUtils.isEmpty(genVouQO.getDeprVOList())){
                List<String> faacIdList = genVouQO.getDeprVOList().stream().map(depr->depr.getFaacId()).collect(Collectors.toList());
                // Only the first record supplies deprFiscal and deprPerd. With records for assets
                // A, B and C, the query uses faacIdList [A, B, C] and the first record's period
                // for all three.
                GalMemoFaacDeprVO memoFaacDeprVO = genVouQO.getDeprVOList().get(0);
                VoucherGenQO voucherGenQO = genVouQO.getVoucherGenQO();
                Map<String, Object> param = new HashMap<>();
                param.put("fiscal" , voucherGenQO.getFiscal());
                param.put("agyCode" , voucherGenQO.getAgyCode() );
                param.put("mofDivCode" , voucherGenQO.getMofDivCode() );
                param.put("tenantId" , voucherGenQO.getTenantId() );
                param.put("acbCode" , voucherGenQO.getAcbCode() );
                param.put("faacIdList", faacIdList );
                param.put("deprFiscal", memoFaacDeprVO.getDeprFiscal() );
                param.put("deprPerd", memoFaacDeprVO.getDeprPerd() );
                List<GalMemoFaacDeprVO> list = galMemoFaacDeprDao.select(param);
                if(!CollectionUtils.isEmpty(list)){
                    // A row counts only when isDepred is non-empty and its int value is 1; rows
                    // with null or 0 are ignored.
                    Optional<GalMemoFaacDeprVO> findFirst = list.stream().filter(depr -> !ObjectUtils.isEmpty(depr.getIsDepred()) && 1 == depr.getIsDepred().intValue()).findFirst();
                    if(findFirst!=null && findFirst.isPresent()){
                        b = Boolean.TRUE;
                    }
                }
            }
        }else{
            // Any relation row for this context, action code and memo type counts as already
            // existing.
            List<GalMemoVouRelVO> listRelInfo = listRelInfo(genVouQO,action);
            b = CollectionUtils.isEmpty(listRelInfo) ? Boolean.FALSE :Boolean.TRUE;
        }
        return b;
    }

    private List<GalMemoVouRelVO> listRelInfo(MemoFaacGenVouQO genVouQO,FaacAction action){
        Map relQO = createMemoRelQO(genVouQO, action);
        List<GalMemoVouRelVO> listRelInfo = memoVouRelService.listRelInfo(relQO);
        return listRelInfo;
    }

    /**
     * Builds a raw untyped map whose keys must match the parameter names the relation query reads.
     * funcType carries the action code, and memoTypeCode is fixed to the fixed-asset memo type.
     */
    private Map createMemoRelQO(MemoFaacGenVouQO genVouQO, FaacAction action){
        Map relQO = new HashMap();
        VoucherGenQO voucherGenQO = genVouQO.getVoucherGenQO();
        relQO.put("fiscal" , voucherGenQO.getFiscal());
        relQO.put("agyCode" , voucherGenQO.getAgyCode() );
        relQO.put("mofDivCode" , voucherGenQO.getMofDivCode() );
        relQO.put("tenantId" , voucherGenQO.getTenantId() );
        relQO.put("acbCode" , voucherGenQO.getAcbCode() );
        relQO.put("userCode", voucherGenQO.getAgyCode());
        relQO.put("funcType", action.getCode());
        relQO.put("memoTypeCode", MemoEnum.MemoType.MEMO_FAAC.getCode());
        return relQO;
    }
}
