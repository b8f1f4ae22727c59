/*
 * Maps one row of the MAD_VOUTYPE table onto a JPA entity, with Lombok's @Data generating the
 * getters, setters, equals, hashCode and toString for every field. The JPA provider reads and
 * writes the columns through the field annotations, while toCache reads only the code, name and
 * version back out through those generated getters.
 */
package com.soldanix.mad.entity;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.pub.common.anno.Desc;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

import lombok.Data;

/**
 * Voucher type.
 */
@Entity
@Table(name = "MAD_VOUTYPE")
@Desc("凭证类型")
@Data
public class MadVouType extends MadCommon {

	/**
	 * Pins the serialization identifier instead of letting the JVM derive one from the class
	 * shape, which would change whenever a field is added.
	 */
	private static final long serialVersionUID = -3579924206147251770L;

	/**
	 * With the IDENTITY strategy the database assigns the key on insert, so the application does
	 * not set madId on a new instance.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "mad_id")
	private String madId;

	@Column(name = "agy_code")
	private String agyCode;

	@Column(name = "agy_name")
	private String agyName;

	@Lob
	@Column(name = "comments")
	private String comments;

	@Column(name = "counter_cnt")
	private Integer counterCnt;

	@Column(name = "created_time")
	private String createdTime;

	@Column(name = "creator")
	private String creator;

	@Column(name = "creator_name")
	private String creatorName;

	@Column(name = "field01")
	private String field01;

	@Column(name = "field02")
	private String field02;

	@Column(name = "field03")
	private String field03;

	@Column(name = "field04")
	private String field04;

	@Column(name = "field05")
	private String field05;

	@Column(name = "fiscal")
	private Integer fiscal;

	/**
	 * The flag columns from here on are Integer wrappers rather than booleans, so a missing value
	 * reads back as null rather than false or zero.
	 */
	@Column(name = "is_addsub")
	private Integer isAddsub;

	@Column(name = "is_deleted")
	private Integer isDeleted;

	@Column(name = "is_enabled")
	private Integer isEnabled;

	@Column(name = "is_leaf")
	private Integer isLeaf;

	@Column(name = "level_no")
	private Integer levelNo;

	@Column(name = "mad_code")
	private String madCode;

	@Column(name = "mad_code01")
	private String madCode01;

	@Column(name = "mad_code02")
	private String madCode02;

	@Column(name = "mad_code03")
	private String madCode03;

	@Column(name = "mad_code04")
	private String madCode04;

	@Column(name = "mad_code05")
	private String madCode05;

	@Column(name = "mad_code06")
	private String madCode06;

	@Column(name = "mad_code07")
	private String madCode07;

	@Column(name = "mad_code08")
	private String madCode08;

	@Column(name = "mad_code09")
	private String madCode09;

	@Column(name = "mad_fname")
	private String madFname;

	@Column(name = "mad_id01")
	private String madId01;

	@Column(name = "mad_id02")
	private String madId02;

	@Column(name = "mad_id03")
	private String madId03;

	@Column(name = "mad_id04")
	private String madId04;

	@Column(name = "mad_id05")
	private String madId05;

	@Column(name = "mad_id06")
	private String madId06;

	@Column(name = "mad_id07")
	private String madId07;

	@Column(name = "mad_id08")
	private String madId08;

	@Column(name = "mad_id09")
	private String madId09;

	@Column(name = "mad_name")
	private String madName;

	@Column(name = "modified_time")
	private String modifiedTime;

	@Column(name = "modifier")
	private String modifier;

	@Column(name = "modifier_name")
	private String modifierName;

	@Column(name = "parent_code")
	private String parentCode;

	@Column(name = "parent_id")
	private String parentId;

	@Column(name = "remark")
	private String remark;

	@Column(name = "src_mad_id")
	private String srcMadId;

	@Column(name = "ver")
	private Integer ver;

	private List<String> acbList;

	@Column(name = "TENANT_ID")
	private String tenantId;

	@Column(name = "MOF_DIV_CODE")
	private String mofDivCode;


	/**
	 * Builds a new raw map on every call with exactly three keys: code, name and ver. HashMap
	 * accepts null values, so an entity with no madCode still yields a code key mapped to null.
	 * For example, madCode "01", madName "Cash" and ver 2 give {code=01, name=Cash, ver=2}.
	 */
	@Override
	public Map toCache() {
		Map cache = new HashMap();
		cache.put("code", this.getMadCode());
		cache.put("name", this.getMadName());
		cache.put("ver", this.getVer());
		return cache;
	}

}
