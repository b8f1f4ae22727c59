/*
 * Returns the task IDs linked to an agency code in a fiscal year, passing both arguments straight
 * to FrTaskAgyDao and returning its list as is.
 */
package com.soldanix.fr.service.rpt;

import com.soldanix.fr.api.rpt.IFrTaskAgyService;
import com.soldanix.fr.dao.rpt.FrTaskAgyDao;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Indexed
@Service
public class FrTaskAgyService implements IFrTaskAgyService {
    @Autowired
    FrTaskAgyDao frTaskAgyDao;

    public List<String> queryTaskIdsByAgyCode(String agyCode, Integer fiscal) {
        return frTaskAgyDao.queryTaskIdsByAgyCode(agyCode, fiscal);
    }
}
