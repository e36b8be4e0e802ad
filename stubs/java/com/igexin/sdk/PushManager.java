// Stand-in for Getui's PushManager, without a push server: the client id is generated once and kept
// in the app's SharedPreferences; initialize starts the given service, and once both it and the
// registered GTIntentService are known the client id is delivered to that intent service.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private boolean initialized;
    private Class<? extends GTIntentService> intentService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<? extends Service> serviceClass) {
        Context app = context.getApplicationContext();
        GTServiceManager.context = app;
        app.startService(new Intent(app, serviceClass));
        initialized = true;
        deliverClientId(app);
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        intentService = serviceClass;
        deliverClientId(context.getApplicationContext());
    }

    public String getClientid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("getui_standin", Context.MODE_PRIVATE);
        String id = sp.getString("clientid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("clientid", id).apply();
        }
        return id;
    }

    private void deliverClientId(Context app) {
        if (initialized && intentService != null) {
            app.startService(new Intent(app, intentService).putExtra(GTIntentService.EXTRA_CLIENT_ID, getClientid(app)));
        }
    }
}
