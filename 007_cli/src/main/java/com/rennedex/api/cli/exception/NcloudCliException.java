/*
 * A checked exception that Main catches and prints as "Error: " plus its message, then exits with
 * status 1.
 */
package com.rennedex.api.cli.exception;

/**
 * A command that cannot be carried out: a bad profile, an unreachable API or an error answer. Its
 * message is what the user is shown.
 */
public class NcloudCliException extends Exception {

    private static final long serialVersionUID = 1L;

    public NcloudCliException(String message) {
        super(message);
    }

    public NcloudCliException(String message, Throwable cause) {
        super(message, cause);
    }
}
