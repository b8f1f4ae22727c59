/* Stand-in for the suite's messaging (com.soldanix.message): sends a message to the consumers. */
package com.soldanix.message.api;

public interface IMessageProducer {

    void produce(PtyMessage message);
}
