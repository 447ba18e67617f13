package com.rallenor.hahaxiaoyuan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.rallenor.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command, not a test: runs the app in Robolectric from its manifest's launcher activity with the
 * stub server, follows the steps file named by -Dsteps (one step a line: type, click, item, back, wait, shot) and
 * prints after each step the current activity, any toast or dialog and the texts on screen. With -Dfollow=true it
 * keeps reading lines appended to the steps file (e.g. an SMS code read from the server's log) until "quit".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppRunner {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private CharSequence lastToast;
    private Dialog lastDialog;

    @Test
    public void run() throws Exception {
        StubServer.start();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, PackageManager.MATCH_ALL);
        open(new Intent(launch).setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name));
        settle(2500);
        report("start");
        String steps = System.getProperty("steps", "");
        if (steps.isEmpty()) return;
        try (BufferedReader in = new BufferedReader(new FileReader(steps))) {
            boolean follow = Boolean.getBoolean("follow");
            String line;
            while (true) {
                line = in.readLine();
                if (line == null) {
                    // With -Dfollow=true the file is followed: lines a person appends while the app runs are
                    // stepped too, until a line "quit".
                    if (!follow) break;
                    Thread.sleep(300);
                    continue;
                }
                line = line.trim();
                if (line.equals("quit")) break;
                if (line.isEmpty() || line.startsWith("#")) continue;
                try {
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
        Activity a = top();
        switch (s[0]) {
            case "type":
                ((EditText) find(a, s[1])).setText(s.length > 2 ? s[2] : "");
                break;
            case "click":
                String what = s.length > 2 ? s[1] + " " + s[2] : s[1];
                View v = lastDialog != null && lastDialog.isShowing() ? find(lastDialog.getWindow().getDecorView(), what) : null;
                if (v == null) v = find(a, what);
                if (v == null) throw new IllegalArgumentException("no view " + what);
                if (!v.performClick() && v.getParent() instanceof View) ((View) v.getParent()).performClick();
                break;
            case "item":
                AdapterView<?> list = (AdapterView<?>) find(a, s[1]);
                int pos = Integer.parseInt(s[2]);
                if (list != null) {
                    list.performItemClick(list.getChildAt(pos), pos, list.getItemIdAtPosition(pos));
                } else {
                    View rv = find(a, s[1]);
                    ((ViewGroup) rv).getChildAt(pos).performClick();
                }
                break;
            case "back":
                a.onBackPressed();
                break;
            case "wait":
                settle(Long.parseLong(s[1]));
                break;
            case "shot":
                View root = a.getWindow().getDecorView();
                Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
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

    private Activity top() {
        return stack.peek().get();
    }

    private void open(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (!stack.isEmpty()) stack.peek().pause();
        stack.push(Robolectric.buildActivity(cls, intent).setup());
    }

    /** Lets time pass, opens what was started and drops what finished, until nothing changes. */
    private void settle(long millis) throws Exception {
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(round == 0 ? millis : 100));
            Thread.sleep(round == 0 ? 200 : 50);
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() == null) {
                    System.out.println("outside intent: " + next);
                    continue;
                }
                open(next);
                changed = true;
            }
            while (stack.size() > 0 && (top().isFinishing() || top().isDestroyed())) {
                stack.pop().pause().stop().destroy();
                if (!stack.isEmpty()) stack.peek().restart().resume();
                changed = true;
            }
            if (stack.isEmpty()) return;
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
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && toast != lastToast) System.out.println("toast: " + toast);
        lastToast = toast;
        Dialog dialog = ShadowDialog.getLatestDialog();
        lastDialog = dialog;
        if (dialog != null && dialog.isShowing()) {
            List<String> texts = new ArrayList<>();
            texts(dialog.getWindow().getDecorView(), texts);
            System.out.println("dialog: " + texts);
        }
        List<String> texts = new ArrayList<>();
        texts(top().getWindow().getDecorView(), texts);
        System.out.println("screen: " + texts);
    }

    private static void texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String s = t.getText().toString().trim();
            String hint = t.getHint() == null ? "" : t.getHint().toString();
            String name = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) + "=" : "";
            if (!s.isEmpty()) out.add(name + s);
            else if (!hint.isEmpty()) out.add(name + "(" + hint + ")");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), out);
        }
    }

    private static View find(Activity a, String what) {
        return find(a.getWindow().getDecorView(), what);
    }

    /** A view by its id name, else the visible view whose text is what. */
    private static View find(View root, String what) {
        int id = root.getResources().getIdentifier(what, "id", root.getContext().getPackageName());
        if (id != 0) {
            View v = root.findViewById(id);
            if (v != null) return v;
        }
        return byText(root, what);
    }

    private static View byText(View v, String what) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && what.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = byText(g.getChildAt(i), what);
                if (found != null) return found;
            }
        }
        return null;
    }
}
