/*
 * Starts billing when the app process is created, only if Billing says the Application should do
 * it, passing an empty handler.
 */
package com.lorrinia.air;

import android.app.Application;

import com.lorrinia.billing.HandlerAbstract;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        if(Billing.isInitByApplication(this)){
            new Billing().init(this, new HandlerAbstract() {
            });
        }
    }
}
