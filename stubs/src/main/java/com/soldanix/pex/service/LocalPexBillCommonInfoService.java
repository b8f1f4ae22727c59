/* Stand-in for the suite's expense-claim service (com.soldanix.pex): the common data of claim bills that the claim
 * system keeps. Here each claim bill is a JSON object in the file "<billId>.json" under the folder of setting
 * "pty.pex.bill-dir" (default: a folder in the system temp dir); bills without a file are not found. */
package com.soldanix.pex.service;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.soldanix.pex.api.IBillCommonInfoService;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

@Service
public class LocalPexBillCommonInfoService implements IBillCommonInfoService {

    @Autowired
    private Environment environment;

    @Override
    public List<Map<String, Object>> listBillDataByIds(List<String> billIds) {
        File dir = new File(environment.getProperty("pty.pex.bill-dir",
                System.getProperty("java.io.tmpdir") + File.separator + "pty-pex-bill"));
        List<Map<String, Object>> bills = new ArrayList<>();
        for (String billId : billIds) {
            File bill = new File(dir, billId + ".json");
            if (bill.isFile()) {
                try {
                    bills.add(new ObjectMapper().readValue(bill, new TypeReference<Map<String, Object>>() { }));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return bills;
    }
}
