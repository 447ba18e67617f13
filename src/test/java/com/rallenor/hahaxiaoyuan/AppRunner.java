/*
 * Drives the app inside Robolectric as a phone would. run launches the launcher activity and feeds
 * each step line to step, which finds views through windows and find and acts on them with tap,
 * stroke and pick. After every step, settle advances the main looper, opens the activities the app
 * started, keeping its own back stack and request map, and tears down finished ones while handing
 * their results back; report then prints what changed. The top of the stack is the current screen,
 * so top, step and report all need a non-empty stack. LeavingActivity shadows Activity.finish to
 * copy result intents that settle later delivers.
 */
package com.rallenor.hahaxiaoyuan;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.rallenor.stubserver.StubServer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMWeb;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command, not a test: runs the app in Robolectric from its manifest's launcher activity with the
 * stub server, follows the steps file named by -Dsteps (one step a line: type, click, long, item, pull, swipe, drawer, pick, message, back,
 * wait, shot) and prints after each step the current activity, any toast, dialog or popup and the texts on screen.
 * Steps act on the shown windows newest first (dialogs and popup windows, then the activity). With -Dfollow=true it
 * keeps reading lines appended to the steps file (e.g. an SMS code read from the server's log) until "quit".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = AppRunner.LeavingActivity.class)
public class AppRunner {
    /**
     * Controllers of the open activities, newest at the head: top reads the head, open pushes onto
     * it and settle pops finished ones from it.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** The request each open activity was started with (its request code says whether a result goes back). */
    private final Map<Activity, ShadowActivity.IntentForResult> openedBy = new HashMap<>();
    /** Requests the app sent outside itself (gallery, camera, crop...), newest last, with the activity that sent them. */
    private final List<Object[]> outside = new ArrayList<>();
    /**
     * The toast already printed, compared by identity, so report prints each toast once.
     */
    private Toast lastToast;
    /**
     * How many entries of the share list have been printed; report prints only the entries past
     * this count.
     */
    private int sharesPrinted;
    /**
     * Notifications already printed; add returns false for one already in the set, which skips it.
     */
    private final Set<Notification> notified = new HashSet<>();
    /**
     * Folder of the steps file, against which pick resolves relative paths; it stays the working
     * folder when no steps file is given.
     */
    private File stepsDir = new File(".");

    @Test
    public void run() throws Exception {
        StubServer.start();
        // The device has a location fix, as a phone's GPS gives (-Dlocation=latitude,longitude).
        String[] fix = System.getProperty("location", "39.99,116.31").split(",");
        Location location = new Location(LocationManager.GPS_PROVIDER);
        // A location value without a comma makes fix[1] throw before the app starts.
        location.setLatitude(Double.parseDouble(fix[0].trim()));
        location.setLongitude(Double.parseDouble(fix[1].trim()));
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        // Its external storage is mounted, with the camera's folder as on a phone.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/Camera").mkdirs();
        // The windows are drawn each frame as the main looper's clock runs, as on a phone: scrolls (a drawer's
        // closing, a ViewPager's smooth scroll) and view animations move on and end when drawn.
        ShadowView.setUseRealDrawTraversals(true);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, PackageManager.MATCH_ALL);
        // The first activity matching the launcher intent within this package opens with no
        // request, so it hands no result back.
        open(new Intent(launch).setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name), null);
        // The first settle lets 2500 ms pass on the main looper before its later rounds of 100 ms.
        settle(2500);
        report("start");
        String steps = System.getProperty("steps", "");
        // With no steps file, only the start state is printed.
        if (steps.isEmpty()) return;
        stepsDir = new File(steps).getAbsoluteFile().getParentFile();
        try (BufferedReader in = new BufferedReader(new FileReader(steps))) {
            boolean follow = Boolean.getBoolean("follow");
            String line;
            while (true) {
                line = in.readLine();
                if (line == null) {
                    // With -Dfollow=true the file is followed: lines a person appends while the app runs are
                    // stepped too, until a line "quit".
                    if (!follow) break;
                    // After the pause readLine is simply called again, which picks up lines added
                    // since.
                    Thread.sleep(300);
                    continue;
                }
                // Lines are trimmed, so a padded "quit" also stops; blank lines and lines starting
                // with # are skipped without a report.
                line = line.trim();
                if (line.equals("quit")) break;
                if (line.isEmpty() || line.startsWith("#")) continue;
                try {
                    // The line is split into at most three parts, so the third keeps its spaces:
                    // "type name Li Lei" gives type, name and "Li Lei".
                    step(line.split(" ", 3));
                } catch (Exception e) {
                    System.out.println("step failed: " + e);
                }
                settle(500);
                report(line);
            }
        }
    }

    private void step(String[] s) throws Exception {
        // Every step needs a top activity; once the app has closed, the stack stays empty.
        if (stack.isEmpty()) throw new IllegalStateException("the app is closed");
        Activity a = top();
        // Rejoins the words after the step name, so click and long can name a view by text with
        // spaces: "click Log in" gives "Log in".
        String what = s.length > 2 ? s[1] + " " + s[2] : s.length > 1 ? s[1] : "";
        switch (s[0]) {
            case "type":
                // type takes the field's name as a single word and the rest of the line as the
                // text.
                View field = find(s[1]);
                if (!(field instanceof EditText)) {
                    // A label: the field is the next shown one after it.
                    List<View> views = new ArrayList<>();
                    // The predicate always returns false, because add returns true, so the walk
                    // visits the whole shown tree and collects every view in depth-first order.
                    first(field.getRootView(), view -> !views.add(view), true);
                    // The search starts at the label itself; with no EditText after it the label
                    // is kept, and the cast below throws, which run prints as a failed step.
                    field = views.subList(views.indexOf(field), views.size()).stream().filter(view -> view instanceof EditText).findFirst().orElse(field);
                }
                ((EditText) field).setText(s.length > 2 ? s[2] : "");
                break;
            case "click":
                tap(find(what));
                break;
            case "long":
                find(what).performLongClick();
                break;
            case "item":
                // item takes a list's name and a zero-based position.
                View list = find(s[1]);
                int pos = Integer.parseInt(s[2]);
                if (list instanceof AdapterView) {
                    AdapterView<?> adapterView = (AdapterView<?>) list;
                    // The row view is the pos-th child on screen, while the position and id come
                    // from the adapter.
                    adapterView.performItemClick(adapterView.getChildAt(pos), pos, adapterView.getItemIdAtPosition(pos));
                } else if (list instanceof RecyclerView) {
                    RecyclerView recycler = (RecyclerView) list;
                    // The list is scrolled first so the row gets bound and laid out; settle(100)
                    // lets that layout pass run before the holder is looked up.
                    recycler.scrollToPosition(pos);
                    settle(100);
                    RecyclerView.ViewHolder row = recycler.findViewHolderForAdapterPosition(pos);
                    if (row == null) throw new IllegalArgumentException("no row " + pos + " in " + s[1]);
                    // A row that takes no click is tapped through the list, for its OnItemTouchListener.
                    View rowView = row.itemView;
                    // The row's left and top are in the list's coordinates, so the touch goes to
                    // the list itself at the row's centre.
                    if (!rowView.performClick()) stroke(recycler, rowView.getLeft() + rowView.getWidth() / 2f, rowView.getTop() + rowView.getHeight() / 2f, 0, 0);
                } else {
                    // Any other ViewGroup is tapped at its pos-th child.
                    tap(((ViewGroup) list).getChildAt(pos));
                }
                break;
            case "pull":
                // A finger drawn down the list from its middle by half the screen (pull to refresh).
                View pulled = find(s[1]);
                int[] place = new int[2];
                pulled.getLocationInWindow(place);
                // The window location plus half the size gives the list's centre in root
                // coordinates, because the stroke goes to the root view: a list at y 200 that is
                // 800 high starts at y 600 and moves down by half the root's height.
                stroke(pulled.getRootView(), place[0] + pulled.getWidth() / 2f, place[1] + pulled.getHeight() / 2f, 0, pulled.getRootView().getHeight() / 2f);
                break;
            case "swipe":
                // A finger drawn leftwards along a row by half its width (opens the row's swipe menu).
                RecyclerView swiped = (RecyclerView) find(s[1]);
                swiped.scrollToPosition(Integer.parseInt(s[2]));
                settle(100);
                View swipedRow = swiped.findViewHolderForAdapterPosition(Integer.parseInt(s[2])).itemView;
                // Starting at three quarters of the row and moving left by half its width ends at
                // one quarter: a 1080-wide row goes from x 810 to 270.
                stroke(swiped, swipedRow.getLeft() + swipedRow.getWidth() * 0.75f, swipedRow.getTop() + swipedRow.getHeight() / 2f, -swipedRow.getWidth() / 2f, 0);
                break;
            case "drawer":
                // Only the activity's own window is searched, hidden views included; the drawer
                // opens at once, without animation.
                DrawerLayout drawer = (DrawerLayout) first(a.getWindow().getDecorView(), view -> view instanceof DrawerLayout, false);
                if (drawer == null) throw new IllegalArgumentException("no drawer");
                drawer.openDrawer(GravityCompat.START, false);
                break;
            case "pick":
                // Relative paths are taken against the steps file's folder, so a steps file can
                // name a picture that sits beside it.
                pick(new File(what).isAbsolute() ? new File(what) : new File(stepsDir, what));
                break;
            case "message":
                // Another user's text message reaches this phone's signed-in user, as the IM service delivers it.
                if (RongIMClient.getInstance().getCurrentUserId() == null) throw new IllegalStateException("the IM is not connected (a chat opens it)");
                RongIMClient.sendAs(s[1], Conversation.ConversationType.PRIVATE, RongIMClient.getInstance().getCurrentUserId(),
                        TextMessage.obtain(s.length > 2 ? s[2] : ""));
                break;
            case "back":
                // The back key goes to the newest focusable window: a dialog or popup closes before the screen.
                View focused = null;
                for (View window : windows()) {
                    // A window without FLAG_NOT_FOCUSABLE takes keys; windows lists newest first
                    // and ends with the activity's own window, so the first match is the topmost
                    // focusable one.
                    if ((((WindowManager.LayoutParams) window.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                        focused = window;
                        break;
                    }
                }
                // No focusable dialog or popup is over the screen, so the key goes to the
                // activity.
                if (focused == null || focused == a.getWindow().getDecorView()) {
                    // An open drawer takes the back key and closes, as DrawerLayout does on a phone.
                    DrawerLayout opened = (DrawerLayout) first(a.getWindow().getDecorView(), view -> view instanceof DrawerLayout
                            && (((DrawerLayout) view).isDrawerVisible(GravityCompat.START) || ((DrawerLayout) view).isDrawerVisible(GravityCompat.END)), true);
                    if (opened != null) opened.closeDrawers();
                    else a.onBackPressed();
                } else {
                    // Both a down and an up are sent, as a key press is a pair of events.
                    focused.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    focused.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                }
                break;
            case "wait":
                // The time passes for the app's clock and for its threads (network, uploads) alike.
                for (long waited = 0; waited < Long.parseLong(s[1]); waited += 100) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(100);
                }
                // settle(0) then opens or closes the screens the waiting caused, without adding
                // time in its first round.
                settle(0);
                break;
            case "shot":
                View root = a.getWindow().getDecorView();
                // Both sizes are at least 1, as createBitmap rejects zero sizes when the window
                // has not been laid out yet.
                Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                root.draw(canvas);
                // Dialogs and popups are drawn over the screen at their place on it.
                List<View> shown = windows();
                // Starts at size minus 2 because the last entry is the activity's window, already
                // drawn; going down to 0 draws the oldest dialog first so newer ones cover it.
                for (int i = shown.size() - 2; i >= 0; i--) {
                    int[] at = new int[2];
                    shown.get(i).getLocationOnScreen(at);
                    canvas.save();
                    canvas.translate(at[0], at[1]);
                    shown.get(i).draw(canvas);
                    canvas.restore();
                }
                // Shots go under target/screens in the working folder, named by the step's word:
                // "shot login" writes login.png.
                File dir = new File("target/screens");
                dir.mkdirs();
                try (FileOutputStream out = new FileOutputStream(new File(dir, s[1] + ".png"))) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                break;
            default:
                throw new IllegalArgumentException("unknown step " + s[0]);
        }
    }

    /** A finger's tap: a click, or a touch down and up at the view's centre where the view only listens to touches. */
    private static void tap(View v) {
        // A view with a touch listener but no click listener gets a touch at its centre in its own
        // coordinates; every other view goes through performClick.
        if (shadowOf(v).getOnTouchListener() != null && !v.hasOnClickListeners()) {
            stroke(v, v.getWidth() / 2f, v.getHeight() / 2f, 0, 0);
        } else {
            // The tap reaches the nearest view, from the one tapped outwards, that takes a click (a list row).
            View target = v;
            while (!target.performClick() && target.getParent() instanceof View) target = (View) target.getParent();
        }
    }

    /** A finger's touch down at (x, y) in v, moving by (dx, dy) in ten steps, then up. */
    private static void stroke(View v, float x, float y, float dx, float dy) {
        // Event times start at now and add 10 ms per move; the up comes at now + 110, after the
        // tenth move at now + 100.
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        // As on a phone, the rest of the gesture goes to the view only when it took the down.
        if (v.dispatchTouchEvent(down)) {
            // When dx and dy are both zero no moves are sent, so the stroke is a plain tap.
            for (int i = 1; i <= 10 && (dx != 0 || dy != 0); i++) {
                // Each move goes a tenth further: for dy 640 the fifth move is at y + 320.
                MotionEvent move = MotionEvent.obtain(now, now + 10 * i, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0);
                v.dispatchTouchEvent(move);
                move.recycle();
            }
            MotionEvent up = MotionEvent.obtain(now, now + 110, MotionEvent.ACTION_UP, x + dx, y + dy, 0);
            v.dispatchTouchEvent(up);
            up.recycle();
        }
        // The down is recycled last, after the gesture that began with it.
        down.recycle();
    }

    /**
     * Answers the newest picture request the app sent outside itself with the file: a gallery or chooser gets it as
     * the chosen picture, the camera and the system crop write it where the request asks (EXTRA_OUTPUT).
     */
    private void pick(File file) throws Exception {
        if (!file.isFile()) throw new IllegalArgumentException("no file " + file);
        // Searches the newest request first; requests with other actions are skipped and kept in
        // the list.
        for (int i = outside.size() - 1; i >= 0; i--) {
            ShadowActivity.IntentForResult request = (ShadowActivity.IntentForResult) outside.get(i)[1];
            String action = String.valueOf(request.intent.getAction());
            Intent data = new Intent();
            // Gallery and chooser requests get the file's URI as the result data.
            if (action.equals(Intent.ACTION_PICK) || action.equals(Intent.ACTION_GET_CONTENT) || action.equals(Intent.ACTION_CHOOSER)) {
                data.setData(Uri.fromFile(file));
            } else if (action.equals(MediaStore.ACTION_IMAGE_CAPTURE) || action.equals("com.android.camera.action.CROP")) {
                Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                if (output != null && output.getPath() != null) {
                    File target = new File(output.getPath());
                    target.getParentFile().mkdirs();
                    Files.copy(file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            } else {
                continue;
            }
            // Only the answered request is removed, so the next pick answers an older one.
            Activity requester = (Activity) outside.remove(i)[0];
            // The result goes to the activity that sent the request, which may sit below the top
            // one.
            shadowOf(requester).receiveResult(request.intent, Activity.RESULT_OK, data);
            return;
        }
        throw new IllegalArgumentException("no picture request");
    }

    private Activity top() {
        // peek on an empty deque returns null, so callers check the stack first.
        return stack.peek().get();
    }

    private void open(Intent intent, ShadowActivity.IntentForResult request) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(cls, intent);
        // A screen started for a result knows its caller, as Android tells it (getCallingActivity).
        if (request != null && request.requestCode >= 0) shadowOf(screen.get()).setCallingActivity(top().getComponentName());
        // The screen below is paused before the new one is set up (created, started, resumed), as
        // Android orders it.
        if (!stack.isEmpty()) stack.peek().pause();
        stack.push(screen.setup());
        // Recorded after the push so top is the new activity; the launcher screen maps to null.
        openedBy.put(top(), request);
    }

    /** Lets time pass, opens what was started and drops what finished, until nothing changes. */
    private void settle(long millis) throws Exception {
        // At most 20 rounds: the first lets millis pass on the looper and 200 ms of real time for
        // other threads, later rounds 100 ms and 50 ms.
        for (int round = 0; round < 20 && !stack.isEmpty(); round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(round == 0 ? millis : 100));
            Thread.sleep(round == 0 ? 200 : 50);
            // idle runs whatever the time step has made due now.
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            ShadowActivity.IntentForResult next;
            while ((next = shadowOf(top()).getNextStartedActivityForResult()) != null) {
                // The same start is also taken off the application's list of started intents, so
                // that list keeps pace.
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                Intent intent = next.intent;
                if (intent.getComponent() == null) {
                    // An implicit intent opens the app's own activity when its manifest matches, as Android does.
                    ResolveInfo match = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
                    if (match == null || !match.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
                        if (intent.getExtras() != null) intent.getExtras().keySet(); // so the extras print
                        System.out.println("outside intent: " + intent + (intent.getExtras() == null ? "" : " " + intent.getExtras()));
                        // Stored with the activity that sent the intent so pick can answer it
                        // later; nothing opens for it.
                        outside.add(new Object[]{top(), next});
                        continue;
                    }
                    // The matched class is set on a copy, so the recorded request intent stays
                    // unchanged.
                    intent = new Intent(intent).setClassName(match.activityInfo.packageName, match.activityInfo.name);
                }
                open(intent, next);
                changed = true;
            }
            // Finished or destroyed screens are popped from the top down; a screen below the top
            // that finishes waits until it reaches the top.
            while (stack.size() > 0 && (top().isFinishing() || top().isDestroyed())) {
                Activity done = top();
                // The finished screen is taken through pause, stop and destroy.
                stack.pop().pause().stop().destroy();
                ShadowActivity.IntentForResult request = openedBy.remove(done);
                if (!stack.isEmpty()) {
                    // The screen below restarts, gets any result, then resumes, so
                    // onActivityResult runs before onResume, as on Android.
                    stack.peek().restart();
                    // A screen started for a result hands its result code and data back to the screen below.
                    if (request != null && request.requestCode >= 0) {
                        // The data is the copy LeavingActivity made at finish when there is one,
                        // else the current result intent; remove also drops the entry.
                        shadowOf(top()).receiveResult(request.intent, shadowOf(done).getResultCode(), 
                                LeavingActivity.results.containsKey(done) ? LeavingActivity.results.remove(done) : shadowOf(done).getResultIntent());
                    }
                    stack.peek().resume();
                }
                changed = true;
            }
            // All screens are closed: the app has exited, and every later step fails.
            if (stack.isEmpty()) return;
            // Stops once a round changed nothing, but never before the fourth round, so work
            // posted by a newly opened screen still gets a few rounds.
            if (!changed && round > 2) return;
        }
    }

    private void report(String step) {
        System.out.println("== " + step);
        if (stack.isEmpty()) {
            System.out.println("activity: (none, the app closed)");
            return;
        }
        System.out.println("activity: " + top().getClass().getSimpleName());
        Toast toast = ShadowToast.getLatestToast();
        // ShadowToast keeps the latest toast, which is printed only when it is a different object
        // from the last report's.
        if (toast != null && toast != lastToast) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        lastToast = toast;
        List<ShareAction> shares = UMShareAPI.get(RuntimeEnvironment.getApplication()).getShared();
        // sharesPrinted carries over between reports, so each share prints once; web media prints
        // its title, description and URL.
        for (; sharesPrinted < shares.size(); sharesPrinted++) {
            Object media = shares.get(sharesPrinted).getMedia();
            System.out.println("shared to " + shares.get(sharesPrinted).getPlatform() + ": " + (media instanceof UMWeb
                    ? ((UMWeb) media).getTitle() + " | " + ((UMWeb) media).getDescription() + " | " + ((UMWeb) media).getUrl() : media));
        }
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            // Each notification is printed with its title and text the first time it appears.
            if (notified.add(n)) System.out.println("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        List<View> shown = windows();
        // Every window except the last, which is the activity's own, is printed newest first; a
        // window whose type is not TYPE_APPLICATION is called a popup, and the rest are called
        // dialogs.
        for (View window : shown.subList(0, shown.size() - 1)) {
            List<String> texts = new ArrayList<>();
            texts(window, texts);
            boolean popup = ((WindowManager.LayoutParams) window.getLayoutParams()).type != WindowManager.LayoutParams.TYPE_APPLICATION;
            System.out.println((popup ? "popup: " : "dialog: ") + texts);
        }
        List<String> texts = new ArrayList<>();
        texts(top().getWindow().getDecorView(), texts);
        System.out.println("screen: " + texts);
    }

    /** The shown windows over the top activity (dialogs, popup windows), newest first, then the activity's own. */
    private List<View> windows() {
        // WindowManagerGlobal's internal mViews list holds the root view of each added window,
        // oldest first, and is read through reflection.
        Object global = ReflectionHelpers.callStaticMethod(
                ReflectionHelpers.loadClass(getClass().getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
        List<View> all = ReflectionHelpers.getField(global, "mViews");
        View own = top().getWindow().getDecorView();
        List<View> shown = new ArrayList<>();
        // Walks back from the newest window and stops at the top activity's own, so only windows
        // added after it count.
        for (int i = all.size() - 1; i >= 0 && all.get(i) != own; i--) {
            // Other activities' windows (left by screens below or already closed) are not over this one.
            boolean activityWindow = ((WindowManager.LayoutParams) all.get(i).getLayoutParams()).type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
            if (all.get(i).isShown() && !activityWindow) shown.add(all.get(i));
        }
        // The activity's window always comes last, which report, shot and the back step rely on.
        shown.add(own);
        return shown;
    }

    private static void texts(View v, List<String> out) {
        // An invisible or gone view hides its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String s = t.getText().toString().trim();
            String hint = t.getHint() == null ? "" : t.getHint().toString();
            // A view with an id gets its resource name as a prefix, as in "title=Settings".
            String name = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) + "=" : "";
            // Empty text falls back to the hint in brackets, as in "name=(Password)".
            if (!s.isEmpty()) out.add(name + s);
            else if (!hint.isEmpty()) out.add(name + "(" + hint + ")");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), out);
        }
    }

    /** A shown view by its id name, else by its text, in the shown windows newest first. */
    private View find(String what) {
        for (View root : windows()) {
            // In each window, newest first, tries the app's id name, then an android id name, then
            // the exact text, then an EditText's hint; the first window with any match wins.
            int id = root.getResources().getIdentifier(what, "id", root.getContext().getPackageName());
            int androidId = root.getResources().getIdentifier(what, "id", "android"); // e.g. the chat's input, android:id/edit
            View v = id != 0 ? first(root, view -> view.getId() == id, true) : null;
            if (v == null && androidId != 0) v = first(root, view -> view.getId() == androidId, true);
            // contentEquals compares the characters of the view's CharSequence text, so styled
            // text matches too.
            if (v == null) v = first(root, view -> view instanceof TextView && what.contentEquals(((TextView) view).getText()), true);
            if (v == null) v = first(root, view -> view instanceof EditText && what.equals(String.valueOf(((EditText) view).getHint())), true);
            if (v != null) return v;
        }
        // A trailing number is read as a count only after nothing matched the whole string:
        // "Delete 2" is first tried as the text "Delete 2".
        Matcher nth = Pattern.compile("(.+) (\\d+)").matcher(what);
        if (nth.matches()) {
            // "name n": the n-th shown view of that id or text, counted in screen order (top to bottom, left to right).
            for (View root : windows()) {
                int id = root.getResources().getIdentifier(nth.group(1), "id", root.getContext().getPackageName());
                List<View> named = new ArrayList<>();
                // The predicate collects every match and returns false, so the walk goes on
                // through the whole window.
                first(root, view -> (id != 0 && view.getId() == id || view instanceof TextView && nth.group(1).contentEquals(((TextView) view).getText())) && !named.add(view), true);
                named.sort(Comparator.comparingInt(view -> {
                    int[] at = new int[2];
                    view.getLocationOnScreen(at);
                    // Sort key y * 10000 + x: a view at (50, 300) gives 3000050 and comes before
                    // one at (0, 301), which gives 3010000.
                    return at[1] * 10000 + at[0];
                }));
                // n counts from 1; a window with fewer than n matches passes the search on to the
                // next window.
                if (named.size() >= Integer.parseInt(nth.group(2))) return named.get(Integer.parseInt(nth.group(2)) - 1);
            }
        }
        throw new IllegalArgumentException("no view " + what);
    }

    /** The first view, depth first, that matches; with shownOnly, only among shown views. */
    private static View first(View v, Predicate<View> match, boolean shownOnly) {
        // A view that is not shown cuts off its subtree, since isShown needs every ancestor
        // visible too.
        if (shownOnly && !v.isShown()) return null;
        // A parent is tested before its children, so an outer match wins over an inner one.
        if (match.test(v)) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = first(g.getChildAt(i), match, shownOnly);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** An activity whose result is copied when it finishes, as Android parcels it then (later changes don't reach it). */
    @Implements(Activity.class)
    public static class LeavingActivity extends ShadowActivity {
        /**
         * Static and keyed by activity; settle removes an entry when it hands that result back.
         */
        static final Map<Activity, Intent> results = new HashMap<>();
        @RealObject
        private Activity real;

        @Override
        @Implementation
        protected void finish() {
            // Writing the intent to a Parcel and reading it back gives a separate Intent, so later
            // changes to the original don't show; setDataPosition(0) rewinds before the read.
            Intent data = getResultIntent();
            if (data != null) {
                Parcel parcel = Parcel.obtain();
                data.writeToParcel(parcel, 0);
                parcel.setDataPosition(0);
                data = Intent.CREATOR.createFromParcel(parcel);
                parcel.recycle();
            }
            // A null result is stored too, so settle hands back null rather than a result intent
            // set later.
            results.put(real, data);
            // super.finish runs after the copy, so the activity is still marked as finishing.
            super.finish();
        }
    }
}
