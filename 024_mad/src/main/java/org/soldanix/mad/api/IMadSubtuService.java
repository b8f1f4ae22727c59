package org.soldanix.mad.api;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadSubtu;
import com.soldanix.mad.qo.MadSubtuQO;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.tree.NodeListTreeNode;
import com.soldanix.mad.vo.MadSubtuVO;
import com.soldanix.pub.common.bean.PageResult;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 数据来源明细表-Service
 */
public interface IMadSubtuService {

    /**
     * 列表查询, 分页
     *
     * @param madSubtuQO
     */
    PageResult<MadSubtuVO> selectWithPage(MadSubtuQO madSubtuQO);

    /**
     * 新增基础信息库明细表
     *
     * @param madSubtuQO
     * @return
     */
    CheckMsg insert(MadSubtu madSubtuQO, Boolean includeId) throws Exception;

    /**
     * 根据主键删除
     *
     * @param madSubtuQO ：分成明细ID集合
     * @return 返回请求结果
     */
    CheckMsg delete(MadSubtuQO madSubtuQO);

    /**
     * 根据主键修改分成
     *
     * @param madSubtuQO ：分成明细ID
     * @return 返回请求结果
     */
    CheckMsg modifyRate(MadSubtuQO madSubtuQO);

    /**
     * 根据ID批量查询对象
     *
     * @param ids
     * @return
     */
    List<MadSubtu> selectByIds(List<String> ids);

    /**
     * Returns a CheckMsg rather than a MadSubtu, unlike selectByIds. Callers read the outcome from
     * the message. delete and modifyRate take a MadSubtuQO, while insert and update take the
     * entity and declare Exception.
     */
    CheckMsg selectById(String id);

    /**
     * 根据ID批量更新enabled=1
     *
     * @param madSubtuQO ：基分成明细ID集合
     * @return 返回请求结果
     */
    CheckMsg updateIsEnabledByIds(MadSubtuQO madSubtuQO);

    /**
     * 下载导入模板
     *
     * @param data 入参
     * @return File
     */
    File downloadTemplate(Map<String, Object> data);

    /**
     * 导入分成明细 校验
     *
     * @param madSubtuQO 入参
     * @return 返回校验结果
     */
    CheckMsg importInsert(MadSubtuQO madSubtuQO) throws Exception;

    /**
     * 查询分成信息
     *
     * @param madSubtuQO 类型(1:分成发放 2:计提分成）
     * @return 返回请求结果
     */
    List<MadSubtuVO> select(MadSubtuQO madSubtuQO);

    /**
     * 导出信息，全部信息
     *
     * @param data 入参
     * @return 返回文件
     */
    File export(Map<String, Object> data);

    /**
     * 修改分成明细
     *
     * @param madSubtu
     * @return
     */
    CheckMsg update(MadSubtu madSubtu) throws Exception;

    /**
     * 业务缓存，导入校验用
     * @param param
     *  @return
     */
    List<Map> agyCacheInfo(Map param);

    /**
     * 查询REL表
     * @param param
     * @return
     */
    List<MadCommon> selectGlobalInfo(MadCommon param);

    /**
     * 批量写入
     * @param madSubtuQO
     */
    void batchInsert(List<MadSubtu> madSubtuQO);

    /**
     * Takes a NodeListQo, separate from the MadSubtuQO used by the other queries.
     */
    List<NodeListTreeNode> nodeList(NodeListQo nodeListQo);


    /**
     * 取所有的
     * @param madSubtu
     * @return
     */
    List<String> getTuOrgTypeList(MadSubtuQO madSubtu);
}
