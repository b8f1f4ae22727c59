/*
 * Carries the parameters for voucher write-off queries and requests: date, status and type
 * filters, and a fuzzy keyword with the columns it searches. It also holds the existing and new
 * detail rows and the assignment entries. prepare() normalizes the status and date fields in place
 * and returns the same object.
 */
package com.soldanix.gal.qo.acareco;

import com.soldanix.gal.qo.GalQO;
import com.soldanix.gal.vo.acareco.AcarecoAssignVO;
import com.soldanix.gal.vo.voucher.VoucherDetailVO;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import lombok.Data;
import org.springframework.util.ObjectUtils;

/**
 * @Descreption: 核销信息查询参数
 */
@Data
public class GalAcarecoQO extends GalQO implements Serializable {
    /**
     * Fixed value, so changing it makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 4534068160287706659L;
    /** 默认支持模糊查询字段 */
    private final static List<String> SEARCH_FIELDS = Arrays.asList("VOU_SUMMARY", "INPUTOR_NAME");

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
    /** 单位名称 */
    private String agyName;
    /** 是否包含未审核数据 0-不包含，1-包含 */
    private Integer isIncludeUnpost;

    /** 模糊查询关键字 */
    private String searchKeyword;
    /** 支持模糊查询字段 */
    private List<String> searchFields = SEARCH_FIELDS;

    /** 本次查询是否重新核销 0-否 1-是 */
    private Integer afreshAlaly;
    /** 账目Code */
    private String aceCode;
    /** 1: 主科目冲金额借方为正的借方发生额形式,负的贷方发生额形式  -1:主科目冲金额贷方为正的贷方发生额形式,负的借方发生额形式 */
    private Integer drCr;

    /** 前端带入的原来就已经有的核销数据 */
    private List<VoucherDetailVO> fac;

    /** 前端带入的本次需要核销的数据 */
    private List<VoucherDetailVO> bac;

    /** 核销分录 */
    private List<AcarecoAssignVO> acarecoAssignTypes;

    /**
     * Applies the same normalization as the detail query's prepare(), changing this object and
     * returning it.
     */
    @Override
    public GalAcarecoQO prepare() {
        // ObjectUtils.isEmpty is true for null and "", so those are left unchanged; " 2 " becomes
        // "2".
        if (!ObjectUtils.isEmpty(analyStatus)) {
            analyStatus = analyStatus.trim();
        }

        // A date that fails isValidDate becomes null, and each bound is judged on its own.
        vouDateFrom = isValidDate(vouDateFrom) ? vouDateFrom : null;
        vouDateTo = isValidDate(vouDateTo) ? vouDateTo : null;

        return this;
    }
}
