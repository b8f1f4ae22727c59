/*
 * Pairs a source MadAcs with its cloned counterpart so both can be passed as one argument.
 */
package com.soldanix.mad.vo;

import com.soldanix.mad.entity.MadAcs;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
@Data
public class MadRestAcsParam {
    private MadAcs srcAcs;
    private MadAcs clonedAcs;
}
