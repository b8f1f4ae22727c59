/* Stand-in for the suite's platform library (com.soldanix.pub): IPaDbMetaService answered from the live DataSource (see DBUtil). */
package com.soldanix.pub.api;

import com.soldanix.pub.common.util.DBUtil;
import org.springframework.stereotype.Service;

@Service
public class PaDbMetaService implements IPaDbMetaService {
    @Override
    public boolean isMysql() {
        return DBUtil.isMysql();
    }

    @Override
    public boolean isOracle() {
        return DBUtil.isOracle();
    }

    @Override
    public boolean isDm() {
        return DBUtil.isDm();
    }
}
