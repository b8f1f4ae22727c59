package com.soldanix.fr.api.rpt;

import com.soldanix.fr.entity.qo.FrWfQo;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.workflow.entity.WfProcess;
import com.soldanix.workflow.entity.WfTask;

import java.util.List;

/**
 * CheckMsg in this interface is the com.soldanix.mad.common type.
 */
public interface IFrWfService {

    /*===============wfProcess===================*/
    /**
     * 根据分组获取模型
     * @return
     */
    public List<WfProcess> getdefinition(String defGroup, String year, String period, Integer isAcc);

    /*===============wfTask===================*/
    /**
     * 只是开启流程 返回 taskId
     * @param frWfQo
     * @return
     */
    public WfTask startProcess(FrWfQo frWfQo);

    /**
     * 开启并自动提交，用于上报 接口提供的手动 提交 审核
     * @param frWfQo
     */
    public void startAndSubmit(FrWfQo frWfQo);

    /**
     * 提交任务
     * @param qo
     * @param isPass 是否通过此节点
     */
    public void  submitTask(FrWfQo qo, Boolean isPass);

    /**
     * 待办
     * @param frWfQo
     * @return
     */
    public CheckMsg todo(FrWfQo frWfQo);


    /**
     * pass, rollBack and finshRevoke take lists of queries, while revoke and terminate take one.
     */
    public void pass(List<FrWfQo> frWfQo);

    public CheckMsg done(FrWfQo frWfQo);

    public void rollBack(List<FrWfQo> map);

    public void revoke(FrWfQo frWfQo);

    /**
     * 根据taskId 获取流程对象
     * @param taskId
     * @return
     */
     FrWfQo getProcessParam(String taskId);

    /**
     * 根据processId 获取正在运行的taskId
     * @param processId
     * @return
     */
     FrWfQo getCurTaskId(String processId);

     /**
      * terminate returns nothing, so callers get no status back.
      */
     void terminate(FrWfQo frWfQo);

     void finshRevoke(List<FrWfQo> frWfQo);
}
