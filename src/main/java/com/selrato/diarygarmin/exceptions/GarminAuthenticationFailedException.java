/*
 * Checked exception that carries only a message describing an authentication failure.
 */
package com.selrato.diarygarmin.exceptions;

public class GarminAuthenticationFailedException extends Exception {

    public GarminAuthenticationFailedException(String msg) {
        super(msg);
    }

}
