/*
 * Declares lookup and maintenance of GalPacTypeVO entries, queried by an Integer type plus code
 * strings, by id, by id list or by parameter map, with writes reported through GalServiceMsg or
 * CheckMsg.
 */
package com.soldanix.gal.service.pac.internal;

import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.vo.pac.GalPacTypeVO;
import com.soldanix.mad.common.CheckMsg;

import java.util.List;
import java.util.Map;

public interface IGalPacTypeService {

    /**
     * Three getPacTypeList overloads filter either by type with one code, or by type with codes,
     * src, dst and meD1; the later overloads take a parameter map or an id list.
     */
    List<GalPacTypeVO> getPacTypeList(Integer type, String accsCode);

    List<GalPacTypeVO> getPacTypeList(Integer type, String acsCode, String acsCodeExtend, String src, String dst, String meD1);

    /**
     * Returns a single entry for the full key, adding entyPref to the arguments of the wider list
     * lookup.
     */
    GalPacTypeVO getPacType(Integer type, String accsCode, String accsCodeExtend, String src, String dst, String meD1, String entyPref);

    GalPacTypeVO getPacType(String pactId);

    /**
     * Resolves only a code string from type, codes, src and dst, without meD1 or entyPref.
     */
    String getAcsCode(Integer type, String accsCode, String accsCodeExtend, String src, String dst);

    List<GalPacTypeVO> getPacTypeList(Map<String, Object> params);

    List<GalPacTypeVO> getPacTypeList(List<String> pactIds);

    GalServiceMsg insert(GalPacTypeVO galPacTypeVO);

    CheckMsg batchInsert(List<GalPacTypeVO> galPacTypeVOList);

    GalServiceMsg update(GalPacTypeVO galPacTypeVO);

    /**
     * Deletion takes either a type with scheid or a list of ids, and removeSrcId also takes ids.
     */
    CheckMsg del(Integer type, String scheid);

    CheckMsg del(List<String> ids);

    CheckMsg removeSrcId(List<String> ids);

    CheckMsg batchUpdateSeq(List<GalPacTypeVO> galPacTypeVOList);

    /**
     * Shares the GalPacTypeVO argument with update, but its name points to writing null fields
     * too.
     */
    GalServiceMsg updateContainNull(GalPacTypeVO galPacityVO);

    GalServiceMsg updatePrePacType(GalPacTypeVO galPacTypeVO);

    /**
     * Takes a loose parameter map, so the keys it needs are not set by this signature.
     */
    GalServiceMsg updateIsEnabled(Map<String, Object> params);

}
