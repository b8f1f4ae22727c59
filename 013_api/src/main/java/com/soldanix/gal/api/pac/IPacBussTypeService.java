package com.soldanix.gal.api.pac;

import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.qo.pac.PacBussTypeQO;
import com.soldanix.gal.vo.pac.GalPacBussTypeVO;

import java.util.List;

public interface IPacBussTypeService {

    /**
     * 获取列表
     * @param pacBussTypeQO
     */
    List<GalPacBussTypeVO> list(PacBussTypeQO pacBussTypeQO);

    /**
     * 重排序
     * @param pacBussTypeQO
     */
    GalServiceMsg reorder(PacBussTypeQO pacBussTypeQO);

    /**
     * 保存
     * @param pacBussTypeVO
     */
    GalServiceMsg save(GalPacBussTypeVO pacBussTypeVO);

    /**
     * 删除解除绑定关系
     * @param id
     */
    void deleteUnrelated(Integer id);

    /**
     * 根据分管科目查找业务类型
     * @param lineId
     * @param agyCode
     * @param sysCode
     * @param bussCode
     * @param typeCode
     * @param chaccCode
     * @param perdCode
     */
    List<GalPacBussTypeVO> listByAgy(Integer lineId, String agyCode, String sysCode, String bussCode, String typeCode, String chaccCode,String perdCode);

    /**
     * Unlike listByAgy, this takes no agency, account set or period code, so results cannot be
     * narrowed by them.
     */
    List<GalPacBussTypeVO> listBySys(Integer lineId, String sysCode, String bussCode, String typeCode);
}
