/*
 * Serves authorization log queries. The list query loads every row matching the filter, copies a
 * fixed set of fields into new objects, and pages the copies in memory, so the total is the full
 * match count. Lookup and update by user code go straight to the DAO.
 */
package com.soldanix.pa.security.service;

import com.soldanix.pa.security.api.AuthLogService;
import com.soldanix.pa.security.dao.PtyAuthLogDao;
import com.soldanix.pa.security.entity.PtyAuthLog;
import com.soldanix.pub.common.bean.PageResult;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Service
@Indexed
public class AuthLogServiceImpl implements AuthLogService {
    @Autowired
    PtyAuthLogDao ptyAuthLogDao;

    @Override
    public PageResult<PtyAuthLog> getLogList(PtyAuthLog ptyAuthLog) {


        // The whole matching result set is loaded; paging happens afterwards in memory.
        List<PtyAuthLog> logList = ptyAuthLogDao.selectAll(ptyAuthLog);
        List<PtyAuthLog> ptyAuthLogList = new ArrayList<>();

        logList.forEach(auth -> {
            PtyAuthLog auths = new PtyAuthLog();
            auths.setLogId(auth.getLogId());
            auths.setOperatorCode(auth.getOperatorCode());
            auths.setOperatorName(auth.getOperatorName());
            auths.setMofDivCode(auth.getMofDivCode());
            auths.setUserCode(auth.getUserCode());
            auths.setUserName(auth.getUserName());
            auths.setOperatTime(auth.getOperatTime());
            auths.setAuthDescribe(auth.getAuthDescribe());
            ptyAuthLogList.add(auths);
        });
        List<PtyAuthLog> authLogList = page(ptyAuthLogList, ptyAuthLog.getPageIndex(), ptyAuthLog.getPageSize());
        // The total is the size of the full copied list, not of the returned page.
        Long listSize = (long)ptyAuthLogList.size();

        return new PageResult<PtyAuthLog>().setTotal(listSize).setResult(authLogList);
    }

    //分页方法
    private <T> List<T> page(List<T> list, int currentPage, int pageSize) {
        // currentPage is 1-based. For page 3 of size 10 over 25 rows, firstIndex is 20 and toIndex
        // 30, which is clamped to 25, giving rows 20 to 24.
        int firstIndex = (currentPage - 1) * pageSize;
        int toIndex = firstIndex + pageSize;
        if (toIndex > list.size()) {
            toIndex = list.size();
        }
        // A page past the end yields an empty list. For page 4 of the same data, firstIndex 30
        // exceeds toIndex 25 and is set to 25.
        if (firstIndex > toIndex){
            firstIndex = toIndex;
        }
        // subList returns a view backed by the source list, not a copy.
        List<T> pageList = list.subList(firstIndex, toIndex);
        return pageList;
    }

    @Override
    public List<PtyAuthLog> selectByUserCode(String userCode) {
        return ptyAuthLogDao.selectByUserCode(userCode);
    }

    @Override
    public void updateUserCode(PtyAuthLog ptyAuthLog) {
        ptyAuthLogDao.updateUserCode(ptyAuthLog);
    }


}
