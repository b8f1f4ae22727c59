/*
 * Marks a MadEmpType subclass as a JPA entity and adds two lists, one of MadEmpTypeField entries
 * and one of MadEmpField details.
 */
package com.soldanix.mad.vo;

import com.soldanix.mad.entity.MadEmpField;
import com.soldanix.mad.entity.MadEmpType;
import com.soldanix.mad.entity.MadEmpTypeField;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;

import lombok.Data;

@Entity
@Data
public class MadEmpTypeVO extends MadEmpType{

    /**
     * Both lists start empty rather than null, so callers can append to them without a null check.
     */
    List<MadEmpTypeField> fieldList = new ArrayList<>();

    List<MadEmpField> fieldDetailList = new ArrayList<>();


}
