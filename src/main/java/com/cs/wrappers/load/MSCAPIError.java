/*
 * Holds a numeric error type, a numeric error code and a message, which are set only by the
 * constructor and read back through the getters.
 */
package com.cs.wrappers.load;

public class MSCAPIError {

    private long type;
    private long error;
    private String message;

    public MSCAPIError(long type, long error, String message) {

        this.type = type;
        this.error = error;
        this.message = message;
    }

    public long getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public long getType() {
        return type;
    }



}
