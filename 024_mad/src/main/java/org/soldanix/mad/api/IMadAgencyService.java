package org.soldanix.mad.api;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadAgency;
import com.soldanix.mad.entity.MadAgencyMapping;
import com.soldanix.mad.tree.AgencyTreeNode;
import com.soldanix.pub.common.rest.RestclientMapping;

import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Service for MadAgency records. Three methods carry a RestclientMapping to POST; each takes the
 * entity as the request body and returns MadAgency, where the unmapped counterparts return
 * AgencyTreeNode.
 */
public interface IMadAgencyService {

	/**
	 * 获取机构基础信息
	 * 
	 * @param mad
	 * @return
	 */
	List<MadAgency> getAgencyList(MadAgency mad);

	/**
	 * Takes the same MadAgency query type as getAgencyList, and both return plain lists.
	 */
	List<MadAgency> getAgencyListByCond(MadAgency mad);

	/**
	 * 获取全局缓存数据
	 * 
	 * @param params
	 * @return
	 */
	List<Map> getGlobalCacheInfo(Map params);

	/**
	 * 获取机构类型
	 * 
	 * @param params
	 * @return
	 */
	List<Map<String, String>> getAgencyType(Map params);

	/**
	 * 根据ID 获取基础信息
	 * 
	 * @param agencyId
	 * @return
	 */
	MadAgency getAgencyInfoById(String agencyId);

	/**
	 * 修改机构
	 * 
	 * @param madAgency
	 * @return
	 */
	public CheckMsg modify(MadAgency madAgency) throws Exception;

	/**
	 * 获取机构树形
	 * 
	 * @param madAgency
	 * @return
	 */
	public List<AgencyTreeNode> getAgencyTree(MadAgency madAgency);

	/**
	 * 根据父级编码获取机构列表
	 * 
	 * @param madAgency
	 * @return
	 */
	public List<AgencyTreeNode> getAgencyByParentCode(MadAgency madAgency);

	/**
	 * 根据父级编码获取机构列表，获取系统维护级次，不区分归属预算单位
	 * 
	 * @param madAgency
	 * @return
	 */
	@RestclientMapping(path = "/api/mad/agency/getAgencyByParentCodeExternal", method = RequestMethod.POST)
	public List<MadAgency> getAgencyByParentCodeExternal(@RequestBody MadAgency madAgency);

	/**
	 * 根据关键字搜索机构
	 * 
	 * @param madAgency
	 * @return
	 */
	public List<AgencyTreeNode> getAgencyByKeyword(MadAgency madAgency);

	/**
	 * 根据关键字搜索机构
	 * 
	 * @param madAgency
	 * @return
	 */
	@RestclientMapping(path = "/api/mad/agency/getAgencyByKeywordExternal", method = RequestMethod.POST)
	public List<MadAgency> getAgencyByKeywordExternal(@RequestBody MadAgency madAgency);

	/**
	 * 获取中间表的机构信息
	 * 
	 * @param madAgency
	 * @return
	 */
	public Map getAgyFromView(MadAgency madAgency);

	/**
	 * 机构镜像映射接口 中间表同步接口单独查询接口
	 * 
	 * @param params
	 * @return
	 */
	List<MadAgencyMapping> selectAgyMapping(Map params);

	/**
	 * 机构 查询(不包括镜像映射关系)
	 * 
	 * @param level
	 * @param codes
	 * @param incrementStatus
	 * @return
	 */
	List<MadAgency> agencyListByCode(Integer level, List<String> codes,String incrementStatus);

	/**
	 * 机构维护抽取 查询机构
	 * 
	 * @param agency
	 * @return
	 */
	MadAgency agencyByCodeFiscal(MadAgency agency);

	/**
	 * 机构维护抽取 查询未维护的机构
	 * 
	 * @param agency
	 *            {年度,层级}
	 * @return
	 */
	List<MadAgency> getOtherAgencyList(MadAgency agency);

	/**
	 * Looks up by a single orgId yet returns a List, so callers must handle zero or several
	 * matches.
	 */
	List<MadAgency> getAgencyByOrgId(String orgId);

	/**
	 * 查询上级机构及其下级机构
	 * 
	 * @param params
	 * @return
	 */
	List<MadAgency> getAgencyWithChildrenByParent(MadAgency params);

	/**
	 * 根据编码获取平台机构信息
	 * @param agency
	 * @return
	 */
	@RestclientMapping(path = "/api/mad/agency/selectAgyByCodeFiscal", method = RequestMethod.POST)
	MadAgency selectAgyByCodeFiscal(@RequestBody MadAgency agency);
}
