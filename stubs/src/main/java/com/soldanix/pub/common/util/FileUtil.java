/* Stand-in for the suite's platform library (com.soldanix.pub): temporary and export files. Everything lives under
 * BASE_PATH (the directory named by the system property pty.file.base-path, else
 * <java.io.tmpdir>/pty-files). */
package com.soldanix.pub.common.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.servlet.http.HttpServletRequest;

public class FileUtil implements java.io.Closeable {
    public static final String BASE_PATH = System.getProperty("pty.file.base-path",
            System.getProperty("java.io.tmpdir") + File.separator + "pty-files");

    private static final FileUtil INSTANCE = new FileUtil();

    /** the writer of a FileUtil opened on a file, null for the helper instance */
    private final java.io.Writer writer;

    public FileUtil() {
        this.writer = null;
    }

    /** opens the file for appending text in the charset (UTF-8 when null) */
    public FileUtil(File file, String charset) throws IOException {
        Charset cs = charset == null ? StandardCharsets.UTF_8 : Charset.forName(charset);
        this.writer = new java.io.BufferedWriter(new java.io.OutputStreamWriter(
                Files.newOutputStream(file.toPath(), StandardOpenOption.CREATE, StandardOpenOption.APPEND), cs));
    }

    public void write(String text) throws IOException {
        writer.write(text == null ? "" : text);
    }

    public void flush() throws IOException {
        writer.flush();
    }

    @Override
    public void close() throws IOException {
        if (writer != null) {
            writer.close();
        }
    }

    public static FileUtil getNewInstance() {
        return INSTANCE;
    }

    /** reads the whole file; when the flag is given and true, the file is deleted afterwards */
    public static byte[] readAllBytes(Path path, boolean... deleteAfterRead) throws IOException {
        byte[] bytes = Files.readAllBytes(path);
        if (deleteAfterRead != null && deleteAfterRead.length > 0 && deleteAfterRead[0]) {
            Files.deleteIfExists(path);
        }
        return bytes;
    }

    /** deletes the file or directory (with everything in it); a missing path is ignored */
    public static void delTemp(String path) {
        deleteFile(path);
    }

    /** deletes the file or directory (with everything in it); true when nothing is left */
    public static boolean deleteFile(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        Path p = Paths.get(path);
        if (!Files.exists(p)) {
            return true;
        }
        try (Stream<Path> walk = Files.walk(p)) {
            walk.sorted((a, b) -> b.getNameCount() - a.getNameCount()).forEach(f -> f.toFile().delete());
        } catch (IOException e) {
            return false;
        }
        return !Files.exists(p);
    }

    public static boolean isFile(String path) {
        return path != null && new File(path).isFile();
    }

    /** creates the file (and its directory); with overwrite an existing file is replaced by an empty one */
    public static File createNewFile(String dir, String fileName, boolean overwrite) {
        File file = new File(dir, fileName);
        try {
            Files.createDirectories(file.getAbsoluteFile().getParentFile().toPath());
            if (file.exists() && overwrite) {
                Files.delete(file.toPath());
            }
            if (!file.exists()) {
                Files.createFile(file.toPath());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return file;
    }

    /** writes the bytes to dir/fileName; with overwrite the file is replaced, else appended to */
    public static File writeToFile(String dir, String fileName, byte[] bytes, boolean overwrite) {
        File file = createNewFile(dir, fileName, overwrite);
        try {
            Files.write(file.toPath(), bytes == null ? new byte[0] : bytes, StandardOpenOption.APPEND);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return file;
    }

    /** writes the text in the charset (UTF-8 when null) to dir/fileName; with overwrite the file is replaced, else appended to */
    public static File writeToFile(String dir, String fileName, String content, boolean overwrite, String charset) {
        Charset cs = charset == null ? StandardCharsets.UTF_8 : Charset.forName(charset);
        return writeToFile(dir, fileName, content == null ? new byte[0] : content.getBytes(cs), overwrite);
    }

    /** the file name encoded for a Content-Disposition header of the requesting browser */
    public static String fileNameEncoding(HttpServletRequest request, String fileName) {
        String agent = request == null ? null : request.getHeader("User-Agent");
        if (agent != null && agent.toLowerCase().contains("firefox")) {
            return new String(fileName.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1);
        }
        return StringUtil.urlEncode(fileName);
    }

    /** creates and returns a new, empty export directory BASE_PATH/export/<parts...>/<unique id> */
    public String createExpDir(String... parts) {
        Path dir = Paths.get(BASE_PATH, "export");
        if (parts != null) {
            for (String part : parts) {
                dir = dir.resolve(part);
            }
        }
        dir = dir.resolve(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + IDGenerator.id().substring(0, 8));
        try {
            Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return dir.toString();
    }

    /** a unique name for a temporary zip file */
    public String getTempZipFileName() {
        return IDGenerator.id() + ".zip";
    }

    /**
     * Zips the contents of the directory (or the single file) into a zip of the given name placed
     * beside it, and returns the zip.
     */
    public File createZipFile(String sourcePath, String zipFileName) {
        Path source = Paths.get(sourcePath).toAbsolutePath();
        Path zip = source.getParent().resolve(zipFileName);
        try {
            Files.deleteIfExists(zip);
            try (OutputStream fos = Files.newOutputStream(zip); ZipOutputStream zos = new ZipOutputStream(fos, StandardCharsets.UTF_8)) {
                if (Files.isDirectory(source)) {
                    try (Stream<Path> walk = Files.walk(source)) {
                        for (Path p : (Iterable<Path>) walk.filter(Files::isRegularFile)::iterator) {
                            addEntry(zos, p, source.relativize(p).toString().replace(File.separatorChar, '/'));
                        }
                    }
                } else {
                    addEntry(zos, source, source.getFileName().toString());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return zip.toFile();
    }

    private static void addEntry(ZipOutputStream zos, Path file, String name) throws IOException {
        zos.putNextEntry(new ZipEntry(name));
        try (InputStream in = Files.newInputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) >= 0) {
                zos.write(buf, 0, n);
            }
        }
        zos.closeEntry();
    }
}
