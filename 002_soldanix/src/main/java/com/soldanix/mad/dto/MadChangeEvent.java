/*
 * Serializable event describing a change to account-set data, carrying its fiscal, department,
 * unit, user, tenant and division context, an event type, change details and the publishing
 * object. Lombok @Data generates the accessors.
 */
package com.soldanix.mad.dto;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import lombok.Data;
import org.apache.commons.beanutils.BeanUtils;

@Data
public class MadChangeEvent implements Serializable {
    private static final long serialVersionUID = 3399743618096081770L;

    /**
     * Values for eventType, which is a primitive int, so an event whose type was never set reads 0
     * and matches neither constant.
     */
    public static final int EVENT_TYPE_NEW_FIRST_CHILD = 1;

    public static final int EVENT_TYPE_MODIFY_CODE = 2;

    /**
     * 年度
     */
    private Integer fiscal;
    /**
     * 主管部门编码
     */
    private String agyCode;
    /**
     * 主管部门名称
     */
    private String agyName;
    /**
     * 单位编码
     */
    private String acbCode;
    /**
     * 单位名称
     */
    private String acbName;
    /**
     * 用户code
     */
    private String userCode;
    /**
     * 用户名称
     */
    private String userName;
    /**
     * 科目集代码
     */
    private String acsCode;
    /**
     * 科目集名称
     */
    private String acsName;

    /**
     * 操作类型
     */
    private int eventType;


    /**
     * 科目分类
     */
    private String acitemTypeCode;

    /**
     * 变更明细
     */
    private List<EventDetail> details;

    /**
     * 发布事件的变更对象
     */
    private Object source;

    /**
     * 租户Id
     */
    private String tenantId;
    /**
     * 财政区划代码
     */
    private String mofDivCode;

    /**
     * Only source is set here; every other field stays null until its setter is called.
     */
    public MadChangeEvent(Object source){
            this.source = source;
    }

    /**
     * 创建指定类型的实例，并从 map 中复制属性
     */
    public static <T> T create(Class<T> cls, Map eventMap) throws RuntimeException{
        // Needs an accessible no-argument constructor on cls; BeanUtils copies map entries whose
        // keys name writable properties, and any failure is rethrown wrapped in RuntimeException.
        try{
             T t = cls.newInstance();
            BeanUtils.copyProperties(t, eventMap);
            return t;
        }catch (Exception e){
            throw new RuntimeException(e);
        }

    }
}
