/*
 * Maps FrZghJsBudgetInstructions records through MyBatis. It supports insert, lookup by id or
 * probe, update by id, and deletes by id list or by agency codes within a fiscal year.
 */
package com.soldanix.fr.dao.zgh;

import com.soldanix.fr.entity.zghjs.FrZghJsBudgetInstructions;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface FrZghJsBudgetInstructionsDao {

    int insert(FrZghJsBudgetInstructions frZghJsBudgetInstructions);

    FrZghJsBudgetInstructions selectById(FrZghJsBudgetInstructions frZghJsBudgetInstructions);

    int updateById(FrZghJsBudgetInstructions frZghJsBudgetInstructions);

    List<FrZghJsBudgetInstructions> selectInstruction(FrZghJsBudgetInstructions frZghJsBudgetInstructions);

    int delByIds(List<String> ids);

    /**
     * The codes are bound as agyCodes and fiscal as fiscal, so those names must match the mapped
     * SQL exactly.
     */
    void delByCodes(@Param("agyCodes")List<String> codes,@Param("fiscal")Integer fiscal);

    /**
     * The single-object return means at most one row may match agyCode, fiscal and transType
     * together, or MyBatis throws.
     */
    FrZghJsBudgetInstructions selectByAgyCode(@Param("agyCode")String agyCode, @Param("fiscal")Integer fiscal, @Param("transType")String transType);
}
