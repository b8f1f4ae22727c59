/*
 * Stores budget instruction documents as HTML content through FrZghBudgetInstructionsDao. Both
 * save and importInstruction insert with a new UUID when the id is empty and update otherwise.
 * Import first finds the uploaded attachment through IPubFileService and converts a .doc or .docx
 * file to HTML with wordToHtml. exportWord wraps the stored HTML in a page and hands it to
 * ItextFile to build a Word file named after the agency.
 */
package com.soldanix.fr.service.zgh;

import com.soldanix.fileservice.api.IPubFileService;
import com.soldanix.fileservice.entity.PaAttach;
import com.soldanix.fr.api.zgh.IFrZghBudgetInstructionService;
import com.soldanix.fr.api.zgh.IFrZghCacheService;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.fr.common.ItextFile;
import com.soldanix.fr.common.wordToHtml;
import com.soldanix.fr.dao.zgh.FrZghBudgetInstructionsDao;
import com.soldanix.fr.entity.zgh.FrZghBudgetInstructions;
import com.soldanix.pub.common.util.CommonUtil;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * 预算说明书 Service
 */
@Indexed
@Service
public class FrZghBudgetInstructionService implements IFrZghBudgetInstructionService {

    @Autowired
    private FrZghBudgetInstructionsDao frZghBudgetInstructionsDao;
    @Autowired
    private IPubFileService pubFileService;
    @Autowired
    private IFrZghCacheService frZghCacheService;

    @Override
    public CheckMsg save(FrZghBudgetInstructions frZghBudgetInstructions) {

        //去除文字空格符并还原尖括号
        if (null!=frZghBudgetInstructions.getContent())
        {
            // &nbsp; is removed outright, not turned into a space. Only &lt; and &gt; are
            // restored; other entities stay as they are.
            String Content = frZghBudgetInstructions.getContent().replaceAll("&nbsp;","")
                    .replaceAll("&lt;","<")
                    .replaceAll("&gt;",">");
            frZghBudgetInstructions.setContent(Content);
        }
        // Both timestamps are set to now on every call, including the update path.
        frZghBudgetInstructions.setCreatedTime(DateUtil.nowTime());
        frZghBudgetInstructions.setModifiedTime(DateUtil.nowTime());

        // An empty id means a new record. The generated UUID is returned as the CheckMsg data so
        // the caller can send it back on later saves, while the update path returns no data.
        if (StringUtil.isEmpty(frZghBudgetInstructions.getId())){
            frZghBudgetInstructions.setId(CommonUtil.uuid());
            int count = frZghBudgetInstructionsDao.insert(frZghBudgetInstructions);
            if (count>0){
                return CheckMsg.success().setMsgInfo("保存成功").setData(frZghBudgetInstructions.getId());
            }
            return CheckMsg.fail().setMsgInfo("保存失败");
        } else {
            int count =  frZghBudgetInstructionsDao.updateById(frZghBudgetInstructions);
            if (count >0) {
                return CheckMsg.success().setMsgInfo("保存成功");
            }
            return  CheckMsg.fail().setMsgInfo("保存失败");
        }


    }

    /*获取一条数据*/
    @Override
    public FrZghBudgetInstructions getBugetInstructionsById(FrZghBudgetInstructions frZghBudgetInstructions) {
        return frZghBudgetInstructionsDao.selectById(frZghBudgetInstructions);
    }
    /*修改数据*/
    @Override
    public CheckMsg update(FrZghBudgetInstructions frZghBudgetInstructions) {
        // Unlike save, no entity cleanup or timestamp is applied; the object is written as given.
        int count = frZghBudgetInstructionsDao.updateById(frZghBudgetInstructions);
        if (count >0){
            return CheckMsg.success().setMsgInfo("修改成功");
        }
        return CheckMsg.fail().setMsgInfo("修改失败");
    }

    @Override
    public List<FrZghBudgetInstructions> selectData(FrZghBudgetInstructions frZghBudgetInstructions) {
        return frZghBudgetInstructionsDao.selectInstruction(frZghBudgetInstructions);
    }

    /*删除多条数据*/
    @Override
    public CheckMsg deleteByIds(List<String> ids) {
        // A count of 0, e.g. when no id matches, is reported as failure.
        int count = frZghBudgetInstructionsDao.delByIds(ids);
        if (count >0 ){
            return CheckMsg.success().setMsgInfo("删除成功");
        }
        return CheckMsg.fail().setMsgInfo("删除失败");
    }

    /*导出预算说明书word文档*/
    @Override
    public File exportWord(HttpServletRequest request, String id) {
        // Loads the record by id, wraps its content in an html and body pair, and builds a file
        // named agency name plus "预算说明书". Any exception is printed and null is returned, including
        // the case where no record matches the id, so callers must check for null.
        try{
            FrZghBudgetInstructions instructionsQuery = new FrZghBudgetInstructions();
            instructionsQuery.setId(id);
            FrZghBudgetInstructions instructions =  frZghBudgetInstructionsDao.selectById(instructionsQuery);

            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("<html><body>");
            stringBuffer.append(instructions.getContent());
            stringBuffer.append("</body></html>");
            File file = ItextFile.exportWord(stringBuffer.toString(),instructions.getAgyName()+"预算说明书");
            return file;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public CheckMsg importInstruction(FrZghBudgetInstructions frZghBudgetInstructions) {

        InputStream is = null;
        //获取附件信息
        PaAttach paAttach = pubFileService.selectAttachById(frZghBudgetInstructions.getAttachId());
        if (null == paAttach) {
            throw new RuntimeException("获取上传文件失败,请重新上传");
        }
        try {
            String path = paAttach.getRelPath();
            //根据后缀名进行判断
            int last = path.lastIndexOf(".");
            String substring = path.substring(last + 1, path.length());
            is = new FileInputStream(path);
            String content="";
            if ("doc".equals(substring)){
                content = wordToHtml.convert2Html(path);
                frZghBudgetInstructions.setContent(content);
            }else if ("docx".equals(substring)){
                content = wordToHtml.docxToHtml(path);
                frZghBudgetInstructions.setContent(content);
            }else{
                // A file in the wrong format is deleted from the file service before the failure
                // is returned.
                if(paAttach!=null){
                    pubFileService.deleteUploadFile(paAttach.getAttachId());
                }
                return CheckMsg.fail().setMsgInfo("上传文件格式不正确");
            }
            // Same insert-or-update rule as save, but no timestamps are set on this path.
            if (StringUtil.isEmpty(frZghBudgetInstructions.getId())){
                frZghBudgetInstructions.setId(CommonUtil.uuid());
                int count = frZghBudgetInstructionsDao.insert(frZghBudgetInstructions);
                if (count>0){
                    return CheckMsg.success().setMsgInfo("导入成功");
                }
            } else {
                int count =  frZghBudgetInstructionsDao.updateById(frZghBudgetInstructions);
                if (count >0) {
                    return CheckMsg.success().setMsgInfo("导入成功");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return CheckMsg.fail().setMsgInfo(e.getMessage());
        }finally {
            // The stream opened from the path is closed here on every exit after it was created,
            // including the early returns.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return CheckMsg.fail().setMsgInfo("导入失败");
    }


}
