/*
 * Receives Firebase instance-ID token refresh callbacks, reads the current token and passes it to
 * sendTokenToServer. The log line records only that a refresh happened, not the token itself.
 */
package com.ellara.statussaver.Utility;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService
{

    @Override
    public void onTokenRefresh()
    {

        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.e("MyFirebaseIIDService", "Refreshed token");
        sendTokenToServer(refreshedToken);

    }
    private void sendTokenToServer(String refreshedToken) {
    }

}
