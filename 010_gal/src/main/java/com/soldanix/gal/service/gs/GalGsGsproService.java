package com.soldanix.gal.service.gs;

import com.soldanix.gal.api.gs.IGalGsGsproService;

import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * GalGsGsproService 政府收支分类代码(GalGsGspro)表服务实现类
 */
@Indexed
@Service
public class GalGsGsproService implements IGalGsGsproService {
    
}
