/* Stand-in data: the orgs and users that the outside directory server (see DirectoryServerStandIn) holds
 * and hands to the user-sync jobs. Each user belongs to one system (sysId) and one org (officeId). */
package com.soldanix.standin.sync;

final class DirectoryData {

    static final String JSON =
            "{\n" +
            "  \"orgs\": [\n" +
            "    {\"id\": \"dir-office-1\", \"code\": \"DIRORG1\", \"name\": \"Directory Office One\", \"parentId\": \"\"},\n" +
            "    {\"id\": \"dir-office-2\", \"code\": \"DIRORG2\", \"name\": \"Directory Office Two\", \"parentId\": \"dir-office-1\"}\n" +
            "  ],\n" +
            "  \"users\": [\n" +
            "    {\"id\": \"dirsync-u1\", \"loginName\": \"dirsync1\", \"name\": \"Directory User One\", \"sysId\": \"DIRSYS\", \"officeId\": \"dir-office-1\", \"isDelete\": \"0\", \"employStatus\": \"1\"},\n" +
            "    {\"id\": \"dirsync-u2\", \"loginName\": \"dirsync2\", \"name\": \"Directory User Two\", \"sysId\": \"DIRSYS\", \"officeId\": \"dir-office-1\", \"isDelete\": \"0\", \"employStatus\": \"1\"},\n" +
            "    {\"id\": \"dirsync-u3\", \"loginName\": \"dirsync3\", \"name\": \"Directory User Three\", \"sysId\": \"DIRSYS\", \"officeId\": \"dir-office-2\", \"isDelete\": \"1\", \"employStatus\": \"0\"}\n" +
            "  ]\n" +
            "}\n";

    private DirectoryData() {
    }
}
