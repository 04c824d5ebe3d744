/*
 * Runs one piece of startup work picked by an id; for id 2 it copies a saved push registration id
 * into the registration preferences and reports the result to the registration interface.
 */
package app.scheduling;

import android.content.Context;
import android.content.SharedPreferences;

import jp.obririx.pawapuroapp.BerettaJNI;
import jp.obririx.pawapuroapp.FCMessagingService;
import jp.obririx.pawapuroapp.GCMRegisterInterface;

/**
 * taskId picks the work: 2 restores push registration (0 and 1, library setup merged in, are
 * left out of the build). Any other id does nothing.
 */
public final class StartupTask implements Runnable {

    public final int taskId;

    public StartupTask(int id) {
        this.taskId = id;
    }

    private final void prepare() {

    }

    @Override
    public final void run() {
        switch (taskId) {
            case 2: {
                int serviceState = FCMessagingService.DEFAULT_VALUE;

                // The id is read under KEY with an empty default, so a missing entry takes the
                // error branch.
                SharedPreferences sp = BerettaJNI.get().getSharedPreferences("BerettaJNI", Context.MODE_PRIVATE);
                String regId = sp.getString("KEY", "");
                if (regId.isEmpty()) {
                    GCMRegisterInterface.get().onResultError();
                } else {
                    int AppVer = BerettaJNI.get().CallAppVersionCode();
                    // The id, app version code and a false registration_serv flag are written with
                    // commit, which saves synchronously, so they are stored before onRegistered
                    // runs.
                    SharedPreferences.Editor sp2 = BerettaJNI.get().getSharedPreferences("GCMRegistrar", Context.MODE_PRIVATE).edit();
                    sp2.putString("registration_id", regId);
                    sp2.putInt("appVersion", AppVer);
                    sp2.putBoolean("registration_serv", false);
                    sp2.commit();

                    // Success is reported only after the copied values have been saved.
                    GCMRegisterInterface.get().onRegistered(regId);
                }
            } break;
        }
    }

    public StartupTask(int id, Object onCleanup) {
        this.taskId = id;
    }
}
