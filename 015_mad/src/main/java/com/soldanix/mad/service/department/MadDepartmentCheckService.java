/*
 * Validates a department update: when the inherited checkUsed reports the department as used, the
 * stored code, name and department type must stay unchanged.
 */
package com.soldanix.mad.service.department;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.dao.MadDepartmentDao;
import com.soldanix.mad.entity.MadDepartment;
import com.soldanix.mad.service.MadBaseCheckService;

import java.util.Arrays;
import java.util.Objects;

import org.soldanix.mad.api.IMadAtomService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Service
@Indexed
public class MadDepartmentCheckService extends MadBaseCheckService {

    private static final Logger log = LoggerFactory.getLogger(MadDepartmentCheckService.class);

    @Autowired
    MadDepartmentDao madDepartmentDao;

    @Autowired
    IMadAtomService atomService;


    public CheckMsg prepareUpdate(MadDepartment madDepartment) {
        CheckMsg msg = CheckMsg.success();
        MadDepartment oldMadDepartment = madDepartmentDao.selectById(madDepartment.getMadId());
        // A failing result from checkUsed marks the row as used; an unused row gets success with
        // no field check.
        CheckMsg isUsed = checkUsed(Arrays.asList(madDepartment), msg);
        if (!isUsed.isSuccess()) {
            msg = isUpdateAllowedField(madDepartment, oldMadDepartment);
            if (!msg.isSuccess()) {
                // The field message is prefixed to say the data is already in use, giving for
                // example 该数据已被使用，编码不能修改.
                String message = "该数据已被使用，" + msg.getMsgInfo();
                msg.setMsgInfo(message);
            }
        }

        return msg;
    }

    //检查更新的字段是否符合特别规定
    private CheckMsg isUpdateAllowedField(MadDepartment madDepartment, MadDepartment oldMadDepartment) {
        if (!Objects.equals(oldMadDepartment.getMadCode(), madDepartment.getMadCode())) {
            return CheckMsg.fail("编码不能修改");
        }
        if (!Objects.equals(oldMadDepartment.getMadName(), madDepartment.getMadName())) {
            return CheckMsg.fail("部门名称不能修改");
        }
        if (!Objects.equals(oldMadDepartment.getDeptType(), madDepartment.getDeptType())) {
            return CheckMsg.fail("部门类别不能修改");
        }
        return CheckMsg.success();
    }


}
