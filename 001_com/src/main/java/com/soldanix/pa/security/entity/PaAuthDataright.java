/*
 * JPA entity for pa_auth_dataright, linking a data code to a user within a fiscal and mof_div_code
 * scope. Two list fields ride along without being persisted.
 */
package com.soldanix.pa.security.entity;

import com.soldanix.pub.common.entity.PtyEntity;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@Entity
@Table(name = "pa_auth_dataright")
@EqualsAndHashCode(callSuper = false)
public class PaAuthDataright extends PtyEntity {

    private static final long serialVersionUID = 1L;

    @Column(name = "data_code")
    private String dataCode;

    @Transient
    private List<String> userCodes;

    @Column(name = "user_code")
    private String userCode;

    @Column(name = "mof_div_code")
    private String mofDivCode;

    @Column(name = "fiscal")
    private Integer fiscal;

    @Transient
    private List<String> agyCodes;

    public PaAuthDataright(String userCode, Integer fiscal, String dataCode, String mofDivCode) {
        this.userCode = userCode;
        this.fiscal = fiscal;
        this.dataCode = dataCode;
        this.mofDivCode = mofDivCode;
    }
}
