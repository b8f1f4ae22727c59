/* Stand-in for the vendor government DingTalk gateway SDK (com.alibaba.xxpt): client settings and request factory. The gateway's request signing is not part of this program, so the
 * requests it makes fail when sent. */
package com.alibaba.xxpt.gateway.shared.client.http;

public class ExecutableClient {

    private String accessKey;
    private String secretKey;
    private String domainName;
    private String protocal;

    public static ExecutableClient getInstance() {
        return new ExecutableClient();
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public void setProtocal(String protocal) {
        this.protocal = protocal;
    }

    public void init() {
    }

    public void destroy() {
    }

    String url(String api) {
        return protocal + "://" + domainName + api;
    }

    public GetClient newGetClient(String api) {
        return new GetClient(url(api));
    }

    public PostClient newPostClient(String api) {
        return new PostClient(url(api));
    }
}
