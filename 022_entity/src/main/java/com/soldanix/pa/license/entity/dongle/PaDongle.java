/*
 * Holds a license record: holder details, an expiry date and a map of module permits. It converts
 * to and from JSON through Hutool's JSONUtil and hands expiry arithmetic to DateUtil.
 * createTrialVersion builds an unregistered record whose three permits each allow one unit of a
 * single limit, and main prints that record as JSON.
 */
package com.soldanix.pa.license.entity.dongle;

import cn.hutool.json.JSONUtil;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.soldanix.pa.license.common.util.DateUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class PaDongle {

    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    /**序列号**/
    private String id;
    /**使用单位**/
    private String company;
    /** 企业类型**/
    private String companyType;
    /**使用单位地址**/
    private String address;
    /**公司电话**/
    private String phone;
    /**公司邮箱**/
    private String email;
    /**是否注册**/
    private Integer regist;

    /**公司注册日期**/
    private String registDate;

    /**过期时间**/
    private String expiredDate;

    private boolean expiredDateCheck = true;

    private String expiredDateMsg;

    /**授权内容 **/
    private String content;

    /**临时状态 **/
    private String tempMsg;
    /**默认为0 **/
    private Integer authError = 0;

    /**授权信息**/
    private Map<String, DonglePermit> permits = new HashMap<>();

    /**若可识别到授权模块，则返回授权模块；否则返回为null*/
    public DonglePermit getSysPermit(String systemId) {
        // Plain HashMap lookup, so an unknown systemId yields null; the keys are DonglePermit
        // constants such as agy_num.
        return permits.get(systemId);
    }

    public boolean hasExpired() throws Exception{
        int compareDate = DateUtil.compareDate(DateUtil.getCurDate(), this.expiredDate);
        // The record counts as expired only when DateUtil.compareDate returns exactly 1 for today
        // against expiredDate; any other result counts as not expired.
        return compareDate == 1;
    }

    /**计算剩几天*/
    public Long leaveDays() throws Exception{
        // Counts from the current moment to the parsed expiredDate; any exception from DateUtil
        // propagates to the caller.
        Long daysBetDates = DateUtil.daysBetDates(new Date(), DateUtil.parseDate(this.expiredDate));
        return daysBetDates;
    }

    public String toJson() {
        return JSONUtil.toJsonStr(this);
    }

    public static PaDongle toPaLicense(String jsonValue) {
        // Inverse of toJson, rebuilding the object from a JSON string through Hutool's bean
        // conversion.
        return (PaDongle)JSONUtil.toBean(jsonValue, PaDongle.class);
    }
    /**创建试用版*/
    public static PaDongle createTrialVersion() {
        PaDongle paDongle = new PaDongle();
        // Each permit sets only its own limit to 1, and its other limits keep the default of 0;
        // e.g. agyPermit has acbNum 0 and userNum 0.
        Map<String, DonglePermit> permits = new HashMap<>();
        DonglePermit agyPermit = new DonglePermit();
        agyPermit.setAgyNum(1);
        DonglePermit acbPermit = new DonglePermit();
        acbPermit.setAcbNum(1);
        DonglePermit userPermit = new DonglePermit();
        userPermit.setUserNum(1);
        permits.put(DonglePermit.AGY_NUM, agyPermit);
        permits.put(DonglePermit.ACB_NUM, acbPermit);
        permits.put(DonglePermit.USER_NUM, userPermit);
        // The setter chain works because @Accessors(chain = true) makes each generated setter
        // return this.
        paDongle.setAddress("示例地址").setCompany("示例公司").setEmail("trial@vendor.example")
                .setRegistDate("2018-1-1").setExpiredDate("2200-1-1").setPhone("000-00000000")
        .setRegist(0).setTempMsg("当前产品未注册").setPermits(permits);
        return paDongle;
    }
    public static void main(String... args) throws Exception{
        PaDongle trialVersion = PaDongle.createTrialVersion();

        System.out.println(trialVersion.toJson());
    }
}
