/*
 * Extends PtyDao for MadDeppro and handles PtyDepproUser records, with list-based batch methods
 * and a tree query returning OrgDeptTree, the same node type the department DAO uses.
 */
package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadDeppro;
import com.soldanix.mad.entity.PtyDepproUser;
import com.soldanix.mad.vo.OrgDeptTree;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface MadDepproDao extends PtyDao<MadDeppro> {

	List<MadDeppro> selectAgyDepprj(MadDeppro madDepproj);

	List<MadDeppro> selectAgyMadDepproListByCode(List<MadDeppro> listDto);

    void insertBatch(List<MadDeppro> entityList);

	Integer delJurisDeppro(PtyDepproUser depUser);

	Integer insertBatchDeppro(List<PtyDepproUser> depUserList);


	List<PtyDepproUser> selectDepproUser(PtyDepproUser user);

	List<OrgDeptTree> selectDepproTreeList(PtyDepproUser user);

	void batchUpdateCodesIdsById(List<MadDeppro> madDepproListUpdate);

    /**
     * Unlike the selectGroupAgyCode methods with separate Param arguments in other DAOs, this one
     * reads its filters from a single MadDeppro.
     */
    List<String> selectGroupAgyCode(MadDeppro mm);

    List<MadDeppro> selectWithMostTop(MadDeppro madDeppro);
}
