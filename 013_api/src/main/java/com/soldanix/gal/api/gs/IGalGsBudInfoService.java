package com.soldanix.gal.api.gs;

import com.soldanix.gal.entity.gs.GalGsBudInfoDO;
import com.soldanix.gal.qo.gs.GalGsBudInfoQO;
import com.soldanix.gal.qo.gs.GalGsImportInsertQo;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.bean.Response;

import java.util.List;

/**
* @className:IGalGsBudInfoService.java
*
* @classDescription:业财接口配置
 */
public interface IGalGsBudInfoService {
    /**
    * @methodsName: pageList
    * @description: 列表
    */
    PageResult<GalGsBudInfoDO> pageList(GalGsBudInfoQO galGsBudInfoQO);

    /**
    * @methodsName: importInsert
    * @description: 导入数据
    */
    CheckMsg importInsert(GalGsImportInsertQo galGsImportInsertQo);

    /**
     * @methodsName: removeByIds
     * @description: 批量删除
     */
    Response removeByIds(List<String> list);
}
