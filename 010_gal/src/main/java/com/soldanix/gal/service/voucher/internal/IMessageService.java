package com.soldanix.gal.service.voucher.internal;

/**
 * MessageService 接口
 */
public interface IMessageService {

    /**
     * 异步发送/线程
     *
     * @param key
     * @param message
     * @param <T>     消息类型
     */
    <T> void asyncSend(String key, T message);

    /**
     * 同步发送/远程
     *
     * @param key
     * @param message
     * @param <T>     消息类型
     */
    <T> void send(String key, T message);

}
