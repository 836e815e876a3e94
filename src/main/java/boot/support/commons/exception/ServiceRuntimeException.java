package boot.support.commons.exception;

import lombok.Getter;

/**
 * @className: ServiceRuntimeException
 * @description: Service runtime exception with its own code
 */

@Getter
public class ServiceRuntimeException extends RuntimeException {

    /**
     * Unchecked twin of ServiceException; its code reaches the body unchanged.
     */
    private final int code;

    public ServiceRuntimeException(int code, String message) {
        super(message);
        this.code = code;
    }
}
