package com.melnotix.adg;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.melnotix.adg.main.activity.InitializeActivity;

import org.junit.Test;

/**
 * The README's start command: the host starts the server stand-in and the app from its launcher,
 * grants the storage permission when the app asks, and prints the screen it reached.
 */
public class AppStart extends AppTest {

    @Test
    public void start() {
        launch(false);
        InitializeActivity init = (InitializeActivity) current;
        waitUntil(() -> shadowOf(init).getLastRequestedPermission() != null || shadowOf(app).peekNextStartedActivity() != null);
        if (shadowOf(init).getLastRequestedPermission() != null) {
            String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            shadowOf(app).grantPermissions(storage);
            shadowOf(app).getNextStartedActivity();
            init.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        }
        follow();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        System.out.println("Screen reached: " + current.getClass().getSimpleName());
        System.out.println("It shows:\n" + texts());
    }
}
