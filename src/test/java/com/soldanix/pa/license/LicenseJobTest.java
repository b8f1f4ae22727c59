/*
 * Checks the licence endpoints while no licence is installed. Both status calls report _isRegist
 * as 1 and the module list is an array. Importing a licence text that cannot be verified must
 * answer code 500, write nothing to LICENSE_DIR and leave the status as it was.
 */
package com.soldanix.pa.license;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;

/**
 * call, request, postJson and LICENSE_DIR all come from ProgramTestBase.
 */
class LicenseJobTest extends ProgramTestBase {

    @Test
    void statusSaysUnregisteredWithoutLicence() throws Exception {
        JsonNode status = call(request("/pa/licenseApp/status").GET());
        assertThat(status.path("code").asText()).isEqualTo("200");
        assertThat(status.path("data").path("_isRegist").asInt()).isEqualTo(1);

        JsonNode module = call(request("/pa/licenseApp/module").GET());
        assertThat(module.path("code").asText()).isEqualTo("200");
        assertThat(module.path("data").isArray()).isTrue();
    }

    @Test
    void importOfUnverifiableLicenceIsRefused() throws Exception {
        JsonNode answer = call(postJson("/pa/licenseApp/importRemote",
                "{\"licenseLiterals\":\"bm90IGEgbGljZW5jZQ==\",\"fileName\":\"bad.lic\"}"));
        assertThat(answer.path("code").asText()).isEqualTo("500");
        // An empty LICENSE_DIR shows the refused file was not stored, under bad.lic or any other
        // name.
        assertThat(LICENSE_DIR.list()).isEmpty();

        JsonNode status = call(request("/pa/licenseApp/statusVo").GET());
        assertThat(status.path("data").path("_isRegist").asInt()).isEqualTo(1);
    }
}
