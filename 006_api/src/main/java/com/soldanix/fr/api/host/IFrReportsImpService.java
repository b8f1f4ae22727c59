package com.soldanix.fr.api.host;

import com.soldanix.fr.common.CheckMsg;
import com.soldanix.fr.entity.host.FrReportsImpQo;

import org.springframework.web.multipart.MultipartFile;

/**
 * 基础报表导入
 */
public interface IFrReportsImpService {

    /**
     * Returns com.soldanix.fr.common.CheckMsg, not the com.soldanix.mad.common one.
     */
    CheckMsg importTem(FrReportsImpQo frReportsImpQo,MultipartFile file);
}
