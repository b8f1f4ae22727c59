/*
 * JPA entity for table fr_zgh_budget: each row ties a template, agency, fiscal year and accounting
 * entity (trans_type) to budget expenditure figures, namely current-year income and expenditure
 * totals plus one BigDecimal amount for each of account codes 401 to 408 and 501 to 508, all in
 * ys_-prefixed columns. The class does not derive the totals from the per-account columns, so
 * whatever fills a row must set them consistently. Agency name is stored on the row itself beside
 * the agency code.
 */
package com.soldanix.fr.entity.zgh;

import com.soldanix.pub.common.anno.Desc;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Desc("总工会预算支出信息表")
@Entity
@Table(name = "fr_zgh_budget")
@Data
public class FrZghBudget {
    /**
     * String key with no generator declared; it must be assigned before saving.
     */
    @Id
    @Column(name = "id")
    private String id;
    // 模板ID
    @Column(name = "template_id")
    private String templateId;
    // 单位编码
    @Column(name = "agy_code")
    private String agyCode;
    // 单位名称
    @Column(name = "agy_name")
    private String agyName;
    // 会计年度
    @Column(name = "fiscal")
    private Integer fiscal;
    // 账务主体
    @Column(name = "trans_type")
    private String transType;
    // 本年收入合计
    @Column(name = "ys_dnsrhj")
    private BigDecimal ysDnsrhj;
    // 本年支出合计
    @Column(name = "ys_dnzchj")
    private BigDecimal ysDnzchj;
    // 科目401
    @Column(name = "ys_aco401")
    private BigDecimal ysAco401;
    // 科目402
    @Column(name = "ys_aco402")
    private BigDecimal ysAco402;
    // 科目403
    @Column(name = "ys_aco403")
    private BigDecimal ysAco403;
    // 科目404
    @Column(name = "ys_aco404")
    private BigDecimal ysAco404;
    // 科目405
    @Column(name = "ys_aco405")
    private BigDecimal ysAco405;
    // 科目406
    @Column(name = "ys_aco406")
    private BigDecimal ysAco406;
    // 科目407
    @Column(name = "ys_aco407")
    private BigDecimal ysAco407;
    // 科目408
    @Column(name = "ys_aco408")
    private BigDecimal ysAco408;
    // 科目501
    @Column(name = "ys_aco501")
    private BigDecimal ysAco501;
    // 科目502
    @Column(name = "ys_aco502")
    private BigDecimal ysAco502;
    // 科目503
    @Column(name = "ys_aco503")
    private BigDecimal ysAco503;
    // 科目504
    @Column(name = "ys_aco504")
    private BigDecimal ysAco504;
    // 科目505
    @Column(name = "ys_aco505")
    private BigDecimal ysAco505;
    // 科目506
    @Column(name = "ys_aco506")
    private BigDecimal ysAco506;
    // 科目507
    @Column(name = "ys_aco507")
    private BigDecimal ysAco507;
    // 科目508
    @Column(name = "ys_aco508")
    private BigDecimal ysAco508;
}
