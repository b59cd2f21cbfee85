package com.brivinia.luckycash.Model;

/**
 * The userdetail reply: status and the user's name, point balance and redeem limit.
 */
public class UserDetailsModel {
    private String status;
    private Data data;

    public String getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String name;
        private String balance;
        private String limit;

        public String getName() {
            return name;
        }

        public String getBalance() {
            return balance;
        }

        public String getLimit() {
            return limit;
        }
    }
}
