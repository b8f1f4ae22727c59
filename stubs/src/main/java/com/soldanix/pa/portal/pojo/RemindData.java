/* Stand-in for the suite's portal service (com.soldanix.pa.portal): one reminder entry. */
package com.soldanix.pa.portal.pojo;

import java.io.Serializable;

import lombok.Data;

@Data
public class RemindData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String purpose;
    private String systemId;
    private String billFunc;
    private Integer count;
    private Object content;

    public static RemindData create() {
        return new RemindData();
    }

    public RemindData id(String id) {
        this.id = id;
        return this;
    }

    public RemindData title(String title) {
        this.title = title;
        return this;
    }

    public RemindData purpose(String purpose) {
        this.purpose = purpose;
        return this;
    }

    public RemindData systemId(String systemId) {
        this.systemId = systemId;
        return this;
    }

    public RemindData billFunc(String billFunc) {
        this.billFunc = billFunc;
        return this;
    }

    public RemindData content(Object content) {
        this.content = content;
        return this;
    }
}
