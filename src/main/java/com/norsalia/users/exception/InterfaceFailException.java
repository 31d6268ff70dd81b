package com.norsalia.users.exception;

/**
 * The server refused a call; the message is its resultdesc.
 */
public class InterfaceFailException extends Exception {

    /**
     * The message is the server's resultdesc, which is null when the answer has none.
     */
    public InterfaceFailException(String message) {
        super(message);
    }
}
