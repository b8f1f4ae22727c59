package org.soldanix.mad.api;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadBankNode;
import com.soldanix.mad.vo.BaseDataVo;
import com.soldanix.mad.vo.MadBankNodeVo;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.rest.RestclientMapping;

import java.util.List;
import java.util.Map;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;

/**
 * Service for MadBankNode. Four methods are mapped: insert, select and getBankNode to POST, and
 * selectById to GET. For selectById the annotation's name attribute fixes the query key as
 * bankNodeNo, whatever the Java parameter is called.
 */
public interface IMadBankNodeService {

	/**
	 * 添加
	 *
	 * @param madBankNode
	 * @return
	 */
	@RestclientMapping(path = "/api/mad/banknode/insert", method = RequestMethod.POST)
	CheckMsg insert(@RequestBody MadBankNode madBankNode);

	/**
	 * 删除
	 *
	 * @param ids
	 * @return
	 */
	CheckMsg delById(String ids);

	/**
	 * 修改
	 *
	 * @param madBankNode
	 * @return
	 */
	CheckMsg updateById(MadBankNode madBankNode);

	/**
	 * 根据id查询
	 *
	 * @param bankNodeNo
	 * @return
	 */
	@RestclientMapping(path = "/api/mad/banknode/selectById", method = RequestMethod.GET)
	MadBankNode selectById(@RequestParam(name = "bankNodeNo") String bankNodeNo);

	/**
	 * 根据 主键 集合查询 对应的实体
	 * @param nodeNos
	 * @return
	 */
	List<MadBankNode> selectByIds(List<String> nodeNos);

	/**
	 *  分页查询
	 *
	 * @param madBankNode
	 * @return bankNode
	 */
	@RestclientMapping(path = "/api/mad/banknode/select", method = RequestMethod.POST)
	PageResult<MadBankNode> select(MadBankNode madBankNode);

	/**
	 * 导入文件
	 * @param file
	 * @param validateRef
	 * @return
	 */
	CheckMsg uploadExcel(MultipartFile file,MadBankNode validateRef);
	/**
	 * 导出文件
	 * @return
	 */
	ResponseEntity<byte[]> getDownloadExcel();
	/**
	 * 获取一级地区编码
	 *
	 * @return
	 */
	List<BaseDataVo>  firstArea();

	/**
	 * 获取二级地区编码
	 * @param areaCode
	 * @return
	 */
	List<BaseDataVo> secondArea(String areaCode);

	/**
	 * 获取 对应地区的地区编码
	 * @param bankNode
	 * @return
	 */
	String  getAreacode(String bankNode);

	/**
	 * Mapped to POST with the entity sent as the request body. Rows come back as untyped maps
	 * rather than MadBankNode.
	 */
	@RestclientMapping(path = "/api/mad/banknode/getBankNode", method = RequestMethod.POST)
	List<Map<String,Object>>  getBankNode(@RequestBody MadBankNode madBankNode);

	/**统计数量
	 * @param madBankNode
	 * @return
	 */
	Integer count(MadBankNode madBankNode);
	/**
	 * Returns the full unpaged list, whereas select returns a PageResult.
	 */
	List<MadBankNode> list(MadBankNode madBankNode);
	/**
	 * 查询 银行地区 行号 名称
	 * @param madBankNode
	 */
	List<Map<String, Object>> selectByMadBankNode(MadBankNode madBankNode);
	/**
	 * 模糊查询分页
	 *
	 * @param madBankNode
	 * @return
	 */
	PageResult<MadBankNodeVo> selectByNodesByKeywordPage(MadBankNodeVo madBankNode);
	/**
	 * 各个版本的名称及编码
	 * @return
	 */
	List<Map<String, String>> selectBankNameCodes();

}
