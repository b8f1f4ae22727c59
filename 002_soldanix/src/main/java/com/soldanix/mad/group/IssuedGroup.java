package com.soldanix.mad.group;

/**
 * Validation分组接口类
 */
public interface IssuedGroup {
}
