/*
 * Validates plate-number records before they are saved or deleted, returning a CheckMsg that is
 * either success or a failure carrying a user-facing message. The checks cover the code field
 * (must be present and must not change once stored), duplicate plate names (counted through the
 * shared common service) and whether a record is in use (delegated to the inherited batch check).
 */
package com.soldanix.mad.service.platenum;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.dao.MadPlateNumberDao;
import com.soldanix.mad.entity.MadPlateNumber;
import com.soldanix.mad.service.MadBaseCheckService;
import com.soldanix.mad.service.common.MadCommonService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

@Indexed
@Service
public class MadPlateNumberCheckService extends MadBaseCheckService {

    @Autowired
    private MadCommonService commonService;

    @Autowired
    private MadPlateNumberDao plateNumberDao;

    public CheckMsg checkMadCode(MadPlateNumber plateNumber) {
        MadPlateNumber madPlateNumberInDB = plateNumberDao.selectById(plateNumber.getMadId());
        // An empty code fails at once, before any comparison with the stored copy.
        if (plateNumber != null &&
        		ObjectUtils.isEmpty(plateNumber.getMadCode())) {
            return CheckMsg.fail("车牌编码不允许为空");
        }
        // Only a record already in the database is compared, so new records with any non-empty
        // code pass.
        if (madPlateNumberInDB != null && !plateNumber.getMadCode().equals(madPlateNumberInDB.getMadCode())) {
            return CheckMsg.fail("车牌编码不允许修改");
        }
        return CheckMsg.success();
    }




    /**
     * @description: 车牌号不允许重复
     * @param: [plateNumber]
     * @return: com.soldanix.mad.common.CheckMsg
     */
    public CheckMsg checkMadNameRepeat(MadPlateNumber plateNumber){
        // Any positive count from the shared name lookup counts as a duplicate, and the message
        // quotes the submitted plate name.
        int countName = commonService.countName(plateNumber);
        if (countName > 0) {
            return CheckMsg.fail("车牌号为："+plateNumber.getMadName()+" 已存在");
        }
        return CheckMsg.success();
    }


    /**
     * @description: 车牌号被使用不允许删除
     * @param: [plateNumber]
     * @return: com.soldanix.mad.common.CheckMsg
     */
    public CheckMsg checkUsed(MadPlateNumber plateNumber) {
        // The single record is wrapped in a one-element list so the inherited list-based check can
        // be reused; that call fills the success message passed to it, and this method returns
        // that message as it is after the call.
        CheckMsg msg = CheckMsg.success();
        List<MadPlateNumber> plateNumberList = new ArrayList<>();
        plateNumberList.add(plateNumber);
        checkUsed(plateNumberList,msg);
        return msg;
    }


}
