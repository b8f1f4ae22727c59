/*
 * Thin CRUD layer over FrZghBudgetCoverDao for budget report cover records. It stamps ids and
 * timestamps and turns DAO row counts into CheckMsg results, where a count above zero is success
 * and zero is failure.
 */
package com.soldanix.fr.service.zgh;

import com.soldanix.fr.api.zgh.IFrZghBudgetCoverService;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.fr.dao.zgh.FrZghBudgetCoverDao;
import com.soldanix.fr.entity.zgh.FrZghBudgetCover;
import com.soldanix.pub.common.util.CommonUtil;
import com.soldanix.pub.common.util.DateUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * 预算报告封面
 */
@Indexed
@Service
public class FrZghBudgetCoverService implements IFrZghBudgetCoverService{
    @Autowired
    private FrZghBudgetCoverDao frZghBudgetCoverDao;

    /*查询封面*/
    @Override
    public List<FrZghBudgetCover> select(FrZghBudgetCover frZghBudgetCover){
        return frZghBudgetCoverDao.select(frZghBudgetCover);
    }
    /*添加数据*/
    @Override
    public CheckMsg insert(FrZghBudgetCover frZghBudgetCover){
        // Any id the caller supplied is replaced with a new UUID, and the creation time is set to
        // now before the insert.
        frZghBudgetCover.setId(CommonUtil.uuid());
        frZghBudgetCover.setCreatedTime(DateUtil.nowTime());
        int insert = frZghBudgetCoverDao.insert(frZghBudgetCover);
        if (insert>0){
            return CheckMsg.success().setMsgInfo("添加成功");
        }
        return CheckMsg.fail().setMsgInfo("添加失败");
    }

    /*修改数据*/
    @Override
    public CheckMsg update(FrZghBudgetCover frZghBudgetCover){
        // Only the modified time is stamped here; which row changes depends on the id already on
        // the object.
        frZghBudgetCover.setModifiedTime(DateUtil.nowTime());
        int insert = frZghBudgetCoverDao.updateById(frZghBudgetCover);
        if (insert>0){
            return CheckMsg.success().setMsgInfo("修改成功");
        }
        return CheckMsg.fail().setMsgInfo("修改失败");
    }
    /*删除数据*/
    @Override
    public CheckMsg delByIds(List<String> ids){
        // Ids that match no row give a count of 0 and therefore the failure message.
        int i = frZghBudgetCoverDao.delByIds(ids);
        if (i >0){
            return CheckMsg.success().setMsgInfo("删除成功");
        }
        return CheckMsg.fail().setMsgInfo("删除失败");
    }
}
