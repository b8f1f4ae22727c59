/*
 * Maps FrZghBudgetZyzjG records through MyBatis with the same operations as the F variant:
 * selective insert, update, agency info save, lookups, and deletes by entity or by agency codes.
 */
package com.soldanix.fr.dao.zgh;

import com.soldanix.fr.entity.zgh.FrZghBudgetZyzjG;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface FrZghBudgetZyzjGDao {

    int insertSelective(FrZghBudgetZyzjG frZghBudgetZyzjG);

    int updateById(FrZghBudgetZyzjG frZghBudgetZyzjG);

    int saveAgyInfo(FrZghBudgetZyzjG frZghBudgetZyzjG);

    FrZghBudgetZyzjG selectByTempId(FrZghBudgetZyzjG frZghBudgetZyzjG);


    /**
     * Deletes are driven by the fields of the passed FrZghBudgetZyzjG, and the int return carries
     * the affected row count.
     */
    int delByFrZghBudgetG(FrZghBudgetZyzjG entity);


    void delByCodes(@Param("agyCodes")List<String> codes,@Param("fiscal")Integer fiscal);

    FrZghBudgetZyzjG selectByAgyCode(@Param("agyCode")String agyCode,@Param("fiscal")Integer fiscal,@Param("transType")String transType);
}
