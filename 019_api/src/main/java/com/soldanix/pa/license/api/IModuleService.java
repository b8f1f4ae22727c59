/*
 * Module contract: id, name, a fixed permit, an Integer permit derived from runtime parameters,
 * and a list of dependencies.
 */
package com.soldanix.pa.license.api;

import com.soldanix.pa.license.entity.file.Permit;
import com.soldanix.pub.entity.RuntimeParam;

import java.util.List;

public interface IModuleService {
    String getModuleId();
    String getModuleName();
    Permit getPermit();
    Integer getRuntimePermit(RuntimeParam runtimeParam);
    List<String> dependModule();
}
