/*
 * Reuses every MadBillItemDO field unchanged under its own type, with Lombok @Data.
 */
package com.soldanix.mad.vo;

import com.soldanix.mad.entity.MadBillItemDO;

import lombok.Data;

@Data
public class MadBillItemVO extends MadBillItemDO {
}
