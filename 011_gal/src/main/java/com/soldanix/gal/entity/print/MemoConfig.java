/*
 * Header values for a printed memo book: the current time, unit name and operating user, all as
 * display strings.
 */
package com.soldanix.gal.entity.print;

import lombok.Data;

import java.io.Serializable;

/**
 * 备查簿打印表头信息
 */
@Data
public class MemoConfig implements Serializable {

    private static final long serialVersionUID = -5119046127713350842L;

    private String nowTime; //当前时间
    private String agyName; //单位名称
    private String userName; //操作用户
}
