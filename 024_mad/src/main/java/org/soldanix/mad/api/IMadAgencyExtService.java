/*
 * Declares the service contract for MadAgencyExt records: creation, update, lookup by id, code,
 * parent or fiscal year and name, paged and tree listings, deletion, Excel template download and
 * import. Most methods take a MadAgencyExt as query or payload, so the implementation decides
 * which of its fields each call reads. Three methods, insert, select and selectTreeListExternal,
 * carry a RestclientMapping with a POST path and a @RequestBody parameter. Outcomes come back in
 * different shapes: insert, update, deleteById, importAgyExt and delete use CheckMsg,
 * deleteOrgById uses a Boolean, and importOrgAgyExt uses a map of maps.
 */
package org.soldanix.mad.api;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadAgencyExt;
import com.soldanix.mad.qo.MadAgencyDelQo;
import com.soldanix.mad.qo.MadAgencyExtQo;
import com.soldanix.mad.vo.MadAgencyExtTreeVo;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.rest.RestclientMapping;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * No method declares a checked exception, so a failure can only surface as an unchecked exception
 * or through the returned CheckMsg, Boolean or collection.
 */
public interface IMadAgencyExtService {

	@RestclientMapping(path = "/api/mad/agencyext/insert", method = RequestMethod.POST)
	CheckMsg insert(@RequestBody MadAgencyExt madAgencyExt);

	/**
	 * Takes the same entity type as insert and reports through CheckMsg, but has no
	 * RestclientMapping.
	 */
	CheckMsg update(MadAgencyExt madAgencyExt);

	/**
	 * The passed MadAgencyExt is the query, posted as the body; results come back as a plain list,
	 * whereas pageList wraps them in PageResult.
	 */
	@RestclientMapping(path = "/api/mad/agencyext/select", method = RequestMethod.POST)
	List<MadAgencyExt> select(@RequestBody MadAgencyExt madAgencyExt);

	PageResult<MadAgencyExt> pageList(MadAgencyExt madAgencyExt);

	MadAgencyExt getById(String id);

	CheckMsg deleteById(String agyExtId);

	/**
	 * Returns a single MadAgencyExt rather than a list, so the implementation decides what comes
	 * back when several records share a code.
	 */
	MadAgencyExt selectByCode(MadAgencyExt madAgencyExt);

	/**
	 * Returns its findings as a list of strings rather than a CheckMsg; the meaning of each string
	 * is set by the implementation.
	 */
	List<String> dataVerificationByCode(MadAgencyExt madAgencyExt);

	/**
	 * mofDivCode is an Integer here, while IMadAtomService.downloadTemplate takes it as a String,
	 * so callers may need to convert.
	 */
	File getDownloadExcel(final String tenantId, final Integer mofDivCode);

	/**
	 * Takes no file or stream parameter, so whatever is imported must reach it through the
	 * MadAgencyExt argument.
	 */
	CheckMsg importAgyExt(MadAgencyExt madAgencyExt);

	/**
	 * Lists children by parent code from an entity, whereas selectAgyListByPcode takes the parent
	 * id and mofDivCode as separate arguments.
	 */
	List<MadAgencyExt> selectByPCode(MadAgencyExt madAgencyExt);

	CheckMsg delete(MadAgencyDelQo qo);

	/**
	 * Returns nothing, and role and flag are plain strings whose accepted values the signature
	 * does not constrain.
	 */
	void updateRoleByIsLeaf(MadAgencyExt madAgencyExt, String role, String flag);

	List<MadAgencyExtTreeVo> selectTreeList(@RequestBody MadAgencyExt query);

	/**
	 * 选择树列表
	 *
	 *
	 * @param madAgencyExt
	 * @return 结果
	 */
	@RestclientMapping(path = "/api/mad/agencyext/selectTreeListExternal", method = RequestMethod.POST)
	List<MadAgencyExt> selectTreeListExternal(@RequestBody MadAgencyExt madAgencyExt);

	/**
	 * 机构信息分页查询
	 *
	 * @param madAgencyExt
	 * @return
	 */
	PageResult<MadAgencyExt> getJcghPageList(MadAgencyExt madAgencyExt);
	/**
	 * 分页查询全量同步数据
	 *
	 * @param madAgencyExt
	 * @return
	 */
	PageResult<MadAgencyExt> getOrgListPageList(MadAgencyExt madAgencyExt);

	/**
	 * 下载导入模板
	 * @param tenantId 租户
	 * @param mofDivCode 财政区域编码
	 * @return
	 */
	File getDownloadOrgExcel(String tenantId, Integer mofDivCode);
	/**
	 * 导入机构建立eas关联 执行结果
	 *
	 * @param agencyExtQo
	 * @return
	 */
	Map<String, Map<String, String>> importOrgAgyExt(MadAgencyExtQo agencyExtQo);
	/**
	 * 获取父级机构编码的最新单位代码的机构
	 * @param madAgencyExt
	 * @return
	 */
	MadAgencyExt getLastByParentOrgId(MadAgencyExt madAgencyExt);
	/**
	 * 获取父级id单位代码的最大值
	 * @param madAgencyExt
	 * @return
	 */
	MadAgencyExt getLastCodeByParentId(MadAgencyExt madAgencyExt);
	/**
	 * 根据年度和机构名称查询机构扩展信息
	 * @param madAgencyExt
	 * @return
	 */
	List<MadAgencyExt> selectMadAgencyExtByFiscalAndOrgName(MadAgencyExt madAgencyExt);

	/**
	 * Returns an Integer rather than a Boolean; the implementation fixes which value means the
	 * name is unique.
	 */
	Integer orgNameOnly(String tenantId, Integer mofDivCode, String orgCode);
	/**
	 * 删除机构
	 * @param madAgencyExt
	 * @return
	 */
	Boolean deleteOrgById(MadAgencyExt madAgencyExt);
	/**
	 * 根据年度 和区划查询机构扩展信息
	 * @param madAgencyExt
	 * @return
	 */
	Map checkimportOrgAgyExt(MadAgencyExt madAgencyExt);
	/**
	 * 机构校验
	 * @param list
	 * @return
	 */
	CheckMsg checkOrgAgyExt(List<Map<String,Object>> list);
	/**
	 * 查询所有机构
	 * @param madAgencyExt
	 * @return
	 */
	List<MadAgencyExt> selectAgyList(MadAgencyExt madAgencyExt);
	/**
	 * 根据 父级id 查询下级机构
	 * @param parentOrgId
	 * @param mofDivCode
	 * @return
	 */
	List<MadAgencyExt> selectAgyListByPcode(String parentOrgId, Integer mofDivCode);
}
