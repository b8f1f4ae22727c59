/*
 * Holds the filter parameters for querying voucher write-off detail rows. prepare() normalizes
 * them in place: it trims the status and clears to null any date bound that fails the inherited
 * isValidDate check.
 */
package com.soldanix.gal.qo.acareco;

import com.soldanix.gal.qo.GalQO;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import org.springframework.util.ObjectUtils;

/**
 * @Descreption: 凭证核销明细信息查询参数
 */
@Data
public class GalAcarecoDetailQO extends GalQO implements Serializable {
    /** 凭证日期from */
    private String vouDateFrom;
    /** 凭证日期to */
    private String vouDateTo;
    /** 凭证编号 */
    private String vouId;
    /** flag:2:双方核销、1:単方核销、0:未核销 */
    private String analyStatus;
    /** 1-客户核销(核销应收款，A2) 2-供应商核销(核销应付款，P2)  3-员工核销(核销员工往来款，P2) */
    private String rptType;
    /** 根据凭证ID进行查询 */
    private List<String> vouIdList;

    /** 不根据凭证ID进行查询 */
    private List<String> notInVouIdList;
    /** 参考凭证时间期间段类型，为空代表不区分 1-本月-->期初,期区间 2-早于本月-->其他 3-晚于本月-->不展示 */
    private String periodType;

    /** 是否包含未审核数据 0-不包含，1-包含 */
    private Integer isIncludeUnpost;

    /** 核销账目code数组 */
    private List<String> acarecoCodeList;

    /**
     * Changes this object's fields in place and returns the same instance, so it can be chained.
     */
    @Override
    public GalAcarecoDetailQO prepare() {
        if (!ObjectUtils.isEmpty(analyStatus)) {
            analyStatus = analyStatus.trim();
        }

        // Each bound is checked on its own, so one date may be kept while the other is cleared to
        // null.
        vouDateFrom = isValidDate(vouDateFrom) ? vouDateFrom : null;
        vouDateTo = isValidDate(vouDateTo) ? vouDateTo : null;

        return this;
    }
}
