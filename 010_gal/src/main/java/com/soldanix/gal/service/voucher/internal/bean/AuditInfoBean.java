/*
 * Holds one audit problem found on a voucher, with its location and error, and renders it as
 * readable text. Lombok generates the accessors.
 */
package com.soldanix.gal.service.voucher.internal.bean;

import com.soldanix.gal.common.voucher.VoucherEnum;

import java.io.Serializable;

import lombok.Data;
import org.springframework.util.ObjectUtils;

/**
 * Lombok skips generating toString because the class declares its own; getters, setters, equals
 * and hashCode are still generated.
 */
@Data
public class AuditInfoBean implements Serializable {

	/**
	 * 描述信息
	 * @return 描述信息
	 */
	@Override
	public String toString() {
		StringBuilder des = new StringBuilder();
		if (!ObjectUtils.isEmpty(acaCode)) {
			// Any non-empty acaCode other than the FAC code is shown with the BAC name.
			des.append(String.format("%s",VoucherEnum.AcaCode.FAC.getCode().equals(acaCode)?VoucherEnum.AcaCode.FAC.getName():VoucherEnum.AcaCode.BAC.getName()));
		}

		if (!ObjectUtils.isEmpty(acaDetailSeq) ) {
			// For example, acaDetailSeq 3 gives "第3行[code name]科目"; a null acoCode or acoName
			// prints as "null".
			des.append(String.format("第%s行[%s %s]科目",acaDetailSeq.toString(),acoCode,acoName));
		}

		if (!ObjectUtils.isEmpty(auxSeq)) {
			des.append(String.format("第%s行辅助分录，",auxSeq.toString()));
		}

		// Always appended, even when every earlier part is empty, so a null errorMsg yields "null
		// ".
		des.append(String.format("%s ",errorMsg));
		return des.toString();
	}



	private static final long serialVersionUID = -1707983572479581885L;

	/**
	 * 单位
	 */
	private String agyCode;

	/**
	 * 所属地
	 */
	private String mofDivCode;

	/**
	 * 租户ID
	 */
	private String tenantId;

	/**
	 * 账簿编码
	 */
	private String acbCode;

	private String acsCode;

	/**
	 * 用户编码
	 */
	private String userCode;
	/**
	 * 用户名称
	 */
	private String userName;

	/**
	 * 会计年度
	 */
	private Integer fiscal;

	/**
	 * 会计期间
	 */
	private Integer perd;

	/**
	 * 凭证ID
	 */
	private String vouId;

	/**
	 * 凭证组ID（配对凭证用）
	 */
	private String vouPairId;

	/**
	 * 凭证类型
	 */
	private String vouTypeCode;

	/**
	 * 凭证编号
	 */
	private String vouNo;

	/**
	 * 单位名称
	 */
	private String agyName;

	/**
	 * 账簿名称
	 */
	private String acbName;

	/**
	 * 明细序号
	 */
	private Integer detailSeq;

	/**
	 * 辅助分录序号
	 */
	private Integer auxSeq;


	/**
	 * 错误代码
	 */
	private Long errorCode;


	/**
	 * 错误消息
	 */
	private String errorMsg;

	/**
	 * 科目类别 BAC:业务科目 FAC:财务科目
	 */
	private String acaCode;

	/**
	 * 实际科目在分录中的序号
	 */
	private Integer acaDetailSeq;

	/**
	 * 科目编码
	 */
	private String acoCode;

	/**
	 * 科目名称
	 */
	private String acoName;
}
