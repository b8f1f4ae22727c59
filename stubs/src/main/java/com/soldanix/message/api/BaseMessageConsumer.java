/* Stand-in for the suite's messaging (com.soldanix.message): a receiver of in-process messages; the producer hands each message to every consumer that accepts it. */
package com.soldanix.message.api;

public abstract class BaseMessageConsumer {

    /** 是否接收该消息 */
    public abstract boolean accept(PtyMessage message);

    /** 消费消息 */
    public abstract void onMessage(PtyMessage message);
}
