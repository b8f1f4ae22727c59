/*
 * Declares the contract for MadAco records. select is also exposed through a RestclientMapping
 * POST path with the entity as the request body. Beyond that the interface covers tree building,
 * paged and query-object searches, single and batch insert and update, enabling, disabling and
 * removal by ids, code generation, import and usage checks. Writes answer with CheckMsg or
 * Response, and insert, update, the batch writes and the import also declare a checked Exception.
 * Some methods take a MadAcb or a list of MadAcbQo instead of a MadAco. formObject takes one
 * record with an ExcelExportVO and a map and returns nothing.
 */
package org.soldanix.mad.api;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.dto.MadAcoDto;
import com.soldanix.mad.entity.MadAcb;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.qo.AcoImportInsertQo;
import com.soldanix.mad.qo.MadAcbQo;
import com.soldanix.mad.qo.MadAcoQO;
import com.soldanix.mad.simple.SimpleAcoVo;
import com.soldanix.mad.tree.MadAcoTreeNode;
import com.soldanix.mad.vo.issue.MadIssueVO;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.rest.RestclientMapping;
import com.soldanix.pub.entity.vo.ExcelExportVO;

import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 会计组织（mad）
 *
 */
public interface IMadAcoService {

    /**
     * 查询核算组织信息
     *
     * @param aco
     * @return
     */
    @RestclientMapping(path = "/api/mad/aco/select", method = RequestMethod.POST)
    List<MadAco> select(@RequestBody MadAco aco);

    /**
     * 构建核算组织树
     * @param madAco
     * @return
     */
    List<MadAcoTreeNode> getTree(MadAco madAco);

    /**
     * 根据核算主体、核算项查询
     *
     * @param aco
     * @return
     */
    List<MadAco> selectByAgyAndAcs(MadAco aco);

    /**
     * Overload of selectByAgyAndAcs with a boxed Boolean flag, so callers may also pass null.
     */
    List<MadAco> selectByAgyAndAcs(MadAco aco, Boolean isOnlyCurLevel);

    /**
     * 根据核算组织构建参数q分页查询核算组织构建信息
     */
    Response selectWithPage(MadAcoQO acoQo);

    /**
     * 增加核算组织基础信息
     */
    CheckMsg insert(MadAco aco) throws Exception;

    /**
     * 修改核算组织基础信息
     */
    CheckMsg update(MadAco aco) throws Exception;

    /**
     * 批量新增核算组织基础信息
     */
    CheckMsg insertBath(List<MadAco> madAcoList) throws Exception;

    /**
     * 根据构建主键id更新核算组织构建信息--------批量修改核算组织基础信息
     */
    CheckMsg updateBath(List<MadAco> madAcoList,List<MadAco> madAcoSelList) throws Exception;

    /**
     * 新增核算组织，查询单条核算组织bu核算组织包含的核算项信息
     */
    Response selectWithAcitem(MadAco aco);

    /**
     * Single-record fetch wrapped in a Response; it takes the same argument as selectWithAcitem.
     */
    Response getObject(MadAco aco);

    /**
     * 查询核算组织
     */
    List<MadAco> selectAcoByQo(MadAcoQO acoQo);

    /**
     * 批量删除核算组织构建信息
     */
    CheckMsg removeByIds(List<String> ids, String acoType);

    /**
     * 批量删除核算组织构建信息
     */
    CheckMsg removeAcoByAcbQo(List<MadAcbQo> acbQos);

    /**
     * 批量启用核算组织构建信息
     */
    Response enableByIds(List<String> ids, String acoType);

    /**
     * 批量禁用核算组织构建信息
     */
    Response disEnableByIds(List<String> ids, String acoType);

    /**
     * 更新核算组织的父id
     */
    CheckMsg updateAcoParentId(Map acoMap);

    /**
     * 格式化acb->acs->之后核算组织的美观
     */
    void formObject(MadAco aco, ExcelExportVO vo, Map<String, Object> map);

    /**
     * 生成核算组织的构建编码规则
     */
    Response generateCode(MadAco madAco);

    /**
     * 根据核算主体获得编号规则
     * @return
     */
    Map getRequiredMemoType(MadAco madAco);
    /**
     * Takes a list of records and returns a single list of code strings for the whole input.
     */
    List<String> getParentMadCodes(List<MadAco> madAcos);

    /**
     * 根据核算主体查询核算组织树
     *
     * @param aco
     * @return
     */
    List<Map> getAgencyAcbTree(MadAco aco);

    /**
     * 删除核算组织属性
     */
    Response delAttribute(MadAco aco);

    /**
     * 根据核算组织id查询所有的核算项
     */
    Response getParentAcitem(MadAco aco);

    /**
     * 修改父核算组织系统特征值，若未使用(也就是跟acitem_way 和agy_id联合未使用)，则直接修改，
     * 若已使用则copy一份(属性名有copy标识acb_id=null 系统和通用特征所有账套共用)，并作为当前账套的子核算组织
     */
    CheckMsg amendSysAco(MadAcb acb);

    /**
     * 根据构建编号和构建名称查询核算组织构建信息
     */
    Response selectAcoList(MadAco madAco);

    /**
     * 建账时初始化/同步单位核算组织时调用
     *
     * @param acb
     * @return CheckMsg
     */
    CheckMsg insertMadAco(MadAcb acb) throws Exception;

    /**
     * 核算组织导入,核算项对不上则核算组织不导入
     */
    CheckMsg importInsert(AcoImportInsertQo acoImportInsertQo) throws Exception;


    /**
     * 4.3. 指定单位，指定账套指定科目,父核算组织编码，核算项和对应值，元子，元子值，货币，返回指定条件的末级核算组织编码list
     *
     * @return
     */
    List<String> getCashSignAcoCodeList(String acbeCode, Integer agyId, String acCode, String acItemCode, String atomCode);

    /**
     * 更新核算组织子节点数量
     *
     * @param aco
     */
    void updateCountCntByPrimary(MadAco aco);

    /**
     * Same MadAcoQO input as selectAcoByQo, but returns MadAcoDto objects instead of entities.
     */
    List<MadAcoDto> selectAcoDtoByQo(MadAcoQO acoQo);

    /**
     * 删除核算组织时判断
     *
     * @param madIssueVo
     * @return
     */
    CheckMsg isAcoUsed(MadIssueVO madIssueVo);
    /**
     * 根据核算组织编码批量修改备注信息
     * @param acoQO
     */
    public void updateMemoInfoByCodes(MadAcoQO acoQO);

    /**
     * 查询核算组织列表(用于一表通)
     *
     * @param agyId    核算主体
     * @param acbCode  账套编码
     * @param acsCode  核算项
     * @param acdCodes 核算项数据
     * @param acoLevel 核算组织级次
     * @return
     */
    List<MadAco> getAssemberAcos(Integer agyId, String acbCode, String acsCode, List<String> acdCodes, String acoLevel, String acType);

    /**
     * 根据删除核算组织
     * @param madAco
     */
    void deleteByAco(MadAco madAco);

    /**
     * 由核算组织、核算主体、核算项查询核算组织是否在某模块使用
     * @param aco
     * @return
     */
    boolean checkIsUsed(MadAco aco);

    /**
     * The MadAcoQO filter plus a separate list of item strings.
     */
    List<MadAco> selectByAcitemTypes(MadAcoQO acoQo, List<String> acItems);

    /**
     * Returns the lighter SimpleAcoVo type, much like selectSimpleAcb in IMadAcbService.
     */
    List<SimpleAcoVo> selectSimpleAcoAndAcitem(MadAco madAco);
}
