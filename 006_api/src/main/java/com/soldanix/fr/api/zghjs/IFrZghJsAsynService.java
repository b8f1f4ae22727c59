/*
 * Declares one operation on a scheme that can throw InterruptedException.
 */
package com.soldanix.fr.api.zghjs;

import com.soldanix.fr.entity.zghjs.FrZghJsScheme;

public interface IFrZghJsAsynService {
    public void updateOpenTime(FrZghJsScheme frZghJsScheme) throws InterruptedException;
}
