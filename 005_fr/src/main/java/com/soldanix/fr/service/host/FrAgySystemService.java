/*
 * Guards FrAgySystemDao calls for agency-to-system assignments. Inserts, deletes and lookups run
 * only when their argument passes the FrTool.valuesNotEmpty or StringUtil.isEmpty check. Otherwise
 * they are skipped, and lookups return an empty list.
 */
package com.soldanix.fr.service.host;

import com.soldanix.fr.api.host.IFrAgySystemService;
import com.soldanix.fr.common.FrTool;
import com.soldanix.fr.dao.host.FrAgySystemDao;
import com.soldanix.fr.entity.host.FrAgySystem;
import com.soldanix.fr.entity.qo.SystemQo;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Indexed
@Service
public class FrAgySystemService implements IFrAgySystemService {

    @Autowired
    FrAgySystemDao  frAgySystemDao;


    @Override
    public void insertSystem(FrAgySystem frAgySystem) {
        // A rejected entity is dropped without error, so callers cannot tell whether the row was
        // written.
        if(FrTool.valuesNotEmpty(frAgySystem)){
            frAgySystemDao.insert(frAgySystem);
        }
    }

    @Override
    public void deleteByAgy(SystemQo systemQo){
        if(!StringUtil.isEmpty(systemQo)){
            frAgySystemDao.delByAgy(systemQo);
        }
    }

    @Override
    public List<FrAgySystem> selectByAgy(FrAgySystem frAgySystem) {
        List<FrAgySystem> returnList=new ArrayList<>();
        // The whole entity is passed to the DAO as the filter; a rejected entity yields an empty
        // mutable list.
        if(FrTool.valuesNotEmpty(frAgySystem)){
            returnList=frAgySystemDao.selectByAgy(frAgySystem);
        }
        return returnList;
    }
}
