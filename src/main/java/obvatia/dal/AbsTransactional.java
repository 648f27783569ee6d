package obvatia.dal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runs the class's methods, or one method, in a Transaction (see AbsTransactionalAspect). The
 * transaction that opens for the call commits only when doCommit is true and rolls back otherwise.
 * A method's annotation wins over its class's.
 */
@Target({ ElementType.TYPE, ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
public @interface AbsTransactional {

	boolean doCommit() default false;

	AbsPropagation propagation() default AbsPropagation.REQUIRED;
}
