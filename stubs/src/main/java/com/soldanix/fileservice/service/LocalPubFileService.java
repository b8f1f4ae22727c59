/* Stand-in for the suite's file service (com.soldanix.fileservice): attachments kept on local disk, under the folder
 * of setting "pty.fileservice.local-dir" (default: a folder in the system temp dir). Each attachment is a content file
 * "<attachId>.dat" followed by the file's own extension (as the stored path tells the file type) and a record file
 * "<attachId>.json". An attachment belongs to a record (madId) by its own madId or by a row of the record's
 * attachment references (MAD_ATTACH_REF). */
package com.soldanix.fileservice.service;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.soldanix.fileservice.api.IPaAttachRefService;
import com.soldanix.fileservice.api.IPaAttachService;
import com.soldanix.fileservice.api.IPubFileService;
import com.soldanix.fileservice.entity.PaAttach;
import com.soldanix.fileservice.entity.PaAttachRef;
import com.soldanix.fileservice.entity.vo.PaAttachVo;

@Service
public class LocalPubFileService implements IPubFileService, IPaAttachService, IPaAttachRefService {

    private static final String DATA_SUFFIX = ".dat";
    private static final String META_SUFFIX = ".json";

    private final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    @Autowired
    private Environment environment;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    private File baseDir() {
        String dir = environment.getProperty("pty.fileservice.local-dir",
                System.getProperty("java.io.tmpdir") + File.separator + "pty-attach");
        File base = new File(dir);
        base.mkdirs();
        return base;
    }

    private File dataFile(String attachId) {
        return new File(baseDir(), attachId + DATA_SUFFIX);
    }

    private File metaFile(String attachId) {
        return new File(baseDir(), attachId + META_SUFFIX);
    }

    private PaAttach readMeta(File meta) {
        try {
            return mapper.readValue(meta, PaAttach.class);
        } catch (IOException e) {
            return null;
        }
    }

    private void writeMeta(PaAttach attach) throws IOException {
        PaAttach record = new PaAttach();
        BeanUtils.copyProperties(attach, record);
        record.setContents(null);
        mapper.writeValue(metaFile(attach.getAttachId()), record);
    }

    private List<PaAttach> allRecords() {
        List<PaAttach> list = new ArrayList<>();
        File[] metas = baseDir().listFiles((d, name) -> name.endsWith(META_SUFFIX));
        if (metas != null) {
            Arrays.sort(metas);
            for (File meta : metas) {
                PaAttach attach = readMeta(meta);
                if (attach != null) {
                    list.add(attach);
                }
            }
        }
        return list;
    }

    private synchronized void store(PaAttach attach, byte[] contents) throws IOException {
        if (attach.getAttachId() == null || attach.getAttachId().isEmpty()) {
            attach.setAttachId(UUID.randomUUID().toString().replace("-", ""));
        }
        if (attach.getCreatedTime() == null) {
            attach.setCreatedTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        }
        File data = new File(dataFile(attach.getAttachId()).getPath() + (attach.getFileFormat() == null ? "" : attach.getFileFormat()));
        Files.write(data.toPath(), contents == null ? new byte[0] : contents);
        attach.setRelPath(data.getAbsolutePath());
        if (attach.getFileSize() == null) {
            attach.setFileSize(String.valueOf(data.length()));
        }
        writeMeta(attach);
    }

    @Override
    public PaAttach selectAttachById(String attachId) {
        if (attachId == null) {
            return null;
        }
        File meta = metaFile(attachId);
        return meta.exists() ? readMeta(meta) : null;
    }

    @Override
    public PaAttach getPaAttach(String attachId) {
        return selectAttachById(attachId);
    }

    @Override
    public List<PaAttachVo> selectByMadId(String madId) {
        List<PaAttachVo> list = new ArrayList<>();
        List<String> refIds = jdbcTemplate.queryForList("select ATTACH_ID from MAD_ATTACH_REF where MAD_ID = ?", String.class, madId);
        for (PaAttach attach : allRecords()) {
            if (Objects.equals(madId, attach.getMadId()) || refIds.contains(attach.getAttachId())) {
                PaAttachVo vo = new PaAttachVo();
                BeanUtils.copyProperties(attach, vo);
                list.add(vo);
            }
        }
        return list;
    }

    @Override
    public List<PaAttachRef> getAttachRefByMadId(String madId) {
        List<PaAttachRef> list = new ArrayList<>();
        for (PaAttach attach : allRecords()) {
            if (Objects.equals(madId, attach.getMadId())) {
                PaAttachRef ref = new PaAttachRef();
                ref.setAttachId(attach.getAttachId());
                ref.setMadId(attach.getMadId());
                list.add(ref);
            }
        }
        return list;
    }

    @Override
    public synchronized void delByMadId(String madId) {
        for (PaAttach attach : allRecords()) {
            if (Objects.equals(madId, attach.getMadId())) {
                deleteUploadFile(attach.getAttachId());
            }
        }
    }

    @Override
    public synchronized void deleteUploadFile(String attachId) {
        if (attachId == null) {
            return;
        }
        for (String id : attachId.split(",")) {
            id = id.trim();
            if (!id.isEmpty()) {
                PaAttach record = selectAttachById(id);
                if (record != null && record.getRelPath() != null) {
                    new File(record.getRelPath()).delete();
                }
                dataFile(id).delete();
                metaFile(id).delete();
            }
        }
    }

    @Override
    public void deleteUploadFiles(List<String> attachIds) {
        if (attachIds != null) {
            attachIds.forEach(this::deleteUploadFile);
        }
    }

    @Override
    public byte[] fileDownload(PaAttach paAttach) {
        if (paAttach == null) {
            return null;
        }
        PaAttach record = selectAttachById(paAttach.getAttachId());
        String path = record != null ? record.getRelPath() : paAttach.getRelPath();
        if (path == null) {
            return paAttach.getContents();
        }
        try {
            return Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void saveFile(PaAttach paAttach, Boolean overwrite) throws IOException {
        store(paAttach, paAttach.getContents());
    }

    @Override
    public void saveFile(PaAttach paAttach, Boolean overwrite, String data) {
        try {
            store(paAttach, data == null ? null : data.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    @Override
    public void uploadAttach(PaAttach source, PaAttach target, Boolean overwrite) throws IOException {
        if (target.getFileName() == null) {
            target.setFileName(source.getFileName());
        }
        if (target.getFileFormat() == null) {
            target.setFileFormat(source.getFileFormat());
        }
        if (target.getFileSize() == null) {
            target.setFileSize(source.getFileSize());
        }
        store(target, source.getContents());
    }

    @Override
    public List<PaAttach> upLoad(List<PaAttach> attaches) throws IOException {
        for (PaAttach attach : attaches) {
            store(attach, attach.getContents());
        }
        return attaches;
    }

    @Override
    public synchronized void updateAttachBatch(List<PaAttach> attaches) {
        for (PaAttach attach : attaches) {
            updateAttachRemark(attach);
        }
    }

    @Override
    public synchronized Boolean updateAttachRemark(PaAttach paAttach) {
        PaAttach record = selectAttachById(paAttach.getAttachId());
        if (record == null) {
            return Boolean.FALSE;
        }
        // 只更新传入的非空字段
        PaAttach changes = new PaAttach();
        BeanUtils.copyProperties(paAttach, changes);
        org.springframework.beans.BeanWrapper src = new org.springframework.beans.BeanWrapperImpl(changes);
        org.springframework.beans.BeanWrapper dst = new org.springframework.beans.BeanWrapperImpl(record);
        for (java.beans.PropertyDescriptor pd : src.getPropertyDescriptors()) {
            String name = pd.getName();
            if (src.isWritableProperty(name) && src.getPropertyValue(name) != null
                    && !"contents".equals(name) && !"relPath".equals(name) && dst.isWritableProperty(name)) {
                dst.setPropertyValue(name, src.getPropertyValue(name));
            }
        }
        try {
            writeMeta(record);
        } catch (IOException e) {
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }
}
