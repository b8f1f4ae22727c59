/*
 * Declares operations on MadAcItem records. It covers queries by agyId, filters and query objects,
 * inserts from VOs, disabling by ids or atom code, reordering, null-ability changes, issuing to
 * other agys, and builders of option lists and nested maps. select carries a RestclientMapping
 * POST path, so it is also described as a remote call whose argument is the request body. Results
 * come back as raw Map lists, VO lists or nested maps, and changes answer with Response or
 * CheckMsg.
 */
package org.soldanix.mad.api;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadAcItem;
import com.soldanix.mad.entity.PaOption;
import com.soldanix.mad.qo.MadAcitemQO;
import com.soldanix.mad.vo.acitem.MadAcItemVO;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.rest.RestclientMapping;

import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 会计主体核算项
 *
 */
public interface IMadAcitemService {


    /**
     * Same signature as selectByAgy: a MadAcItem filter in, a list of raw maps out.
     */
    List<Map> selectAcitemByAgy(MadAcItem param);

    @RestclientMapping(path = "/api/mad/acitem/select", method = RequestMethod.POST)
    List<MadAcItem> select(@RequestBody MadAcItem acitem);

    /**
     * 新增会计基础核算项
     *
     */
    Response insert(List<MadAcItemVO> madAcItemVOS);

    /**
     * 检查可用的核算项
     */
    List<MadAcItemVO> getPossibleAgyAcitem(MadAcItem param);

    /**
     * 删除自定义核算项
     */
    Response disEnableByIds(List<String> ids);

    /**
     * 判断是否为带有非空属性的满足条件的核算项，若有则设置为非空（联动功能）
     */
    Response disEnableByAtomCode(MadAcItem acitem);

    /**
     * 查询会计主体核算项
     */
    List<MadAcItemVO> getMadAcItemByAgy(Integer agyId, String acbCode, String acCode, String atomCode);
    /**
     * Two-argument overload of the four-argument getMadAcItemByAgy; it takes only agyId and
     * acbCode.
     */
    List<MadAcItemVO> getMadAcItemByAgy(Integer agyId, String acbCode);
    /**
     * 核算项下发
     */
    void issue(List<String> resourceAgys, List<String> issueResouceAgys, String acitemCode, String issueBatchNo);

    /**
     * Untyped lookup from a raw parameter map to a list of raw maps.
     */
    List<Map> selectGlobalInfo(Map paramsMap);

    /**
     * Takes the whole entity and returns a Response, as the disable methods do.
     */
    Response modifyOrdSeqSys(MadAcItem acitem);

    /**
     * Takes the VO type, unlike modifyOrdSeqSys, which takes the entity.
     */
    Response modifyIsNullAble(MadAcItemVO madAcItem);

    /**
     * Same raw-map shape as selectGlobalInfo.
     */
    List<Map> selectAgyCacheInfo(Map paramsMap);

    /**
     * Query-object counterpart of select; it returns VOs rather than entities.
     */
    List<MadAcItemVO> selectByQo(MadAcitemQO acitemQo);
    /**
     * 调整核算项排序num
     * @param madAcItem
     * @return
     */
    CheckMsg ordSeqDeparAcItem(MadAcItem madAcItem);

    /**
     * 返回存在的非空属性的值的下拉框Options
     * @param agyId
     * @param atomCode
     * @return
     */
    List<PaOption> getIsAcitemNullAbleOptions(Integer agyId, String acbCode, String acCode, String atomCode, String acItemCode);

    /**
     * Has the same signature as selectAcitemByAgy: a MadAcItem in, raw maps out.
     */
    List<Map> selectByAgy(MadAcItem madAcItem);

    /**
     * 4.18. 指定账套指定科目，过滤核算项，返回核算项至数据的层级map
     *
     */
    Map<String,List<MadCommon>> getAcitemAndDataMap(Integer acbId, String acbCode, String ind, String atomCode);

    /**
     * 2.3. 获取核算主体下的核算项运算符大于20的核算项与元子的mapping关系
     * @param agyId
     * @param acbCode
     * @return
     */
    public Map<String,Map<String,String>> getAtomByAcitemList(Integer agyId, String acbCode,List<String> acitemList, String acCode,String madSystem);

    /**
     * String-to-Object map in, a list of such maps out; the keys are set by the implementation.
     */
    List<Map<String, Object>> selectAtomCodeByAcitem(Map<String, Object> paramsMap);
}
