/*
 * Checked exception holding just a message, with no cause attached.
 */
package com.welmenex.retrofit.exception;

public class NetResponseException extends Exception {

    public NetResponseException(String message) {
        super(message);
    }
}
