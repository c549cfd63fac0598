/*
 * Immutable holder of an error message, taken from the server's reply or from a failed call.
 */
package com.mivalio.retrofit2;

public class APIError {
    private final String message;

    public APIError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
