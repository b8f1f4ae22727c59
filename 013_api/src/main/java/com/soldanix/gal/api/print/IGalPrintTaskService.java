/*
 * Declares print-task storage. Tasks can be listed, saved from a parameter map or from agency,
 * acb_code and print category, and updated by id. Updates cover status and error message,
 * conditions, or a whole task.
 */
package com.soldanix.gal.api.print;

import com.soldanix.gal.entity.print.GalPrintTask;
import com.soldanix.pub.common.bean.Response;

import java.util.HashMap;
import java.util.List;

public interface IGalPrintTaskService {

    List<GalPrintTask> list(GalPrintTask entity);

    List<GalPrintTask> listTask(GalPrintTask entity);

    Response deleteTask(String id);

    GalPrintTask getPrintTask(GalPrintTask entity);

    String saveTask(HashMap paramsMap);

    /**
     * This overload of saveTask returns a Response wrapper, while the map form returns a String.
     */
    Response saveTask(String agyCode,String acb_code, Integer print_category);

    Response updateById(String id,String status,String err_msg);

    public Response updateConditionById(String id,String conditions);

    String selectById(String id);

    /**
     * This overload writes a whole task object and returns nothing, unlike the string-argument
     * form, which returns a Response.
     */
    void updateById(GalPrintTask task);

    void deleteByShemeId(String id);

    /**
     * 根据方案ID查询任务数据
     * @param ids
     * @return
     */
    List<GalPrintTask> selectBySchmIds(List<String> ids);

    /**
     * 根据id更新任务数据的状态
     * @param id
     * @param statusFail
     */
    void updateStatusById(String id, String statusFail);
}
