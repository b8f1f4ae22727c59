package com.soldanix.gal.bean.pac;

import com.soldanix.gal.common.anno.LoadValueFromMap;
import com.soldanix.gal.qo.GalQO;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * 【单据辅助表】
 */
@Data
@Entity
@Table(name = "gal_pac_trans_aux")
public class GalPacTransAuxDO extends GalQO {

    //主键
    @Id
    @Column(name = "aux_id")
    private String auxId;

    //来源单据分录ID
    @LoadValueFromMap
    @Column(name = "detail_id")
    private String detailId;

    //单据ID
    @LoadValueFromMap
    @Column(name = "trans_id")
    private String transId;

    //单位代码
    @LoadValueFromMap
    @Column(name = "agy_code")
    private String agyCode;

    //单位名称
    @LoadValueFromMap
    @Column(name = "agy_name")
    private String agyName;

    //账套代码
    @LoadValueFromMap
    @Column(name = "acb_code")
    private String acbCode;

    //账套名称
    @LoadValueFromMap
    @Column(name = "acb_name")
    private String acbName;

    //制单科目体系代码
    @LoadValueFromMap
    @Column(name = "acs_code")
    private String acsCode;

    //会计年度
    @LoadValueFromMap
    @Column(name = "fiscal")
    private Integer fiscal;

    //会计期间
    @LoadValueFromMap
    @Column(name = "perd")
    private Integer perd;

    //分录序号
    @LoadValueFromMap
    @Column(name = "detail_seq")
    private Integer detailSeq;

    //辅助分录序号
    @LoadValueFromMap
    @Column(name = "aux_seq")
    private Integer auxSeq;

    //转出会计科目代码
    @LoadValueFromMap
    @Column(name = "out_aco_code")
    private String outAcoCode;

    //转出会计科目名称
    @LoadValueFromMap
    @Column(name = "out_aco_name")
    private String outAcoName;

    //转入会计科目代码
    @LoadValueFromMap
    @Column(name = "in_aco_code")
    private String inAcoCode;

    //转入会计科目名称
    @LoadValueFromMap
    @Column(name = "in_aco_name")
    private String inAcoName;

    //转入科目核算代码
    @LoadValueFromMap
    @Column(name = "in_aca_code")
    private String inAcaCode;

    //转入科目核算编码
    @LoadValueFromMap
    @Column(name = "in_ace_code")
    private String inAceCode;

    //转出科目核算代码
    @LoadValueFromMap
    @Column(name = "out_aca_code")
    private String outAcaCode;

    //转出科目核算编码
    @LoadValueFromMap
    @Column(name = "out_ace_code")
    private String outAceCode;

    //分配方式
    @LoadValueFromMap
    @Column(name = "calc_mode")
    private String calcMode;

    //分配比例或单价
    @LoadValueFromMap
    @Column(name = "calc_ratio")
    private BigDecimal calcRatio;

    //本次分配金额
    @LoadValueFromMap
    @Column(name = "calc_amt")
    private BigDecimal calcAmt;

    //转出科目项规则
    @LoadValueFromMap
    @Column(name = "out_acitem_rule")
    private String outAcitemRule;

    //转入科目项规则
    @LoadValueFromMap
    @Column(name = "in_acitem_rule")
    private String inAcitemRule;


    /**
     * 租户ID
     */
    @Column(name = "TENANT_ID")
    private String tenantId;

    /**
     * 财政机构
     */
    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;

}
