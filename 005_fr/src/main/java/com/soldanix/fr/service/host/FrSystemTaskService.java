/*
 * Reads system task records through FrSystemTaskDao and never returns null. Each method starts
 * with a new empty list and fills it only when StringUtil.isEmpty accepts the query object and the
 * DAO returns rows.
 */
package com.soldanix.fr.service.host;

import com.soldanix.fr.api.host.IFrSystemTaskService;
import com.soldanix.fr.dao.host.FrSystemTaskDao;
import com.soldanix.fr.entity.host.FrSystemTask;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Indexed
@Service
public class FrSystemTaskService implements IFrSystemTaskService {

    @Autowired
    FrSystemTaskDao frSystemTaskDao;

    /**
     * Keeps only the task id of each matching row, in DAO order, duplicates included.
     */
    @Override
    public List<String> selectBySysId(FrSystemTask frSystemTask) {
        List<String> returnList=new ArrayList<>();
        if(!StringUtil.isEmpty(frSystemTask)){
            List<FrSystemTask> frSystemTasks=frSystemTaskDao.selectBySysId(frSystemTask);
            if(frSystemTasks.size()>0){
                frSystemTasks.stream().forEach(systemTask->{
                    returnList.add(systemTask.getTaskId());
                });
            }
        }
        return returnList;
    }

    /**
     * Queries by fiscal through selectByFiscal and copies the rows into the new list.
     */
    public List<FrSystemTask> selectBySysFiscal(FrSystemTask frSystemTask) {
        List<FrSystemTask> frSystemTasks=new ArrayList<>();
        if(!StringUtil.isEmpty(frSystemTask)){
            List<FrSystemTask> frSystemTaskList=frSystemTaskDao.selectByFiscal(frSystemTask);
            if(frSystemTaskList.size()>0){
                frSystemTasks.addAll(frSystemTaskList);
            }
        }
        return frSystemTasks;
    }

    /**
     * An object that StringUtil.isEmpty reports empty yields an empty list without calling the
     * DAO.
     */
    @Override
    public List<FrSystemTask> selectAll(FrSystemTask frSystemTask) {
        List<FrSystemTask> frSystemTasks=new ArrayList<>();
        if(!StringUtil.isEmpty(frSystemTask)){
            List<FrSystemTask> frSystemTaskList=frSystemTaskDao.selectAll(frSystemTask);
            if(frSystemTaskList.size()>0){
                frSystemTasks.addAll(frSystemTaskList);
            }
        }
        return frSystemTasks;
    }
}
