/*
 * Builds red-ink vouchers from posted source vouchers and saves them through the internal voucher
 * service. Each entry point first runs the inherited common validation and throws
 * VoucherBusinessException if it fails, then fetches the source vouchers from the query service
 * using the same request object. createRedInkVoucherVO is the shared core. Once
 * isValidRedInkVoucher passes, it clones the source, clears and recalculates the clone, links it
 * back by source id, and stamps it with the summary, date and author data from one GenVouInfo. The
 * batch path runs in a transaction, so a failed save throws and marks that transaction for
 * rollback.
 */
package com.soldanix.gal.service.voucher.internal.impl;

import static com.soldanix.gal.common.voucher.VoucherErrorCode.COMMON_ILLEGAL_ARGUMENT;
import static com.soldanix.gal.common.voucher.VoucherErrorCode.VOU_COUNLDNOT_RECREATE_VOUCHER;
import static com.soldanix.gal.common.voucher.VoucherErrorCode.VOU_NOT_FOUND_EXCEPTION;
import static com.soldanix.gal.common.voucher.VoucherErrorCode.VOU_UNPOSTED_COULDNOT_CREATE_REDINK;

import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.voucher.VoucherBusinessException;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.qo.voucher.VoucherGenQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.service.voucher.internal.IGenerateService;
import com.soldanix.gal.service.voucher.internal.IInternalVoucherService;
import com.soldanix.gal.service.voucher.internal.bean.GenVouInfo;
import com.soldanix.gal.service.voucher.internal.impl.util.VoucherFactory;
import com.soldanix.gal.vo.voucher.VoucherVO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Indexed
@Service
public class GenerateServiceImpl extends BaseServiceImpl implements IGenerateService {

    /**
     * Injected by bean name; every save of a generated voucher goes through this service.
     */
    @Resource(name = "internalVoucherServiceImpl")
    private IInternalVoucherService internalVoucherService;

    @Override
    public VoucherVO genRedInkVoucherVO(VoucherGenQO voucherGenQO) throws VoucherBusinessException {

        GalServiceMsg msg = this.validCommon(voucherGenQO);
        if(!msg.isSuccess()){
            throw new VoucherBusinessException(msg.getErrorCode(),msg.getMsgInfo());
        }
        // Takes the first voucher the query returns; if there is none, getVoucher gives null and
        // the validity check throws VOU_NOT_FOUND_EXCEPTION.
        VoucherVO srcVoucher = this.getVoucher(voucherGenQO);
        VoucherVO newVou = this.createRedInkVoucherVO(srcVoucher, GenVouInfo.createVouInfo(voucherGenQO));
        return newVou;
    }

    @Override
    public VoucherVO insertRedInkVoucher(VoucherGenQO voucherGenQO) throws VoucherBusinessException {
        VoucherVO newVou = this.genRedInkVoucherVO(voucherGenQO);
        GalServiceMsg msg = this.saveVoucher(newVou);
        if(!msg.isSuccess()){
            throw new VoucherBusinessException(msg.getErrorCode(),msg.getMsgInfo(),msg.getData());
        }
        // Returns the saved voucher read from the message data rather than newVou, so the caller
        // gets what the save produced.
        return (VoucherVO) msg.getData();
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED,rollbackFor = {SQLException.class, RuntimeException.class})
    public GalServiceMsg genRedInkVouchers(VoucherGenQO voucherGenQO) throws VoucherBusinessException {
        GalServiceMsg msg = this.validCommon(voucherGenQO);
        if(!msg.isSuccess()){
            throw new VoucherBusinessException(msg.getErrorCode(),msg.getMsgInfo());
        }
        // 根据条件查找需冲红凭证
        List<VoucherVO> srcVouchers = voucherQueryService.select(voucherGenQO);
        List<VoucherVO> reds = new ArrayList<>();
        // Only a null result counts as not found. An empty list skips the loop and ends with a
        // success message that reports zero vouchers.
        if (srcVouchers != null ) {
            // 生成凭证信息，所有冲红凭证共用
            GenVouInfo info = GenVouInfo.createVouInfo(voucherGenQO);

            int size = srcVouchers.size();
            for(int idx = 0; idx < size; idx++){
                VoucherVO voucher = srcVouchers.get(idx);
                VoucherVO red = this.createRedInkVoucherVO(voucher, info);
                GalServiceMsg perVoucherMsg = this.saveVoucher(red);
                if(!perVoucherMsg.isSuccess()){
                    // Stops at the first failed save. saveVoucher throws this exception without
                    // declaring it, so it is unchecked and falls under rollbackFor
                    // RuntimeException.
                    throw new VoucherBusinessException(perVoucherMsg.getErrorCode(),perVoucherMsg.getMsgInfo(),perVoucherMsg.getData());
                }
                VoucherVO reded = (VoucherVO) perVoucherMsg.getData();
                reds.add(reded);
            }
        } else {
            msg = GalServiceMsg.fail(VOU_NOT_FOUND_EXCEPTION,"需冲红凭证未找到");
            return msg;
        }
        StringBuffer buf = new StringBuffer();
        // For two saved vouchers the text begins "冲红凭证完成，共生成凭证2张。", followed by one
        // "[number]号凭证，summary;" entry per voucher, each ended by the platform line separator from
        // %n.
        buf.append(String.format("冲红凭证完成，共生成凭证%d张。",reds.size()));
        reds.stream().forEach(red -> {
            buf.append(String.format("[%s]号凭证，%s;%n",red.getVouNo(),red.getVouSummary()));
        });
        msg = GalServiceMsg.success(buf.toString());
        return msg;
    }


    @Override
    public GalServiceMsg batchInsertVouchers(List<VoucherVO> vouchers) throws VoucherBusinessException {
        return null;
    }


    /**
     * Rejects null with COMMON_ILLEGAL_ARGUMENT. A failure reported by the internal service comes
     * back as a fail message, which each caller turns into an exception.
     */
    private GalServiceMsg saveVoucher(VoucherVO voucher){
        if(voucher == null){
            throw new VoucherBusinessException(COMMON_ILLEGAL_ARGUMENT,"传入凭证为空");
        }
        GalServiceMsg msg = internalVoucherService.save(voucher);
        return msg;
    }

    /**
     * 按照单张凭证冲红的方式冲销凭证。
     *
     * @param srcVoucher
     * @param info
     * @return
     * @throws VoucherBusinessException
     */
    protected VoucherVO createRedInkVoucherVO(VoucherVO srcVoucher, GenVouInfo info) throws VoucherBusinessException {

        VoucherVO newVou = null;

        // isValidRedInkVoucher either returns true or throws, so a normal return from this method
        // always carries a built voucher.
        if( this.isValidRedInkVoucher(srcVoucher) ){
            // 复制生成新凭证
            newVou = VoucherFactory.getInstance().cloneNewVou(srcVoucher);
            // 清洗凭证业务字段
            VoucherFactory.getInstance().clearBussField(newVou);
            // 计算金额
            VoucherFactory.getInstance().caculateAmt(newVou,-1);
            // 关联原凭证
            newVou.setSrcVouId(srcVoucher.getVouId());
            // 设置基础属性
            newVou.setVouDate(info.getVouDate()==null?newVou.getVouDate():info.getVouDate());
            // 设置摘要
            String summary = String.format("冲销[%s]凭证",srcVoucher.getVouNo());
            // For source number 0012 the summary is "冲销[0012]凭证". It replaces the head summary and
            // both summaries on every fac and bac detail line.
            newVou.setVouSummary(summary);
            // 明细摘要
            newVou.setErrFlag("0");
            if(!CollectionUtils.isEmpty(newVou.getFac())){
                newVou.getFac().forEach( detail ->{
                    detail.setVouSummary(summary);
                    detail.setDetailSummary(summary);
                });
            }
            if(!CollectionUtils.isEmpty(newVou.getBac())){
                newVou.getBac().forEach( detail -> {
                    detail.setVouSummary(summary);
                    detail.setDetailSummary(summary);
                });
            }

            // 设置录入人，制单人属性
            newVou.setInputor(info.getInputor());
            newVou.setInputorName(info.getInputorName());
            newVou.setInputDate(info.getInputDate());

            // Creator data, like the inputor data above, comes from the request info and replaces
            // the values cloned from the source voucher.
            newVou.setCreator(info.getCreator());
            newVou.setCreatorName(info.getCreatorName());
            newVou.setCreatedTime(info.getCreatedTime());

            newVou.setErrFlag("0");
        }
        return newVou;
    }

    /**
     * Throws instead of returning false when any rule fails: a null source, a source whose status
     * code is not POSTED, or an existing voucher whose srcVouId points at this source. In the last
     * case the message quotes that existing voucher's number.
     */
    private boolean isValidRedInkVoucher(VoucherVO srcVoucher) {

        if(srcVoucher == null){
            // 需冲红凭证未找到
            throw new VoucherBusinessException(VOU_NOT_FOUND_EXCEPTION, "需冲红凭证未找到");
        }

        if(!VoucherEnum.VouStatus.POSTED.getCode().equals(srcVoucher.getVouStatus())){
            throw new VoucherBusinessException(VOU_UNPOSTED_COULDNOT_CREATE_REDINK, "未记账状态凭证，不能生成冲红凭证");
        }

        VoucherQO srcQO = new VoucherQO();
        srcQO.setSrcVouId(srcVoucher.getVouId());

        VoucherVO redVoucherVO = voucherQueryService.selectOneVoucher(srcQO);
        if(redVoucherVO != null){
            throw new VoucherBusinessException(VOU_COUNLDNOT_RECREATE_VOUCHER, String.format("冲红凭证已存在，凭证编号[%s]，不能再次冲红",redVoucherVO.getVouNo()));
        }
        return true;
    }

    /**
     * Returns the first match in query order, or null when the result is null or empty.
     */
    protected VoucherVO getVoucher(VoucherQO voucherQO){
        List<VoucherVO> vouchers = voucherQueryService.select(voucherQO);
        if(!ObjectUtils.isEmpty(vouchers)){
            return vouchers.get(0);
        }
        return null;
    }
}
