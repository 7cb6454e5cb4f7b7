package com.Evrozo.AlMueaqly.devismail;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Looper;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Evrozo.AlMueaqly.devismail.Services.PlayerService;
import com.Evrozo.AlMueaqly.devismail.activities.MyApplication;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What every test here shares: the app's static state reset, the host's media info for
 * MediaPlayer.create, a main looper to run, the local broadcasts the service sends, and a small
 * HTTP server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected final Context context = RuntimeEnvironment.getApplication();
    protected final List<String> broadcasts = new ArrayList<>();
    protected final List<Intent> positions = new ArrayList<>();
    protected HttpServer server;
    protected ServiceController<PlayerService> service;
    private int startId;

    @Before
    public void resetState() throws Exception {
        // A new process has no local broadcast receivers left from an earlier test's screens.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        MediaCodecUtil.clearDecoderInfoCache();
        Config.status_app = "off";
        Config.isAppOpen = false;
        PlayerService.currentName = "";
        PlayerService.currentPath = "";
        PlayerService.isPlaying = false;
        PlayerService.isPaused = false;
        PlayerService.isRepeat = false;
        PlayerService.isRandom = false;
    }

    @After
    public void stopServer() throws Exception {
        if (server != null) server.stop(0);
        if (service != null) service.destroy();
        // The next test's process has no earlier application observing its lifecycle.
        Field observer = MyApplication.class.getDeclaredField("lifecycleObserver");
        observer.setAccessible(true);
        ProcessLifecycleOwner.get().getLifecycle().removeObserver((LifecycleObserver) observer.get(context));
    }

    /**
     * The host's part: hands every service start the app asked for to one PlayerService, created
     * when needed and destroyed when it stops itself.
     */
    protected void deliver() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            destroyIfStopped();
            if (service == null) service = Robolectric.buildService(PlayerService.class).create();
            service.withIntent(next).startCommand(0, ++startId);
            destroyIfStopped();
        }
    }

    private void destroyIfStopped() {
        if (service != null && shadowOf(service.get()).isStoppedBySelf()) {
            service.destroy();
            service = null;
        }
    }

    /** Delivers service starts and runs the main looper until the condition holds. */
    protected void play(BooleanSupplier condition) throws InterruptedException {
        waitFor(() -> {
            deliver();
            return condition.getAsBoolean();
        });
    }

    private volatile int status;
    private volatile byte[] body;

    /** Serves the given bytes with the given status at every path; returns the base address. */
    protected String serve(int status, byte[] body) throws Exception {
        this.status = status;
        this.body = body;
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", exchange -> {
                byte[] answer = this.body;
                exchange.sendResponseHeaders(this.status, answer.length == 0 ? -1 : answer.length);
                exchange.getResponseBody().write(answer);
                exchange.close();
            });
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Records every local broadcast the players listen to. */
    protected void listen() {
        IntentFilter filter = new IntentFilter();
        for (String action : new String[]{"loaded", "error", "buffering", "current_pos", "play", "pause", "previous", "next", "stop"}) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                broadcasts.add(intent.getAction());
                if (intent.getAction().equals("current_pos")) positions.add(intent);
            }
        }, filter);
    }

    /** Installs an outside activity that handles the action, for the given scheme or type. */
    protected void installHandler(String pkg, String action, String scheme, String type) throws Exception {
        ShadowPackageManager packageManager = shadowOf(context.getPackageManager());
        ComponentName handler = new ComponentName(pkg, pkg + ".Handler");
        packageManager.addActivityIfNotPresent(handler);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (scheme != null) filter.addDataScheme(scheme);
        if (type != null) filter.addDataType(type);
        packageManager.addIntentFilterForActivity(handler, filter);
    }

    /** The remote settings JSON: the bundled AdsController with the given changes, under AppRedirect. */
    protected byte[] settings(boolean redirect, String... changes) throws Exception {
        try (InputStream in = context.getAssets().open("data.json")) {
            JSONObject ads = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("AdsController");
            for (int i = 0; i < changes.length; i += 2) ads.put(changes[i], changes[i + 1]);
            JSONObject appRedirect = new JSONObject().put("status", redirect).put("redirect_link", "https://store.example/update");
            return new JSONObject().put("AppRedirect", appRedirect).put("AdsController", ads).toString().getBytes(StandardCharsets.UTF_8);
        }
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper in small steps, letting worker threads go on, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(context, screen));
    }

    /** Binds one row through the screen's own adapter. */
    @SuppressWarnings("unchecked")
    protected static RecyclerView.ViewHolder row(Activity screen, int listId, int position) {
        RecyclerView recycler = screen.findViewById(listId);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) recycler.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, 0);
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    /** Starts the activity the given one started last, as Android would. */
    protected static Activity follow(Activity from) throws ClassNotFoundException {
        return launch(shadowOf(from).getNextStartedActivity()).get();
    }

    /** Starts the activity an intent names and hands back its controller. */
    @SuppressWarnings("unchecked")
    protected static ActivityController<Activity> launch(Intent next) throws ClassNotFoundException {
        Class<Activity> screen = (Class<Activity>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup();
    }

    /** Collects every MediaPlayer made from now on. */
    protected static List<MediaPlayer> madePlayers() {
        List<MediaPlayer> made = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> made.add(player));
        return made;
    }

    protected static boolean released(List<MediaPlayer> players) {
        for (MediaPlayer player : players) {
            if (shadowOf(player).getState() != ShadowMediaPlayer.State.END) return false;
        }
        return true;
    }
}
