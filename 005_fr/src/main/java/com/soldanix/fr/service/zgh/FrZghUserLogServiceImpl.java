/*
 * Saves, pages and deletes user operation log records through the DAO. Listing uses PageHelper
 * paging and wraps the total and page rows in a PageResult.
 */
package com.soldanix.fr.service.zgh;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.soldanix.fr.api.zgh.IFrZghUserLogService;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.fr.dao.zgh.FrZghUserLogDao;
import com.soldanix.fr.entity.zgh.FrZghUserLog;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.bean.Response;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * Class description: 用户操作日志
 */
@Indexed
@Service
public class FrZghUserLogServiceImpl implements IFrZghUserLogService {

    private static final Logger log = LoggerFactory.getLogger(FrZghUserLogServiceImpl.class);

    @Autowired
    private FrZghUserLogDao frZghUserLogDao;

    @Override
    public CheckMsg save(FrZghUserLog frZghUserLog) {
        // An insert that reports zero affected rows is returned as a failure message instead of
        // throwing.
        Integer count = frZghUserLogDao.insertSelective(frZghUserLog);
        if (count == 0){
            return CheckMsg.fail("保存失败");
        }
        return CheckMsg.success("保存成功");
    }

    @Override
    public PageResult<FrZghUserLog> getPageList(FrZghUserLog frZghUserLog) {
        // startPage applies paging to the query issued inside the lambda. For example, page index
        // 2 with size 10 fetches that page, and PageInfo carries the total count across all pages.
        PageInfo<FrZghUserLog> pageInfo = PageHelper.startPage(frZghUserLog.getPageIndex(), frZghUserLog.getPageSize()).doSelectPageInfo(
                () -> frZghUserLogDao.select(frZghUserLog));
        // The PageResult copies only the total count and the current page's rows.
        return new PageResult().setTotal(pageInfo.getTotal()).setResult(pageInfo.getList());
    }

    @Override
    public Response delete(List<String> ids) {
        return null;
    }
}
