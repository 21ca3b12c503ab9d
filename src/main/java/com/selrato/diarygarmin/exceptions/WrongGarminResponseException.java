package com.selrato.diarygarmin.exceptions;

/**
 * Thrown when the service answers with a status code that HttpHelper does not handle.
 */
public class WrongGarminResponseException extends Exception {

    public WrongGarminResponseException(int responseCode, String responseMessage) {
        super(responseCode + " " + responseMessage);
    }

}
