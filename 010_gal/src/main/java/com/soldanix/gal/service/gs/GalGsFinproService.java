package com.soldanix.gal.service.gs;

import com.soldanix.gal.api.gs.IGalGsFinproService;

import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * GalGsFinproService 资金项目(GalGsFinpro)表服务实现类
 */
@Indexed
@Service
public class GalGsFinproService implements IGalGsFinproService {
    
}
