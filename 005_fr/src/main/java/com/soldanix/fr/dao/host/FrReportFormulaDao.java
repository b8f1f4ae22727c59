/*
 * Manages FrReportFormula rows by id, item id, AcoCode and title id. It offers single and batch
 * insert, update by id and several delete forms.
 */
package com.soldanix.fr.dao.host;

import com.soldanix.fr.entity.host.FrReportFormula;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface FrReportFormulaDao {
    void del(FrReportFormula instance);

    /**
     * Returns a primitive int, so a null result from the statement would make MyBatis throw rather
     * than return zero.
     */
    int count(FrReportFormula instance);

    List<FrReportFormula> select(FrReportFormula instance);

    List<FrReportFormula> queryReportFormulaByItemId(String itemId);

    void insertBatch(List<FrReportFormula> list);

    void delByItemId(String itemId);

    List<FrReportFormula> queryReportFormulaByAcoCode(String code);

    /**
     * Deletes by a list of ids in one call; delByItemId removes by a single item id instead.
     */
    void delByIds(List<String> ids);

    FrReportFormula selectById(String id);

    void insert(FrReportFormula copy);

    void updateById(FrReportFormula update);

    /**
     * Item ids go under list, alongside agyCode, acbCode and admCode. selectByTitleIds binds the
     * same names, with title ids in the list.
     */
    List<FrReportFormula> selectByItemIds(@Param("list") List<String> itemIds, @Param("agyCode") String agyCode, @Param("acbCode") String acbCode,@Param("admCode") String admCode);

    List<FrReportFormula> selectByTitleIds(@Param("list") List<String> titleIds, @Param("agyCode") String agyCode, @Param("acbCode") String acbCode,@Param("admCode") String admCode);
}
