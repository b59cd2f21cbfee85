/*
 * Holds everything one server request needs: target URL, JSON body, query map, files to upload,
 * the response type and the delegate for results. Callers fill it through setters or the put
 * helpers, which create the JSON object or map on first use, and a subclass then sends it. The
 * same instance is read back by the request code through the getters, so all settings must be in
 * place before sending.
 */
package com.brivinia.luckycash.ServerRequest;

import android.content.Context;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract base; a concrete subclass supplies the sending step and passes itself along so the
 * request can read these values.
 */
public abstract class DataModel {

    private String url;
    private JSONObject requestedParameter;
    protected ResponseDelegate responseDelegate;
    /**
     * The query map starts empty, while files starts null, so getFile returns null until a file is
     * put or a map is set.
     */
    private HashMap<String,String> qurry = new HashMap<>();
    private HashMap<String, File> files;
    /**
     * True by default: when offline the subclass shows a toast instead of calling onNoNetwork.
     */
    private boolean isShowNetworkTost=true;
    protected Context context;
    private Type type;
    private String user;
    private int REQUEST_TAG;
    private BaseRequestData baseRequestData;
    private Class<?> responseType;
    private String webServiceType;

    public DataModel(Context context, ResponseDelegate responseDelegate) {
        this.context = context;
        this.responseDelegate = responseDelegate;
    }

    public void setRequestedParameter(JSONObject requestedParameter) {
        this.requestedParameter = requestedParameter;
    }

   public HashMap<String,String> getQurry() {
        return qurry;
    }

   public HashMap<String, File> getFile() {
        return files;
    }

    public void setQurry(HashMap<String, String> qurry) {
        this.qurry = qurry;
    }
    /**
     * Recreates the map if setQurry(null) emptied it, so adding a key never fails on a null map.
     */
    public void putQurry(String key, String value) {
        if (this.qurry==null){
            this.qurry = new HashMap<String,String>();
        }
        this.qurry.put(key, value);
    }

    public void setFiles(HashMap<String, File> files) {
        this.files = files;
    }

    /**
     * Files are keyed by the part name they are meant to be sent under; a repeated key replaces
     * the earlier file.
     */
    public void putFiles(String key, File file) {
        if (this.files==null){
            this.files = new HashMap<String,File>();
        }
        this.files.put(key, file);
    }

    public boolean isShowNetworkTost() {
        return isShowNetworkTost;
    }

    public void setShowNetworkTost(boolean showNetworkTost) {
        isShowNetworkTost = showNetworkTost;
    }

    public Context getContext() {
        return context;
    }

    protected String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public BaseRequestData getBaseRequestData() {
        return baseRequestData;
    }

    public void setBaseRequestData(BaseRequestData baseRequestData) {
        this.baseRequestData = baseRequestData;
    }

    protected ResponseDelegate getResponseDelegate() {
        return responseDelegate;
    }

    /**
     * An explicit class wins over the generic type: after setType(listType) and
     * setResponseType(Foo.class), Foo.class is returned.
     */
    public Type getResponseType() {
        return this.responseType != null ? this.responseType : this.type;
    }

    public Type getType() {
        return type;
    }

    public void setResponseType(Class<?> responseType) {
        this.responseType = responseType;
    }

    public void setType(Type type) {
        this.type = type;
    }

    /**
     * Returns null when no parameter was ever put or set.
     */
    public JSONObject getParamBody(){
        return requestedParameter;

    }

    /**
     * Never returns null: with no parameters it gives the text of an empty JSON object.
     */
    public String getParamBodyArray(){
        if (requestedParameter==null){
            return new JSONObject().toString();
        }else {
            return requestedParameter.toString();
        }
    }

    /**
     * Each overload lazily creates the body object and replaces any earlier value stored under the
     * same key.
     */
    public void putParamData(String key,Object value) throws JSONException {
        if (requestedParameter==null){
            requestedParameter=new JSONObject();
        }
        requestedParameter.put(key, value);
    }
    public void putParamData(String key,int value) throws JSONException {
        if (requestedParameter==null){
            requestedParameter=new JSONObject();
        }
        requestedParameter.put(key, value);
    }

    /**
     * JSONObject rejects NaN and infinite doubles with a JSONException.
     */
    public void putParamData(String key,double value) throws JSONException {
        if (requestedParameter==null){
            requestedParameter=new JSONObject();
        }
        requestedParameter.put(key, value);
    }

    public void putParamData(String key,boolean value) throws JSONException {
        if (requestedParameter==null){
            requestedParameter=new JSONObject();
        }
        requestedParameter.put(key, value);
    }

    public void putParamData(String key,long value) throws JSONException {
        if (requestedParameter==null){
            requestedParameter=new JSONObject();
        }
        requestedParameter.put(key, value);
    }

    /**
     * putOpt does nothing when the key or array is null, though the empty body object is still
     * created.
     */
    public void setJsonArray(String key,JSONArray jsonArray) throws JSONException {
        if (requestedParameter==null){
            requestedParameter=new JSONObject();
        }
       requestedParameter.putOpt(key, jsonArray);
    }

    public String getWebServiceType() {
        return webServiceType;
    }

    public void setWebServiceType(String webServiceType) {
        this.webServiceType = webServiceType;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getUser() {
        return user;
    }
}
