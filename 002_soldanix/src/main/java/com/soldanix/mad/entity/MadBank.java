/*
 * Maps one row of the mad_bank table to a JPA entity, with Lombok's @Data generating the getters,
 * setters, equals, hashCode and toString from every field listed here. Besides bank details and
 * contacts, a row carries a tree position through parentId, parentCode, levelNo and isLeaf, plus
 * nine numbered pairs of auxiliary code and id columns. The last three fields have no @Column
 * annotation and start with default values. Because equals and hashCode cover all fields, changing
 * any field of an instance held in a hash-based collection changes its hash.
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
 * 基础信息-银行信息表
 */
@Data
@Entity
@Table(name = "mad_bank")
@Desc("银行")
public class MadBank implements Serializable {

    /**
     * The explicit serialVersionUID keeps Java serialization from rejecting older serialized
     * instances after compatible changes to the class, as long as this value stays the same.
     */
    private static final long serialVersionUID = -946945447501267592L;

    @Id
    @Column(name = "mad_id")
    private String madId;

    /**
     * 机构代码
     */
    @Column(name = "agy_code")
    private String agyCode;

    /**
     * 机构名称
     */
    @Column(name = "agy_name")
    private String agyName;

    /**
     * 开户行地址
     */
    @Column(name = "bank_address")
    private String bankAddress;

    /**
     * 开户银行行号
     */
    @Column(name = "bank_no")
    private String bankNo;

    /**
     * 开户行简称
     */
    @Column(name = "bank_shorter")
    private String bankShorter;

    /**
     * 备注
     */
    @Column(name = "comments")
    private String comments;

    /**
     * 网点数量
     */
    @Column(name = "counter_cnt")
    private Integer counterCnt;

    /**
     * 创建时间
     */
    @Column(name = "created_time")
    private String createdTime;

    /**
     * 创建人员
     */
    @Column(name = "creator")
    private String creator;

    /**
     * 创建人员名称
     */
    @Column(name = "creator_name")
    private String creatorName;

    /**
     * 扩展字段1
     */
    @Column(name = "field01")
    private String field01;

    /**
     * 扩展字段2
     */
    @Column(name = "field02")
    private String field02;

    /**
     * 扩展字段3
     */
    @Column(name = "field03")
    private String field03;

    /**
     * 扩展字段4
     */
    @Column(name = "field04")
    private String field04;

    /**
     * 扩展字段5
     */
    @Column(name = "field05")
    private String field05;

    /**
     * 所属会计期
     */
    @Column(name = "fiscal")
    private Integer fiscal;

    /**
     * 是否奇数授权
     */
    @Column(name = "is_addsub")
    private Integer isAddsub;

    /**
     * 是否已删除
     */
    @Column(name = "is_deleted")
    private Integer isDeleted;

    /**
     * 是否已经启用
     */
    @Column(name = "is_enabled")
    private Integer isEnabled;

    /**
     * 是否已授权
     */
    @Column(name = "is_issued")
    private Integer isIssued;

    /**
     * 是否叶结点，1代表叶结点，0代表非叶结点
     */
    @Column(name = "is_leaf")
    private Integer isLeaf;

    /**
     * 级别
     */
    @Column(name = "level_no")
    private Integer levelNo;

    /**
     * 联系人
     */
    @Column(name = "link_man")
    private String linkMan;

    /**
     * 编码
     */
    @Column(name = "mad_code")
    private String madCode;

    /**
     * 辅助基础01-编码01
     */
    @Column(name = "mad_code01")
    private String madCode01;

    /**
     * 辅助基础02-编码02
     */
    @Column(name = "mad_code02")
    private String madCode02;

    /**
     * 辅助基础03-编码03
     */
    @Column(name = "mad_code03")
    private String madCode03;

    /**
     * 辅助基础04-编码04
     */
    @Column(name = "mad_code04")
    private String madCode04;

    /**
     * 辅助基础05-编码05
     */
    @Column(name = "mad_code05")
    private String madCode05;

    /**
     * 辅助基础06-编码06
     */
    @Column(name = "mad_code06")
    private String madCode06;

    /**
     * 辅助基础07-编码07
     */
    @Column(name = "mad_code07")
    private String madCode07;

    /**
     * 辅助基础08-编码08
     */
    @Column(name = "mad_code08")
    private String madCode08;

    /**
     * 辅助基础09-编码09
     */
    @Column(name = "mad_code09")
    private String madCode09;

    /**
     * 基础全称
     */
    @Column(name = "mad_fname")
    private String madFname;

    /**
     * 辅助基础01-id01
     */
    @Column(name = "mad_id01")
    private String madId01;

    /**
     * The second of nine auxiliary id columns: each madIdNN has the same index as the matching
     * madCodeNN, following the documented madId01 and madCode01 pair.
     */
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

    /**
     * The ninth and last auxiliary id column, matching madCode09.
     */
    @Column(name = "mad_id09")
    private String madId09;

    /**
     * 基础名称
     */
    @Column(name = "mad_name")
    private String madName;

    /**
     * 手机
     */
    @Column(name = "mobile")
    private String mobile;

    /**
     * 最后修改时间
     */
    @Column(name = "modified_time")
    private String modifiedTime;

    /**
     * 最后修改人员
     */
    @Column(name = "modifier")
    private String modifier;

    /**
     * 最后修改人员名称
     */
    @Column(name = "modifier_name")
    private String modifierName;

    /**
     * 父级编码
     */
    @Column(name = "parent_code")
    private String parentCode;

    /**
     * 父级ID
     */
    @Column(name = "parent_id")
    private String parentId;

    /**
     * 原业务主键
     */
    @Column(name = "src_mad_id")
    private String srcMadId;

    /**
     * 电话
     */
    @Column(name = "telephone")
    private String telephone;


    @Column(name = "ver")
    private Integer ver;

    /**
     * Unlike the other is_ flags, which are Integer, this one is held as a String, so code reading
     * it must compare string values rather than 0 or 1.
     */
    @Column(name="IS_EP")
    private String isEp;

    private String keyWord;

    /**
     * Each new instance starts at 1, because the field initializer runs in the no-argument
     * constructor that JPA and Lombok rely on.
     */
    @Desc("当前页")
    private Integer pageIndex = 1;

    /**
     * The default is 10 per instance, and a caller that wants another size must set it after
     * construction.
     */
    @Desc("每页数据量")
    private Integer pageSize = 10;

}
