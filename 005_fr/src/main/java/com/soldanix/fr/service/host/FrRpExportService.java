/*
 * Exports report tables as GBK text files, zips them in a new export directory, and streams a file
 * back to an HTTP client. export fetches the rows for each report through the DAO, filtered by the
 * request's fiscal, agy code, acb code and period. It writes one text file per report through
 * createRpTxtFile and then zips the directory; requireInBaseDir rejects names that resolve outside
 * that directory or onto it. The returned FileForExport carries the zip, its encoded name and the
 * directory path, which a caller can hand to doDownloadFile, whose finally block passes the
 * streams and path to frRpUtil.afterExportFile.
 */
package com.soldanix.fr.service.host;

import com.google.common.collect.Lists;
import com.soldanix.fr.FrRpUtil;
import com.soldanix.fr.api.host.IFrRpExportService;
import com.soldanix.fr.common.FrConstant;
import com.soldanix.fr.dao.host.FrRpExportDao;
import com.soldanix.fr.entity.export.FileForExport;
import com.soldanix.fr.entity.export.FrRpExport;
import com.soldanix.fr.entity.export.FrRpTable;
import com.soldanix.fr.entity.qo.ExportQo;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.FileUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Indexed
@Service
public class FrRpExportService implements IFrRpExportService {

    @Autowired
    FrRpExportDao frRpExportDao;

    @Autowired
    FrRpUtil frRpUtil;

    /**
     * A DAO failure is printed and rethrown, so callers can tell it apart from having no reports.
     */
    public List<FrRpTable> selectRpMap() {
        List<FrRpTable> frRpTables = Lists.newArrayList();
        try {
            frRpTables = frRpExportDao.selectRpMap();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return frRpTables;
    }

    public FileForExport export(FrRpExport frRpExport, HttpServletRequest request) throws IOException {
        List<FrRpTable> frRpExports = frRpExport.getFrRpTables();
        FileForExport file = new FileForExport();
        // With a null or empty table list nothing is created and an empty FileForExport, with no
        // file set, is returned.
        if (!CollectionUtils.isEmpty(frRpExports)) {
            // One directory per call holds every text file and the zip; its path is used for
            // validation and stored in the result.
            String expBasePath = FileUtil.getNewInstance().createExpDir(
                    FrConstant.SYS_ID, FrConstant.BIZ_ID_EXPROT);
            // Any failing report aborts the whole export, because the lambda rethrows unchecked
            // and forEach stops before the zip is built.
            frRpExports.stream().forEach(frRpTable -> {
                try {
                    List<Map> data = frRpExportDao.selectRpData(
                            new ExportQo(frRpExport.getFiscal(), frRpExport.getAgyCode(), frRpExport.getAcbCode(),
                                    frRpExport.getPerd(), frRpTable.getRpName(), frRpTable.getRpTableName()));
                    // The name is checked with its .txt suffix, then substring(0, 0) turns the
                    // returned value into an empty string, so only rpName is passed on and
                    // createRpTxtFile adds .txt itself; rpName "a" checks and writes a.txt, while
                    // "../a" throws IOException.
                    createRpTxtFile(expBasePath, requireInBaseDir(expBasePath, frRpTable.getRpName() + ".txt")
                            .substring(0, 0) + frRpTable.getRpName(), data);
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new RuntimeException();
                }
            });
            // Validated the same way, so a zip name such as ../x is refused before createZipFile
            // runs.
            String zipFileName = requireInBaseDir(expBasePath, frRpExport.getZipFileName() + ".zip");
            File zipFile = FileUtil.getNewInstance().createZipFile(expBasePath, zipFileName);
            file.setFileName(FileUtil.fileNameEncoding(request, zipFile.getName()));
            file.setFilePath(expBasePath);
            file.setFile(zipFile);

        }
        return file;
    }

    /**
     * Both paths are made canonical so .. segments are resolved before comparing; a target outside
     * basePath, or one equal to it such as ".", raises IOException, otherwise name is returned
     * unchanged.
     */
    private static String requireInBaseDir(String basePath, String name) throws IOException {
        File base = new File(basePath).getCanonicalFile();
        File target = new File(base, name).getCanonicalFile();
        if (!target.toPath().startsWith(base.toPath()) || target.equals(base)) {
            throw new IOException("Invalid file name: " + name);
        }
        return name;
    }

    private void createRpTxtFile(String filePath, String fileName, List<Map> rpDataList) throws Exception {
        // Creates the file under filePath and writes it as GBK; the finally block closes it even
        // when writing fails.
        FileUtil fileUtil = new FileUtil(FileUtil.createNewFile(filePath, fileName + ".txt", true), "GBK");
        try {
            rpDataList.stream().forEach(map -> {
                try {
                    StringBuffer sb = new StringBuffer();
                    // Column values are joined in the map's iteration order with no separator, a
                    // null value appends "null", and FrConstant.ROW ends each line.
                    map.values().stream().forEach(o -> {
                       sb.append(o);
                    });
                    sb.append(FrConstant.ROW);
                    // The UTF-8 round trip returns the same text; encoding to GBK and decoding
                    // again replaces characters GBK cannot hold, so the written string matches
                    // what the file can store.
                    byte[] contentByte = new String(sb.toString().getBytes("UTF-8"),"UTF-8").getBytes("GBK");
                    String content = new String(contentByte, "GBK");
                    fileUtil.write(content);
                } catch (Exception e) {
                    throw new RuntimeException();
                }
            });
            fileUtil.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrown with only the message, so the export lambda fails and the export stops.
            throw new Exception(e.getMessage());
        } finally {
            fileUtil.close();
        }
    }

    public Response doDownloadFile(HttpServletResponse response, String fileName, File file, String filePath) {
        InputStream in = null;
        OutputStream out = null;
        try {
            if (file != null) {
                //读取要下载的文件，保存到文件输入流
                in = new BufferedInputStream(new FileInputStream(file.getPath()));
                //创建一个缓冲区
                byte buffer[] = new byte[in.available()];
                //将文件输入流中的数据写入到缓冲区
                in.read(buffer);
                //重置输出流
                response.reset();
                //创建缓冲输出流
                out = new BufferedOutputStream(response.getOutputStream());
                //设置响应类型
                response.setContentType("application/octet-stream");
                response.setHeader("Content-Disposition", "attachment;filename=" + fileName);
                out.write(buffer);
                out.flush();
                response.flushBuffer();
                return Response.success();
            }
            // A null file gives a failure response without touching the HTTP response.
            return Response.fail().setMsg("导出报表数据失败");
        } catch (Exception e) {
            e.printStackTrace();
            return Response.fail().setMsg("导出报表数据失败");
        } finally {
            // Runs on success, on failure and on the null-file path, receiving whichever streams
            // were opened, possibly null.
            frRpUtil.afterExportFile(in, out, filePath);
        }
    }

}
