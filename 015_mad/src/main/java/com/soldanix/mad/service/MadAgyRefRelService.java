/*
 * Thin wrapper over MadAgyRefRelDao for agency reference relations, covering insert, count,
 * select, deletion and switching the enabled flag. remove and delete make the same DAO call.
 */
package com.soldanix.mad.service;

import com.soldanix.mad.dao.MadAgyRefRelDao;
import com.soldanix.mad.entity.MadAgyRefRel;

import java.util.List;
import java.util.Map;

import org.soldanix.mad.api.IMadAgyRefRelService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Service
@Indexed
public class MadAgyRefRelService implements IMadAgyRefRelService{

    @Autowired
    private MadAgyRefRelDao agyRefRelDao;

    public void remove(MadAgyRefRel ref) {
        agyRefRelDao.del(ref);
    }

    public void enable(MadAgyRefRel ref) {
        // Sets the flag on the caller's object before the update, so the caller sees isEnabled as
        // 1 afterwards; disable does the same with 0.
        ref.setIsEnabled(1);
        agyRefRelDao.changeEnable(ref);
    }

    public void disable(MadAgyRefRel ref) {
        ref.setIsEnabled(0);
        agyRefRelDao.changeEnable(ref);
    }

    public Integer count(MadAgyRefRel ref) {
        return agyRefRelDao.count(ref);
    }

    public void insert(MadAgyRefRel ref) {
        agyRefRelDao.insert(ref);
    }

    public List<Map<String, Object>> selectMadInfFromRefRel(MadAgyRefRel ref) {
        return agyRefRelDao.selectMadInfoFromRefRel(ref);
    }

    public void delete(MadAgyRefRel ref) {
        agyRefRelDao.del(ref);
    }

    public List<MadAgyRefRel> select(MadAgyRefRel ref) {
        return agyRefRelDao.select(ref);
    }
}
