/*
 * Extends PaOption with its PaOptionSetting, with Lombok generating the accessors.
 */
package com.soldanix.mad.vo;

import com.soldanix.mad.entity.PaOption;
import com.soldanix.mad.entity.PaOptionSetting;
import lombok.Data;

@Data
public class PaOptionVo extends PaOption {

    PaOptionSetting setting;
}
