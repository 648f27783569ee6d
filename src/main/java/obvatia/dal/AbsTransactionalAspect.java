package obvatia.dal;

import java.lang.reflect.Method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.core.annotation.AnnotatedElementUtils;
import org.springframework.stereotype.Component;

/**
 * Carries out @AbsTransactional: the method's annotation wins over the class's; the transaction
 * that opens for the call commits when doCommit is true and the call returned, else rolls back.
 */
@Aspect
@Component
public class AbsTransactionalAspect {

	@Around("@within(obvatia.dal.AbsTransactional) || @annotation(obvatia.dal.AbsTransactional)")
	public Object aroundTransactional(ProceedingJoinPoint pjp) throws Throwable {
		Method method = ((MethodSignature) pjp.getSignature()).getMethod();
		AbsTransactional settings = AnnotatedElementUtils.findMergedAnnotation(method, AbsTransactional.class);
		if (settings == null)
			settings = AnnotatedElementUtils.findMergedAnnotation(pjp.getTarget().getClass(), AbsTransactional.class);
		Transaction trans = Transaction.begin(settings.propagation(), method.getDeclaringClass().getSimpleName() + "." + method.getName());
		if (trans == null)
			return pjp.proceed();
		boolean returned = false;
		try {
			Object result = pjp.proceed();
			returned = true;
			return result;
		} finally {
			trans.end(returned && settings.doCommit());
		}
	}
}
