/*
 * Integer codes naming kinds of server request, kept as static constants for callers to compare.
 */
package com.brivinia.luckycash.ServerRequest;

public class ResponseType {
    public static final int SIGNUP=100;
    public static final int REDEEMPOINTS=101;
    public static final int USERDETAILS=102;
    public static final int WALLETDETAILS=103;
    public static final int SPINREQUEST=100;
}
