/* Stand-in for the vendor user-sync web service client (com.ronghui): the service endpoint interface. */
package com.ronghui.libr.webservice.service;

public interface SyncDataWebService {

    /** 按条件（JSON）查询用户数据，返回 JSON */
    String queryAllUserData(String condition);
}
