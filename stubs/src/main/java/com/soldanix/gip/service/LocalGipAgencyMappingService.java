/* Stand-in for the suite's business-to-voucher integration service (com.soldanix.gip): the agency code mappings it
 * keeps per mapping type. Here the mappings of a type are a JSON list of {agyCode, mappingAgyCode} in the file
 * "<mappingType>.json" under the folder of setting "pty.gip.agency-mapping-dir" (default: a folder in the system
 * temp dir); a type without a file has no mappings. */
package com.soldanix.gip.service;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.soldanix.gip.agency.GipAgencyMappingDetail;
import com.soldanix.gip.api.IGipAgencyMappingService;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

@Service
public class LocalGipAgencyMappingService implements IGipAgencyMappingService {

    @Autowired
    private Environment environment;

    @Override
    public List<GipAgencyMappingDetail> getAgencyDetailList(String mappingType) {
        File file = new File(environment.getProperty("pty.gip.agency-mapping-dir",
                System.getProperty("java.io.tmpdir") + File.separator + "pty-gip-agency-mapping"), mappingType + ".json");
        if (!file.isFile()) {
            return new ArrayList<>();
        }
        try {
            return new ObjectMapper().readValue(file, new TypeReference<List<GipAgencyMappingDetail>>() { });
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
