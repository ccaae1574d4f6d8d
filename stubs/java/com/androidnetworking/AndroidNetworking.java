/*
 * Stand-in for Fast Android Networking (com.androidnetworking), which no registry serves: a small
 * working replacement of the members the app calls. A POST is built from form fields and headers,
 * sent with OkHttp on OkHttp's threads, and its JSON reply (or its failure) is handed to the
 * listener on the main thread.
 */
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {

    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder(url);
    }
}
