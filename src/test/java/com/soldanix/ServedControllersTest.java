/*
 * Checks that the running application serves every REST controller. One test scans two base
 * packages for @RestSchema classes, leaves out cloud-only ones, and requires each to be a bean.
 * Another builds a dynamic test per controller bean that calls one of its endpoints and fails only
 * on a 404.
 */
package com.soldanix;

import static org.assertj.core.api.Assertions.assertThat;

import com.soldanix.pub.common.anno.ConditionalOnCloud;

import java.lang.reflect.Method;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.junit.jupiter.api.DynamicTest;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestFactory;
import org.springframework.aop.support.AopUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.annotation.AnnotatedElementUtils;
import org.springframework.core.type.filter.AnnotationTypeFilter;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 每个 REST 控制器(一个业务)都由启动的程序提供: 调用它的一个接口, 请求到达控制器而不是 404
 */
class ServedControllersTest extends ProgramTestBase {

    @Autowired
    private ApplicationContext context;

    @Test
    void everyMonolithControllerIsABean() {
        ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false);
        scanner.addIncludeFilter(new AnnotationTypeFilter(RestSchema.class));
        // Compared by class name, because scanned definitions and beans are different objects.
        Set<String> declared = Stream.of("com.soldanix", "org.soldanix")
                .flatMap(pkg -> scanner.findCandidateComponents(pkg).stream())
                .map(definition -> definition.getBeanClassName())
                .filter(name -> !isCloudOnly(name))
                .collect(Collectors.toSet());
        Set<String> served = context.getBeansWithAnnotation(RestSchema.class).values().stream()
                .map(bean -> AopUtils.getTargetClass(bean).getName()).collect(Collectors.toSet());
        // containsAll allows served beans beyond the scanned ones.
        assertThat(served).containsAll(declared);
    }

    @TestFactory
    Stream<DynamicTest> eachControllerAnswers() {
        return context.getBeansWithAnnotation(RestSchema.class).values().stream()
                .map(AopUtils::getTargetClass)
                .sorted(Comparator.comparing(Class::getName))
                .map(type -> DynamicTest.dynamicTest(type.getSimpleName(), () -> assertAnswers(type)));
    }

    private void assertAnswers(Class<?> type) throws Exception {
        RequestMapping base = AnnotatedElementUtils.findMergedAnnotation(type, RequestMapping.class);
        // The merged lookup also finds @GetMapping or @PostMapping. The alphabetically first
        // mapped method is chosen, and a controller with none fails through orElseThrow.
        Method method = Arrays.stream(type.getDeclaredMethods())
                .filter(m -> AnnotatedElementUtils.findMergedAnnotation(m, RequestMapping.class) != null)
                .min(Comparator.comparing(Method::getName)).orElseThrow();
        RequestMapping mapping = AnnotatedElementUtils.findMergedAnnotation(method, RequestMapping.class);
        // Base "mad/aco/" and mapping "{id}/x/" give "/mad/aco//{id}/x/", then "/mad/aco/{id}/x/",
        // then "/mad/aco/1/x/", and finally "/mad/aco/1/x"; the (.) keeps a lone "/" intact.
        String path = ("/" + first(base == null ? new String[0] : base.path()) + "/" + first(mapping.path()))
                .replaceAll("/+", "/").replaceAll("\\{[^}]*}", "1").replaceAll("(.)/$", "$1");
        String verb = mapping.method().length == 0 ? "GET" : mapping.method()[0].name();
        HttpRequest.Builder request = "GET".equals(verb) ? request(path).GET()
                : request(path).header("Content-Type", "application/json").method(verb, HttpRequest.BodyPublishers.ofString("{}"));
        HttpResponse<String> response = send(request);
        // Any other status, even 400 or 500, passes because the request reached a handler.
        assertThat(response.statusCode()).as(verb + " " + path + " " + response.body()).isNotEqualTo(404);
    }

    private static String first(String[] paths) {
        return paths.length == 0 ? "" : paths[0];
    }

    private static boolean isCloudOnly(String className) {
        try {
            // Class.forName initializes the class, and a scanned name that cannot load fails the
            // test.
            return Class.forName(className).isAnnotationPresent(ConditionalOnCloud.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
