package com.soldanix.mad.vo;

/**
 * 区划基础资料规则数据
 */
public class RuleDataVO {
}
