/*
 * Encodes an HTML string as UTF-8 and stores it as a stream named WordDocument inside a new POI
 * OLE2 file system. It saves that container as a .doc file under the frWord export directory and
 * returns the file.
 */
package com.soldanix.fr.common;

import com.soldanix.pub.common.util.FileUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.apache.poi.poifs.filesystem.DirectoryEntry;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

/**
 * 导出Word文档
 */
public class ItextFile {

    /**
     * 把HTML内容写成Word文档（.doc），文件名不含扩展名，文件放在导出目录下
     */
    public static File exportWord(String html, String fileName) throws IOException {
        String dir = FileUtil.BASE_PATH + File.separator + "frWord";
        // getName drops any directory part of fileName, so "x/report" becomes "report.doc" inside
        // the frWord directory.
        File file = FileUtil.createNewFile(dir, new File(fileName + ".doc").getName(), true);
        byte[] content = html.getBytes(StandardCharsets.UTF_8);
        try (POIFSFileSystem poifs = new POIFSFileSystem();
             OutputStream out = new FileOutputStream(file)) {
            DirectoryEntry directory = poifs.getRoot();
            directory.createDocument("WordDocument", new ByteArrayInputStream(content));
            // Closing the try resources after writeFilesystem flushes and closes the file before
            // it is returned.
            poifs.writeFilesystem(out);
        }
        return file;
    }
}
