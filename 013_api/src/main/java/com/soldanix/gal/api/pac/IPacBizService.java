/*
 * Declares period-end business queries and period closing. Every method takes a PacQO except
 * openPerd, which takes a PacPerdQO, and isAllBizAccounted, which takes a list of PacDataVO.
 * Results come back as lists, a map, a single PacDataVO or GalServiceMsg.
 */
package com.soldanix.gal.api.pac;

import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.qo.pac.PacPerdQO;
import com.soldanix.gal.qo.pac.PacQO;
import com.soldanix.gal.vo.pac.data.PacDataVO;

import java.util.List;
import java.util.Map;

/**
 * 本类主要处理期末检查+计提类型的编辑界面
 */
public interface IPacBizService {
    List<Boolean> getPerdPacStatusList(PacQO qo);




    /**
     * 业务数据根据tableName和days分组
     * @param qo
     */
    Map<String,Object> getBizDataMap(PacQO qo);

    /**
     *查看页面以及期末检查各业务的groupBy调用
     * @param pacQO
     */
    List<PacDataVO> getBizDataList(PacQO pacQO);

    /**
     * 获取业务基础数据
     * @param qo
     */
    PacDataVO getBizData(PacQO qo);

    GalServiceMsg closePerd(PacQO pacQO);

    /**
     * 关联分管要在统一端执行
     * @param pacPerdQO
     * @return 反结账
     */
    GalServiceMsg openPerd(PacPerdQO pacPerdQO);

    GalServiceMsg beforeCloseCheck(PacQO qo);

    /**
     * Gives one boolean for a whole list of PacDataVO, such as the list getBizDataList returns.
     */
    boolean isAllBizAccounted(List<PacDataVO> bizDatas);
}
