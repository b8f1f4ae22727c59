package com.soldanix.fr.api.zghjs;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.fr.entity.zghjs.FrZghJsBudgetInstructions;

import java.io.File;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * @description: 预算指示服务接口
 */
public interface IFrZghJsBudgetInstructionService {
    /**
     * 保存预算指示
     * @param frZghJsBudgetInstructions
     * @return
     */
    CheckMsg save(FrZghJsBudgetInstructions frZghJsBudgetInstructions);

    /**
     * 根据id查找预算指示
     * @param frZghJsBudgetInstructions
     * @return
     */
    FrZghJsBudgetInstructions getBugetInstructionsById(FrZghJsBudgetInstructions frZghJsBudgetInstructions);

    /**
     * 修改预算指示
     * @param frZghJsBudgetInstructions
     * @return
     */
    CheckMsg update(FrZghJsBudgetInstructions frZghJsBudgetInstructions);

    /**
     * 列表查询预算指示
     * @param frZghJsBudgetInstructions
     * @return
     */
    List<FrZghJsBudgetInstructions> selectData(FrZghJsBudgetInstructions frZghJsBudgetInstructions);

    /**
     * 根据id删除预算指示
     * @param idList
     * @return
     */
    CheckMsg deleteByIds(List<String> idList);

    /**
     * 导出预算指示为Word文件
     * @param request
     * @param id
     */
    File exportWord(HttpServletRequest request, String id);

    // 导入预算指示
    CheckMsg importInstruction(FrZghJsBudgetInstructions frZghJsBudgetInstructions);

    /**
     * 检查预算指示状态是否启动
     */
    Boolean checkInstructionsState(String schemeId, Integer year, Integer reportScheme, String agencyCode);
}
