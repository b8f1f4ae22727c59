/*
 * Stores, removes, updates and queries bank nodes by node number through MadBankNodeDao, with
 * PageHelper for paging. Excel import and template download share the two parallel column arrays.
 * The template writes the titles as its header row, and the import finds each title's column in
 * the uploaded header and copies the cell into the matching property. Area lookups delegate to
 * IMadAreaService, and second-level areas are reshaped into BaseDataVo items.
 */
package com.soldanix.mad.service;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.dao.MadBankNodeDao;
import com.soldanix.mad.entity.MadArea;
import com.soldanix.mad.entity.MadBankNode;
import com.soldanix.mad.service.excel.ExcelReaderUtil;
import com.soldanix.mad.vo.BaseDataVo;
import com.soldanix.mad.vo.MadBankNodeVo;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.soldanix.mad.api.IMadAreaService;
import org.soldanix.mad.api.IMadBankNodeService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

/**
 * 银行网点
 */
@Service
@Indexed
public class MadBankNodeService implements IMadBankNodeService {

    private static final Logger log = LoggerFactory.getLogger(MadBankNodeService.class);

    /** 导入模板的列：标题与网点属性一一对应 */
    private static final String[] TEMPLATE_TITLES = {"网点行号", "网点编码", "网点名称", "网点地址", "银行编码", "银行名称",
            "省份编码", "省份名称", "城市编码", "城市名称", "联系人", "手机", "电话"};
    /**
     * Entry i is the bean property for TEMPLATE_TITLES[i]. Both arrays must keep the same length
     * and order, or imported cells land in the wrong property.
     */
    private static final String[] TEMPLATE_FIELDS = {"banknodeNo", "banknodeCode", "banknodeName", "banknodeAddress", "bankCode", "bankName",
            "provinceCode", "provinceName", "cityCode", "cityName", "linkMan", "mobile", "telephone"};

    @Autowired
    private MadBankNodeDao madBankNodeDao;

    @Autowired
    private IMadAreaService areaService;

    /**
     * 新增网点，网点行号已存在时不新增
     */
    @Override
    public CheckMsg insert(MadBankNode madBankNode) {
        // The node number is the key, so a blank one is rejected before any lookup.
        if (StringUtil.isEmpty(madBankNode.getBanknodeNo())) {
            return CheckMsg.fail("网点行号不能为空");
        }
        // An existing number returns a failure and leaves the stored node unchanged; use
        // updateById to change it.
        if (madBankNodeDao.selectById(madBankNode.getBanknodeNo()) != null) {
            return CheckMsg.fail("网点行号" + madBankNode.getBanknodeNo() + "已存在");
        }
        madBankNodeDao.insert(madBankNode);
        return CheckMsg.success("添加成功");
    }

    /**
     * 删除网点，多个网点行号以逗号分隔
     */
    @Override
    public CheckMsg delById(String ids) {
        if (StringUtil.isEmpty(ids)) {
            return CheckMsg.fail("网点行号不能为空");
        }
        // The split does not trim, so "a, b" passes " b" with its leading space. An empty segment
        // between two commas is passed as an empty string.
        madBankNodeDao.delByIds(Arrays.asList(ids.split(",")));
        return CheckMsg.success("删除成功");
    }

    @Override
    public CheckMsg updateById(MadBankNode madBankNode) {
        // Success depends only on the affected-row count, so an unknown node number gives the
        // failure message.
        int count = madBankNodeDao.updateById(madBankNode);
        return count > 0 ? CheckMsg.success("修改成功") : CheckMsg.fail("修改失败");
    }

    @Override
    public MadBankNode selectById(String bankNodeNo) {
        return madBankNodeDao.selectById(bankNodeNo);
    }

    @Override
    public List<MadBankNode> selectByIds(List<String> nodeNos) {
        return madBankNodeDao.selectByIds(nodeNos);
    }

    @Override
    public PageResult<MadBankNode> select(MadBankNode madBankNode) {
        // startPage applies paging to the single query run inside the lambda. The total in
        // pageInfo counts all matching rows, not just this page.
        PageInfo<MadBankNode> pageInfo = PageHelper.startPage(madBankNode.getPageIndex(), madBankNode.getPageSize())
                .doSelectPageInfo(() -> madBankNodeDao.select(madBankNode));
        return new PageResult<MadBankNode>().setTotal(pageInfo.getTotal()).setResult(pageInfo.getList());
    }

    /**
     * 按模板导入网点：首行为标题，其后每行一个网点；网点行号已存在的行跳过
     */
    @Override
    public CheckMsg uploadExcel(MultipartFile file, MadBankNode validateRef) {
        int inserted = 0;
        int skipped = 0;
        // try-with-resources closes the upload stream even when a row fails.
        try (InputStream is = file.getInputStream()) {
            ExcelReaderUtil reader = new ExcelReaderUtil();
            reader.initByStream(is, file.getOriginalFilename());
            // Columns are found by title text, so the uploaded sheet may reorder columns or add
            // others. A template title missing from the header leaves that property unset on every
            // row.
            List<String> titles = Arrays.asList(reader.readExcelTitle(1));
            for (int i = 1; i <= reader.getRowNum(); i++) {
                List<String> values = reader.getRowDate(i);
                MadBankNode node = new MadBankNode();
                for (int c = 0; c < TEMPLATE_TITLES.length; c++) {
                    int col = titles.indexOf(TEMPLATE_TITLES[c]);
                    // Guards rows shorter than the header and blank cells, which keep the property
                    // at its default.
                    if (col >= 0 && col < values.size() && !StringUtil.isEmpty(values.get(col))) {
                        // BeanUtils converts the cell text to the type of the property named at
                        // the same index in TEMPLATE_FIELDS.
                        BeanUtils.setProperty(node, TEMPLATE_FIELDS[c], values.get(col));
                    }
                }
                // A row with no node number, or one already stored, counts as skipped. A number
                // repeated later in the same file is skipped once its first row has been inserted.
                if (StringUtil.isEmpty(node.getBanknodeNo()) || madBankNodeDao.selectById(node.getBanknodeNo()) != null) {
                    skipped++;
                    continue;
                }
                madBankNodeDao.insert(node);
                inserted++;
            }
        } catch (Exception e) {
            // Any exception ends the import at that row. Rows inserted before it are not reported
            // in the failure message.
            log.error("MadBankNodeService->uploadExcel", e);
            return CheckMsg.fail("导入失败:" + e.getMessage());
        }
        return CheckMsg.success("导入成功" + inserted + "条，跳过" + skipped + "条");
    }

    /**
     * 导入模板（只有标题行）
     */
    @Override
    public ResponseEntity<byte[]> getDownloadExcel() {
        // try-with-resources closes both the workbook and the buffer after the bytes are copied
        // out.
        try (XSSFWorkbook workbook = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            Sheet sheet = workbook.createSheet("银行网点");
            Row title = sheet.createRow(0);
            for (int i = 0; i < TEMPLATE_TITLES.length; i++) {
                title.createCell(i).setCellValue(TEMPLATE_TITLES[i]);
                // POI column widths are in units of 1/256 of a character, so 20 * 256 is about 20
                // characters.
                sheet.setColumnWidth(i, 20 * 256);
            }
            workbook.write(out);
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_OCTET_STREAM);
            // The filename* form carries the URL-encoded Chinese name. The name has no spaces,
            // which URLEncoder would turn into plus signs.
            headers.set(HttpHeaders.CONTENT_DISPOSITION, "attachment;filename*=utf-8'zh_cn'" + URLEncoder.encode("银行网点导入模板.xlsx", StandardCharsets.UTF_8.name()));
            return new ResponseEntity<>(out.toByteArray(), headers, HttpStatus.OK);
        } catch (Exception e) {
            log.error("MadBankNodeService->getDownloadExcel", e);
            // A failure returns status 500 with no body, rather than a partial file.
            return new ResponseEntity<>(HttpStatus.INTERNAL_SERVER_ERROR);
        }
    }

    /**
     * 一级区域（省）
     */
    @Override
    public List<BaseDataVo> firstArea() {
        return areaService.firstArea();
    }

    /**
     * 二级区域：指定区域的下级（城市）
     */
    @Override
    public List<BaseDataVo> secondArea(String areaCode) {
        // Builds one BaseDataVo per child area. id and code both take the area code, pid and pcode
        // take the parent code, and every item is enabled with disabled set to 0.
        List<BaseDataVo> result = new ArrayList<>();
        MadArea param = new MadArea();
        param.setParentCode(areaCode);
        for (MadArea area : areaService.list(param)) {
            BaseDataVo vo = new BaseDataVo();
            vo.setId(area.getAreaCode());
            vo.setPid(area.getParentCode());
            vo.setCode(area.getAreaCode());
            vo.setPcode(area.getParentCode());
            vo.setName(area.getAreaName());
            vo.setDisabled(0);
            result.add(vo);
        }
        return result;
    }

    @Override
    public String getAreacode(String bankNode) {
        return madBankNodeDao.getAreacode(bankNode);
    }

    @Override
    public List<Map<String, Object>> getBankNode(MadBankNode madBankNode) {
        // Runs the same DAO query as selectByMadBankNode below.
        return madBankNodeDao.selectByMadBankNode(madBankNode);
    }

    @Override
    public Integer count(MadBankNode madBankNode) {
        return madBankNodeDao.count(madBankNode);
    }

    @Override
    public List<MadBankNode> list(MadBankNode madBankNode) {
        return madBankNodeDao.select(madBankNode);
    }

    @Override
    public List<Map<String, Object>> selectByMadBankNode(MadBankNode madBankNode) {
        return madBankNodeDao.selectByMadBankNode(madBankNode);
    }

    @Override
    public PageResult<MadBankNodeVo> selectByNodesByKeywordPage(MadBankNodeVo madBankNode) {
        // The same paging pattern as select, over the keyword query, with the VO as criteria.
        PageInfo<MadBankNodeVo> pageInfo = PageHelper.startPage(madBankNode.getPageIndex(), madBankNode.getPageSize())
                .doSelectPageInfo(() -> madBankNodeDao.selectByNodesByKeywordPage(madBankNode));
        return new PageResult<MadBankNodeVo>().setTotal(pageInfo.getTotal()).setResult(pageInfo.getList());
    }

    @Override
    public List<Map<String, String>> selectBankNameCodes() {
        return madBankNodeDao.selectBankNameCodes();
    }
}
