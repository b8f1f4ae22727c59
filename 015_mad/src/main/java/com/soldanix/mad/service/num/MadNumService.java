package com.soldanix.mad.service.num;

import com.soldanix.mad.dao.MadNumDao;
import com.soldanix.mad.vo.MadNumVO;
import com.soldanix.pub.common.util.StringUtil;

import java.util.List;

import org.soldanix.mad.api.IMadNumService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 编号器Service实现类
 */
@Indexed
@Service
public class MadNumService implements IMadNumService {
	

	@Autowired
	private MadNumDao numDao;

	@Override
	public void update(MadNumVO madNum) {
		numDao.update(madNum);
	}

	public void insert(MadNumVO madNum) {
		numDao.insert(madNum);
	}
	
	@Override
	public List<MadNumVO> select(MadNumVO param) {
		return numDao.select(param);
	}

	public Integer count(MadNumVO param) {
		return numDao.count(param);
	}
	
	/**
	 * A new counter row always starts at CUR_INDEX_START (1), matching the "1" that genNo returns
	 * for a prefix it has not seen before.
	 */
	private synchronized void insertMadNum(MadNumVO madNum) {
		madNum.setCurIndex(MadNumUtil.CUR_INDEX_START);
		this.insert(madNum);
	}
	/**
	 * 生成编号（方法加同步锁，防止编号重复）
	 * @param identity 编号器标识
	 * @param fiscal   年度
	 * @param perd     期间/当年批次
	 * @param agyCode  单位编码
	 * @param businessType 业务类型编码
	 * @param mofDivCode 行政区划代码
	 * @param tenantId 租户id
	 * @return 编码
	 * @error 参数不能为空
	 */
	public synchronized String genNo(String identity, Integer fiscal, Integer perd,
			String agyCode, String businessType,String mofDivCode, String tenantId) {
		// Uses DEF_NO_LEN (1) as the minimum width, so numbers are not zero-padded: 7 gives "7"
		// and 12 gives "12".
		return genNo(identity, MadNumUtil.DEF_NO_LEN, fiscal, perd, agyCode, businessType, mofDivCode, tenantId);
	}
	
	/**
	 * 生成编号（方法加同步锁，防止编号重复）
	 * @param identity    生成编号标识
	 * @param length      号段长度
	 * @param fiscal      年度（根据业务而定）
	 * @param perd        期间（根据业务而定）
	 * @param agyCode     单位编码（根据业务而定）
	 * @param businessType 业务类型编码（根据业务而定）
	 * @param mofDivCode 行政区划代码
	 * @param tenantId   租户id 
	 * @return String
	 * @error 参数不能为空
	 */
	public synchronized String genNo(String identity, Integer length, Integer fiscal,
			Integer perd, String agyCode, String businessType, String mofDivCode, String tenantId) {
		if (null == fiscal) {
			throw new IllegalArgumentException(MadNumUtil.class.getSimpleName() + "->genNo  编号器 年度参数不能为空");
		}
		if (null == perd) {
			throw new IllegalArgumentException(MadNumUtil.class.getSimpleName() + "->genNo  编号器 期间参数不能为空");
		}
		if (StringUtil.isEmpty(agyCode)) {
			throw new IllegalArgumentException(MadNumUtil.class.getSimpleName() + "->genNo  编号器 单位参数不能为空");
		}
		
		if (StringUtil.isEmpty(businessType)) {
			throw new IllegalArgumentException(MadNumUtil.class.getSimpleName() + "->genNo  编号器 业务类型不能为空");
		}
		
		// The counter key is built from the segments in this order: mofDivCode, fiscal, perd,
		// agyCode, businessType, tenantId. For example "110000", 2024, 3, "001", "A", "t1" gives
		// the prefix "110000-2024-3-001-A-t1".
		return genNo(identity, length, mofDivCode,fiscal.toString(), perd.toString(), agyCode, businessType,tenantId);
	}
	
	/**
	 * 生成编号
	 * @param identity    生成编号标识
	 * @param length      号段长度
	 * @param args      可变参数 例：（①2018,＃ #： 按年,②2018,3, #： 按季度,③2018,5, #： 按月,④u001,u002, 由自定义）
	 * @return String
	 * @error 参数不能为空
	 */
	@Override
	public synchronized String genNo(String identity, Integer length, String... args) {
		if (StringUtil.isEmpty(identity)) {
			throw new IllegalArgumentException(MadNumUtil.class.getSimpleName()
					+ "->genNo 编号器 业务系统标识不能为空");
		}
		if (null == length) {
			throw new IllegalArgumentException(MadNumUtil.class.getSimpleName() + "->genNo  编号器编码长度参数不能为空");
		}
		return genNo(identity, length, false, args);
	}

	/**
	 * 生成编号
	 * @param identity    生成编号标识
	 * @param length      号段长度
	 * @param isNoWithPreSegs     号段是否加前序号段（当前未使用）
	 * @param args      可变参数 例：（①2018,#： 按年度,②2018,u001,u002, 由自定义）
	 * @return String
	 * @error 参数不能为空
	 */
	public synchronized String genNo(String identity, Integer length, boolean isNoWithPreSegs,
			String... args) {
		if (StringUtil.isEmpty(identity)) {
			throw new IllegalArgumentException(MadNumUtil.class.getSimpleName()
					+ "->genNo 编号器 业务系统标识不能为空");
		}
		if (null == length) {
			throw new IllegalArgumentException(MadNumUtil.class.getSimpleName() + "->genNo  编号器编码长度参数不能为空");
		}
		
		//根据参数获取编号表 前序号段
		String prefixSegs = MadNumUtil.createPreSegs(args);
		// A counter row is identified by identity plus the joined prefix segments, so each
		// distinct combination of args has its own sequence.
		MadNumVO madNum = new MadNumVO(identity);
		madNum.setPrefixSegs(prefixSegs);
		List<MadNumVO> curMadNum = this.select(madNum);
		// No row exists yet for this prefix, so one is inserted with index 1 and "1" is returned,
		// padded to length.
		if (curMadNum.isEmpty()) {
			//暂无编号记录 创建该编号器 并返回一号
			this.insertMadNum(madNum);
			return MadNumUtil.format(length, 1);
		} else {
			//获取当前编号序号
			Long curIndex = curMadNum.get(0).getCurIndex();
			//更新编号
			curIndex = curIndex + 1;
			// The stored index is raised before the number is returned. For example, with stored
			// 41 and length 4, the row is saved as 42 and "0042" is returned. The method lock
			// keeps two callers of this instance from reading the same stored value.
			madNum.setCurIndex(curIndex);
			this.update(madNum);
			return MadNumUtil.format(length, curIndex);
		}
	}

	/**
	 * 获取指定前序号端编号器当前编号
	 * @param param
	 * @return
	 */
	@Transactional
	public synchronized Long getCurIndex(MadNumVO param) {
		// Returns 0 when no row matches, so the next genNo for this prefix yields 1. More than one
		// matching row is treated as an error.
		List<MadNumVO> list = this.select(param);
		if (list == null || list.size() == 0) {
			return 0l;
		}
		if (list.size()>1) {
			throw new RuntimeException("存在多条记录");
		}
		MadNumVO madNumVO = list.get(0);
		return madNumVO.getCurIndex();
	}

	/**
	 * 修复编号器特定前序号段的下一个编号获取值，使获取的起始编号不小于指定值
	 * @param identity   生成编号标识
	 * @param length     号段长度
	 * @param curIndex    特定前序号段的编号器需要修复后的获取值
	 * @param args      可变参数 例：（①2018,#： 按年,②2018,3, #： 按季度,③2018,u001,u002, 由自定义）
	 * @return void
	 * @error 参数不能为空
	 */
	@Override
	public synchronized void repairNoIndex(String identity, Integer length, Long curIndex,
			String... args) {
		if (StringUtil.isEmpty(identity)) {
			throw new IllegalArgumentException(MadNumUtil.class.getSimpleName()
					+ "->repairNoIndex 编号器 业务系统标识不能为空");
		}
		if (null == length) {
			throw new IllegalArgumentException(MadNumUtil.class.getSimpleName() + "->repairNoIndex  编号器编码长度参数不能为空");
		}
		if (null == curIndex) {
			throw new IllegalArgumentException(MadNumUtil.class.getSimpleName() + "->repairNoIndex  编号器修复编号索引位置索引不能为空");
		}
		//根据参数获取编号表 前序号段
		String prefixSegs = MadNumUtil.createPreSegs(args);
		MadNumVO madNum = new MadNumVO(identity);
		madNum.setPrefixSegs(prefixSegs);
		List<MadNumVO> curMadNum = this.select(madNum);
		if (curMadNum.isEmpty()) {
			//暂无编号记录 创建该编号器 并设置为修复后的值
			madNum.setCurIndex(curIndex);
			// With no existing row, curIndex itself is stored, so the next genNo for this prefix
			// returns curIndex + 1.
			this.insert(madNum);
		} else {
			//获取当前编号序号
			Long dbCurIndex = curMadNum.get(0).getCurIndex();
			//更新编号
			dbCurIndex = dbCurIndex + 1;
			// Compares the number genNo would hand out next (stored + 1) with curIndex, and only
			// raises the counter, never lowers it. For example, stored 9 gives next 10, which is
			// less than 20, so 20 is stored and the next genNo returns 21. With stored 19, next is
			// 20, which is not less than 20, so nothing changes and genNo returns 20.
			if (dbCurIndex.intValue() < curIndex.intValue()) {
				madNum.setCurIndex(curIndex);
				this.update(madNum);
			}
		}
		
	}
}
