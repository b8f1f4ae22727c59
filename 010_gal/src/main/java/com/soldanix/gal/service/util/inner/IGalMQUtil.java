package com.soldanix.gal.service.util.inner;

import com.soldanix.gal.event.VoucherEvent;

/**
 * Builds voucher events and hands them to the message sender.
 */
public interface IGalMQUtil {
    
    /**
     * 组装对象
     * @param type
     * @param body
     * @param destination
     * @return
     */
    <T> VoucherEvent event(String type, T body, String destination);

    /**
     * 发送
     * @param event
     */
    void send(VoucherEvent event);
}
