/*
 * Reads, saves and deletes cover-inquiry records through FrZghCoverInquiryDao for the
 * IFrZghCoverInquiryService interface. The two reads pass straight to the DAO. Save and delete
 * both require a non-empty orgId and fiscal, and report their outcome as a CheckMsg carrying a
 * success or failure message.
 */
package com.soldanix.fr.service.zgh;

import com.soldanix.fr.api.zgh.IFrZghCoverInquiryService;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.fr.dao.zgh.FrZghCoverInquiryDao;
import com.soldanix.fr.entity.zgh.FrZghCoverInquiry;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Indexed
@Service
public class FrZghCoverInquiryService implements IFrZghCoverInquiryService {

    @Autowired
    private FrZghCoverInquiryDao frZghCoverInquiryDao;

    @Override
    public List<FrZghCoverInquiry> select(FrZghCoverInquiry frZghCoverInquiry) {
        return frZghCoverInquiryDao.select(frZghCoverInquiry);
    }

    @Override
    public List<FrZghCoverInquiry> selectByName(FrZghCoverInquiry frZghCoverInquiry) {
        return frZghCoverInquiryDao.selectByName(frZghCoverInquiry);
    }


    @Override
    public CheckMsg save(FrZghCoverInquiry frZghCoverInquiry) {
        if (frZghCoverInquiry == null
                || !StringUtil.isNotEmpty(frZghCoverInquiry.getOrgId())
                || !StringUtil.isNotEmpty(frZghCoverInquiry.getFiscal())) {
            return CheckMsg.fail().setMsgInfo("添加失败");
        }
        FrZghCoverInquiry cover = frZghCoverInquiryDao.selectByOrgId(frZghCoverInquiry.getOrgId(),frZghCoverInquiry.getFiscal());
        if (cover != null){
            // Keeps the stored creation time and stamps only the revision time, so buildTime
            // survives repeated saves of the same pair.
            frZghCoverInquiry.setBuildTime(cover.getBuildTime());
            frZghCoverInquiry.setReviserTime(DateUtil.nowTime());
            int update = frZghCoverInquiryDao.updateById(frZghCoverInquiry);
            if (update > 0){
                return CheckMsg.success().setMsgInfo("添加成功");
            }
        }else {
            // A new record gets a generated id, with the current time as both its creation and its
            // revision time.
            frZghCoverInquiry.setId(IDGenerator.id());
            frZghCoverInquiry.setBuildTime(DateUtil.nowTime());
            frZghCoverInquiry.setReviserTime(DateUtil.nowTime());
            int insert = frZghCoverInquiryDao.insertSelective(frZghCoverInquiry);
            if (insert > 0) {
                return CheckMsg.success().setMsgInfo("添加成功");
            }
        }
        // Reached when the update or the insert reports zero affected rows.
        return CheckMsg.fail().setMsgInfo("添加失败");
    }

    @Override
    public CheckMsg delete(FrZghCoverInquiry frZghCoverInquiry) {
        if (frZghCoverInquiry == null
                || !StringUtil.isNotEmpty(frZghCoverInquiry.getOrgId())
                || !StringUtil.isNotEmpty(frZghCoverInquiry.getFiscal())) {
            return CheckMsg.fail().setMsgInfo("删除失败");
        }
        // Deletes by orgId and fiscal rather than by id; it succeeds only if at least one row was
        // removed, so deleting a pair that does not exist returns the failure message.
        int delete = frZghCoverInquiryDao.delete(frZghCoverInquiry.getOrgId(),frZghCoverInquiry.getFiscal());
        if (delete > 0) {
            return CheckMsg.success().setMsgInfo("删除成功");
        }
        return CheckMsg.fail().setMsgInfo("删除失败");
    }

}
