/*
 * Maps a GAL_ACB_PERD row, keyed by PERD_ID, to a serializable GalVO subclass; Lombok @Data
 * generates accessors, equals, hashCode and toString over these fields.
 */
package com.soldanix.gal.bean.common;

import com.soldanix.gal.vo.GalVO;
import com.soldanix.pub.common.anno.Desc;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Table(name = "GAL_ACB_PERD")
@Desc("账套期间表")
@Data
public class GalAcbPerdDO extends GalVO implements Serializable {
	
	private static final long serialVersionUID = 7073978944357224480L;

	@Column(name = "PERD_ID")
	@Id
	private String perdId;

	@Column(name = "FISCAL")
	private Integer fiscal;

	@Column(name = "AGY_CODE")
	private String agyCode;
	
	@Column(name = "ACB_CODE")
	private String acbCode;

	@Column(name = "PERD")
	private Integer perd;

	@Column(name = "PERD_STATUS")
	private String perdStatus;

	@Column(name = "CLOSED_DATE")
	private String closedDate;

	@Column(name = "VER")
	private Integer ver;

	private String creator;

	private String creatorName;

	private String createdTime;

	@Column(name = "TENANT_ID")
	private String tenantId;

	@Column(name = "MOF_DIV_CODE")
	private String mofDivCode;

}
