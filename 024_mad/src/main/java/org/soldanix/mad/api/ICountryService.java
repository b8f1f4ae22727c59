/*
 * Declares two country queries: entity list filtered by an example object, and BaseDataVo items
 * from a raw parameter map.
 */
package org.soldanix.mad.api;

import com.soldanix.mad.entity.MadCountry;
import com.soldanix.mad.vo.BaseDataVo;

import java.util.List;
import java.util.Map;

/**
 * 国家API
 *
 */
public interface ICountryService {

    List<MadCountry> list(MadCountry countryVo);

    List<BaseDataVo> allCountry(Map paramsMap);

}
