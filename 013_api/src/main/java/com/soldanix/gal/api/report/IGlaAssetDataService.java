/*
 * Declares asset data listing and printing from condition maps, and an Excel export that takes a
 * conditions string and returns a Part.
 */
package com.soldanix.gal.api.report;

import com.soldanix.pub.common.bean.Response;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.Part;

import org.springframework.http.ResponseEntity;

public interface IGlaAssetDataService {

    public Response getAssetDataList(Map<String, Object> conditionMap);

    public ResponseEntity<Part> exportExcel(String conditions);

    public Response getPrintData(HashMap<String, Object> conditionMap);
}
