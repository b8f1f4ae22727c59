/*
 * Maps one row of fr_zgh_js_budget_instructions through JPA, while Lombok @Data generates the
 * getters, setters, equals, hashCode and toString that callers use to read and fill it. Every
 * field except fileName carries an explicit @Column. fileName has neither @Column nor @Transient,
 * so JPA still treats it as persistent under the provider's default column naming. Audit times are
 * held as plain strings, so their format is whatever callers write.
 */
package com.soldanix.fr.entity.zghjs;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Table(name = "fr_zgh_js_budget_instructions")
@Entity
@Data
public class FrZghJsBudgetInstructions {
    /**
     * 人员经费表模板实例
     */

    /**
     * 人员经费模板实例id
     */
    @Id
    @Column(name = "id")
    private String id;


    /**
     * 当前模板id :自定义标识（可用于区分两次独立生成的人员经费，必填，且与后续关联表统一）
     */
    @Column(name = "template_id")
    private String templateId;

    /**
     * 单位编码
     */
    @Column(name = "agy_code")
    private String agyCode;

    /**
     * 单位名称
     */
    @Column(name = "agy_name")
    private String agyName;

    /**
     * 执行单位编码
     */
    @Column(name = "acb_code")
    private String acbCode;

    /**
     * 执行单位单位名称
     */
    @Column(name = "acb_name")
    private String acbName;

    /**
     * 年度
     */
    @Column(name = "fiscal")
    private Integer fiscal;

    /**
     * 期间类型
     */
    @Column(name = "perd_type")
    private Integer perdType;

    /**
     * 期间
     */
    @Column(name = "perd")
    private Integer perd;

    /**
     * 明细顺序号
     */
    @Column(name = "ord_seq")
    private Integer ordSeq;

    /**
     * 层级
     */
    @Column(name = "row_level")
    private String rowLevel;

    /**
     * 建档人
     */
    @Column(name = "creator")
    private String creator;

    /**
     * 建档人显示名
     */
    @Column(name = "creator_name")
    private String creatorName;

    /**
     * 建档时间
     */
    @Column(name = "created_time")
    private String createdTime;

    /**
     * 最后修改人
     */
    @Column(name = "modifier")
    private String modifier;

    /**
     * 最后修改人显示名
     */
    @Column(name = "modifier_name")
    private String modifierName;

    /**
     * 最后修改时间
     */
    @Column(name = "modified_time")
    private String modifiedTime;

    /**
     * 上级单位编编码
     */
    @Column(name = "adm_code")
    private String admCode;
    /**
     * 版本号[0：未生效；大于0空生效]
     */
    @Column(name = "ver")
    private Integer ver;

    /**
     * 是否启用
     */
    @Column(name = "is_enabled")
    private Integer isEnabled;

    /**
     *逻辑删除标记[0：未删除  其他数字：最该数据的最新版本]状态
     */
    @Column(name = "is_deleted")
    private Integer isDeleted;

    /**
     * 交易类型
     */
    @Column(name = "trans_type")
    private String transType;

    /**
     * 版本流水号
     */
    @Column(name = "data_ver")
    private String dataVer;

    /**
     * 回退 json 内容
     */
    @Column(name = "content")
    private String content;

    /**
     * 附件id
     */
    @Column(name = "attach_id")
    private String attachId;

    /**
     * 文件名称
     */
    private String fileName;

}
