package boot.support.commons.exception;

import lombok.Getter;

/**
 * @className: ServiceException
 * @description: Business exception with its own code
 */

@Getter
public class ServiceException extends Exception {

    /**
     * Written as the body's code field, for example 601.
     */
    private final int code;

    public ServiceException(int code, String message) {
        super(message);
        this.code = code;
    }
}
