/*
 * Stand-in for Fast Android Networking's request priority; OkHttp runs requests in order, so it
 * only records the caller's choice.
 */
package com.androidnetworking.common;

public enum Priority {
    MEDIUM
}
