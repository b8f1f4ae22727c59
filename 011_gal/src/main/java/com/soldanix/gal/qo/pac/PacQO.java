/*
 * Holds period, organization, account, voucher-type and business filters for queries. It also
 * checks that the period is a month number and copies named bean properties into a map.
 */
package com.soldanix.gal.qo.pac;

import com.soldanix.gal.qo.GalQO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.apache.commons.beanutils.PropertyUtils;
import org.springframework.util.ObjectUtils;

/**
 * pac qo
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class PacQO extends GalQO {
    private static final long serialVersionUID = -1662095981469662365L;

    /** 会计期间 */
    protected Integer perd;
    /**
     * 核算机构名称
     */
    protected String		agyName;
    /**
     * 核算账户名称
     */
    protected String		acbName;
    /**
     * 期后时间类型
     */
    protected String		occTimeType;
    /**
     * 凭证类型id
     */
    protected String	 	pacTypeId;
    /**
     * 凭证类型编码
     */
    protected String		pacTypeCode;
    /**
     * 父凭证类型id
     */
    protected String		parentPacTypeId;
    /**
     * 父凭证类型编码
     */
    protected String 		parentPacTypeCode;
    /**
     * 财务机构类型编码
     */
    protected String		agyTypeCode;
    /**
     * 业务类型编码
     */
    protected String	bussTypeCode;
    /**
     * 业务日期
     */
    protected String	bussDate;

    /**
     * 判断期间是否合法
     */
    public boolean isPerdValid() {
        // A null period is rejected here, before it would be unboxed in the range check below.
        if(ObjectUtils.isEmpty(this.perd)) {
            return false;
        }
        // Valid periods are 1 through 12. For example, 0 and 13 both return false.
        if (this.perd>0 && this.perd<=12) {
            return true;
        }else {
            return false;
        }
    }
    /**
     * 将指定字段转为map对象
     */
    public Map map(List<String> fields) {
        // A null or empty field list gives a new empty map, not null.
        if(fields==null || fields.size()==0) {
            return new HashMap();
        }else {
            Map map = new HashMap();
            fields.stream().forEach(f->{
                try {
                    // Each name is read through its bean getter. A repeated name just overwrites
                    // the same key.
                    map.put(f,PropertyUtils.getProperty(this,f));
                } catch (Exception e) {
                    // An unknown property name or a failing getter makes the whole call fail, with
                    // no partial map returned.
                    throw new RuntimeException(e);
                }
            });
            return map;
        }

    }
}
