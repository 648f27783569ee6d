package obvatia;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.request;

import obvatia.bl.Main;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpMethod;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * Base of the job tests: the whole program on an in-memory database, called through MockMvc as
 * the user "tester" (SYSTEMUSER 1). Test classes share one database, so each inserts rows with
 * keys of its own.
 */
@SpringBootTest(classes = Main.class, properties = "spring.datasource.url=jdbc:h2:mem:obvatia;DB_CLOSE_DELAY=-1")
@AutoConfigureMockMvc
public abstract class JobTest {

	@Autowired
	protected MockMvc mvc;
	@Autowired
	protected JdbcTemplate jdbc;

	@BeforeEach
	void insertTester() {
		jdbc.update("merge into SYSTEMUSER (SYSTEMUSER_ID, USERNAME, FULLNAME) key (SYSTEMUSER_ID) values (1, 'tester', 'Test User')");
	}

	/**
	 * A request signed in as "tester".
	 */
	protected MockHttpServletRequestBuilder call(HttpMethod method, String uri, Object... vars) {
		return request(method, uri, vars).with(r -> {
			r.addHeader("Authorization", "Basic dGVzdGVyOng=");
			return r;
		});
	}
}
