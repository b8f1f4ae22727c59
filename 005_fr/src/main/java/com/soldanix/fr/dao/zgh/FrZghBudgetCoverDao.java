/*
 * Maps FrZghBudgetCover records through MyBatis. It covers a probe-based select, insert, updates
 * by id or agency info, and deletes either by an id list or by agency codes within a fiscal year.
 */
package com.soldanix.fr.dao.zgh;

import com.soldanix.fr.entity.zgh.FrZghBudgetCover;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

/**
 * 封面DAO层接口
 *
 */
@MyBatisDao
@Indexed
public interface FrZghBudgetCoverDao {

    List<FrZghBudgetCover> select(FrZghBudgetCover frZghBudgetCover);

    int insert(FrZghBudgetCover frZghBudgetCover);

    int updateById(FrZghBudgetCover frZghBudgetCover);

    int delByIds(List<String> ids);

    int updateAgyInfo(FrZghBudgetCover frZghBudgetCover);

    /**
     * For example, two agency codes and a fiscal value reach the SQL as agyCodes, a two-element
     * list, and fiscal.
     */
    void delByCodes(@Param("agyCodes")List<String> codes,@Param("fiscal")Integer fiscal);

    /**
     * agyCode, fiscal and transType must match the mapped SQL names, and the single-object return
     * allows at most one matching row.
     */
    FrZghBudgetCover selectByAgyCode(@Param("agyCode")String agyCode,@Param("fiscal")Integer fiscal,@Param("transType")String transType);
}
