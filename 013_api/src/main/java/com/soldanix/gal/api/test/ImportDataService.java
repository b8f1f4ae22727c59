/*
 * Declares data import steps, one per kind of setup data, each returning a raw ArrayList.
 */
package com.soldanix.gal.api.test;

import java.util.ArrayList;

/**
 * The methods take no arguments, so callers pass no agency code to them.
 */
public interface ImportDataService {

    // 查询所有机构码
    public ArrayList selectAgyCode();
    // 设置会计期间
    public ArrayList addAcbPerdByAgyCode();
    // 默认期间设置
    public ArrayList addpaOptionByAgyCode();
    // 设置会计科目数据
    public ArrayList addAcoByAgyCode();
    // 设置账簿维度组合
    public ArrayList addAcoAcItemByAgyCode();
}
