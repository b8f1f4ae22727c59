package org.soldanix.mad.api;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadExtData;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.tree.NodeListTreeNode;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.entity.vo.ExcelExportVO;

import java.util.List;
import java.util.Map;

/**
 * 基础信息库明细表-Service
 */
public interface IMadExtDataService {

    /**
     * 查询基础信息库明细
     *
     * @param id
     * @return
     */
    MadCommon selectById(String id);

    /**
     * Unpaged counterpart of selectWithPage, taking the same entity type. Every match comes back
     * at once, so only the criteria limit the result size. Unlike selectById, the elements are
     * typed as MadExtData, not MadCommon.
     */
    List<MadExtData> select(MadExtData madExtData);

    /**
     * 根据ID批量查询对象
     *
     * @param ids
     * @return
     */
    List<MadExtData> selectByIds(List<String> ids);

    /**
     * 新增基础信息库明细表
     *
     * @param madExtData
     * @return
     */
    CheckMsg insert(MadExtData madExtData) throws Exception;

    /**
     * 编辑基础信息库明细表
     *
     * @param madExtData
     * @return
     */
    CheckMsg update(MadExtData madExtData)throws Exception ;

    /**
     * 发布至业务类型
     *
     * @param ids
     * @param agyCodes
     * @param keys
     * @param isRecursive
     * @param orgCode
     * @param userName
     */
    CheckMsg issueAgy(List<String> ids, List<String> agyCodes, MadAtom keys, Boolean isRecursive, String orgCode, String userName);

    /**
     * 列表查询, 分页
     *
     * @param madExtData
     */
    PageResult<MadExtData> selectWithPage(MadExtData madExtData);

    /**
     * 获取全部属性节点树
     *
     * @param nodeListQo
     * @return
     */
    List<NodeListTreeNode> generalSelectData(NodeListQo nodeListQo);

    /**
     * 根据ID批量删除或更新enabled属性
     *
     * @param ids
     */
    CheckMsg deleteByIds(List<String> ids) throws Exception;

    /**
     * 按主键更新计数
     *
     * @param param
     */
    void updateCountCntByPrimary(Map<String, Object> param);

    /**
     * 异步发布至业务类型
     * @param ids
     * @param agyCodes
     * @param keys
     * @param isRecursive
     * @param orgCode
     * @param userName
     * @return
     */
    CheckMsg issueAgyAsync(List<String> ids, List<String> agyCodes, MadAtom keys, Boolean isRecursive, String orgCode, String userName);

    /**
     * 同步字典数据
     */
    void formObject(MadExtData data,
                    ExcelExportVO exportFile,
                    Map<String, Object> madParam);
}
