package com.dormevo.database;

public final class DatabaseException extends Exception {

    /**
     * Creates an exception with the given message and cause.
     */
    public DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
