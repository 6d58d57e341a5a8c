package com.mivalio.retrofit2;

/**
 * Why a call failed: the server's message, or the connection's.
 */
public class APIError {
    private final String message;

    public APIError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
