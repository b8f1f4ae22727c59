/*
 * Maps FrZghBudgetInstructions records through MyBatis. It supports insert, lookup by id or by
 * probe, update by id, and deletes by id list or by agency codes per fiscal year.
 */
package com.soldanix.fr.dao.zgh;

import com.soldanix.fr.entity.zgh.FrZghBudgetInstructions;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface FrZghBudgetInstructionsDao {

    int insert(FrZghBudgetInstructions frZghBudgetInstructions);

    FrZghBudgetInstructions selectById(FrZghBudgetInstructions frZghBudgetInstructions);

    int updateById(FrZghBudgetInstructions frZghBudgetInstructions);

    List<FrZghBudgetInstructions> selectInstruction(FrZghBudgetInstructions frZghBudgetInstructions);

    int delByIds(List<String> ids);

    void delByCodes(@Param("agyCodes")List<String> codes,@Param("fiscal")Integer fiscal);

    /**
     * Returns one object, so at most one row may match the three named parameters agyCode, fiscal
     * and transType.
     */
    FrZghBudgetInstructions selectByAgyCode(@Param("agyCode")String agyCode,@Param("fiscal")Integer fiscal,@Param("transType")String transType);
}
