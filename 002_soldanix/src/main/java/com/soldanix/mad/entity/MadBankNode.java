/*
 * Maps one bank branch row of the mad_banknode table as a JPA entity keyed by banknodeNo, with
 * Lombok @Data generating getters, setters, equals, hashCode and toString over every field.
 * Besides the column-mapped branch data, it carries an export row list as a JSON string, a keyword
 * and paging values that default to page 1 with 10 rows. These fields have no @Column and no
 * @Transient, so JPA still maps them to columns under their default names.
 */
package com.soldanix.mad.entity;

import com.soldanix.pub.common.anno.Desc;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * <p>FileName: MadBankNode.java</p>
 * <p>Description: 银行网点</p>
 */
@Entity
@Table(name = "mad_banknode")
@Desc("银行网点")
@Data
public class MadBankNode implements Serializable {

	/**
	 * Fixed version id for Java serialization: changing it makes instances serialized under the
	 * old value fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 441011061723415805L;
	
	/** EXCEL导出行数据VO列表JSON格式*/
	private String excelExportVoList;
	/** 网点关键字：名称&公有&含法人网点编号&行号或者联行号*/
	@Desc("网点关键字")
	private String madKeyWord;
	/** 行号*/
	@Column(name = "BANK_CODE")
	private String bankCode;
	/** 行名*/
	@Column(name = "BANK_NAME")
	private String bankName;
	/** 网点编号（法人行内部代码）*/
	@Id
	@Column(name = "BANKNODE_NO")
	private String banknodeNo;
	/** 联行号*/
	@Column(name = "BANKNODE_CODE")
	private String banknodeCode;
	/** 网点名称*/
	@Column(name = "BANKNODE_NAME")
	private String banknodeName;
	/** 网点地址*/
	@Column(name = "BANKNODE_ADDRESS")
	private String banknodeAddress;
	/** 人行网点号*/
	@Column(name = "PBC_NO")
	private String pbcNo;
	/** 人行网点名称*/
	@Column(name = "PBC_NAME")
	private String pbcName;
	/** SWIFT CODE*/
	@Column(name = "SWIFT_CODE")
	private String swiftCode;
	/** 地址*/
	@Column(name = "ADDRESS")
	private String address;
	/** 联系人*/
	@Column(name = "LINK_MAN")
	private String linkMan;
	/** 手机*/
	@Column(name = "MOBILE")
	private String mobile;
	/** 电话*/
	@Column(name = "TELEPHONE")
	private String telephone;
	/** 是否可用*/
	@Column(name = "IS_USED")
	private String isUsed;
	/** 省*/
	@Column(name = "PROVINCE")
	private String province;
	/** 城市*/
	@Column(name = "CITY_NAME")
	private String cityName;
	/** 城市编号*/
	@Column(name = "CITY_CODE")
	private String cityCode;
	/** 省代码*/
	@Column(name = "PROVINCE_CODE")
	private String provinceCode;
	/** 省名称*/
	@Column(name = "PROVINCE_NAME")
	private String provinceName;
	/** 电商标识：1-是；0-否*/
	@Column(name = "EC_FLAG")
	private String ecFlag;
	/** EIS SITE CODE*/
	@Column(name = "EIS_SITE_CODE")
	private String eisSiteCode;
	
	/**当前页*/
	@Desc("当前页")
	private Integer pageIndex = 1;
	/**每页数据量*/
	@Desc("每页数据量")
	private Integer pageSize = 10;
}
