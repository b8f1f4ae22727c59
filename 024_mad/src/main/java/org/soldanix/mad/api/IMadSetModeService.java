package org.soldanix.mad.api;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadSetmode;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.tree.NodeListTreeNode;
import com.soldanix.pub.common.bean.PageResult;

import java.util.List;
import java.util.Map;

/*
 *  项目设置
 */
public interface IMadSetModeService {

    /**
     * 根据ID查询对象
     * @param id
     */
    MadSetmode selectById(String id);

    /**
     * 列表查询
     * @param madSetMode
     */
    PageResult<MadSetmode> selectWithPage(MadSetmode madSetMode);

    /**
     * 新增基础信息
     * @param madSetMode
     * @return
     */
    CheckMsg insert(MadSetmode madSetMode) throws Exception;

    /**
     * 编辑基础信息
     * @param madSetMode
     * @return
     */
    CheckMsg update(MadSetmode madSetMode) throws Exception;

    /**
     * Plain node list. nodeListOrTree below takes the same NodeListQo.
     */
    List<NodeListTreeNode> nodeList(NodeListQo cnnq);

    /**
     * 发布至业务类型
     *
     * @param ids
     * @param agyCodes
     * @param keys
     */
    CheckMsg issueAgy(List<String> ids, List<String> agyCodes, MadAtom keys);

    /**
     * 生成树节点
     *
     * @param nodeListQo
     */
    List<NodeListTreeNode> nodeListOrTree( NodeListQo nodeListQo);

    /**
     * 业务缓存，导入校验用
     * @param param
     *  @return
     */
    List<Map> agyCacheInfo(Map param);

    /**
     * 查询所有项目设置信息
     *
     * @param madSetMode
     * @return
     */
    List<MadSetmode> select(MadSetmode madSetMode);
}
