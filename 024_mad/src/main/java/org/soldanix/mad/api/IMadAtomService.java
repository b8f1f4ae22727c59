/*
 * Declares operations on MadAtom records: rule lookups driven by Maps or MadCommon, inserts,
 * updates and deletes that return Response, several list queries, and Excel template download and
 * import. selectByEleCode has three overloads. One takes a Map, and the other two are GET mappings
 * on the same path that take level, eleCode and fiscal as request parameters. The longer of those
 * two adds mofDivCode and tenantId, which are not required.
 */
package org.soldanix.mad.api;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.ElementCtrlLevel;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.vo.ImportAtomVO;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.rest.RestclientMapping;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Map-typed parameters declare no keys, so the implementation fixes the entries callers must
 * supply; only selectElementCtrlv documents its two.
 */
public interface IMadAtomService {

	MadAtom getRule(Map params);

	/** 查出指定级次下的指定区域所有单位的级次和控制口径 */
	String getAgenCtrlLevByEleCode(Map params);

	/**
	 * insert, updateByIds and deleteAtomId answer with the shared Response type rather than
	 * CheckMsg.
	 */
	Response insert(MadAtom madAtom);

	/**
	 * selectAgyAll and selectAgy carry no RestclientMapping, unlike selectAll and selectByAgy,
	 * which are POST mappings.
	 */
	List<MadAtom> selectAgyAll(MadAtom madAtom);

	/**
	 * Posts the whole MadAtom as the request body and returns an unpaged list.
	 */
	@RestclientMapping(path = "/api/mad/atom/selectAll", method = RequestMethod.POST)
	List<MadAtom> selectAll(@RequestBody MadAtom madAtom);

	List<MadAtom> selectAgy(MadAtom madAtom);

	/** 分页查询多条 */
	@RestclientMapping(path = "/api/mad/atom/selectByAgy", method = RequestMethod.POST)
	List<MadAtom> selectByAgy(@RequestBody MadAtom madAtom);

	Response updateByIds(MadAtom madAtom);

	Response deleteAtomId(MadAtom madAtom);

	String selectSourceByAtomCode(Map params);

	/**
	 * 查找指定区划的的单位是否有维护指定的值
	 *
	 * @return
	 */
	boolean isHaveAgencyByEleCode(Map params);

	/**
	 * 获取原子表的基础编码口径
	 */
	Map<String, String> getCodeRuleByAcs(MadCommon madCommon);

	/**
	 * 查找要素的管控级次
	 *
	 * @param param
	 *            {"elementCtrlCaliber:要素口径（1：全量，2：定位）",elementCode:要素编码标准}
	 * @return
	 */
	ElementCtrlLevel selectElementCtrlv(Map param);

	/**
	 * Returns the code rule as one String, while getCodeRuleByAcs returns a String-to-String map
	 * for the same MadCommon argument.
	 */
	String getCodeRule(MadCommon madCommon);

	/**
	 * 要素查询唯一原子口径
	 *
	 * @param params
	 * @return
	 */
	MadAtom selectByEleCode(Map params);

	/**
	 * 下载模板
	 *
	 * @param tenantId
	 * @param mofDivCode
	 * @param formTypeEcode
	 * @param stdFormCode
	 * @param accessCode
	 * @return
	 */
	File downloadTemplate(String tenantId,  String mofDivCode, Integer formTypeEcode,
			String stdFormCode, String accessCode);

	/**
	 * 导入
	 * @param importAtomVO
	 * @return
	 * @throws Exception
	 */
	Response importData(ImportAtomVO importAtomVO) throws Exception;

	/**
	 * 要素查询唯一原子口径
	 *
	 * @param level
	 * @param eleCode
	 * @param fiscal
	 * @return
	 */
	@RestclientMapping(path = "/api/mad/atom/selectByEleCode", method = RequestMethod.GET)
	MadAtom selectByEleCode(@RequestParam Integer level, @RequestParam String eleCode,
			@RequestParam String fiscal);

	/**
	 * 要素查询唯一原子口径
	 *
	 * @param level
	 * @param eleCode
	 * @param fiscal
	 * @param mofDivCode
	 * @param tenantId
	 * @return
	 */
	@RestclientMapping(path = "/api/mad/atom/selectByEleCode", method = RequestMethod.GET)
	MadAtom selectByEleCode(@RequestParam Integer level, @RequestParam String eleCode,
			@RequestParam String fiscal, @RequestParam(name = "mofDivCode", required = false) String mofDivCode,
			@RequestParam(name = "tenantId", required = false) String tenantId);
}
