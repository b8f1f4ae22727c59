/*
 * Saves span collect records by replacing them. insert looks up a record by report info; if none
 * exists, it fills creator from updater, creation time, deleted flag, version 0 and order 0. If
 * one exists, its id, creator, creation time, deleted flag, version and order are copied onto the
 * incoming object and the stored row is deleted. Both paths then default the area code and stamp
 * the update time before inserting, within one transaction. The other methods pass straight to the
 * DAO.
 */
package com.soldanix.fr.service.rpt;

import com.soldanix.fr.api.rpt.IFrSpanCollectService;
import com.soldanix.fr.common.FrBenchStandard;
import com.soldanix.fr.dao.rpt.FrSpanCollectDao;
import com.soldanix.fr.entity.rpt.FrSpanCollect;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ObjectUtils;

@Service
@Indexed
public class FrSpanCollectService implements IFrSpanCollectService {
    private static final Logger log = LoggerFactory.getLogger(FrSpanCollectService.class);
    @Autowired
    FrSpanCollectDao frSpanCollectDao;

    @Transactional(
            rollbackFor = {Exception.class},
            timeout = 1000
    )
    public void insert(FrSpanCollect frSpanCollect) {
        // 查询该条记录是否存在
        FrSpanCollect spanCollect = this.frSpanCollectDao.selectByReportInfo(frSpanCollect);
        // 若该记录不存在
        if (ObjectUtils.isEmpty(spanCollect)){
            // For a new record, the updater also becomes the creator, since only update fields
            // arrive from the caller.
            frSpanCollect.setCreateUser(frSpanCollect.getUpdateUser());
            frSpanCollect.setCreateUserCode(frSpanCollect.getUpdateUserCode());
            frSpanCollect.setCreateTime(DateUtil.nowTime());
            frSpanCollect.setIsDeleted(FrBenchStandard.TWO_TRUE);
            frSpanCollect.setVer(0);
            frSpanCollect.setDispOrder(0);
        // 若该记录存在
        }else{
            // The stored id and version are carried over unchanged, so the replacement row keeps
            // its identity and the version is not raised.
            frSpanCollect.setId(spanCollect.getId());
            frSpanCollect.setCreateUser(spanCollect.getCreateUser());
            frSpanCollect.setCreateUserCode(spanCollect.getCreateUserCode());
            frSpanCollect.setCreateTime(spanCollect.getCreateTime());
            frSpanCollect.setIsDeleted(spanCollect.getIsDeleted());
            frSpanCollect.setVer(spanCollect.getVer());
            frSpanCollect.setDispOrder(spanCollect.getDispOrder());
            // The old row is deleted before the insert below, so report info keeps one row; both
            // steps share the transaction, which rolls back on any Exception.
            this.frSpanCollectDao.delByReportInfo(frSpanCollect);
        }
        // An empty area code is stored as "-9".
        frSpanCollect.setMofDivCode(StringUtil.isNotEmpty(frSpanCollect.getMofDivCode()) ? frSpanCollect.getMofDivCode() : "-9");
        frSpanCollect.setUpdateTime(DateUtil.nowTime());
        this.frSpanCollectDao.insert(frSpanCollect);
    }

    public void delById(String id) {
        this.frSpanCollectDao.delById(id);
    }

    public void delByReportInfo(FrSpanCollect frSpanCollect) {
        this.frSpanCollectDao.delByReportInfo(frSpanCollect);
    }

    public FrSpanCollect selectById(String id) {
        return this.frSpanCollectDao.selectById(id);
    }

    public void updateIsEnabledByReportInfo(FrSpanCollect frSpanCollect) {
         this.frSpanCollectDao.updateIsEnabledByReportInfo(frSpanCollect);
    }

    public FrSpanCollect selectByReportInfo(FrSpanCollect frSpanCollect) {
        return this.frSpanCollectDao.selectByReportInfo(frSpanCollect);
    }

    @Override
    public List<FrSpanCollect> select(FrSpanCollect frSpanCollect) {
        return this.frSpanCollectDao.select(frSpanCollect);
    }

    public Integer count(FrSpanCollect frSpanCollect) {
        return this.frSpanCollectDao.count(frSpanCollect);
    }
}
