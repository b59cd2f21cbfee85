/*
 * Concrete request model that sends itself through a new ServerRequest on each call. It first
 * checks connectivity; when offline it either shows a toast or tells the delegate through
 * onNoNetwork, depending on the base class's toast flag. Any exception from sending is printed and
 * reported to the delegate as onFailure with its message. The two public methods differ only in
 * whether ServerRequest shows a progress bar.
 */
package com.brivinia.luckycash.ServerRequest;

import android.content.Context;
import android.widget.Toast;

import com.brivinia.luckycash.Utility.Utils;

public class RequestedServiceDataModel extends DataModel {

    /**
     * The URL handed to ServerRequest comes from this field, set in the constructor; the base
     * class's setUrl does not change it.
     */
    private String url;


    private ServerRequest serverRequest;

    public RequestedServiceDataModel( String url,Context context, ResponseDelegate responseDelegate) {
        super(context, responseDelegate);
        this.url=url;
    }

    public void execute() {
        // Connectivity is checked first, so no request object is built while offline.
        if (Utils.isOnline(context)) {
            // A new ServerRequest is made per call and receives this model to read its URL, body
            // and delegate from.
            serverRequest=  new ServerRequest(url, context, this);
            try {
                serverRequest.executeRequest();
            } catch (Exception e) {
                // Exceptions are printed and passed to the delegate as a failure.
                e.printStackTrace();
                if (responseDelegate!=null){
                    responseDelegate.onFailure(e.getMessage(),getBaseRequestData());
                }
            }
        }else {
            // The toast and the delegate call are exclusive: with the toast flag true the delegate
            // is not told about the missing network.
            if (isShowNetworkTost()) {
                Toast toast=Toast.makeText(context,"Please check your internet connection.",Toast.LENGTH_LONG);
                toast.show();
            }else if (responseDelegate!=null){
                responseDelegate.onNoNetwork("Please check your internet connection.",getBaseRequestData());
            }
        }
    }

    public void executeWithoutProgressbar() {
        if (Utils.isOnline(context)) {
            // Same flow as execute, but the request runs without showing a progress bar.
            serverRequest=  new ServerRequest(url, context, this);
            try {
                serverRequest.executeRequestWithoutProgressbar();
            } catch (Exception e) {
                e.printStackTrace();
                if (responseDelegate!=null){
                    responseDelegate.onFailure(e.getMessage(),getBaseRequestData());
                }
            }
        }else {
            if (isShowNetworkTost()) {
                Toast toast=Toast.makeText(context,"Please check your internet connection.",Toast.LENGTH_LONG);
                toast.show();
            }else if (responseDelegate!=null){
                responseDelegate.onNoNetwork("Please check your internet connection.",getBaseRequestData());
            }
        }
    }

}
