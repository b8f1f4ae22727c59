/*
 * A Lombok @Data bean carrying filter values for a pac data export, with generated getters,
 * setters, equals, hashCode and toString. Several codes arrive as a single comma-joined string
 * each, while bussTypes holds business types as objects.
 */
package com.soldanix.gal.vo.pac.data;

import com.soldanix.gal.vo.pac.GalPacBussTypeVO;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 查询条件：pac数据导出到签章平台
 *
 */
@Data
public class PacExportDataVO implements Serializable{

    /**
     * A fixed serialization ID keeps stored or sent instances readable after field changes.
     */
    private static final long serialVersionUID = 380290027499420552L;

    private Integer fiscal;

    /**
     * 单位编码，多个用逗号分隔
     */
    private String agyCode;

    /**
     * 账户编码，多个用逗号分隔
     */
    private String acbCode;

    /**
     * 操作员
     */
    private String userCode;

    /**
     * 账套
     */
    private String acsCode;

    /**
     * 单位类别代码：总预算单位、基层预算单位
     */
    private String agyTypeCode;

    /**
     * 单据日期类型：凭证日期、制单日期、审核日期
     */
    private String occTimeType;

    /**
     * 科目体系
     */
    private String acaCode;

    /**
     * 业务类型代码，多个用逗号分隔
     */
    private String bussTypeCode;

    /**
     * 业务类型VOList
     */
    private List<GalPacBussTypeVO> bussTypes;

    private String tenantId;

    /**
     * 区划代码
     */
    private String mofDivCode;
}
