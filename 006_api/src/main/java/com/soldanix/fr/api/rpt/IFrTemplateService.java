/*
 * Declares template maintenance on FrTemplate, plus per-user records in FrUserTemplate. The
 * FrTemplate methods declare throws Exception, while the user-template calls and delete do not.
 */
package com.soldanix.fr.api.rpt;

import com.soldanix.fr.entity.rpt.FrTemplate;
import com.soldanix.fr.entity.rpt.FrUserTemplate;
import com.soldanix.mad.common.CheckMsg;

import java.util.List;
import java.util.Map;

/**
 * @ClassName IFrTemplateService
 */
public interface IFrTemplateService {

    void insert(FrTemplate frTemplate) throws Exception;

    void remove(FrTemplate frTemplate) throws Exception;

    void update(FrTemplate frTemplate) throws Exception;

    /**
     * save takes a list and returns the com.soldanix.mad.common CheckMsg.
     */
    CheckMsg save(List<FrTemplate> frTemplate) throws Exception;

    void copy(FrTemplate frTemplate) throws Exception;

    List<FrTemplate> select(FrTemplate frTemplate) throws Exception;

    List<FrTemplate> selectByIds(List<String> frTemplate) throws Exception;

    List<FrUserTemplate> getUserTemplate(FrUserTemplate frUserTemplate);

    void saveUserTemplate(List<FrUserTemplate> frUserTemplates);

    /**
     * delete takes a raw Map, unlike remove, which takes an FrTemplate.
     */
    void delete(Map map);
}
