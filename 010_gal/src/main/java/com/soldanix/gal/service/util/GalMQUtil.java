/*
 * Wraps voucher data into a VoucherEvent and publishes it through an optional message sender.
 * Callers first build the event with event, which stamps the fixed source GAL, the given action
 * and target, and stores the body in a field chosen by its runtime type. They then pass the result
 * to send, which puts it on the GalVoucher route as a durable message with priority 4. Send
 * problems are logged rather than thrown.
 */
package com.soldanix.gal.service.util;

import com.soldanix.gal.event.VoucherEvent;
import com.soldanix.gal.qo.gcu.GcuQO;
import com.soldanix.gal.service.util.inner.IGalMQUtil;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.message.api.artemis.IMessageSender;
import com.soldanix.message.api.artemis.PtyMessage;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Indexed;

@Indexed
@Component
@Slf4j
public class GalMQUtil implements IGalMQUtil {

    /**
     * Not required, so the application can start without a sender bean; send checks for null
     * before each use.
     */
    @Lazy
    @Autowired(required = false)
    private IMessageSender messageSender;

    @Override
    public <T> VoucherEvent event(String type, T body, String destination) {
        VoucherEvent voucherEvent = new VoucherEvent();
        voucherEvent.setSource("GAL");
        voucherEvent.setTarget(destination);
        voucherEvent.setAction(type);
        // Only VoucherVO, GcuQO and List bodies are stored; any other type, including null, leaves
        // all three body fields unset. A List is stored unchecked as the voucher list, whatever
        // its element type.
        if (body instanceof VoucherVO) {
            voucherEvent.setVoucherVO((VoucherVO)body);
        } else if (body instanceof GcuQO) {
            voucherEvent.setGcuQo((GcuQO)body);
        } else if (body instanceof List) {
            voucherEvent.setVoucherVOList((List)body);
        }
        return voucherEvent;
    }

    @Override
    public void send(VoucherEvent event) {
        if (event == null) {
            log.error("GalMQUtil send event, event is null");
            return;
        }
        if (messageSender == null) {
            log.error("GalMQUtil send event, IMessageSender is null");
            return;
        }
        // Any exception from building or sending the message is logged with source, action and
        // target and then swallowed, so the caller continues exactly as if the send had worked.
        try {
            messageSender.send(PtyMessage.create(event)
                    .route("GalVoucher")
                    .durable(true)
                    .priority(4));
        } catch (Exception e) {
            log.error(String.format("GalMQUtil send event failed.event source:%s, action:%s, target:%s",
                    event.getSource(), event.getAction(), event.getTarget()), e);
        }
    }


}
