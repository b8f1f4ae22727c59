/*
 * Registers a Spring service bean holding an autowired DAO; the class declares no methods, so it
 * adds no behavior of its own here.
 */
package com.soldanix.gal.service.voucher.recommend;

import com.soldanix.gal.api.voucher.recommend.IGalRecommendHisVouService;
import com.soldanix.gal.dao.voucher.recommend.GalRecommendHisVouDao;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 业务实现类
 * 推荐凭证
 * </p>
 *
 */
@Indexed
@Service
public class GalRecommendHisVouService implements IGalRecommendHisVouService {
    @Autowired
    GalRecommendHisVouDao galRecommendHisVouDao;


}
