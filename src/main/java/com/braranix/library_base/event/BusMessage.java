/*
 * Carries an integer code with a payload so RxBus subscribers can select events by code and type.
 */
package com.braranix.library_base.event;

public class BusMessage<T> {
    private int code;
    private T data;

    public BusMessage() {
    }

    public BusMessage(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
