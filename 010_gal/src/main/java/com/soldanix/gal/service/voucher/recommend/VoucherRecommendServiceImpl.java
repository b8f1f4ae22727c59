/*
 * Recommends voucher line templates by scoring stored account-code characters against the debit
 * and credit account codes of an incoming request, then turning the best-matching details into
 * display objects. getBacList drives the flow: it loads the caller's own characters plus the "*"
 * template characters and keeps those sharing a request code. It then scores them with SimHash,
 * gathers their details, drops repeated code sets up to recoSize, and resolves each account code
 * to a name through IMadAcoService. update separately increments a detail's hit count. formBacData
 * and formGalVouBacVO share the static seq counter that numbers the output lines.
 */
package com.soldanix.gal.service.voucher.recommend;

import com.soldanix.gal.api.voucher.recommend.IVoucherRecommendService;
import com.soldanix.gal.common.voucher.recommend.SimHash;
import com.soldanix.gal.dao.voucher.recommend.VouCharacterDao;
import com.soldanix.gal.dao.voucher.recommend.VouCharacterDetailDao;
import com.soldanix.gal.entity.recommend.GalVouCharacter;
import com.soldanix.gal.entity.recommend.GalVouCharacterDetail;
import com.soldanix.gal.qo.voucher.recommend.VouCharacterQO;
import com.soldanix.gal.qo.voucher.recommend.VouDetailQO;
import com.soldanix.gal.vo.voucher.recommend.VouCharacterVO;
import com.soldanix.gal.vo.voucher.recommend.VouDetailVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.qo.MadAcoQO;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.soldanix.mad.api.IMadAcoService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Indexed
@Service
public class VoucherRecommendServiceImpl implements IVoucherRecommendService {
    private static final Logger log = LoggerFactory.getLogger(VoucherRecommendServiceImpl.class);

    @Autowired
    private VouCharacterDao vouCharacterDao;
    @Autowired
    private VouCharacterDetailDao vouCharacterDetailDao;

    @Autowired
    private IMadAcoService acoService;

    /**
     * Direction values used both to split request lines by getDrCr and to label output lines; a
     * request line whose drCr is neither 1 nor -1 is grouped but never read.
     */
    private static int DR = 1;
    private static int CR = -1;
    /**
     * Static, so shared by every call on any instance; formBacData resets it and formGalVouBacVO
     * post-increments it.
     */
    private static int seq = 0;


    /**
     * Returns the recommended templates, ordered by similarity and cut by removeDuplicateDetail;
     * each timed stage is logged in milliseconds.
     */
    @Override
    public List<VouCharacterVO> getBacList(VouCharacterQO vouCharacterQO) {

        long start1 = System.currentTimeMillis();

        GalVouCharacter character = new GalVouCharacter();
        character.setFiscal(vouCharacterQO.getFiscal());
        character.setAgyCode(vouCharacterQO.getAgyCode());
        character.setMofDivCode(vouCharacterQO.getMofDivCode());
        character.setTenantId(vouCharacterQO.getTenantId());
        character.setAcbCode(vouCharacterQO.getAcbCode());
        // Both queries reuse the same character object, so this first query must run before agency
        // and book are overwritten with "*" below; the other scope fields stay as set.
        List<GalVouCharacter> vouCharacters = vouCharacterDao.select(character);

        //带入模板
        character.setAgyCode("*");
        character.setAcbCode("*");
        List<GalVouCharacter> tmplCharacters = vouCharacterDao.select(character);


        // Own characters come first in the combined list, ahead of template ones.
        vouCharacters.addAll(tmplCharacters);

        long end = System.currentTimeMillis() - start1;
        log.info(String.format("###_### \u4ece\u6570\u636e\u5e93\u4e2d\u67e5\u5bfb\u7279\u5f81 COST: %s mills", end));

        long start2 = System.currentTimeMillis();
        List<VouDetailQO> facList = vouCharacterQO.getFac();
        // Keys are the drCr values of the request lines, so 1 holds debit lines and -1 credit
        // lines; groupingBy throws on a null key, so every request line needs a drCr.
        Map<Integer, List<VouDetailQO>> drCrMap = facList.stream().collect(Collectors.groupingBy(VouDetailQO::getDrCr));

        //缩小查询范围
        vouCharacters = filterUnnecessaryCharacter(vouCharacters, facList);

        String drAcoCodes;
        String crAcoCodes;

        // A side with no lines in the request gives an empty code string.
        drAcoCodes = formAcoCodes(drCrMap.getOrDefault(DR, Collections.emptyList()));
        crAcoCodes = formAcoCodes(drCrMap.getOrDefault(CR, Collections.emptyList()));
        int recoSize = vouCharacterQO.getRecoSize();
        // recoSize bounds how many details come back; removeDuplicateDetail shows what happens
        // when it is zero or less.
        List<GalVouCharacterDetail> similarTmpls = getSimilarTmpl(vouCharacters, drAcoCodes, crAcoCodes,recoSize);

        end = System.currentTimeMillis() - start2;
        log.info(String.format("###_### \u8fd4\u56de\u76f8\u4f3c\u5ea6\u6700\u9ad8\u7684\u7279\u5f81 COST: %s mills", end));

        // Each similar detail becomes one VO with its own numbered line list, and each line costs
        // one account lookup, so time here grows with details times codes.
        List<VouCharacterVO> resultList = formBacData(similarTmpls);
        log.info(String.format("###_### \u8fd4\u56de\u7ed3\u679c COST: %s mills", (System.currentTimeMillis() - start1)));

        return resultList;
    }

    /**
     * Looks up a detail by id and adds one to its hit count, treating a null count as 0 (null
     * becomes 1, 4 becomes 5). An empty id and a detail that StringUtil reports as empty both log
     * and return a fail message; any exception is logged and its message returned in the fail
     * result.
     */
    public CheckMsg update(VouCharacterQO vouCharacterQO) {
        try {
            String detailId = vouCharacterQO.getDetailId();
            if (StringUtils.isNotEmpty(detailId)) {
                GalVouCharacterDetail detail = vouCharacterDetailDao.selectById(detailId);
                if (!StringUtil.isEmpty(detail)) {
                    Integer hitTimes = detail.getHitTimes() == null ? 0 : detail.getHitTimes();
                    detail.setHitTimes(hitTimes += 1);
                    vouCharacterDetailDao.updateById(detail);
                    return CheckMsg.success();

                } else {
                    log.info("\u9700\u8981\u66f4\u65b0\u4e2d\u6807\u7684\u6570\u636e\u4e0d\u5b58\u5728\uff01");
                    return CheckMsg.fail().setMsgInfo("\u9700\u8981\u66f4\u65b0\u4e2d\u6807\u7684\u6570\u636e\u4e0d\u5b58\u5728\uff01");

                }
            } else {
                log.info("\u9700\u8981\u66f4\u65b0\u4e2d\u6807\u7684\u6570\u636e\u4e0d\u5b58\u5728\uff01");
                return CheckMsg.fail().setMsgInfo("\u9700\u8981\u66f4\u65b0\u4e2d\u6807\u7684\u6570\u636e\u4e0d\u5b58\u5728\uff01");

            }
        } catch (Exception e) {
            log.error("VoucherRecommendServiceImpl-->update", e);
            return CheckMsg.fail().setMsgInfo(e.getMessage());
        }

    }

    /**
     * VouCharacterVO->可视化对象
     * <p>
     * GalVouCharacterDetail->
     * 事实，凭证分解 bacInfo->bacList
     *
     * @param similarTmpls
     * @return
     */
    private synchronized List<VouCharacterVO> formBacData(List<GalVouCharacterDetail> similarTmpls) {
        // Output order matches similarTmpls; properties are copied by name from the detail first,
        // then the bac list is set on top.
        List<VouCharacterVO> resultList = new ArrayList<>();
        for (GalVouCharacterDetail galVouCharacterDetail : similarTmpls) {
            // seq is reset for each recommended detail, so numbering restarts there. Debit lines
            // are numbered first and credit lines continue after them: debit "a,b" and credit "c"
            // give 0, 1, 2. The method is synchronized, so concurrent requests do not share seq.
            seq = 0;
            List<VouDetailVO> bacList = new ArrayList<>();
            VouCharacterVO vouCharacterVO = new VouCharacterVO();
            BeanUtils.copyProperties(galVouCharacterDetail, vouCharacterVO);
            String bacDAcoCode = galVouCharacterDetail.getBacDrAcoCode();
            String bacCAcoCode = galVouCharacterDetail.getBacCrAcoCode();
            bacList = formBacList(bacList, bacDAcoCode, DR, galVouCharacterDetail);
            bacList = formBacList(bacList, bacCAcoCode, CR, galVouCharacterDetail);

            vouCharacterVO.setBac(bacList);
            resultList.add(vouCharacterVO);
        }

        return resultList;
    }

    /**
     * Appends one line per comma-separated code, in string order: "5001,5002" with drCr 1 appends
     * two debit lines. Returns the list it was given so the debit and credit calls can chain.
     */
    private List<VouDetailVO> formBacList(List<VouDetailVO> bacList, String bacAcoCode, int drCr, GalVouCharacterDetail galVouCharacterDetail) {
        if (null == bacAcoCode) return null;

        if (bacAcoCode.contains(",")) {
            List<String> bacAcoCodes = Arrays.asList(bacAcoCode.split(","));
            for (String bacCode : bacAcoCodes) {
                VouDetailVO galVouDetailVO = formGalVouBacVO(drCr, bacCode, galVouCharacterDetail);
                bacList.add(galVouDetailVO);
            }
        } else {
            VouDetailVO galVouDetailVO = formGalVouBacVO(drCr, bacAcoCode, galVouCharacterDetail);
            bacList.add(galVouDetailVO);
        }

        return bacList;
    }

    /**
     * Builds one output line, looking up the account name within the detail's fiscal, agency,
     * division, tenant and book scope; seq is read before it is advanced, so the first line of a
     * detail gets 0.
     */
    private VouDetailVO formGalVouBacVO(int drCr, String bacCode, GalVouCharacterDetail galVouCharacterDetail) {

        MadAcoQO qo = new MadAcoQO();
        qo.setFiscal(galVouCharacterDetail.getFiscal());
        qo.setAgyCode(galVouCharacterDetail.getAgyCode());
        qo.setMofDivCode(galVouCharacterDetail.getMofDivCode());
        qo.setTenantId(galVouCharacterDetail.getTenantId());
        qo.setAcbCode(galVouCharacterDetail.getAcbCode());
        List<String> codeList = new ArrayList<>();
        codeList.add(bacCode);
        qo.setAcoCodeList(codeList);
        List<MadAco> acoList = acoService.selectAcoByQo(qo);
        String acoName = "";
        // When the lookup finds nothing the name stays an empty string rather than null; with
        // several matches the first one's name is used.
        if (null != acoList && acoList.size() > 0) {
            acoName = acoList.stream().findFirst().get().getMadName();
        }

        VouDetailVO galVouDetailVO = new VouDetailVO();
        galVouDetailVO.setSeq(seq++);
        galVouDetailVO.setDrCr(drCr);
        galVouDetailVO.setAcoCode(bacCode);
        galVouDetailVO.setAcoName(acoName);
        return galVouDetailVO;
    }

    /**
     * 获取相似相识最高的特征
     * <p>
     * 判断科目合集是否相同（只判断科目也可能存在异的）
     * 相似利相同只取1个
     *
     * @param vouCharacters
     * @param drAcoCodes
     * @param crAcoCodes
     * @param recoSize
     * @return
     */
    private List<GalVouCharacterDetail> getSimilarTmpl(List<GalVouCharacter> vouCharacters, String drAcoCodes, String crAcoCodes,int recoSize) {

        /**
         * 实时计算相似度
         */

        SimHash drCodesHash = new SimHash(drAcoCodes);
        // The request strings come from formAcoCodes, so a side with no request lines hashes an
        // empty string.
        SimHash crCodesHash = new SimHash(crAcoCodes);

        for (GalVouCharacter galVouCharacter : vouCharacters) {
            SimHash facDCodesHash = new SimHash(galVouCharacter.getFacDrAcoCode());
            SimHash facCCodesHash = new SimHash(galVouCharacter.getFacCrAcoCode());

            double dSemblance = drCodesHash.getSemblance(facDCodesHash);
            double cSemblance = crCodesHash.getSemblance(facCCodesHash);

            // Debit and credit similarities are added with equal weight, so a character is ranked
            // by the total rather than by either side alone.
            double semblance = dSemblance + cSemblance;
            galVouCharacter.setSemblance(semblance);
        }

        Function<GalVouCharacter, Double> extractSemblance = GalVouCharacter::getSemblance;
        Comparator<GalVouCharacter> bySemblance = Comparator.comparing(extractSemblance);

        // Highest score first; stream sorting is stable, so equal scores keep their prior list
        // order.
        vouCharacters = vouCharacters.stream()
                .sorted(bySemblance.reversed())
                .collect(Collectors.toList());

        Function<GalVouCharacterDetail, Integer> extractPriorTimes = GalVouCharacterDetail::getPriorTimes;
        Comparator<GalVouCharacterDetail> byPriorTimes = Comparator.comparing(extractPriorTimes);

        List<GalVouCharacterDetail> resultDetails = new ArrayList<>();

        // One detail query per character, in score order, so a character's details all come before
        // those of any lower-scored character.
        for (GalVouCharacter galVouCharacter : vouCharacters) {
            String characterId = galVouCharacter.getCharacterId();
            List<GalVouCharacterDetail> galVouCharacterDetails = vouCharacterDetailDao.selectByCharacterId(characterId);

            // Within a character, details with higher priorTimes come first, so they win when
            // removeDuplicateDetail keeps the first occurrence of a code set.
            galVouCharacterDetails = galVouCharacterDetails.stream()
                    .sorted(byPriorTimes.reversed())
                    .collect(Collectors.toList());
            resultDetails.addAll(galVouCharacterDetails);
        }

        List<GalVouCharacterDetail> result = removeDuplicateDetail(resultDetails,recoSize);

        return result;
    }

    /**
     * 按借贷方科目去重，最多返回 recoSize 条明细
     *
     * @param resultDetails
     * @param recoSize
     * @return
     */
    private List<GalVouCharacterDetail> removeDuplicateDetail(List<GalVouCharacterDetail> resultDetails,int recoSize) {
        List<GalVouCharacterDetail> result = new ArrayList<>();
        // Holds the kept entry that last matched on all four code strings; the empty instance is
        // only a placeholder until the first detail is kept.
        GalVouCharacterDetail preDetail = new GalVouCharacterDetail();

        for (GalVouCharacterDetail detail : resultDetails) {
            // The first detail is always kept and becomes preDetail.
            if (null != result && result.size() > 0) {
                Boolean sameBacCodes = false;
                Boolean sameBacAndFacCodes = false;

                for (GalVouCharacterDetail vouDetail : result) {

                    // Each kept entry is checked, and a match on both bac codes marks the detail
                    // as a repeat.
                    if (        vouDetail.getBacCrAcoCode().equals(detail.getBacCrAcoCode())
                            && vouDetail.getBacDrAcoCode().equals(detail.getBacDrAcoCode())
                    ) {
                        sameBacCodes = true;
                    }

                    // A match that also agrees on both fac codes is recorded in preDetail; if
                    // several kept entries match, the last one checked wins.
                    if (        vouDetail.getBacCrAcoCode().equals(detail.getBacCrAcoCode())
                            && vouDetail.getBacDrAcoCode().equals(detail.getBacDrAcoCode())
                            && vouDetail.getFacCrAcoCode().equals(detail.getFacCrAcoCode())
                            && vouDetail.getFacDrAcoCode().equals(detail.getFacDrAcoCode())

                    ) {
                        sameBacAndFacCodes = true;
                        preDetail = vouDetail;
                    }
                    /**
                     * 模板与实时特征相同，带值
                     */

                }

                // New bac code pairs are appended. A repeat that also matches on fac codes and
                // carries a vouId replaces the matched entry and moves to the end; any other
                // repeat is dropped.
                if (!sameBacCodes) {
                    result.add(detail);
                } else if (sameBacAndFacCodes && null != detail.getVouId()) {
                    // Removes every kept entry equal to preDetail before the replacement is
                    // appended, so the size stays the same.
                    Iterator<GalVouCharacterDetail> it = result.iterator();
                    while(it.hasNext()){
                        GalVouCharacterDetail target = it.next();
                        if(preDetail.equals(target)){
                            it.remove();
                        }
                    }
                    result.add(detail);
                }

            } else {
                result.add(detail);
                preDetail = detail;
            }

            // Checked after each detail, so with recoSize 3 the loop stops once three entries are
            // kept; a recoSize of 0 or less never equals the size after the first add, so then
            // every distinct detail is returned.
            if(null != result && result.size() == recoSize) break;

        }

        return result;
    }


    /**
     * Joins the request's account codes into one comma-separated string in numeric order: "1002",
     * "201", "1001" give "201,1001,1002". Sorting makes the string independent of line order, so
     * the same set of codes always hashes the same.
     */
    private String formAcoCodes(List<VouDetailQO> galVouDetailQOS) {
        List<String> codeList = galVouDetailQOS.stream()
                .map(VouDetailQO::getAcoCode)
                .collect(Collectors.toList());
        Collections.sort(codeList, new Comparator() {
            public int compare(Object o1, Object o2) {
                // Each code must parse as a BigDecimal; a non-numeric code throws
                // NumberFormatException and fails the whole request.
                BigDecimal e1 = new BigDecimal((String) o1);
                BigDecimal e2 = new BigDecimal((String) o2);
                return e1.compareTo(e2);
            }
        });
        String acoCodes = String.join(",", codeList);
        return acoCodes;
    }

    /**
     * 包含带入模板
     *
     * @param characters 带入模板和独立模板同时拿来查询
     * @param facQOS
     * @return
     */

    private List<GalVouCharacter> filterUnnecessaryCharacter(List<GalVouCharacter> characters, List<VouDetailQO> facQOS) {

        // A null list on either side returns null rather than an empty list.
        if (null == characters || null == facQOS) return null;

        List<GalVouCharacter> newCharacters = new ArrayList<>();

        List<String> codes = facQOS.stream()
                .map(VouDetailQO::getAcoCode)
                .collect(Collectors.toList());

        for (String code : codes) {


            // The pattern matches whenever the code occurs anywhere in a fac string, also inside a
            // longer code: "1001" matches "1001,2001" and also "10012". Pattern.quote keeps any
            // regex characters in the code literal.
            String regex = ".*,*" + Pattern.quote(String.valueOf(code)) + "+.*";
            for (GalVouCharacter character : characters) {
                String facDrAcoCode = character.getFacDrAcoCode();
                String facCrAcoCode = character.getFacCrAcoCode();

                Boolean drMatches = facDrAcoCode.matches(regex);
                Boolean crMatches = facCrAcoCode.matches(regex);

                // Codes form the outer loop, so a character matching several request codes is
                // added once per match and can appear more than once in the result.
                if (drMatches || crMatches) {
                    newCharacters.add(character);
                } else {
                    continue;
                }
            }
        }

        // Order follows the request codes first, then the original character order within each
        // code.
        return newCharacters;
    }


}
