/*
 * Reports the ledger module's fixed id and display name to the licensing base class and hands back
 * the inherited ACB permit. As the runtime figure, it returns the number of mad_acb rows for the
 * fiscal year carried in the query parameter.
 */
package com.soldanix.gal.service.license;

import com.soldanix.pa.license.api.BaseModule;
import com.soldanix.pa.license.entity.file.Permit;
import com.soldanix.pub.entity.RuntimeParam;

import javax.annotation.Resource;
import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Indexed
@Service
public class GalModuleService extends BaseModule {

    /**
     * Public so other code can refer to the module id without an instance; getModuleId returns
     * this same value.
     */
    public static final String MODULE_ID = "gal";

    private final String MODULE_NAME = "账务处理";

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Resource(name = "pty-datasource")
    DataSource ptyDataSource;

    @Override
    public String getModuleId() {
        return MODULE_ID;
    }

    @Override
    public String getModuleName() {
        return MODULE_NAME;
    }

    @Override
    public Permit getPermit() {
        return super.ACB_PERMIT;
    }

    @Override
    public Integer getRuntimePermit(RuntimeParam licensePermitQueryParam) {
        String sql = "SELECT count(mad_id) FROM mad_acb where fiscal=?";
        // The data source is set on the injected template on every call, before the query, so the
        // count reads mad_acb through the pty-datasource bean.
        jdbcTemplate.setDataSource(ptyDataSource);
        // A COUNT query always yields one row, so a fiscal year with no account sets returns 0
        // rather than null.
        return jdbcTemplate.queryForObject(sql, Integer.class, licensePermitQueryParam.getTransFiscal());
    }

}
