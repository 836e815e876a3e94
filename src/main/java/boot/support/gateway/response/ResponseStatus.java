/*
 * Fixed gateway statuses, each pairing an HTTP-style code with the message that
 * Response.buildError copies into an error body's code and message fields.
 */
package boot.support.gateway.response;

import boot.support.gateway.response.status.ResponseCodeAndMessage;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * @className: ResponseStatus
 * @description: Gateway return codes and messages
 */

@Getter
@AllArgsConstructor
public enum ResponseStatus implements ResponseCodeAndMessage {

    SC_NOT_FOUND(404, "Service does not exist"),
    SC_GATEWAY_TIMEOUT(504, "Service degraded");

    private final int code;

    private final String message;
}
