package com.telritro.sorry2.english;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.util.Base64;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.Collections;

/**
 * What the phone gives the app, for the tests and the start: the card stored the way
 * MainActivity reads it, the network answered on this machine, media that plays, the app's own
 * task and the storage permission.
 */
class Host {

    /** Media length in ms of every sound and recording. */
    static final int MEDIA_MS = 1000;

    /** The fixed keys MainActivity reads, each holding the name of the key of the value. */
    static final String[] FIXED_KEYS = {"mykeyToName", "mykeyFromName", "mykeyMessage", "mykeyImage",
            "mykeyRecordMessage", "mykeyColorMsgHex", "myAppCode"};

    private static boolean networkAnswered;

    /** Stores to, from, message, image, recording (audio bytes), colour and app code. */
    static void storeCard(String to, String from, String message, byte[] recording, String colorHex, String appCode) {
        Context context = RuntimeEnvironment.getApplication();
        String[] values = {to, from, message, "", Base64.encodeToString(recording, Base64.DEFAULT), colorHex, appCode};
        for (int i = 0; i < FIXED_KEYS.length; i++) {
            String keyName = "card." + FIXED_KEYS[i];
            MainActivity.putPref(FIXED_KEYS[i], keyName, context);
            MainActivity.putPref(keyName, values[i], context);
        }
    }

    /** The phone as it starts the app: media plays, the app has its task, storage is granted. */
    static void phone(boolean networkUp) {
        network(networkUp);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(MEDIA_MS, 0));
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        shadowOf(task).setTaskInfo(new ActivityManager.RecentTaskInfo());
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setAppTasks(Collections.singletonList(task));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** isInternetWorking's request is answered here: 200 while up, no connection while down. */
    static void network(boolean up) {
        System.setProperty("host.network", up ? "up" : "down");
        if (!networkAnswered) {
            try {
                URL.setURLStreamHandlerFactory(protocol -> protocol.startsWith("http") ? new URLStreamHandler() {
                    @Override
                    protected URLConnection openConnection(URL url) {
                        return new HttpURLConnection(url) {
                            @Override
                            public void connect() throws IOException {
                                if (!"up".equals(System.getProperty("host.network"))) {
                                    throw new ConnectException("network down");
                                }
                                connected = true;
                            }

                            @Override
                            public int getResponseCode() throws IOException {
                                connect();
                                return HTTP_OK;
                            }

                            @Override
                            public void disconnect() {
                            }

                            @Override
                            public boolean usingProxy() {
                                return false;
                            }
                        };
                    }
                } : null);
            } catch (Error alreadySet) {
                // set by an earlier sandbox of this JVM; it reads the same property
            }
            networkAnswered = true;
        }
    }
}
