/*
 * Turns any error raised while the gateway handles a WebFlux request into a JSON error body, and
 * is registered just after the highest-precedence handler. handle logs the throwable, then either
 * returns it unchanged when the response is already committed, or picks a code and message by
 * exception type. It then serializes that Response with one shared Jackson mapper and writes the
 * result as UTF-8 bytes.
 */
package boot.support.gateway;

import boot.support.commons.exception.ServiceException;
import boot.support.commons.exception.ServiceRuntimeException;
import boot.support.commons.exception.message.ServiceExceptionMessage;
import boot.support.gateway.response.Response;
import boot.support.gateway.response.ResponseStatus;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.charset.StandardCharsets;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.web.reactive.error.ErrorWebExceptionHandler;
import org.springframework.cloud.gateway.support.NotFoundException;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.core.io.buffer.DataBufferFactory;
import org.springframework.http.MediaType;
import org.springframework.http.server.reactive.ServerHttpResponse;
import org.springframework.stereotype.Component;
import org.springframework.web.server.ResponseStatusException;
import org.springframework.web.server.ServerWebExchange;

import reactor.core.publisher.Mono;

/**
 * @className: GlobalExceptionConfiguration
 * @description: Global exception handler
 */

@Order(Ordered.HIGHEST_PRECEDENCE + 1)
@Component
public class GlobalExceptionConfiguration implements ErrorWebExceptionHandler {

    private static final Logger log = LoggerFactory.getLogger(GlobalExceptionConfiguration.class);

    private static final ObjectMapper objectMapper = new ObjectMapper();

    @Override
    @SneakyThrows
    public Mono<Void> handle(ServerWebExchange exchange, Throwable ex) {

        log.warn("Gateway Component Error ", ex);

        ServerHttpResponse response = exchange.getResponse();

        // Once the response is committed, headers and status can no longer be changed, so the
        // original error is passed back instead of writing a second body.
        if (response.isCommitted()) {
            return Mono.error(ex);
        }

        Response<Void> result = null;
        response.getHeaders().setContentType(MediaType.APPLICATION_JSON);

        // Only the ResponseStatusException branch changes the HTTP status; the other branches set
        // only the code and message inside the JSON body.
        if (ex instanceof NotFoundException) {
            // Service does not exist
            result = Response.buildError(ResponseStatus.SC_NOT_FOUND);
        }
        else if (ex instanceof ResponseStatusException) {
            // Propagate the status carried by the exception
            response.setStatusCode(((ResponseStatusException) ex).getStatus());
            // For example, a ResponseStatusException carrying 404 sets status 404 and produces a
            // body with code 404 and that exception's message.
            result = Response.buildError(((ResponseStatusException) ex).getStatus().value(), ((ResponseStatusException) ex).getMessage());
        }
        else if (ex instanceof ServiceException){
            // -- Business exception
            ServiceException exception = (ServiceException) ex;
            result = Response.buildError(exception.getCode(), exception.getMessage());
        }
        else if (ex instanceof ServiceRuntimeException){
            // -- Service runtime exception
            ServiceRuntimeException exception = (ServiceRuntimeException) ex;
            result = Response.buildError(exception.getCode(), exception.getMessage());
        } else {
            // Any other throwable falls back to the SYSTEM_ERROR code together with the
            // throwable's own message.
            result = Response.buildError(ServiceExceptionMessage.SYSTEM_ERROR.getCode(), ex.getMessage());
        }

        // Serialization runs before the Mono is built, so a Jackson failure is rethrown from
        // handle itself through @SneakyThrows rather than emitted as an error signal.
        String json = objectMapper.writeValueAsString(result);

        return response.writeWith(Mono.fromSupplier(() -> {
            DataBufferFactory bufferFactory = response.bufferFactory();
            return bufferFactory.wrap(json.getBytes(StandardCharsets.UTF_8));
        }));
    }
}
