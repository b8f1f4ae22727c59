/*
 * Recommends voucher detail entries from keyword rules matched against a detail summary, and also
 * lists, batch-inserts and deletes those rules. getRecommendList gets rules from
 * getAcoMatchedRules, which queries the DAO by fiscal, agy, acb, acs, division and tenant, then
 * filters them in memory on those keys, on debit/credit side and on summary similarity. Each
 * remaining rule whose aco code is among the supplied codes becomes one recommendation, holding a
 * single detail built by GalVouRecommendUtil and ranked by that rule's similarity. Errors are
 * logged and become the list built so far, or a fail message, instead of being thrown.
 */
package com.soldanix.gal.service.voucher.recommend;

import com.google.common.collect.Lists;
import com.soldanix.gal.api.voucher.recommend.IGalRecommendKeywordAcoService;
import com.soldanix.gal.dao.voucher.recommend.GalRecommendKeywordAcoDao;
import com.soldanix.gal.entity.recommend.GalRecommendKeywordAco;
import com.soldanix.gal.qo.voucher.recommend.VouCharacterQO;
import com.soldanix.gal.qo.voucher.recommend.VouDetailQO;
import com.soldanix.gal.service.voucher.util.GalVouRecommendUtil;
import com.soldanix.gal.vo.voucher.recommend.VouCharacterVO;
import com.soldanix.gal.vo.voucher.recommend.VouDetailVO;
import com.soldanix.gal.vo.voucher.recommend.VouRecommendRuleVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.vo.acitem.MadAcoAcitemVO;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.PtyWordSegmenter;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadAcoAcitemService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Service
@Indexed
public class GalRecommendKeywordAcoService implements IGalRecommendKeywordAcoService {
    private static final Logger log = LoggerFactory.getLogger(GalRecommendKeywordAcoService.class);
    //分词相似度阈值（及格线）
    public static final double borderline = 0.6;

    @Autowired
    GalRecommendKeywordAcoDao galRecommendKeywordAcoDao;

    @Autowired
    IMadAcoAcitemService iMadAcoAcitemService;

    @Override
    public List<VouCharacterVO> getRecommendList(VouCharacterQO qo , VouDetailQO vouDetailQO, List<MadAcoAcitemVO> madAcoAcitems , List<MadAco> acaAcoes) {
        // Created before the try so the catch can return whatever recommendations were added
        // before an exception.
        List<VouCharacterVO> resultList = Lists.newArrayList();
        try {
            List<GalRecommendKeywordAco> keywordAcos = getAcoMatchedRules(qo,vouDetailQO);

            if(CollectionUtil.isNotEmpty(keywordAcos)){

                // Rules whose aco code is not among these codes are skipped; a null list throws
                // here and yields an empty result through the catch.
                List<String> madCodes = acaAcoes.stream().map(MadCommon::getMadCode).collect(Collectors.toList());

                keywordAcos.stream().forEach(finalBacRule ->{
                    if(madCodes.contains(finalBacRule.getAcoCode())){
                        VouCharacterVO vouCharacterVO = new VouCharacterVO();
                        // Each rule gets a fresh VO, so every recommendation holds exactly one
                        // detail; the builder receives the still-empty list before the new detail
                        // is appended.
                        List<VouDetailVO> bac =vouCharacterVO.getBac();
                        VouDetailVO tempBacVo = GalVouRecommendUtil.buildVouDetailVo(madAcoAcitems , vouDetailQO , VouRecommendRuleVO.create(VouRecommendRuleVO.class,finalBacRule.map()) , bac , acaAcoes);
                        // The side always comes from the queried detail, whatever the builder set.
                        tempBacVo.setDrCr(vouDetailQO.getDrCr());
                        bac.add(tempBacVo);
                        // The similarity was stored on the rule by the keyword predicate during
                        // filtering.
                        vouCharacterVO.calcRecoPirority(finalBacRule.getSimilarity());
                        resultList.add(vouCharacterVO);
                    }
                });
            }
        } catch (Exception e) {
            log.error("GalRecommendKeywordAcoService-->getRecommendList", e);
            return resultList;
        }
        return resultList;
    }



    // 筛选出所有满足摘要条件的记录
    private List<GalRecommendKeywordAco> getAcoMatchedRules(VouCharacterQO qo , VouDetailQO vouDetailQO) {
        // Probe entity whose filled fields serve as the DAO query conditions.
        GalRecommendKeywordAco galRecommendKeywordAco = new GalRecommendKeywordAco(qo.getFiscal(),qo.getAgyCode(),qo.getAcbCode(),qo.getAcsCode());
        galRecommendKeywordAco.setMofDivCode(qo.getMofDivCode());
        galRecommendKeywordAco.setTenantId(qo.getTenantId());
        List<GalRecommendKeywordAco> keywordAcos = galRecommendKeywordAcoDao.select(galRecommendKeywordAco);

        // The in-memory checks repeat the query keys: fiscal and acs must match exactly, while agy
        // and acb also accept the "*" wildcard. A null key on a rule throws, which
        // getRecommendList catches.
        Predicate<GalRecommendKeywordAco> matchFiscal = rule -> rule.getFiscal().equals(qo.getFiscal());
        Predicate<GalRecommendKeywordAco> matchAgy = rule -> rule.getAgyCode().equals(qo.getAgyCode()) || rule.getAgyCode().equals("*");
        Predicate<GalRecommendKeywordAco> matchAcb = rule -> rule.getAcbCode().equals(qo.getAcbCode()) || rule.getAcbCode().equals("*");
        Predicate<GalRecommendKeywordAco> matchAcs = rule -> rule.getAcsCode().equals(qo.getAcsCode());
        
        // A rule with no side set matches both debit and credit details.
        Predicate<GalRecommendKeywordAco> matchDrCr = rule -> null==rule.getDrCr() || rule.getDrCr().equals(vouDetailQO.getDrCr());

        Predicate<GalRecommendKeywordAco> matchKeyWord = (rule) -> {
            boolean isKeyWordMatch = false;
            // Scoring the rule keyword against the detail summary; this predicate is last in the
            // and-chain, so only rules passing every cheaper check are scored.
            double res = PtyWordSegmenter.getSimilarity(rule.getKeyword(), vouDetailQO.getDetailSummary());
            if (res >= borderline) {
                // Sets a field on the rule itself, so later steps read the score from the returned
                // entity.
                rule.setSimilarity(res);
                isKeyWordMatch = true;
            }
            return isKeyWordMatch;
        };

        List<GalRecommendKeywordAco> acoMatchedRules = keywordAcos.stream().filter(matchFiscal.and(matchAgy)
                .and(matchAcb).and(matchAcs).and(matchDrCr).and(matchKeyWord)).collect(Collectors.toList());
        return acoMatchedRules;
    }


    @Override
    public List<GalRecommendKeywordAco> selectList(GalRecommendKeywordAco galRecommendKeywordAco) {
        // Passes the probe straight to the DAO with no extra filtering.
        return galRecommendKeywordAcoDao.select(galRecommendKeywordAco);
    }

    @Override
    public CheckMsg batchInsert(List<GalRecommendKeywordAco> keywordAcosList) {
        try{
            // Any exception is logged and reported only as a fail message, so callers learn
            // success or failure but not the cause.
            galRecommendKeywordAcoDao.batchInsert(keywordAcosList);
            return CheckMsg.success();
        }catch(Exception e){
            log.error("GalRecommendKeywordAcoService-->batchInsert",e);
            return CheckMsg.fail();
        }
    }

    @Override
    public CheckMsg del(GalRecommendKeywordAco galRecommendKeywordAco) {
        try{
            // Deletes by the given entity with the same success/fail reporting as the batch
            // insert.
            galRecommendKeywordAcoDao.del(galRecommendKeywordAco);
            return CheckMsg.success();
        }catch(Exception e){
            log.error("GalRecommendKeywordAcoService-->del",e);
            return CheckMsg.fail();
        }
    }

}
