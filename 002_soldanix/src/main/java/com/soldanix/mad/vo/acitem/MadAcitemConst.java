/*
 * Supplies the shared key name acitemCode through a public, static, reassignable field.
 */
package com.soldanix.mad.vo.acitem;

/**
 * 核算项目类别常量
 *
 */
public class MadAcitemConst {
	public static String ACITEM_CODE = "acitemCode";//核算项目类别
   
    private String tenantId;
}
