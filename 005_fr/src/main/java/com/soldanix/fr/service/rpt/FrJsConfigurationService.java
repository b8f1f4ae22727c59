/*
 * Keeps the stored configuration rows of one task, agency and fiscal year in line with a list sent
 * by the caller, and writes posted text content to files under a base directory before zipping
 * them. insert drops stored rows whose template id is absent from the list and adds the entries
 * flagged 0, all in one transaction. update replaces each entry by deleting and reinserting it.
 * exportTxt checks each file name and the zip name with isWithinBase, so nothing is written
 * outside the base directory.
 */
package com.soldanix.fr.service.rpt;

import com.soldanix.fr.api.rpt.IFrJsConfigurationService;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.fr.dao.rpt.FrJsConfigurationDao;
import com.soldanix.fr.entity.rpt.FrJsConfiguration;
import com.soldanix.pub.common.util.FileUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.io.File;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Indexed
@Service
public class FrJsConfigurationService implements IFrJsConfigurationService {

    /**
     * Used only by exportTxt to record names it refuses.
     */
    private static final Logger log = LoggerFactory.getLogger(FrJsConfigurationService.class);

    @Autowired
    private FrJsConfigurationDao frDao;

    public List<FrJsConfiguration> selectRows(FrJsConfiguration frJsConfiguration) {
        List<FrJsConfiguration> rowsList = frDao.selectRows(frJsConfiguration);
        return rowsList;
    }

    /**
     * Rollback covers any exception, so a failed insert also undoes the deletions made earlier in
     * the same call.
     */
    @Transactional(rollbackFor = Exception.class, timeout = 3000)
    @Override
    public CheckMsg insert(List<FrJsConfiguration> frJsConfigurationList) {

        if (StringUtil.isNotEmpty(frJsConfigurationList)) {
            List<String> templateIds = frJsConfigurationList.stream().map(FrJsConfiguration::getTemplateId).collect(Collectors.toList());
            // Task, agency and fiscal year come from the first element alone; the other elements
            // do not widen the set of stored rows checked.
            String taskId = frJsConfigurationList.get(0).getTaskId();
            String agyCode = frJsConfigurationList.get(0).getAgyCode();
            Integer fiscal = frJsConfigurationList.get(0).getFiscal();
            FrJsConfiguration frJsConfiguration = new FrJsConfiguration();
            frJsConfiguration.setTaskId(taskId);
            frJsConfiguration.setAgyCode(agyCode);
            frJsConfiguration.setFiscal(fiscal);
            List<FrJsConfiguration> rows = this.selectRows(frJsConfiguration);
            if (StringUtil.isNotEmpty(rows)) {
                // Stored rows whose template id is in the incoming list are kept. Example: stored
                // A, B and C with incoming A and B deletes only C; the return just moves on to the
                // next row.
                rows.forEach(o -> {
                    if (templateIds.contains(o.getTemplateId())) {
                        return;
                    }
                    frDao.delById(o);
                });
            }
            // Only entries with flag 0 are inserted; entries with other flags still protect their
            // stored rows from the deletion above.
            List<FrJsConfiguration> addData = frJsConfigurationList.stream().filter(frJsCon -> frJsCon.getFlag() == 0).collect(Collectors.toList());
            addData.forEach(add -> {
                frDao.insert(add);
            });
            return CheckMsg.success().setMsgInfo("初始化成功");
        }
        return CheckMsg.fail().setMsgInfo("初始化失败！");
    }


    @Override
    public CheckMsg update(List<FrJsConfiguration> frJsConfigurationList) {
        if (StringUtil.isNotEmpty(frJsConfigurationList)) {
            // count ends up holding only the result of the last insert. Example: three entries
            // where the third insert returns 0 give the failure message, although the first two
            // were saved.
            int count = 1;
            for (FrJsConfiguration frJsConfiguration : frJsConfigurationList) {
                frDao.delById(frJsConfiguration);
                count = frDao.insert(frJsConfiguration);
            }
            if (count > 0) {
                return CheckMsg.success().setMsgInfo("保存成功");
            }
            return CheckMsg.fail().setMsgInfo("保存失败");
        }
        return CheckMsg.fail().setMsgInfo("保存失败！");
    }


    @Override
    public File exportTxt(Map<String, Object> dataMap, String basePath) {
        File file = null;
        try {
            if (!StringUtil.isEmpty(dataMap)) {
                Set<String> keys = dataMap.keySet();
                keys.forEach(key -> {
                    // Only the postData entry is written. Its value must map file names to
                    // contents, and a null content is written as empty text in GBK.
                    if (key.equals("postData")) {
                        if (!StringUtil.isEmpty(dataMap.get(key))) {
                            Map<String, Object> data = (Map<String, Object>) dataMap.get(key);
                            Set<String> fileNames = data.keySet();
                            fileNames.forEach(fileName -> {
                                if (!isWithinBase(basePath, fileName)) {
                                    log.warn("skip export file with invalid name: {}", fileName);
                                    return;
                                }
                                FileUtil.writeToFile(basePath, fileName, StringUtil.nvl(data.get(fileName), ""), true, "GBK");
                            });
                        }
                    }
                });
                // The zip takes its name from the fileNames entry or the default, and falls back
                // to the default when that name would leave the base directory.
                String zipName = StringUtil.isEmpty(dataMap.get("fileNames")) ? "报表模板" : dataMap.get("fileNames").toString();
                if (!isWithinBase(basePath, zipName + ".zip")) {
                    log.warn("invalid zip file name: {}", zipName);
                    zipName = "报表模板";
                }
                file = new FileUtil().createZipFile(basePath, zipName + ".zip");
            }
            return file;
        } catch (Exception e) {
            // On failure the base directory is deleted. The finally block returns file in every
            // case, so callers get null unless the zip was created.
            FileUtil.deleteFile(basePath);
            e.printStackTrace();
            return file;
        } finally {
            return file;
        }

    }

    /**
     * Resolves name against the absolute, normalized base and accepts it only when the result lies
     * strictly below base. Example: base /out with a/b.txt gives /out/a/b.txt and is accepted.
     * Names such as ../x or a/.. leave base or equal it and are refused, as is any name the
     * platform cannot parse.
     */
    private static boolean isWithinBase(String basePath, String name) {
        try {
            Path base = Paths.get(basePath).toAbsolutePath().normalize();
            Path target = base.resolve(name).normalize();
            return !target.equals(base) && target.startsWith(base);
        } catch (InvalidPathException e) {
            return false;
        }
    }


}
