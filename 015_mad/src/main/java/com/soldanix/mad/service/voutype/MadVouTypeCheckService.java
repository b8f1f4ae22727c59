/*
 * Spring check bean for voucher types that declares only a logger; the prepareUpdate and
 * prepareDelete calls MadVouTypeService makes on it come from MadBaseCheckService.
 */
package com.soldanix.mad.service.voutype;

import com.soldanix.mad.service.MadBaseCheckService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Service
@Indexed
public class MadVouTypeCheckService extends MadBaseCheckService {

    private static final Logger log = LoggerFactory.getLogger(MadVouTypeCheckService.class);

}
