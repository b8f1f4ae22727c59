/* Stand-in for the suite's platform library (com.soldanix.pub): the SMS sender of this program. No SMS gateway is
 * configured here, so nothing is sent: the request is logged and false is returned. */
package com.soldanix.pub.api;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class PaSmsService implements IPaSmsService {
    private static final Logger log = LoggerFactory.getLogger(PaSmsService.class);

    @Override
    public boolean sendverifyCode(SmsParam param, String mobilePhone) {
        log.warn("未配置短信网关，短信未发送: template={}", param == null ? null : param.getTempId());
        return false;
    }
}
