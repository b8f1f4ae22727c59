/* Stand-in for the suite's messaging (com.soldanix.message): sends a message to the broker; optional, callers skip sending when no bean is present. */
package com.soldanix.message.api.artemis;

public interface IMessageSender {

    void send(PtyMessage message);
}
