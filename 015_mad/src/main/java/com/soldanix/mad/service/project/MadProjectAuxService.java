/*
 * Gives create, read, update and delete access to project auxiliary records by passing every call,
 * with its argument unchanged, to the injected MadProjectAuxDao and returning the DAO's result as
 * is. No checks, defaults or transaction boundaries are added here.
 */
package com.soldanix.mad.service.project;

import com.soldanix.mad.dao.MadProjectAuxDao;
import com.soldanix.mad.entity.MadProjectAux;

import java.util.List;

import javax.annotation.Resource;

import org.soldanix.mad.api.IMadProjectAuxService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * 项目辅助表操作类
 */
@Service("prjProjectAuxService")
@Indexed
public class MadProjectAuxService implements IMadProjectAuxService {

    private static final Logger log = LoggerFactory.getLogger(MadProjectAuxService.class);

    /**
     * Resolved by bean name rather than by type, so the context must hold a DAO bean called
     * prjProjectAuxDao; this service itself is registered as prjProjectAuxService.
     */
    @Resource(name = "prjProjectAuxDao")
    MadProjectAuxDao madProjectAuxDao;

    public void insert(MadProjectAux madProjectAux) {
        madProjectAuxDao.insert(madProjectAux);

    }
    @Override
    public void insertSelective(MadProjectAux madProjectAux) {
        madProjectAuxDao.insertSelective(madProjectAux);
    }

    public MadProjectAux select(MadProjectAux madProjectAux){
       return madProjectAuxDao.select(madProjectAux);
    }
    @Override
    public List<MadProjectAux> selectByMadIds(MadProjectAux madProjectAux){
        return madProjectAuxDao.selectByMadIds(madProjectAux);
    }

    public void delByMadId(String madId) {
        madProjectAuxDao.delByMadId(madId);
    }
    @Override
    public void delByIds(List<String> ids){
        madProjectAuxDao.delByIds(ids);
    }
    @Override
    public void updateByMadId(MadProjectAux madProjectAux) {
        madProjectAuxDao.updateByMadId(madProjectAux);
    }
}
