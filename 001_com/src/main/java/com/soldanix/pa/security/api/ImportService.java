/*
 * Declares import and export: upload consumes PaAttach files for a PtyOrg, and excelDownLoad
 * returns raw bytes built from the request and a check string; both declare IOException.
 */
package com.soldanix.pa.security.api;

import com.soldanix.fileservice.entity.PaAttach;
import com.soldanix.pa.security.entity.PtyOrg;
import java.io.IOException;
import java.util.List;
import javax.servlet.http.HttpServletRequest;
import org.springframework.http.ResponseEntity;

public interface ImportService {

    void upload(PtyOrg ptyOrg, List<PaAttach> attaches) throws IOException;

    ResponseEntity<byte[]> excelDownLoad(HttpServletRequest request, String check) throws IOException;
}
