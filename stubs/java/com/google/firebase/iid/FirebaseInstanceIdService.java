// Stand-in for the instance id service: a plain Service whose token refresh does nothing.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Nothing calls this here, unlike the real service, which calls it when the token changes.
     */
    public void onTokenRefresh() {
    }
}
