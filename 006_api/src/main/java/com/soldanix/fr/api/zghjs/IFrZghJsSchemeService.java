package com.soldanix.fr.api.zghjs;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.fr.entity.qo.FrCollectQo;
import com.soldanix.fr.entity.zgh.vo.AgencyListVO;
import com.soldanix.fr.entity.zghjs.FrZghJsInitSchemePageQo;
import com.soldanix.fr.entity.zghjs.FrZghJsQueryschemeListVo;
import com.soldanix.fr.entity.zghjs.FrZghJsQueryschemeQo;
import com.soldanix.fr.entity.zghjs.FrZghJsScheme;
import com.soldanix.fr.entity.zghjs.FrZghJsSchemeTreeQo;
import com.soldanix.fr.entity.zghjs.FrZghJsSummaryAgy;

import java.util.List;

/**
 * Scheme maintenance and the report-fill queries built on it. CheckMsg here is
 * com.soldanix.fr.common.CheckMsg, not the com.soldanix.mad.common one that IFrZghJsReportService returns,
 * so results cannot be passed between the two unchanged.
 */
public interface IFrZghJsSchemeService {
    /**
     * 查询左侧树
     * @param frZghJsSchemeTreeQo
     * @return
     */
    List<AgencyListVO> getSchemeTree(FrZghJsSchemeTreeQo frZghJsSchemeTreeQo);

    /**
     * 下拉方案列表
     * @param queryQo
     * @return
     */
    List<FrZghJsScheme> selectScheme(FrZghJsQueryschemeQo queryQo);

    /**
     * 同步数据
     * @param collectQo
     * @return
     */
    List<DataSourceQo> collect(FrCollectQo collectQo);

    /**
     * 填报查询
     * @param queryQo
     * @return
     * @throws Exception
     */
    Object initReportList(FrZghJsInitSchemePageQo queryQo) throws Exception;


    /**
     * 方案新增
     *
     * @param scheme
     * @return
     */
    CheckMsg saveData(FrZghJsScheme scheme);

    /**
     * 方案修改
     *
     * @param scheme
     * @return
     */
    CheckMsg update(FrZghJsScheme scheme);

    /**
     * 单个的删除
     * @param scheme
     * @return
     */
    CheckMsg delete(FrZghJsScheme scheme);

    /**
     * 批量删除方案
     *
     * @param queryschemeListVo
     * @return
     */
    CheckMsg deleteBatch(FrZghJsQueryschemeListVo queryschemeListVo);

    /**
     * Returns summary units for the given scheme, in the FrZghJsSummaryAgy type that
     * IFrZghJsSummaryAgyService inserts.
     */
    List<FrZghJsSummaryAgy> selectAgyNames(FrZghJsScheme scheme);
}
