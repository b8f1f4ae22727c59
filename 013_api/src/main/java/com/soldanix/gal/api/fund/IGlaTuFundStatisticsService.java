/*
 * Builds an export File from a query map. Callers must handle the checked ParseException it
 * declares.
 */
package com.soldanix.gal.api.fund;

import java.io.File;
import java.text.ParseException;
import java.util.Map;

public interface IGlaTuFundStatisticsService {
    File export(Map<String, Object> query) throws ParseException;
}
