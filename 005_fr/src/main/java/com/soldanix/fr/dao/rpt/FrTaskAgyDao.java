/*
 * MyBatis mapper for FrTaskAgy rows: select, delete and batch insert, task ids for an agyCode and
 * fiscal value, and a grantAgyCode update per task.
 */
package com.soldanix.fr.dao.rpt;

import com.soldanix.fr.entity.rpt.FrTaskAgy;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface FrTaskAgyDao {

	List<FrTaskAgy> select(FrTaskAgy frTaskAgy);

	void delete(FrTaskAgy frTaskAgy);

	void insertBatch(List<FrTaskAgy> frTaskAgyList);

	List<String> queryTaskIdsByAgyCode(@Param("agyCode") String agyCode,@Param("fiscal") Integer fiscal);

	void del(FrTaskAgy frTaskAgy);

	/**
	 * The reportId argument is bound under the name taskId, so the mapping sees it only as taskId.
	 */
	void updateByTaskIdGrantAgy(@Param("grantAgyCode") String grantAgyCode,@Param("taskId") String reportId);

    void deleteByList(FrTaskAgy temp);
}
