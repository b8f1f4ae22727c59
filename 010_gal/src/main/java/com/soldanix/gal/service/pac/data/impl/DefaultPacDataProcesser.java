/*
 * Serves as the fallback processor under the bean name the context uses when no type-specific bean
 * exists. Its out data carries only the type code, and its in-rule list comes from the base class.
 */
package com.soldanix.gal.service.pac.data.impl;

import com.soldanix.gal.qo.pac.PacQO;
import com.soldanix.gal.vo.pac.data.PacDataVO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

// 公共的期末业务获取对应的数据

@Indexed
@Service(value = "defaultPacDataProcesser")
public class DefaultPacDataProcesser extends BasePacDataProcesser implements IPacDataProcesser {

    private static final Logger log = LoggerFactory.getLogger(DefaultPacDataProcesser.class);

    @Override
    public PacDataVO getPacOutData(PacQO qo) {
        PacDataVO pacDataVO = new PacDataVO();
        pacDataVO.setPacTypeCode(qo.getPacTypeCode());
        return pacDataVO;
    }
}
