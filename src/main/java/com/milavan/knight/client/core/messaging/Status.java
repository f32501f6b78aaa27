package com.milavan.knight.client.core.messaging;

import android.support.annotation.Nullable;

import lombok.Getter;

/**
 * HTTP-style status codes used by the camera's replies and by the web API.
 */
public enum Status {
    OK(200, "OK"),
    NO_CONTENT(204, "No Content"),
    BAD_REQUEST(400, "Bad Request"),
    UNAUTHORIZED(401, "Unauthorized"),
    NOT_FOUND(404, "Not Found"),
    REQUEST_TIMEOUT(408, "Request Timeout");

    @Getter
    private final int code;

    @Getter
    private final String description;

    Status(int code, String description) {
        this.code = code;
        this.description = description;
    }

    /**
     * Returns null for a code not listed here.
     */
    @Nullable
    public static Status lookup(int code) {
        for (Status status : values()) {
            if (status.code == code) {
                return status;
            }
        }
        return null;
    }
}
