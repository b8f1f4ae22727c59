/*
 * Stores and reads a unit's budget forms: a main budget record and two own-fund records, each with
 * its own DAO, saved together in one transaction by update and read back by template through
 * getByTempId. Submitting, withdrawing, saving cell data and collecting are handed to
 * IFrDesignService, with a single submit record wrapped in a one-element list.
 * checkInstructionsState requires a budget instruction record with content under the fixed
 * ZGH_TRANS_TYPE before filling continues.
 */
package com.soldanix.fr.service.zgh;

import com.soldanix.fr.api.rpt.IFrDesignService;
import com.soldanix.fr.api.zgh.IFrZghBudgetService;
import com.soldanix.fr.dao.zgh.FrZghBudgetDao;
import com.soldanix.fr.dao.zgh.FrZghBudgetInstructionsDao;
import com.soldanix.fr.dao.zgh.FrZghBudgetZyzjFDao;
import com.soldanix.fr.dao.zgh.FrZghBudgetZyzjGDao;
import com.soldanix.fr.entity.host.FrSubmitProce;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.fr.entity.qo.FrCollectQo;
import com.soldanix.fr.entity.zgh.FrZghBudget;
import com.soldanix.fr.entity.zgh.FrZghBudgetInstructions;
import com.soldanix.fr.entity.zgh.FrZghBudgetZyzjF;
import com.soldanix.fr.entity.zgh.FrZghBudgetZyzjG;
import com.soldanix.fr.entity.zgh.vo.FrZghBudgetVo;
import com.soldanix.fr.entity.zgh.vo.FrZghFztbglVo;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadAgencyExt;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;

import java.util.Collections;
import java.util.List;

import org.soldanix.mad.api.IMadAgencyExtService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 总工会预算填报：收支预算表、事业单位自有资金收支表的读写，数据保存、上报和汇总沿用报表设计器的处理
 */
@Indexed
@Service
public class FrZghBudgetService implements IFrZghBudgetService {

    // 总工会预算填报的账务主体
    private static final String ZGH_TRANS_TYPE = "zgh-input";

    @Autowired
    private FrZghBudgetDao frZghBudgetDao;
    @Autowired
    private FrZghBudgetZyzjFDao frZghBudgetZyzjFDao;
    @Autowired
    private FrZghBudgetZyzjGDao frZghBudgetZyzjGDao;
    @Autowired
    private FrZghBudgetInstructionsDao frZghBudgetInstructionsDao;
    @Autowired
    private IFrDesignService frDesignService;
    @Autowired
    private IMadAgencyExtService madAgencyExtService;

    @Override
    public CheckMsg insert(FrZghBudget frzghbudget) {
        // A caller-supplied id is kept and only an empty one is replaced, so the success data
        // carries the id that was actually written.
        if (StringUtil.isEmpty(frzghbudget.getId())) {
            frzghbudget.setId(IDGenerator.id());
        }
        // insertSelective reports its result as a boolean, and false gives the failure message; a
        // thrown exception is not caught here.
        if (frZghBudgetDao.insertSelective(frzghbudget)) {
            return CheckMsg.success().setMsgInfo("添加成功").setData(frzghbudget);
        }
        return CheckMsg.fail().setMsgInfo("添加失败");
    }

    /**
     * 保存收支预算表和自有资金收支表：没有id的新增，有id的修改
     */
    @Override
    @Transactional(rollbackFor = Exception.class, timeout = 3000)
    public CheckMsg update(FrZghBudgetVo frzghbudgetvo) {
        // Example: a VO holding a budget with an id, a ZyzjF without one and no ZyzjG yields one
        // updateById and one insertSelective, and the null part is skipped. With rollbackFor
        // Exception, a failure in a later part also undoes the earlier writes; the timeout value
        // is in seconds.
        FrZghBudget budget = frzghbudgetvo.getFrZghBudget();
        if (budget != null) {
            if (StringUtil.isEmpty(budget.getId())) {
                budget.setId(IDGenerator.id());
                frZghBudgetDao.insertSelective(budget);
            } else {
                frZghBudgetDao.updateById(budget);
            }
        }
        FrZghBudgetZyzjF zyzjF = frzghbudgetvo.getFrZghBudgetZyzjF();
        if (zyzjF != null) {
            if (StringUtil.isEmpty(zyzjF.getId())) {
                zyzjF.setId(IDGenerator.id());
                frZghBudgetZyzjFDao.insertSelective(zyzjF);
            } else {
                frZghBudgetZyzjFDao.updateById(zyzjF);
            }
        }
        FrZghBudgetZyzjG zyzjG = frzghbudgetvo.getFrZghBudgetZyzjG();
        if (zyzjG != null) {
            if (StringUtil.isEmpty(zyzjG.getId())) {
                zyzjG.setId(IDGenerator.id());
                frZghBudgetZyzjGDao.insertSelective(zyzjG);
            } else {
                frZghBudgetZyzjGDao.updateById(zyzjG);
            }
        }
        // The VO goes back with the generated ids filled in, so a caller that sends it again takes
        // the update path instead of inserting a second record.
        return CheckMsg.success().setMsgInfo("保存成功").setData(frzghbudgetvo);
    }

    @Override
    public List<FrZghBudget> select(FrZghBudget frzghbudgetqo) {
        return frZghBudgetDao.select(frzghbudgetqo);
    }

    /**
     * 按模板读取收支预算表和自有资金收支表，条件取自传入的各表对象
     */
    @Override
    public FrZghBudgetVo getByTempId(FrZghBudgetVo frzghbudgetvo) {
        // A fresh VO is built, so a part left null in the request stays null in the result even if
        // a record exists; each non-null part acts as the query condition for its own table.
        FrZghBudgetVo result = new FrZghBudgetVo();
        if (frzghbudgetvo.getFrZghBudget() != null) {
            result.setFrZghBudget(frZghBudgetDao.selectByTempId(frzghbudgetvo.getFrZghBudget()));
        }
        if (frzghbudgetvo.getFrZghBudgetZyzjF() != null) {
            result.setFrZghBudgetZyzjF(frZghBudgetZyzjFDao.selectByTempId(frzghbudgetvo.getFrZghBudgetZyzjF()));
        }
        if (frzghbudgetvo.getFrZghBudgetZyzjG() != null) {
            result.setFrZghBudgetZyzjG(frZghBudgetZyzjGDao.selectByTempId(frzghbudgetvo.getFrZghBudgetZyzjG()));
        }
        // These two values are not read from storage; they are copied from the request unchanged.
        result.setZghFztbglzyzj(frzghbudgetvo.getZghFztbglzyzj());
        result.setZghFztbglsrzc(frzghbudgetvo.getZghFztbglsrzc());
        return result;
    }

    @Override
    public CheckMsg deleteById(String id) {
        // Success needs at least one deleted row, so an unknown id yields the failure message.
        if (frZghBudgetDao.delById(id) > 0) {
            return CheckMsg.success().setMsgInfo("删除成功");
        }
        return CheckMsg.fail().setMsgInfo("删除失败");
    }

    @Override
    public CheckMsg submit(FrSubmitProce frSubmitProce) {
        // Success is returned only if the design service does not throw; its exceptions reach the
        // caller unchanged.
        frDesignService.submit(Collections.singletonList(frSubmitProce));
        return CheckMsg.success().setMsgInfo("提交成功");
    }

    @Override
    public MadAgencyExt getMadAgencyExt(MadAgencyExt madAgencyExt) {
        return madAgencyExtService.selectByCode(madAgencyExt);
    }

    @Override
    public CheckMsg saveData(List<DataSourceQo> dslist) throws Exception {
        return frDesignService.saveData(dslist);
    }

    @Override
    public void collect(FrCollectQo frcollectqo) {
        frDesignService.collect(frcollectqo);
    }

    @Override
    public void cancleCollect(FrCollectQo frCollectQo) {
        frDesignService.returnCollect(frCollectQo);
    }

    /**
     * 单位该年度是否已填写预算说明书
     */
    @Override
    public CheckMsg checkInstructionsState(String agyCode, Integer year) {
        // The lookup is limited to the fixed transaction type, and a record with blank content
        // fails just like a missing one.
        FrZghBudgetInstructions instructions = frZghBudgetInstructionsDao.selectByAgyCode(agyCode, year, ZGH_TRANS_TYPE);
        if (instructions != null && StringUtil.isNotEmpty(instructions.getContent())) {
            return CheckMsg.success();
        }
        return CheckMsg.fail().setMsgInfo("请先填写预算说明书");
    }

    /**
     * 撤回上报，已被汇总的不能撤回，返回失败原因
     */
    @Override
    public CheckMsg cancleSubmit(FrSubmitProce frSubmitProce) {
        try {
            // Unlike submit, a RuntimeException from returnFlow becomes a failure whose message is
            // the exception text.
            frDesignService.returnFlow(Collections.singletonList(frSubmitProce));
        } catch (RuntimeException e) {
            return CheckMsg.fail().setMsgInfo(e.getMessage());
        }
        return CheckMsg.success().setMsgInfo("撤回成功");
    }

    /**
     * 重新读取单位保存的收支预算表
     */
    @Override
    public FrZghBudget getRefreshSzysb(FrZghBudget frZghBudget) {
        // Runs the same query as the budget part of getByTempId, to reload only that table.
        return frZghBudgetDao.selectByTempId(frZghBudget);
    }

    /**
     * 重新读取单位保存的事业单位自有资金收支表
     */
    @Override
    public FrZghBudgetZyzjF getRefreshSydwzyzj(FrZghBudgetZyzjF frZghBudgetZyzjF) {
        return frZghBudgetZyzjFDao.selectByTempId(frZghBudgetZyzjF);
    }

    /**
     * 分账套状态的判定规则没有随代码提供，调用时报错，由接口返回失败信息
     */
    @Override
    public FrZghFztbglVo getZghFztbgl(FrZghFztbglVo frZghFztbglVo) {
        throw new UnsupportedOperationException("总工会辅助填报过滤规则未提供");
    }

    /**
     * 汇总数据的修正规则没有随代码提供，调用时报错，由接口返回失败信息
     */
    @Override
    public Object correctCollectData(String orgCode, Integer year, Integer month) {
        throw new UnsupportedOperationException("总工会汇总数据修正规则未提供");
    }
}
