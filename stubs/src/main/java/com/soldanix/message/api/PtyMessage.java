/* Stand-in for the suite's messaging (com.soldanix.message): a message with a type, a body and a destination, built fluently. */
package com.soldanix.message.api;

import java.io.Serializable;

public class PtyMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    private String type;
    private Object body;
    private String destination;

    public static PtyMessage create() {
        return new PtyMessage();
    }

    public PtyMessage type(String type) {
        this.type = type;
        return this;
    }

    public String type() {
        return type;
    }

    public PtyMessage body(Object body) {
        this.body = body;
        return this;
    }

    public Object body() {
        return body;
    }

    public PtyMessage destination(String destination) {
        this.destination = destination;
        return this;
    }

    public String destination() {
        return destination;
    }
}
