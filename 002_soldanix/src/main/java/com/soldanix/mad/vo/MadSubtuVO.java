package com.soldanix.mad.vo;

import com.soldanix.mad.entity.MadSubtu;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.math.BigDecimal;

/**
 * With callSuper false, equality, hash and string output use only the four fields declared here,
 * not those of MadSubtu.
 */
@EqualsAndHashCode(callSuper = false)
@Data
@ToString(callSuper = false)
public class MadSubtuVO extends MadSubtu {

    private SubTuRateCommonVO subTuRateCommonVo;

    private BigDecimal billAmt;

    private String isEnabledStr;

    private String url;

}
