/*
 * Publishes a voucher action to each configured message destination, building one event per
 * destination through the MQ utility. asyncSend does the same work on a Spring task thread when
 * called through the bean proxy.
 */
package com.soldanix.gal.service.voucher.internal.impl;

import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.event.VoucherEvent;
import com.soldanix.gal.service.util.inner.IGalMQUtil;
import com.soldanix.gal.service.voucher.internal.IMessageService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@EnableAsync
@Indexed
@Service
public class MessageService implements IMessageService {
    private static final Logger log = LoggerFactory.getLogger(MessageService.class);

    @Autowired
    private IGalMQUtil galMQUtil;

    @Async
    @Override
    public <T> void asyncSend(String action, T body) {
        this.send(action, body);
    }

    @Override
    public <T> void send(String action, T body){
        if(ObjectUtils.isEmpty(action) || body == null){
            return;
        }
        if(CollectionUtils.isEmpty(VoucherEnum.VOUCHER_MESSAGE_DESTINATIONS)){
            return;
        }

        // Destinations are sent in stream order; an exception from one send stops the remaining
        // destinations.
        VoucherEnum.VOUCHER_MESSAGE_DESTINATIONS.stream().forEach(d -> {
            VoucherEvent event = galMQUtil.event(action, body, d);
            galMQUtil.send(event);
        });
    }
}
