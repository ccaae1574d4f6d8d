/*
 * Stand-in for Fast Android Networking's error: a failed connection, or a reply whose status is not
 * 2xx or whose body is not a JSON object.
 */
package com.androidnetworking.error;

public class ANError extends Exception {

    public ANError(String message, Throwable cause) {
        super(message, cause);
    }
}
