/*
 * Callback set for a request's three outcomes, each passing back the request's BaseRequestData.
 */
package com.brivinia.luckycash.ServerRequest;

public interface ResponseDelegate {
    void onSuccess(String message,BaseRequestData baseRequestData);
    void onFailure(String errorMessage,BaseRequestData baseRequestData);
    void onNoNetwork(String errorMessage,BaseRequestData baseRequestData);

}
