/* Stand-in for the suite's workflow service (com.soldanix.workflow): callback with empty handlers; callers override the events they need. */
package com.soldanix.workflow.api;

public class DefaultEventCallback {

    private final Object context;

    public DefaultEventCallback(Object context) {
        this.context = context;
    }

    public Object getContext() {
        return context;
    }

    public void processStart(PtyWfEvent event) {
    }

    public void taskCompleted(PtyWfEvent event) {
    }

    public void processCompleted(PtyWfEvent event) {
    }
}
