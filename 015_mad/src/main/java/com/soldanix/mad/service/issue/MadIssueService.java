/*
 * Entry point for issuing base data to target units. At startup, initMadIssueServiceMap indexes
 * each IMadInternalIssueService bean under the @Desc value found on its own issue(MadIssueVO)
 * method. issue then picks a handler by the lowercased atom code and falls back to the "extdata"
 * handler when none matches. It turns the handler's CheckMsg, or any thrown exception, into a
 * Response with status codes. getTaskExecution reads the cached progress of an issue task through
 * MadIssueUtil.
 */
package com.soldanix.mad.service.issue;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.exception.MadIssuedException;
import com.soldanix.mad.service.issue.internal.IMadInternalIssueService;
import com.soldanix.mad.service.util.MadIssueUtil;
import com.soldanix.mad.vo.issue.MadIssueTaskVO;
import com.soldanix.mad.vo.issue.MadIssueVO;
import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.bean.Response;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.soldanix.mad.api.IMadIssueService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.framework.AopProxyUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
@Indexed
public class MadIssueService implements IMadIssueService {

    private static final Logger log = LoggerFactory.getLogger(MadIssueService.class);

    @Autowired
    CacheManager cacheManager;

    @Autowired
    List<IMadInternalIssueService> madIssueServiceList;

    Map<String, IMadInternalIssueService> madIssueServiceMap = new HashMap<>();

    private static final String DEFAULT_ISSUE_BEAN_ID = "extdata";

    @PostConstruct
    public void initMadIssueServiceMap() {
        madIssueServiceList.forEach(eleInfo -> {
            try {
                Method method = AopProxyUtils.ultimateTargetClass(eleInfo).getDeclaredMethod("issue", MadIssueVO.class);
                Desc desc = method.getAnnotation(Desc.class);
                if (desc != null) {
                    madIssueServiceMap.put(desc.value(), eleInfo);
                }
            } catch (Exception ex) {
                log.error("init tMadIssueServiceMap error", ex);
            }
        });
    }

    @Override
    public Response issue(MadIssueVO issueVO) {

        Response response = new Response();
        try {
            if (CollectionUtils.isEmpty(issueVO.getIds())) {
                return Response.fail().setMsg("未选择下发数据");
            }
            String atomCode = issueVO.getAtomCode();
            // A null atom code passes through unchanged; HashMap.get(null) then finds nothing and
            // the default handler is used.
            atomCode = atomCode == null ? atomCode : atomCode.toLowerCase();
            IMadInternalIssueService madBaseIssueService = madIssueServiceMap.get(atomCode);

            // If no bean carries "extdata" either, the handler stays null and the issue call below
            // throws. The generic catch then returns a failed response.
            if (madBaseIssueService == null) {
                // 使用默认的下发器
                madBaseIssueService = madIssueServiceMap.get(DEFAULT_ISSUE_BEAN_ID);
            }
            // 下发结果
            CheckMsg check = madBaseIssueService.issue(issueVO);
            if(check.isSuccess()){
                return Response.commonResponse(check.isSuccess(), check.getMsgInfo());
            }else{
                // On failure, msgInfo may be packed as "status&message". For "X&busy", status
                // becomes "X" and msg becomes "busy". Text without '&' is used whole as the
                // status, and msg stays empty.
                String status = check.getMsgInfo();
                String[] split = status.split("&");
                String msg = "";
                if(split.length>1) {
                    msg = split[1];
                    status = split[0];
                }
                // An expired task answers code "402" with the data and no message. A running task
                // answers "201" with the data and the message. Any other status gives a plain
                // failure carrying the full msgInfo.
                if(MadIssueUtil.Status.EXPIRETIME.getCode().equals(status)){
                    return response.setCode("402").setData(check.getData());
                }else if(MadIssueUtil.Status.WORKING.getCode().equals(status)){
                    return response.setCode("201").setData(check.getData()).setMsg(msg);
                }else{
                    return Response.commonResponse(check.isSuccess(), check.getMsgInfo());
                }
            }
        } catch (MadIssuedException madIssuedException) {
            // MadIssuedException maps to code "401" with its message; any other exception is
            // logged and returned as a failure with its message.
            return Response.commonResponse("401", madIssuedException.getMessage());
        } catch (Exception e) {
            log.error("基础资料下发失败", e);
            return Response.commonResponse(false, e.getMessage());
        }
    }

    @Override
    public MadIssueTaskVO getTaskExecution(MadIssueVO issueVO){
        // Returns null when the check carries no data; otherwise the data is expected to be a
        // MadIssueTaskVO, and the cast fails otherwise.
        CheckMsg checkMsg = MadIssueUtil.checkIssueTask(issueVO, cacheManager);
        if(checkMsg.getData()==null){
            return null;
        }
        return (MadIssueTaskVO)checkMsg.getData();
    }

}
