/*
 * Boots the whole gateway on a random port against a throwaway backend that echoes each request's
 * path. It then checks three things: a 404 body for an unmatched path, forwarding of /api/hello as
 * /hello, and a 504 fallback body once the backend stops.
 */
package boot.support.gateway;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.reactive.server.WebTestClient;

import reactor.core.publisher.Mono;
import reactor.netty.DisposableServer;
import reactor.netty.http.server.HttpServer;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class GatewayApplicationTests {

    /**
     * Port 0 takes any free port, and keep-alive is off so each reply closes its connection.
     */
    private static final DisposableServer backend = HttpServer.create().port(0)
            .handle((request, response) -> response.keepAlive(false).sendString(Mono.just(request.uri()))).bindNow();

    @DynamicPropertySource
    static void backendUri(DynamicPropertyRegistry registry) {
        // Supplied lazily after the static server is bound, so BACKEND_URI carries the echo
        // server's real port.
        registry.add("BACKEND_URI", () -> "http://localhost:" + backend.port());
    }

    @Autowired
    private WebTestClient client;

    @Test
    void unmatchedRequestAnswersNotFoundBody() {
        client.get().uri("/nothing-here").exchange()
                .expectStatus().isNotFound()
                .expectBody().jsonPath("$.code").isEqualTo(404);
    }

    @Test
    void routesToBackendAndFallsBackWhenItIsGone() {
        client.get().uri("/api/hello").exchange()
                .expectStatus().isOk()
                .expectBody(String.class).isEqualTo("/hello");
        // Disposing the backend makes the identical next request end in a fallback reply that is
        // still 200 but carries JSON code 504.
        backend.disposeNow();
        client.get().uri("/api/hello").exchange()
                .expectStatus().isOk()
                .expectBody().jsonPath("$.code").isEqualTo(504);
    }
}
