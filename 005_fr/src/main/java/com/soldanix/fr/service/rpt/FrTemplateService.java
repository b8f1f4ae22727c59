/*
 * Spring service for report templates and per-user template grants. insert and update compress
 * reportClob through GZIPUtil before the DAO writes it, and select and selectByIds decompress that
 * field on the way out. save sends each template to update or insert after looking up its id, then
 * restores the caller's uncompressed clob. copy duplicates rows under new ids, and
 * saveUserTemplate clears grants per user and task before one batch insert; write methods roll
 * back on any Exception.
 */
package com.soldanix.fr.service.rpt;

import com.soldanix.fr.api.rpt.IFrTemplateService;
import com.soldanix.fr.common.GZIPUtil;
import com.soldanix.fr.dao.rpt.FrTemplateDao;
import com.soldanix.fr.dao.rpt.FrUserTemplateDao;
import com.soldanix.fr.entity.rpt.FrTemplate;
import com.soldanix.fr.entity.rpt.FrUserTemplate;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 报表模板的增删改查和用户报表授权。模板内容reportClob压缩后保存，读取时解压
 */
@Indexed
@Service
public class FrTemplateService implements IFrTemplateService {

    /**
     * Property name passed to GZIPUtil so it knows which field of each loaded template to
     * decompress.
     */
    private static final String REPORT_CLOB = "reportClob";

    @Autowired
    FrTemplateDao frTemplateDao;

    @Autowired
    FrUserTemplateDao frUserTemplateDao;

    /**
     * Spring's timeout is in seconds, so 3000 allows about 50 minutes.
     */
    @Override
    @Transactional(rollbackFor = Exception.class, timeout = 3000)
    public void insert(FrTemplate frTemplate) throws Exception {
        // A missing id gets a new UUID, and a missing templateId reuses that id, so a new template
        // starts as its own group.
        if (StringUtil.isEmpty(frTemplate.getId())) {
            frTemplate.setId(StringUtil.getUUID());
        }
        if (StringUtil.isEmpty(frTemplate.getTemplateId())) {
            frTemplate.setTemplateId(frTemplate.getId());
        }
        frTemplate.setCreatedTime(StringUtil.dateToStrLong(new Date()));
        frTemplate.setVer(1);
        // Compresses in place, so after the call the caller's object holds the compressed text.
        frTemplate.setReportClob(GZIPUtil.compress(frTemplate.getReportClob()));
        frTemplateDao.insert(frTemplate);
    }

    @Override
    @Transactional(rollbackFor = Exception.class, timeout = 3000)
    public void remove(FrTemplate frTemplate) throws Exception {
        frTemplateDao.del(frTemplate);
    }

    @Override
    @Transactional(rollbackFor = Exception.class, timeout = 3000)
    public void update(FrTemplate frTemplate) throws Exception {
        frTemplate.setModifiedTime(StringUtil.dateToStrLong(new Date()));
        // The version is bumped from the incoming object's value: ver 3 is written as 4, and a
        // null ver becomes 1. The stored version is not read first.
        frTemplate.setVer(frTemplate.getVer() == null ? 1 : frTemplate.getVer() + 1);
        // The clob must arrive uncompressed, since it is compressed again here.
        frTemplate.setReportClob(GZIPUtil.compress(frTemplate.getReportClob()));
        frTemplateDao.updateById(frTemplate);
    }

    /**
     * 保存模板列表：有id且已存在的修改，其余新增；返回保存后的模板
     */
    @Override
    @Transactional(rollbackFor = Exception.class, timeout = 3000)
    public CheckMsg save(List<FrTemplate> frTemplate) throws Exception {
        // Empty input returns success with an empty list and does not touch the database.
        if (StringUtil.isEmpty(frTemplate)) {
            return CheckMsg.success().setData(new ArrayList<>());
        }
        for (FrTemplate template : frTemplate) {
            // Keeps the plain clob, because insert and update compress the field in place.
            String clob = template.getReportClob();
            // An id that is set but not yet in the table goes to insert, which keeps that id.
            if (StringUtil.isNotEmpty(template.getId()) && frTemplateDao.selectById(template.getId()) != null) {
                // Called on this instance, so update and insert run inside save's transaction
                // rather than opening their own.
                update(template);
            } else {
                insert(template);
            }
            // Puts the plain clob back so the returned list carries readable content.
            template.setReportClob(clob);
        }
        return CheckMsg.success().setData(frTemplate);
    }

    /**
     * 复制模板：按templateId查出模板，以新的id和templateId保存一份
     */
    @Override
    @Transactional(rollbackFor = Exception.class, timeout = 3000)
    public void copy(FrTemplate frTemplate) throws Exception {
        FrTemplate cond = new FrTemplate();
        cond.setTemplateId(frTemplate.getTemplateId());
        // Every row sharing the templateId is copied, and each copy gets its own new UUID as both
        // id and templateId.
        List<FrTemplate> sources = frTemplateDao.select(cond);
        for (FrTemplate source : sources) {
            FrTemplate copy = new FrTemplate();
            // The clob is copied as the DAO returns it, without going through GZIPUtil.
            BeanUtils.copyProperties(source, copy);
            String newId = StringUtil.getUUID();
            copy.setId(newId);
            copy.setTemplateId(newId);
            copy.setCreatedTime(StringUtil.dateToStrLong(new Date()));
            copy.setVer(1);
            frTemplateDao.insert(copy);
        }
    }

    @Override
    public List<FrTemplate> select(FrTemplate frTemplate) throws Exception {
        // GZIPUtil replaces each row's stored reportClob with its decompressed text before the
        // list is returned.
        return GZIPUtil.setUnCompressFiledList(frTemplateDao.select(frTemplate), REPORT_CLOB);
    }

    @Override
    public List<FrTemplate> selectByIds(List<String> frTemplate) throws Exception {
        if (StringUtil.isEmpty(frTemplate)) {
            // An empty id list returns an immutable empty list without running a query.
            return Collections.emptyList();
        }
        return GZIPUtil.setUnCompressFiledList(frTemplateDao.selectByIds(frTemplate), REPORT_CLOB);
    }

    @Override
    public List<FrUserTemplate> getUserTemplate(FrUserTemplate frUserTemplate) {
        return frUserTemplateDao.select(frUserTemplate);
    }

    /**
     * 保存用户报表授权：先删除这些用户在对应任务下的授权，再批量新增
     */
    @Override
    @Transactional(rollbackFor = Exception.class, timeout = 3000)
    public void saveUserTemplate(List<FrUserTemplate> frUserTemplates) {
        if (StringUtil.isEmpty(frUserTemplates)) {
            return;
        }
        // Tracks userCode_taskId pairs already cleared so each pair is deleted once; for example,
        // three grants for user U1 on task T1 cause one delete, and then all three are inserted.
        List<String> cleared = new ArrayList<>();
        for (FrUserTemplate userTemplate : frUserTemplates) {
            String key = userTemplate.getUserCode() + "_" + userTemplate.getTaskId();
            if (!cleared.contains(key)) {
                frUserTemplateDao.deletByUserCodeAndTaskId(userTemplate);
                cleared.add(key);
            }
            // Ids are filled in before the batch insert; grants that already have an id keep it.
            if (StringUtil.isEmpty(userTemplate.getId())) {
                userTemplate.setId(StringUtil.getUUID());
            }
        }
        // Runs after all deletes, so the new grants replace the old ones for every pair in the
        // input.
        frUserTemplateDao.insertBatch(frUserTemplates);
    }

    @Override
    @Transactional(rollbackFor = Exception.class, timeout = 3000)
    public void delete(Map map) {
        frTemplateDao.delete(map);
    }
}
