/*
 * Declares the service contract for MadAcb records. It covers paged and unpaged listing, single
 * and batch insert, update, rule and history lookups, a permission tree, batch creation, renaming,
 * code checks and deletion checks. Several methods carry a RestclientMapping path under
 * /api/mad/acb with POST and an @RequestBody parameter, so the same interface also describes
 * remote endpoints. Inserts and updates return CheckMsg, and insert, insertAcbBatch, update and
 * batchCreateAcb also declare a checked Exception, so callers handle both a result message and
 * thrown failures.
 */
package org.soldanix.mad.api;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadAcb;
import com.soldanix.mad.entity.MadAcbHis;
import com.soldanix.mad.entity.PaOption;
import com.soldanix.mad.qo.MadAcbQo;
import com.soldanix.mad.qo.MadAgyAcbSetQo;
import com.soldanix.mad.qo.MadBatchCreateAcbQO;
import com.soldanix.mad.simple.SimpleAcbVo;
import com.soldanix.mad.tree.MadAcbAuthTreeNode;
import com.soldanix.mad.vo.MadAcbCreateVo;
import com.soldanix.mad.vo.MadBatchCreatAcbVO;
import com.soldanix.mad.vo.acb.MadAcbVO;
import com.soldanix.mad.vo.acb.MadAgyAcbSetVo;
import com.soldanix.mad.vo.acb.MadFinChrManVO;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.rest.RestclientMapping;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMethod;

public interface IMadAcbService {
    /**
     * 获取会计账套列表(分页)
     *
     */
    PageResult<MadAcbVO> pageList(MadAcb acb);
    /**
     * 获取会计账套列表(不分页)
     *
     */
    List<MadAcbVO> list(MadAcb acb);
    /**
     * Same MadAcb filter and the same MadAcbVO element type as list.
     */
    List<MadAcbVO> baseInfoList(MadAcb acb);
    /**
     * Declares a checked Exception on top of its CheckMsg result, so callers must catch or
     * rethrow.
     */
    CheckMsg insert(MadAcb acb) throws Exception;
    /**
     * 简化批量增加的账套信息（后续需要整合该接口和上面的接口）
     *
     * @param madAcbs
     * @return CheckMsg
     */
    CheckMsg insertAcbBatch(List<MadAcb> madAcbs) throws Exception;
    /**
     * 修改会计账套构建基础信息
     *
     */
    CheckMsg update(MadAcb acb) throws Exception;
    /**
     * 业务查询acb表数据
     *
     */
    @RestclientMapping(path = "/api/mad/acb/selectAcb",method = RequestMethod.POST)
    List<MadAcb> selectAcb(@RequestBody MadAcb acbZhch);
    /**
     * Untyped query: a String-to-Object map, marked as the request body, in and a list of such
     * maps out.
     */
    @RestclientMapping(path = "/api/mad/acb/selectAcbInfo",method = RequestMethod.POST)
    List<Map<String, Object>> selectAcbInfo(@RequestBody Map<String, Object> paramMap);
    /**
     * Typed variant of selectAcb that takes a MadAcbQo query object instead of a MadAcb example.
     */
    @RestclientMapping(path = "/api/mad/acb/selectAcbByQo",method = RequestMethod.POST)
    List<MadAcb> selectAcbByQo(@RequestBody MadAcbQo acbQo);
    /**
     * 预算核算编码过滤规则
     *
     */
    List<PaOption> accountRuleListByAcb(MadAcb acb);
    /**
     * 预算核算编码过滤规则
     *
     */
    List<PaOption> accountRuleListByTmpl(Integer acbTmplId);
    /**
     * 查询财务核算修改日志
     *
     */
    List<MadFinChrManVO> finChrNameList(MadAcbHis madAcbHis);
    /**
     * 判断会计账套和会计科目是否成对
     *
     */
    boolean isAcbPairAc(MadAcb acb);
    /**
     * 通过核算主体预算编码获取账套列表
     *
     */
    @RestclientMapping(path = "/api/mad/acb/getAcbByAgyCode",method = RequestMethod.POST)
    List<MadAcb> getAcbByAgyCode(@RequestBody MadAcb acb);
    /**
     * 增加预算核算权限树构建接口
     *
     */
    List<MadAcbAuthTreeNode> listMadAcbTreeVo(Integer hierId);
    /**
     * 修改基础信息
     *
     */
    CheckMsg modifyFinChf(MadAcbVO acbVo) throws InvocationTargetException, IllegalAccessException;
    /**
     * 查询核算主体重分配信息
     *
     */
    List<MadAgyAcbSetVo> listMadAgyAcbSetVo(MadAgyAcbSetQo agyAcbSetQo);
    /**
     * 获取系统会计主体、核算主体总数
     */
    Integer count(MadAcb acb);
    /**
     * 分页查接口询账套列表
     */
    PageResult<MadBatchCreatAcbVO> getBatchCreateAcbWithPage(MadBatchCreateAcbQO batchCreateQo);
    /**
     * 批量建账
     */
    CheckMsg batchCreateAcb(List<MadAcbCreateVo> creVoList) throws Exception;
    /**
     * 查询已授权的会计账套
     */
    @RestclientMapping(path = "/api/mad/acb/selectAuthAcbInfo",method = RequestMethod.POST)
    List<Map<String, Object>> selectAuthAcbInfo(@RequestBody Map<String, Object> paramMap);
    /**
     * 建账流程跳过当前环节，执行下一环节
     */
    String skip(Map<String, Object> paramMap);
    /**
     * Takes the VO form, not the entity, and declares no checked exception, unlike update.
     */
    CheckMsg updateAcbName(MadAcbVO acb);
    /**
     * getAcbCode and checkAcbCode both take a MadAcbVO; the first returns a code string, the
     * second a boolean.
     */
    String getAcbCode(MadAcbVO madAcbVO);
    boolean checkAcbCode(MadAcbVO madAcbVO);
    /**
     * Returns the lighter SimpleAcbVo type instead of MadAcbVO.
     */
    List<SimpleAcbVo> selectSimpleAcb(MadAcb madAcb);

    /**
     * Void and declares no checked exception, so an outcome shows only through side effects or
     * runtime exceptions.
     */
    public void delAcb(List<MadAcbQo> madAcbQoList);

    /**
     * Takes ids and returns a String-to-Object map rather than a CheckMsg; the keys are set by the
     * implementation.
     */
    Map<String,Object> removeAcbCheck(List<String> acbIds);
}
