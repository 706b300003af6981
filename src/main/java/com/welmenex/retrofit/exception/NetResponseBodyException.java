/*
 * Checked exception that only forwards its message to Exception.
 */
package com.welmenex.retrofit.exception;

public class NetResponseBodyException extends Exception {
    public NetResponseBodyException(String message) {
        super(message);
    }
}
