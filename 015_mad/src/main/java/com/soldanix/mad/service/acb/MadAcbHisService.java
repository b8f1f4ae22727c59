/*
 * Reads and writes history rows for acb records through MadAcbHisDao. pageList and list query with
 * a MadAcbHis filter, and pageList pages the result through PageHelper. The insert overloads store
 * a history row either as given or converted from a MadAcb snapshot. insertDelInfo records
 * deletions by acb id, one row per id. Insert and deletion failures are logged and rethrown, while
 * list swallows its errors.
 */
package com.soldanix.mad.service.acb;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.dao.MadAcbHisDao;
import com.soldanix.mad.entity.MadAcb;
import com.soldanix.mad.entity.MadAcbHis;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.apache.commons.beanutils.BeanUtils;
import org.soldanix.mad.api.IMadAcbHisService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Service
@Indexed
public class MadAcbHisService implements IMadAcbHisService {

    private static final Logger log = LoggerFactory.getLogger(MadAcbHisService.class);

    @Autowired
    private MadAcbHisDao madAcbHisDao;

    /**
     * 分页查询
     */
    public PageResult<MadAcbHis> pageList(MadAcbHis madAcbHis) {
        // startPage applies the page index and size to the first query run inside
        // doSelectPageInfo, which returns the page rows along with the total row count.
        PageInfo<MadAcbHis> pageInfo = PageHelper
                .startPage(madAcbHis.getPageIndex(), madAcbHis.getPageSize())
                .doSelectPageInfo(() -> {
                    madAcbHisDao.select(madAcbHis);
                });
        return new PageResult().setTotal(pageInfo.getTotal()).setResult(pageInfo.getList());
    }

    /**
     * 查询列表，出错时返回null
     */
    @Override
    public List<MadAcbHis> list(MadAcbHis madAcbHis) {
        // On any exception the error is logged and null, not an empty list, is returned.
        List<MadAcbHis> acbList = null;
        try {
            acbList = madAcbHisDao.select(madAcbHis);
        } catch (Exception e) {
            log.error("MadAcbHisService->list", e);
        }
        return acbList;
    }

    /**
     * 新增
     */
    @Override
    public CheckMsg insert(MadAcbHis madAcbHis) {
        CheckMsg checkMsg = new CheckMsg();
        try {
            madAcbHisDao.insert(madAcbHis);
            // success is set only when the DAO insert returns without throwing. A failure is
            // logged and rethrown, so this method never returns a failure message.
            checkMsg.setSuccess(true);
        } catch (Exception e) {
            log.error("MadAcbHisService->insert", e);
            throw e;
        }
        return checkMsg;
    }

    /**
     * 将MadAcb转换为MadAcbHis并插入
     */
    @Override
    public CheckMsg insert(MadAcb madAcb) throws Exception {
        CheckMsg checkMsg = new CheckMsg();
        try {
            MadAcbHis madAcbHis = new MadAcbHis();
            // Properties of a deep clone of madAcb are copied into the history bean first, since
            // commons BeanUtils takes the destination first. The explicit setters below then
            // override the copied values.
            BeanUtils.copyProperties(madAcbHis, madAcb.deepClone());
            madAcbHis.setAcbId(madAcb.getMadId());
            madAcbHis.setAcbCode(madAcb.getMadCode());
            madAcbHis.setAcbName(madAcb.getMadName());
            madAcbHis.setMofDivCode(madAcb.getMofDivCode());
            madAcbHis.setTenantId(madAcb.getTenantId());
            String acbMofifiedTime = madAcb.getModifiedTime();
            // acbModifiedTime falls back to createdTime when modifiedTime is empty.
            acbMofifiedTime = StringUtil.isEmpty(acbMofifiedTime) ? madAcb.getCreatedTime() : acbMofifiedTime;
            madAcbHis.setAcbModifiedTime(acbMofifiedTime);
            madAcbHis.setModifiedTime(DateUtil.nowTime());
            // Each history row gets a fresh random id, so repeated snapshots of one acb do not
            // collide with each other or with the acb's own madId, which is kept in acbId.
            madAcbHis.setMadId(UUID.randomUUID().toString());
            checkMsg = insert(madAcbHis);
        } catch (Exception e) {
            log.error("MadAcbHisService->insert", e);
            throw e;
        }
        return checkMsg;
    }

    /**
     * 插入删除记录
     */
    public void insertDelInfo(String id) {
        MadAcbHis madAcbHis = new MadAcbHis();
        // A deletion row carries only a new id, the acb id and the current time as yyyy-MM-dd
        // HH:mm:ss, using a formatter created for each call.
        SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        madAcbHis.setMadId(UUID.randomUUID().toString());
        madAcbHis.setAcbId(id);
        madAcbHis.setModifiedTime(myFmt.format(new Date()));
        madAcbHisDao.insertDelInfo(madAcbHis);
    }

    /**
     * 批量插入删除记录
     */
    @Override
    public void insertDelInfo(List<String> ids) {
        try {
            // Each id is inserted separately. The first exception stops the loop and is rethrown
            // after logging, so ids after it get no deletion record.
            ids.forEach((acbId) -> {
                insertDelInfo(acbId);
            });
        } catch (Exception e) {
            log.error("insertDelInfo failed", e);
            throw e;
        }
    }
}
