/*
 * Reads and checks the product license, then reports its status. loadLicense reads the license
 * text through LicenseUtil, verifies it against the bundled public key with License, and maps its
 * "paLicense" feature onto PaDongle. licenseStatus and licenseStatusVo then compare that dongle's
 * expiry date and permits with live counts and names queried from two data sources.
 * appLicenseStatus reshapes the licenseStatusVo result, and importLicense overwrites license.lic
 * so later status calls can read it. The bean exists only when DongleLoadCondition matches, and it
 * is created after springUtil because init looks up a bean through SpringUtil.
 */
package com.soldanix.pa.license.service;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.soldanix.pa.license.api.IPtyAppDongleService;
import com.soldanix.pa.license.common.condition.DongleLoadCondition;
import com.soldanix.pa.license.common.exception.LicenseException;
import com.soldanix.pa.license.common.licensor.License;
import com.soldanix.pa.license.common.util.DateUtil;
import com.soldanix.pa.license.common.util.DongleUtils;
import com.soldanix.pa.license.common.util.LicenseUtil;
import com.soldanix.pa.license.entity.dongle.DonglePermit;
import com.soldanix.pa.license.entity.dongle.PaDongle;
import com.soldanix.pa.license.entity.file.LicenseModuleInfo;
import com.soldanix.pa.license.entity.file.PtyLicense;
import com.soldanix.pa.license.entity.file.PtyLicenseVo;
import com.soldanix.pa.license.entity.file.Version;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.LogUtil;
import com.soldanix.pub.common.util.PropertyUtil;
import com.soldanix.pub.common.util.SpringUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.sql.DataSource;

import org.apache.commons.io.FileUtils;
import org.bouncycastle.openpgp.PGPException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Conditional;
import org.springframework.context.annotation.DependsOn;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Indexed
@Service
@DependsOn({"springUtil"})
@Conditional(DongleLoadCondition.class)
public class PtyAppDongleServiceImpl implements IPtyAppDongleService {

    private static final Logger log = LoggerFactory.getLogger(PtyAppDongleServiceImpl.class);
    // license公钥文件名
    private static String PUB_KEY_FILE_NAME = "public-key.gpg";

    // Holds the last result of licenseStatus across calls; licenseStatusVo uses its own local
    // variable instead.
    private PaDongle paDongle = null;

    // Organisation tables (afa_org, mad_afa_org) are queried here, while account sets (mad_acb)
    // come from ptyDataSource.
    @Resource(name = "boss-datasource")
    DataSource bossDataSource;

    @Resource(name = "pty-datasource")
    DataSource ptyDataSource;

    // One shared template; each query helper points it at the wanted data source before running.
    @Autowired
    JdbcTemplate jdbcTemplate;

    // Only init assigns this, and it stays null when the non-64-bit lookup throws.
    DongleUtils dongleUtils;

    @PostConstruct
    public void init() {
        // The property is "64" on a 64-bit JVM; any other value, including null, takes the
        // reflective branch.
        String property = System.getProperty("sun.arch.data.model");
        if ("64".equals(property)) {
            dongleUtils = (DongleUtils) SpringUtil.getBean("dongleUtils64");
        } else {
            try {
                // Loads the class by its bare name and builds it with the no-arg constructor; a
                // failure is logged and swallowed, so startup goes on.
                Class<?> xjkKeyApi = Class.forName("xjkKeyApi");
                Object obj = xjkKeyApi.newInstance();
                dongleUtils = (DongleUtils) obj;
            } catch (Exception e) {
                e.printStackTrace();
                log.error(e.getMessage());
            }
        }
    }

    // Base64-decodes the license string to UTF-8 text, verifies it with the public key and reads
    // the paLicense feature JSON into PaDongle. Every failure comes out as a LicenseException: IO
    // and PGP errors get their own messages, and anything else gets a generic one.
    private PaDongle convertPaDongle(String licenseVal) {
        try {
            InputStream publicKeyInstream = this.getClass().getResourceAsStream(PUB_KEY_FILE_NAME);
            if (publicKeyInstream == null) {
                throw new LicenseException("license公钥不存在");
            }

            License license = new License();
            license.loadKeyRing(publicKeyInstream, null)
                    .setLicenseEncoded(new String(Base64.getDecoder().decode(licenseVal), "utf-8"));
            ObjectMapper om = new ObjectMapper();
            String licenseFeature = license.getFeature("paLicense");

            PaDongle paLicense = om.readValue(licenseFeature, PaDongle.class);

            return paLicense;

        } catch (IOException e) {
            log.error("license io error", e);
            throw new LicenseException("未知的公钥");
        } catch (PGPException e) {
            log.error("license pgp error", e);
            throw new LicenseException("解析gpg失败");
        } catch (Exception e) {
            log.error("license error", e);
            throw new LicenseException("加密狗异常");
        }
    }

    // checkLicense runs first, and its result is marked registered before each permit gets live
    // usage data and validates itself. Any exception, such as an unregistered or expired license,
    // a null permit map or a failed query, replaces the result with the trial dongle.
    @Override
    public PaDongle licenseStatus() {
        try {
            // 验证已注册注册信息是否有效
            paDongle = checkLicense();
            paDongle.setRegist(1);
            Map<String, DonglePermit> permits = paDongle.getPermits();

            // 循环判断是否有效
            permits.forEach((key, permit) -> {
                // Only these three keys get live values; any other permit is validated with what
                // the license already holds.
                switch (key) {
                    case "agy_num":
                        {
                            // 设置使用单位总数
                            String agySql = "SELECT COUNT(*) from afa_org left join mad_afa_org mao on afa_org.ORG_ID = mao.afa_org_id where mao.fiscal = "
                                    + DateUtil.getCurYear();
                            // Counts organisations mapped to the current fiscal year; if 12 joined
                            // rows match, realityUse becomes 12.
                            permit.setRealityUse(getPrimitNum(bossDataSource, agySql));
                            break;
                        }
                    case "acb_num":
                        {
                            // 设置账套年度使用量
                            int curYear = DateUtil.getCurYear();
                            // The aliases count and agyCode must match the column labels read in
                            // getPrimitNumByFiscalAndAgyCode; rows A×3 and B×1 give {A=3, B=1}.
                            String acbSql = "select count(*) count,agy_code agyCode from mad_acb where fiscal="
                                    + curYear + " GROUP BY agy_code";
                            Map<String, Integer> primitNumByFiscal = getPrimitNumByFiscalAndAgyCode(ptyDataSource,
                                    acbSql);
                            permit.setRealityMap(primitNumByFiscal);
                            break;
                        }
                    case "agy_name":
                        {
                            // 设置当前单位名称
                            String userSql = "select afa_org.ORG_NAME from afa_org left join mad_afa_org mao on afa_org.ORG_ID = mao.afa_org_id where mao.fiscal = "
                                    + DateUtil.getCurYear() + " order by afa_org.org_code limit 1";
                            // Takes the name of the lowest org_code for the current year, or null
                            // when no row matches.
                            permit.setRealityStr(getPrimitStr(bossDataSource, userSql));
                            break;
                        }
                    default:
                        break;
                }
                // 判断使用单位、账套量、当前单位名称是否通过 license 注册信息验证
                boolean authFlag = permit.validate(key);
                if (authFlag) {
                    paDongle.setTempMsg(permit.getMsg());
                    paDongle.setAuthError(1);
                    // This return ends only the current lambda call, so the remaining permits are
                    // still checked and a later failure replaces tempMsg.
                    return;
                }
            });
        } catch (Exception e) {
            log.error(LogUtil.stackTraceInfo(e));
            paDongle = PaDongle.createTrialVersion();
        }
        return paDongle;
    }

    // Starts unregistered (isRegist 1, empty module map, not-registered hint) and switches to 0
    // only when the license loads, has not expired and passes the agy_name check. Errors are only
    // logged and leave the hint reached so far; this method never returns a trial dongle.
    @Override
    public PtyLicenseVo licenseStatusVo() {
        PtyLicenseVo ptyLicenseVo = new PtyLicenseVo();
        ptyLicenseVo.set_isRegist(1);
        ptyLicenseVo.setLicenseModuleInfoMap(new HashMap<>());
        ptyLicenseVo.setHint("当前产品未注册");
        PaDongle paDongle = null;
        boolean baseCheck = false;
        try {
            paDongle = loadLicense();
            if (Objects.nonNull(paDongle))
                baseCheck = true;
            else
                log.error("license is null");
        } catch (Exception e) {
            log.error(LogUtil.stackTraceInfo(e));
        }
        if (baseCheck) {
            try {
                // A negative day count is treated as expired.
                boolean validateExpired = DateUtil.daysBetween(paDongle.getExpiredDate()) < 0; // 服务期限
                if (validateExpired) {
                    ptyLicenseVo.setHint("服务期限超期，请申请延期注册");
                }
                // If the license has no agy_name permit this is null, so the next call throws and
                // the catch keeps the current hint.
                DonglePermit donglePermit = paDongle.getPermits().get("agy_name");
                String userSql = "select afa_org.ORG_NAME from afa_org left join mad_afa_org mao on afa_org.ORG_ID = mao.afa_org_id where mao.fiscal = "
                        + DateUtil.getCurYear() + " order by afa_org.org_code limit 1";
                donglePermit.setRealityStr(getPrimitStr(bossDataSource, userSql));
                boolean validateAgyName = donglePermit.validate("agy_name"); // 当前单位名称
                // When the license is both expired and misnamed, this name hint overwrites the
                // expiry hint.
                if (validateAgyName) {
                    ptyLicenseVo.setHint("请修改单位名称与注册信息一致");
                }
                // 覆盖上面初始值
                if (!validateExpired && !validateAgyName) {
                    // 0 marks the product registered, the opposite of the starting value 1.
                    ptyLicenseVo.set_isRegist(0);
                    ptyLicenseVo.setCompany(paDongle.getCompany());
                    ptyLicenseVo.setHint("");
                    // 临近到期时提醒申请延期注册
                    Long days = DateUtil.daysBetDates(new Date(), DateUtil.parseDate(paDongle.getExpiredDate()));
                    // If expiry is 20 days away, days is 20 and the hint names the date; at 30 or
                    // more the hint stays empty.
                    if (days < 30) {
                        ptyLicenseVo
                                .setHint("服务期限将于" + paDongle.getExpiredDate() + "到期，请申请延期注册");
                    }
                }
            } catch (Exception e) {
                log.error(LogUtil.stackTraceInfo(e));
            }
        }
        return ptyLicenseVo;
    }

    // Writes content as UTF-8 to license.lic in the configured license directory and replaces any
    // earlier file; it does not check the content. Returns false and logs if the write throws.
    @Override
    public boolean importLicense(String content, String fileName) {
        boolean success = false;
        // The target name is fixed, whatever fileName holds.
        File licenseFile = new File(LicenseUtil.getLicenseDirConf(), "license.lic");
        try {
            // commons-io creates missing parent directories before writing.
            FileUtils.writeByteArrayToFile(licenseFile, content.getBytes(StandardCharsets.UTF_8));
            success = true;
        } catch (Exception e) {
            log.error("导入license异常:{}", LogUtil.stackTraceInfo(e));
        }
        return success;
    }

    @Override
    public PtyLicense appLicenseStatus() {
        // Only isRegist and company are taken from the status object; its module map is not
        // copied.
        PtyLicenseVo licenseVo = licenseStatusVo();
        PtyLicense ptyLicense = new PtyLicense();
        ptyLicense.set_isRegist(licenseVo.get_isRegist());
        List<LicenseModuleInfo> list = new ArrayList<>();
        // Registered status yields the company and two fixed entries that carry only module names;
        // otherwise the company field holds the not-registered text and the list stays empty.
        if (ptyLicense.get_isRegist() == 0) {
            ptyLicense.setCompany(licenseVo.getCompany());
            LicenseModuleInfo zwcl = new LicenseModuleInfo();
            zwcl.setModuleName("账务处理");
            LicenseModuleInfo kjbb = new LicenseModuleInfo();
            kjbb.setModuleName("会计报表");
            list.add(zwcl);
            list.add(kjbb);
        } else {
            ptyLicense.setCompany("当前产品未注册");
        }
        ptyLicense.setLicenseModuleInfoList(list);
        return ptyLicense;
    }

    @Override
    public String ptyVersion() {
        // Always reports the MINI edition.
        return Version.MINI.toString();
    }

    /**
     * 检查license
     */
    private PaDongle checkLicense() {
        // 获取已注册 license 信息
        PaDongle paDongle = loadLicense();
        // This throws instead of returning null so that licenseStatus's catch turns a missing or
        // expired license into the trial dongle.
        if (paDongle == null) {
            throw new LicenseException("当前产品未注册");
        }
        if (DateUtil.daysBetween(paDongle.getExpiredDate()) < 0) { // 到期时间
            throw new LicenseException("服务期限超期，请申请延期注册");
        }
        return paDongle;
    }


    /**
     * 从文件加载license信息
     */
    private PaDongle loadLicense() {
        // Returns null on any failure, including a missing key or bad license text. The license
        // text is not Base64-decoded here, unlike in convertPaDongle.
        try {
            InputStream publicKeyInputStream = this.getClass().getResourceAsStream(PUB_KEY_FILE_NAME);
            if (publicKeyInputStream == null) {
                log.error("license公钥不存在");
                return null;
            }

            License license = new License();
            license.loadKeyRing(publicKeyInputStream, null).setLicenseEncoded(LicenseUtil.loadLicense());
            String licenseFeature = license.getFeature("paLicense");

            return PropertyUtil.jsonToObject(licenseFeature, PaDongle.class);
        } catch (Exception ex) {
            log.error("加载license失败");
            return null;
        }

    }

    private Integer getPrimitNum(DataSource dataSource, String sql) {
        // Points the shared template at this source first, so an earlier call's source is not
        // reused.
        jdbcTemplate.setDataSource(dataSource);
        // queryForObject expects exactly one row, and COUNT(*) without GROUP BY always gives one.
        Integer sqlUserNum = jdbcTemplate.queryForObject(sql, Integer.class);
        return sqlUserNum;
    }

    private String getPrimitStr(DataSource dataSource, String sql) {
        String str = null;
        jdbcTemplate.setDataSource(dataSource);
        // Only the first column of the first row is used; an empty result gives null.
        List<String> list = jdbcTemplate.queryForList(sql, String.class);
        if (CollectionUtil.isNotEmpty(list)) {
            str = list.get(0);

        }
        return str;
    }

    /**
     * 根据年度查询各单位的下的账套数量
     */
    private Map<String, Integer> getPrimitNumByFiscalAndAgyCode(DataSource dataSource, String sql) {
        jdbcTemplate.setDataSource(dataSource);
        Map<String, Integer> numForFiscal = new HashMap<>();
        // The callback runs once per row. A repeated agyCode would keep the last count, but GROUP
        // BY agy_code keeps keys unique.
        jdbcTemplate.query(sql, resultSet -> {
            int count = resultSet.getInt("count");
            String agyCode = resultSet.getString("agyCode");
            numForFiscal.put(agyCode, count);
        });
        return numForFiscal;
    }
}
