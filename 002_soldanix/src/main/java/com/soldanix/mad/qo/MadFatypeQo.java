/*
 * Holds filter values for fund expense type queries, extending BaseQo. Its constructors fill
 * fields through setters generated by Lombok's @Data.
 */
package com.soldanix.mad.qo;

import com.soldanix.pub.common.util.StringUtil;
import lombok.Data;

import java.util.List;

/**
 * （Madfatype）表查询对象
 */
@Data
public class MadFatypeQo extends BaseQo {
    public MadFatypeQo() {
    }

    /**
     * Sets only fatypeCode, so every other field declared here stays null.
     */
    public MadFatypeQo(String fatypeCode) {
        this.setFatypeCode(fatypeCode);
    }

    public MadFatypeQo(Integer fiscal, String agyCode, String fatypeCode, String acoRelatedType) {
        this.setFiscal(fiscal);
        this.setAgyCode(agyCode);
        this.setFatypeCode(fatypeCode);
        // When StringUtil.isNotEmpty rejects the argument, the setter is skipped and
        // acoRelatedType keeps its default null.
        if (StringUtil.isNotEmpty(acoRelatedType)) {
            this.setAcoRelatedType(acoRelatedType);
        }
    }

    /**
     * 单位代码
     */
    private String agyCode;
    /**
     * 基础功能模块代码
     */
    private String acbCode;
    /**
     * 功能模块子节点代码
     */
    private String acsCode;
    private String userCode;
    private Integer fiscal;
    /**
     * 经费开支类型代码
     */
    private String fatypeCode;
    /**
     * 经费开支类型关联分类
     */
    private String acoRelatedType;

    private List<String> fatypeCodeList;

    private Integer isLeaf;
}
