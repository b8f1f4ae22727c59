/*
 * Reads and stores attachment references for master-data records by passing them straight to the
 * attach-ref DAO.
 */
package com.soldanix.mad.service;

import com.soldanix.mad.dao.MadAttachRefDao;
import com.soldanix.mad.entity.MadAttachRef;

import java.util.List;

import org.soldanix.mad.api.IMadAttachRefService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

@Service
@Indexed
public class MadAttachRefService implements IMadAttachRefService {

    @Autowired
    private MadAttachRefDao madAttachRefDao;

    @Override
    public List<MadAttachRef> selectAttachByMadId(String billId) {
        return madAttachRefDao.selectByMadId(billId);
    }

    @Override
    public void saveAttachRef(MadAttachRef attachRef) {
        // A null reference is skipped without error, so nothing is inserted.
        if(!ObjectUtils.isEmpty(attachRef)){
            madAttachRefDao.insert(attachRef);
        }
    }
}
