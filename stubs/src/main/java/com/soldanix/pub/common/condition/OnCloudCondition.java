/* Stand-in for the suite's platform library (com.soldanix.pub): this program runs as one monolith, so the cloud condition never matches. */
package com.soldanix.pub.common.condition;

import com.soldanix.pub.common.util.CloudUtil;
import org.springframework.context.annotation.Condition;
import org.springframework.context.annotation.ConditionContext;
import org.springframework.core.type.AnnotatedTypeMetadata;

public class OnCloudCondition implements Condition {
    @Override
    public boolean matches(ConditionContext context, AnnotatedTypeMetadata metadata) {
        return CloudUtil.onCloud();
    }
}
