/*
 * Maps FrZghBudget records through MyBatis. It offers several agency and budget update variants,
 * lookups by temp id, probe entity or agency code, and deletes by id, by probe entity or by agency
 * codes per fiscal year.
 */
package com.soldanix.fr.dao.zgh;

import com.soldanix.fr.entity.zgh.FrZghBudget;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

/**
 * 单位预算信息dao层接口
*/

@MyBatisDao
@Indexed
public interface FrZghBudgetDao {

    /**
     * Declared boolean, so MyBatis turns the affected row count into true when at least one row
     * changed and false when none did.
     */
    boolean insertSelective(FrZghBudget frZghBudget);

    boolean updateById(FrZghBudget frZghBudget);

    int updateAgyInfo(FrZghBudget frZghBudget);

    int updateAgyAndBudgetInfo(FrZghBudget frZghBudget);

    int updateAgyAndBudget(FrZghBudget frZghBudget);

    int saveAgyInfo(FrZghBudget frZghBudget);
    List<FrZghBudget> select(FrZghBudget frZghBudget);

    FrZghBudget selectByTempId(FrZghBudget frZghBudget);

    /**
     * The String id is bound by the name id, so the mapped SQL must refer to it under that name.
     */
    int delById(@Param("id") String id);

    int delByFrZghBudget(FrZghBudget frZghBudget);

    void delByCodes(@Param("agyCodes") List<String> codes,@Param("fiscal") Integer fiscal);

    /**
     * A single FrZghBudget is returned, so at most one row may match agyCode, fiscal and
     * transType, or MyBatis throws.
     */
    FrZghBudget selectByAgyCode(@Param("agyCode") String agyCode,@Param("fiscal") Integer fiscal,@Param("transType")String transType);

    void updateCorrectBudgetInfo(FrZghBudget frZghBudget);

    List<FrZghBudget> selectAllByAgyCodes(FrZghBudget frZghBudget);
}
