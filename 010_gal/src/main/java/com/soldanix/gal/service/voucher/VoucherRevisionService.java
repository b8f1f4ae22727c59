/*
 * Reads and writes voucher revision rows, each holding a voucher snapshot in vouSnap. Reads need a
 * query with a vouId and answer an empty list or null otherwise; get also requires vouVer and
 * returns the first snapshot found. Writes pass rows straight to the DAO, one insert per row.
 */
package com.soldanix.gal.service.voucher;

import com.soldanix.gal.api.voucher.IVoucherRevisionService;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.dao.voucher.VouRevisionDao;
import com.soldanix.gal.qo.voucher.VoucherRevisionQO;
import com.soldanix.gal.vo.voucher.VoucherRevisionVO;
import com.soldanix.mad.common.CheckMsg;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

@Indexed
@Service
public class VoucherRevisionService implements IVoucherRevisionService {
    @Autowired
    private VouRevisionDao vouRevisionDao;

    /**
     * An invalid query returns a new empty list without calling the DAO.
     */
    public List<VoucherRevisionVO> select(VoucherRevisionQO vouRevisionQO) {
        CheckMsg msg = this.checkQO(vouRevisionQO);
        if(!msg.isSuccess()) {
            return new ArrayList<>();
        }
        List<VoucherRevisionVO> list = this.vouRevisionDao.select(vouRevisionQO.map());
        return list;
    }

    public List<String> getJsonList(VoucherRevisionQO vouRevisionQO) {
        List<VoucherRevisionVO> revisionList = this.select(vouRevisionQO);
        /**
         *  查询结果为空则返回空集合
         */
        if(revisionList == null || revisionList.size() == 0) {
            return new ArrayList<>();
        }

        // Keeps the DAO's order; a row without a snapshot gives a null entry.
        List<String> jsonList = revisionList.stream().map(vo->vo.getVouSnap()).collect(Collectors.toList());

        return jsonList;
    }

    /**
     * checkQO runs here and again inside select; with vouVer set, the first snapshot in DAO order
     * is returned.
     */
    public String get(VoucherRevisionQO vouRevisionQO) {
        CheckMsg msg = checkQO(vouRevisionQO);
        if(msg.isSuccess()) {
            if(ObjectUtils.isEmpty(vouRevisionQO.getVouVer())) {
                return null;
            }

            List<String> jsonList = this.getJsonList(vouRevisionQO);

            if(jsonList == null || jsonList.size() == 0) {
                return null;
            }

            return jsonList.get(0);
        }

        /**
         * 查询条件校验未通过
         */
        return null;
    }

    public GalServiceMsg insert(VoucherRevisionVO vouRevisionVO) {
        if(vouRevisionVO == null) {
            return GalServiceMsg.fail();
        }
        vouRevisionDao.insert(vouRevisionVO);
        return GalServiceMsg.success();
    }

    @Override
    public GalServiceMsg insertBatch(List<VoucherRevisionVO> voList) {
        // A null or empty list is a fail, not a no-op success.
        if(voList == null || voList.size() == 0) {
            return GalServiceMsg.fail();
        }
        // No transaction is opened here, so an exception midway leaves earlier rows inserted
        // unless a caller's transaction covers the call.
        voList.stream().forEach(vour->{
            vouRevisionDao.insert(vour);
        });
        return GalServiceMsg.success();
    }

    /**
     * ObjectUtils.isEmpty makes both a null and an empty-string vouId fail.
     */
    private CheckMsg checkQO(VoucherRevisionQO vouRevisionQO) {
        if(ObjectUtils.isEmpty(vouRevisionQO)) {
            return CheckMsg.fail();
        }

        if(ObjectUtils.isEmpty(vouRevisionQO.getVouId())) {
            return CheckMsg.fail();
        }

        return CheckMsg.success();
    }

}
