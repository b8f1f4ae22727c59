/* Stand-in for the suite's sign-in (platform library, com.soldanix.pub): for each REST request it puts the user and
 * tenant that the request carries in the headers X-Username and X-Tenant-Id into PtyContext, on the thread that runs
 * the operation, and clears the context when the response is sent. It checks no password or token. */
package com.soldanix.pub.common.filter;

import com.soldanix.pub.common.util.PtyContext;

import java.util.concurrent.CompletableFuture;

import org.apache.servicecomb.common.rest.filter.HttpServerFilter;
import org.apache.servicecomb.core.Invocation;
import org.apache.servicecomb.foundation.vertx.http.HttpServletRequestEx;
import org.apache.servicecomb.foundation.vertx.http.HttpServletResponseEx;
import org.apache.servicecomb.swagger.invocation.Response;

public class PtyContextServerFilter implements HttpServerFilter {
    public static final String USERNAME_HEADER = "X-Username";
    public static final String TENANT_HEADER = "X-Tenant-Id";

    @Override
    public int getOrder() {
        return -10000;
    }

    @Override
    public Response afterReceiveRequest(Invocation invocation, HttpServletRequestEx requestEx) {
        PtyContext.clear();
        PtyContext.setUsername(requestEx.getHeader(USERNAME_HEADER));
        PtyContext.setTenantId(requestEx.getHeader(TENANT_HEADER));
        return null;
    }

    @Override
    public CompletableFuture<Void> beforeSendResponseAsync(Invocation invocation, HttpServletResponseEx responseEx) {
        PtyContext.clear();
        return CompletableFuture.completedFuture(null);
    }
}
