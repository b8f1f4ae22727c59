/* Stand-in for the dongle (hardware key) driver that PtyAppDongleServiceImpl loads by the class name "xjkKeyApi"
 * on a non-64-bit JVM. No dongle device is attached to this machine: logging in fails and every read answers
 * "no dongle found" the way DongleUtils64 does when the native driver returns false. */

import com.soldanix.pa.license.common.exception.DongleException;
import com.soldanix.pa.license.common.util.DongleUtils;

public class xjkKeyApi implements DongleUtils {

    @Override
    public boolean cxOpenKeyEx(String username, String password) {
        return false;
    }

    @Override
    public String cxGetSerial() {
        throw new DongleException("请检查U盾是否插入,读取序列号失败");
    }

    @Override
    public String cxReadCluster(int clusterNum) {
        throw new DongleException("请检查U盾是否插入,或者是否具备足够的权限,读取簇区数据失败");
    }
}
