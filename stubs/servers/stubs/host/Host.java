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
            // The main looper's clock follows real time, so delayed posts come due as on a phone.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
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
        return announceCamera(cameraName, "127.0.0.1", port);
    }

    /** The same, resolved at this address (any 127.x.y.z is this machine). */
    public static boolean announceCamera(String cameraName, String address, int port) {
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
            resolved.setHost(InetAddress.getByName(address));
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

    /** android-job keeps one JobManager per process (made in the application's onCreate); each Robolectric test has a new application, so this makes the manager anew for it with the app's job creators. */
    public static void newJobManager(com.evernote.android.job.JobCreator... creators) {
        try {
            java.lang.reflect.Field instance = com.evernote.android.job.JobManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        com.evernote.android.job.JobManager manager = com.evernote.android.job.JobManager.create(app());
        for (com.evernote.android.job.JobCreator creator : creators) manager.addJobCreator(creator);
    }

    /** Runs the android-job jobs that are due, as Android's JobScheduler starts them through PlatformJobService; returns how many ran. */
    public static int runJobs() {
        java.util.Set<com.evernote.android.job.JobRequest> requests = com.evernote.android.job.JobManager.instance().getAllJobRequests();
        if (requests.isEmpty()) return 0;
        android.app.Service service = Robolectric.setupService(com.evernote.android.job.v21.PlatformJobService.class);
        int ran = 0;
        for (com.evernote.android.job.JobRequest request : requests) {
            com.evernote.android.job.JobProxy.Common common = new com.evernote.android.job.JobProxy.Common(
                    service, new com.evernote.android.job.util.JobCat("Host"), request.getJobId());
            com.evernote.android.job.JobRequest pending = common.getPendingRequest(true, true);
            if (pending != null) {
                common.executeJobRequest(pending, null);
                ran++;
            }
        }
        return ran;
    }

    private static long loopbackRxBase = -1;

    /**
     * Like waitFor, but the phone's clock runs with real time (so timers and delayed messages fall due) and the
     * phone's TrafficStats count the bytes this machine's loopback received (the stand-ins' traffic) since the
     * first call.
     */
    public static boolean waitWithRunningClock(BooleanSupplier condition, long timeoutMs) {
        long start = System.currentTimeMillis();
        long last = start;
        while (true) {
            long rx = loopbackRxBytes();
            if (loopbackRxBase < 0) loopbackRxBase = rx;
            org.robolectric.shadows.ShadowTrafficStats.setTotalRxBytes((int) (rx - loopbackRxBase));
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(now - last));
            last = now;
            if (condition.getAsBoolean()) return true;
            if (now - start > timeoutMs) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    private static long loopbackRxBytes() {
        try {
            for (String line : java.nio.file.Files.readAllLines(java.nio.file.Paths.get("/proc/net/dev"))) {
                String[] fields = line.trim().split("[:\\s]+");
                if (fields[0].equals("lo")) return Long.parseLong(fields[1]);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("no loopback counter in /proc/net/dev");
    }

    /** The system's part at app start (a new process): creates the content providers the manifest declares (Robolectric makes them only on first use). */
    public static void startProviders() {
        // A new process: FileProvider's static path cache from an earlier test's app is gone.
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(
                android.support.v4.content.FileProvider.class, "sCache")).clear();
        try {
            android.content.pm.PackageInfo info = app().getPackageManager()
                    .getPackageInfo(app().getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS);
            for (android.content.pm.ProviderInfo provider : info.providers) {
                app().getContentResolver().acquireContentProviderClient(provider.authority).close();
            }
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user's connect step: finds the stand-in camera by NSD and connects the app's DeviceConnector in LOCAL mode. */
    public static com.milavan.knight.client.connector.DeviceConnector connectLocalCamera(String cameraName, int port) {
        com.milavan.knight.client.connector.DeviceConnector connector =
                org.robolectric.util.ReflectionHelpers.getField(app(), "deviceConnector");
        java.util.List<com.milavan.knight.client.models.DeviceModel> found = new java.util.ArrayList<>();
        io.reactivex.disposables.Disposable discovery = connector.createDiscoveryObservable().subscribe(devices -> {
            found.clear();
            found.addAll(devices);
        });
        connector.start();
        connector.startCameraDiscovery();
        if (!announceCamera(cameraName, port)
                || !waitFor(() -> found.stream().anyMatch(d -> d.getName().equals(cameraName)), 20000)) {
            throw new IllegalStateException("camera not discovered");
        }
        discovery.dispose();
        com.milavan.knight.client.models.DeviceModel device =
                found.stream().filter(d -> d.getName().equals(cameraName)).findFirst().get();
        device.setSelectedMode(com.milavan.knight.client.models.CameraMode.LOCAL);
        connector.connectToDevice(device);
        if (!waitFor(connector::isDeviceModelAvailable, 20000)) throw new IllegalStateException("camera not connected");
        return connector;
    }

    /** Like waitFor, with the phone's clock moving on (delayed posts, snackbars, animations, dialogs). */
    public static boolean until(BooleanSupplier condition, long timeoutMs) {
        return waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return condition.getAsBoolean();
        }, timeoutMs);
    }

    /** The phone's Wi-Fi Direct is on: the sticky P2P state broadcast, as Android sends it. */
    public static void wifiDirectOn() {
        Intent state = new Intent(android.net.wifi.p2p.WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION)
                .putExtra(android.net.wifi.p2p.WifiP2pManager.EXTRA_WIFI_STATE, android.net.wifi.p2p.WifiP2pManager.WIFI_P2P_STATE_ENABLED);
        app().sendStickyBroadcast(state);
        idleFor(0);
    }

    /** The phone's Wi-Fi Direct sees one peer (the camera) with this device name and MAC address. */
    public static void wifiDirectPeer(String deviceName, String deviceAddress) {
        android.net.wifi.p2p.WifiP2pDevice device = new android.net.wifi.p2p.WifiP2pDevice();
        device.deviceName = deviceName;
        device.deviceAddress = deviceAddress;
        java.util.ArrayList<android.net.wifi.p2p.WifiP2pDevice> devices = new java.util.ArrayList<>();
        devices.add(device);
        android.net.wifi.p2p.WifiP2pDeviceList list = org.robolectric.util.ReflectionHelpers.callConstructor(
                android.net.wifi.p2p.WifiP2pDeviceList.class,
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(java.util.ArrayList.class, devices));
        app().sendBroadcast(new Intent(android.net.wifi.p2p.WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION)
                .putExtra(android.net.wifi.p2p.WifiP2pManager.EXTRA_P2P_DEVICE_LIST, list));
        idleFor(0);
    }

    /** The Wi-Fi Direct group formed (the camera as owner on 127.0.0.1) or removed. */
    public static void wifiDirectGroup(boolean formed) {
        android.net.wifi.p2p.WifiP2pInfo info = new android.net.wifi.p2p.WifiP2pInfo();
        info.groupFormed = formed;
        info.isGroupOwner = false;
        try {
            info.groupOwnerAddress = formed ? InetAddress.getByName("127.0.0.1") : null;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        app().sendBroadcast(new Intent(android.net.wifi.p2p.WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION)
                .putExtra(android.net.wifi.p2p.WifiP2pManager.EXTRA_WIFI_P2P_INFO, info));
        idleFor(0);
    }

    /** The phone is on the Wi-Fi network ssid whose gateway is 127.0.0.1 (e.g. the camera's hotspot). */
    public static void joinWifi(String ssid) {
        android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        android.net.wifi.WifiInfo info = org.robolectric.shadows.ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setNetworkId(1);
        shadowOf(info).setSupplicantState(android.net.wifi.SupplicantState.COMPLETED);
        shadowOf(wifi).setConnectionInfo(info);
        android.net.DhcpInfo dhcp = new android.net.DhcpInfo();
        dhcp.gateway = 0x0100007f; // 127.0.0.1, little-endian as Android stores it
        shadowOf(wifi).setDhcpInfo(dhcp);
    }

    /** Android's WifiP2pManager with peer discovery answered as the system does (Robolectric leaves it unshadowed). */
    @org.robolectric.annotation.Implements(android.net.wifi.p2p.WifiP2pManager.class)
    public static class WifiP2pDiscoveryShadow extends org.robolectric.shadows.ShadowWifiP2pManager {
        @org.robolectric.annotation.Implementation
        protected void discoverPeers(android.net.wifi.p2p.WifiP2pManager.Channel c, android.net.wifi.p2p.WifiP2pManager.ActionListener l) {
            if (l != null) new android.os.Handler(Looper.getMainLooper()).post(l::onSuccess);
        }

        @org.robolectric.annotation.Implementation
        protected void stopPeerDiscovery(android.net.wifi.p2p.WifiP2pManager.Channel c, android.net.wifi.p2p.WifiP2pManager.ActionListener l) {
            if (l != null) new android.os.Handler(Looper.getMainLooper()).post(l::onSuccess);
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
