/*
 * Balance view object that adds nothing to GalPreBalanceDO beyond Lombok-generated methods.
 */
package com.soldanix.gal.vo.balance;

import com.soldanix.gal.bean.balance.GalPreBalanceDO;
import lombok.Data;

@Data
public class GalPreBalanceVO extends GalPreBalanceDO {

    private static final long serialVersionUID = -3946422677665971622L;
}
