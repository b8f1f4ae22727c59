/*
 * Extends PtyDao for MadDepartment and also handles PtyDeptUser records. Departments come back as
 * entities, as DepartmentTreeNode or OrgDeptTree nodes, or as raw row maps.
 */
package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadDepartment;
import com.soldanix.mad.entity.PtyDeptUser;
import com.soldanix.mad.tree.DepartmentTreeNode;
import com.soldanix.mad.vo.OrgDeptTree;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface MadDepartmentDao extends PtyDao<MadDepartment> {

    /**
     * Overloaded with the Map form further down. MyBatis keys statements by interface and method
     * name, so both overloads run the same statement, which must accept either parameter shape.
     */
    List<MadDepartment> selectAgyDepartment(MadDepartment madDepartment);

    List<MadDepartment> selectAgyDepartmentSorted(MadDepartment madDepartment);

	List<DepartmentTreeNode> selectTree(MadDepartment entity);

	int deleteSelfWithLeaf(MadDepartment entity);

    List<Map<String, Object>> getDepartmentInfo(Map paramMap);

    List<Map<String, Object>> selectDepatmentByCode(Map paramMap);

    List<MadDepartment> getLeafInfoByCode(MadDepartment com);

    void updateIsLeafByCode(Map paramMap);

    void disEnaleSelfWithLeaf(MadDepartment com);

    void enaleSelfWithLeaf(MadDepartment com);

    List<MadDepartment> selectAgyDepartment(Map map);

    List<String> getDepartmentCodesByUseId(Map<String, Object> parameter);

    MadDepartment getParentInfoByCode(MadDepartment com);

    void insertSelective(MadDepartment madDepartment);

    Integer delJurisDept(PtyDeptUser deptUser);

	/**
	 * Takes the whole PtyDeptUser list as its only argument, which the statement sees as list; the
	 * count comes back boxed as Integer.
	 */
	Integer insertBatchDept(List<PtyDeptUser> deptUserList);

	List<PtyDeptUser> selectDeptUser(PtyDeptUser user);

	List<OrgDeptTree> selectDeptTreeList(PtyDeptUser deptUser);

	List<MadDepartment> selectDeptCode(Map<String, Object> map);

	void insertBatch(List<MadDepartment> madDepartments);

	List<Map> selectDeptList(PtyDeptUser user);
}
