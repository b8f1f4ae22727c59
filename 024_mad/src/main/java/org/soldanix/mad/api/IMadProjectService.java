package org.soldanix.mad.api;

import com.soldanix.fileservice.entity.PaAttach;
import com.soldanix.fileservice.entity.vo.PaAttachVo;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadProject;
import com.soldanix.mad.entity.MadProjectRelkey;
import com.soldanix.mad.qo.MadProjectQo;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.tree.NodeListTreeNode;
import com.soldanix.mad.vo.ImportAtomVO;
import com.soldanix.mad.vo.ImportReturnVo;
import com.soldanix.pub.common.bean.PageResult;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.springframework.http.ResponseEntity;

/**
 * Project service covering CRUD, attachments, import relinking and reference checks.
 */
public interface IMadProjectService {

    MadProject selectById(String id);

    List<MadProject> selectByIds(List<String> ids);

    PageResult<MadProject> selectWithPage(MadProject madProject);

    CheckMsg insert(MadProject madProject) throws Exception;

    CheckMsg update(MadProject madProject) throws  Exception;

    List<NodeListTreeNode> nodeList(NodeListQo cnnq);

    /**
     * One of three upload overloads. Only this one returns a CheckMsg and declares Exception; the
     * PaAttach forms return void and declare IOException.
     */
    CheckMsg upload(MadProject madProject,List<PaAttach> files) throws  Exception;

    List<PaAttachVo> fileList(String projectId);

    /**
     * Returns only the attachment record. fileDownload returns the bytes.
     */
    PaAttach selectDownloadFile(String id);

    void upload(PaAttach paAttach)throws IOException;

    void saveUpload(List<MadProject> madProjects);

    /**
     * The Boolean result is boxed, so callers should expect null as well as true or false.
     */
    Boolean deleteUploadFile(String id);

    /**
     * 上传
     *
     * @param paAttach
     * @param madProject
     */
    void upload(PaAttach paAttach, MadProject madProject) throws IOException;

    /**
     * 更新备注信息
     *
     * @param paAttach
     * @return
     */
    Boolean updateRemark(PaAttach paAttach);

    /**
     * Unpaged counterpart of selectWithPage with the same entity type.
     */
    List<MadProject> select(MadProject madProject);

    ResponseEntity<byte[]> fileDownload(String id) throws IOException;

    /**
     * Raw map in and out; the key names are agreed by convention and never checked by the
     * compiler.
     */
    List<Map> agyCacheInfo(Map param);

    /**
     * 查询功能分类，导入校验用
     *  @param ids
     * @param agyCode
     * @param fatypeCode
     * @param prePaperId
     * @param orgCode
     */
    List<String> getCategoriesByProjects(List<String> ids, String agyCode, String fatypeCode, String prePaperId, String orgCode);

    /**
     * 查询功能分类业务缓存
     * @param param
     * @return
     */
    List<Map> categoryAgyCacheInfo(Map param);

    /**
     * 更新关联关系
     * @param importAtom  002: 新增、editFlag=1 编辑  check 子项校验 016: insert 新增
     * @param rows
     * @param importReturn
     * @param keys
     * @param index
     */
    void updateImpProject(ImportAtomVO importAtom, List<List<String>> rows, ImportReturnVo importReturn, MadAtom keys, int index);

    /**
     * 重新关联关系
     * @param importAtom  002: 新增、editFlag=1 编辑  check 子项校验
     * @param rows
     * @param index
     */
    void updateMadProject(ImportAtomVO importAtom, List<List<String>> rows, int index);

    /**
     * 获取下级
     * @param madProject
     * @return
     */
    List<MadProject> getChild(MadProject madProject);

    /**
     * 根据MadID 查询反向接口
     * @param madProjectRelKey
     * @return
     */
    List<MadProjectRelkey> getProjectRelKeys(MadProjectRelkey madProjectRelKey);

    /**
     * 判断是否被引用
     * @param madProject
     */
    boolean checkIsUsed(MadProject madProject);

    /**
     * 判断是否允许修改名称
     * @param madProject
     */
    boolean isCheckAllowChangeName(MadProject madProject);

    /**
     * 生成MadProject树
     *
     * @param nodeListQo nodeListQo
     * @return NodeListTreeNode
     */
    List<NodeListTreeNode> noSelectNodeListOrTree( NodeListQo nodeListQo);

    /**
     * 判断是不是预算项目基数
     * @param madProject
     * @return
     */
    boolean isBuditemProject( MadProject madProject);

    /**
     * Takes the MadProjectQo query object instead of the MadProject entity that select uses.
     */
    List<MadProject> selectByQo(MadProjectQo madProjectQo);
}
