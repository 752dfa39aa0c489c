package com.soldatra.dalvodor.model;

/**
 * The old API's envelope: {"status": "10000001", "message": "...", "data": ...}; 10000001 is
 * success. Subclasses are read from data and keep the envelope's status and message.
 */
public class BaseResponse {
    private String status;
    private String message;
    private Object data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * data as parsed without a type: a String, a Number, a Map or a List.
     */
    public Object getData() {
        return data;
    }

    public void setEnvelope(String status, String message) {
        this.status = status;
        this.message = message;
    }

    @Override
    public String toString() {
        return "{status=" + status + ", message=" + message + ", data=" + data + "}";
    }
}
