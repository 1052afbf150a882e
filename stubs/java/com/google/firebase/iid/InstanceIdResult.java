// Stand-in for Firebase Instance ID's InstanceIdResult (com.google.firebase:firebase-iid), which
// needs Google Play services on a device: only the member the app reads.
package com.google.firebase.iid;

public interface InstanceIdResult {

    String getToken();
}
