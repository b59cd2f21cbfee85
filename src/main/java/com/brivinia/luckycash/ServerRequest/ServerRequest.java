/*
 * Turns a DataModel into one Retrofit call and hands the outcome to the model's delegate, together
 * with its BaseRequestData. executeRequest first shows a modal progress dialog and then takes the
 * same path as executeRequestWithoutProgressbar. That path builds a client whose scalars converter
 * yields raw strings, and it collects the query, form fields and file parts from the model. It
 * then picks one RetroDataRequest method from the service type, from whether a common path prefix
 * is set, and from whether any files are attached. Both callbacks close the dialog before they
 * report anything.
 */
package com.brivinia.luckycash.ServerRequest;

import android.app.ProgressDialog;
import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import org.json.JSONObject;

/**
 * Sends the request a DataModel describes through RetroDataRequest and answers its ResponseDelegate
 * on the main thread.
 */
public class ServerRequest {
    private String url;
    private Context context;
    private DataModel dataModel;
    /**
     * Set only by executeRequest. On the path without a progress bar it stays null, and
     * dismissProgress allows for that.
     */
    private ProgressDialog progressDialog;

    public ServerRequest(String url, Context context, DataModel dataModel) {
        this.url = url;
        this.context = context;
        this.dataModel = dataModel;
    }

    /**
     * Shows a progress dialog that stays until the reply or the failure comes back.
     */
    public void executeRequest() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        // Not cancelable, so only the reply or the failure callback can close the dialog.
        progressDialog.setCancelable(false);
        progressDialog.show();
        executeRequestWithoutProgressbar();
    }

    public void executeRequestWithoutProgressbar() {
        // A new Retrofit instance is built for every request. Retrofit requires the base url to
        // end in '/', for example ".../api/".
        RetroDataRequest request = new Retrofit.Builder().baseUrl(url)
                .addConverterFactory(ScalarsConverterFactory.create()).build().create(RetroDataRequest.class);
        final BaseRequestData baseRequestData = dataModel.getBaseRequestData();
        final ResponseDelegate responseDelegate = dataModel.getResponseDelegate();
        String path = dataModel.getWebServiceType();
        String path1 = baseRequestData.getWebservice();
        // An empty or null web service type selects the plain methods, which take only the web
        // service name. Only a non-empty value adds it as a leading path segment. For example,
        // "v1" with "items" becomes v1/items.
        boolean common = path != null && !path.isEmpty();
        // The query values are copied into a new map, so adding "user" never changes the model's
        // own map. A set user replaces any query entry that is also keyed "user".
        Map<String, String> qurry = new HashMap<>();
        if (dataModel.getQurry() != null) {
            qurry.putAll(dataModel.getQurry());
        }
        if (dataModel.getUser() != null) {
            qurry.put("user", dataModel.getUser());
        }
        Map<String, String> field = new HashMap<>();
        Map<String, RequestBody> paramMap = new HashMap<>();
        JSONObject body = dataModel.getParamBody();
        if (body != null) {
            for (Iterator<String> keys = body.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Each JSON value is sent as its toString form, so the int 500 goes out as "500".
                // The same values are also wrapped as text/plain parts, because a multipart
                // request needs RequestBody parts instead of plain strings.
                field.put(key, body.opt(key).toString());
                paramMap.put(key, RequestBody.create(MediaType.parse("text/plain"), field.get(key)));
            }
        }
        List<MultipartBody.Part> partList = new ArrayList<>();
        if (dataModel.getFile() != null) {
            for (Map.Entry<String, File> file : dataModel.getFile().entrySet()) {
                // Each map entry becomes a form part named by its key. The part carries the file's
                // own name and its bytes as application/octet-stream.
                partList.add(MultipartBody.Part.createFormData(file.getKey(), file.getValue().getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file.getValue())));
            }
        }
        // Multipart is chosen only when at least one file is attached. In that case the fields go
        // out as parts rather than url-encoded.
        boolean multipart = !partList.isEmpty();

        Call<String> call;
        // GET and DELETE carry only the query map. POST and PUT also send the fields, url-encoded
        // or, when files are attached, as multipart. An unknown type throws here, before any call
        // is made.
        switch (baseRequestData.getServiceType()) {
            case 1:
                call = common ? request.dataRequestGetCommon(path, path1, qurry) : request.dataRequestGet(path1, qurry);
                break;
            case 2:
                if (multipart)
                    call = common ? request.dataRequestMultiPartCommon(path, path1, qurry, paramMap, partList) : request.dataRequestMultiPart(path1, qurry, paramMap, partList);
                else
                    call = common ? request.dataRequestPostCommon(path, path1, qurry, field) : request.dataRequestPost(path1, qurry, field);
                break;
            case 3:
                if (multipart)
                    call = common ? request.dataRequestPutMultiPartCommon(path, path1, qurry, paramMap, partList) : request.dataRequestPutMultiPart(path1, qurry, paramMap, partList);
                else
                    call = common ? request.dataRequestPutCommon(path, path1, qurry, field) : request.dataRequestPut(path1, qurry, field);
                break;
            case 4:
                call = common ? request.dataRequestDeleteCommon(path, path1, qurry) : request.dataRequestDelete(path1, qurry);
                break;
            default:
                throw new IllegalArgumentException("Unknown service type " + baseRequestData.getServiceType());
        }

        // The call runs off the main thread, and Retrofit on Android posts both callbacks back to
        // the main looper.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The dialog is closed before the delegate check, so it also closes when nobody
                // listens.
                dismissProgress();
                if (responseDelegate == null) {
                    return;
                }
                // isSuccessful means a 2xx status. Any other status goes to onFailure as its code
                // and reason, for example "500 Server Error".
                if (response.isSuccessful()) {
                    responseDelegate.onSuccess(response.body(), baseRequestData);
                } else {
                    responseDelegate.onFailure(response.code() + " " + response.message(), baseRequestData);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Transport errors such as a refused connection arrive here, and only the
                // throwable's message is reported.
                dismissProgress();
                if (responseDelegate != null) {
                    responseDelegate.onFailure(t.getMessage(), baseRequestData);
                }
            }
        });
    }

    /**
     * Does nothing when no dialog was created or it is already closed.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
