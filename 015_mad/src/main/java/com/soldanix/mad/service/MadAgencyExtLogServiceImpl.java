/*
 * Manages agency extension log records through MadAgencyExtLogDao: a paged listing, inserts that
 * stamp their own id and time, deletion by a list of ids, lookup by id and update by id. Each
 * write method turns the DAO's affected-row count into a CheckMsg. The message reports success
 * when at least one row changed and failure otherwise, so callers read the outcome from the
 * message rather than from an exception.
 */
package com.soldanix.mad.service;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.dao.MadAgencyExtLogDao;
import com.soldanix.mad.entity.MadAgencyExtLog;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.util.CommonUtil;
import com.soldanix.pub.common.util.DateUtil;

import java.util.Date;
import java.util.List;

import org.soldanix.mad.api.IMadAgencyExtLogService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Service
@Indexed
public class MadAgencyExtLogServiceImpl implements IMadAgencyExtLogService {

    @Autowired
    private MadAgencyExtLogDao iMadAgencyExtLogDao;

    public PageResult<MadAgencyExtLog> getList(MadAgencyExtLog madAgencyExtLog) {

        // PageHelper.startPage binds the page number and size to the current thread, and
        // doSelectPageInfo runs the lambda under them, so the paging applies to the selectByName
        // query inside it. The returned total is the full match count, not the size of the page.
        PageInfo<MadAgencyExtLog> pageInfo
                = PageHelper.startPage(madAgencyExtLog.getPageIndex(), madAgencyExtLog.getPageSize())
                .doSelectPageInfo(() -> iMadAgencyExtLogDao.selectByName(madAgencyExtLog));

        return new PageResult<MadAgencyExtLog>()
                .setTotal(pageInfo.getTotal())
                .setResult(pageInfo.getList());
    }

    /**
     * 新增日志，自动生成id和操作时间
     *
     * @param madAgencyExtLog
     * @return
     */
    @Override
    public CheckMsg insert(MadAgencyExtLog madAgencyExtLog) {
        // Any id or operator time the caller supplied is overwritten, and the argument object
        // itself is mutated, so after the call it carries the generated values.
        madAgencyExtLog.setId(CommonUtil.uuid());
        madAgencyExtLog.setOperatorTime(DateUtil.formatTime(new Date()));
        int count = iMadAgencyExtLogDao.insert(madAgencyExtLog);
        if (count > 0) {
            return CheckMsg.success().setMsgInfo("添加成功");
        }
        return CheckMsg.fail().setMsgInfo("添加失败");
    }

    public CheckMsg delByIds(List<String> ids) {
        // Any positive count is treated as success, so deleting only some of the listed ids still
        // reports 删除成功.
        int count = iMadAgencyExtLogDao.delByIds(ids);
        if (count > 0) {
            return CheckMsg.success().setMsgInfo("删除成功");
        }
        return CheckMsg.fail().setMsgInfo("删除失败");
    }

    public MadAgencyExtLog getAgencyById(String id) {
        MadAgencyExtLog madAgencyExtLog = iMadAgencyExtLogDao.getAgencyById(id);
        return madAgencyExtLog;
    }


    /**
     *通过id修改信息
     * @param madAgencyExtLog
     * @return
     */
    public CheckMsg updateAgencyLogById(MadAgencyExtLog madAgencyExtLog) {
        int count = iMadAgencyExtLogDao.updateById(madAgencyExtLog);
        if (count > 0) {
            return CheckMsg.success().setMsgInfo("修改成功");
        }
        return CheckMsg.fail().setMsgInfo("修改失败");
    }

}
