/* Stand-in for the suite's messaging (com.soldanix.message): a message for the broker, with route, durability and priority. */
package com.soldanix.message.api.artemis;

import java.io.Serializable;

public class PtyMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Object body;
    private String route;
    private boolean durable;
    private int priority = 4;

    private PtyMessage(Object body) {
        this.body = body;
    }

    public static PtyMessage create(Object body) {
        return new PtyMessage(body);
    }

    public PtyMessage route(String route) {
        this.route = route;
        return this;
    }

    public PtyMessage durable(boolean durable) {
        this.durable = durable;
        return this;
    }

    public PtyMessage priority(int priority) {
        this.priority = priority;
        return this;
    }

    public Object body() {
        return body;
    }

    public String route() {
        return route;
    }

    public boolean durable() {
        return durable;
    }

    public int priority() {
        return priority;
    }
}
