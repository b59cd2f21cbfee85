package com.brivinia.luckycash.Model;

/**
 * The reedemrequest reply: status, the server's message and the new balance and limit.
 */
public class RedeemRequestModel {
    private String status;
    private String message;
    private Data data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String balance;
        private String limit;

        public String getBalance() {
            return balance;
        }

        public String getLimit() {
            return limit;
        }
    }
}
