/*
 * JPA entity that maps each row of table fr_zgh_budget_instructions to one object, one field per
 * column. Lombok @Data generates the getters, setters, equals, hashCode and toString, so equality
 * compares every field rather than only id.
 */
package com.soldanix.fr.entity.zgh;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Table(name = "fr_zgh_budget_instructions")
@Entity
@Data
public class FrZghBudgetInstructions {

    @Id
    @Column(name = "id")
    private String id;

    @Column(name = "template_id")
    private String templateId;

    @Column(name = "agy_code")
    private String agyCode;

    @Column(name = "agy_name")
    private String agyName;

    @Column(name = "acb_code")
    private String acbCode;

    @Column(name = "acb_name")
    private String acbName;

    @Column(name = "fiscal")
    private Integer fiscal;

    @Column(name = "perd_type")
    private Integer perdType;

    @Column(name = "perd")
    private Integer perd;

    @Column(name = "ord_seq")
    private Integer ordSeq;

    @Column(name = "row_level")
    private String rowLevel;

    @Column(name = "creator")
    private String creator;

    @Column(name = "creator_name")
    private String creatorName;

    /**
     * Both timestamps are held as plain strings, so JPA does no date conversion and the format is
     * whatever the writer stores.
     */
    @Column(name = "created_time")
    private String createdTime;

    @Column(name = "modifier")
    private String modifier;

    @Column(name = "modifier_name")
    private String modifierName;

    @Column(name = "modified_time")
    private String modifiedTime;

    @Column(name = "adm_code")
    private String admCode;

    @Column(name = "ver")
    private Integer ver;

    @Column(name = "is_enabled")
    private Integer isEnabled;

    @Column(name = "is_deleted")
    private Integer isDeleted;

    @Column(name = "trans_type")
    private String transType;

    @Column(name = "data_ver")
    private String dataVer;

    @Column(name = "content")
    private String content;

    @Column(name = "attach_id")
    private String attachId;

    private String fileName;

}
