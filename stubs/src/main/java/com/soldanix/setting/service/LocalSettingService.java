/* Stand-in for the suite's settings service (com.soldanix.setting): page settings, print templates and bill numbers
 * kept in tables of the application's datasource; default menus and user pictures from settings. */
package com.soldanix.setting.service;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.support.TransactionTemplate;

import com.soldanix.setting.api.IPaBillNoService;
import com.soldanix.setting.api.PaPrtPrintTmplService;
import com.soldanix.setting.api.PaUserMenuConfigService;
import com.soldanix.setting.api.PaUserPageCustomService;
import com.soldanix.setting.api.UserImageService;
import com.soldanix.setting.common.enums.UserCustomPageIdEnum;
import com.soldanix.setting.common.enums.UserCustomTypeEnum;
import com.soldanix.setting.entity.PaPrtPrintTmpl;
import com.soldanix.setting.entity.PaUserImage;
import com.soldanix.setting.entity.PaUserPageCustom;

@Service
public class LocalSettingService implements PaUserPageCustomService, PaUserMenuConfigService, UserImageService,
        IPaBillNoService, PaPrtPrintTmplService {

    private static final String SYS = "*";

    @Autowired
    private JdbcTemplate jdbcTemplate;
    @Autowired(required = false)
    private TransactionTemplate transactionTemplate;
    @Autowired
    private Environment environment;

    private SettingTable<PaUserPageCustom> pageCustoms;
    private SettingTable<PaPrtPrintTmpl> printTmpls;
    private volatile boolean billNoTable;

    @PostConstruct
    public void init() {
        pageCustoms = new SettingTable<>(jdbcTemplate, "pa_user_page_custom", PaUserPageCustom.class, "id");
        printTmpls = new SettingTable<>(jdbcTemplate, "pa_prt_print_tmpl", PaPrtPrintTmpl.class, "tmplGuid");
    }

    // ---------------- 用户页面配置 ----------------

    @Override
    public PaUserPageCustom get(PaUserPageCustom paUserPageCustom) {
        return pageCustoms.first(paUserPageCustom);
    }

    @Override
    public int insert(PaUserPageCustom paUserPageCustom) {
        return pageCustoms.insert(paUserPageCustom);
    }

    @Override
    public int del(PaUserPageCustom paUserPageCustom) {
        return pageCustoms.delete(paUserPageCustom);
    }

    @Override
    public void delByUserCodeList(List<PaUserPageCustom> list) {
        if (list != null) {
            list.forEach(pageCustoms::delete);
        }
    }

    @Override
    public List<PaUserPageCustom> selectByUserCode(PaUserPageCustom paUserPageCustom) {
        return pageCustoms.list(paUserPageCustom);
    }

    @Override
    public int updateById(PaUserPageCustom paUserPageCustom) {
        return pageCustoms.updateById(paUserPageCustom);
    }

    private PaUserPageCustom menuQuery(PaUserPageCustom source, boolean withFiscal) {
        PaUserPageCustom query = new PaUserPageCustom();
        query.setUserCode(source.getUserCode());
        query.setMofDivCode(source.getMofDivCode());
        if (withFiscal) {
            query.setFiscal(source.getFiscal());
        }
        query.setPageId(UserCustomPageIdEnum.INDEX_MENU.getValue());
        query.setCustomType(UserCustomTypeEnum.INDEX_MENU.getValue());
        return query;
    }

    @Override
    public PaUserPageCustom selectUserMenuConfig(PaUserPageCustom paUserPageCustom) {
        return pageCustoms.first(menuQuery(paUserPageCustom, true));
    }

    @Override
    public PaUserPageCustom selectOverUserMenuConfig(PaUserPageCustom paUserPageCustom) {
        return pageCustoms.list(menuQuery(paUserPageCustom, false)).stream()
                .max(Comparator.comparing(PaUserPageCustom::getFiscal, Comparator.nullsFirst(Comparator.naturalOrder())))
                .orElse(null);
    }

    @Override
    public synchronized void saveIndexMenuConfig(PaUserPageCustom paUserPageCustom) {
        PaUserPageCustom query = menuQuery(paUserPageCustom, true);
        PaUserPageCustom old = pageCustoms.first(query);
        if (old != null) {
            old.setCustomContent(paUserPageCustom.getCustomContent());
            old.setUserName(paUserPageCustom.getUserName());
            pageCustoms.updateById(old);
        } else {
            PaUserPageCustom record = new PaUserPageCustom();
            BeanUtils.copyProperties(paUserPageCustom, record);
            record.setId(null);
            record.setPageId(query.getPageId());
            record.setCustomType(query.getCustomType());
            pageCustoms.insert(record);
        }
    }

    // ---------------- 首页默认菜单、头像 ----------------

    @Override
    public List<String> getUserMenuIds() {
        String ids = environment.getProperty("pty.setting.default-menu-ids", "");
        return Arrays.stream(ids.split(",")).map(String::trim).filter(s -> !s.isEmpty())
                .collect(Collectors.toList());
    }

    @Override
    public String getImageBase64(PaUserImage paUserImage) {
        String dir = environment.getProperty("pty.setting.user-image-dir");
        if (dir == null || paUserImage == null || paUserImage.getUserCode() == null) {
            return null;
        }
        for (String ext : new String[] {".png", ".jpg", ".jpeg"}) {
            File file = new File(dir, paUserImage.getUserCode() + ext);
            if (file.isFile()) {
                try {
                    return Base64.getEncoder().encodeToString(Files.readAllBytes(file.toPath()));
                } catch (IOException e) {
                    return null;
                }
            }
        }
        return null;
    }

    // ---------------- 单据编号 ----------------

    private void ensureBillNoTable() {
        if (!billNoTable) {
            jdbcTemplate.execute("CREATE TABLE IF NOT EXISTS pa_bill_no_seq (seq_key VARCHAR(255) NOT NULL, "
                    + "cur_no BIGINT NOT NULL, PRIMARY KEY (seq_key))");
            billNoTable = true;
        }
    }

    private static String info(Map<String, ?> billInfo, String key) {
        Object v = billInfo == null ? null : billInfo.get(key);
        return v == null ? "" : v.toString();
    }

    /**
     * 编号规则：单据类型 + 年度 + 6 位流水号；流水号按 类型/区划/单位/账套/年度 分别累加。
     */
    private synchronized List<String> nextNos(String billType, Map<String, ?> billInfo, int count, String mofDivCode) {
        ensureBillNoTable();
        String fiscal = info(billInfo, "fiscal");
        if (fiscal.isEmpty()) {
            fiscal = new SimpleDateFormat("yyyy").format(new Date());
        }
        String mof = mofDivCode != null ? mofDivCode : info(billInfo, "mofDivCode");
        String key = String.join("|", billType, mof, info(billInfo, "agyCode"), info(billInfo, "acbCode"), fiscal);
        String prefix = billType + fiscal;
        List<String> nos = new ArrayList<>();
        Runnable work = () -> {
            List<Long> cur = jdbcTemplate.queryForList("SELECT cur_no FROM pa_bill_no_seq WHERE seq_key = ? FOR UPDATE",
                    Long.class, key);
            long start = cur.isEmpty() ? 0 : cur.get(0);
            long end = start + count;
            if (cur.isEmpty()) {
                jdbcTemplate.update("INSERT INTO pa_bill_no_seq (seq_key, cur_no) VALUES (?, ?)", key, end);
            } else {
                jdbcTemplate.update("UPDATE pa_bill_no_seq SET cur_no = ? WHERE seq_key = ?", end, key);
            }
            for (long i = start + 1; i <= end; i++) {
                nos.add(prefix + String.format("%06d", i));
            }
        };
        if (transactionTemplate != null) {
            transactionTemplate.executeWithoutResult(s -> work.run());
        } else {
            work.run();
        }
        return nos;
    }

    @Override
    public String getBillNo(String billType, Map<String, ?> billInfo) {
        return nextNos(billType, billInfo, 1, null).get(0);
    }

    @Override
    public List<String> getBillNoList(String billType, Map<String, ?> billInfo, int count, String mofDivCode) {
        if (count <= 0) {
            return new ArrayList<>();
        }
        return nextNos(billType, billInfo, count, mofDivCode);
    }

    // ---------------- 打印模板 ----------------

    @Override
    public List<PaPrtPrintTmpl> selectByTmpl(PaPrtPrintTmpl tmpl) {
        return printTmpls.list(tmpl);
    }

    private static boolean mofMatch(PaPrtPrintTmpl t, String mofDivCode) {
        return mofDivCode == null || t.getMofDivCode() == null || SYS.equals(t.getMofDivCode())
                || mofDivCode.equals(t.getMofDivCode());
    }

    @Override
    public List<PaPrtPrintTmpl> getByUser(String functionCode, String agyCode, String userCode, String mofDivCode) {
        PaPrtPrintTmpl query = new PaPrtPrintTmpl();
        query.setFunctionCode(functionCode);
        return printTmpls.list(query).stream()
                .filter(t -> mofMatch(t, mofDivCode))
                .filter(t -> (SYS.equals(t.getAgyCode()) && SYS.equals(t.getUserCode()))
                        || (Objects.equals(agyCode, t.getAgyCode()) && Objects.equals(userCode, t.getUserCode())))
                .collect(Collectors.toList());
    }

    private PaPrtPrintTmpl find(String functionCode, String agyCode, String userCode, String mofDivCode,
            PaPrtPrintTmpl query) {
        query.setFunctionCode(functionCode);
        query.setAgyCode(agyCode);
        query.setUserCode(userCode);
        return printTmpls.list(query).stream().filter(t -> mofMatch(t, mofDivCode)).findFirst().orElse(null);
    }

    @Override
    public PaPrtPrintTmpl getByTempName(String functionCode, String agyCode, String userCode, String tmplName,
            String mofDivCode) {
        PaPrtPrintTmpl query = new PaPrtPrintTmpl();
        query.setTmplName(tmplName);
        return find(functionCode, agyCode, userCode, mofDivCode, query);
    }

    @Override
    public PaPrtPrintTmpl getByTempCode(String functionCode, String agyCode, String userCode, String tmplCode,
            String mofDivCode) {
        PaPrtPrintTmpl query = new PaPrtPrintTmpl();
        query.setTmplCode(tmplCode);
        return find(functionCode, agyCode, userCode, mofDivCode, query);
    }

    @Override
    public synchronized Boolean copySysTmpl(PaPrtPrintTmpl tmpl) {
        if (getByTempName(tmpl.getFunctionCode(), tmpl.getAgyCode(), tmpl.getUserCode(), tmpl.getTmplName(),
                tmpl.getMofDivCode()) != null) {
            return Boolean.TRUE;
        }
        PaPrtPrintTmpl sys = getByTempName(tmpl.getFunctionCode(), SYS, SYS, tmpl.getTmplName(), tmpl.getMofDivCode());
        if (sys == null) {
            return Boolean.FALSE;
        }
        PaPrtPrintTmpl copy = new PaPrtPrintTmpl();
        BeanUtils.copyProperties(sys, copy);
        copy.setTmplGuid(null);
        copy.setAgyCode(tmpl.getAgyCode());
        copy.setAgyName(tmpl.getAgyName());
        copy.setUserCode(tmpl.getUserCode());
        copy.setUserName(tmpl.getUserName());
        copy.setCreator(tmpl.getCreator());
        copy.setCreatorName(tmpl.getCreatorName());
        copy.setMofDivCode(tmpl.getMofDivCode());
        copy.setModifiedTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        printTmpls.insert(copy);
        return Boolean.TRUE;
    }
}
