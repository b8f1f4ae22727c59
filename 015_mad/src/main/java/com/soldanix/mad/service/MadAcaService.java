/*
 * Serves MadAca records through IMadAcaService by passing the caller's criteria object to the DAO
 * select unchanged and returning the resulting list.
 */
package com.soldanix.mad.service;

import com.soldanix.mad.dao.MadAcaDao;
import com.soldanix.mad.entity.MadAca;

import java.util.List;

import org.soldanix.mad.api.IMadAcaService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Service
@Indexed
public class MadAcaService implements IMadAcaService {

    @Autowired
    private MadAcaDao acaDao;

    public List<MadAca> getAcaList(MadAca aca) throws Exception {
        return acaDao.select(aca);
    }
}
