/*
 * Maps one row of the gal_memo_faac_vou_task table to a bean whose getters, setters, no-argument
 * constructor, equals, hashCode and toString come from Lombok. Each field is bound to its column
 * by name. Because callSuper is false, equals and hashCode compare only the fields declared here
 * and ignore anything inherited from GalVouEntity.
 */
package com.soldanix.gal.entity.memo;

import com.soldanix.gal.entity.GalVouEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 备忘账生成凭证 实体
 * **/
@Table( name = "gal_memo_faac_vou_task" )
@NoArgsConstructor
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class GalMemoFaacVouTaskDO extends GalVouEntity implements Serializable {

    /**
     * 进行中
     */
    public static final String TASK_STATUS_GENERATING = "GENERATING";

    /**
     * 已完成
     */
    public static final String TASK_STATUS_FINISH = "FINISH";

    /**
     * The string task id is the primary key, so it identifies a row on its own.
     */
    @Id
    @Column( name = "task_id" )
    private String taskId;

    @Column( name = "fiscal" )
    private Integer fiscal;

    @Column( name = "agy_code" )
    private String agyCode;

    @Column( name = "agy_name" )
    private String agyName;

    @Column( name = "acb_code" )
    private String acbCode;

    @Column( name = "acb_name" )
    private String acbName;


    @Column( name = "perd" )
    private Integer perd;

    /**
     * The status is stored as plain text. The two constants above are the values declared for it,
     * but nothing here limits the column to them.
     */
    @Column( name = "status" )
    private String status;

    @Column( name = "is_success" )
    private Integer isSuccess;

    @Column( name = "vou_msg" )
    private String vouMsg;

    @Column( name = "vou_id" )
    private String vouId;

    @Column( name = "creator" )
    private String creator;

    @Column( name = "creator_name" )
    private String creatorName;

    /**
     * The timestamps are kept as strings, so JPA does no date conversion on them.
     */
    @Column( name = "created_time" )
    private String createdTime;

    @Column( name = "modifier" )
    private String modifier;

    @Column( name = "modifier_name" )
    private String modifierName;

    @Column( name = "modified_time" )
    private String modifiedTime;

    @Column( name = "ver" )
    private Integer ver;

    @Column( name = "TENANT_ID" )
    private String tenantId;

    @Column( name = "MOF_DIV_CODE" )
    private String mofDivCode;

}
