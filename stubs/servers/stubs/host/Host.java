// Stand-in for the phone (the Android host) around the app under Robolectric: it grants what the
// app asks for, answers NSD with the stand-in camera on 127.0.0.1, follows the app from screen to
// screen and writes a PNG of each screen. Used by the start command (AppStart) and the tests.
package stubs.host;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

public final class Host {

    public static final String NSD_TYPE = "_knight._tcp";

    private static int screenCount;

    private Host() { }

    /** Points the app's fixed camera addresses and its web server at this machine. */
    public static void useThisMachine(String webBaseUrl) {
        System.setProperty("knight.privateIp", "127.0.0.1");
        System.setProperty("knight.hotspotIp", "127.0.0.1");
        if (webBaseUrl != null) System.setProperty("knight.baseUrl", webBaseUrl);
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Grants permissions as the user does when the app asks for them. */
    public static void grant(String... permissions) {
        shadowOf(app()).grantPermissions(permissions);
    }

    /** Runs the main looper's due tasks, waiting for background work up to timeoutMs for the condition. */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    public static void idleFor(long ms) {
        waitFor(() -> false, ms);
    }

    /** The phone's NSD answer: the camera's service found and resolved at 127.0.0.1. */
    public static boolean announceCamera(String cameraName, int port) {
        NsdManager nsd = (NsdManager) app().getSystemService(Context.NSD_SERVICE);
        if (!waitFor(() -> !shadowOf(nsd).getDiscoveryListeners(NSD_TYPE).isEmpty(), 5000)) return false;
        NsdServiceInfo found = new NsdServiceInfo();
        found.setServiceName("KnightNsdService:" + cameraName);
        found.setServiceType(NSD_TYPE + ".");
        for (NsdManager.DiscoveryListener listener : shadowOf(nsd).getDiscoveryListeners(NSD_TYPE)) {
            listener.onServiceFound(found);
        }
        if (!waitFor(() -> !shadowOf(nsd).getResolveListeners(found).isEmpty(), 5000)) return false;
        NsdServiceInfo resolved = new NsdServiceInfo();
        resolved.setServiceName(found.getServiceName());
        resolved.setServiceType(found.getServiceType());
        resolved.setPort(port);
        try {
            resolved.setHost(InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (NsdManager.ResolveListener listener : shadowOf(nsd).getResolveListeners(found)) {
            listener.onServiceResolved(resolved);
        }
        return true;
    }

    /** Starts the activity that the given one asked for, as Android would; null when it asked for none. */
    public static <T extends Activity> ActivityController<T> follow(Activity from) {
        Intent intent;
        do {
            // Intents without a component (a permission request) are the system's, not a screen.
            intent = shadowOf(from).getNextStartedActivity();
            if (intent == null) intent = shadowOf(app()).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent == null ? null : start(intent);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Draws the activity's window into a PNG under target/screens and returns the file. */
    public static File screenshot(Activity activity) {
        View root = activity.getWindow().getDecorView();
        int width = 720, height = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", ++screenCount, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }
    /** Like waitFor, but the phone's clock moves with real time, so the main thread's delayed tasks run too. */
    public static boolean waitWithClock(BooleanSupplier condition, long timeoutMs) {
        long last = System.currentTimeMillis();
        long end = last + timeoutMs;
        while (true) {
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(now - last));
            last = now;
            if (condition.getAsBoolean()) return true;
            if (now > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }
    /** Like follow, but the phone's window gives each SurfaceView its surface (created, sized to the screen) before the screen resumes. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> followWithSurfaces(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) return null;
        try {
            ActivityController<T> screen = Robolectric.buildActivity(
                    (Class<T>) Class.forName(intent.getComponent().getClassName()), intent).create().start().postCreate(null);
            java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>();
            views.add(screen.get().getWindow().getDecorView());
            while (!views.isEmpty()) {
                View view = views.poll();
                if (view instanceof android.view.ViewGroup) {
                    for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) views.add(((android.view.ViewGroup) view).getChildAt(i));
                }
                if (!(view instanceof android.view.SurfaceView)) continue;
                org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder holder =
                        ((org.robolectric.shadows.ShadowSurfaceView) org.robolectric.shadow.api.Shadow.extract(view)).getFakeSurfaceHolder();
                for (android.view.SurfaceHolder.Callback callback : new java.util.ArrayList<>(holder.getCallbacks())) {
                    callback.surfaceCreated(holder);
                }
                holder.emitSurfaceChanged(android.graphics.PixelFormat.RGBA_8888, 1280, 720);
            }
            return screen.resume().visible();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
    /** The phone's address on its current Wi-Fi (WifiManager's connection info), e.g. 127.0.0.1 on the camera's hotspot. */
    public static void setWifiAddress(String ip) {
        android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        android.net.wifi.WifiInfo info = wifi.getConnectionInfo();
        try {
            shadowOf(info).setInetAddress(InetAddress.getByName(ip));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(wifi).setConnectionInfo(info);
    }
}
