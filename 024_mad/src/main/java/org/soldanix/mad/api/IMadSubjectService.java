/*
 * Declares the MadSubject service: ID and batch lookups, a paged query, checked insert and update,
 * and tree building. Further operations delete records by a list of subjects or by a project ID,
 * and return subject rows as String-keyed maps.
 */
package org.soldanix.mad.api;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadSubject;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.tree.NodeListTreeNode;
import com.soldanix.pub.common.bean.PageResult;

import java.util.List;
import java.util.Map;

/**
 * 预算科目
 */
public interface IMadSubjectService {

    MadSubject selectById(String id);

    List<MadSubject> selectByIds(List<String> ids);

    /**
     * The filter parameter is named t.
     */
    PageResult<MadSubject> selectWithPage(MadSubject t);

    /**
     * Declares throws Exception, as update does.
     */
    CheckMsg insert(MadSubject subject) throws Exception;

    CheckMsg update(MadSubject subject) throws  Exception;

    List<NodeListTreeNode> nodeList(NodeListQo cnnq);

    /**
     * 根据项目IDS 查询所有需要计算项目的预算科目信息
     * @param subject
     * @return
     */
    List<MadSubject> select(MadSubject subject);

    /**
     * 删除上一级的业务科目
     * @param deleteSubLeaves
     */
    void delEmpAndBudget(List<MadSubject> deleteSubLeaves);
    /**
     * 删除没有用到的父级
     * @param delProjectId
     */
    void deleteProjectId(String delProjectId);

    /**
     * 查询  有效的最底层的那些
     * @param ids
     */
    List<Map<String, Object>> selectSubjectListMap(List<String> ids);

}
