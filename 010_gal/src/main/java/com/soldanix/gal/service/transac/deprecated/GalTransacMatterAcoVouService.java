/*
 * Deletes matter-account-voucher link records for a list of voucher IDs in a single DAO call.
 */
package com.soldanix.gal.service.transac.deprecated;

import com.soldanix.gal.api.transac.deprecated.IGalTransacMatterAcoVouService;
import com.soldanix.gal.dao.transac.GalTransacMatterAcoVouDao;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Indexed
@Service
public class GalTransacMatterAcoVouService implements IGalTransacMatterAcoVouService {

    @Autowired
    private GalTransacMatterAcoVouDao galTransacMatterAcoVouDao;


    @Override
    public void deleteByVouIds(List<String> vouIds) {
        // The whole ID list goes to the DAO at once, and this method adds no handling of its own
        // for a null or empty list.
        galTransacMatterAcoVouDao.deleteByVouIds(vouIds);
    }
}
