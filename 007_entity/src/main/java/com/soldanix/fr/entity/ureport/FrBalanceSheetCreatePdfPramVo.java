/*
 * Holds plain string values for a report PDF's header and signature lines; @Data adds accessors
 * even though the fields are public.
 */
package com.soldanix.fr.entity.ureport;

import com.soldanix.pub.common.anno.Desc;

import lombok.Data;

@Desc("报表创建PDF数据转换")
@Data
public class FrBalanceSheetCreatePdfPramVo {
	public String acbName;//表头单位
	
	public String accountLeader;
	
	public String agyLeader;
	
	public String agyName;
	
	/**
	 * colName0 to colName5 hold header rows one to six in order.
	 */
	public String colName0; //表头第1行
    
	public String colName1;
	
	public String colName2;
	
	public String colName3;
    
	public String colName4;
	
	public String colName5; //表头第6行
	
	public String date;//所属期间
	
	public String reportNo;
	
	public String tableCreator;
	
	public String time;
	
	public String title;


}
