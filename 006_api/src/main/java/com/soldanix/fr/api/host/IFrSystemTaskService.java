package com.soldanix.fr.api.host;

import com.soldanix.fr.entity.host.FrSystemTask;

import java.util.List;

/**
 * 子系统任务逻辑接口
 */
public interface IFrSystemTaskService {
    /**
     * 根据系统id获取任务列表
     */
    List<String> selectBySysId(FrSystemTask frSystemTask);
    /**
     * 根据系统id和财年获取任务列表
     */
    List<FrSystemTask> selectBySysFiscal(FrSystemTask frSystemTask);
    /**
     * 获取所有子系统任务
     */
    List<FrSystemTask> selectAll(FrSystemTask frSystemTask);
}
