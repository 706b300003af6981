/*
 * Checked exception whose sole content is the message passed in.
 */
package com.welmenex.retrofit.exception;

public class NetNoDataTypeException extends Exception {
    public NetNoDataTypeException(String message) {
        super(message);
    }
}
