package com.milavan.knight.client.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.host.Host;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: what a user sees on a screen and its dialogs, and taps there. Waits let the main
 * looper's clock run (snackbar timeouts, delayed posts) while background threads work.
 */
public final class Screens {

    private Screens() { }

    /** Like Host.waitFor, but the main looper's clock runs on, 50 ms per round. */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        return Host.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        }, timeoutMs);
    }

    /** Waits until the screen or one of its dialogs shows a text that contains the given one. */
    public static boolean shows(Activity activity, String text) {
        return waitFor(() -> showsNow(activity, text), 10000);
    }

    public static boolean showsNow(Activity activity, String text) {
        return find(activity, text, false) != null;
    }

    /** Taps the view showing exactly the given text on the screen or in a dialog (the tap reaches the row or button holding it). */
    public static void tap(Activity activity, String text) {
        if (!waitFor(() -> find(activity, text, true) != null, 10000)) throw new AssertionError("Not shown: " + text);
        View view = find(activity, text, true);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        click(view);
    }

    /** Whether a dialog showing the given text was shown at some time (it may be gone by now). */
    public static boolean dialogShown(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            List<View> views = new ArrayList<>();
            collect(dialog.getWindow().getDecorView(), views);
            for (View view : views) {
                if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
            }
        }
        return false;
    }

    /** Clicks a view and lets the main looper run (ButterKnife takes a second click only after that). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into the only text field of the dialog on top. */
    public static void typeInDialog(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        List<View> fields = new ArrayList<>();
        collect(dialogs.get(dialogs.size() - 1).getWindow().getDecorView(), fields);
        for (View view : fields) {
            if (view instanceof EditText) {
                ((EditText) view).setText(text);
                return;
            }
        }
        throw new AssertionError("No text field in the dialog");
    }

    private static TextView find(Activity activity, String text, boolean exact) {
        List<View> roots = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) roots.add(dialog.getWindow().getDecorView());
        }
        roots.add(activity.getWindow().getDecorView());
        for (View root : roots) {
            List<View> views = new ArrayList<>();
            collect(root, views);
            for (View view : views) {
                String shown = view instanceof TextView && view.isShown() ? ((TextView) view).getText().toString() : null;
                if (shown != null && (exact ? shown.equals(text) : shown.contains(text))) {
                    return (TextView) view;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
