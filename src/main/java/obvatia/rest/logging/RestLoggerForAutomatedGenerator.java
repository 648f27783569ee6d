package obvatia.rest.logging;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Logs a call of a route-document generator endpoint in WEBSERVICELOG and hands the log's ID on
 * to the call's RouteDocumentGeneratorRequestDTO (see RestLoggerForAutomatedGeneratorAspect).
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface RestLoggerForAutomatedGenerator {
}
