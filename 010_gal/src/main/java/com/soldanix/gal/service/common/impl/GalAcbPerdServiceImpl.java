/*
 * Manages the accounting periods of an account book, looked up by fiscal year, agency, account
 * book code and period number, and in some overloads also by division and tenant code. Lookups
 * build a key object and pass its map form to the DAO select. Opening and closing go through
 * updatePerdStatus, which sets the status and writes the row by primary key. Missing periods are
 * created either one at a time as OPEN (isPerdOpen does this when it finds no status) or as a
 * batch of twelve CLOSED periods.
 */
package com.soldanix.gal.service.common.impl;

import com.soldanix.gal.api.common.IGalAcbPerdService;
import com.soldanix.gal.bean.common.GalAcbPerdDO;
import com.soldanix.gal.dao.common.GalAcbPerdDao;
import com.soldanix.gal.vo.common.GalAcbPerdVO;
import com.soldanix.mad.common.ShanXiUploadEnum;
import com.soldanix.mad.common.annotation.MadAcbUpload;
import com.soldanix.pub.common.util.DateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

@Indexed
@Service
public class GalAcbPerdServiceImpl implements IGalAcbPerdService {

	@Autowired
	private GalAcbPerdDao galAcbPerdDao;
	
	/**
	 * Number of periods createAcbPerds builds for one fiscal year, numbered 1 to 12.
	 */
	private  static final int DEFAULT_PERDS = 12;
	@Override
	public GalAcbPerdVO getPerd(Integer fiscal,String agyCode,String acbCode, Integer perd,String mofDivCode,
			String tenantId) {
		// Unlike the four-argument overload, this one also sets division and tenant code before
		// handing the VO to the object overload for the lookup.
		GalAcbPerdVO acbPerd = new GalAcbPerdVO();
		acbPerd.setFiscal(fiscal);
		acbPerd.setAgyCode(agyCode);
		acbPerd.setMofDivCode(mofDivCode);
		acbPerd.setTenantId(tenantId);
		acbPerd.setAcbCode(acbCode);
		acbPerd.setPerd(perd);
		return getPerd(acbPerd);
	}
	@Override
	public GalAcbPerdVO getPerd(Integer fiscal,String agyCode,String acbCode, Integer perd) {
		GalAcbPerdDO acbPerd = new GalAcbPerdDO();
		acbPerd.setFiscal(fiscal);
		acbPerd.setAgyCode(agyCode);
		acbPerd.setAcbCode(acbCode);
		acbPerd.setPerd(perd);
		return getPerd(acbPerd);
	}
	@Override
	public GalAcbPerdVO getPerd(GalAcbPerdDO galAcbPerd) {
        // Only the first matching row is used. With no match, an empty new VO comes back instead
        // of null, so callers test its status or id for emptiness.
        List<GalAcbPerdVO> rows = galAcbPerdDao.select(galAcbPerd.map());
        if (rows != null && rows.size() != 0) {
            return rows.get(0);
        }
        return new GalAcbPerdVO();
	}

	@Override
	public List<GalAcbPerdDO> getPerds(Integer fiscal,String agyCode,String acbCode,List<Integer> perds,
			String mofDivCode, String tenantId) {
		GalAcbPerdDO acbPerd = new GalAcbPerdDO();
		acbPerd.setFiscal(fiscal);
		acbPerd.setAgyCode(agyCode);
		acbPerd.setMofDivCode(mofDivCode);
		acbPerd.setTenantId(tenantId);
		acbPerd.setAcbCode(acbCode);
		Map map = acbPerd.map();
		// A null or empty list puts no perdList entry in the map, so no period filter is passed;
		// getAllPerds relies on this to fetch every period.
		if(!ObjectUtils.isEmpty(perds)) {
			map.put("perdList", perds);
		}
		return galAcbPerdDao.select(map);
	}
	
	@Override
	public List<GalAcbPerdDO> getAllPerds(Integer fiscal,String agyCode, String acbCode,
			String mofDivCode, String tenantId) {
		return getPerds(fiscal, agyCode, acbCode, null, mofDivCode, tenantId);
	}
	@Override
	public boolean isPerdOpen(Integer fiscal,String agyCode, String acbCode, Integer perd,String mofDivCode,
			String tenantId) {
		GalAcbPerdDO acbPerd = getPerd(fiscal,agyCode,   acbCode,   perd,  mofDivCode,
				 tenantId);
		// getPerd never returns null, so an empty status decides this branch. insertPerd then
		// inserts only when the lookup has no perd id. A row with an id but no status is left
		// unwritten, yet true is still returned.
		if(ObjectUtils.isEmpty(acbPerd)||StringUtils.isEmpty(acbPerd.getPerdStatus())) {
			// 期间不存在时自动生成并视为开启
			insertPerd(fiscal,agyCode,acbCode,perd,mofDivCode,tenantId);
			return true;
		}
		// Any status other than OPEN, including CLOSED, counts as not open.
		if("OPEN".equals(acbPerd.getPerdStatus())) {
			return true;
		}
		return false;
	}
	@Override
	public boolean isPerdsOpen(List<GalAcbPerdDO> perds) {
		// A null or empty list counts as not open. Otherwise every period needs a non-empty status
		// other than CLOSED, so a status that is neither OPEN nor CLOSED still passes.
		if(perds==null||perds.size()==0) {
			return false;
		}
		int size = perds.size();
		for(int idx =0;idx<size;idx++) {
			GalAcbPerdDO galAcbPerdVO = perds.get(idx);
			if(ObjectUtils.isEmpty(galAcbPerdVO.getPerdStatus())) {
				return false;
			}
			if("CLOSED".equals(galAcbPerdVO.getPerdStatus())) {
				return false;
			}
		}
		return true;
	}
	@Override
	public boolean isPerdsOpen(GalAcbPerdDO perd) {
		// Unlike the list version, only a null status fails here; an empty-string status is not
		// CLOSED and returns true.
		if(perd==null||perd.getPerdStatus()==null) {
			return false;
		}
		if("CLOSED".equals(perd.getPerdStatus())) {
			return false;
		}
		return true;
	}
	@MadAcbUpload(value= ShanXiUploadEnum.MadAcbUploadEnum.OPEN)
	public void openPerd(GalAcbPerdDO galAcbPerd) {
		updatePerdStatus(galAcbPerd, "OPEN");
	}
	@MadAcbUpload(value= ShanXiUploadEnum.MadAcbUploadEnum.OPEN)
	@Override
	public void openPerd(Integer fiscal, String agyCode, String acbCode, Integer perd,String mofDivCode,
			String tenantId) {
		
		updatePerdStatus(fiscal, agyCode,mofDivCode, tenantId, acbCode, perd, "OPEN");
	}
	
	@MadAcbUpload(value= ShanXiUploadEnum.MadAcbUploadEnum.COLSE)
	public void closePerd(GalAcbPerdDO galAcbPerd) {
		updatePerdStatus(galAcbPerd, "CLOSED");
	}
	
	
	@MadAcbUpload(value= ShanXiUploadEnum.MadAcbUploadEnum.COLSE)
	@Override
	public void closePerd(Integer fiscal, String agyCode,String acbCode, Integer perd,String mofDivCode,
			String tenantId) {
		
		updatePerdStatus(fiscal, agyCode,mofDivCode,tenantId, acbCode, perd, "CLOSED");
	}
    @Override
    public void insertPerd(Integer fiscal, String agyCode, String acbCode, Integer perd, String mofDivCode, String tenantId) {
    	GalAcbPerdDO perdObject =getPerd(fiscal,agyCode,   acbCode,   perd,  mofDivCode,
    								 tenantId);
    	// A row already stored for the same key has a perd id, so nothing is inserted for it. A
    	// single new period starts OPEN, whereas insertPerds creates its periods CLOSED.
    	if(ObjectUtils.isEmpty(perdObject.getPerdId())) {
			perdObject = new GalAcbPerdDO();
			perdObject.setEntityId();
			perdObject.setFiscal(fiscal);
			perdObject.setAgyCode(agyCode);
			perdObject.setMofDivCode(mofDivCode);
			perdObject.setTenantId(tenantId);
			perdObject.setAcbCode(acbCode);
			perdObject.setPerd(perd);
			perdObject.setPerdStatus("OPEN");
			galAcbPerdDao.insert(perdObject);
    	}

    }
    @Override
    public void insertPerds(Integer fiscal, String agyCode, String acbCode, String mofDivCode, String tenantId) {
    	List<GalAcbPerdDO> perds = createAcbPerds( fiscal, agyCode, acbCode, mofDivCode, tenantId);
    	// Unlike insertPerd, no existence check is made here; all twelve rows are inserted as one
    	// batch.
    	galAcbPerdDao.batchInsert(perds);
    }

    public boolean isIncludedInPerd(Integer fiscal, Integer perd, String validDate) {
        // Year and month are compared as strings with fiscal and perd via toString, so the month
        // text must match the unpadded number: perd 3 matches "3" but not "03". A null fiscal or
        // perd throws NullPointerException.
        String validDateMonth = DateUtil.getMonth(validDate);
        String validDateYear = DateUtil.getYear(validDate);
        if (validDateYear.equals(fiscal.toString()) && validDateMonth.equals(perd.toString())) {
            return true;
        }
        return false;
    }
    
    private List<GalAcbPerdDO> createAcbPerds(Integer fiscal, String agyCode,String acbCode,String mofDivCode,
			String tenantId) {
    	List<GalAcbPerdDO> perds = new ArrayList<GalAcbPerdDO>();
		GalAcbPerdDO perd;
		for (int idx = 1; idx <= DEFAULT_PERDS; idx++) {
			perd = new GalAcbPerdDO();
			perd.setEntityId();
			perd.setFiscal(fiscal);
			perd.setAgyCode(agyCode);
			perd.setMofDivCode(mofDivCode);
			perd.setTenantId(tenantId);
			perd.setAcbCode(acbCode);
			perd.setPerd(idx);
			// Batch-created periods start CLOSED and need openPerd before isPerdOpen reports them
			// open.
			perd.setPerdStatus("CLOSED");
			perds.add(perd);
		}
		return perds;
	}

	protected void updatePerdStatus(Integer fiscal, String agyCode,String mofDivCode,String tenantId,String acbCode,
			Integer perd, String status) {				
				// Builds a key object from the fields and hands it to the object overload, which
				// sets the status and writes it by primary key.
				GalAcbPerdDO acbPerd = GalAcbPerdDO.createVO(GalAcbPerdDO.class);
				acbPerd.setFiscal(fiscal);
				acbPerd.setAgyCode(agyCode);
				acbPerd.setMofDivCode(mofDivCode);
				acbPerd.setTenantId(tenantId);
				acbPerd.setAcbCode(acbCode);
				acbPerd.setPerd(perd);
				updatePerdStatus(acbPerd, status);
	}
	
    protected void updatePerdStatus(GalAcbPerdDO galAcbPerd,String toStatus) {
    	galAcbPerd.setPerdStatus(toStatus);
    	// Only closing stamps closedDate with the current time; opening leaves whatever closedDate
    	// the passed object already holds.
    	if("CLOSED".equals(toStatus)) {
    		galAcbPerd.setClosedDate(GalAcbPerdDO.getCurrentTime());
    	}
		galAcbPerdDao.updateByPrimaryKey(galAcbPerd);
    }

}
