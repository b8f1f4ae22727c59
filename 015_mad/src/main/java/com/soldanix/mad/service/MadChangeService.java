/*
 * Runs a cascading change for an element change event in one transaction that rolls back on any
 * exception. The event is validated first. Only valid events with type code "ACO" go on to
 * acoChange. Every other valid event returns the success result from validation.
 */
package com.soldanix.mad.service;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.dto.MadChangeEvent;
import com.soldanix.mad.service.common.MadCommonService;
import com.soldanix.pub.common.util.StringUtil;

import org.soldanix.mad.api.IMadChangeService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Indexed
public class MadChangeService implements IMadChangeService {

    @Autowired
    private MadCommonService madCommonService;

    /**
     * 参数校验，后出现的错误信息会覆盖先前的
     */
    private CheckMsg paramCheck(MadChangeEvent changeEvent) {
        CheckMsg msg = CheckMsg.success();
        if (StringUtil.isEmpty(changeEvent.getAcitemTypeCode())) {
            msg.setSuccess(false).setMsgInfo("要素级联修改失败，要素类型为空");
        }
        if (StringUtil.isEmpty(changeEvent.getAgyCode())) {
            msg.setSuccess(false).setMsgInfo("要素级联修改失败，单位为空");
        }
        if (null == changeEvent.getFiscal()) {
            msg.setSuccess(false).setMsgInfo("要素级联修改失败，年度为空");
        }
        // The account set code is required only for "ACO" events; other types may leave it empty.
        if ("ACO".equals(changeEvent.getAcitemTypeCode()) && StringUtil.isEmpty(changeEvent.getAcbCode())) {
            msg.setSuccess(false).setMsgInfo("要素级联修改失败，账套为空");
        }
        return msg;
    }

    /**
     * 要素级联修改
     *
     * @param changeEvent
     * @return checkMsg
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public CheckMsg change(MadChangeEvent changeEvent) {
        //参数校验
        CheckMsg msg = paramCheck(changeEvent);
        // An invalid event returns at once, carrying the message of the last failed check.
        if (!msg.isSuccess()) return msg;

        //根据要素类型，判断执行方法
        if (changeEvent.getAcitemTypeCode().equals("ACO")) {
            msg = acoChange(changeEvent);
        }
        return msg;
    }

    /**
     * 账目配置的级联修改
     * @param changeEvent
     * @return checkMsg
     */
    private CheckMsg acoChange(MadChangeEvent changeEvent) {
        return CheckMsg.success();
    }
}
