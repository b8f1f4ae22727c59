package com.soldanix.mad.entity;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.pub.common.anno.Desc;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * JPA entity mapped to table MAD_PROJECT. It declares no fields of its own; every value compared
 * below comes from a getter on MadCommon or above.
 */
@Entity
@Table(name = "MAD_PROJECT")
@Desc("项目")
public class MadProject extends MadCommon {

	/**
	 * Value equality over every getter listed below, each compared with its own equals. It never
	 * calls super.equals, so only these getters decide the result. A property that is added
	 * without a matching block here is ignored.
	 */
	@Override
	public boolean equals(final Object o) {
		// Shortcut for the same reference. It also keeps the method reflexive without calling any
		// getter.
		if (o == this) return true;
		// instanceof is false for null, so equals(null) returns false here without touching other.
		if (!(o instanceof MadProject)) return false;
		final MadProject other = (MadProject) o;
		// Symmetry guard for subclasses. If a subclass overrides canEqual to accept only its own
		// type, then base.equals(sub) and sub.equals(base) both return false. Without this call,
		// only one direction would fail.
		if (!other.canEqual((Object) this)) return false;
		// Every block below follows one pattern. Two nulls match, null against non-null does not,
		// and otherwise the left value's equals decides. The first mismatch returns false, so
		// block order changes only how many getters run, never the result.
		final Object this$fiscal = this.getFiscal();
		final Object other$fiscal = other.getFiscal();
		// For example, fiscal null on both sides passes. Null on one side and any value on the
		// other returns false at once.
		if (this$fiscal == null ? other$fiscal != null : !this$fiscal.equals(other$fiscal)) return false;
		final Object this$isCapitalProject = this.getIsCapitalProject();
		final Object other$isCapitalProject = other.getIsCapitalProject();
		if (this$isCapitalProject == null ? other$isCapitalProject != null : !this$isCapitalProject.equals(other$isCapitalProject))
			return false;
		final Object this$attachCnt = this.getAttachCnt();
		final Object other$attachCnt = other.getAttachCnt();
		if (this$attachCnt == null ? other$attachCnt != null : !this$attachCnt.equals(other$attachCnt)) return false;
		final Object this$isConfirm = this.getIsConfirm();
		final Object other$isConfirm = other.getIsConfirm();
		if (this$isConfirm == null ? other$isConfirm != null : !this$isConfirm.equals(other$isConfirm)) return false;
		final Object this$isUpdateVersion = this.getIsUpdateVersion();
		final Object other$isUpdateVersion = other.getIsUpdateVersion();
		if (this$isUpdateVersion == null ? other$isUpdateVersion != null : !this$isUpdateVersion.equals(other$isUpdateVersion))
			return false;
		// Both ver and prjVer, further down, are compared. Two objects whose versions differ by
		// either field are unequal even if every other value matches.
		final Object this$ver = this.getVer();
		final Object other$ver = other.getVer();
		if (this$ver == null ? other$ver != null : !this$ver.equals(other$ver)) return false;
		final Object this$reviewConclusion = this.getReviewConclusion();
		final Object other$reviewConclusion = other.getReviewConclusion();
		if (this$reviewConclusion == null ? other$reviewConclusion != null : !this$reviewConclusion.equals(other$reviewConclusion))
			return false;
		final Object this$isSplit = this.getIsSplit();
		final Object other$isSplit = other.getIsSplit();
		if (this$isSplit == null ? other$isSplit != null : !this$isSplit.equals(other$isSplit)) return false;
		final Object this$splitState = this.getSplitState();
		final Object other$splitState = other.getSplitState();
		if (this$splitState == null ? other$splitState != null : !this$splitState.equals(other$splitState)) return false;
		final Object this$expertCount = this.getExpertCount();
		final Object other$expertCount = other.getExpertCount();
		if (this$expertCount == null ? other$expertCount != null : !this$expertCount.equals(other$expertCount))
			return false;
		final Object this$ypExpertCount = this.getYpExpertCount();
		final Object other$ypExpertCount = other.getYpExpertCount();
		if (this$ypExpertCount == null ? other$ypExpertCount != null : !this$ypExpertCount.equals(other$ypExpertCount))
			return false;
		// seq, afterSeq and autoSeq are separate checks. Matching one of them does not imply the
		// others match.
		final Object this$seq = this.getSeq();
		final Object other$seq = other.getSeq();
		if (this$seq == null ? other$seq != null : !this$seq.equals(other$seq)) return false;
		final Object this$afterSeq = this.getAfterSeq();
		final Object other$afterSeq = other.getAfterSeq();
		if (this$afterSeq == null ? other$afterSeq != null : !this$afterSeq.equals(other$afterSeq)) return false;
		final Object this$mergeState = this.getMergeState();
		final Object other$mergeState = other.getMergeState();
		if (this$mergeState == null ? other$mergeState != null : !this$mergeState.equals(other$mergeState))
			return false;
		final Object this$isSameMergeDept = this.getIsSameMergeDept();
		final Object other$isSameMergeDept = other.getIsSameMergeDept();
		if (this$isSameMergeDept == null ? other$isSameMergeDept != null : !this$isSameMergeDept.equals(other$isSameMergeDept))
			return false;
		final Object this$isTobeImprove = this.getIsTobeImprove();
		final Object other$isTobeImprove = other.getIsTobeImprove();
		if (this$isTobeImprove == null ? other$isTobeImprove != null : !this$isTobeImprove.equals(other$isTobeImprove))
			return false;
		final Object this$intoBudStatus = this.getIntoBudStatus();
		final Object other$intoBudStatus = other.getIntoBudStatus();
		if (this$intoBudStatus == null ? other$intoBudStatus != null : !this$intoBudStatus.equals(other$intoBudStatus))
			return false;
		final Object this$isExpertReview = this.getIsExpertReview();
		final Object other$isExpertReview = other.getIsExpertReview();
		if (this$isExpertReview == null ? other$isExpertReview != null : !this$isExpertReview.equals(other$isExpertReview))
			return false;
		final Object this$isEliminated = this.getIsEliminated();
		final Object other$isEliminated = other.getIsEliminated();
		if (this$isEliminated == null ? other$isEliminated != null : !this$isEliminated.equals(other$isEliminated))
			return false;
		final Object this$isEnabled = this.getIsEnabled();
		final Object other$isEnabled = other.getIsEnabled();
		if (this$isEnabled == null ? other$isEnabled != null : !this$isEnabled.equals(other$isEnabled)) return false;
		final Object this$levelNo = this.getLevelNo();
		final Object other$levelNo = other.getLevelNo();
		if (this$levelNo == null ? other$levelNo != null : !this$levelNo.equals(other$levelNo)) return false;
		final Object this$isLeaf = this.getIsLeaf();
		final Object other$isLeaf = other.getIsLeaf();
		if (this$isLeaf == null ? other$isLeaf != null : !this$isLeaf.equals(other$isLeaf)) return false;
		final Object this$isAddsub = this.getIsAddsub();
		final Object other$isAddsub = other.getIsAddsub();
		if (this$isAddsub == null ? other$isAddsub != null : !this$isAddsub.equals(other$isAddsub)) return false;
		final Object this$isDeleted = this.getIsDeleted();
		final Object other$isDeleted = other.getIsDeleted();
		if (this$isDeleted == null ? other$isDeleted != null : !this$isDeleted.equals(other$isDeleted)) return false;
		final Object this$counterCnt = this.getCounterCnt();
		final Object other$counterCnt = other.getCounterCnt();
		if (this$counterCnt == null ? other$counterCnt != null : !this$counterCnt.equals(other$counterCnt))
			return false;
		final Object this$isLose = this.getIsLose();
		final Object other$isLose = other.getIsLose();
		if (this$isLose == null ? other$isLose != null : !this$isLose.equals(other$isLose)) return false;
		final Object this$isAdjust = this.getIsAdjust();
		final Object other$isAdjust = other.getIsAdjust();
		if (this$isAdjust == null ? other$isAdjust != null : !this$isAdjust.equals(other$isAdjust)) return false;
		final Object this$month = this.getMonth();
		final Object other$month = other.getMonth();
		if (this$month == null ? other$month != null : !this$month.equals(other$month)) return false;
		// topTotal, pageIndex and pageSize are compared like data. Two otherwise identical objects
		// built for different pages or limits are therefore unequal.
		final Object this$topTotal = this.getTopTotal();
		final Object other$topTotal = other.getTopTotal();
		if (this$topTotal == null ? other$topTotal != null : !this$topTotal.equals(other$topTotal)) return false;
		final Object this$pageIndex = this.getPageIndex();
		final Object other$pageIndex = other.getPageIndex();
		if (this$pageIndex == null ? other$pageIndex != null : !this$pageIndex.equals(other$pageIndex)) return false;
		final Object this$pageSize = this.getPageSize();
		final Object other$pageSize = other.getPageSize();
		if (this$pageSize == null ? other$pageSize != null : !this$pageSize.equals(other$pageSize)) return false;
		// Amount values are compared with their own equals, not by numeric comparison. Whether 1.0
		// equals 1.00 depends on the value type returned by the getter.
		final Object this$moneyOne = this.getMoneyOne();
		final Object other$moneyOne = other.getMoneyOne();
		if (this$moneyOne == null ? other$moneyOne != null : !this$moneyOne.equals(other$moneyOne)) return false;
		final Object this$moneyTwo = this.getMoneyTwo();
		final Object other$moneyTwo = other.getMoneyTwo();
		if (this$moneyTwo == null ? other$moneyTwo != null : !this$moneyTwo.equals(other$moneyTwo)) return false;
		final Object this$isKeyProject = this.getIsKeyProject();
		final Object other$isKeyProject = other.getIsKeyProject();
		if (this$isKeyProject == null ? other$isKeyProject != null : !this$isKeyProject.equals(other$isKeyProject))
			return false;
		final Object this$isRelkeyAssoBudsource = this.getIsRelkeyAssoBudsource();
		final Object other$isRelkeyAssoBudsource = other.getIsRelkeyAssoBudsource();
		if (this$isRelkeyAssoBudsource == null ? other$isRelkeyAssoBudsource != null : !this$isRelkeyAssoBudsource.equals(other$isRelkeyAssoBudsource))
			return false;
		// madId takes part like any other property, not as the sole key. Two instances with the
		// same madId still differ if any other property differs.
		final Object this$madId = this.getMadId();
		final Object other$madId = other.getMadId();
		if (this$madId == null ? other$madId != null : !this$madId.equals(other$madId)) return false;
		final Object this$madCode = this.getMadCode();
		final Object other$madCode = other.getMadCode();
		if (this$madCode == null ? other$madCode != null : !this$madCode.equals(other$madCode)) return false;
		final Object this$madName = this.getMadName();
		final Object other$madName = other.getMadName();
		if (this$madName == null ? other$madName != null : !this$madName.equals(other$madName)) return false;
		final Object this$madFname = this.getMadFname();
		final Object other$madFname = other.getMadFname();
		if (this$madFname == null ? other$madFname != null : !this$madFname.equals(other$madFname)) return false;
		final Object this$agyCode = this.getAgyCode();
		final Object other$agyCode = other.getAgyCode();
		if (this$agyCode == null ? other$agyCode != null : !this$agyCode.equals(other$agyCode)) return false;
		final Object this$agyName = this.getAgyName();
		final Object other$agyName = other.getAgyName();
		if (this$agyName == null ? other$agyName != null : !this$agyName.equals(other$agyName)) return false;
		final Object this$budMorgCode = this.getBudMorgCode();
		final Object other$budMorgCode = other.getBudMorgCode();
		if (this$budMorgCode == null ? other$budMorgCode != null : !this$budMorgCode.equals(other$budMorgCode))
			return false;
		final Object this$orgCode = this.getOrgCode();
		final Object other$orgCode = other.getOrgCode();
		if (this$orgCode == null ? other$orgCode != null : !this$orgCode.equals(other$orgCode)) return false;
		final Object this$proAgyCode = this.getProAgyCode();
		final Object other$proAgyCode = other.getProAgyCode();
		if (this$proAgyCode == null ? other$proAgyCode != null : !this$proAgyCode.equals(other$proAgyCode))
			return false;
		final Object this$proManager = this.getProManager();
		final Object other$proManager = other.getProManager();
		if (this$proManager == null ? other$proManager != null : !this$proManager.equals(other$proManager))
			return false;
		final Object this$proStatus = this.getProStatus();
		final Object other$proStatus = other.getProStatus();
		if (this$proStatus == null ? other$proStatus != null : !this$proStatus.equals(other$proStatus)) return false;
		final Object this$proTypeCode = this.getProTypeCode();
		final Object other$proTypeCode = other.getProTypeCode();
		if (this$proTypeCode == null ? other$proTypeCode != null : !this$proTypeCode.equals(other$proTypeCode))
			return false;
		final Object this$secrecyLevel = this.getSecrecyLevel();
		final Object other$secrecyLevel = other.getSecrecyLevel();
		if (this$secrecyLevel == null ? other$secrecyLevel != null : !this$secrecyLevel.equals(other$secrecyLevel))
			return false;
		final Object this$summary = this.getSummary();
		final Object other$summary = other.getSummary();
		if (this$summary == null ? other$summary != null : !this$summary.equals(other$summary)) return false;
		final Object this$summary2 = this.getSummary2();
		final Object other$summary2 = other.getSummary2();
		if (this$summary2 == null ? other$summary2 != null : !this$summary2.equals(other$summary2)) return false;
		final Object this$summary3 = this.getSummary3();
		final Object other$summary3 = other.getSummary3();
		if (this$summary3 == null ? other$summary3 != null : !this$summary3.equals(other$summary3)) return false;
		final Object this$summary4 = this.getSummary4();
		final Object other$summary4 = other.getSummary4();
		if (this$summary4 == null ? other$summary4 != null : !this$summary4.equals(other$summary4)) return false;
		final Object this$summary5 = this.getSummary5();
		final Object other$summary5 = other.getSummary5();
		if (this$summary5 == null ? other$summary5 != null : !this$summary5.equals(other$summary5)) return false;
		final Object this$summary6 = this.getSummary6();
		final Object other$summary6 = other.getSummary6();
		if (this$summary6 == null ? other$summary6 != null : !this$summary6.equals(other$summary6)) return false;
		final Object this$depproCode = this.getDepproCode();
		final Object other$depproCode = other.getDepproCode();
		if (this$depproCode == null ? other$depproCode != null : !this$depproCode.equals(other$depproCode))
			return false;
		// Dates and times compare with their type's equals. Two values for the same day but
		// different times of day are unequal.
		final Object this$startDate = this.getStartDate();
		final Object other$startDate = other.getStartDate();
		if (this$startDate == null ? other$startDate != null : !this$startDate.equals(other$startDate)) return false;
		final Object this$endDate = this.getEndDate();
		final Object other$endDate = other.getEndDate();
		if (this$endDate == null ? other$endDate != null : !this$endDate.equals(other$endDate)) return false;
		final Object this$expfuncCode = this.getExpfuncCode();
		final Object other$expfuncCode = other.getExpfuncCode();
		if (this$expfuncCode == null ? other$expfuncCode != null : !this$expfuncCode.equals(other$expfuncCode))
			return false;
		final Object this$expfuncName = this.getExpfuncName();
		final Object other$expfuncName = other.getExpfuncName();
		if (this$expfuncName == null ? other$expfuncName != null : !this$expfuncName.equals(other$expfuncName))
			return false;
		final Object this$fundtypeCode = this.getFundtypeCode();
		final Object other$fundtypeCode = other.getFundtypeCode();
		if (this$fundtypeCode == null ? other$fundtypeCode != null : !this$fundtypeCode.equals(other$fundtypeCode))
			return false;
		final Object this$fundtypeName = this.getFundtypeName();
		final Object other$fundtypeName = other.getFundtypeName();
		if (this$fundtypeName == null ? other$fundtypeName != null : !this$fundtypeName.equals(other$fundtypeName))
			return false;
		final Object this$attachId = this.getAttachId();
		final Object other$attachId = other.getAttachId();
		if (this$attachId == null ? other$attachId != null : !this$attachId.equals(other$attachId)) return false;
		final Object this$fileName = this.getFileName();
		final Object other$fileName = other.getFileName();
		if (this$fileName == null ? other$fileName != null : !this$fileName.equals(other$fileName)) return false;
		final Object this$sysId = this.getSysId();
		final Object other$sysId = other.getSysId();
		if (this$sysId == null ? other$sysId != null : !this$sysId.equals(other$sysId)) return false;
		final Object this$contentType = this.getContentType();
		final Object other$contentType = other.getContentType();
		if (this$contentType == null ? other$contentType != null : !this$contentType.equals(other$contentType))
			return false;
		final Object this$proMoney = this.getProMoney();
		final Object other$proMoney = other.getProMoney();
		if (this$proMoney == null ? other$proMoney != null : !this$proMoney.equals(other$proMoney)) return false;
		final Object this$proTypeName = this.getProTypeName();
		final Object other$proTypeName = other.getProTypeName();
		if (this$proTypeName == null ? other$proTypeName != null : !this$proTypeName.equals(other$proTypeName))
			return false;
		final Object this$relationCode = this.getRelationCode();
		final Object other$relationCode = other.getRelationCode();
		if (this$relationCode == null ? other$relationCode != null : !this$relationCode.equals(other$relationCode))
			return false;
		final Object this$firstProject = this.getFirstProject();
		final Object other$firstProject = other.getFirstProject();
		if (this$firstProject == null ? other$firstProject != null : !this$firstProject.equals(other$firstProject))
			return false;
		final Object this$involvePurchase = this.getInvolvePurchase();
		final Object other$involvePurchase = other.getInvolvePurchase();
		if (this$involvePurchase == null ? other$involvePurchase != null : !this$involvePurchase.equals(other$involvePurchase))
			return false;
		final Object this$involveAssets = this.getInvolveAssets();
		final Object other$involveAssets = other.getInvolveAssets();
		if (this$involveAssets == null ? other$involveAssets != null : !this$involveAssets.equals(other$involveAssets))
			return false;
		final Object this$countInvest = this.getCountInvest();
		final Object other$countInvest = other.getCountInvest();
		if (this$countInvest == null ? other$countInvest != null : !this$countInvest.equals(other$countInvest))
			return false;
		final Object this$acitem01Code = this.getAcitem01Code();
		final Object other$acitem01Code = other.getAcitem01Code();
		if (this$acitem01Code == null ? other$acitem01Code != null : !this$acitem01Code.equals(other$acitem01Code))
			return false;
		final Object this$acitem01Name = this.getAcitem01Name();
		final Object other$acitem01Name = other.getAcitem01Name();
		if (this$acitem01Name == null ? other$acitem01Name != null : !this$acitem01Name.equals(other$acitem01Name))
			return false;
		final Object this$acitem02Code = this.getAcitem02Code();
		final Object other$acitem02Code = other.getAcitem02Code();
		if (this$acitem02Code == null ? other$acitem02Code != null : !this$acitem02Code.equals(other$acitem02Code))
			return false;
		final Object this$acitem02Name = this.getAcitem02Name();
		final Object other$acitem02Name = other.getAcitem02Name();
		if (this$acitem02Name == null ? other$acitem02Name != null : !this$acitem02Name.equals(other$acitem02Name))
			return false;
		final Object this$acitem03Code = this.getAcitem03Code();
		final Object other$acitem03Code = other.getAcitem03Code();
		if (this$acitem03Code == null ? other$acitem03Code != null : !this$acitem03Code.equals(other$acitem03Code))
			return false;
		final Object this$acitem03Name = this.getAcitem03Name();
		final Object other$acitem03Name = other.getAcitem03Name();
		if (this$acitem03Name == null ? other$acitem03Name != null : !this$acitem03Name.equals(other$acitem03Name))
			return false;
		final Object this$acitem04Code = this.getAcitem04Code();
		final Object other$acitem04Code = other.getAcitem04Code();
		if (this$acitem04Code == null ? other$acitem04Code != null : !this$acitem04Code.equals(other$acitem04Code))
			return false;
		final Object this$acitem04Name = this.getAcitem04Name();
		final Object other$acitem04Name = other.getAcitem04Name();
		if (this$acitem04Name == null ? other$acitem04Name != null : !this$acitem04Name.equals(other$acitem04Name))
			return false;
		final Object this$acitem05Code = this.getAcitem05Code();
		final Object other$acitem05Code = other.getAcitem05Code();
		if (this$acitem05Code == null ? other$acitem05Code != null : !this$acitem05Code.equals(other$acitem05Code))
			return false;
		final Object this$acitem05Name = this.getAcitem05Name();
		final Object other$acitem05Name = other.getAcitem05Name();
		if (this$acitem05Name == null ? other$acitem05Name != null : !this$acitem05Name.equals(other$acitem05Name))
			return false;
		final Object this$acitem06Code = this.getAcitem06Code();
		final Object other$acitem06Code = other.getAcitem06Code();
		if (this$acitem06Code == null ? other$acitem06Code != null : !this$acitem06Code.equals(other$acitem06Code))
			return false;
		final Object this$acitem06Name = this.getAcitem06Name();
		final Object other$acitem06Name = other.getAcitem06Name();
		if (this$acitem06Name == null ? other$acitem06Name != null : !this$acitem06Name.equals(other$acitem06Name))
			return false;
		final Object this$acitem07Code = this.getAcitem07Code();
		final Object other$acitem07Code = other.getAcitem07Code();
		if (this$acitem07Code == null ? other$acitem07Code != null : !this$acitem07Code.equals(other$acitem07Code))
			return false;
		final Object this$acitem07Name = this.getAcitem07Name();
		final Object other$acitem07Name = other.getAcitem07Name();
		if (this$acitem07Name == null ? other$acitem07Name != null : !this$acitem07Name.equals(other$acitem07Name))
			return false;
		final Object this$acitem08Code = this.getAcitem08Code();
		final Object other$acitem08Code = other.getAcitem08Code();
		if (this$acitem08Code == null ? other$acitem08Code != null : !this$acitem08Code.equals(other$acitem08Code))
			return false;
		final Object this$acitem08Name = this.getAcitem08Name();
		final Object other$acitem08Name = other.getAcitem08Name();
		if (this$acitem08Name == null ? other$acitem08Name != null : !this$acitem08Name.equals(other$acitem08Name))
			return false;
		final Object this$acitem09Code = this.getAcitem09Code();
		final Object other$acitem09Code = other.getAcitem09Code();
		if (this$acitem09Code == null ? other$acitem09Code != null : !this$acitem09Code.equals(other$acitem09Code))
			return false;
		final Object this$acitem09Name = this.getAcitem09Name();
		final Object other$acitem09Name = other.getAcitem09Name();
		if (this$acitem09Name == null ? other$acitem09Name != null : !this$acitem09Name.equals(other$acitem09Name))
			return false;
		final Object this$acitem10Code = this.getAcitem10Code();
		final Object other$acitem10Code = other.getAcitem10Code();
		if (this$acitem10Code == null ? other$acitem10Code != null : !this$acitem10Code.equals(other$acitem10Code))
			return false;
		final Object this$acitem10Name = this.getAcitem10Name();
		final Object other$acitem10Name = other.getAcitem10Name();
		if (this$acitem10Name == null ? other$acitem10Name != null : !this$acitem10Name.equals(other$acitem10Name))
			return false;
		final Object this$acitem11Code = this.getAcitem11Code();
		final Object other$acitem11Code = other.getAcitem11Code();
		if (this$acitem11Code == null ? other$acitem11Code != null : !this$acitem11Code.equals(other$acitem11Code))
			return false;
		final Object this$acitem11Name = this.getAcitem11Name();
		final Object other$acitem11Name = other.getAcitem11Name();
		if (this$acitem11Name == null ? other$acitem11Name != null : !this$acitem11Name.equals(other$acitem11Name))
			return false;
		final Object this$acitem12Code = this.getAcitem12Code();
		final Object other$acitem12Code = other.getAcitem12Code();
		if (this$acitem12Code == null ? other$acitem12Code != null : !this$acitem12Code.equals(other$acitem12Code))
			return false;
		final Object this$acitem12Name = this.getAcitem12Name();
		final Object other$acitem12Name = other.getAcitem12Name();
		if (this$acitem12Name == null ? other$acitem12Name != null : !this$acitem12Name.equals(other$acitem12Name))
			return false;
		final Object this$acitem13Code = this.getAcitem13Code();
		final Object other$acitem13Code = other.getAcitem13Code();
		if (this$acitem13Code == null ? other$acitem13Code != null : !this$acitem13Code.equals(other$acitem13Code))
			return false;
		final Object this$acitem13Name = this.getAcitem13Name();
		final Object other$acitem13Name = other.getAcitem13Name();
		if (this$acitem13Name == null ? other$acitem13Name != null : !this$acitem13Name.equals(other$acitem13Name))
			return false;
		final Object this$acitem14Code = this.getAcitem14Code();
		final Object other$acitem14Code = other.getAcitem14Code();
		if (this$acitem14Code == null ? other$acitem14Code != null : !this$acitem14Code.equals(other$acitem14Code))
			return false;
		final Object this$acitem14Name = this.getAcitem14Name();
		final Object other$acitem14Name = other.getAcitem14Name();
		if (this$acitem14Name == null ? other$acitem14Name != null : !this$acitem14Name.equals(other$acitem14Name))
			return false;
		final Object this$acitem15Code = this.getAcitem15Code();
		final Object other$acitem15Code = other.getAcitem15Code();
		if (this$acitem15Code == null ? other$acitem15Code != null : !this$acitem15Code.equals(other$acitem15Code))
			return false;
		final Object this$acitem15Name = this.getAcitem15Name();
		final Object other$acitem15Name = other.getAcitem15Name();
		if (this$acitem15Name == null ? other$acitem15Name != null : !this$acitem15Name.equals(other$acitem15Name))
			return false;
		final Object this$acitem16Code = this.getAcitem16Code();
		final Object other$acitem16Code = other.getAcitem16Code();
		if (this$acitem16Code == null ? other$acitem16Code != null : !this$acitem16Code.equals(other$acitem16Code))
			return false;
		final Object this$acitem16Name = this.getAcitem16Name();
		final Object other$acitem16Name = other.getAcitem16Name();
		if (this$acitem16Name == null ? other$acitem16Name != null : !this$acitem16Name.equals(other$acitem16Name))
			return false;
		final Object this$acitem17Code = this.getAcitem17Code();
		final Object other$acitem17Code = other.getAcitem17Code();
		if (this$acitem17Code == null ? other$acitem17Code != null : !this$acitem17Code.equals(other$acitem17Code))
			return false;
		final Object this$acitem17Name = this.getAcitem17Name();
		final Object other$acitem17Name = other.getAcitem17Name();
		if (this$acitem17Name == null ? other$acitem17Name != null : !this$acitem17Name.equals(other$acitem17Name))
			return false;
		// Here Name is checked before Code, the reverse of the other acitem pairs. The order has
		// no effect on the result.
		final Object this$acitem18Name = this.getAcitem18Name();
		final Object other$acitem18Name = other.getAcitem18Name();
		if (this$acitem18Name == null ? other$acitem18Name != null : !this$acitem18Name.equals(other$acitem18Name))
			return false;
		final Object this$acitem18Code = this.getAcitem18Code();
		final Object other$acitem18Code = other.getAcitem18Code();
		if (this$acitem18Code == null ? other$acitem18Code != null : !this$acitem18Code.equals(other$acitem18Code))
			return false;
		final Object this$acitem19Code = this.getAcitem19Code();
		final Object other$acitem19Code = other.getAcitem19Code();
		if (this$acitem19Code == null ? other$acitem19Code != null : !this$acitem19Code.equals(other$acitem19Code))
			return false;
		final Object this$acitem19Name = this.getAcitem19Name();
		final Object other$acitem19Name = other.getAcitem19Name();
		if (this$acitem19Name == null ? other$acitem19Name != null : !this$acitem19Name.equals(other$acitem19Name))
			return false;
		final Object this$acitem20Code = this.getAcitem20Code();
		final Object other$acitem20Code = other.getAcitem20Code();
		if (this$acitem20Code == null ? other$acitem20Code != null : !this$acitem20Code.equals(other$acitem20Code))
			return false;
		final Object this$acitem20Name = this.getAcitem20Name();
		final Object other$acitem20Name = other.getAcitem20Name();
		if (this$acitem20Name == null ? other$acitem20Name != null : !this$acitem20Name.equals(other$acitem20Name))
			return false;
		final Object this$acitem21Code = this.getAcitem21Code();
		final Object other$acitem21Code = other.getAcitem21Code();
		if (this$acitem21Code == null ? other$acitem21Code != null : !this$acitem21Code.equals(other$acitem21Code))
			return false;
		final Object this$acitem21Name = this.getAcitem21Name();
		final Object other$acitem21Name = other.getAcitem21Name();
		if (this$acitem21Name == null ? other$acitem21Name != null : !this$acitem21Name.equals(other$acitem21Name))
			return false;
		final Object this$acitem22Code = this.getAcitem22Code();
		final Object other$acitem22Code = other.getAcitem22Code();
		if (this$acitem22Code == null ? other$acitem22Code != null : !this$acitem22Code.equals(other$acitem22Code))
			return false;
		final Object this$acitem22Name = this.getAcitem22Name();
		final Object other$acitem22Name = other.getAcitem22Name();
		if (this$acitem22Name == null ? other$acitem22Name != null : !this$acitem22Name.equals(other$acitem22Name))
			return false;
		final Object this$acitem23Code = this.getAcitem23Code();
		final Object other$acitem23Code = other.getAcitem23Code();
		if (this$acitem23Code == null ? other$acitem23Code != null : !this$acitem23Code.equals(other$acitem23Code))
			return false;
		final Object this$acitem23Name = this.getAcitem23Name();
		final Object other$acitem23Name = other.getAcitem23Name();
		if (this$acitem23Name == null ? other$acitem23Name != null : !this$acitem23Name.equals(other$acitem23Name))
			return false;
		final Object this$acitem24Code = this.getAcitem24Code();
		final Object other$acitem24Code = other.getAcitem24Code();
		if (this$acitem24Code == null ? other$acitem24Code != null : !this$acitem24Code.equals(other$acitem24Code))
			return false;
		final Object this$acitem24Name = this.getAcitem24Name();
		final Object other$acitem24Name = other.getAcitem24Name();
		if (this$acitem24Name == null ? other$acitem24Name != null : !this$acitem24Name.equals(other$acitem24Name))
			return false;
		final Object this$acitem25Code = this.getAcitem25Code();
		final Object other$acitem25Code = other.getAcitem25Code();
		if (this$acitem25Code == null ? other$acitem25Code != null : !this$acitem25Code.equals(other$acitem25Code))
			return false;
		final Object this$acitem25Name = this.getAcitem25Name();
		final Object other$acitem25Name = other.getAcitem25Name();
		if (this$acitem25Name == null ? other$acitem25Name != null : !this$acitem25Name.equals(other$acitem25Name))
			return false;
		final Object this$acitem26Code = this.getAcitem26Code();
		final Object other$acitem26Code = other.getAcitem26Code();
		if (this$acitem26Code == null ? other$acitem26Code != null : !this$acitem26Code.equals(other$acitem26Code))
			return false;
		final Object this$acitem26Name = this.getAcitem26Name();
		final Object other$acitem26Name = other.getAcitem26Name();
		if (this$acitem26Name == null ? other$acitem26Name != null : !this$acitem26Name.equals(other$acitem26Name))
			return false;
		final Object this$acitem27Code = this.getAcitem27Code();
		final Object other$acitem27Code = other.getAcitem27Code();
		if (this$acitem27Code == null ? other$acitem27Code != null : !this$acitem27Code.equals(other$acitem27Code))
			return false;
		final Object this$acitem27Name = this.getAcitem27Name();
		final Object other$acitem27Name = other.getAcitem27Name();
		if (this$acitem27Name == null ? other$acitem27Name != null : !this$acitem27Name.equals(other$acitem27Name))
			return false;
		// Name before Code again for acitem28. The result is unchanged, since every block must
		// pass for true.
		final Object this$acitem28Name = this.getAcitem28Name();
		final Object other$acitem28Name = other.getAcitem28Name();
		if (this$acitem28Name == null ? other$acitem28Name != null : !this$acitem28Name.equals(other$acitem28Name))
			return false;
		final Object this$acitem28Code = this.getAcitem28Code();
		final Object other$acitem28Code = other.getAcitem28Code();
		if (this$acitem28Code == null ? other$acitem28Code != null : !this$acitem28Code.equals(other$acitem28Code))
			return false;
		final Object this$acitem29Code = this.getAcitem29Code();
		final Object other$acitem29Code = other.getAcitem29Code();
		if (this$acitem29Code == null ? other$acitem29Code != null : !this$acitem29Code.equals(other$acitem29Code))
			return false;
		final Object this$acitem29Name = this.getAcitem29Name();
		final Object other$acitem29Name = other.getAcitem29Name();
		if (this$acitem29Name == null ? other$acitem29Name != null : !this$acitem29Name.equals(other$acitem29Name))
			return false;
		final Object this$acitem30Code = this.getAcitem30Code();
		final Object other$acitem30Code = other.getAcitem30Code();
		if (this$acitem30Code == null ? other$acitem30Code != null : !this$acitem30Code.equals(other$acitem30Code))
			return false;
		final Object this$acitem30Name = this.getAcitem30Name();
		final Object other$acitem30Name = other.getAcitem30Name();
		if (this$acitem30Name == null ? other$acitem30Name != null : !this$acitem30Name.equals(other$acitem30Name))
			return false;
		final Object this$acitem31Code = this.getAcitem31Code();
		final Object other$acitem31Code = other.getAcitem31Code();
		if (this$acitem31Code == null ? other$acitem31Code != null : !this$acitem31Code.equals(other$acitem31Code))
			return false;
		final Object this$acitem31Name = this.getAcitem31Name();
		final Object other$acitem31Name = other.getAcitem31Name();
		if (this$acitem31Name == null ? other$acitem31Name != null : !this$acitem31Name.equals(other$acitem31Name))
			return false;
		final Object this$acitem32Code = this.getAcitem32Code();
		final Object other$acitem32Code = other.getAcitem32Code();
		if (this$acitem32Code == null ? other$acitem32Code != null : !this$acitem32Code.equals(other$acitem32Code))
			return false;
		final Object this$acitem32Name = this.getAcitem32Name();
		final Object other$acitem32Name = other.getAcitem32Name();
		if (this$acitem32Name == null ? other$acitem32Name != null : !this$acitem32Name.equals(other$acitem32Name))
			return false;
		final Object this$categoryCode = this.getCategoryCode();
		final Object other$categoryCode = other.getCategoryCode();
		if (this$categoryCode == null ? other$categoryCode != null : !this$categoryCode.equals(other$categoryCode))
			return false;
		final Object this$categoryName = this.getCategoryName();
		final Object other$categoryName = other.getCategoryName();
		if (this$categoryName == null ? other$categoryName != null : !this$categoryName.equals(other$categoryName))
			return false;
		final Object this$proManagerName = this.getProManagerName();
		final Object other$proManagerName = other.getProManagerName();
		if (this$proManagerName == null ? other$proManagerName != null : !this$proManagerName.equals(other$proManagerName))
			return false;
		// ids is a different property from madIds, madCodes and madNames below. Each is compared
		// on its own.
		final Object this$ids = this.getIds();
		final Object other$ids = other.getIds();
		if (this$ids == null ? other$ids != null : !this$ids.equals(other$ids)) return false;
		final Object this$toBalanceId = this.getToBalanceId();
		final Object other$toBalanceId = other.getToBalanceId();
		if (this$toBalanceId == null ? other$toBalanceId != null : !this$toBalanceId.equals(other$toBalanceId))
			return false;
		final Object this$auditState = this.getAuditState();
		final Object other$auditState = other.getAuditState();
		if (this$auditState == null ? other$auditState != null : !this$auditState.equals(other$auditState))
			return false;
		final Object this$auditor = this.getAuditor();
		final Object other$auditor = other.getAuditor();
		if (this$auditor == null ? other$auditor != null : !this$auditor.equals(other$auditor)) return false;
		final Object this$auditorName = this.getAuditorName();
		final Object other$auditorName = other.getAuditorName();
		if (this$auditorName == null ? other$auditorName != null : !this$auditorName.equals(other$auditorName))
			return false;
		final Object this$auditeDate = this.getAuditeDate();
		final Object other$auditeDate = other.getAuditeDate();
		if (this$auditeDate == null ? other$auditeDate != null : !this$auditeDate.equals(other$auditeDate))
			return false;
		final Object this$reply = this.getReply();
		final Object other$reply = other.getReply();
		if (this$reply == null ? other$reply != null : !this$reply.equals(other$reply)) return false;
		final Object this$replyName = this.getReplyName();
		final Object other$replyName = other.getReplyName();
		if (this$replyName == null ? other$replyName != null : !this$replyName.equals(other$replyName)) return false;
		final Object this$replyDate = this.getReplyDate();
		final Object other$replyDate = other.getReplyDate();
		if (this$replyDate == null ? other$replyDate != null : !this$replyDate.equals(other$replyDate)) return false;
		final Object this$isEnd = this.getIsEnd();
		final Object other$isEnd = other.getIsEnd();
		if (this$isEnd == null ? other$isEnd != null : !this$isEnd.equals(other$isEnd)) return false;
		final Object this$auditAmt = this.getAuditAmt();
		final Object other$auditAmt = other.getAuditAmt();
		if (this$auditAmt == null ? other$auditAmt != null : !this$auditAmt.equals(other$auditAmt)) return false;
		final Object this$approvalAmt = this.getApprovalAmt();
		final Object other$approvalAmt = other.getApprovalAmt();
		if (this$approvalAmt == null ? other$approvalAmt != null : !this$approvalAmt.equals(other$approvalAmt))
			return false;
		final Object this$proLink = this.getProLink();
		final Object other$proLink = other.getProLink();
		if (this$proLink == null ? other$proLink != null : !this$proLink.equals(other$proLink)) return false;
		final Object this$billNo = this.getBillNo();
		final Object other$billNo = other.getBillNo();
		if (this$billNo == null ? other$billNo != null : !this$billNo.equals(other$billNo)) return false;
		final Object this$billFunc = this.getBillFunc();
		final Object other$billFunc = other.getBillFunc();
		if (this$billFunc == null ? other$billFunc != null : !this$billFunc.equals(other$billFunc)) return false;
		final Object this$beforeInvest = this.getBeforeInvest();
		final Object other$beforeInvest = other.getBeforeInvest();
		if (this$beforeInvest == null ? other$beforeInvest != null : !this$beforeInvest.equals(other$beforeInvest))
			return false;
		final Object this$taskId = this.getTaskId();
		final Object other$taskId = other.getTaskId();
		if (this$taskId == null ? other$taskId != null : !this$taskId.equals(other$taskId)) return false;
		final Object this$tempProId = this.getTempProId();
		final Object other$tempProId = other.getTempProId();
		if (this$tempProId == null ? other$tempProId != null : !this$tempProId.equals(other$tempProId)) return false;
		final Object this$departmentCode = this.getDepartmentCode();
		final Object other$departmentCode = other.getDepartmentCode();
		if (this$departmentCode == null ? other$departmentCode != null : !this$departmentCode.equals(other$departmentCode))
			return false;
		final Object this$departmentName = this.getDepartmentName();
		final Object other$departmentName = other.getDepartmentName();
		if (this$departmentName == null ? other$departmentName != null : !this$departmentName.equals(other$departmentName))
			return false;
		final Object this$startYear = this.getStartYear();
		final Object other$startYear = other.getStartYear();
		if (this$startYear == null ? other$startYear != null : !this$startYear.equals(other$startYear)) return false;
		final Object this$endYear = this.getEndYear();
		final Object other$endYear = other.getEndYear();
		if (this$endYear == null ? other$endYear != null : !this$endYear.equals(other$endYear)) return false;
		final Object this$startMo = this.getStartMo();
		final Object other$startMo = other.getStartMo();
		if (this$startMo == null ? other$startMo != null : !this$startMo.equals(other$startMo)) return false;
		final Object this$endMo = this.getEndMo();
		final Object other$endMo = other.getEndMo();
		if (this$endMo == null ? other$endMo != null : !this$endMo.equals(other$endMo)) return false;
		final Object this$prjVer = this.getPrjVer();
		final Object other$prjVer = other.getPrjVer();
		if (this$prjVer == null ? other$prjVer != null : !this$prjVer.equals(other$prjVer)) return false;
		final Object this$isFillGoal = this.getIsFillGoal();
		final Object other$isFillGoal = other.getIsFillGoal();
		if (this$isFillGoal == null ? other$isFillGoal != null : !this$isFillGoal.equals(other$isFillGoal))
			return false;
		// authSql is part of equality. Two objects that differ only in the condition text held
		// here are unequal.
		final Object this$authSql = this.getAuthSql();
		final Object other$authSql = other.getAuthSql();
		if (this$authSql == null ? other$authSql != null : !this$authSql.equals(other$authSql)) return false;
		final Object this$meetingType = this.getMeetingType();
		final Object other$meetingType = other.getMeetingType();
		if (this$meetingType == null ? other$meetingType != null : !this$meetingType.equals(other$meetingType))
			return false;
		final Object this$meetingStartDate = this.getMeetingStartDate();
		final Object other$meetingStartDate = other.getMeetingStartDate();
		if (this$meetingStartDate == null ? other$meetingStartDate != null : !this$meetingStartDate.equals(other$meetingStartDate))
			return false;
		final Object this$meetingEndDate = this.getMeetingEndDate();
		final Object other$meetingEndDate = other.getMeetingEndDate();
		if (this$meetingEndDate == null ? other$meetingEndDate != null : !this$meetingEndDate.equals(other$meetingEndDate))
			return false;
		final Object this$meetingPeriod = this.getMeetingPeriod();
		final Object other$meetingPeriod = other.getMeetingPeriod();
		if (this$meetingPeriod == null ? other$meetingPeriod != null : !this$meetingPeriod.equals(other$meetingPeriod))
			return false;
		final Object this$meetingDeputyCnt = this.getMeetingDeputyCnt();
		final Object other$meetingDeputyCnt = other.getMeetingDeputyCnt();
		if (this$meetingDeputyCnt == null ? other$meetingDeputyCnt != null : !this$meetingDeputyCnt.equals(other$meetingDeputyCnt))
			return false;
		final Object this$meetingWorkingCnt = this.getMeetingWorkingCnt();
		final Object other$meetingWorkingCnt = other.getMeetingWorkingCnt();
		if (this$meetingWorkingCnt == null ? other$meetingWorkingCnt != null : !this$meetingWorkingCnt.equals(other$meetingWorkingCnt))
			return false;
		final Object this$meetingReason = this.getMeetingReason();
		final Object other$meetingReason = other.getMeetingReason();
		if (this$meetingReason == null ? other$meetingReason != null : !this$meetingReason.equals(other$meetingReason))
			return false;
		final Object this$meetingContent = this.getMeetingContent();
		final Object other$meetingContent = other.getMeetingContent();
		if (this$meetingContent == null ? other$meetingContent != null : !this$meetingContent.equals(other$meetingContent))
			return false;
		final Object this$meetingPerson = this.getMeetingPerson();
		final Object other$meetingPerson = other.getMeetingPerson();
		if (this$meetingPerson == null ? other$meetingPerson != null : !this$meetingPerson.equals(other$meetingPerson))
			return false;
		final Object this$meetingControAmount = this.getMeetingControAmount();
		final Object other$meetingControAmount = other.getMeetingControAmount();
		if (this$meetingControAmount == null ? other$meetingControAmount != null : !this$meetingControAmount.equals(other$meetingControAmount))
			return false;
		final Object this$meetingConveneDate = this.getMeetingConveneDate();
		final Object other$meetingConveneDate = other.getMeetingConveneDate();
		if (this$meetingConveneDate == null ? other$meetingConveneDate != null : !this$meetingConveneDate.equals(other$meetingConveneDate))
			return false;
		final Object this$meetingTotalAmount = this.getMeetingTotalAmount();
		final Object other$meetingTotalAmount = other.getMeetingTotalAmount();
		if (this$meetingTotalAmount == null ? other$meetingTotalAmount != null : !this$meetingTotalAmount.equals(other$meetingTotalAmount))
			return false;
		// The numbered madName, madCode and madId series run to 08, 09 and 09 respectively. Each
		// number is checked separately.
		final Object this$madName01 = this.getMadName01();
		final Object other$madName01 = other.getMadName01();
		if (this$madName01 == null ? other$madName01 != null : !this$madName01.equals(other$madName01)) return false;
		final Object this$madName02 = this.getMadName02();
		final Object other$madName02 = other.getMadName02();
		if (this$madName02 == null ? other$madName02 != null : !this$madName02.equals(other$madName02)) return false;
		final Object this$madName03 = this.getMadName03();
		final Object other$madName03 = other.getMadName03();
		if (this$madName03 == null ? other$madName03 != null : !this$madName03.equals(other$madName03)) return false;
		final Object this$madName04 = this.getMadName04();
		final Object other$madName04 = other.getMadName04();
		if (this$madName04 == null ? other$madName04 != null : !this$madName04.equals(other$madName04)) return false;
		final Object this$madName05 = this.getMadName05();
		final Object other$madName05 = other.getMadName05();
		if (this$madName05 == null ? other$madName05 != null : !this$madName05.equals(other$madName05)) return false;
		final Object this$madName06 = this.getMadName06();
		final Object other$madName06 = other.getMadName06();
		if (this$madName06 == null ? other$madName06 != null : !this$madName06.equals(other$madName06)) return false;
		final Object this$madName07 = this.getMadName07();
		final Object other$madName07 = other.getMadName07();
		if (this$madName07 == null ? other$madName07 != null : !this$madName07.equals(other$madName07)) return false;
		final Object this$madName08 = this.getMadName08();
		final Object other$madName08 = other.getMadName08();
		if (this$madName08 == null ? other$madName08 != null : !this$madName08.equals(other$madName08)) return false;
		final Object this$madCode01 = this.getMadCode01();
		final Object other$madCode01 = other.getMadCode01();
		if (this$madCode01 == null ? other$madCode01 != null : !this$madCode01.equals(other$madCode01)) return false;
		final Object this$madCode02 = this.getMadCode02();
		final Object other$madCode02 = other.getMadCode02();
		if (this$madCode02 == null ? other$madCode02 != null : !this$madCode02.equals(other$madCode02)) return false;
		final Object this$madCode03 = this.getMadCode03();
		final Object other$madCode03 = other.getMadCode03();
		if (this$madCode03 == null ? other$madCode03 != null : !this$madCode03.equals(other$madCode03)) return false;
		final Object this$madCode04 = this.getMadCode04();
		final Object other$madCode04 = other.getMadCode04();
		if (this$madCode04 == null ? other$madCode04 != null : !this$madCode04.equals(other$madCode04)) return false;
		final Object this$madCode05 = this.getMadCode05();
		final Object other$madCode05 = other.getMadCode05();
		if (this$madCode05 == null ? other$madCode05 != null : !this$madCode05.equals(other$madCode05)) return false;
		final Object this$madCode06 = this.getMadCode06();
		final Object other$madCode06 = other.getMadCode06();
		if (this$madCode06 == null ? other$madCode06 != null : !this$madCode06.equals(other$madCode06)) return false;
		final Object this$madCode07 = this.getMadCode07();
		final Object other$madCode07 = other.getMadCode07();
		if (this$madCode07 == null ? other$madCode07 != null : !this$madCode07.equals(other$madCode07)) return false;
		final Object this$madCode08 = this.getMadCode08();
		final Object other$madCode08 = other.getMadCode08();
		if (this$madCode08 == null ? other$madCode08 != null : !this$madCode08.equals(other$madCode08)) return false;
		final Object this$madCode09 = this.getMadCode09();
		final Object other$madCode09 = other.getMadCode09();
		if (this$madCode09 == null ? other$madCode09 != null : !this$madCode09.equals(other$madCode09)) return false;
		final Object this$madId01 = this.getMadId01();
		final Object other$madId01 = other.getMadId01();
		if (this$madId01 == null ? other$madId01 != null : !this$madId01.equals(other$madId01)) return false;
		final Object this$madId02 = this.getMadId02();
		final Object other$madId02 = other.getMadId02();
		if (this$madId02 == null ? other$madId02 != null : !this$madId02.equals(other$madId02)) return false;
		final Object this$madId03 = this.getMadId03();
		final Object other$madId03 = other.getMadId03();
		if (this$madId03 == null ? other$madId03 != null : !this$madId03.equals(other$madId03)) return false;
		final Object this$madId04 = this.getMadId04();
		final Object other$madId04 = other.getMadId04();
		if (this$madId04 == null ? other$madId04 != null : !this$madId04.equals(other$madId04)) return false;
		final Object this$madId05 = this.getMadId05();
		final Object other$madId05 = other.getMadId05();
		if (this$madId05 == null ? other$madId05 != null : !this$madId05.equals(other$madId05)) return false;
		final Object this$madId06 = this.getMadId06();
		final Object other$madId06 = other.getMadId06();
		if (this$madId06 == null ? other$madId06 != null : !this$madId06.equals(other$madId06)) return false;
		final Object this$madId07 = this.getMadId07();
		final Object other$madId07 = other.getMadId07();
		if (this$madId07 == null ? other$madId07 != null : !this$madId07.equals(other$madId07)) return false;
		final Object this$madId08 = this.getMadId08();
		final Object other$madId08 = other.getMadId08();
		if (this$madId08 == null ? other$madId08 != null : !this$madId08.equals(other$madId08)) return false;
		final Object this$madId09 = this.getMadId09();
		final Object other$madId09 = other.getMadId09();
		if (this$madId09 == null ? other$madId09 != null : !this$madId09.equals(other$madId09)) return false;
		final Object this$nodeIds = this.getNodeIds();
		final Object other$nodeIds = other.getNodeIds();
		if (this$nodeIds == null ? other$nodeIds != null : !this$nodeIds.equals(other$nodeIds)) return false;
		final Object this$recommendType = this.getRecommendType();
		final Object other$recommendType = other.getRecommendType();
		if (this$recommendType == null ? other$recommendType != null : !this$recommendType.equals(other$recommendType))
			return false;
		final Object this$reviewScore = this.getReviewScore();
		final Object other$reviewScore = other.getReviewScore();
		if (this$reviewScore == null ? other$reviewScore != null : !this$reviewScore.equals(other$reviewScore))
			return false;
		final Object this$reviewComment = this.getReviewComment();
		final Object other$reviewComment = other.getReviewComment();
		if (this$reviewComment == null ? other$reviewComment != null : !this$reviewComment.equals(other$reviewComment))
			return false;
		final Object this$expertScore = this.getExpertScore();
		final Object other$expertScore = other.getExpertScore();
		if (this$expertScore == null ? other$expertScore != null : !this$expertScore.equals(other$expertScore))
			return false;
		final Object this$splitAmt = this.getSplitAmt();
		final Object other$splitAmt = other.getSplitAmt();
		if (this$splitAmt == null ? other$splitAmt != null : !this$splitAmt.equals(other$splitAmt)) return false;
		final Object this$groupId = this.getGroupId();
		final Object other$groupId = other.getGroupId();
		if (this$groupId == null ? other$groupId != null : !this$groupId.equals(other$groupId)) return false;
		// queryType is compared like stored data, so a different query mode alone makes two
		// objects unequal.
		final Object this$queryType = this.getQueryType();
		final Object other$queryType = other.getQueryType();
		if (this$queryType == null ? other$queryType != null : !this$queryType.equals(other$queryType)) return false;
		final Object this$autoSeq = this.getAutoSeq();
		final Object other$autoSeq = other.getAutoSeq();
		if (this$autoSeq == null ? other$autoSeq != null : !this$autoSeq.equals(other$autoSeq)) return false;
		final Object this$controlAmt = this.getControlAmt();
		final Object other$controlAmt = other.getControlAmt();
		if (this$controlAmt == null ? other$controlAmt != null : !this$controlAmt.equals(other$controlAmt))
			return false;
		final Object this$mergeType = this.getMergeType();
		final Object other$mergeType = other.getMergeType();
		if (this$mergeType == null ? other$mergeType != null : !this$mergeType.equals(other$mergeType)) return false;
		final Object this$mergedPrjId = this.getMergedPrjId();
		final Object other$mergedPrjId = other.getMergedPrjId();
		if (this$mergedPrjId == null ? other$mergedPrjId != null : !this$mergedPrjId.equals(other$mergedPrjId))
			return false;
		final Object this$mergedNodeId = this.getMergedNodeId();
		final Object other$mergedNodeId = other.getMergedNodeId();
		if (this$mergedNodeId == null ? other$mergedNodeId != null : !this$mergedNodeId.equals(other$mergedNodeId))
			return false;
		final Object this$storageTime = this.getStorageTime();
		final Object other$storageTime = other.getStorageTime();
		if (this$storageTime == null ? other$storageTime != null : !this$storageTime.equals(other$storageTime))
			return false;
		final Object this$areaName = this.getAreaName();
		final Object other$areaName = other.getAreaName();
		if (this$areaName == null ? other$areaName != null : !this$areaName.equals(other$areaName)) return false;
		final Object this$areaCode = this.getAreaCode();
		final Object other$areaCode = other.getAreaCode();
		if (this$areaCode == null ? other$areaCode != null : !this$areaCode.equals(other$areaCode)) return false;
		final Object this$admCode = this.getAdmCode();
		final Object other$admCode = other.getAdmCode();
		if (this$admCode == null ? other$admCode != null : !this$admCode.equals(other$admCode)) return false;
		final Object this$parentCode = this.getParentCode();
		final Object other$parentCode = other.getParentCode();
		if (this$parentCode == null ? other$parentCode != null : !this$parentCode.equals(other$parentCode))
			return false;
		final Object this$parentName = this.getParentName();
		final Object other$parentName = other.getParentName();
		if (this$parentName == null ? other$parentName != null : !this$parentName.equals(other$parentName)) return false;
		final Object this$parentId = this.getParentId();
		final Object other$parentId = other.getParentId();
		if (this$parentId == null ? other$parentId != null : !this$parentId.equals(other$parentId)) return false;
		final Object this$comments = this.getComments();
		final Object other$comments = other.getComments();
		if (this$comments == null ? other$comments != null : !this$comments.equals(other$comments)) return false;
		// Audit values take part in equality. A reloaded copy whose modifier or modifiedTime
		// changed is not equal to the earlier copy.
		final Object this$creator = this.getCreator();
		final Object other$creator = other.getCreator();
		if (this$creator == null ? other$creator != null : !this$creator.equals(other$creator)) return false;
		final Object this$creatorName = this.getCreatorName();
		final Object other$creatorName = other.getCreatorName();
		if (this$creatorName == null ? other$creatorName != null : !this$creatorName.equals(other$creatorName))
			return false;
		final Object this$createdTime = this.getCreatedTime();
		final Object other$createdTime = other.getCreatedTime();
		if (this$createdTime == null ? other$createdTime != null : !this$createdTime.equals(other$createdTime))
			return false;
		final Object this$modifier = this.getModifier();
		final Object other$modifier = other.getModifier();
		if (this$modifier == null ? other$modifier != null : !this$modifier.equals(other$modifier)) return false;
		final Object this$modifierName = this.getModifierName();
		final Object other$modifierName = other.getModifierName();
		if (this$modifierName == null ? other$modifierName != null : !this$modifierName.equals(other$modifierName))
			return false;
		final Object this$modifiedTime = this.getModifiedTime();
		final Object other$modifiedTime = other.getModifiedTime();
		if (this$modifiedTime == null ? other$modifiedTime != null : !this$modifiedTime.equals(other$modifiedTime))
			return false;
		// field01 to field05 are compared by their own equals. A non-null empty value does not
		// match null.
		final Object this$field01 = this.getField01();
		final Object other$field01 = other.getField01();
		if (this$field01 == null ? other$field01 != null : !this$field01.equals(other$field01)) return false;
		final Object this$field02 = this.getField02();
		final Object other$field02 = other.getField02();
		if (this$field02 == null ? other$field02 != null : !this$field02.equals(other$field02)) return false;
		final Object this$field03 = this.getField03();
		final Object other$field03 = other.getField03();
		if (this$field03 == null ? other$field03 != null : !this$field03.equals(other$field03)) return false;
		final Object this$field04 = this.getField04();
		final Object other$field04 = other.getField04();
		if (this$field04 == null ? other$field04 != null : !this$field04.equals(other$field04)) return false;
		final Object this$field05 = this.getField05();
		final Object other$field05 = other.getField05();
		if (this$field05 == null ? other$field05 != null : !this$field05.equals(other$field05)) return false;
		final Object this$srcMadId = this.getSrcMadId();
		final Object other$srcMadId = other.getSrcMadId();
		if (this$srcMadId == null ? other$srcMadId != null : !this$srcMadId.equals(other$srcMadId)) return false;
		final Object this$planCode = this.getPlanCode();
		final Object other$planCode = other.getPlanCode();
		if (this$planCode == null ? other$planCode != null : !this$planCode.equals(other$planCode)) return false;
		final Object this$planName = this.getPlanName();
		final Object other$planName = other.getPlanName();
		if (this$planName == null ? other$planName != null : !this$planName.equals(other$planName)) return false;
		final Object this$functionsCode = this.getFunctionsCode();
		final Object other$functionsCode = other.getFunctionsCode();
		if (this$functionsCode == null ? other$functionsCode != null : !this$functionsCode.equals(other$functionsCode))
			return false;
		final Object this$functionsName = this.getFunctionsName();
		final Object other$functionsName = other.getFunctionsName();
		if (this$functionsName == null ? other$functionsName != null : !this$functionsName.equals(other$functionsName))
			return false;
		final Object this$hotSpotCode = this.getHotSpotCode();
		final Object other$hotSpotCode = other.getHotSpotCode();
		if (this$hotSpotCode == null ? other$hotSpotCode != null : !this$hotSpotCode.equals(other$hotSpotCode))
			return false;
		final Object this$hotSpotName = this.getHotSpotName();
		final Object other$hotSpotName = other.getHotSpotName();
		if (this$hotSpotName == null ? other$hotSpotName != null : !this$hotSpotName.equals(other$hotSpotName))
			return false;
		final Object this$isResearchProject = this.getIsResearchProject();
		final Object other$isResearchProject = other.getIsResearchProject();
		if (this$isResearchProject == null ? other$isResearchProject != null : !this$isResearchProject.equals(other$isResearchProject))
			return false;
		final Object this$isInformatizationProject = this.getIsInformatizationProject();
		final Object other$isInformatizationProject = other.getIsInformatizationProject();
		if (this$isInformatizationProject == null ? other$isInformatizationProject != null : !this$isInformatizationProject.equals(other$isInformatizationProject))
			return false;
		final Object this$publicOptionsCode = this.getPublicOptionsCode();
		final Object other$publicOptionsCode = other.getPublicOptionsCode();
		if (this$publicOptionsCode == null ? other$publicOptionsCode != null : !this$publicOptionsCode.equals(other$publicOptionsCode))
			return false;
		final Object this$publicOptionsName = this.getPublicOptionsName();
		final Object other$publicOptionsName = other.getPublicOptionsName();
		if (this$publicOptionsName == null ? other$publicOptionsName != null : !this$publicOptionsName.equals(other$publicOptionsName))
			return false;
		final Object this$projectAddress = this.getProjectAddress();
		final Object other$projectAddress = other.getProjectAddress();
		if (this$projectAddress == null ? other$projectAddress != null : !this$projectAddress.equals(other$projectAddress))
			return false;
		final Object this$releaseAmt = this.getReleaseAmt();
		final Object other$releaseAmt = other.getReleaseAmt();
		if (this$releaseAmt == null ? other$releaseAmt != null : !this$releaseAmt.equals(other$releaseAmt))
			return false;
		final Object this$mnemCode = this.getMnemCode();
		final Object other$mnemCode = other.getMnemCode();
		if (this$mnemCode == null ? other$mnemCode != null : !this$mnemCode.equals(other$mnemCode)) return false;
		final Object this$isCarryForwardProject = this.getIsCarryForwardProject();
		final Object other$isCarryForwardProject = other.getIsCarryForwardProject();
		if (this$isCarryForwardProject == null ? other$isCarryForwardProject != null : !this$isCarryForwardProject.equals(other$isCarryForwardProject))
			return false;
		final Object this$lastYearProjectCode = this.getLastYearProjectCode();
		final Object other$lastYearProjectCode = other.getLastYearProjectCode();
		if (this$lastYearProjectCode == null ? other$lastYearProjectCode != null : !this$lastYearProjectCode.equals(other$lastYearProjectCode))
			return false;
		final Object this$lastYearProjectName = this.getLastYearProjectName();
		final Object other$lastYearProjectName = other.getLastYearProjectName();
		if (this$lastYearProjectName == null ? other$lastYearProjectName != null : !this$lastYearProjectName.equals(other$lastYearProjectName))
			return false;
		final Object this$lastYearCarryForwardAmt = this.getLastYearCarryForwardAmt();
		final Object other$lastYearCarryForwardAmt = other.getLastYearCarryForwardAmt();
		if (this$lastYearCarryForwardAmt == null ? other$lastYearCarryForwardAmt != null : !this$lastYearCarryForwardAmt.equals(other$lastYearCarryForwardAmt))
			return false;
		final Object this$thisYearBudgetAmt = this.getThisYearBudgetAmt();
		final Object other$thisYearBudgetAmt = other.getThisYearBudgetAmt();
		if (this$thisYearBudgetAmt == null ? other$thisYearBudgetAmt != null : !this$thisYearBudgetAmt.equals(other$thisYearBudgetAmt))
			return false;
		final Object this$markCode = this.getMarkCode();
		final Object other$markCode = other.getMarkCode();
		if (this$markCode == null ? other$markCode != null : !this$markCode.equals(other$markCode)) return false;
		final Object this$markName = this.getMarkName();
		final Object other$markName = other.getMarkName();
		if (this$markName == null ? other$markName != null : !this$markName.equals(other$markName)) return false;
		final Object this$url = this.getUrl();
		final Object other$url = other.getUrl();
		if (this$url == null ? other$url != null : !this$url.equals(other$url)) return false;
		final Object this$modelType = this.getModelType();
		final Object other$modelType = other.getModelType();
		if (this$modelType == null ? other$modelType != null : !this$modelType.equals(other$modelType)) return false;
		final Object this$keyword = this.getKeyword();
		final Object other$keyword = other.getKeyword();
		if (this$keyword == null ? other$keyword != null : !this$keyword.equals(other$keyword)) return false;
		final Object this$atomCode = this.getAtomCode();
		final Object other$atomCode = other.getAtomCode();
		if (this$atomCode == null ? other$atomCode != null : !this$atomCode.equals(other$atomCode)) return false;
		final Object this$table = this.getTable();
		final Object other$table = other.getTable();
		if (this$table == null ? other$table != null : !this$table.equals(other$table)) return false;
		final Object this$agyCtrlLevel = this.getAgyCtrlLevel();
		final Object other$agyCtrlLevel = other.getAgyCtrlLevel();
		if (this$agyCtrlLevel == null ? other$agyCtrlLevel != null : !this$agyCtrlLevel.equals(other$agyCtrlLevel))
			return false;
		final Object this$acbCode = this.getAcbCode();
		final Object other$acbCode = other.getAcbCode();
		if (this$acbCode == null ? other$acbCode != null : !this$acbCode.equals(other$acbCode)) return false;
		final Object this$acsCode = this.getAcsCode();
		final Object other$acsCode = other.getAcsCode();
		if (this$acsCode == null ? other$acsCode != null : !this$acsCode.equals(other$acsCode)) return false;
		final Object this$acitemCode = this.getAcitemCode();
		final Object other$acitemCode = other.getAcitemCode();
		if (this$acitemCode == null ? other$acitemCode != null : !this$acitemCode.equals(other$acitemCode))
			return false;
		final Object this$action = this.getAction();
		final Object other$action = other.getAction();
		if (this$action == null ? other$action != null : !this$action.equals(other$action)) return false;
		final Object this$toAgyCode = this.getToAgyCode();
		final Object other$toAgyCode = other.getToAgyCode();
		if (this$toAgyCode == null ? other$toAgyCode != null : !this$toAgyCode.equals(other$toAgyCode)) return false;
		final Object this$userId = this.getUserId();
		final Object other$userId = other.getUserId();
		if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId)) return false;
		final Object this$remark = this.getRemark();
		final Object other$remark = other.getRemark();
		if (this$remark == null ? other$remark != null : !this$remark.equals(other$remark)) return false;
		final Object this$projectCode = this.getProjectCode();
		final Object other$projectCode = other.getProjectCode();
		if (this$projectCode == null ? other$projectCode != null : !this$projectCode.equals(other$projectCode))
			return false;
		final Object this$projectName = this.getProjectName();
		final Object other$projectName = other.getProjectName();
		if (this$projectName == null ? other$projectName != null : !this$projectName.equals(other$projectName))
			return false;
		final Object this$madIds = this.getMadIds();
		final Object other$madIds = other.getMadIds();
		if (this$madIds == null ? other$madIds != null : !this$madIds.equals(other$madIds)) return false;
		final Object this$madCodes = this.getMadCodes();
		final Object other$madCodes = other.getMadCodes();
		if (this$madCodes == null ? other$madCodes != null : !this$madCodes.equals(other$madCodes)) return false;
		final Object this$madNames = this.getMadNames();
		final Object other$madNames = other.getMadNames();
		if (this$madNames == null ? other$madNames != null : !this$madNames.equals(other$madNames)) return false;
		// Collection-valued getters compare with the collection's equals. For a List, element
		// order matters, so the same elements in a different order do not match.
		final Object this$proStatusList = this.getProStatusList();
		final Object other$proStatusList = other.getProStatusList();
		if (this$proStatusList == null ? other$proStatusList != null : !this$proStatusList.equals(other$proStatusList))
			return false;
		final Object this$intoBudStatusList = this.getIntoBudStatusList();
		final Object other$intoBudStatusList = other.getIntoBudStatusList();
		if (this$intoBudStatusList == null ? other$intoBudStatusList != null : !this$intoBudStatusList.equals(other$intoBudStatusList))
			return false;
		final Object this$similarity = this.getSimilarity();
		final Object other$similarity = other.getSimilarity();
		if (this$similarity == null ? other$similarity != null : !this$similarity.equals(other$similarity))
			return false;
		final Object this$beforeId = this.getBeforeId();
		final Object other$beforeId = other.getBeforeId();
		if (this$beforeId == null ? other$beforeId != null : !this$beforeId.equals(other$beforeId)) return false;
		final Object this$mofDivCode = this.getMofDivCode();
		final Object other$mofDivCode = other.getMofDivCode();
		if (this$mofDivCode == null ? other$mofDivCode != null : !this$mofDivCode.equals(other$mofDivCode))
			return false;
		// tenantId is compared like any other value. Objects from different tenants are unequal
		// even if every other value matches.
		final Object this$tenantId = this.getTenantId();
		final Object other$tenantId = other.getTenantId();
		if (this$tenantId == null ? other$tenantId != null : !this$tenantId.equals(other$tenantId)) return false;
		final Object this$operator = this.getOperator();
		final Object other$operator = other.getOperator();
		if (this$operator == null ? other$operator != null : !this$operator.equals(other$operator)) return false;
		final Object this$enterprise = this.getEnterprise();
		final Object other$enterprise = other.getEnterprise();
		if (this$enterprise == null ? other$enterprise != null : !this$enterprise.equals(other$enterprise))
			return false;
		final Object this$sortCode = this.getSortCode();
		final Object other$sortCode = other.getSortCode();
		if (this$sortCode == null ? other$sortCode != null : !this$sortCode.equals(other$sortCode)) return false;
		final Object this$sectionCode = this.getSectionCode();
		final Object other$sectionCode = other.getSectionCode();
		if (this$sectionCode == null ? other$sectionCode != null : !this$sectionCode.equals(other$sectionCode))
			return false;
		final Object this$expecoCode = this.getExpecoCode();
		final Object other$expecoCode = other.getExpecoCode();
		if (this$expecoCode == null ? other$expecoCode != null : !this$expecoCode.equals(other$expecoCode))
			return false;
		final Object this$expecoName = this.getExpecoName();
		final Object other$expecoName = other.getExpecoName();
		if (this$expecoName == null ? other$expecoName != null : !this$expecoName.equals(other$expecoName))
			return false;
		final Object this$govexpecoCode = this.getGovexpecoCode();
		final Object other$govexpecoCode = other.getGovexpecoCode();
		if (this$govexpecoCode == null ? other$govexpecoCode != null : !this$govexpecoCode.equals(other$govexpecoCode))
			return false;
		final Object this$govexpecoName = this.getGovexpecoName();
		final Object other$govexpecoName = other.getGovexpecoName();
		if (this$govexpecoName == null ? other$govexpecoName != null : !this$govexpecoName.equals(other$govexpecoName))
			return false;
		final Object this$exptypeCode = this.getExptypeCode();
		final Object other$exptypeCode = other.getExptypeCode();
		if (this$exptypeCode == null ? other$exptypeCode != null : !this$exptypeCode.equals(other$exptypeCode))
			return false;
		final Object this$exptypeName = this.getExptypeName();
		final Object other$exptypeName = other.getExptypeName();
		if (this$exptypeName == null ? other$exptypeName != null : !this$exptypeName.equals(other$exptypeName))
			return false;
		final Object this$budsourceCode = this.getBudsourceCode();
		final Object other$budsourceCode = other.getBudsourceCode();
		if (this$budsourceCode == null ? other$budsourceCode != null : !this$budsourceCode.equals(other$budsourceCode))
			return false;
		final Object this$budsourceName = this.getBudsourceName();
		final Object other$budsourceName = other.getBudsourceName();
		if (this$budsourceName == null ? other$budsourceName != null : !this$budsourceName.equals(other$budsourceName))
			return false;
		final Object this$depproName = this.getDepproName();
		final Object other$depproName = other.getDepproName();
		if (this$depproName == null ? other$depproName != null : !this$depproName.equals(other$depproName))
			return false;
		final Object this$originCode = this.getOriginCode();
		final Object other$originCode = other.getOriginCode();
		if (this$originCode == null ? other$originCode != null : !this$originCode.equals(other$originCode))
			return false;
		// This is the last property checked. A mismatch here is found only after every earlier
		// block has passed.
		final Object this$budsourceAndRelationList = this.getBudsourceAndRelationList();
		final Object other$budsourceAndRelationList = other.getBudsourceAndRelationList();
		if (this$budsourceAndRelationList == null ? other$budsourceAndRelationList != null : !this$budsourceAndRelationList.equals(other$budsourceAndRelationList))
			return false;
		// Reached only when every listed getter matched on both sides.
		return true;
	}

	/**
	 * Accepts any MadProject, including subclasses. A subclass that adds state should override
	 * this so that equals stays symmetric, as checked at the top of equals.
	 */
	protected boolean canEqual(final Object other) {
		return other instanceof MadProject;
	}
}
