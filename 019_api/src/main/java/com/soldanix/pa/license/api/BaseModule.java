/*
 * Abstract base for module services, giving each subclass one instance per permit kind to return
 * from getPermit and a default of no dependencies.
 */
package com.soldanix.pa.license.api;

import com.soldanix.pa.license.entity.file.AcbPermit;
import com.soldanix.pa.license.entity.file.AgyPermit;
import com.soldanix.pa.license.entity.file.NonePermit;
import com.soldanix.pa.license.entity.file.Permit;
import com.soldanix.pa.license.entity.file.UserPermit;

import java.util.List;

public abstract class BaseModule implements IModuleService {
    protected final Permit ACB_PERMIT = new AcbPermit();
    protected final Permit AGY_PERMIT = new AgyPermit() ;
    protected final Permit USER_PERMIT = new UserPermit();
    protected final Permit NONE_PERMIT = new NonePermit();
    @Override
    public List<String> dependModule() {
        // Returns null, not an empty list, so callers must handle null.
        return null;
    }
}
