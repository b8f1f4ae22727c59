package com.soldanix.pa.security.dao;

import com.soldanix.pa.security.entity.PtyOrg;
import com.soldanix.pa.security.entity.PtyOrgExt;
import com.soldanix.pa.security.entity.PtyOrgUser;
import com.soldanix.pa.security.entity.qo.PtyOrgQo;
import com.soldanix.pa.security.entity.vo.OrgTree;
import com.soldanix.pa.security.entity.vo.OrgUserVo;
import com.soldanix.pa.security.entity.vo.PtyOrgPositionVo;
import com.soldanix.pa.security.entity.vo.PtyOrgVo;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

/**
 * (PtyOrg)表数据库访问层
 *
 */
@Indexed
@MyBatisDao
public interface PtyOrgDao extends PtyDao<PtyOrg> {

    /**
     * 根据人员id分页查询获取单位
     * @param ptyOrg
     * @return
     */
    List<PtyOrg> selectByUser(PtyOrg ptyOrg);

    /**
     * Takes PtyOrg objects, not plain codes. The mapper reads the code from each element.
     */
    List<PtyOrg> selectByOrgCodeList(List<PtyOrg> list);

    /**
     * Redeclares the inherited PtyDao method. MyBatis looks up the statement under this
     * interface's name first.
     */
    @Override
    List<PtyOrg> select(PtyOrg ptyOrg);

    /**
     * Updates extension fields matched by org code, not by id.
     */
    Integer updateOrgExtByCode(PtyOrgExt ptyOrgExt);

    /**
     * Tree rows are filtered by the fields set on the passed OrgTree.
     */
    List<OrgTree> selectOrgTreeList(OrgTree org);

    /**
     * 修改单位
     * @param ptyOrg
     * @return id
     */
    Integer updateByOrgCode(PtyOrg ptyOrg);

    /**
     * 分页查询单位列表
     * @param ptyOrgQo
     * @return
     */
    List<PtyOrgVo> selectOrgPage(PtyOrgQo ptyOrgQo);

    /**
     * 单位编号唯一性校验
     * @param ptyOrgQo
     * add
     * @return
     */
    Integer orgCodeOnly(PtyOrgQo ptyOrgQo);

    /**
     * 新增单位信息
     * @param ptyOrg
     * add
     */
    Integer insertOrgInfo(PtyOrg ptyOrg);

    /**
     * 批量新增
     * @param ptyOrgList
     * @return
     */
    Integer insertBatch(List<PtyOrg> ptyOrgList);

    /**
     * 修改单位信息
     * @param ptyOrg
     * upd
     * @return
     */
    Integer updateOrgInfo(PtyOrg ptyOrg);

    /**
     * 批量删除单位，并保存日志
     * @param ptyOrgList
     * @return
     */
    Integer deletesOrgInfo(List<PtyOrg> ptyOrgList);

    /**
     * Same parameter as orgPosition below. The two differ only in their mapped statements.
     */
    List<PtyOrgPositionVo> orgPositionPage(PtyOrgUser ptyOrgUser);

    List<PtyOrgPositionVo> orgPosition(PtyOrgUser ptyOrgUser);

    /**
     * 根据id批量删除单位
     * @param ids
     * @return
     */
    Integer deleteBatch(List<String> ids);

    /**
     * 基于单位编码批量删除
     * @param orgCodes
     * @return
     */
    Integer deleteBatchByCodes(List<String> orgCodes);

    /**
     * 单位查询id查询
     * @param id
     * @return
     */
    @Override
    PtyOrg selectById(String id);

    /**
     * 根据编码查询单位
     * @param ptyOrg
     * @return
     */
    PtyOrg selectByCode(PtyOrgQo ptyOrg);

    /**
     * 查询用户树
     * @param ptyOrg
     * @return
     */
    List<OrgUserVo> selectOrgUserVoTree(PtyOrg ptyOrg);

    /**
     * 根据单位编码查询单位列表
     * @param orgCodes
     * @param mofDivCode
     * @return
     */
    List<PtyOrg> selectByOrgCodes(@Param(value = "orgCodes") List<String> orgCodes, @Param(value = "mofDivCode") String
            mofDivCode);

    /**
     * 修改父id
     * @param pty
     */
    void updateParentId(PtyOrg pty);

    /**
     * 根据id查询单位 内联机构列表实体
     * @param ids
     * @return
     */
    @Override
    List<PtyOrg> selectByIds(List<String> ids);

    /**
     * @Description 对账机构代码只读
     * @param ptyOrg
     * @return com.soldanix.pa.security.entity.vo.PtyOrgVo
     */
    PtyOrgVo selectOrgByCode(PtyOrg ptyOrg);

    /**
     * 查询所有单位
     * @param ptyOrg
     * @return
     */
    List<PtyOrg> listAllOrg(PtyOrg ptyOrg);

    /**
     * 根据关系代码查询机构
     * @param codeList
     * @return
     */
    List<PtyOrg> selectCodes(List<List<String>> codeList);

    /**
     * 查询 单位树根据 上级单位ID
     * @param parentId
     * @return
     */
    List<OrgTree> selectOrgTreeListByPid(@Param("parentOrgId") String parentId,@Param(value = "fiscal") Integer
            fiscal);

    /**
     * 单位名称重复校验
     * @param ptyOrgQo
     * @return
     */
    Integer orgNameOnly(PtyOrgQo ptyOrgQo);

    /**
     * Single-object return, so MyBatis throws if the query yields more than one row. Zero rows
     * give null.
     */
    PtyOrg getLastByParentOrgId(String parentOrgId);
}
