/*
 * Declares insert, delete and select for FrAgySystem records; deletion takes a SystemQo, while the
 * others take an FrAgySystem.
 */
package com.soldanix.fr.api.host;

import com.soldanix.fr.entity.host.FrAgySystem;
import com.soldanix.fr.entity.qo.SystemQo;

import java.util.List;

/**
 * 机构子系统资源
 */
public interface IFrAgySystemService {
    /**
     * Void and taking the entity itself, like insertAgySysRep.
     */
    void insertSystem(FrAgySystem frAgySystem);
    /**
     * 选系统删除机构子系统资源
     */
    void deleteByAgy(SystemQo systemQo);
    /**
     * 查询该机构选中的系统
     */
    List<FrAgySystem> selectByAgy(FrAgySystem frAgySystem);
}
