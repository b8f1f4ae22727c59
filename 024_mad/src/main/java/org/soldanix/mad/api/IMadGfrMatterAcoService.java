package org.soldanix.mad.api;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadGfrMatterAco;
import com.soldanix.pub.common.bean.PageResult;

import java.io.File;
import java.util.List;

/**
 * <p>
 * 事项字典 服务类
 * </p>
 *
 */
public interface IMadGfrMatterAcoService {

    /**
     * 列表查询
     *
     * @param madGfrMatterAco
     */
    PageResult<MadGfrMatterAco> pageList(MadGfrMatterAco madGfrMatterAco);

    /**
     * Unpaged counterpart of pageList with the same argument type, so every match is returned in
     * one list.
     */
    List<MadGfrMatterAco> list(MadGfrMatterAco madGfrMatterAco);


    /**
     * 新增字典对象
     *
     * @param madGfrMatterAco MadGfrMatterAco对象
     * @return 返回请求结果
     */
    CheckMsg save(MadGfrMatterAco madGfrMatterAco);

    /**
     * 批量删除字典对象
     *
     * @param madIds ID集合
     * @return 返回请求结果
     */
    CheckMsg deleteByMatterAcoMadId(List<String> madIds);

    /**
     * 导出
     *
     * @param year
     * @param agyCode
     * @param fatypeCode
     * @param acoCode
     * @param orgCode
     * @param pageSize
     * @return
     */
    File export(Integer year, String agyCode, String fatypeCode, String acoCode, String orgCode, Integer pageSize);

}
