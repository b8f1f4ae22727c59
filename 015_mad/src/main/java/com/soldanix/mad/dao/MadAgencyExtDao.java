/*
 * Declares MyBatis mapper methods over MadAgencyExt records: single inserts and updates, lookups
 * by id, parent, fiscal year and org name, tree listings, and bulk filters over lists of codes.
 * Most queries take a MadAgencyExt as the condition holder, while a few pass plain arguments bound
 * by name through @Param.
 */
package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadAgencyExt;
import com.soldanix.mad.vo.MadAgencyExtTreeVo;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

/**
 * 单位信息Dao接口
 */
@Indexed
@MyBatisDao
public interface MadAgencyExtDao {

    int insertSelective(MadAgencyExt agencyExt);

    int updateById(MadAgencyExt mae);

    List<MadAgencyExt> select(MadAgencyExt mae);

    List<MadAgencyExt> selectMadAgencyExtByFiscalAndOrgName(MadAgencyExt mae);

    List<MadAgencyExt> selectJcgh(MadAgencyExt mae);

    List<MadAgencyExt> selectOrgList(MadAgencyExt mae);

    MadAgencyExt selectById(@Param("id") String id);

    int delById(@Param("id") String id);

    List<MadAgencyExt> selectByPCode(MadAgencyExt mae);

    int delByOrgCodes(List<String> orgCodes);

    List<MadAgencyExtTreeVo> selectTreeList(MadAgencyExt vo);

    List<MadAgencyExt> selectTreeListExternal(MadAgencyExt vo);

    MadAgencyExt getLastByParentOrgId(MadAgencyExt mae);

    MadAgencyExt getLastCodeByParentId(MadAgencyExt mae);

    Integer orgNameOnly(@Param("orgName") String orgName,@Param("fiscal") Integer fiscal,
						@Param("orgCode")String orgCode);

	/**
	 * 根据机构编码获取联系人电话
	 * @param userCodes 机构编码
	 * @return
	 */
	List<String> rsphonelist(List<String> userCodes);

	/**
	 * 根据机构编码筛选有效数据
	 * @param userCodes 机构编码
	 * @return
	 */
	List<String> filterUserCodeList(List<String> userCodes);

	/**
	 * 根据单位编码筛选有效数据
	 * @param agyCodes
	 */
	List<String> filterAgyList(List<String> agyCodes);

	List<MadAgencyExt> selectAgyList(MadAgencyExt ext);

	List<MadAgencyExt> selectAgyListByPcode(String fiscal,Integer isReal);
}
