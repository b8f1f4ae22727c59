/*
 * Extends PtyDao for MadEmployee with queries by template, condition map, agency or mad code lists
 * and account numbers, plus several updates over lists of ids or codes. One method returns
 * MadCommon rows, and one takes a MadBankAccount.
 */
package com.soldanix.mad.dao;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadBankAccount;
import com.soldanix.mad.entity.MadEmployee;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface MadEmployeeDao extends PtyDao<MadEmployee> {

    /**
     * Overloaded with the Map form below. Both resolve to one statement id, so that statement must
     * work with either an entity or a map parameter.
     */
    List<MadEmployee> selectAgyEmployee(MadEmployee entity);

    void enableByIds(List<String> ids);

    void desableByIds(List<String> ids);

    int countByDepartment(MadEmployee entity);

    MadEmployee getEmployeeInfoByCode(Map paramMap);

    List<MadEmployee> selectAgyEmployee(Map paramMap);

    List<Map<String, Object>> getLeafInfoByCode(Map paramMap);

    List<Map<String, Object>> getEmployeeTree(Map<String, Object> paramMap);

	int insertSelective(MadEmployee empitem);

	/**
	 * fiscal is a String here but an Integer in listByMadCodes; the statement uses the bound Param
	 * names, not the Java order.
	 */
	List<MadEmployee> selectByAgyCodes(@Param("list") List<String> agys, @Param("fiscal") String fiscal, @Param("mofDivCode")String mofDivCode);

	List<MadEmployee> selectUserCodeEmployee(MadEmployee me);

	/**
	 * Returns MadCommon rather than MadEmployee, and takes an untyped Object code argument.
	 */
	List<MadCommon> selectRecordByCode(Object code);

	List<MadEmployee> listByMadCodes(@Param("list") List<String> madCodes, @Param("agyCode") String agyCode, @Param("fiscal") Integer fiscal, @Param("mofDivCode") String mofDivCode);

    void insertBatchByCommon(Map paramMap);

    void updateByDepartmentCode(MadEmployee mg);

    /**
     * A single List argument without Param, exposed to the statement as list; updateByCode and
     * updateBatchOrdSeq take the same shape.
     */
    List<MadEmployee> selectUserByAccnos(List<String> csno);

    int updateByCode(List<String> codes);

    void updateBatchOrdSeq(List<String> ids);

    List<MadEmployee> listByCond(MadEmployee me);

    void addBankAcc(MadBankAccount madBankAccount);

    void modifyControlLevel(MadEmployee me);
}
