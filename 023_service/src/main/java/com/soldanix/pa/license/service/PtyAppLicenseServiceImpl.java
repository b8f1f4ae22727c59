/*
 * Manages signed license files kept in one local directory: it builds a license request from this
 * machine's fingerprint, imports license text into the directory, and reads every stored file back
 * into one merged license. Loading first prunes duplicate files, then for each file decodes it
 * with convertPtyLicense, drops expired modules, verifies the fingerprint with checkLicense, and
 * merges the survivors in integrateLic. Several steps delete files as a side effect, so directory
 * contents change between calls. Status queries run this locally only on the master node and
 * otherwise delegate to the remote service.
 */
package com.soldanix.pa.license.service;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.soldanix.pa.license.api.IModuleService;
import com.soldanix.pa.license.api.IPtyAppLicenseService;
import com.soldanix.pa.license.api.IPtyLicenseRemoteService;
import com.soldanix.pa.license.common.condition.LicenseLoadCondition;
import com.soldanix.pa.license.common.exception.LicenseException;
import com.soldanix.pa.license.common.licensor.License;
import com.soldanix.pa.license.common.util.DateUtil;
import com.soldanix.pa.license.common.util.LicenseUtil;
import com.soldanix.pa.license.entity.file.LicenseModuleInfo;
import com.soldanix.pa.license.entity.file.Permit;
import com.soldanix.pa.license.entity.file.PermitVo;
import com.soldanix.pa.license.entity.file.PtyLicense;
import com.soldanix.pa.license.entity.file.PtyLicenseVo;
import com.soldanix.pa.license.entity.file.Version;
import com.soldanix.pa.license.entity.file.VersionVo;
import com.soldanix.pub.common.util.CloudUtil;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.PropertyUtil;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.pub.entity.RuntimeParam;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;
import org.bouncycastle.openpgp.PGPException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Conditional;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
@Conditional(LicenseLoadCondition.class)
@Primary
@Indexed
public class PtyAppLicenseServiceImpl implements IPtyAppLicenseService {

    private static final Logger log = LoggerFactory.getLogger(PtyAppLicenseServiceImpl.class);

    /**
     * Resolved with Class.getResourceAsStream, so this relative name is looked up next to this
     * class's package on the classpath.
     */
    private static String PUB_KEY_FILE_NAME = "public-key.gpg";

    /**
     * Shared by all instances and set once in the static initializer; every import, load and
     * duplicate scan reads and writes this one directory.
     */
    private static File userLicDir;

    private static String licenseRootDirPath = LicenseUtil.getLicenseDirConf();

    @Autowired
    private IPtyLicenseRemoteService ptyLicenseRemoteService;

    /**
     * Optional injection: stays null when no module service beans exist, which
     * createUnregisteredPtyLicense guards against.
     */
    @Autowired(required = false)
    List<IModuleService> moduleServiceList;

    @Value("${pty.security.tenant:false}")
    boolean tenant;
    @Value("${pty.security.mini:false}")
    boolean mini;

    /**
     * When false, checkLicense skips the machine fingerprint comparison entirely.
     */
    @Value("${pty.security.fingerprint:true}")
    private boolean fingerprint;


    static {
        //初始化license目录
        userLicDir = new File(licenseRootDirPath);
        // Runs at class load, so the directory exists before any import or listing.
        if (!userLicDir.exists()) {
            userLicDir.mkdirs();
        }
    }

    @Override
    public String genLicenseApply(PtyLicense ptyLicense) {
        try {
            // The fingerprint is stored Base64 encoded from its UTF-8 bytes, the same encoding
            // checkLicense recomputes and compares against.
            String cpuinfo = LicenseUtil.getFingerprintInfo();
            ptyLicense.setId(IDGenerator.UUID());
            ptyLicense.setFingerprint(Base64.getEncoder().encodeToString(cpuinfo.getBytes(StandardCharsets.UTF_8)));
            // The whole request, with its new UUID id, is serialized to JSON and then Base64
            // encoded as the returned text.
            return Base64.getEncoder().encodeToString(PropertyUtil.objectToJson(ptyLicense).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            log.error("license申请程序异常", e);
            throw new LicenseException("license申请失败,请联系管理员");
        }
    }

    @Override
    public String importLicense(String licenseLiterals, String fileName) {
        try {
            // 根据文件id 与文件内容 判断是否是重复文件
            if (checkRepetitionFile(licenseLiterals, false)) {
                return "不可重复导入文件";
            }
            // Decoding throws on bad Base64 or a bad signature; the catch below turns that into
            // the generic failure message.
            PtyLicense ptyLicense = convertPtyLicense(licenseLiterals, fileName, false);
            // Passing no file means a fingerprint mismatch only returns a message and never
            // deletes anything.
            String msg = checkLicense(ptyLicense, null);
            if (StringUtil.isNotEmpty(msg)) {
                return msg;
            }
            String dateStr = DateUtil.getCustomTimeStr("yyyyMMddHHmmss", new Date());
            // The name carries a timestamp down to the second; the raw imported text is written
            // unchanged so later content comparisons match it exactly.
            File userLicense = new File(userLicDir.getPath(), "license" + dateStr + ".lic");
            FileUtils.writeByteArrayToFile(userLicense, licenseLiterals.getBytes(StandardCharsets.UTF_8));
            // A null result means success; any non-null string is a message for the caller.
            return null;
        } catch (Exception e) {
            log.error("license 导入异常", e);
            return "导入license失败";
        }
    }


    /**
     * 读取license目录下的文件,将license信息转换为内部对象,
     * 并将多个有效的license文件整合起来返回
     */
    @Override
    public PtyLicense loadLicense(boolean skipOldLic) {
        PtyLicense ptyLicense;
        List<File> userLicList = Lists.newArrayList();
        //没有有效证书时返回未注册许可信息
        ptyLicense = createUnregisteredPtyLicense();
        //删除重复的license文件
        this.checkRepetitionFile(null, skipOldLic);
        userLicList.addAll(Arrays.asList(userLicDir.listFiles()));
        if (userLicList.size() == 0) {
            return ptyLicense;
        }
        List<PtyLicense> licenseList = Lists.newArrayList();
        for (File file : userLicList) {
            String licenseVal;
            try {
                licenseVal = new String(FileUtils.readFileToByteArray(file), StandardCharsets.UTF_8);
            } catch (IOException e) {
                log.error(file.getName() + "license文件异常", e);
                // One unreadable file aborts the whole load instead of being skipped.
                throw new LicenseException(e.getMessage());
            }
            ptyLicense = convertPtyLicense(licenseVal, file.getName(), skipOldLic);
            // Null only for the legacy file when skipOldLic is set.
            if (ptyLicense == null) {
                continue;
            }
            //skipOldLic时不删除过期文件
            if (!skipOldLic) {
                // Removes expired modules in place and deletes the file when nothing remains,
                // returning null for that case.
                ptyLicense = deleteFileOnExpire(ptyLicense, file);
            }
            if (ptyLicense == null) {
                continue;
            }
            // A fingerprint mismatch here also deletes the file, because the file is passed in.
            String msg = checkLicense(ptyLicense, file);
            if (StringUtil.isNotEmpty(msg)) {
                continue;
            }
            licenseList.add(ptyLicense);
        }
        // Every file was skipped or rejected, so a fresh unregistered license is returned rather
        // than the last decoded one.
        if (CollectionUtil.isEmpty(licenseList)) {
            ptyLicense = createUnregisteredPtyLicense();
            return ptyLicense;
        }
        return integrateLic(licenseList, skipOldLic);

    }

    /**
     * 兼容原有license
     */
    private PtyLicense dealOldLicense(String licenseValJson) {
        JSONObject jsonObject = JSONObject.parseObject(licenseValJson);
        String company = jsonObject.getString("company");
        String phone = jsonObject.getString("phone");
        String address = jsonObject.getString("address");
        String email = jsonObject.getString("email");
        String fingerprint = jsonObject.getString("fingerprint");
        String expiredDate = jsonObject.getString("expiredDate");
        JSONObject permits = jsonObject.getJSONObject("permits");
        JSONObject gal_acb = permits.getJSONObject("gal_acb");
        int galAcbCount = gal_acb.getInteger("galAcbCount");
        JSONObject pex_user = permits.getJSONObject("pex_user");
        int pexUserCount = pex_user.getInteger("pexUserCount");
        JSONObject bud_agy = permits.getJSONObject("bud_agy");
        int budAgyCount = bud_agy.getInteger("budAgyCount");
        PtyLicense ptyLicense = new PtyLicense();
        ptyLicense.setAddress(address).setCompany(company).setPhone(phone).setEmail(email);
        List<LicenseModuleInfo> licenseModuleInfoList = Lists.newArrayList();
        moduleServiceList.forEach(p -> {
            Permit permit = new Permit();
            switch (p.getPermit().getPermitId()) {
                case "acb":
                    permit.setCount(galAcbCount);
                    break;
                case "agy":
                    permit.setCount(budAgyCount);
                    break;
                case "user":
                    permit.setCount(pexUserCount);
                    break;
                default:
                    permit.setCount(0);
                    break;
            }
            permit.setExpiredDate(expiredDate);
            permit.setUse(0);
            permit.setVersion(Version.FLAGSHIP);
            permit.setPermitName(p.getPermit().getPermitName());
            permit.setPermitId(p.getPermit().getPermitId());
            LicenseModuleInfo licenseModuleInfo = new LicenseModuleInfo();
            licenseModuleInfo.setModuleId(p.getModuleId());
            licenseModuleInfo.setModuleName(p.getModuleName());
            licenseModuleInfo.setPermit(permit);
            licenseModuleInfoList.add(licenseModuleInfo);
        });
        ptyLicense.setFingerprint(fingerprint);
        ptyLicense.setLicenseModuleInfoList(licenseModuleInfoList);
        return ptyLicense;
    }

    /**
     * Returns null only for the legacy file name when skipOldLic is set. Otherwise the text is
     * Base64 decoded, verified against the bundled public key, and its paLicense feature parsed as
     * JSON, with the legacy file name routed through dealOldLicense. Any failure becomes a
     * LicenseException whose message depends on the exception type.
     */
    private PtyLicense convertPtyLicense(String licenseVal, String fileName, boolean skipOldLic) {
        //兼容老版本的license文件
        if ("license.lic".equals(fileName) && skipOldLic) {
            return null;
        }
        //base64解码
        try {
            licenseVal = new String(Base64.getDecoder().decode(licenseVal), StandardCharsets.UTF_8);
        } catch (Exception e) {
            log.error("[{}]license文件异常,[{}]", fileName, e.getMessage());
            throw new LicenseException(e.getMessage());
        }
        InputStream publicKeyInstream = PtyAppLicenseServiceImpl.class.getResourceAsStream(PUB_KEY_FILE_NAME);
        if (publicKeyInstream == null) {
            log.error("license公钥不存在");
            throw new LicenseException("license公钥不存在");
        }
        License license = new License();
        try {
            license.loadKeyRing(publicKeyInstream, null).setLicenseEncoded(licenseVal);
            String licenseFeature = license.getFeature("paLicense");
            // Checked after signature loading, so the legacy file is verified with the same key as
            // new files.
            if ("license.lic".equals(fileName)) {
                return dealOldLicense(licenseFeature);
            }
            return PropertyUtil.jsonToObject(licenseFeature, PtyLicense.class);
        } catch (java.io.IOException e) {
            log.error("license error", e);
            throw new LicenseException(fileName + "license文件异常，未知的公钥");
        } catch (org.bouncycastle.openpgp.PGPException e) {
            log.error("license error", e);
            throw new LicenseException(fileName + "license文件异常，解析gpg失败");
        } catch (Exception e) {
            log.error("license error", e);
            throw new LicenseException(fileName + "license文件异常");
        }
    }

    /**
     * Returns null when the license passes and a message otherwise. A registration flag of 1 marks
     * an unregistered license; the fingerprint comparison then requires the Base64 of this
     * machine's fingerprint to equal the stored value exactly. When a file is given and the
     * fingerprints differ, that file is deleted from disk.
     */
    private String checkLicense(PtyLicense ptyLicense, File file) {
        // 返回信息
        String msg;
        try {
            //未注册
            if (ptyLicense.get_isRegist() == 1) {
                msg = "未注册任何模块";
                return msg;
            }
            // 指纹校验
            String cpuinfo = LicenseUtil.getFingerprintInfo();
            if (fingerprint && !Base64.getEncoder().encodeToString(cpuinfo.getBytes(StandardCharsets.UTF_8)).equals(ptyLicense.getFingerprint())) {
                msg = "非法的license文件";
                if (file != null) {
                    file.delete();
                    log.error("非法的license文件，将文件删除,文件名：{}", file.getName());
                    log.error("服务器的指纹信息为：{}", Base64.getEncoder().encodeToString(cpuinfo.getBytes(StandardCharsets.UTF_8)));
                    log.error("license文件的指纹信息为：{}", ptyLicense.getFingerprint());
                }
                return msg;
            }
        } catch (Exception e) {
            // Any error, including failure to read the machine fingerprint, is reported as a
            // message instead of being thrown.
            log.error("license文件异常", e);
            return "license文件异常";
        }
        return null;
    }

    @Override
    public PtyLicense licenseStatus(RuntimeParam runtimeParam) {
        // Non-master nodes never touch the local directory and take the master's answer from the
        // remote service.
        if(ptyLicenseRemoteService.isMaster()){
            PtyLicense ptyLicense = loadLicense(false);
            ptyLicense.getLicenseModuleInfoList().forEach(p->{
                moduleServiceList.forEach(f->{
                    if(p.getModuleId().equals(f.getModuleId())){
                        // The use count comes live from the module service with the same module
                        // id; modules with no matching service keep the use value from the file.
                        p.getPermit().setUse(f.getRuntimePermit(runtimeParam));
                    }
                });
            });
            return ptyLicense;
        }
        return ptyLicenseRemoteService.licenseStatusRemote(runtimeParam);
    }

    /**
     * 查询License状态,转换为返回给前端的对象
     */
    @Override
    public PtyLicenseVo licenseStatusVo() {
        if(ptyLicenseRemoteService.isMaster()){
            PtyLicense ptyLicense = loadLicense(false);
            PtyLicenseVo ptyLicenseVo = new PtyLicenseVo();
            // Collectors.toMap throws IllegalStateException if two entries share a module id.
            Map<String, Permit> permitMap = ptyLicense.getLicenseModuleInfoList().stream().
                    collect(Collectors.toMap(LicenseModuleInfo::getModuleId, LicenseModuleInfo::getPermit));
            Map<String, PermitVo> licenseModuleInfoMap = Maps.newHashMap();
            permitMap.forEach((k,v)-> {
                PermitVo vo1 = licenseModuleInfoMap.put(k, new PermitVo().setRemind(v.getRemind())
                        .setVersionVo(VersionVo.parseVersion(v.getVersion().toString())));
            });
            // On cloud the registration flag is forced to 0 whatever the files say.
            if(CloudUtil.onCloud()){
                ptyLicense.set_isRegist(0);
            }
            ptyLicenseVo.set_isRegist(ptyLicense.get_isRegist()).setLicenseModuleInfoMap(licenseModuleInfoMap);
            return ptyLicenseVo;
        }
        return ptyLicenseRemoteService.licenseStatusVoRemote();
    }

    @Override
    public String ptyVersion() {
        // FLAGSHIP only when both tenant and mini are false; either flag alone yields MINI.
        if (!tenant&&!mini) {
            return Version.FLAGSHIP.toString();
        }else {
            return Version.MINI.toString();
        }
    }

    /**
     * Builds one zero-count UNREGISTERED permit per installed module service, expiring today, with
     * registration flag 1; with no module services the list is empty. integrateLic reuses it as
     * the zero base for merging.
     */
    private PtyLicense createUnregisteredPtyLicense() {
        //设置默认的返回结构
        PtyLicense ptyLicense = new PtyLicense();
        ptyLicense.setAddress("未注册").setCompany("未注册").setPhone("未注册").setEmail("未注册");
        List<LicenseModuleInfo> licenseModuleInfoList = Lists.newArrayList();
        if (!CollectionUtils.isEmpty(moduleServiceList)) {
            moduleServiceList.stream().forEach(p->{
                Permit permit = new Permit();
                permit.setCount(0);
                permit.setExpiredDate(DateUtil.getCustomTimeStr("yyyy-MM-dd", new Date()));
                permit.setUse(0);
                permit.setVersion(Version.UNREGISTERED);
                permit.setPermitName(p.getPermit().getPermitName());
                permit.setPermitId(p.getPermit().getPermitId());
                LicenseModuleInfo licenseModuleInfo = new LicenseModuleInfo();
                licenseModuleInfo.setModuleId(p.getModuleId());
                licenseModuleInfo.setModuleName(p.getModuleName());
                licenseModuleInfo.setPermit(permit);
                licenseModuleInfoList.add(licenseModuleInfo);
            });
        }
        ptyLicense.setLicenseModuleInfoList(licenseModuleInfoList);
        ptyLicense.set_isRegist(1);
        return ptyLicense;
    }

    /**
     * 验证文件重复性,先按内容删除重复文件,再按id删除重复文件
     */
    @SuppressWarnings("unchecked")
    private boolean checkRepetitionFile(String fileContent, boolean skipOldLic) {
        // Returns true when the candidate matches a stored file by id or text, and true whenever
        // fileContent is null. As a side effect it deletes files, first exact text duplicates,
        // then files with an already seen id. File.listFiles has no guaranteed order, so which
        // copy survives is not fixed.
        List<File> userLicList = Lists.newArrayList();
        List<String> fileContentList = Lists.newArrayList();
        List<String> fileIdList = Lists.newArrayList();
        userLicList.addAll(Arrays.asList(userLicDir.listFiles()));

        //删除路径内完全重复文件
        for (File file : userLicList) {
            try {
                String fileContentStr = FileUtils.readFileToString(file, StandardCharsets.UTF_8);
                if (fileContentList.contains(fileContentStr)) {
                    file.delete();
                    log.error("内容重复的license文件，将文件删除,文件名" + file.getName());
                } else {
                    fileContentList.add(fileContentStr);
                }
            } catch (IOException e) {
                log.error("license 文件异常", e);
            }
        }
        // Relisted so files deleted in the first pass are not decoded again.
        userLicList.clear();
        userLicList.addAll(Arrays.asList(userLicDir.listFiles()));
        // 用户自己导入的license文件取id
        for (File file : userLicList) {
            // The legacy file is excluded from the id pass, so it is only ever removed as an exact
            // text duplicate.
            if (!"license.lic".equals(file.getName())) {
                try {
                    byte[] bytes = FileUtils.readFileToByteArray(file);
                    PtyLicense ptyLicense = convertPtyLicense(new String(bytes), file.getName(), skipOldLic);
                    if (fileIdList.contains(ptyLicense.getId())) {
                        file.delete();
                        log.error("ID重复的license文件，将文件删除,文件名" + file.getName());
                    } else {
                        fileIdList.add(ptyLicense.getId());
                    }
                } catch (IOException e) {
                    log.error("license 文件异常", e);
                }
            }
        }

        if (fileContent != null){
            // A null file name means the legacy checks in convertPtyLicense never apply to the
            // candidate.
            PtyLicense ptyLicense = convertPtyLicense(fileContent, null, skipOldLic);
            boolean idExists = fileIdList.contains(ptyLicense.getId());
            boolean contentExists = fileContentList.contains(fileContent);
            return idExists || contentExists;
        } else {
            return true;
        }
    }

    /**
     * 删除过期文件 返回有效的证书信息
     */
    private PtyLicense deleteFileOnExpire(PtyLicense ptyLicense, File file) {
        List<LicenseModuleInfo> licenseModuleInfoList =  ptyLicense.getLicenseModuleInfoList();
        // DateUtil.isBeforeNow decides expiry per module, and the list is changed in place, so the
        // caller's object loses those modules too.
        licenseModuleInfoList.removeIf(licenseModuleInfo -> {
            return DateUtil.isBeforeNow(licenseModuleInfo.getPermit().getExpiredDate());
        });
        if(CollectionUtil.isEmpty(licenseModuleInfoList)){
            file.delete();
            log.error("license文件内容模块全部过期，将文件删除,文件名" + file.getName());
            return null;
        }
        return ptyLicense;
    }

    /**
     * 将License 文件整合到一起
     */
    private PtyLicense integrateLic(List<PtyLicense> licenseList, boolean skipOldLic) {
        PtyLicense ptyLicense;
        // With skipOldLic the first license becomes the base and takes the longest module list
        // found among all licenses. Otherwise the base is a fresh unregistered template with one
        // zero-count permit per installed module, marked registered, with contact details and
        // fingerprint copied from the first license.
        if(skipOldLic){
            ptyLicense = licenseList.get(0);
            licenseList.forEach(f->{
                if(ptyLicense.getLicenseModuleInfoList().size()<f.getLicenseModuleInfoList().size()){
                    ptyLicense.setLicenseModuleInfoList(f.getLicenseModuleInfoList());
                }
            });
        }else {
            PtyLicense ptyLicenseTemp = licenseList.get(0);
            ptyLicense = createUnregisteredPtyLicense();
            ptyLicense.set_isRegist(0).setEmail(ptyLicenseTemp.getEmail()).setPhone(ptyLicenseTemp.getPhone())
                    .setCompany(ptyLicenseTemp.getCompany()).setAddress(ptyLicenseTemp.getAddress())
                    .setFingerprint(ptyLicenseTemp.getFingerprint());
        }
        // The map holds the base's own entries, so updating a permit through it changes the
        // returned license.
        Map<String, LicenseModuleInfo> licenseModuleInfoMap = Maps.newHashMap();
        ptyLicense.getLicenseModuleInfoList().forEach(p->{
            LicenseModuleInfo info1 = licenseModuleInfoMap.put(p.getModuleId(), p);
        });
        licenseList.forEach(p->{
            p.getLicenseModuleInfoList().forEach(f->{
                // Modules missing from the base are dropped. Counts add up; for example, in the
                // template case two licenses granting module acb 10 and 5 give 0+10+5 = 15, and
                // the expiry becomes whatever DateUtil.retureAfter returns for the running and the
                // new date.
                if(licenseModuleInfoMap.get(f.getModuleId())!=null){
                    Permit permit = licenseModuleInfoMap.get(f.getModuleId()).getPermit();
                    permit.setCount(permit.getCount()+f.getPermit().getCount());
                    permit.setExpiredDate(DateUtil.retureAfter(permit.getExpiredDate(), f.getPermit().getExpiredDate()));
                    // A 旗舰版 permit always upgrades to FLAGSHIP; a 试用版 permit sets TRIAL only if
                    // FLAGSHIP is not already set, so the order of licenses cannot downgrade a
                    // flagship module.
                    switch (f.getPermit().getVersion().toString()) {
                        case "旗舰版":
                            permit.setVersion(Version.FLAGSHIP);
                            break;
                        case "试用版":
                            if(!Version.FLAGSHIP.toString().equals(permit.getVersion().toString())){
                                permit.setVersion(Version.TRIAL);
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        });
        return ptyLicense;
    }
}
