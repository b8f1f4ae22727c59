/*
 * Thin Spring bean that writes a voucher type row by id through MadVouTypeDao;
 * MadVouTypeService.update calls it after its checks pass and before its optional second write of
 * the full name.
 */
package com.soldanix.mad.service.voutype;

import com.soldanix.mad.dao.MadVouTypeDao;
import com.soldanix.mad.entity.MadVouType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Service
@Indexed
public class MadVouTypeTranService {
    private static final Logger log = LoggerFactory.getLogger(MadVouTypeTranService.class);

    @Autowired
    private MadVouTypeDao madVouTypeDao;

    public void updateById(MadVouType voutype) {
        madVouTypeDao.updateById(voutype);
    }
}
