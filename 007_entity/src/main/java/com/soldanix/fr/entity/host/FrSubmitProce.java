/*
 * Defines a JPA entity bound to table fr_submit_proce that records one submission-flow row: which
 * unit submitted to which receiving unit, for which fiscal year and period, plus return, audit,
 * version and creator details. Lombok @Data generates getters, setters, equals, hashCode and
 * toString for every non-static field. That includes the user fields and the package-private list
 * and topLevel fields at the end, which carry no @Column annotation. A main method prints
 * generator output for this class.
 */
package com.soldanix.fr.entity.host;

import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.entity.MapperGenerator;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * 提交流程实体
 * <p>Title:FrSubmitProce</p>
 */
@Data
@Entity
@Desc("报送流程跟踪表")
@Table(name = "fr_submit_proce")
public class FrSubmitProce implements Serializable{

	/**
	 * Kept fixed at 1L so Java serialization keeps matching earlier serialized instances; changing
	 * it makes those instances fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/** 主键 */
	@Id
	@Column(name = "id")
	private String id;
	/** 数据组标识符 */
	@Column(name = "group_id")
	private String groupId;
	/** 填报单位代码 */
	@Column(name = "submit_agy_code")
	private String submitAgyCode;
	/** 填报单位名称 */
	@Column(name = "submit_agy_name")
	private String submitAgyName;
	/** 填报单位所属区划 */
	@Column(name = "submit_adm_code")
	private String submitAdmCode;
	/** 接收单位代码 */
	@Column(name = "receive_agy_code")
	private String receiveAgyCode;
	/** 接收单位名称 */
	@Column(name = "receive_agy_name")
	private String receiveAgyName;
	/** 接收单位级次 */
	@Column(name = "receive_mof_div_code")
	private String receiveMofDivCode;
	/** 填报单位级次 */
	@Column(name = "submit_mof_div_code")
	private String submitMofDivCode;
	/** 接收单位所属区划 */
	@Column(name = "receive_adm_code")
	private String receiveAdmCode;
	/** 记账月 */
	@Column(name = "perd")
	private Integer perd;
	/** 退回状态 */
	@Column(name = "return_state")
	private Integer returnState;
	/** 期间类型 */
	@Column(name = "perd_type")
	private Integer perdType;
	/** 会计年度 */
	@Column(name = "fiscal")
	private Integer fiscal;
	/** 退回原因 */
	@Column(name = "return_cause")
	private String returnCause;
	/** 创建时间 */
	@Column(name = "created_time")
	private String createdTime;
	/** 创建人代码 */
	@Column(name = "creator")
	private String creator;
	/** 创建人 */
	@Column(name = "creator_name")
	private String creatorName;
	/** 退回时间 */
	@Column(name = "return_time")
	private String returnTime;
	/** 退回人代码 */
	@Column(name = "return_creator")
	private String returnCreator;
	/** 退回人 */
	@Column(name = "return_creator_name")
	private String returnCreatorName;
	/** 版本号 */
	@Column(name = "ver")
	private Integer ver;
	/** 交易类型*/
	@Column(name = "trans_type")
	private String transType;
	/** 数据版本*/
	@Column(name = "data_ver")
	private String dataVer;
	/** 业务标识*/
	@Column(name = "bussines_id")
	private String bussinesId;
	/** 审核状态*/
	@Column(name = "audit_state")
	private Integer auditState;
	/** 汇总标识 */
	@Column(name = "is_collect")
	private Integer isCollect;
	/** 填报单位所属区划*/
	private String admCode;
	/** 用户行政级次*/
	private String mofDivCode;
	/** 用户代码*/
	private String userCode;
	/** 用户名称*/
	private String userName;
	/** 数据组标识符 */
	List<String> groupIds;
	/** 填报单位代码 */
	List<String> submitAgyCodes;
	/**查询类型*/
	String topLevel;
	
	/**
	 * Standalone entry point that the entity's own fields and accessors never call; running it
	 * only prints the string MapperGenerator.genMapper returns for FrSubmitProce.class.
	 */
	public static void main(String[] args) {
		System.out.println(MapperGenerator.genMapper(FrSubmitProce.class));
	}
}
