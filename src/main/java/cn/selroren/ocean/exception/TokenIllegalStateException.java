/*
 * Unchecked exception, so methods may throw it without declaring it; each constructor passes its
 * message and cause, if any, straight to RuntimeException.
 */
package cn.selroren.ocean.exception;

public class TokenIllegalStateException extends RuntimeException {

    public TokenIllegalStateException() {
    }

    public TokenIllegalStateException(String message) {
        super(message);
    }

    public TokenIllegalStateException(String message, Throwable cause) {
        super(message, cause);
    }

    public TokenIllegalStateException(Throwable cause) {
        super(cause);
    }
}
