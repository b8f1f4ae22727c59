/*
 * Declares registration of MadCommonObserver instances and notification of them with a MadCommon
 * record.
 */
package org.soldanix.mad.api;

import com.soldanix.mad.common.MadCommonObserver;
import com.soldanix.mad.common.entity.MadCommon;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface IMadDataService {
    /**
     * Interface fields are implicitly public static final, so this one mutable map is shared by
     * all implementations.
     */
    Map<String, MadCommonObserver> observers = new HashMap<>();

    /** 通知观察者 */
    void notifyObservers(MadCommon obj);

    /** 加入观察者 */
    List<MadCommonObserver> addObserver (MadCommonObserver obj);
}
