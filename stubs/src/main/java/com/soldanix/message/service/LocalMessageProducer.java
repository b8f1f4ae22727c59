/* Stand-in for the suite's messaging (com.soldanix.message): delivers each message in process, at once, to every BaseMessageConsumer bean that accepts it. */
package com.soldanix.message.service;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.stereotype.Service;

import com.soldanix.message.api.BaseMessageConsumer;
import com.soldanix.message.api.IMessageProducer;
import com.soldanix.message.api.PtyMessage;

@Service
public class LocalMessageProducer implements IMessageProducer {

    private static final Logger log = LoggerFactory.getLogger(LocalMessageProducer.class);

    private final ObjectProvider<BaseMessageConsumer> consumers;

    public LocalMessageProducer(ObjectProvider<BaseMessageConsumer> consumers) {
        this.consumers = consumers;
    }

    @Override
    public void produce(PtyMessage message) {
        consumers.orderedStream().forEach(consumer -> {
            if (consumer.accept(message)) {
                try {
                    consumer.onMessage(message);
                } catch (RuntimeException e) {
                    // 与消息队列一样，消费失败不影响发送方
                    log.error("message consumer {} failed for type {}", consumer.getClass().getName(), message.type(), e);
                }
            }
        });
    }
}
