/*
 * REST endpoints under /mad/common for base data in general: checking a new code, building
 * selection trees, issuing records to units, and fetching comments and the next code.
 * checkAddMadCode and issue both rely on entityClass, which scans the classpath for MadCommon
 * entities and picks one by table name or element code, so the entity type is found at request
 * time rather than fixed per endpoint. Most methods hand their input straight to the injected
 * IMadCommonService and wrap its result in a Response. issue, getComments and getNewMadCode also
 * turn exceptions into failure responses.
 */
package com.soldanix.mad.rest;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.common.exception.MadIssuedException;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadExpfunc;
import com.soldanix.mad.qo.MadIssueQo;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.tree.NodeListTreeNode;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.entity.PtyEntity;
import com.soldanix.pub.common.enums.StatusEnum;

import io.swagger.annotations.ApiOperation;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.soldanix.mad.api.IMadCommonService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.type.filter.AssignableTypeFilter;
import org.springframework.stereotype.Indexed;
import org.springframework.util.ClassUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@RestSchema(schemaId = "madCommonController")
@RequestMapping(value = "/mad/common")
@Indexed
public class MadCommonController {

	private static final Logger log = LoggerFactory.getLogger(MadCommonController.class);
	
	@Autowired
	private IMadCommonService madCommonService;

	
	@PostMapping(path = "/checkAddMadCode")
	public Response checkAddMadCode(@RequestBody List<Object> list) {
        // Only the first element of the body is checked and the rest are ignored. An empty list
        // throws IndexOutOfBoundsException. The element arrives as a map and is checked as the
        // entity of its table (or atom code).
        Object first = list.get(0);
        // Bodies bound to List<Object> usually arrive as maps. An element that is not a Map, or a
        // map that no entity matches, is passed to the service unchanged.
        Class<?> type = first instanceof Map ? entityClass((Map) first) : null;
        return madCommonService.checkAddMadCode(type == null ? first : PtyEntity.create(type, (Map) first));
}

	/**
	 * 要素实体类: @Table 为 row 的 table, 或其要素编码为 row 的 atomCode 的基础资料实体; 没有为 null
	 */
	private static Class<?> entityClass(Map row) {
		// Passing false turns off the default component filters, so only the MadCommon type filter
		// below selects classes. The scan runs again on every call and nothing is cached.
		ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false);
		scanner.addIncludeFilter(new AssignableTypeFilter(MadCommon.class));
		// The first matching class in scan order is returned, so when two entities match the same
		// row, whichever the scan meets first wins.
		for (BeanDefinition definition : scanner.findCandidateComponents("com.soldanix.mad")) {
			Class<?> type = ClassUtils.resolveClassName(definition.getBeanClassName(), MadCommonController.class.getClassLoader());
			String table = PtyEntity.table(type);
			// The table test ignores case, so a row table of "MAD_X" matches an entity table
			// "mad_x". The atomCode test compares the code derived from the entity table with the
			// row's value exactly.
			if (table != null && (table.equalsIgnoreCase(String.valueOf(row.get("table"))) || MadAtom.atomCode(table).equals(row.get("atomCode")))) {
				return type;
			}
		}
		return null;
	}
	
	@GetMapping(value = "/nodeTree")
	@ApiOperation("基础资料选用")
	public Response nodeTree(NodeListQo nodeListQo){
		// Any atomCode the caller sent is replaced by the one derived from the table, and struct
		// is forced to 1.
		nodeListQo.setAtomCode(MadAtom.atomCode(nodeListQo.getTable()));
		nodeListQo.setStruct(1);
		List<NodeListTreeNode> treeNodes = madCommonService.generalSelectData(nodeListQo);
		return Response.commonResponse(StatusEnum.SELECT_SUCCESS).setData(treeNodes);
	}

	@PostMapping(path = "/issue")
	@ApiOperation("基础资料下发(选用)到单位")
	public Response issue(@RequestBody MadIssueQo issueQo) {
		try {
			MadAtom atom = new MadAtom();
			// The atom table is that of the base data whose element code is the request's atomCode (the
			// MadExpfunc table when none has it); of the rest, only fiscal goes on the atom.
			Class<?> type = entityClass(Collections.singletonMap("atomCode", issueQo.getAtomCode()));
			atom.setAtomTable(PtyEntity.table(type == null ? MadExpfunc.class : type));
			atom.setFiscal(issueQo.getFiscal());
			// A failed CheckMsg becomes a plain failure carrying its message. Only
			// MadIssuedException is caught below, so other exceptions leave the method.
			CheckMsg check = madCommonService.issueAgy(issueQo.getIds(), issueQo.getToAgyCodes(), atom, issueQo.getForceIssued(),issueQo.getMofDivCode(), issueQo.getTenantId());
			if (check.isSuccess()) {
				return Response.success().setMsg("下发成功");
			} else {
				return Response.fail().setMsg(check.getMsgInfo());
			}
		} catch (MadIssuedException mex) {
			log.error("下发失败 MadIssuedException", mex);
			// MadIssuedException is reported with the MAD_CODE_EXIST status and its own message,
			// not as a plain failure.
			return Response.commonResponse(StatusEnum.MAD_CODE_EXIST).setMsg(mex.getMessage());
		}
	
	}

	@GetMapping(path = "/list")
	@ApiOperation("获取基础资料对应数据")
	public Response expenselist(NodeListQo qo) {
			return Response.success().setData(madCommonService.refNodeList(qo));
	}
	
    @PostMapping(path = "/getComments")
    @ApiOperation("获取基础说明")
	public Response getComments(@RequestBody Map<String, Object> params) {
    	try {
    		String commnets = madCommonService.getComments(params);
    		return Response.success().setData(commnets);
    	} catch(Exception e) {
    		log.error("获取说明失败  Exception", e);
    		// Any exception from the service is logged and answered with a failure that carries no
    		// message.
    		return Response.fail();
    	}
    }
    
    @PostMapping(path = "/getNewMadCode")
    @ApiOperation("有编码规则：基础数据中获取单位下最大+1的madCode")
	public Response getNewMadCode(@RequestBody MadCommon common) {
    	try {
    		// The variable holds the new code, not comments; errors are handled as in getComments.
    		String commnets = madCommonService.getNewMadCode(common);
    		return Response.success().setData(commnets);
    	} catch(Exception e) {
    		log.error("获取编码失败  Exception", e);
    		return Response.fail();
    	}
    }

}
