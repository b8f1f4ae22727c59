/*
 * Reads country reference data. allCountry reshapes every country into a generic BaseDataVo node,
 * using the country code as both id and code and the parent code as both pid and pcode.
 */
package com.soldanix.mad.service;

import com.soldanix.mad.dao.MadCountryDao;
import com.soldanix.mad.entity.MadCountry;
import com.soldanix.mad.vo.BaseDataVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@org.springframework.stereotype.Indexed
public class MadCountryService implements org.soldanix.mad.api.ICountryService{

	@Autowired
	private MadCountryDao madCountryDao;

	/**
	 * The given entity is passed straight to the DAO select as the query condition.
	 */
	public List<MadCountry> list(MadCountry madCountry) {
		return madCountryDao.select(madCountry);
	}

	@Override
	public List<BaseDataVo> allCountry(Map map) {
	    List<BaseDataVo> result = new ArrayList<>();
        MadCountry param = new MadCountry();
        List<MadCountry> list = madCountryDao.allCountry(param);

        for( MadCountry madCountry : list ){
            BaseDataVo vo = new BaseDataVo();
            vo.setId(madCountry.getCountryCode());
            vo.setPid(madCountry.getParentCode() );
            vo.setCode(madCountry.getCountryCode());
            vo.setPcode(madCountry.getParentCode());
            vo.setName(madCountry.getCountryName());
            // Every country node is marked enabled with disabled set to 0.
            vo.setDisabled(0);
            result.add(vo);
        }
        return result;
	}
}
