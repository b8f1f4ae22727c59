package com.soldanix.fr.entity.qo;

import com.soldanix.fr.entity.host.FrCollectProce;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * description: 采集参数
 *
 */
@Data
public class FrCollectQo implements Serializable {

    /**
     * 行政代码
     */
    private String admCode;

    /**
     * 所属地区
     */
    private String mofDivCode;

    /**
     * 模板列表
     */
    List<DataSourceQo> templateList;

    /**
     * 采集项目列表
     */
    List<FrCollectProce> collectList;

    /**
     * 单位代码
     */
    private String agyCode;

    /**
     * 会计年度
     */
    private Integer fiscal;

    /**
     * 账套类型
     */
    private Integer schemeType;

    /**
     * 资金性质
     */
    private String transType;

    /**
     * 数据版本
     */
    private String dataVer;

    /**
     * 是否包含待入账
     */
    private String isIncludeUnPosted;

    /**
     * 关联id
     */
    private String relationId;

    /**
     * 期间
     */
    private Integer perd;

    /**
     * 期间类型
     */
    private Integer perdType;

}
