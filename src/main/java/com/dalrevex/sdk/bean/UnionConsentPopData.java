package com.dalrevex.sdk.bean;

/**
 * Pop-up data of the consent answer.
 */
public class UnionConsentPopData {
}
