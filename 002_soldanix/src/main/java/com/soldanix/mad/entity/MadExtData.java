/*
 * Maps one row of the MAD_EXT_DATA table to a JPA entity whose columns are all held as strings;
 * Lombok's @Data generates accessors, equals, hashCode and toString for the fields declared here,
 * while anything inherited from MadCommon comes from that class.
 */
package com.soldanix.mad.entity;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.pub.common.anno.Desc;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Entity
@Table(name = "MAD_EXT_DATA")
@Desc("自定义基础数据表")
@Data
public class MadExtData  extends MadCommon implements Serializable{

	/**
	 * A fixed serialVersionUID keeps the serialized class version constant when fields are added
	 * or changed.
	 */
	private static final long serialVersionUID = 6020106326513547890L;

	/**
	 * With IDENTITY generation the provider leaves the key to the database column, so madId stays
	 * unset until the insert is flushed.
	 */
	@Id
	@GeneratedValue(strategy=GenerationType.IDENTITY)
	@Column(name = "mad_id")
	private String madId;

	@Column(name = "atom_code")
	private String atomCode;

	@Column(name = "agy_code")
	private String agyCode;

	@Column(name = "mad_code")
	private String madCode;

	@Column(name = "mad_name")
	private String madName;

	@Column(name = "parent_code")
	private String parentCode;

	@Column(name = "mad_fname")
	private String madFname;

	@Column(name = "parent_id")
	private String parentId;

	/**
	 * The numbered columns 01 to 09 come in code and id pairs, each mapped to its own column.
	 */
	@Column(name = "mad_code01")
	private String madCode01;

	@Column(name = "mad_id01")
	private String madId01;

	@Column(name = "mad_code02")
	private String madCode02;

	@Column(name = "mad_id02")
	private String madId02;

	@Column(name = "mad_code03")
	private String madCode03;

	@Column(name = "mad_id03")
	private String madId03;

	@Column(name = "mad_code04")
	private String madCode04;

	@Column(name = "mad_id04")
	private String madId04;

	@Column(name = "mad_code05")
	private String madCode05;

	@Column(name = "mad_id05")
	private String madId05;

	@Column(name = "mad_code06")
	private String madCode06;

	@Column(name = "mad_id06")
	private String madId06;

	@Column(name = "mad_code07")
	private String madCode07;

	@Column(name = "mad_id07")
	private String madId07;

	@Column(name = "mad_code08")
	private String madCode08;

	@Column(name = "mad_id08")
	private String madId08;

	@Column(name = "mad_code09")
	private String madCode09;

	@Column(name = "mad_id09")
	private String madId09;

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

	@Column(name = "comments")
	private String comments;

	/**
	 * The snake_case name makes Lombok generate getCounter_cnt and setCounter_cnt.
	 */
	@Column(name = "counter_cnt")
	private String counter_cnt;

	@Column(name = "creator")
	private String creator;

	@Column(name = "creator_name")
	private String creatorName;

	/**
	 * Times are mapped as plain strings, so JPA does no date conversion and the stored format is
	 * whatever callers write.
	 */
	@Column(name = "modified_time")
	private String modifiedTime;

	@Column(name = "created_time")
	private String createdTime;

	@Column(name = "modifier_name")
	private String modifierName;

	@Column(name = "modifier")
	private String modifier;

	@Column(name = "agy_name")
	private String agyName;

	@Column(name = "src_mad_id")
	private String srcMadId;

	@Column(name = "TENANT_ID")
	private String tenantId;

	@Column(name = "MOF_DIV_CODE")
	private String mofDivCode;
	

}
