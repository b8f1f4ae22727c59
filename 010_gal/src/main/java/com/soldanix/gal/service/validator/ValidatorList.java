/*
 * Collects FluentValidator validators in insertion order through a chainable add. list hands back
 * the live backing list rather than a copy, so any change made through it is seen by later calls.
 */
package com.soldanix.gal.service.validator;

import com.baidu.unbiz.fluentvalidator.Validator;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义验证器集合
 */
public class ValidatorList {

    private List<Validator> validators;

    public ValidatorList() {
        this.validators = new ArrayList<>();
    }

    public ValidatorList add(Validator validator) {
        validators.add(validator);
        return this;
    }

    public List<Validator> list() {
        return validators;
    }

}
