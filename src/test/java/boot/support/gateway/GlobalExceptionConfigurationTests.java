/*
 * Drives the gateway's global exception handler directly on mock exchanges and reads back the body
 * it writes. It checks that each exception type yields its code and message in the JSON. It also
 * checks that a response already committed makes the handler fail with the original exception.
 */
package boot.support.gateway;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import boot.support.commons.exception.ServiceException;
import boot.support.commons.exception.ServiceRuntimeException;

import org.junit.jupiter.api.Test;
import org.springframework.cloud.gateway.support.NotFoundException;
import org.springframework.mock.http.server.reactive.MockServerHttpRequest;
import org.springframework.mock.web.server.MockServerWebExchange;

class GlobalExceptionConfigurationTests {

    private final GlobalExceptionConfiguration handler = new GlobalExceptionConfiguration();

    /**
     * Blocks until the handler completes, then returns whatever it wrote to the mock response as
     * text.
     */
    private String body(Throwable ex) {
        MockServerWebExchange exchange = MockServerWebExchange.from(MockServerHttpRequest.get("/"));
        handler.handle(exchange, ex).block();
        return exchange.getResponse().getBodyAsString().block();
    }

    @Test
    void eachErrorKindWritesItsCodeAndMessage() {
        // NotFoundException maps to 404, the two service exceptions keep their own codes, any
        // other exception gets 500 with its own message, and non-ASCII text must survive encoding.
        assertThat(body(new NotFoundException("no instance"))).startsWith("{\"code\":404,");
        assertThat(body(new ServiceException(601, "business"))).isEqualTo("{\"code\":601,\"message\":\"business\",\"data\":null}");
        assertThat(body(new ServiceRuntimeException(602, "runtime"))).startsWith("{\"code\":602,\"message\":\"runtime\",");
        assertThat(body(new IllegalStateException("boom"))).startsWith("{\"code\":500,\"message\":\"boom\",");
        assertThat(body(new ServiceException(603, "tëxt"))).contains("\"tëxt\"");
    }

    @Test
    void committedResponseGetsTheErrorBack() {
        MockServerWebExchange exchange = MockServerWebExchange.from(MockServerHttpRequest.get("/"));
        IllegalStateException ex = new IllegalStateException("late");
        exchange.getResponse().setComplete().block();
        assertThatThrownBy(() -> handler.handle(exchange, ex).block()).isSameAs(ex);
    }
}
