// Stand-in for Firebase Authentication's federated provider.
package com.google.firebase.auth;

public abstract class FederatedAuthProvider {
    abstract String getProviderId();
}
