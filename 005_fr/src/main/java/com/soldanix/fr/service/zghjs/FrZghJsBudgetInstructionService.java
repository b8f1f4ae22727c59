/*
 * Saves, reads, deletes, imports and exports final-accounts instruction documents whose content is
 * HTML text. save cleans the content and upserts by id. importInstruction turns an uploaded .doc
 * or .docx attachment into HTML and upserts it the same way. exportWord wraps the stored HTML for
 * ItextFile, and checkInstructionsState reports whether any matching record has content.
 */
package com.soldanix.fr.service.zghjs;

import com.soldanix.fileservice.api.IPubFileService;
import com.soldanix.fileservice.entity.PaAttach;
import com.soldanix.fr.api.zghjs.IFrZghJsBudgetInstructionService;
import com.soldanix.fr.common.ItextFile;
import com.soldanix.fr.common.wordToHtml;
import com.soldanix.fr.dao.zgh.FrZghJsBudgetInstructionsDao;
import com.soldanix.fr.entity.zghjs.FrZghJsBudgetInstructions;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.util.CommonUtil;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.io.File;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * 决算说明书 Service，与预算说明书的处理方式相同
 */
@Indexed
@Service
public class FrZghJsBudgetInstructionService implements IFrZghJsBudgetInstructionService {

    @Autowired
    private FrZghJsBudgetInstructionsDao frZghJsBudgetInstructionsDao;
    @Autowired
    private IPubFileService pubFileService;

    @Override
    public CheckMsg save(FrZghJsBudgetInstructions frZghJsBudgetInstructions) {
        //去除文字空格符并还原尖括号
        if (null != frZghJsBudgetInstructions.getContent()) {
            // replaceAll takes regex patterns, but these three have no special characters, so they
            // act as literal replacements; for example a&nbsp;&lt;b&gt; becomes a<b>, losing the
            // space the entity stood for.
            String content = frZghJsBudgetInstructions.getContent().replaceAll("&nbsp;", "")
                    .replaceAll("&lt;", "<")
                    .replaceAll("&gt;", ">");
            frZghJsBudgetInstructions.setContent(content);
        }
        // Both timestamps get the current time on every save, for inserts and updates alike.
        frZghJsBudgetInstructions.setCreatedTime(DateUtil.nowTime());
        frZghJsBudgetInstructions.setModifiedTime(DateUtil.nowTime());
        // A new record gets a UUID, which is returned as data so the caller can update that record
        // later; the update branch returns no data.
        if (StringUtil.isEmpty(frZghJsBudgetInstructions.getId())) {
            frZghJsBudgetInstructions.setId(CommonUtil.uuid());
            if (frZghJsBudgetInstructionsDao.insert(frZghJsBudgetInstructions) > 0) {
                return CheckMsg.success().setMsgInfo("保存成功").setData(frZghJsBudgetInstructions.getId());
            }
            return CheckMsg.fail().setMsgInfo("保存失败");
        }
        if (frZghJsBudgetInstructionsDao.updateById(frZghJsBudgetInstructions) > 0) {
            return CheckMsg.success().setMsgInfo("保存成功");
        }
        return CheckMsg.fail().setMsgInfo("保存失败");
    }

    @Override
    public FrZghJsBudgetInstructions getBugetInstructionsById(FrZghJsBudgetInstructions frZghJsBudgetInstructions) {
        return frZghJsBudgetInstructionsDao.selectById(frZghJsBudgetInstructions);
    }

    @Override
    public CheckMsg update(FrZghJsBudgetInstructions frZghJsBudgetInstructions) {
        // Unlike save, this applies no content cleaning and no timestamps.
        if (frZghJsBudgetInstructionsDao.updateById(frZghJsBudgetInstructions) > 0) {
            return CheckMsg.success().setMsgInfo("修改成功");
        }
        return CheckMsg.fail().setMsgInfo("修改失败");
    }

    @Override
    public List<FrZghJsBudgetInstructions> selectData(FrZghJsBudgetInstructions frZghJsBudgetInstructions) {
        return frZghJsBudgetInstructionsDao.selectInstruction(frZghJsBudgetInstructions);
    }

    @Override
    public CheckMsg deleteByIds(List<String> idList) {
        // Success means at least one row was deleted; ids that match nothing are not reported.
        if (frZghJsBudgetInstructionsDao.delByIds(idList) > 0) {
            return CheckMsg.success().setMsgInfo("删除成功");
        }
        return CheckMsg.fail().setMsgInfo("删除失败");
    }

    /**
     * 导出决算说明书为Word文档，记录不存在或导出失败时返回null
     */
    @Override
    public File exportWord(HttpServletRequest request, String id) {
        try {
            FrZghJsBudgetInstructions cond = new FrZghJsBudgetInstructions();
            cond.setId(id);
            FrZghJsBudgetInstructions instructions = frZghJsBudgetInstructionsDao.selectById(cond);
            // The stored content goes as-is into a minimal HTML body, and a null record makes
            // getContent throw, which the catch turns into null. The file name is the unit name
            // followed by a fixed suffix.
            String html = "<html><body>" + instructions.getContent() + "</body></html>";
            return ItextFile.exportWord(html, instructions.getAgyName() + "决算说明书");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 从上传的Word附件（doc、docx）导入说明书内容，其他格式删除附件并返回失败
     */
    @Override
    public CheckMsg importInstruction(FrZghJsBudgetInstructions frZghJsBudgetInstructions) {
        PaAttach paAttach = pubFileService.selectAttachById(frZghJsBudgetInstructions.getAttachId());
        if (null == paAttach) {
            // This check sits outside the try, so a missing attachment surfaces as a
            // RuntimeException instead of a failed CheckMsg.
            throw new RuntimeException("获取上传文件失败,请重新上传");
        }
        try {
            String path = paAttach.getRelPath();
            // The suffix is everything after the last dot and is compared case-sensitively:
            // /up/a.docx gives docx, a.DOCX is rejected, and a path without a dot yields the whole
            // path, which is rejected too.
            String suffix = path.substring(path.lastIndexOf(".") + 1);
            if ("doc".equals(suffix)) {
                frZghJsBudgetInstructions.setContent(wordToHtml.convert2Html(path));
            } else if ("docx".equals(suffix)) {
                frZghJsBudgetInstructions.setContent(wordToHtml.docxToHtml(path));
            } else {
                // Only a rejected format deletes the uploaded attachment; accepted files are kept.
                pubFileService.deleteUploadFile(paAttach.getAttachId());
                return CheckMsg.fail().setMsgInfo("上传文件格式不正确");
            }
            int count;
            // Uses the same id rule as save but without content cleaning or timestamps; a zero row
            // count falls through to the generic failure.
            if (StringUtil.isEmpty(frZghJsBudgetInstructions.getId())) {
                frZghJsBudgetInstructions.setId(CommonUtil.uuid());
                count = frZghJsBudgetInstructionsDao.insert(frZghJsBudgetInstructions);
            } else {
                count = frZghJsBudgetInstructionsDao.updateById(frZghJsBudgetInstructions);
            }
            if (count > 0) {
                return CheckMsg.success().setMsgInfo("导入成功");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return CheckMsg.fail().setMsgInfo(e.getMessage());
        }
        return CheckMsg.fail().setMsgInfo("导入失败");
    }

    /**
     * 单位在该年度、该模板下是否已填写决算说明书（有内容的记录）
     */
    @Override
    public Boolean checkInstructionsState(String agyCode, Integer fiscal, Integer year, String templateId) {
        FrZghJsBudgetInstructions cond = new FrZghJsBudgetInstructions();
        cond.setAgyCode(agyCode);
        cond.setFiscal(fiscal);
        cond.setTemplateId(templateId);
        List<FrZghJsBudgetInstructions> list = frZghJsBudgetInstructionsDao.selectInstruction(cond);
        // True only when the query returns records and at least one of them has non-empty content.
        return StringUtil.isNotEmpty(list) && list.stream().anyMatch(e -> StringUtil.isNotEmpty(e.getContent()));
    }
}
