package com.dalrevex.sdk.bean;

/**
 * A linked efun account of the user.
 */
public class EfunUser {
}
