package boot.support.gateway.response.status;

/**
 * @interfaceName: ResponseCodeAndMessage
 * @description: Global return code and message
 */

public interface ResponseCodeAndMessage {

    /**
     * @description: Get return status code
     */
    int getCode();


    /**
     * @description: Get return message
     */
    String getMessage();
}
