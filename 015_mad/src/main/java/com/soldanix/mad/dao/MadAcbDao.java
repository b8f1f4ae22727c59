/*
 * MyBatis mapper for account-set (MadAcb) records, extending PtyDao with detail reads, usage
 * checks and deletes of dependent data. The isUse and isDetailAco checks take a list of codes and
 * return rows as maps, so a caller can test several codes in one call before removing a set; the
 * delAcb*ByAcb family then clears data keyed by the same MadAcb.
 */
package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadAcb;
import com.soldanix.mad.qo.MadAcbQo;
import com.soldanix.mad.simple.SimpleAcbVo;
import com.soldanix.mad.tree.MadAcbAuthTreeNode;
import com.soldanix.mad.vo.acb.MadAcbVO;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface MadAcbDao extends PtyDao<MadAcb> {
    /**
     * 查询指定主键的账套模板信息以及绑定的全局科目信息
     *
     * @param entity
     * @return MadAcb
     */
    MadAcb selectAcbDetailInfo(MadAcb entity);

    /**
     * 账套编码是否在账表中使用
     *
     * @param list
     * @return
     */
    List<Map<String, Object>> isUsePerd(List<String> list);

    /**
     * 账套编码是否在记账凭证中使用
     *
     * @param list
     * @return
     */
    List<Map<String, Object>> isUseVou(List<String> list);

    /**
     * 账套编码科目是否在明细科目中使用
     *
     * @param list
     * @return
     */
    List<Map<String, Object>> isDetailAco(List<String> list);


    /**
     * Each map in the list stands for one period row and holds only String values.
     */
    void insertAcbPerd(List<Map<String, String>> list);

    List<Map<String, Object>> selectAcbInfo(Map<String, Object> param);

    List<MadAcb> selectByAgyCode(MadAcb entity);

    List<MadAcbVO> selectWithAgyType(MadAcb entity);

    List<String> selectMadName(MadAcb madAcb);

    List<MadAcbAuthTreeNode> listMadAcbTreeVo(Integer fiscal);
    /**
     * 删除账套预定义期间
     * 
     */
    void delAcbPerdByAcb(MadAcb madAcb);

    List<MadAcb> selectAcbByQo(MadAcbQo qo);

    List<Map<String, Object>> selectAuthAcbInfo(Map<String, Object> param);

    /**
     * Returns a list rather than one value, so callers must handle zero or several codes.
     */
    List<String> selectMaxMadCode(Map params);

    /**
     * Each of these deletes takes the same MadAcb, so a caller clearing an account set can issue
     * them in turn; being void, they report no row counts.
     */
    void delAcbVouTmplAuxByAcb(MadAcb madAcb);
    void delAcbVouTmplDetailByAcb(MadAcb madAcb);
    void delAcbVouTmplByAcb(MadAcb madAcb);
    void delAcbBalanceByAcb(MadAcb madAcb);
    void delAcbVouAuxByAcb(MadAcb madAcb);
    void delAcbVouDetailByAcb(MadAcb madAcb);
    void delAcbVouByAcb(MadAcb madAcb);

    /**
     * 根据账套编码获得账套使用过的单位编码
     * @param fiscal
     * @param mofDivCode
     * @return
     */
    List<String> selectAgyCodesByAcb(@Param("fiscal") Integer fiscal, @Param("mofDivCode") String mofDivCode);

    List<SimpleAcbVo> selectSimpleAcb(MadAcb entity);
}
