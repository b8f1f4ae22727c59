/*
 * Declares maintenance of GalPacTypeVO types: three list queries, loading and saving a
 * PacTypeDefinedVO, delete, two reorders, preload, import, export and enable switching. Every
 * method except the list queries and getDefinedVO reports through GalServiceMsg.
 */
package com.soldanix.gal.api.pac;

import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.qo.pac.PacTypeQO;
import com.soldanix.gal.vo.pac.GalPacTypeVO;
import com.soldanix.gal.vo.pac.type.PacTypeDefinedVO;

import java.util.List;

public interface IPacTypeDefinedService {
    List<GalPacTypeVO> getList(PacTypeQO qo);

    List<GalPacTypeVO> getPreList(PacTypeQO qo);

    List<GalPacTypeVO> getSortedPacTypeList(PacTypeQO qo);

    /**
     * getDefinedVO and saveDefinedVO use the same PacTypeDefinedVO type, so a loaded value can be
     * edited and passed back to saveDefinedVO.
     */
    PacTypeDefinedVO getDefinedVO(PacTypeQO qo);

    GalServiceMsg saveDefinedVO(PacTypeDefinedVO defineVO);

    /**
     * @Description: 删除时如果有条目也一起一并删除，预设事务，没有条目或者没有引用就不做处理
     * @param: qo
     */
    GalServiceMsg delete(PacTypeQO qo);


    /**
     * @Description: 按类型的顺序重置
     * @param: qo
     */
    GalServiceMsg reorder(PacTypeQO qo);

    /**
     * @Description: 按部门的顺序重置
     * @param: qo
     */
    GalServiceMsg agyReorder(PacTypeQO qo);

    /**
     * @Description: 预设参数，手工录入或程序自动计算
     * @param: qo
     */
    GalServiceMsg preload(PacTypeQO qo);

    /**
     * @Description: 单实体导入，只导入本单位是以子系统为单位去复制
     */
    GalServiceMsg importData(PacTypeQO qo);

    /**
     * @Description: 只导出本单位，且是本子系统的，只提供xml格式传输，无格式校验
     */
    GalServiceMsg exportData(PacTypeQO qo);

    /**
     * @Description: 启停
     * @param: qo
     */
    GalServiceMsg switchEnableStatus(PacTypeQO qo);
}
