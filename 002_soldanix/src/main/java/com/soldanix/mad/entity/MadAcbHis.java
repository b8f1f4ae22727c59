/*
 * JPA entity mapping each MAD_ACB_HIS row to a Lombok-generated bean; equals and hashCode compare
 * only the fields declared here, ignoring those inherited from PtyEntity.
 */
package com.soldanix.mad.entity;

import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.entity.PtyEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Entity
@Table(name = "MAD_ACB_HIS")
@Data
@EqualsAndHashCode(callSuper = false)
@Desc("")
public class MadAcbHis extends PtyEntity implements Serializable {

    @Column(name = "ACB_CODE")
    private String acbCode;

    @Column(name = "ACB_ID")
    private String acbId;

    /**
     * Kept as a String, so JPA does no date conversion here.
     */
    @Column(name = "ACB_MODIFIED_TIME")
    private String acbModifiedTime;

    @Column(name = "ACB_NAME")
    private String acbName;

    @Column(name = "AGY_CODE")
    private String agyCode;

    @Column(name = "AGY_NAME")
    private String agyName;

    @Column(name = "FIN_CHF_NAME")
    private String finChfName;

    /**
     * A boxed Integer, so a NULL column reads as null rather than zero.
     */
    @Column(name = "FISCAL")
    private Integer fiscal;

    /**
     * MAD_ID, not ACB_ID, is the primary key.
     */
    @Id
    @Column(name = "MAD_ID")
    private String madId;

    @Column(name = "MODIFIED_TIME")
    private String modifiedTime;

    @Column(name = "TENANT_ID")
    private String tenantId;

    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;
}
