package com.soldanix.pa.security.service.sync.huaqing.pojo;

import lombok.Data;

/**
 * 文件 {@code HuaqingResponse}
 * <pre>
 * 接口请求响应
 * </pre>
 *
 */
@Data
public class HuaqingResponse<T> {

    private boolean success;

    private String code;

    private String message;

    /**
     * Response payload is held as unparsed text.
     */
    private String data;
}
