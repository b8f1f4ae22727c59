/*
 * Maps rows of table mad_deppro_user, which pair a budget project code with a user code, tenant
 * and agency code, with flags and modify time all held as strings. Fields without @Column carry
 * extra values such as code lists, fiscal year and creator details. Lombok @Data builds accessors,
 * equals, hashCode and toString over every field, including those.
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
 * 预算项目用户关系表 实体
 *
 */
@Table(name = "mad_deppro_user")
@Description(value = "预算项目用户关系表")
@Data
public class PtyDepproUser implements Serializable{

    /**
     * Fixed so serialized instances still load after fields change; altering it makes older
     * serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = -77389122597296681L;

    /**
     * Primary key, held as a String rather than a numeric type.
     */
    @Id
    @Column(name = "deppro_user_id")
    private String depproUserId;


    /**
     * 预算项目代码
     */
    @Column(name = "deppro_code")
    private String depproCode;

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


    //==============================NO_DATABASE=====================================//

    /**
     * 预算项目id
     */
    private String depproId;

    /**
     * 预算项目代码列表
     */
    private List<String> ddepproCodes;

    /**
     * List form of agyCode, with no column mapping.
     */
    private List<String> agyCodes;

    /**
     * 会计年度
     */
    private Integer fiscal;

    /**
     * No column mapping; unlike the two creator fields below, Jackson both reads and writes it.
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
