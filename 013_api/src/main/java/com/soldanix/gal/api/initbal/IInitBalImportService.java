package com.soldanix.gal.api.initbal;

import com.soldanix.fileservice.entity.PaAttach;
import com.soldanix.gal.bean.voucher.initbalimport.GalBalanceBO;
import com.soldanix.gal.qo.initbalimport.InitBalImportInsertQo;
import com.soldanix.gal.qo.initbalimport.InitBalImportQO;
import com.soldanix.mad.common.CheckMsg;

import java.io.File;
import java.util.List;

/**
 * Most methods here report their outcome in a CheckMsg and may also throw a checked Exception.
 */
public interface IInitBalImportService {

    /**
     * 上传文件
     * @param params 参数
     * @param attachs 附件
     * @return
     */
    CheckMsg upload(InitBalImportQO params, List<PaAttach> attachs) throws Exception;

    /**
     * 预览
     * @param params
     * @return
     */
    CheckMsg preview(InitBalImportQO params) throws Exception;

    /**
     * 列表
     * @param params
     * @return
     */
    CheckMsg selectList(InitBalImportQO params) throws Exception;

    /**
     * 保存
     * @param list
     * @param USE_TYPE 默认0
     * @return
     * @throws Exception
     */
    CheckMsg save(List<GalBalanceBO> list, Integer USE_TYPE) throws Exception;

    /**
     * 下载模板
     * @param params
     * @return
     */
    File downloadTemplate(InitBalImportQO params);

    /**
     * Like downloadTemplate, this declares no checked exception, so any failure has to come back
     * in the CheckMsg.
     */
    CheckMsg importInsert(InitBalImportInsertQo importInsertQo);


}
