/*
 * Each create() gets its own StandardEvaluationContext, so variables never carry over between
 * instances, while the parser is one shared static. Chain setVariable calls, then call
 * parseExpression.
 */
package com.soldanix.pa.security.common.util;

import org.springframework.expression.ExpressionParser;
import org.springframework.expression.spel.standard.SpelExpressionParser;
import org.springframework.expression.spel.support.StandardEvaluationContext;

/**
 * SpEL 表达式解析：先用 setVariable 绑定变量，再以 parseExpression 求值（如 #p0.userCode）
 */
public class SpelParse {

    private static final ExpressionParser PARSER = new SpelExpressionParser();

    private final StandardEvaluationContext context = new StandardEvaluationContext();

    private SpelParse() {
    }

    public static SpelParse create() {
        return new SpelParse();
    }

    public SpelParse setVariable(String name, Object value) {
        context.setVariable(name, value);
        return this;
    }

    public String parseExpression(String expression) {
        // The result is converted to String; a null value returns null, and bad syntax or a failed
        // evaluation raises a SpEL runtime exception.
        return PARSER.parseExpression(expression).getValue(context, String.class);
    }
}
