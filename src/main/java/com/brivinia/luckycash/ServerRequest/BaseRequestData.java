package com.brivinia.luckycash.ServerRequest;

/**
 * Names the web service to call, how to send it (1 GET, 2 POST, 3 Put, 4 DELETE) and the tag that
 * tells the replies apart.
 */
public class BaseRequestData {
    private String webservice;
    private int tag;
    private int serviceType;

    public String getWebservice() {
        return webservice;
    }

    public void setWebservice(String webservice) {
        this.webservice = webservice;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }
}
