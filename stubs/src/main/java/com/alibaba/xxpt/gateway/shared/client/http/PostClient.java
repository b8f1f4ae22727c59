/* Stand-in for the vendor government DingTalk gateway SDK (com.alibaba.xxpt): a POST request to the gateway. */
package com.alibaba.xxpt.gateway.shared.client.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class PostClient {

    private final String url;
    private final Map<String, String> parameters = new LinkedHashMap<>();

    PostClient(String url) {
        this.url = url;
    }

    public void addParameter(String name, String value) {
        parameters.put(name, value);
    }

    public String post() {
        throw new IllegalStateException("政务钉钉网关SDK未安装，无法请求：" + url);
    }
}
