/*
 * Serializable holder for one event's type plus its old and new code and name.
 */
package com.soldanix.mad.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * Description: <br>
 *  事件对应的详情对象
 */
@Data
public class EventDetail implements Serializable {
    private static final long serialVersionUID = -3733682067356524274L;
    private int eventType;
    private String  newCode;
    private String newName;
    private String oldCode;
    private String oldName;
    /**
     * Lombok drops the is prefix here, so the accessors are isDirectModify() and
     * setDirectModify().
     */
    private boolean isDirectModify; //该事件是否是直接修改（否则为涉及到联动修改）
}
