/*
 * Lombok-generated accessors carry book-print parameters; Serializable matters because
 * GalPrintSchemeVO.clone deep-copies this object by Java serialization, so every field value and
 * list element must be serializable too.
 */
package com.soldanix.gal.vo.print;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * <br>@DESCRIPTION: Book print parameters: settings, account, tectonic and auxiliary lists.
 */
@Data
public class GalBookPrintVO implements Serializable, Cloneable {

    GalBookPrintSettingVO     bookPrintSetting;

    List<GalBookPrintAcoVO>   bookPrintAcoList;

    List<GalBookPrintTectonicVO> bookPrintTectonicList;

    List<GalBookPrintAuxVO>   bookPrintAuxList;

    String                    acaCode;

    String          selectLevel;

    private String            tenantId;
}
