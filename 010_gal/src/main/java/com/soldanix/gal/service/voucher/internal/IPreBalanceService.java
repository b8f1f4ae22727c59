/*
 * Declares how pre-balance records are inserted, deleted and counted, each set grouped under a
 * prebatchId. PreBalanceMsg carries the result of an insert: success with the batch id, or failure
 * with a message.
 */
package com.soldanix.gal.service.voucher.internal;

public interface IPreBalanceService {
     PreBalanceMsg insertBalance(Integer year,String agyCode,String acbCode,Integer fiscal,Integer periodFrom,String userCode,String prebatchId);

     void deleteBalance(String prebatchId);
     
     int count(Integer year,String agyCode,String acbCode,Integer fiscal,String userCode,String prebatchId);
    
 

	
	public static class PreBalanceMsg{
		/**
		 * Defaults to true, so a PreBalanceMsg built with new and never changed reports success;
		 * setSuccessed returns this so calls can be chained.
		 */
		private boolean isSuccessed=Boolean.TRUE;

		private String prebatchId;
		
		private String msgInfo;

		public boolean isSuccessed() {
			return isSuccessed;
		}
		
		public PreBalanceMsg setSuccessed(boolean isSuccessed) {
			this.isSuccessed=isSuccessed;
			return this;
		}
		
		public String getPrebatchId() {
			return prebatchId;
		}

		public String getMsgInfo() {
			return msgInfo;
		}
	
		/**
		 * success leaves msgInfo null and fail leaves prebatchId null, so each field is only
		 * filled for its own outcome.
		 */
		public static PreBalanceMsg success(String prebatchId) {
			PreBalanceMsg p=new PreBalanceMsg();
			p.isSuccessed=Boolean.TRUE;
			p.prebatchId=prebatchId;
			return p;		
		}
		
		public static PreBalanceMsg fail(String msgInfo) {
			PreBalanceMsg p=new PreBalanceMsg();
			p.isSuccessed=Boolean.FALSE;
			p.msgInfo=msgInfo;	
			return p;		
		}
		
	}

}
