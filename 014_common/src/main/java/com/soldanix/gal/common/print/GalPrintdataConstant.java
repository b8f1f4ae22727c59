/*
 * Service name and map-key strings for print-task payloads: task id, conditions, data, scheme
 * content and id, the overlay-print flag, group id and template path; the class holds no logic.
 */
package com.soldanix.gal.common.print;

public class GalPrintdataConstant {
    public static final String CSE_SERVICE_NAME = "gal-printdata";
    public static final String KEY_TASK_ID = "taskId";
    public static final String KEY_CONDITIONS = "conditions";
    public static final String KEY_DATA = "data";
    public static final String KEY_SCHEME_CONTENT ="schemeContent" ;
    public static final String KEY_SCHEME_ID ="schmId" ;
    //是否套打的key值
    public static final String KEY_IS_PRINT ="isPrint" ;

    public static final String KEY_GROUP_ID ="groupId" ;
    //小模版路径key值
    public static final String KEY_UREPORT ="ureport" ;
}
