/*
 * Serves the /fallback path for any HTTP method, logging a warning each time. It answers with HTTP
 * 200 and a Response body built from the gateway-timeout status.
 */
package boot.support.gateway.hystrix;

import boot.support.gateway.response.Response;
import boot.support.gateway.response.ResponseStatus;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @className: RollbackController
 * @description: Service degrade
 */

@RestController
public class RollbackController {

    private static final Logger log = LoggerFactory.getLogger(RollbackController.class);

    /**
     * @description: Service degrade
     */
    @RequestMapping("/fallback")
    public ResponseEntity<Response<Void>> fallback() {
        log.warn("Gateway 服务降级");
        // The HTTP status stays 200; the timeout is reported only through the code inside the
        // body.
        return ResponseEntity.ok().body(Response.buildError(ResponseStatus.SC_GATEWAY_TIMEOUT));
    }
}
