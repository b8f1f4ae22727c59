/*
 * Copies template rows to every agency that vouTypeDao.selectAgyCode returns, one kind of row per
 * method. Each method loads its template rows once. For each agency row, read as a Map keyed by
 * column name, it gives every template object a new random UUID id and stamps the agency code (and
 * in most methods the acb_code) before inserting it. The same template objects are changed and
 * inserted again for each agency, so each insert writes whatever values the object holds at that
 * moment. A warn line is logged after each agency.
 */
package com.soldanix.gal.test.service;

import com.soldanix.gal.api.test.ImportDataService;
import com.soldanix.gal.dao.test.AcbPerdMapper;
import com.soldanix.gal.dao.test.MadAcoAcitemMapper;
import com.soldanix.gal.dao.test.MadAcoMapper;
import com.soldanix.gal.dao.test.PaOptionMapper;
import com.soldanix.gal.dao.test.VouTypeMapper;
import com.soldanix.gal.test.model.AcbPerd;
import com.soldanix.mad.entity.MadAcoAcitem;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.entity.PaOption;
import com.soldanix.mad.entity.MadVouType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Indexed
@Service
public  class ImportDataImpl implements ImportDataService {
    private static final Logger log = LoggerFactory.getLogger(ImportDataImpl.class);

    @Autowired
    public VouTypeMapper vouTypeDao;

    @Autowired
    public AcbPerdMapper acbPerdMapper;

    @Autowired
    public PaOptionMapper paOptionMapper;

    @Autowired
    public MadAcoMapper madAcoMapper;

    @Autowired
    public MadAcoAcitemMapper madAcoAcitemMapper;

    /**
     * Returns the agency rows themselves, not the inserted types; only mad_code is read, and a row
     * without it throws a NullPointerException at toString.
     */
    public ArrayList selectAgyCode(){
        ArrayList agyCodeList = vouTypeDao.selectAgyCode();
        List<MadVouType> vouTypeList = vouTypeDao.selectByPrimaryKey("*");
        // Agencies form the outer loop, so all types for one agency are inserted before that
        // agency's log line.
        for (Object agyCode:agyCodeList) {
            for (Object vouType:vouTypeList) {
                MadVouType vouTypeNew = (MadVouType) vouType;
                // A fresh id per insert keeps each copy distinct from the template row and from
                // earlier copies.
                vouTypeNew.setMadId(UUID.randomUUID().toString());
                vouTypeNew.setAgyCode(((Map) agyCode).get("mad_code").toString());
                vouTypeDao.insert(vouTypeNew);
            }
            log.warn(agyCode + "======================");
        }

        return agyCodeList;
    }

    /**
     * Copies the period rows found under key "55555522" to each agency, setting both mad_code and
     * acb_code; the result holds one entry per insert, agencies times template rows.
     */
    public ArrayList addAcbPerdByAgyCode() {
        ArrayList resList = new ArrayList();
        ArrayList agyCodeList = vouTypeDao.selectAgyCode();
        List<AcbPerd> acbPerdList = acbPerdMapper.selectByPrimaryKey("55555522");
        for (Object agyCode:agyCodeList) {
            Map agyCodeMap = (Map) agyCode;
            for (Object acbPerd:acbPerdList) {
                AcbPerd acbPerdNew = (AcbPerd) acbPerd;
                acbPerdNew.setPerdId(UUID.randomUUID().toString());
                acbPerdNew.setAgyCode(agyCodeMap.get("mad_code").toString());
                acbPerdNew.setAcbCode(agyCodeMap.get("acb_code").toString());
                acbPerdMapper.insert(acbPerdNew);
                resList.add(acbPerdNew);
            }
            log.warn(agyCode + "======================");
        }
        return resList;
    }

    /**
     * Same copy pattern for option rows, each insert getting a new optId.
     */
    public ArrayList addpaOptionByAgyCode() {
        ArrayList resList = new ArrayList();
        ArrayList agyCodeList = vouTypeDao.selectAgyCode();
        List<PaOption> paOptionList = paOptionMapper.selectByPrimaryKey("55555522");
        for (Object agyCode:agyCodeList) {
            Map agyCodeMap = (Map) agyCode;
            for (Object paOption:paOptionList) {
                PaOption paOptionNew = (PaOption) paOption;
                paOptionNew.setOptId(UUID.randomUUID().toString());
                paOptionNew.setAgyCode(agyCodeMap.get("mad_code").toString());
                paOptionNew.setAcbCode(agyCodeMap.get("acb_code").toString());
                paOptionMapper.insert(paOptionNew);
                resList.add(paOptionNew);
            }
            log.warn(agyCode + "======================");
        }
        return resList;
    }

    /**
     * Unlike the other copies, a template account row is inserted for an agency only when its
     * acsCode equals that agency row's acs_code, so an agency with no match gets none.
     */
    public ArrayList addAcoByAgyCode() {
        ArrayList resList = new ArrayList();
        ArrayList agyCodeList = vouTypeDao.selectAgyCode();
        List<MadAco> acoList = madAcoMapper.selectByPrimaryKey("");
        for (Object agyCode:agyCodeList) {
            Map agyCodeMap = (Map) agyCode;
            for (Object acoObject:acoList) {
                MadAco acoObjectNew = (MadAco) acoObject;
                // equals is called on the map value, so an agency row without acs_code throws a
                // NullPointerException.
                if(agyCodeMap.get("acs_code").equals(acoObjectNew.getAcsCode())){
                    acoObjectNew.setMadId(UUID.randomUUID().toString());
                    acoObjectNew.setAgyCode(agyCodeMap.get("mad_code").toString());
                    acoObjectNew.setAcbCode(agyCodeMap.get("acb_code").toString());
                    madAcoMapper.insert(acoObjectNew);
                    resList.add(acoObjectNew);
                }
            }
            log.warn(agyCode + "======================");
        }
        return resList;
    }

    /**
     * Copies every account item row to every agency without filtering, with a new madId per
     * insert.
     */
    public ArrayList addAcoAcItemByAgyCode() {
        ArrayList resList = new ArrayList();
        ArrayList agyCodeList = vouTypeDao.selectAgyCode();
        List<MadAcoAcitem> acoAcItemList = madAcoAcitemMapper.selectByPrimaryKey("");
        for (Object agyCode:agyCodeList) {
            Map agyCodeMap = (Map) agyCode;
            for (Object acoAcItem:acoAcItemList) {
                MadAcoAcitem acoAcItemNew= (MadAcoAcitem) acoAcItem;
                acoAcItemNew.setMadId(UUID.randomUUID().toString());
                acoAcItemNew.setAgyCode(agyCodeMap.get("mad_code").toString());
                acoAcItemNew.setAcbCode(agyCodeMap.get("acb_code").toString());
                madAcoAcitemMapper.insert(acoAcItemNew);
                resList.add(acoAcItemNew);
            }
            log.warn(agyCode + "======================");
        }
        return resList;
    }
}
