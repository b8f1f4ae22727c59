/*
 * Generic carrier for MadCommon subtypes, filled either as a new and old pair or as a model with a
 * list; agyCodes is set only through its setter.
 */
package com.soldanix.mad.vo;

import com.soldanix.mad.common.entity.MadCommon;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.util.List;

@NoArgsConstructor
@Data
@ToString
public class MadRestCheckParam<T extends MadCommon> {
    private T  newCommon;
    private T oldCommon;
    private T model;
    private List<String> agyCodes;
    private List<T> common;

    /**
     * Leaves model, common and agyCodes null.
     */
    public MadRestCheckParam(T newCommon, T oldCommon) {
        this.newCommon = newCommon;
        this.oldCommon = oldCommon;
    }

    /**
     * Java picks this overload when the second argument is a List; newCommon and oldCommon stay
     * null.
     */
    public MadRestCheckParam(T model, List<T> common) {
        this.model = model;
        this.common = common;
    }
}
