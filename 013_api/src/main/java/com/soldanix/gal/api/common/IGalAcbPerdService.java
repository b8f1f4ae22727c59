/*
 * Declares lookup, status-check, open, close and insert operations on perd records keyed by year,
 * org code, acb code, month and, in most overloads, ledger code and perd type. Overloads accept
 * either those key fields one by one or a DO bean carrying them. Only insertPerd carries a
 * RestclientMapping, binding it to a GET path with every key sent as a request parameter.
 */
package com.soldanix.gal.api.common;

import com.soldanix.gal.bean.common.GalAcbPerdDO;
import com.soldanix.gal.vo.common.GalAcbPerdVO;
import com.soldanix.pub.common.rest.RestclientMapping;

import java.util.List;

import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

public interface IGalAcbPerdService {

    /**
     * Status values for a perd. As String constants they must be compared with equals, not ==.
     */
    public final static String STATUS_OPEN = "OPEN";

    public final static String STATUS_CLOSED = "CLOSED";

    GalAcbPerdVO getPerd(Integer year, String orgCode, String acbCode, Integer month, String ledgerCode, String perdType);

    /**
     * This four-key overload takes no ledger code or perd type, unlike the six-argument form, and
     * it returns the DO rather than the VO.
     */
    GalAcbPerdDO getPerd(Integer year, String orgCode, String acbCode, Integer month);

    GalAcbPerdDO getPerd(GalAcbPerdDO perdBean);

    List<GalAcbPerdDO> getPerds(Integer year, String orgCode, String acbCode, List<Integer> month, String ledgerCode, String perdType);

    List<GalAcbPerdDO> getAllPerds(Integer year, String orgCode, String acbCode, String ledgerCode, String perdType);

    boolean isPerdOpen(Integer year, String orgCode, String acbCode, Integer month, String ledgerCode, String perdType);

    boolean isPerdsOpen(List<GalAcbPerdDO> perds);

    boolean isPerdsOpen(GalAcbPerdDO perdDO);

    void openPerd(GalAcbPerdDO perdBO);

    void openPerd(Integer year, String orgCode, String acbCode, Integer month, String ledgerCode, String perdType);

    void closePerd(GalAcbPerdDO perdDO);

    void closePerd(Integer year, String orgCode, String acbCode, Integer month, String ledgerCode, String perdType);

    @RestclientMapping(path = "/api/gal/acbperd/insertPerd", method = RequestMethod.GET)
    void insertPerd(@RequestParam Integer year, @RequestParam String orgCode, @RequestParam String acbCode, @RequestParam Integer month, @RequestParam String ledgerCode, @RequestParam String perdType);

    void insertPerds(Integer voucherBusinessYear, String orgCode, String acbCode, String acbName, String acbEnable);

    boolean isIncludedInPerd(Integer businessYear, Integer bizMonth, String orgCode);
}
