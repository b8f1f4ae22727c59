package org.soldanix.mad.api;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadAttachRef;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.qo.SimpleMadCommonQO;
import com.soldanix.mad.tree.NodeListTreeNode;
import com.soldanix.mad.vo.ColumnTypeVO;
import com.soldanix.mad.vo.SimpleMadCommonVO;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.rest.RestclientMapping;

import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Contract for MadCommon records. Methods that declare throws Exception make callers handle
 * checked failures. The others can fail only with unchecked exceptions.
 */
public interface IMadCommonService {
    CheckMsg insert(MadCommon param) throws Exception;

    /**
     * Overload of insert with a Boolean flag. The flag is boxed, so it may arrive as null, and the
     * one-argument form does not say which value it implies.
     */
    CheckMsg insert(MadCommon param, Boolean isEntity) throws Exception;

    CheckMsg update(MadCommon param) throws Exception;

    MadCommon selectById(MadCommon madCommon);

    /**
     * Called remotely through the REST client as a POST, with the argument sent as the request
     * body. Changing the path or method breaks remote callers that use this mapping.
     */
    @RestclientMapping(path = "/api/mad/common/selectByCode", method = RequestMethod.POST)
    MadCommon selectByCode(@RequestBody MadCommon param);

    int count(MadCommon param);

    List<MadCommon> selectByIds(MadCommon param);
    /**
     * Has the same parameter and return types as selectByIds, so callers bind to one or the other
     * only by name.
     */
    List<MadCommon> selectByIds2(MadCommon param);

    List<String> selectCodesByIds(MadCommon param);

    int countCodeAndName(MadCommon madCommon);

    int countName(MadCommon madCommon);

    int countCode(MadCommon madCommon);

    int countAcoCode(MadCommon madCommon);

    void updateById(MadCommon madCommon);

    /**
     * Raw Map: key names and value types are not checked at compile time, so a misspelled key
     * shows up only at run time.
     */
    void updateBatchByIds(Map param);

    void updateParentById(MadCommon param);

    /**
     * Remote POST endpoint, with the argument as the request body. The path must stay in step with
     * the server mapping.
     */
    @RestclientMapping(path = "/api/mad/common/select", method = RequestMethod.POST)
    List<MadCommon> select(@RequestBody MadCommon param);

    List<MadCommon> selectByParentCode(MadCommon param);

    /**
     * enable and disable report their outcome as a CheckMsg and can also throw a checked
     * Exception, so callers must handle both.
     */
    CheckMsg enable(MadCommon param) throws Exception;

    CheckMsg disable(MadCommon param) throws Exception;

    /**
     * 分页查询
     * @param param
     * @return
     */
    PageResult<MadCommon> selectWithPage(MadCommon param);

    /**
     * 获取账套使用情况（核算模型）
     * @param acbCode
     * @param rasCodes
     * @return
     */
    List<Map<String,Object>> countAgencyUse(String acbCode, List<String> rasCodes);

    /**
     * 获取局部代码下最大的子代码
     * @param param
     * @return
     * @throws Exception
     */
    String getMaxLowerCode(MadCommon param) throws Exception;

    /**
     * 获取层级树
     * @param qo
     * @return
     */
    List<NodeListTreeNode> nodeList(NodeListQo qo);

    /** 获取下一级树 */
    List<NodeListTreeNode> sonNodeList(NodeListQo param);

    /**
     * 获取节点菜单树
     * @param qo
     * @return
     */
    List<NodeListTreeNode> refNodeList(NodeListQo qo);

    /**
     * 查询账套信息缓存
     * @param data
     * @return
     */
    List<Map> agyCacheInfo(Map data);

    /**
     * 查询全局信息缓存
     * @param data
     * @return
     */
    List<Map> globalCacheInfo(Map data);

    /***
     * 根据id下发
     * @param ids
     * @param types
     * @param atom
     * @return
     */
    CheckMsg issue(List<String> ids, List<String> types, MadAtom atom) throws Exception;

    /**
     * 取消下发
     * @param param
     * @return
     */
    CheckMsg delete(MadCommon param) throws Exception;

    /**
     * 取消下发
     * @param param
     * @return
     */
    CheckMsg delete2(MadCommon param) throws Exception;

    /** 根据code获取下发的账套 */
    List<Map> getAgyByMadCode(MadCommon param);

    /** 根据名称获取下发的账套 */
    List<Map> getAgyByMadName(MadCommon param);

    /**
     * 根据父级代码删除 当前代码以及子代码
     * @param param
     */
    void deleteByParentCodes(MadCommon param);

    void updateCountCntByPrimary(MadCommon param);

    /**
     * 查询全部
     * @param param
     * @return
     */
    List<Map> selectAll(Map param);

    /**
     * Raw Map input, so nothing at compile time fixes which keys the batch insert reads.
     */
    void insertBatch(Map madExpedv);

    void updateParentId(Map param);

    MadCommon selectSimpleInfo(MadCommon param);

    void repair(MadCommon param);

    /**
     * Seven positional parameters, six of them String. Swapped arguments still compile, so keep to
     * the declared order.
     */
    List<MadCommon> selectMadCommonByAcb(Integer type,String code,String name,String mutual_tenant,String muName,String issueId,String issueName);

    /**
     * Same parameter order as selectMadCommonByAcb, but returns a single MadCommon instead of a
     * list.
     */
    MadCommon selectMadCommon(Integer type,String code,String name,String mutual_tenant,String muName,String issueId,String issueName);

    List<Map> selectChildrenCount(Map param);

    /**
     * 更本子代码p_code非末级变更为末级
     * @param data
     */
    void updateToLeaf(Map data);

    /**
     * The result is keyed twice by String down to a MadCommon. The four String arguments are
     * positional and easy to swap.
     */
    Map<String, Map<String, MadCommon>> getAtomTypeAndData(Integer type,String code,String name,List<String> scons,String rascode,String rasname);

    /**
     * 列表树或者普通树的节点数据查询
     * @param qo
     * @return
     */
    List<NodeListTreeNode> nodeListOrTree(NodeListQo qo);

    /**
     * 列表树或者普通树的节点数据查询
     * @param qo
     * @return
     */
    List<NodeListTreeNode> noSelectNodeListOrTree(NodeListQo qo);

    /**
     * 校验并且下发
     * @param ids
     * @param typeCodes
     * @param atom
     * @return
     */
    CheckMsg issueAgy(List<String> ids, List<String> typeCodes, MadAtom atom);

    /**
     * 批量下发
     * @param ids
     * @param typeCodes
     * @param atom
     * @param isCommon
     * @param typeCode 事物类型代码
     * @param typeName
     * @return
     */
    CheckMsg issueAgy(List<String> ids, List<String> typeCodes, MadAtom atom, Boolean isCommon, String typeCode, String typeName);

    /***
     * 禁用和删除校验
     * @param param
     * @return
     */
    Response checkAddMadCode(Object param);

    /***
     * 根据查询条件进行代码层级查询
     * @param qo
     * @return
     */
    List<NodeListTreeNode> generalSelectData(NodeListQo qo);

    /***
     * 根据传入的查询参数查询
     * @param map
     * @return
     */
    List<MadCommon> selectByParam(Map<String, Object> map);

    /**
     * 根据表名查询字段类型
     * @param tableName
     * @return
     */
    List<ColumnTypeVO> getColumnDataTypes(String tableName);

    List<String> selectIdsByCodesNamesFiscal(Map<String, Object> param);

    /**
     * 通过自定义SQL查询信息
     * @param param
     * @return
     */
    String getComments(Map param);

    /**
     * 下发默认代码到账套
     * @param param
     */
    void issueDefaultToAgy(Map<String,Object> param);

    /**
     * 获取自定义维度树
     * @param qo
     *
     * @return
     */
    List<NodeListTreeNode> selectCustomEle(NodeListQo qo);

    /***
     * 自定义维度最大层级
     * @param param
     * @return
     */
    PageResult<MadCommon> selectWithMostTop(MadCommon param);

    /**
     * 启用禁用进行相关修改
     * @param madCommon
     */
    void afterUpdate(MadCommon madCommon);

    /**
     * 查询附件数量
     * @param codes
     * @return
     */
    List<MadAttachRef> selectAttachCountByMadIds(List<String> codes);

    /**
     * 查询代码集信息
     * @param param
     * @return
     */
    List<MadCommon> selectByMadCodes(MadCommon param);

    /**
     * 禁用科目时进行辅助项判断
     * @param agyCode
     * @param response
     */
    void acitemIsHaveVouAuxs(Object agyCode, Response response);

    /**
     * 是否需要更新名称
     * @param entity
     * @param checkMsg
     */
    void isUpdateCommonName(MadCommon entity,CheckMsg checkMsg);

    /**
     * 批量更新代码集以及账套中的科目
     * @param entity
     */
    void batchUpdateAcitemGal(MadCommon entity);

    List<String> filterUnCheckAllParents(MadCommon param);

    /**
     * 获取新的顶级code
     * @param param
     * @return
     */
    @RestclientMapping(path = "/api/mad/common/getNewMadCode", method = RequestMethod.POST)
    String getNewMadCode(MadCommon param);

    /**
     * 根据子代码名称以及父代码查询
     * @param param
     * @return
     */
    List<MadCommon> selectChildrenByCodes(MadCommon param);

    void batchUpdateAcbName(Map<String,Object> paramMap);

    /**
     * The caller supplies allData, so the result can only come from records already in that list.
     */
    List<MadCommon> getChildsByCommons(MadCommon madCommon, List<MadCommon> allData);
    List<MadCommon> getAllAgyCommons(MadCommon madCommon, List<List<String>> list);

    List<SimpleMadCommonVO> selectSimpleMadCommons(SimpleMadCommonQO param);
    /**
     * The wildcard on sysCommons accepts lists of any MadCommon subtype, but the compiler forbids
     * adding elements to it here.
     */
    List<MadCommon> getAgyChildBySysCommons(List<String> codes, List<MadCommon> madCommons, List<? extends MadCommon> sysCommons);

    /**
     * Takes and returns node lists, with unCheckList as the second argument.
     */
    List<NodeListTreeNode> removeUnUseleasePCodes(List<NodeListTreeNode> childs, List<String> unCheckList);

    /**
     * Raw Map again: expected keys are not visible from the signature.
     */
    void insertBatchByCommonList(Map param);
}
