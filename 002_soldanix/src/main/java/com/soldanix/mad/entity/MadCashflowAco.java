/*
 * JPA entity for one cash flow allocation rule in MAD_CASHFLOW_ACO. It ties a fiscal year and the
 * AGY, ACB and ACO codes to a cash flow code, with a direction, a sequence, display names beside
 * the codes, and tenant and division codes. Lombok's @Data generates the getters and setters.
 */
package com.soldanix.mad.entity;

import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.entity.PtyEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * <p>现金流量分配规则</p>
 */
@Entity
@Table(name="MAD_CASHFLOW_ACO")
@Desc("现金流量分配公式")
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class MadCashflowAco extends PtyEntity implements Serializable {

    @Id
    @Column(name = "MAD_ID")            private String madId;                   //主键id
    @Column(name = "FISCAL")            private Integer fiscal;
    @Column(name = "AGY_CODE")          private String  agyCode;
    @Column(name = "ACB_CODE")          private String  acbCode;
    @Column(name = "ACO_CODE")          private String  acoCode;
    @Column(name = "CASHFLOW_CODE")     private String  cashflowCode;
    @Column(name = "DR_CR")             private Integer drCr;                   //方向
    @Column(name = "SEQ")               private Integer seq;                    //序号
    @Column(name = "AGY_NAME")          private String  agyName;
    @Column(name = "ACB_NAME")          private String  acbName;
    @Column(name = "ACO_NAME")          private String  acoName;
    @Column(name = "ACS_CODE")          private String  acsCode;                //科目代码
    @Column(name = "ACS_NAME")          private String  acsName;                //科目名称
    @Column(name = "CASHFLOW_ID")       private String cashflowId;              //现金流量表id
    @Column(name = "CASHFLOW_NAME")     private String cashflowName;            //现金流量表名称
    private String                      flowDir;                                //现金流动方向
    /**
     * The list starts empty, so detail rows can be added to a new rule without a null check. It is
     * package-private, unlike the other fields, but Lombok still generates its getter and setter.
     */
    List<MadCashflowAcoAcitem>           acoAcitemList = new ArrayList<>();     //现金流量科目帐明细表
    private List<String>                cashflowIds;
    @Column(name = "TENANT_ID")         private String tenantId;                //租户id
    @Column(name = "MOF_DIV_CODE")      private String mofDivCode;              //区划代码

}
