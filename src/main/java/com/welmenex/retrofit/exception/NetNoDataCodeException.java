/*
 * Checked exception carrying only a message; it adds no fields.
 */
package com.welmenex.retrofit.exception;

public class NetNoDataCodeException extends Exception {
    public NetNoDataCodeException(String message) {
        super(message);
    }
}
