/*
 * Listens for platform messages and keeps employee phone numbers in step with user records. accept
 * admits only messages of type modifyUser. onMessage then copies the user's mobile number onto
 * every employee found by that user's code, fiscal year and agency code.
 */
package com.soldanix.mad.service;

import com.soldanix.mad.entity.MadEmployee;
import com.soldanix.message.api.BaseMessageConsumer;
import com.soldanix.message.api.PtyMessage;
import com.soldanix.pa.security.entity.PtyUser;
import com.soldanix.pub.common.util.StringUtil;

import java.util.List;

import org.soldanix.mad.api.IMadEmployeeService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 <p>
 MQ消息通信 - 消费者 人员信息
 </p>
 */
@Service
@Indexed
public class MadEmployeeConsumer extends BaseMessageConsumer {
    private static final Logger log = LoggerFactory.getLogger(MadEmployeeConsumer.class);

    @Autowired
    private IMadEmployeeService madEmployeeService;

    /**
     判断是否接收该消息
     @param message 消息
     @return
     */
    public boolean accept(PtyMessage message) {
        if (StringUtil.isNotEmpty(message.type()) && "modifyUser".equals(message.type())) {
            return true;
        }
        return false;
    }

    /**
     消费消息的方法
     @param message 消息
     */
    public void onMessage(PtyMessage message) {
        // Relies on accept having admitted only modifyUser messages, whose body is cast to PtyUser
        // here.
        PtyUser user = (PtyUser) message.body();
        MadEmployee madEmployee = new MadEmployee(user.getUserCode(), user.getFiscal());
        madEmployee.setAgyCode(user.getAgyCode());
        List<MadEmployee> employees = madEmployeeService.selectUserCodeEmployee(madEmployee);
        employees.stream().forEach(ele -> {
            // Each update has its own try block, so a failing employee is logged and the remaining
            // ones are still updated.
            try {
                //手机号同步
                ele.setPhoneNo(user.getMobileNo());
                madEmployeeService.updateById(ele);
            } catch (Exception e) {
                log.error("MadEmployeeConsumer->onMessage", e);
            }
        });

    }

}
