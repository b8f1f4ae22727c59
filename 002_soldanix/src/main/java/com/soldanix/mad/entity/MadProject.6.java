package com.soldanix.mad.entity;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.pub.common.anno.Desc;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * JPA entity mapped to table MAD_PROJECT. The class declares no fields, so every getter read below
 * comes from MadCommon. Its only behaviour here is a value-based hash over those inherited
 * properties.
 */
@Entity
@Table(name = "MAD_PROJECT")
@Desc(value = "项目")
public class MadProject extends MadCommon {

    /**
     * The hash is built from the current property values, not from object identity. Two separate
     * instances with the same values produce the same number. Any setter call on a counted
     * property changes the result. An instance used as a key in a HashMap or held in a HashSet
     * must not be modified while it is stored, or lookups will look in the wrong bucket. Whatever
     * decides equality for this class must use no property that is left out here, or equal objects
     * could hash differently.
     */
    @Override
    public int hashCode() {
        // 59 is the multiplier applied before each property is added, so a property's place in the
        // sequence affects the result. The int multiplication silently wraps on overflow. That
        // wrap-around is expected and harmless, because only the bit pattern is used.
        final int PRIME = 59;
        // Worked example of the first two steps. If fiscal and isCapitalProject are both null, the
        // result goes 1 -> 1*59+43 = 102 -> 102*59+43 = 6061.
        int result = 1;
        // Every value is read through its getter rather than a field. A subclass that overrides a
        // getter therefore changes what is hashed. super.hashCode() is never called, so the
        // parent's own hash plays no part.
        final Object $fiscal = this.getFiscal();
        // A null property adds 43 instead of 0. This keeps a null apart from a value whose own
        // hash is 0, such as an Integer 0.
        result = result * PRIME + ($fiscal == null ? 43 : $fiscal.hashCode());
        final Object $isCapitalProject = this.getIsCapitalProject();
        result = result * PRIME + ($isCapitalProject == null ? 43 : $isCapitalProject.hashCode());
        final Object $attachCnt = this.getAttachCnt();
        result = result * PRIME + ($attachCnt == null ? 43 : $attachCnt.hashCode());
        final Object $isConfirm = this.getIsConfirm();
        result = result * PRIME + ($isConfirm == null ? 43 : $isConfirm.hashCode());
        final Object $isUpdateVersion = this.getIsUpdateVersion();
        result = result * PRIME + ($isUpdateVersion == null ? 43 : $isUpdateVersion.hashCode());
        final Object $ver = this.getVer();
        result = result * PRIME + ($ver == null ? 43 : $ver.hashCode());
        final Object $reviewConclusion = this.getReviewConclusion();
        result = result * PRIME + ($reviewConclusion == null ? 43 : $reviewConclusion.hashCode());
        final Object $isSplit = this.getIsSplit();
        result = result * PRIME + ($isSplit == null ? 43 : $isSplit.hashCode());
        final Object $splitState = this.getSplitState();
        result = result * PRIME + ($splitState == null ? 43 : $splitState.hashCode());
        final Object $expertCount = this.getExpertCount();
        result = result * PRIME + ($expertCount == null ? 43 : $expertCount.hashCode());
        final Object $ypExpertCount = this.getYpExpertCount();
        result = result * PRIME + ($ypExpertCount == null ? 43 : $ypExpertCount.hashCode());
        // seq and afterSeq are counted as separate terms. Changing either one changes the hash
        // even if the other is unchanged.
        final Object $seq = this.getSeq();
        result = result * PRIME + ($seq == null ? 43 : $seq.hashCode());
        final Object $afterSeq = this.getAfterSeq();
        result = result * PRIME + ($afterSeq == null ? 43 : $afterSeq.hashCode());
        final Object $mergeState = this.getMergeState();
        result = result * PRIME + ($mergeState == null ? 43 : $mergeState.hashCode());
        final Object $isSameMergeDept = this.getIsSameMergeDept();
        result = result * PRIME + ($isSameMergeDept == null ? 43 : $isSameMergeDept.hashCode());
        final Object $isTobeImprove = this.getIsTobeImprove();
        result = result * PRIME + ($isTobeImprove == null ? 43 : $isTobeImprove.hashCode());
        final Object $intoBudStatus = this.getIntoBudStatus();
        result = result * PRIME + ($intoBudStatus == null ? 43 : $intoBudStatus.hashCode());
        final Object $isExpertReview = this.getIsExpertReview();
        result = result * PRIME + ($isExpertReview == null ? 43 : $isExpertReview.hashCode());
        final Object $isEliminated = this.getIsEliminated();
        result = result * PRIME + ($isEliminated == null ? 43 : $isEliminated.hashCode());
        final Object $isEnabled = this.getIsEnabled();
        result = result * PRIME + ($isEnabled == null ? 43 : $isEnabled.hashCode());
        // levelNo and isLeaf are plain properties here. No tree or parent object is walked, so the
        // cost does not grow with depth.
        final Object $levelNo = this.getLevelNo();
        result = result * PRIME + ($levelNo == null ? 43 : $levelNo.hashCode());
        final Object $isLeaf = this.getIsLeaf();
        result = result * PRIME + ($isLeaf == null ? 43 : $isLeaf.hashCode());
        final Object $isAddsub = this.getIsAddsub();
        result = result * PRIME + ($isAddsub == null ? 43 : $isAddsub.hashCode());
        final Object $isDeleted = this.getIsDeleted();
        result = result * PRIME + ($isDeleted == null ? 43 : $isDeleted.hashCode());
        final Object $counterCnt = this.getCounterCnt();
        result = result * PRIME + ($counterCnt == null ? 43 : $counterCnt.hashCode());
        final Object $isLose = this.getIsLose();
        result = result * PRIME + ($isLose == null ? 43 : $isLose.hashCode());
        final Object $isAdjust = this.getIsAdjust();
        result = result * PRIME + ($isAdjust == null ? 43 : $isAdjust.hashCode());
        final Object $month = this.getMonth();
        result = result * PRIME + ($month == null ? 43 : $month.hashCode());
        // topTotal, pageIndex and pageSize are part of the hash like any stored column. Two
        // instances that describe the same row but carry different paging values hash differently.
        final Object $topTotal = this.getTopTotal();
        result = result * PRIME + ($topTotal == null ? 43 : $topTotal.hashCode());
        final Object $pageIndex = this.getPageIndex();
        result = result * PRIME + ($pageIndex == null ? 43 : $pageIndex.hashCode());
        final Object $pageSize = this.getPageSize();
        result = result * PRIME + ($pageSize == null ? 43 : $pageSize.hashCode());
        final Object $moneyOne = this.getMoneyOne();
        result = result * PRIME + ($moneyOne == null ? 43 : $moneyOne.hashCode());
        final Object $moneyTwo = this.getMoneyTwo();
        result = result * PRIME + ($moneyTwo == null ? 43 : $moneyTwo.hashCode());
        final Object $isKeyProject = this.getIsKeyProject();
        result = result * PRIME + ($isKeyProject == null ? 43 : $isKeyProject.hashCode());
        final Object $isRelkeyAssoBudsource = this.getIsRelkeyAssoBudsource();
        result = result * PRIME + ($isRelkeyAssoBudsource == null ? 43 : $isRelkeyAssoBudsource.hashCode());
        // madId is just one term among all the others, not a sole key. Setting or changing it
        // alters the hash in the same way as editing any descriptive text.
        final Object $madId = this.getMadId();
        result = result * PRIME + ($madId == null ? 43 : $madId.hashCode());
        final Object $madCode = this.getMadCode();
        result = result * PRIME + ($madCode == null ? 43 : $madCode.hashCode());
        final Object $madName = this.getMadName();
        result = result * PRIME + ($madName == null ? 43 : $madName.hashCode());
        final Object $madFname = this.getMadFname();
        result = result * PRIME + ($madFname == null ? 43 : $madFname.hashCode());
        final Object $agyCode = this.getAgyCode();
        result = result * PRIME + ($agyCode == null ? 43 : $agyCode.hashCode());
        final Object $agyName = this.getAgyName();
        result = result * PRIME + ($agyName == null ? 43 : $agyName.hashCode());
        final Object $budMorgCode = this.getBudMorgCode();
        result = result * PRIME + ($budMorgCode == null ? 43 : $budMorgCode.hashCode());
        final Object $orgCode = this.getOrgCode();
        result = result * PRIME + ($orgCode == null ? 43 : $orgCode.hashCode());
        final Object $proAgyCode = this.getProAgyCode();
        result = result * PRIME + ($proAgyCode == null ? 43 : $proAgyCode.hashCode());
        final Object $proManager = this.getProManager();
        result = result * PRIME + ($proManager == null ? 43 : $proManager.hashCode());
        final Object $proStatus = this.getProStatus();
        result = result * PRIME + ($proStatus == null ? 43 : $proStatus.hashCode());
        final Object $proTypeCode = this.getProTypeCode();
        result = result * PRIME + ($proTypeCode == null ? 43 : $proTypeCode.hashCode());
        final Object $secrecyLevel = this.getSecrecyLevel();
        result = result * PRIME + ($secrecyLevel == null ? 43 : $secrecyLevel.hashCode());
        final Object $summary = this.getSummary();
        result = result * PRIME + ($summary == null ? 43 : $summary.hashCode());
        final Object $summary2 = this.getSummary2();
        result = result * PRIME + ($summary2 == null ? 43 : $summary2.hashCode());
        final Object $summary3 = this.getSummary3();
        result = result * PRIME + ($summary3 == null ? 43 : $summary3.hashCode());
        final Object $summary4 = this.getSummary4();
        result = result * PRIME + ($summary4 == null ? 43 : $summary4.hashCode());
        final Object $summary5 = this.getSummary5();
        result = result * PRIME + ($summary5 == null ? 43 : $summary5.hashCode());
        final Object $summary6 = this.getSummary6();
        result = result * PRIME + ($summary6 == null ? 43 : $summary6.hashCode());
        final Object $depproCode = this.getDepproCode();
        result = result * PRIME + ($depproCode == null ? 43 : $depproCode.hashCode());
        final Object $startDate = this.getStartDate();
        result = result * PRIME + ($startDate == null ? 43 : $startDate.hashCode());
        final Object $endDate = this.getEndDate();
        result = result * PRIME + ($endDate == null ? 43 : $endDate.hashCode());
        final Object $expfuncCode = this.getExpfuncCode();
        result = result * PRIME + ($expfuncCode == null ? 43 : $expfuncCode.hashCode());
        final Object $expfuncName = this.getExpfuncName();
        result = result * PRIME + ($expfuncName == null ? 43 : $expfuncName.hashCode());
        final Object $fundtypeCode = this.getFundtypeCode();
        result = result * PRIME + ($fundtypeCode == null ? 43 : $fundtypeCode.hashCode());
        final Object $fundtypeName = this.getFundtypeName();
        result = result * PRIME + ($fundtypeName == null ? 43 : $fundtypeName.hashCode());
        final Object $attachId = this.getAttachId();
        result = result * PRIME + ($attachId == null ? 43 : $attachId.hashCode());
        final Object $fileName = this.getFileName();
        result = result * PRIME + ($fileName == null ? 43 : $fileName.hashCode());
        final Object $sysId = this.getSysId();
        result = result * PRIME + ($sysId == null ? 43 : $sysId.hashCode());
        final Object $contentType = this.getContentType();
        result = result * PRIME + ($contentType == null ? 43 : $contentType.hashCode());
        final Object $proMoney = this.getProMoney();
        result = result * PRIME + ($proMoney == null ? 43 : $proMoney.hashCode());
        final Object $proTypeName = this.getProTypeName();
        result = result * PRIME + ($proTypeName == null ? 43 : $proTypeName.hashCode());
        final Object $relationCode = this.getRelationCode();
        result = result * PRIME + ($relationCode == null ? 43 : $relationCode.hashCode());
        final Object $firstProject = this.getFirstProject();
        result = result * PRIME + ($firstProject == null ? 43 : $firstProject.hashCode());
        final Object $involvePurchase = this.getInvolvePurchase();
        result = result * PRIME + ($involvePurchase == null ? 43 : $involvePurchase.hashCode());
        final Object $involveAssets = this.getInvolveAssets();
        result = result * PRIME + ($involveAssets == null ? 43 : $involveAssets.hashCode());
        final Object $countInvest = this.getCountInvest();
        result = result * PRIME + ($countInvest == null ? 43 : $countInvest.hashCode());
        final Object $acitem01Code = this.getAcitem01Code();
        result = result * PRIME + ($acitem01Code == null ? 43 : $acitem01Code.hashCode());
        final Object $acitem01Name = this.getAcitem01Name();
        result = result * PRIME + ($acitem01Name == null ? 43 : $acitem01Name.hashCode());
        final Object $acitem02Code = this.getAcitem02Code();
        result = result * PRIME + ($acitem02Code == null ? 43 : $acitem02Code.hashCode());
        final Object $acitem02Name = this.getAcitem02Name();
        result = result * PRIME + ($acitem02Name == null ? 43 : $acitem02Name.hashCode());
        final Object $acitem03Code = this.getAcitem03Code();
        result = result * PRIME + ($acitem03Code == null ? 43 : $acitem03Code.hashCode());
        final Object $acitem03Name = this.getAcitem03Name();
        result = result * PRIME + ($acitem03Name == null ? 43 : $acitem03Name.hashCode());
        final Object $acitem04Code = this.getAcitem04Code();
        result = result * PRIME + ($acitem04Code == null ? 43 : $acitem04Code.hashCode());
        final Object $acitem04Name = this.getAcitem04Name();
        result = result * PRIME + ($acitem04Name == null ? 43 : $acitem04Name.hashCode());
        final Object $acitem05Code = this.getAcitem05Code();
        result = result * PRIME + ($acitem05Code == null ? 43 : $acitem05Code.hashCode());
        final Object $acitem05Name = this.getAcitem05Name();
        result = result * PRIME + ($acitem05Name == null ? 43 : $acitem05Name.hashCode());
        final Object $acitem06Code = this.getAcitem06Code();
        result = result * PRIME + ($acitem06Code == null ? 43 : $acitem06Code.hashCode());
        final Object $acitem06Name = this.getAcitem06Name();
        result = result * PRIME + ($acitem06Name == null ? 43 : $acitem06Name.hashCode());
        final Object $acitem07Code = this.getAcitem07Code();
        result = result * PRIME + ($acitem07Code == null ? 43 : $acitem07Code.hashCode());
        final Object $acitem07Name = this.getAcitem07Name();
        result = result * PRIME + ($acitem07Name == null ? 43 : $acitem07Name.hashCode());
        final Object $acitem08Code = this.getAcitem08Code();
        result = result * PRIME + ($acitem08Code == null ? 43 : $acitem08Code.hashCode());
        final Object $acitem08Name = this.getAcitem08Name();
        result = result * PRIME + ($acitem08Name == null ? 43 : $acitem08Name.hashCode());
        final Object $acitem09Code = this.getAcitem09Code();
        result = result * PRIME + ($acitem09Code == null ? 43 : $acitem09Code.hashCode());
        final Object $acitem09Name = this.getAcitem09Name();
        result = result * PRIME + ($acitem09Name == null ? 43 : $acitem09Name.hashCode());
        final Object $acitem10Code = this.getAcitem10Code();
        result = result * PRIME + ($acitem10Code == null ? 43 : $acitem10Code.hashCode());
        final Object $acitem10Name = this.getAcitem10Name();
        result = result * PRIME + ($acitem10Name == null ? 43 : $acitem10Name.hashCode());
        final Object $acitem11Code = this.getAcitem11Code();
        result = result * PRIME + ($acitem11Code == null ? 43 : $acitem11Code.hashCode());
        final Object $acitem11Name = this.getAcitem11Name();
        result = result * PRIME + ($acitem11Name == null ? 43 : $acitem11Name.hashCode());
        final Object $acitem12Code = this.getAcitem12Code();
        result = result * PRIME + ($acitem12Code == null ? 43 : $acitem12Code.hashCode());
        final Object $acitem12Name = this.getAcitem12Name();
        result = result * PRIME + ($acitem12Name == null ? 43 : $acitem12Name.hashCode());
        final Object $acitem13Code = this.getAcitem13Code();
        result = result * PRIME + ($acitem13Code == null ? 43 : $acitem13Code.hashCode());
        final Object $acitem13Name = this.getAcitem13Name();
        result = result * PRIME + ($acitem13Name == null ? 43 : $acitem13Name.hashCode());
        final Object $acitem14Code = this.getAcitem14Code();
        result = result * PRIME + ($acitem14Code == null ? 43 : $acitem14Code.hashCode());
        final Object $acitem14Name = this.getAcitem14Name();
        result = result * PRIME + ($acitem14Name == null ? 43 : $acitem14Name.hashCode());
        final Object $acitem15Code = this.getAcitem15Code();
        result = result * PRIME + ($acitem15Code == null ? 43 : $acitem15Code.hashCode());
        final Object $acitem15Name = this.getAcitem15Name();
        result = result * PRIME + ($acitem15Name == null ? 43 : $acitem15Name.hashCode());
        final Object $acitem16Code = this.getAcitem16Code();
        result = result * PRIME + ($acitem16Code == null ? 43 : $acitem16Code.hashCode());
        final Object $acitem16Name = this.getAcitem16Name();
        result = result * PRIME + ($acitem16Name == null ? 43 : $acitem16Name.hashCode());
        final Object $acitem17Code = this.getAcitem17Code();
        result = result * PRIME + ($acitem17Code == null ? 43 : $acitem17Code.hashCode());
        final Object $acitem17Name = this.getAcitem17Name();
        result = result * PRIME + ($acitem17Name == null ? 43 : $acitem17Name.hashCode());
        // For item 18, the Name is folded in before the Code, unlike the neighbouring items.
        // Swapping the two lines would change every resulting value, but not whether equal values
        // match. It is safe only if nothing keeps hashes from one run to compare with another.
        final Object $acitem18Name = this.getAcitem18Name();
        result = result * PRIME + ($acitem18Name == null ? 43 : $acitem18Name.hashCode());
        final Object $acitem18Code = this.getAcitem18Code();
        result = result * PRIME + ($acitem18Code == null ? 43 : $acitem18Code.hashCode());
        final Object $acitem19Code = this.getAcitem19Code();
        result = result * PRIME + ($acitem19Code == null ? 43 : $acitem19Code.hashCode());
        final Object $acitem19Name = this.getAcitem19Name();
        result = result * PRIME + ($acitem19Name == null ? 43 : $acitem19Name.hashCode());
        final Object $acitem20Code = this.getAcitem20Code();
        result = result * PRIME + ($acitem20Code == null ? 43 : $acitem20Code.hashCode());
        final Object $acitem20Name = this.getAcitem20Name();
        result = result * PRIME + ($acitem20Name == null ? 43 : $acitem20Name.hashCode());
        final Object $acitem21Code = this.getAcitem21Code();
        result = result * PRIME + ($acitem21Code == null ? 43 : $acitem21Code.hashCode());
        final Object $acitem21Name = this.getAcitem21Name();
        result = result * PRIME + ($acitem21Name == null ? 43 : $acitem21Name.hashCode());
        final Object $acitem22Code = this.getAcitem22Code();
        result = result * PRIME + ($acitem22Code == null ? 43 : $acitem22Code.hashCode());
        final Object $acitem22Name = this.getAcitem22Name();
        result = result * PRIME + ($acitem22Name == null ? 43 : $acitem22Name.hashCode());
        final Object $acitem23Code = this.getAcitem23Code();
        result = result * PRIME + ($acitem23Code == null ? 43 : $acitem23Code.hashCode());
        final Object $acitem23Name = this.getAcitem23Name();
        result = result * PRIME + ($acitem23Name == null ? 43 : $acitem23Name.hashCode());
        final Object $acitem24Code = this.getAcitem24Code();
        result = result * PRIME + ($acitem24Code == null ? 43 : $acitem24Code.hashCode());
        final Object $acitem24Name = this.getAcitem24Name();
        result = result * PRIME + ($acitem24Name == null ? 43 : $acitem24Name.hashCode());
        final Object $acitem25Code = this.getAcitem25Code();
        result = result * PRIME + ($acitem25Code == null ? 43 : $acitem25Code.hashCode());
        final Object $acitem25Name = this.getAcitem25Name();
        result = result * PRIME + ($acitem25Name == null ? 43 : $acitem25Name.hashCode());
        final Object $acitem26Code = this.getAcitem26Code();
        result = result * PRIME + ($acitem26Code == null ? 43 : $acitem26Code.hashCode());
        final Object $acitem26Name = this.getAcitem26Name();
        result = result * PRIME + ($acitem26Name == null ? 43 : $acitem26Name.hashCode());
        final Object $acitem27Code = this.getAcitem27Code();
        result = result * PRIME + ($acitem27Code == null ? 43 : $acitem27Code.hashCode());
        final Object $acitem27Name = this.getAcitem27Name();
        result = result * PRIME + ($acitem27Name == null ? 43 : $acitem27Name.hashCode());
        // Item 28 also takes Name before Code. The same note as item 18 applies to reordering.
        final Object $acitem28Name = this.getAcitem28Name();
        result = result * PRIME + ($acitem28Name == null ? 43 : $acitem28Name.hashCode());
        final Object $acitem28Code = this.getAcitem28Code();
        result = result * PRIME + ($acitem28Code == null ? 43 : $acitem28Code.hashCode());
        final Object $acitem29Code = this.getAcitem29Code();
        result = result * PRIME + ($acitem29Code == null ? 43 : $acitem29Code.hashCode());
        final Object $acitem29Name = this.getAcitem29Name();
        result = result * PRIME + ($acitem29Name == null ? 43 : $acitem29Name.hashCode());
        final Object $acitem30Code = this.getAcitem30Code();
        result = result * PRIME + ($acitem30Code == null ? 43 : $acitem30Code.hashCode());
        final Object $acitem30Name = this.getAcitem30Name();
        result = result * PRIME + ($acitem30Name == null ? 43 : $acitem30Name.hashCode());
        final Object $acitem31Code = this.getAcitem31Code();
        result = result * PRIME + ($acitem31Code == null ? 43 : $acitem31Code.hashCode());
        final Object $acitem31Name = this.getAcitem31Name();
        result = result * PRIME + ($acitem31Name == null ? 43 : $acitem31Name.hashCode());
        final Object $acitem32Code = this.getAcitem32Code();
        result = result * PRIME + ($acitem32Code == null ? 43 : $acitem32Code.hashCode());
        final Object $acitem32Name = this.getAcitem32Name();
        result = result * PRIME + ($acitem32Name == null ? 43 : $acitem32Name.hashCode());
        final Object $categoryCode = this.getCategoryCode();
        result = result * PRIME + ($categoryCode == null ? 43 : $categoryCode.hashCode());
        final Object $categoryName = this.getCategoryName();
        result = result * PRIME + ($categoryName == null ? 43 : $categoryName.hashCode());
        final Object $proManagerName = this.getProManagerName();
        result = result * PRIME + ($proManagerName == null ? 43 : $proManagerName.hashCode());
        // ids adds whatever its own hashCode returns. If it holds several entries, that cost and
        // that sensitivity carry over to this method.
        final Object $ids = this.getIds();
        result = result * PRIME + ($ids == null ? 43 : $ids.hashCode());
        final Object $toBalanceId = this.getToBalanceId();
        result = result * PRIME + ($toBalanceId == null ? 43 : $toBalanceId.hashCode());
        // The audit and reply properties, including auditor, dates and amounts, are counted.
        // Recording an audit step on an instance changes its hash.
        final Object $auditState = this.getAuditState();
        result = result * PRIME + ($auditState == null ? 43 : $auditState.hashCode());
        final Object $auditor = this.getAuditor();
        result = result * PRIME + ($auditor == null ? 43 : $auditor.hashCode());
        final Object $auditorName = this.getAuditorName();
        result = result * PRIME + ($auditorName == null ? 43 : $auditorName.hashCode());
        final Object $auditeDate = this.getAuditeDate();
        result = result * PRIME + ($auditeDate == null ? 43 : $auditeDate.hashCode());
        final Object $reply = this.getReply();
        result = result * PRIME + ($reply == null ? 43 : $reply.hashCode());
        final Object $replyName = this.getReplyName();
        result = result * PRIME + ($replyName == null ? 43 : $replyName.hashCode());
        final Object $replyDate = this.getReplyDate();
        result = result * PRIME + ($replyDate == null ? 43 : $replyDate.hashCode());
        final Object $isEnd = this.getIsEnd();
        result = result * PRIME + ($isEnd == null ? 43 : $isEnd.hashCode());
        final Object $auditAmt = this.getAuditAmt();
        result = result * PRIME + ($auditAmt == null ? 43 : $auditAmt.hashCode());
        final Object $approvalAmt = this.getApprovalAmt();
        result = result * PRIME + ($approvalAmt == null ? 43 : $approvalAmt.hashCode());
        final Object $proLink = this.getProLink();
        result = result * PRIME + ($proLink == null ? 43 : $proLink.hashCode());
        final Object $billNo = this.getBillNo();
        result = result * PRIME + ($billNo == null ? 43 : $billNo.hashCode());
        final Object $billFunc = this.getBillFunc();
        result = result * PRIME + ($billFunc == null ? 43 : $billFunc.hashCode());
        final Object $beforeInvest = this.getBeforeInvest();
        result = result * PRIME + ($beforeInvest == null ? 43 : $beforeInvest.hashCode());
        final Object $taskId = this.getTaskId();
        result = result * PRIME + ($taskId == null ? 43 : $taskId.hashCode());
        final Object $tempProId = this.getTempProId();
        result = result * PRIME + ($tempProId == null ? 43 : $tempProId.hashCode());
        final Object $departmentCode = this.getDepartmentCode();
        result = result * PRIME + ($departmentCode == null ? 43 : $departmentCode.hashCode());
        final Object $departmentName = this.getDepartmentName();
        result = result * PRIME + ($departmentName == null ? 43 : $departmentName.hashCode());
        final Object $startYear = this.getStartYear();
        result = result * PRIME + ($startYear == null ? 43 : $startYear.hashCode());
        final Object $endYear = this.getEndYear();
        result = result * PRIME + ($endYear == null ? 43 : $endYear.hashCode());
        final Object $startMo = this.getStartMo();
        result = result * PRIME + ($startMo == null ? 43 : $startMo.hashCode());
        final Object $endMo = this.getEndMo();
        result = result * PRIME + ($endMo == null ? 43 : $endMo.hashCode());
        final Object $prjVer = this.getPrjVer();
        result = result * PRIME + ($prjVer == null ? 43 : $prjVer.hashCode());
        final Object $isFillGoal = this.getIsFillGoal();
        result = result * PRIME + ($isFillGoal == null ? 43 : $isFillGoal.hashCode());
        // authSql is counted like any other property. The same project carrying a different
        // authSql value yields a different hash.
        final Object $authSql = this.getAuthSql();
        result = result * PRIME + ($authSql == null ? 43 : $authSql.hashCode());
        final Object $meetingType = this.getMeetingType();
        result = result * PRIME + ($meetingType == null ? 43 : $meetingType.hashCode());
        // All meeting properties contribute, including dates, counts and amounts. Filling in any
        // of them after the instance has been put into a hash-based collection breaks later
        // lookups.
        final Object $meetingStartDate = this.getMeetingStartDate();
        result = result * PRIME + ($meetingStartDate == null ? 43 : $meetingStartDate.hashCode());
        final Object $meetingEndDate = this.getMeetingEndDate();
        result = result * PRIME + ($meetingEndDate == null ? 43 : $meetingEndDate.hashCode());
        final Object $meetingPeriod = this.getMeetingPeriod();
        result = result * PRIME + ($meetingPeriod == null ? 43 : $meetingPeriod.hashCode());
        final Object $meetingDeputyCnt = this.getMeetingDeputyCnt();
        result = result * PRIME + ($meetingDeputyCnt == null ? 43 : $meetingDeputyCnt.hashCode());
        final Object $meetingWorkingCnt = this.getMeetingWorkingCnt();
        result = result * PRIME + ($meetingWorkingCnt == null ? 43 : $meetingWorkingCnt.hashCode());
        final Object $meetingReason = this.getMeetingReason();
        result = result * PRIME + ($meetingReason == null ? 43 : $meetingReason.hashCode());
        final Object $meetingContent = this.getMeetingContent();
        result = result * PRIME + ($meetingContent == null ? 43 : $meetingContent.hashCode());
        final Object $meetingPerson = this.getMeetingPerson();
        result = result * PRIME + ($meetingPerson == null ? 43 : $meetingPerson.hashCode());
        final Object $meetingControAmount = this.getMeetingControAmount();
        result = result * PRIME + ($meetingControAmount == null ? 43 : $meetingControAmount.hashCode());
        final Object $meetingConveneDate = this.getMeetingConveneDate();
        result = result * PRIME + ($meetingConveneDate == null ? 43 : $meetingConveneDate.hashCode());
        final Object $meetingTotalAmount = this.getMeetingTotalAmount();
        result = result * PRIME + ($meetingTotalAmount == null ? 43 : $meetingTotalAmount.hashCode());
        // The numbered madName/madCode/madId properties are separate terms. The name series runs
        // 01-08, while the code and id series run 01-09, exactly as listed.
        final Object $madName01 = this.getMadName01();
        result = result * PRIME + ($madName01 == null ? 43 : $madName01.hashCode());
        final Object $madName02 = this.getMadName02();
        result = result * PRIME + ($madName02 == null ? 43 : $madName02.hashCode());
        final Object $madName03 = this.getMadName03();
        result = result * PRIME + ($madName03 == null ? 43 : $madName03.hashCode());
        final Object $madName04 = this.getMadName04();
        result = result * PRIME + ($madName04 == null ? 43 : $madName04.hashCode());
        final Object $madName05 = this.getMadName05();
        result = result * PRIME + ($madName05 == null ? 43 : $madName05.hashCode());
        final Object $madName06 = this.getMadName06();
        result = result * PRIME + ($madName06 == null ? 43 : $madName06.hashCode());
        final Object $madName07 = this.getMadName07();
        result = result * PRIME + ($madName07 == null ? 43 : $madName07.hashCode());
        final Object $madName08 = this.getMadName08();
        result = result * PRIME + ($madName08 == null ? 43 : $madName08.hashCode());
        final Object $madCode01 = this.getMadCode01();
        result = result * PRIME + ($madCode01 == null ? 43 : $madCode01.hashCode());
        final Object $madCode02 = this.getMadCode02();
        result = result * PRIME + ($madCode02 == null ? 43 : $madCode02.hashCode());
        final Object $madCode03 = this.getMadCode03();
        result = result * PRIME + ($madCode03 == null ? 43 : $madCode03.hashCode());
        final Object $madCode04 = this.getMadCode04();
        result = result * PRIME + ($madCode04 == null ? 43 : $madCode04.hashCode());
        final Object $madCode05 = this.getMadCode05();
        result = result * PRIME + ($madCode05 == null ? 43 : $madCode05.hashCode());
        final Object $madCode06 = this.getMadCode06();
        result = result * PRIME + ($madCode06 == null ? 43 : $madCode06.hashCode());
        final Object $madCode07 = this.getMadCode07();
        result = result * PRIME + ($madCode07 == null ? 43 : $madCode07.hashCode());
        final Object $madCode08 = this.getMadCode08();
        result = result * PRIME + ($madCode08 == null ? 43 : $madCode08.hashCode());
        final Object $madCode09 = this.getMadCode09();
        result = result * PRIME + ($madCode09 == null ? 43 : $madCode09.hashCode());
        final Object $madId01 = this.getMadId01();
        result = result * PRIME + ($madId01 == null ? 43 : $madId01.hashCode());
        final Object $madId02 = this.getMadId02();
        result = result * PRIME + ($madId02 == null ? 43 : $madId02.hashCode());
        final Object $madId03 = this.getMadId03();
        result = result * PRIME + ($madId03 == null ? 43 : $madId03.hashCode());
        final Object $madId04 = this.getMadId04();
        result = result * PRIME + ($madId04 == null ? 43 : $madId04.hashCode());
        final Object $madId05 = this.getMadId05();
        result = result * PRIME + ($madId05 == null ? 43 : $madId05.hashCode());
        final Object $madId06 = this.getMadId06();
        result = result * PRIME + ($madId06 == null ? 43 : $madId06.hashCode());
        final Object $madId07 = this.getMadId07();
        result = result * PRIME + ($madId07 == null ? 43 : $madId07.hashCode());
        final Object $madId08 = this.getMadId08();
        result = result * PRIME + ($madId08 == null ? 43 : $madId08.hashCode());
        final Object $madId09 = this.getMadId09();
        result = result * PRIME + ($madId09 == null ? 43 : $madId09.hashCode());
        final Object $nodeIds = this.getNodeIds();
        result = result * PRIME + ($nodeIds == null ? 43 : $nodeIds.hashCode());
        final Object $recommendType = this.getRecommendType();
        result = result * PRIME + ($recommendType == null ? 43 : $recommendType.hashCode());
        final Object $reviewScore = this.getReviewScore();
        result = result * PRIME + ($reviewScore == null ? 43 : $reviewScore.hashCode());
        final Object $reviewComment = this.getReviewComment();
        result = result * PRIME + ($reviewComment == null ? 43 : $reviewComment.hashCode());
        final Object $expertScore = this.getExpertScore();
        result = result * PRIME + ($expertScore == null ? 43 : $expertScore.hashCode());
        final Object $splitAmt = this.getSplitAmt();
        result = result * PRIME + ($splitAmt == null ? 43 : $splitAmt.hashCode());
        final Object $groupId = this.getGroupId();
        result = result * PRIME + ($groupId == null ? 43 : $groupId.hashCode());
        // queryType and keyword are hashed even though they describe how a query is made. Changing
        // them on an instance changes its hash.
        final Object $queryType = this.getQueryType();
        result = result * PRIME + ($queryType == null ? 43 : $queryType.hashCode());
        final Object $autoSeq = this.getAutoSeq();
        result = result * PRIME + ($autoSeq == null ? 43 : $autoSeq.hashCode());
        final Object $controlAmt = this.getControlAmt();
        result = result * PRIME + ($controlAmt == null ? 43 : $controlAmt.hashCode());
        final Object $mergeType = this.getMergeType();
        result = result * PRIME + ($mergeType == null ? 43 : $mergeType.hashCode());
        final Object $mergedPrjId = this.getMergedPrjId();
        result = result * PRIME + ($mergedPrjId == null ? 43 : $mergedPrjId.hashCode());
        final Object $mergedNodeId = this.getMergedNodeId();
        result = result * PRIME + ($mergedNodeId == null ? 43 : $mergedNodeId.hashCode());
        final Object $storageTime = this.getStorageTime();
        result = result * PRIME + ($storageTime == null ? 43 : $storageTime.hashCode());
        final Object $areaName = this.getAreaName();
        result = result * PRIME + ($areaName == null ? 43 : $areaName.hashCode());
        final Object $areaCode = this.getAreaCode();
        result = result * PRIME + ($areaCode == null ? 43 : $areaCode.hashCode());
        final Object $admCode = this.getAdmCode();
        result = result * PRIME + ($admCode == null ? 43 : $admCode.hashCode());
        final Object $parentCode = this.getParentCode();
        result = result * PRIME + ($parentCode == null ? 43 : $parentCode.hashCode());
        final Object $parentName = this.getParentName();
        result = result * PRIME + ($parentName == null ? 43 : $parentName.hashCode());
        final Object $parentId = this.getParentId();
        result = result * PRIME + ($parentId == null ? 43 : $parentId.hashCode());
        final Object $comments = this.getComments();
        result = result * PRIME + ($comments == null ? 43 : $comments.hashCode());
        // Creator and modifier properties and their times are included. Updating the modified time
        // or modifier on save therefore gives the instance a new hash.
        final Object $creator = this.getCreator();
        result = result * PRIME + ($creator == null ? 43 : $creator.hashCode());
        final Object $creatorName = this.getCreatorName();
        result = result * PRIME + ($creatorName == null ? 43 : $creatorName.hashCode());
        final Object $createdTime = this.getCreatedTime();
        result = result * PRIME + ($createdTime == null ? 43 : $createdTime.hashCode());
        final Object $modifier = this.getModifier();
        result = result * PRIME + ($modifier == null ? 43 : $modifier.hashCode());
        final Object $modifierName = this.getModifierName();
        result = result * PRIME + ($modifierName == null ? 43 : $modifierName.hashCode());
        final Object $modifiedTime = this.getModifiedTime();
        result = result * PRIME + ($modifiedTime == null ? 43 : $modifiedTime.hashCode());
        // field01 to field05 are counted in order. Because their positions differ, swapping values
        // between two of these fields changes the result.
        final Object $field01 = this.getField01();
        result = result * PRIME + ($field01 == null ? 43 : $field01.hashCode());
        final Object $field02 = this.getField02();
        result = result * PRIME + ($field02 == null ? 43 : $field02.hashCode());
        final Object $field03 = this.getField03();
        result = result * PRIME + ($field03 == null ? 43 : $field03.hashCode());
        final Object $field04 = this.getField04();
        result = result * PRIME + ($field04 == null ? 43 : $field04.hashCode());
        final Object $field05 = this.getField05();
        result = result * PRIME + ($field05 == null ? 43 : $field05.hashCode());
        final Object $srcMadId = this.getSrcMadId();
        result = result * PRIME + ($srcMadId == null ? 43 : $srcMadId.hashCode());
        final Object $planCode = this.getPlanCode();
        result = result * PRIME + ($planCode == null ? 43 : $planCode.hashCode());
        final Object $planName = this.getPlanName();
        result = result * PRIME + ($planName == null ? 43 : $planName.hashCode());
        final Object $functionsCode = this.getFunctionsCode();
        result = result * PRIME + ($functionsCode == null ? 43 : $functionsCode.hashCode());
        final Object $functionsName = this.getFunctionsName();
        result = result * PRIME + ($functionsName == null ? 43 : $functionsName.hashCode());
        final Object $hotSpotCode = this.getHotSpotCode();
        result = result * PRIME + ($hotSpotCode == null ? 43 : $hotSpotCode.hashCode());
        final Object $hotSpotName = this.getHotSpotName();
        result = result * PRIME + ($hotSpotName == null ? 43 : $hotSpotName.hashCode());
        final Object $isResearchProject = this.getIsResearchProject();
        result = result * PRIME + ($isResearchProject == null ? 43 : $isResearchProject.hashCode());
        final Object $isInformatizationProject = this.getIsInformatizationProject();
        result = result * PRIME + ($isInformatizationProject == null ? 43 : $isInformatizationProject.hashCode());
        final Object $publicOptionsCode = this.getPublicOptionsCode();
        result = result * PRIME + ($publicOptionsCode == null ? 43 : $publicOptionsCode.hashCode());
        final Object $publicOptionsName = this.getPublicOptionsName();
        result = result * PRIME + ($publicOptionsName == null ? 43 : $publicOptionsName.hashCode());
        final Object $projectAddress = this.getProjectAddress();
        result = result * PRIME + ($projectAddress == null ? 43 : $projectAddress.hashCode());
        final Object $releaseAmt = this.getReleaseAmt();
        result = result * PRIME + ($releaseAmt == null ? 43 : $releaseAmt.hashCode());
        final Object $mnemCode = this.getMnemCode();
        result = result * PRIME + ($mnemCode == null ? 43 : $mnemCode.hashCode());
        final Object $isCarryForwardProject = this.getIsCarryForwardProject();
        result = result * PRIME + ($isCarryForwardProject == null ? 43 : $isCarryForwardProject.hashCode());
        final Object $lastYearProjectCode = this.getLastYearProjectCode();
        result = result * PRIME + ($lastYearProjectCode == null ? 43 : $lastYearProjectCode.hashCode());
        final Object $lastYearProjectName = this.getLastYearProjectName();
        result = result * PRIME + ($lastYearProjectName == null ? 43 : $lastYearProjectName.hashCode());
        final Object $lastYearCarryForwardAmt = this.getLastYearCarryForwardAmt();
        result = result * PRIME + ($lastYearCarryForwardAmt == null ? 43 : $lastYearCarryForwardAmt.hashCode());
        final Object $thisYearBudgetAmt = this.getThisYearBudgetAmt();
        result = result * PRIME + ($thisYearBudgetAmt == null ? 43 : $thisYearBudgetAmt.hashCode());
        final Object $markCode = this.getMarkCode();
        result = result * PRIME + ($markCode == null ? 43 : $markCode.hashCode());
        final Object $markName = this.getMarkName();
        result = result * PRIME + ($markName == null ? 43 : $markName.hashCode());
        final Object $url = this.getUrl();
        result = result * PRIME + ($url == null ? 43 : $url.hashCode());
        final Object $modelType = this.getModelType();
        result = result * PRIME + ($modelType == null ? 43 : $modelType.hashCode());
        final Object $keyword = this.getKeyword();
        result = result * PRIME + ($keyword == null ? 43 : $keyword.hashCode());
        final Object $atomCode = this.getAtomCode();
        result = result * PRIME + ($atomCode == null ? 43 : $atomCode.hashCode());
        final Object $table = this.getTable();
        result = result * PRIME + ($table == null ? 43 : $table.hashCode());
        final Object $agyCtrlLevel = this.getAgyCtrlLevel();
        result = result * PRIME + ($agyCtrlLevel == null ? 43 : $agyCtrlLevel.hashCode());
        final Object $acbCode = this.getAcbCode();
        result = result * PRIME + ($acbCode == null ? 43 : $acbCode.hashCode());
        final Object $acsCode = this.getAcsCode();
        result = result * PRIME + ($acsCode == null ? 43 : $acsCode.hashCode());
        final Object $acitemCode = this.getAcitemCode();
        result = result * PRIME + ($acitemCode == null ? 43 : $acitemCode.hashCode());
        final Object $action = this.getAction();
        result = result * PRIME + ($action == null ? 43 : $action.hashCode());
        final Object $toAgyCode = this.getToAgyCode();
        result = result * PRIME + ($toAgyCode == null ? 43 : $toAgyCode.hashCode());
        final Object $userId = this.getUserId();
        result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
        final Object $remark = this.getRemark();
        result = result * PRIME + ($remark == null ? 43 : $remark.hashCode());
        final Object $projectCode = this.getProjectCode();
        result = result * PRIME + ($projectCode == null ? 43 : $projectCode.hashCode());
        final Object $projectName = this.getProjectName();
        result = result * PRIME + ($projectName == null ? 43 : $projectName.hashCode());
        // The plural properties (madIds, madCodes, madNames, proStatusList, intoBudStatusList)
        // each add their own hash. Editing their contents after hashing has the same effect as
        // changing a scalar property.
        final Object $madIds = this.getMadIds();
        result = result * PRIME + ($madIds == null ? 43 : $madIds.hashCode());
        final Object $madCodes = this.getMadCodes();
        result = result * PRIME + ($madCodes == null ? 43 : $madCodes.hashCode());
        final Object $madNames = this.getMadNames();
        result = result * PRIME + ($madNames == null ? 43 : $madNames.hashCode());
        final Object $proStatusList = this.getProStatusList();
        result = result * PRIME + ($proStatusList == null ? 43 : $proStatusList.hashCode());
        final Object $intoBudStatusList = this.getIntoBudStatusList();
        result = result * PRIME + ($intoBudStatusList == null ? 43 : $intoBudStatusList.hashCode());
        final Object $similarity = this.getSimilarity();
        result = result * PRIME + ($similarity == null ? 43 : $similarity.hashCode());
        final Object $beforeId = this.getBeforeId();
        result = result * PRIME + ($beforeId == null ? 43 : $beforeId.hashCode());
        // mofDivCode and tenantId take part in the hash. Instances that differ only in these
        // values land in different buckets.
        final Object $mofDivCode = this.getMofDivCode();
        result = result * PRIME + ($mofDivCode == null ? 43 : $mofDivCode.hashCode());
        final Object $tenantId = this.getTenantId();
        result = result * PRIME + ($tenantId == null ? 43 : $tenantId.hashCode());
        final Object $operator = this.getOperator();
        result = result * PRIME + ($operator == null ? 43 : $operator.hashCode());
        final Object $enterprise = this.getEnterprise();
        result = result * PRIME + ($enterprise == null ? 43 : $enterprise.hashCode());
        final Object $sortCode = this.getSortCode();
        result = result * PRIME + ($sortCode == null ? 43 : $sortCode.hashCode());
        final Object $sectionCode = this.getSectionCode();
        result = result * PRIME + ($sectionCode == null ? 43 : $sectionCode.hashCode());
        final Object $expecoCode = this.getExpecoCode();
        result = result * PRIME + ($expecoCode == null ? 43 : $expecoCode.hashCode());
        final Object $expecoName = this.getExpecoName();
        result = result * PRIME + ($expecoName == null ? 43 : $expecoName.hashCode());
        final Object $govexpecoCode = this.getGovexpecoCode();
        result = result * PRIME + ($govexpecoCode == null ? 43 : $govexpecoCode.hashCode());
        final Object $govexpecoName = this.getGovexpecoName();
        result = result * PRIME + ($govexpecoName == null ? 43 : $govexpecoName.hashCode());
        final Object $exptypeCode = this.getExptypeCode();
        result = result * PRIME + ($exptypeCode == null ? 43 : $exptypeCode.hashCode());
        final Object $exptypeName = this.getExptypeName();
        result = result * PRIME + ($exptypeName == null ? 43 : $exptypeName.hashCode());
        final Object $budsourceCode = this.getBudsourceCode();
        result = result * PRIME + ($budsourceCode == null ? 43 : $budsourceCode.hashCode());
        final Object $budsourceName = this.getBudsourceName();
        result = result * PRIME + ($budsourceName == null ? 43 : $budsourceName.hashCode());
        final Object $depproName = this.getDepproName();
        result = result * PRIME + ($depproName == null ? 43 : $depproName.hashCode());
        final Object $originCode = this.getOriginCode();
        result = result * PRIME + ($originCode == null ? 43 : $originCode.hashCode());
        // This is the last term added. A property added to the class after it is not counted until
        // a matching pair of lines is added here. Where the new lines go changes the numbers
        // produced.
        final Object $budsourceAndRelationList = this.getBudsourceAndRelationList();
        result = result * PRIME + ($budsourceAndRelationList == null ? 43 : $budsourceAndRelationList.hashCode());
        // The result can be any int, including negative values and 0. Callers must not treat its
        // sign or size as meaningful.
        return result;
    }
}
