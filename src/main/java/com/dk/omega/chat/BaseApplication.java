/*
 * Application subclass whose onCreate only runs the framework's own startup.
 */
package com.dk.omega.chat;

import android.app.Application;

public class BaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

    }
}
