package com.soldanix.gal.api.gs;

import com.soldanix.gal.entity.gs.GalGsPaymentDO;
import com.soldanix.gal.qo.gs.GalGsImportInsertQo;
import com.soldanix.gal.qo.gs.GalGsPaymentQO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.bean.Response;

import java.util.List;

/**
 * @Title: IGalGsPaymentService.java
 * @ProjectName gal
 * @Description: 支付信息配置
 */
public interface IGalGsPaymentService {

    /**
     * @methodsName pageList
     * @description 业务列表展示
     */
    PageResult<GalGsPaymentDO> pageList(GalGsPaymentQO qo);

    /**
     * @methodsName saveOrUpdate
     * @description 添加或更新
     */
    Response saveOrUpdate(GalGsPaymentDO entity);

    /**
     * @methodsName: importInsert
     * @description: 导入数据
     */
    CheckMsg importInsert(GalGsImportInsertQo importInsertQo);

    /**
     * @methodsName: removeByIds
     * @description: 批量删除
     */
    Response removeByIds(List<String> list);
}
