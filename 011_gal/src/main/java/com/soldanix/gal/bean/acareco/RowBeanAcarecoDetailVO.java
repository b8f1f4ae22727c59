package com.soldanix.gal.bean.acareco;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

/**
*
* 核销信息录入详细数据
*/
@Data
public class RowBeanAcarecoDetailVO implements Serializable {


	private Integer fiscal;

	private String vouId; 	//凭证ID

	private String agyCode; 	//单位编码

	private String acbCode; 	//账套编码

	private String vouDate; 	//记账日期 .VouDate

	private String vouSummary; 	//凭证摘要

	private String vouTypeCode; 	//凭证类型编码

	private String vouTypeName; 	//凭证名称

	private String perd; 	//期间

	private String vouNo; 	//凭证号

	private BigDecimal recoAmt; 	//核销金额单

	private Integer acarecoDir; 	//核销方向 1"借" -1"贷"

	private String acarecoCode; 	//核销项目编码

	private String acarecoName; 	//核销项目名称

	private String tenantId; 	//租户ID

	private  String mofDivCode; //托管单位
}
