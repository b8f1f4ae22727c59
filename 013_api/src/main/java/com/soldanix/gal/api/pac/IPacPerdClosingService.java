/*
 * Declares period closing, period reopening and a pre-close check, each reporting through
 * GalServiceMsg. Closing and the check take a PacQO, and reopening takes a PacPerdQO.
 */
package com.soldanix.gal.api.pac;

import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.qo.pac.PacPerdQO;
import com.soldanix.gal.qo.pac.PacQO;

/**
 * IPacBizService also declares these same three signatures.
 */
public interface IPacPerdClosingService {
    /**
     * 期末检查
     * @param pacQO
     */
    GalServiceMsg closePerd(PacQO pacQO);

    /**
     * 关联分管要在统一端执行未结账未关联分管的期间
     * @param pacPerdQO
     */
    GalServiceMsg openPerd(PacPerdQO pacPerdQO);

    /**

     * 链接地址存放在jumpUrl
     * 打开地址为：http://127.0.0.1/gal/#/每个弹窗的地址/chaccCode/子系统代码
     *         需要拼接参数，multiMacrId选中的宏位，multiGridMacrId所有的宏位，
     *                                         treeMacrId目前正在显示的树节点（对应ID字段）

     * @param qo
     */
    GalServiceMsg beforeCloseCheck(PacQO qo);
}
