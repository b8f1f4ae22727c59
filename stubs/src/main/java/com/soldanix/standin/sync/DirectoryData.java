/* Stand-in data: the orgs and users that the outside directory server (see DirectoryServerStandIn) holds
 * and hands to the user-sync jobs. Each user belongs to one system (sysId) and one org (officeId); authCode is the
 * sign-in code that the DingTalk / WeChat proxy resolves to the user's mobile / openId; no is the numeric id that
 * the staff directory (pty.sync.type=nmjy) hands out for orgs and users. organs and persons are the units, departments
 * (typeID other than 01) and people of the unified sign-on (ZtySyncJob); a person's personName is the user's code. */
package com.soldanix.standin.sync;

final class DirectoryData {

    static final String JSON =
            "{\n" +
            "  \"orgs\": [\n" +
            "    {\"id\": \"dir-office-1\", \"code\": \"DIRORG1\", \"name\": \"Directory Office One\", \"parentId\": \"\", \"no\": 98001},\n" +
            "    {\"id\": \"dir-office-2\", \"code\": \"DIRORG2\", \"name\": \"Directory Office Two\", \"parentId\": \"dir-office-1\", \"no\": 98002}\n" +
            "  ],\n" +
            "  \"users\": [\n" +
            "    {\"id\": \"dirsync-u1\", \"loginName\": \"dirsync1\", \"name\": \"Directory User One\", \"sysId\": \"DIRSYS\", \"officeId\": \"dir-office-1\", \"isDelete\": \"0\", \"employStatus\": \"1\", \"no\": 98101,\n" +
            "     \"authCode\": \"dir-code-1\", \"mobile\": \"13900000001\", \"openId\": \"dir-open-1\"},\n" +
            "    {\"id\": \"dirsync-u2\", \"loginName\": \"dirsync2\", \"name\": \"Directory User Two\", \"sysId\": \"DIRSYS\", \"officeId\": \"dir-office-1\", \"isDelete\": \"0\", \"employStatus\": \"1\", \"no\": 98102,\n" +
            "     \"authCode\": \"dir-code-2\", \"mobile\": \"13900000002\", \"openId\": \"dir-open-2\"},\n" +
            "    {\"id\": \"dirsync-u3\", \"loginName\": \"dirsync3\", \"name\": \"Directory User Three\", \"sysId\": \"DIRSYS\", \"officeId\": \"dir-office-2\", \"isDelete\": \"1\", \"employStatus\": \"0\", \"no\": 98103}\n" +
            "  ],\n" +
            "  \"organs\": [\n" +
            "    {\"id\": \"0100003873\", \"code\": \"ZTYORG\", \"fullName\": \"Sign-on Unit\", \"parentID\": \"\", \"typeID\": \"01\", \"isDisable\": \"0\"},\n" +
            "    {\"id\": \"zty-dept-1\", \"code\": \"981\", \"fullName\": \"Sign-on Department One\", \"parentID\": \"0100003873\", \"typeID\": \"02\", \"isDisable\": \"0\"},\n" +
            "    {\"id\": \"zty-dept-2\", \"code\": \"ZTYD2\", \"fullName\": \"Sign-on Department Two\", \"parentID\": \"0100003873\", \"typeID\": \"02\", \"isDisable\": \"0\"}\n" +
            "  ],\n" +
            "  \"persons\": [\n" +
            "    {\"personName\": \"ztysync1\", \"mobile\": \"13900000011\", \"orgId\": \"zty-dept-1\", \"dimission\": \"0\"},\n" +
            "    {\"personName\": \"ztysync2\", \"mobile\": \"13900000012\", \"orgId\": \"0100003873\", \"dimission\": \"0\"},\n" +
            "    {\"personName\": \"ztysync3\", \"mobile\": \"13900000013\", \"orgId\": \"zty-dept-1\", \"dimission\": \"1\"}\n" +
            "  ]\n" +
            "}\n";

    private DirectoryData() {
    }
}
