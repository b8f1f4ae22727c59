/*
 * Defines three database type codes. getCurrDBType asks DBUtil and returns 1 for Oracle and 2
 * otherwise. setCurrDBType stores a value in the public static currDBType field.
 */
package com.soldanix.gal.service.report.db;

import com.soldanix.pub.common.util.DBUtil;

/**
 * @description: 报表数据库工厂
 */
public class ReportDBFactory {

    public static final int DB_TYPE_ORACLE = 1;
    public static final int DB_TYPE_STANDARD_SQL = 2;
    public static final int DB_TYPE_SQLITE = 3;

    private ReportDBFactory() {
        
    }
    
    public static int currDBType = 1;
    
    public static int getCurrDBType() {
        if (DBUtil.isOracle()) {
            return 1;
        }

        return 2;
    }
    
    public static void setCurrDBType(final int dbType) {
        currDBType = dbType;
    }
}
