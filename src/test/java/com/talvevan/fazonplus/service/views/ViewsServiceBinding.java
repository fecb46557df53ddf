package com.talvevan.fazonplus.service.views;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;

import org.robolectric.Robolectric;

/**
 * Test support: the system's part that Robolectric leaves out for the views service. The app's
 * bindService gets the service's binder; when the test's app goes, its connection is lost.
 */
public final class ViewsServiceBinding {
    private ViewsServiceBinding() {
    }

    /** A fresh views service, handed to the app when it binds it. */
    public static ManualViewTaskService bind(Application app) {
        ManualViewTaskService service = Robolectric.buildService(ManualViewTaskService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ManualViewTaskService.class),
                service.onBind(new Intent()));
        return service;
    }

    /** The app's process ends with the test: the system tells the views runner that its service is gone. */
    public static void disconnect(Application app) {
        for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            if (connection.getClass().getName().startsWith(ViewsServiceRunner.class.getName())) {
                connection.onServiceDisconnected(new ComponentName(app, ManualViewTaskService.class));
            }
        }
    }
}
