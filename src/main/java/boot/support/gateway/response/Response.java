package boot.support.gateway.response;

import boot.support.gateway.response.status.ResponseCodeAndMessage;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * @className: Response
 * @description: Global return body
 */

@Data
@AllArgsConstructor
public class Response<T> {

    /**
     * Declaration order gives the JSON order code, message, data, which tests compare literally.
     */
    private int code;

    private String message;

    private T data;

    /**
     * @description: Error body with the code and message of a status
     */
    public static <T> Response<T> buildError(ResponseCodeAndMessage status) {
        return buildError(status.getCode(), status.getMessage());
    }

    /**
     * @description: Error body with the given code and message
     */
    public static <T> Response<T> buildError(int code, String message) {
        // Data stays null in error bodies and is still written as null.
        return new Response<>(code, message, null);
    }
}
