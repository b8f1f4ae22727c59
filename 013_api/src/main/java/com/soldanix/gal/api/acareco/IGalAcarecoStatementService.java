package com.soldanix.gal.api.acareco;

import com.soldanix.gal.bean.acareco.RowBeanAcareco;
import com.soldanix.gal.qo.acareco.GalAcarecoQO;
import com.soldanix.gal.vo.common.GalExcelExportVO;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.rest.RestclientMapping;

import java.util.HashMap;
import java.util.List;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 账龄核销表
 */
public interface IGalAcarecoStatementService {

    /**
     * 账龄核销表
     *
     * @param qo 查询条件
     * @return 账龄核销表
     */
    @RestclientMapping(path = "/api/gal/acarecostatement/getReporData", method = RequestMethod.POST)
    List<RowBeanAcareco> getReporData(@RequestBody GalAcarecoQO qo);

    /**
     * 打印查询
     *
     * @param map 查询条件
     * @return 打印数据
     */
    Response getPrintData(GalAcarecoQO map);

    /**
     * 导出
     *
     * @param params 参数
     * @return 导出结果
     */
    GalExcelExportVO exportExcel(HashMap<String, Object> params);

}
