package io.swagger.client;

/**
 * A failed API call. code is the HTTP status, or 0 when no answer came (bad URL, I/O error).
 */
public class ApiException extends Exception {
    private final int code;

    public ApiException(String message, Throwable cause, int code) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
