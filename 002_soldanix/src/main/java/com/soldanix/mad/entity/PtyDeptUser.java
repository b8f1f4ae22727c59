/*
 * Maps rows of table mad_dept_user, which pair a department code with a user code, tenant and
 * agency code, with flags and modify time all held as strings. Unannotated fields carry code
 * lists, fiscal year and creator details. The two creator fields are write-only for Jackson, so
 * they are read from incoming JSON but never written out.
 */
package com.soldanix.mad.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

import org.springframework.context.annotation.Description;

/**
 * 部门用户关系表 实体
 *
 */
@Table(name = "mad_dept_user")
@Description(value = "部门用户关系表")
@Data
public class PtyDeptUser implements Serializable {

    /**
     * Fixed so serialized instances stay compatible; changing it breaks loading of older
     * serialized data.
     */
    private static final long serialVersionUID = -4468466374921833386L;

    /**
     * Primary key, held as a String.
     */
    @Id
    @Column(name = "dept_user_id")
    private String deptUserId;

    /**
     * 部门代码
     */
    @Column(name = "dept_code")
    private String deptCode;

    /**
     * 用户代码
     */
    @Column(name = "user_code")
    private String userCode;

    /**
     * 是否主要
     */
    @Column(name = "is_main")
    private String isMain;

    /**
     * 租户Id
     */
    @Column(name = "tenant_id")
    private String tenantId;

    /**
     * 修改时间
     */
    @Column(name = "last_modify_time")
    private String lastModifyTime;

    /**
     * 是否删除
     */
    @Column(name = "is_delete")
    private String isDelete;


    /**
     * 单位代码
     */
    @Column(name = "agy_code")
    private String agyCode;

    /**
     * 部门id
     */
    private String deptId;


    /**
     * List form of deptCode, with no column mapping.
     */
    private List<String> deptCodes;

    /**
     * 单位代码列表
     */
    private List<String> agyCodes;

    /**
     * 用户代码列表
     */
    private List<String> userCodes;

    /**
     * 会计年度
     */
    private Integer fiscal;

    /**
     * No column mapping; Jackson reads and writes it normally.
     */
    private String mofDivCode;

    /**
     * 上级单位代码
     */
    private String parentAgyCode;

    /**
     * 创建用户代码，仅用于写入
     */
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private String createUserCode;

    /**
     * 创建用户名称，仅用于写入
     */
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private String createUserName;

}
