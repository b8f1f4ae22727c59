/*
 * Bundles MadAcareco and MadAco lists, a GalAcarecoQO and a map from String keys to MadAcareco
 * lists into one object.
 */
package com.soldanix.gal.vo.acareco;

import com.soldanix.gal.qo.acareco.GalAcarecoQO;
import com.soldanix.mad.entity.MadAcareco;
import com.soldanix.mad.entity.MadAco;
import lombok.Data;

import java.util.HashMap;
import java.util.List;

@Data
public class AcarecoContextVO {
    List<MadAcareco> madAcarecoList;
    List<MadAco> madAcoList;
    GalAcarecoQO acarecoQO;
    HashMap<String, List<MadAcareco>> acoAcarecoListMap;
    private String tenantId;
}
