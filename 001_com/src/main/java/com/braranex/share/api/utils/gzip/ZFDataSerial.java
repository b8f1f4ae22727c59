/*
 * Serializable holder for one mutable string, which toString and getXml both return as it is and
 * setXml replaces.
 */
package com.braranex.share.api.utils.gzip;

import java.io.Serializable;

/*
 * @Description:  压缩数据传输序列化
 */
public class ZFDataSerial implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable as long as the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = 2249351199050609241L;

    private String xml;

    /**
     * 构造函数
     *
     * @param _xml
     */
    public ZFDataSerial(String _xml) {
        this.xml = _xml;
    }

    /**
     * 以字符串形式显示
     *
     * @return
     */
    @Override
    public String toString() {
        return this.xml;
    }

    /**
     * 获取xml字符串
     *
     * @return
     */
    public String getXml() {
        return this.xml;
    }

    /**
     * 设置xml字符串
     *
     * @param xml
     */
    public void setXml(String xml) {
        this.xml = xml;
    }
}
