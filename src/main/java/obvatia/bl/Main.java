package obvatia.bl;

import org.springframework.beans.BeansException;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Starts the server and keeps its context, so that code that is not a bean can ask it for one.
 */
@SpringBootApplication(scanBasePackages = "obvatia")
public class Main implements ApplicationContextAware {

	private static ApplicationContext context;

	public static void main(String[] args) {
		SpringApplication.run(Main.class, args);
	}

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		context = applicationContext;
	}

	public static <T> T getBean(Class<T> type) {
		return context.getBean(type);
	}
}
