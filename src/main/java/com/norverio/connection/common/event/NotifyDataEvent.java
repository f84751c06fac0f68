package com.norverio.connection.common.event;

/**
 * A reply from the inverter as upper-case hex, or a failed exchange when exception is set.
 */
public class NotifyDataEvent {

    private final String data;
    private final boolean exception;

    public NotifyDataEvent(String data, boolean exception) {
        this.data = data;
        this.exception = exception;
    }

    public String getData() {
        return data;
    }

    public boolean isException() {
        return exception;
    }
}
