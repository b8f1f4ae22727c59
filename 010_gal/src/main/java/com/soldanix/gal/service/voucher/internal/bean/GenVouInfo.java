/*
 * Carries a voucher's audit and identity fields as strings, plus an Integer version and a source
 * voucher reference. The two static factories each return a new instance: createVouInfo fills the
 * fields for a newly created voucher from the request's user, and modifyVouInfo fills only the
 * modifier fields. clone(Map) writes map entries onto this very instance and returns it, while
 * deepClone returns a separate copy. Both wrap any reflection failure in a RuntimeException.
 */
package com.soldanix.gal.service.voucher.internal.bean;

import com.soldanix.gal.qo.voucher.VoucherGenQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.pub.common.util.DateUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

import lombok.Data;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;

@Data
public class GenVouInfo implements Serializable {
    /** 凭证id */
    protected String vouId;
    /** 业务日期 */
    protected String vouDate;
    /** 凭证录入员id */
    protected String inputor;
    /** 凭证录入员姓名 */
    protected String inputorName;
    /** 凭证录入时间 */
    protected String inputDate;
    /** 凭证创建人id */
    protected String creator;
    /** 凭证创建人姓名 */
    protected String creatorName;
    /** 凭证创建时间 */
    protected String createdTime;

    /**凭证修改人id */
    protected String modifier;
    /**凭证修改人姓名 */
    protected String modifierName;
    /** 凭证修改时间 */
    protected String modifiedTime;

    /** 凭证版本 */
    protected Integer ver;

    protected String sysId;

    protected String bussModule;

    /** 源凭证引用 */
    protected String srcVouId;

    private static final long serialVersionUID = -6079993325349335957L;



    /**
     * 将映射中的属性复制到当前对象
     * @param  map 映射
     * @return GenVouInfo
     */
    public GenVouInfo clone(Map map) {
        // Returns this same object after overwriting it, not a copy. PropertyUtils does no type
        // conversion, so each map value must already match its property type, for example an
        // Integer for ver rather than the string "1".
        GenVouInfo voucherShow = this;
        try {
            PropertyUtils.copyProperties(voucherShow, map);
            return voucherShow;
        } catch (Exception exception) {
            throw new RuntimeException(exception);
        }
    }

    /**
     * 深克隆
     * @return GenVouInfo
     */
    public GenVouInfo deepClone() {
        try {
            GenVouInfo voucherShow = this;
            // cloneBean builds a new instance through the no-arg constructor and copies every
            // readable property. Since each field is a String or Integer, the copy shares nothing
            // mutable with the original.
            voucherShow = (GenVouInfo) BeanUtils.cloneBean(voucherShow);
            return voucherShow;
        } catch (Exception exception) {
            throw new RuntimeException(exception);
        }
    }

    /**
     * 新建凭证
     * @param voucherQO 凭证查询对象参数
     * @return GenVouInfo
     */
    public static GenVouInfo createVouInfo(VoucherGenQO voucherQO) {
        GenVouInfo genVouInfo = new GenVouInfo();
        genVouInfo.ver = 1;  // 初始版本1
        // 业务日期
        genVouInfo.setVouDate(voucherQO.getGenVouDate());
        genVouInfo.setInputor(voucherQO.getUserCode());
        genVouInfo.setInputorName(voucherQO.getUserName());
        genVouInfo.setInputorName(voucherQO.getUserName());
        genVouInfo.setCreator(voucherQO.getUserCode());
        genVouInfo.setCreatorName(voucherQO.getUserName());
        // Inputor and creator both come from the same request user, and the creation time is the
        // current moment as formatted by DateUtil.formatTime.
        genVouInfo.setCreatedTime(DateUtil.formatTime(new Date()));

        return genVouInfo;
    }
    /**
     * 编辑凭证的修改人信息
     * @param voucherQO 凭证查询对象参数
     * @return GenVouInfo
     */
    public static GenVouInfo modifyVouInfo(VoucherQO voucherQO) {
        GenVouInfo genVouInfo = new GenVouInfo();

        // Only the three modifier fields are set; vouId, ver and every other field stay null.
        genVouInfo.modifier = voucherQO.getUserCode();
        genVouInfo.modifierName = voucherQO.getUserName();
        genVouInfo.modifiedTime = DateUtil.formatTime(new Date());
        return genVouInfo;
    }
}
