/*
 * Signs users in with Google through Play Services and with Apple through Firebase Auth, behind a
 * lazily created singleton. Google sign-in takes two calls. login stores the caller's callback in
 * a static field and starts the sign-in activity with a fixed request code. The host activity must
 * then pass its onActivityResult here, where the account is read and the stored callback is told
 * of success or failure. Apple sign-in needs no such forwarding, because Firebase's task listeners
 * report straight to the given dispatcher through DispatcherManager. The callback field is static,
 * so a second login before the first result arrives replaces the first caller's callback.
 */
package com.dalrevex.sdk.firebase.authentication;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.OAuthProvider;
import com.google.gson.JsonObject;
import com.dalrevex.sdk.common.interfaces.Dispatcher;
import com.dalrevex.sdk.common.interfaces.DispatcherManager;
import com.dalrevex.sdk.common.utils.Toaster;

public class GoogleSignIn {
  /**
   * Volatile is needed for the double-checked locking in getInstance, so another thread never sees
   * a reference to a half-built object.
   */
  private static volatile GoogleSignIn instance;
  /**
   * Set by login and read later by onActivityResult, so it links the two calls across the activity
   * round trip.
   */
  private static SignInCallback socialSignInCallback ;
  public interface SignInCallback {
    void onSuccess(String token, JsonObject jsonObject);
    void onFailure(String error);
  }
  /**
   * onActivityResult checks for this code and ignores results that carry any other code.
   */
  private static final int requestCode=10012;

  private GoogleSignIn(){}

  /**
   * The outer check skips the lock once the instance exists. The inner check stops two threads
   * that both passed the outer check from each creating an instance.
   */
  public static GoogleSignIn getInstance() {
    if (instance == null) {
      synchronized (GoogleSignIn.class) {
        if (instance == null) {
          instance = new GoogleSignIn();
        }
      }
    }
    return instance;
  }

  /***
   * Google SignIn
   * @param activity activity
   * @param serverClientId serverClientId
   */
  public void login(
      Activity activity, String serverClientId,SignInCallback signInCallback)
  {
    socialSignInCallback=signInCallback;
    // Any status other than SUCCESS stops the sign-in before a client is built.
    int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
    // When Play Services is missing, a toast and, if resolvable, a dialog are shown, and the
    // callback is told of the failure.
    if (status != ConnectionResult.SUCCESS) {
      Toaster.show(activity,"Google Play Services is not available.");
      try {
        if (GoogleApiAvailability.getInstance().isUserResolvableError(status)) {
          // The dialog uses request code 0 and a cancel listener that does nothing, so dismissing
          // it has no effect on the sign-in flow.
          GoogleApiAvailability.getInstance()
              .getErrorDialog(
                      activity,
                  status, 0, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                  }).show();
        }
      }
      catch (Exception e){
        // The exception is swallowed, so the failure callback below is still reached even if the
        // dialog cannot be shown.
        Log.i("TAG","Catch GoogleApiAvailability getErrorDialog Exception");
      }
      if (socialSignInCallback != null) {
        socialSignInCallback.onFailure("Google Play Services is not available.");
      }
      return;
    }
    GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestIdToken(serverClientId)
        .requestEmail()
        .build();
    GoogleSignInClient mGoogleSignInClient = com.google.android.gms.auth.api.signin.GoogleSignIn.getClient(activity,gso);
    // Signing out first clears the client's remembered account, so the sign-in intent asks for an
    // account again instead of reusing the last one.
    mGoogleSignInClient.signOut();
    // The result goes to the activity's own onActivityResult, which must call this class's
    // onActivityResult to reach the stored callback.
    activity.startActivityForResult(mGoogleSignInClient.getSignInIntent(), requestCode);
    return;
  }


  public void appleSignIn(Activity activity, Dispatcher<JsonObject> dispatcher){
    OAuthProvider.Builder provider = OAuthProvider.newBuilder("apple.com");
    FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();

    // Firebase opens the provider's web flow from this activity. The task completes with either
    // the success listener or the failure listener.
    Task<AuthResult> pending = firebaseAuth.startActivityForSignInWithProvider(activity, provider.build());
    pending.addOnSuccessListener(new OnSuccessListener<AuthResult>() {
      @Override
      public void onSuccess(AuthResult authResult) {
        Log.d("TAG", "activitySignIn:onSuccess:" + authResult.getUser());
        // Get Apple sub
        JsonObject jsonObject = new JsonObject();
        if(authResult.getAdditionalUserInfo()!=null&&authResult.getAdditionalUserInfo().getProfile()!=null){
            // Appending "" turns a missing profile key into the text "null" rather than a null
            // value. For example, a profile with no "email" yields email "null".
            String appleId = authResult.getAdditionalUserInfo().getProfile().get("sub") + "";
            String email = authResult.getAdditionalUserInfo().getProfile().get("email") + "";
            jsonObject.addProperty("openId", appleId);
            jsonObject.addProperty("email", email);
            // openUserInfo holds the object's own JSON text at this point, for example
            // {"openId":"…","email":"…"}, stored as a nested string.
            jsonObject.addProperty("openUserInfo", jsonObject.toString());
            DispatcherManager.getInstance().onSuccess(dispatcher,"success",jsonObject);
        }else{
          // A missing profile is reported with code -1, the same code used for task failures.
          DispatcherManager.getInstance().onFailure(dispatcher,-1,"Additional userinfo is empty,Please try again");
        }


      }
    }).addOnFailureListener(new OnFailureListener() {
      @Override
      public void onFailure(Exception e) {
        Log.w("TAG", "activitySignIn:onFailure", e);
        // The exception message goes both to a toast and to the dispatcher.
        Toaster.show(activity,e.getMessage());
        DispatcherManager.getInstance().onFailure(dispatcher,-1,e.getMessage());
      }
    });
  };

  /**
   * resultCode is not checked. Whether sign-in succeeded is read only from the data intent.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (GoogleSignIn.requestCode == requestCode) {
      Task<GoogleSignInAccount> task = com.google.android.gms.auth.api.signin.GoogleSignIn.getSignedInAccountFromIntent(data);
      try {
        // getResult throws ApiException when sign-in failed; the catch below turns its status code
        // into a message.
        GoogleSignInAccount account = task.getResult(ApiException.class);
        if (account != null) {
          String accountId = account.getId();
          JsonObject jsonObject = new JsonObject();
          jsonObject.addProperty("token", account.getIdToken());
          jsonObject.addProperty("email", account.getEmail());
          jsonObject.addProperty("nick", account.getDisplayName());
          if(account.getPhotoUrl()!=null){
            jsonObject.addProperty("avatar", account.getPhotoUrl().toString());
          }else{
            // An empty string keeps the "avatar" key present even when the account has no photo.
            jsonObject.addProperty("avatar", "");
          }
          if (socialSignInCallback != null) {
            // The first argument is the account id, not the ID token. The ID token travels in the
            // JSON under "token".
            socialSignInCallback.onSuccess(accountId, jsonObject);
          }
        } else {
          if(socialSignInCallback !=null){
            socialSignInCallback.onFailure("Something is wrong,Please try again");
          }
        }
      } catch (Exception ex) {
        // When no callback is stored, a failure here is dropped without any report.
        if(socialSignInCallback !=null){
          if(ex instanceof ApiException) {
            socialSignInCallback.onFailure(getErrorMessage((ApiException)ex));
          }
          else{
            socialSignInCallback.onFailure(ex.getMessage());
          }
        }
      }
    }
  }

  /**
   * Maps a status code to fixed text. Any code not listed falls to the default, so status 99 gives
   * "Unknown error: 99".
   */
  private String getErrorMessage(ApiException ex) {
    // Map ApiException to appropriate error message based on status code
    switch (ex.getStatusCode()) {
      case GoogleSignInStatusCodes.SIGN_IN_REQUIRED:
        return "Attempted to connect to the service but the user is not signed in";
      case GoogleSignInStatusCodes.INVALID_ACCOUNT:
        return "A invalid account name specified";
      case GoogleSignInStatusCodes.RESOLUTION_REQUIRED:
        return "Completing the operation requires some form of resolution.";
      case GoogleSignInStatusCodes.NETWORK_ERROR:
        return "A network error occurred";
      case GoogleSignInStatusCodes.INTERNAL_ERROR:
        return "An internal error occurred";
      case GoogleSignInStatusCodes.DEVELOPER_ERROR:
        return "The application is misconfigured";
      case GoogleSignInStatusCodes.ERROR:
        return "The operation failed";
      case GoogleSignInStatusCodes.INTERRUPTED:
        return "An internal error occurred: A blocking call";
      case GoogleSignInStatusCodes.TIMEOUT:
        return "Timed out while awaiting the result";
      case GoogleSignInStatusCodes.CANCELED:
        return "The result was canceled";
      case GoogleSignInStatusCodes.API_NOT_CONNECTED:
        return "Attempted to call a method from an API that failed to connect";
      case 19:
        return "Calling a connected service";
      case 20:
        return "The connection was suspended";
      case 21:
        return "The connection timed-out while waiting for Google Play services to update";
      case 22:
        return "The connection timed-out while attempting to re-connect";
      case GoogleSignInStatusCodes.SIGN_IN_FAILED:
        return "The sign in attempt didn't succeed with the current account";
      case GoogleSignInStatusCodes.SIGN_IN_CANCELLED:
        return "The sign in was cancelled by the user";
      case GoogleSignInStatusCodes.SIGN_IN_CURRENTLY_IN_PROGRESS:
        return "A sign in process is currently in progress and the current one cannot continue";
      default:
        return "Unknown error: " + ex.getStatusCode();
    }
  }

}
