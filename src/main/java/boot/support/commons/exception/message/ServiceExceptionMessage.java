package boot.support.commons.exception.message;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * @className: ServiceExceptionMessage
 * @description: Shared service exception codes
 */

@Getter
@AllArgsConstructor
public enum ServiceExceptionMessage {

    /**
     * Only constant; 500 matches the HTTP internal server error status.
     */
    SYSTEM_ERROR(500);

    private final int code;
}
