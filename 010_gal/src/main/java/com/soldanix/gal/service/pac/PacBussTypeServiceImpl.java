/*
 * Manages period-end business categories stored through GalPacBussTypeDao: listing them, saving
 * them as an insert or update, reordering them, and deleting them in bulk by fiscal year. Each
 * read builds a parameter map and sends it through getBussTypeList to the DAO select. listByAgy
 * first resolves the subject-system code of the given account set through the master-data
 * account-set service. save looks up existing records to decide between update and insert. An
 * insert takes its code and sort sequence from the highest existing code carrying the PAC_BUSS_
 * prefix.
 */
package com.soldanix.gal.service.pac;

import com.soldanix.gal.api.pac.IPacBussTypeService;
import com.soldanix.gal.bean.pac.GalPacBussTypeDO;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.exception.GalErrorCode;
import com.soldanix.gal.common.pac.PacBusinessException;
import com.soldanix.gal.dao.pac.GalPacBussTypeDao;
import com.soldanix.gal.qo.pac.PacBussTypeQO;
import com.soldanix.gal.vo.pac.GalPacBussTypeVO;
import com.soldanix.mad.entity.MadAcb;
import com.soldanix.pub.common.util.DateUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.soldanix.mad.api.IMadAcbService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Service
@Indexed
public class PacBussTypeServiceImpl implements IPacBussTypeService {

    private static final Logger log = LoggerFactory.getLogger(PacBussTypeServiceImpl.class);

    /**
     * Generated codes are this prefix followed by a number padded to at least four digits, such as
     * PAC_BUSS_0007.
     */
    private static final String PRE_BUSS_TYPE_CODE = "PAC_BUSS_";

    @Autowired
    private GalPacBussTypeDao galPacBussTypeDao;

    @Autowired
    private IMadAcbService madAcbService;

    public List<GalPacBussTypeVO> list(PacBussTypeQO pacBussTypeQO) {
        if (!pacBussTypeQO.isValid()) {
            throw new PacBusinessException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT, "参数中年度，科目体系，时间类型或者会计体系为空");
        }
        // Only the four system-level fields are copied from the query. Organization and account
        // set are fixed to "*", so this lists categories stored at system level rather than per
        // organization.
        Map<String, Object> param = pacBussTypeQO.map("fiscal", "acsCode", "occTimeType", "acaCode");
        param.put("agyCode", "*");
        param.put("mofDivCode", pacBussTypeQO.getMofDivCode());
        param.put("tenantId", pacBussTypeQO.getTenantId());
        param.put("acbCode", "*");
        List<GalPacBussTypeVO> pacBussTypeList = getBussTypeList(param);

        // 虚拟构造一条“全部”数据
        pacBussTypeList.add(0, new GalPacBussTypeVO("*", "全部"));

        return pacBussTypeList;
    }

    public GalServiceMsg reorder(PacBussTypeQO pacBussTypeQO) {
        if (!pacBussTypeQO.isValid()) {
            return GalServiceMsg.fail("参数中年度，科目体系，时间类型或者会计体系为空");
        }
        if (!pacBussTypeQO.isValidReorderAction()) {
            return GalServiceMsg.fail("业务类别集合为空，无需重排序");
        }
        List<GalPacBussTypeVO> voList = new ArrayList<>();
        // The sort sequence is the 1-based position in the submitted list, and empty ids are
        // skipped without closing the gap. Example: ids a, "", b give a sequence 1 and b sequence
        // 3.
        for (int i = 0, size = pacBussTypeQO.getBussTypeIdList().size(); i < size; i++) {
            if (!ObjectUtils.isEmpty(pacBussTypeQO.getBussTypeIdList().get(i))) {
                GalPacBussTypeVO vo = new GalPacBussTypeVO();
                vo.setBussTypeId(pacBussTypeQO.getBussTypeIdList().get(i));
                vo.setOrdSeq(i + 1);
                voList.add(vo);
            }
        }
        // When every submitted id is empty, no update runs, but the call still reports success.
        if (!CollectionUtils.isEmpty(voList)) {
            galPacBussTypeDao.batchUpdateSeq(voList);
        }
        return GalServiceMsg.success("重排序成功");
    }

    @Override
    public GalServiceMsg save(GalPacBussTypeVO pacBussTypeVO) {
        if (pacBussTypeVO == null) {
            return GalServiceMsg.fail("业务类别对象为空");
        }
        Map<String, Object> param = new HashMap<>();
        // With an id, the lookup is by id alone. Without one, it covers every category in the same
        // year, organization, account set, subject system, time type, accounting system and
        // region, and the new name is matched against those.
        if(!ObjectUtils.isEmpty(pacBussTypeVO.getBussTypeId())) {
            param = pacBussTypeVO.map("bussTypeId");
        }else {
            param = pacBussTypeVO.map("fiscal", "agyCode", "acbCode", "acsCode", "occTimeType", "acaCode", "mofDivCode");
        }
        List<GalPacBussTypeVO> bussTypeList = getBussTypeList(param);
        // An exact name match within the fetched records means update, as does a found record
        // fetched by id. No match means insert.
        GalPacBussTypeVO dbBussType = foundBussTypeByName(bussTypeList , pacBussTypeVO.getBussTypeName());
        // When an id was given but no name matched, the first record fetched for that id is the
        // one to update. If the id matches no record, the list is empty and the branch below
        // inserts.
        if(ObjectUtils.isEmpty(dbBussType) && !ObjectUtils.isEmpty(pacBussTypeVO.getBussTypeId()) && !CollectionUtils.isEmpty(bussTypeList)) {
            dbBussType = bussTypeList.get(0);
        }
        if(ObjectUtils.isEmpty(dbBussType)) {
          // 重新生成编码
          Integer nextSeq = getNextSeq(bussTypeList);
          // Example: with a highest stored code of PAC_BUSS_0012, nextSeq is 13, so the new code
          // is PAC_BUSS_0013 and ordSeq is 13. With no matching records, it is PAC_BUSS_0001.
          String maxBussTypeCode = String.format("%s%04d", PRE_BUSS_TYPE_CODE, nextSeq);
          pacBussTypeVO.setEntityId();
          pacBussTypeVO.setAgyCode(pacBussTypeVO.getAgyCode());
          pacBussTypeVO.setMofDivCode(pacBussTypeVO.getMofDivCode());
          pacBussTypeVO.setTenantId(pacBussTypeVO.getTenantId());
          pacBussTypeVO.setAcbCode(pacBussTypeVO.getAcbCode());
          
          pacBussTypeVO.setBussTypeCode(maxBussTypeCode);          
          pacBussTypeVO.setOrdSeq(nextSeq);
          pacBussTypeVO.setIsEnabled(1);
          
          pacBussTypeVO.setCreator(pacBussTypeVO.getUserCode());
          pacBussTypeVO.setCreatorName(pacBussTypeVO.getUserName());
          pacBussTypeVO.setCreatedTime(DateUtil.nowTime());
          galPacBussTypeDao.insert(pacBussTypeVO);
        }else {
          // build update vo
          pacBussTypeVO.setModifier(pacBussTypeVO.getUserCode());
          pacBussTypeVO.setModifierName(pacBussTypeVO.getUserName());     
          pacBussTypeVO.setModifiedTime(DateUtil.nowTime());
          
          // The update keeps the stored code, name and id in place of the submitted ones. The
          // remaining submitted fields go to the DAO through the full field map.
          pacBussTypeVO.setBussTypeCode(dbBussType.getBussTypeCode());
          pacBussTypeVO.setBussTypeName(dbBussType.getBussTypeName());
          pacBussTypeVO.setBussTypeId(dbBussType.getBussTypeId());
          
          galPacBussTypeDao.update(pacBussTypeVO.map());
        }

        return GalServiceMsg.success().setData(pacBussTypeVO);
    }

    @Override
    public void deleteUnrelated(Integer fiscal) {
        // The fiscal year and isUnrelated=1 are passed as the delete filter. A null fiscal is
        // passed through as is.
        Map param = new HashMap<>();
        param.put("fiscal", fiscal);
        param.put("isUnrelated", 1);
        galPacBussTypeDao.del(param);
    }

    @Override
    public List<GalPacBussTypeVO> listByAgy(Integer fiscal, String agyCode, String acbCode, String occTimeType, String acaCode, String mofDivCode, String tenantId) {
        if (ObjectUtils.isEmpty(fiscal) || ObjectUtils.isEmpty(agyCode)
            || ObjectUtils.isEmpty(acbCode) || ObjectUtils.isEmpty(occTimeType) || ObjectUtils.isEmpty(acaCode)) {
            throw new PacBusinessException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT, "参数中年度，单位，账套，时间类型或者会计体系为空");
        }
        // This is null when no account set matches, and the null is then used as the
        // subject-system filter.
        String acsCode = getAcsCode(fiscal, agyCode, acbCode, mofDivCode, tenantId);
        Map<String, Object> param = createSelectParamMap(fiscal, acsCode, occTimeType, acaCode);
        return getBussTypeList(param);
    }

    @Override
    public List<GalPacBussTypeVO> listBySys(Integer fiscal, String occTimeType, String acaCode, String acsCode) {
        if (ObjectUtils.isEmpty(fiscal) || ObjectUtils.isEmpty(occTimeType) || ObjectUtils.isEmpty(acaCode)) {
            throw new PacBusinessException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT, "参数中年度，科目体系，时间类型或者会计体系为空");
        }
        Map<String, Object> param = createSelectParamMap(fiscal, acsCode, occTimeType, acaCode);
        return getBussTypeList(param);
    }

    private Map<String, Object> createSelectParamMap(Integer fiscal, String acsCode, String occTimeType, String acaCode) {
        Map<String, Object> param = new HashMap<>();
        param.put("fiscal", fiscal);
        param.put("acsCode", acsCode);
        param.put("occTimeType", occTimeType);
        // "*" means any accounting system, so no acaCode filter is added.
        if (!"*".equals(acaCode)) {
            param.put("acaCode", acaCode);
        }
        return param;
    }

    private String getAcsCode(Integer fiscal, String agyCode, String acbCode, String mofDivCode, String tenantId) {
        // get acscode from madAcbService by agy,acb
        MadAcb acb = new MadAcb();
        acb.setFiscal(fiscal);
        acb.setAgyCode(agyCode);
        acb.setMofDivCode(mofDivCode);
        acb.setTenantId(tenantId);
        acb.setMadCode(acbCode);
        // Only the first matching account set is used.
        List<MadAcb> selectAcb = madAcbService.selectAcb(acb);
        String acsCode = null;
        if(!CollectionUtils.isEmpty(selectAcb)) {
          acsCode = selectAcb.get(0).getAcsCode();
        }
        return acsCode;
    }

    /**
     * calculate next seq
     */
    private Integer getNextSeq(List<GalPacBussTypeVO> bussTypeList) {
        if(CollectionUtils.isEmpty(bussTypeList)) {
            return 1;
        }
        
        // The list size serves as a fallback base, used when no record has a code or the highest
        // code does not parse as a number after the prefix is removed.
        Integer seq = bussTypeList.size();
        // The highest code is chosen by string comparison, which matches numeric order only while
        // the numbers have the same width. Example: PAC_BUSS_0003 and PAC_BUSS_0010 give 10, so
        // the result is 11. Three records whose highest code is PAC_BUSS_AB give 3 + 1 = 4.
        Optional<GalPacBussTypeVO> max = bussTypeList.stream().filter(t->t.getBussTypeCode() != null).max(Comparator.comparing(GalPacBussTypeDO::getBussTypeCode));
        if(max.isPresent()) {
            String dbBussTypeCode = max.get().getBussTypeCode();
            dbBussTypeCode = dbBussTypeCode.replaceAll(PRE_BUSS_TYPE_CODE, "");             
            try {
              seq = Integer.valueOf(dbBussTypeCode);           
            }catch(Exception e) {
                log.error("PacBussTypeServiceImpl->save, calculate max bussTypeCode, dbBussTypeCode="+dbBussTypeCode, e);
            }              
        }return ++seq;
    }
    
    /**
     * found match bussType by name
     */
    private GalPacBussTypeVO foundBussTypeByName(List<GalPacBussTypeVO> bussTypeList, String bussTypeName) {
      // Returns null for an empty list or an empty name. Otherwise it returns the first record
      // whose name is exactly equal, with case counting.
      if(CollectionUtils.isEmpty(bussTypeList) || ObjectUtils.isEmpty(bussTypeName)) {
        return null;
      }
      Optional<GalPacBussTypeVO> found = bussTypeList.stream().filter(t->(t.getBussTypeName() != null && bussTypeName.equals(t.getBussTypeName()))).findFirst();
      if(found.isPresent()) {
        return found.get();
      }
      return null;
    }
    
    /**
     * get bussTypeList by param
     */
    private List<GalPacBussTypeVO> getBussTypeList(Map<String, Object> param) {
      // A null or empty parameter map returns a new empty list without querying, so callers can
      // always add to the result.
      if(CollectionUtils.isEmpty(param)) {
        return new ArrayList<>();
      }
      List<GalPacBussTypeVO> pacBussTypeList = galPacBussTypeDao.select(param);
      return pacBussTypeList;
    }
}
