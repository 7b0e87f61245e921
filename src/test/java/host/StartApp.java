/*
 * Each screen is built and driven through its lifecycle, the main looper is idled so posted work
 * has run, its decor view is printed and saved, and the next started intent is taken from the
 * activity's shadow. Content providers come from the package manifest and are registered before
 * the first activity exists. The launcher intent is resolved to an explicit class so every step
 * can build its activity by class name. printTexts and findFirst walk the view tree in the same
 * depth-first child order, and save draws the decor view to a PNG.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The host's part of a start (README: "Start the app"): creates the manifest's content providers and
 * launches its launcher activity as Android would at process start, then follows each activity it
 * opens, printing the visible texts of every screen and saving a PNG of it under app/target/screens.
 * On the first-launch terms screen it gives the input a person gives (tick the box, tap Get Started).
 * Not a test: it checks nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1280dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        // GET_PROVIDERS is needed for the manifest's providers array to be filled in; without the
        // flag it is not populated.
        PackageInfo manifest = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PROVIDERS);
        for (ProviderInfo provider : manifest.providers) {
            // Registering every provider under its own authority before the first activity mirrors
            // process start, so an activity that queries a provider in onCreate finds it; a
            // provider class that cannot be loaded fails the run here.
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Only the first match is used; an app with no launcher activity makes get(0) throw.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        // Setting the class name makes the intent explicit, so getComponent() is non-null on the
        // first pass of the loop.
        Intent intent = launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        // The path is relative to the working directory of the test run.
        File dir = new File("target/screens");
        dir.mkdirs();
        // The cap of eight screens stops activities that keep starting one another; the walk also
        // ends as soon as no explicit intent follows.
        for (int screen = 1; intent != null && screen <= 8; screen++) {
            // setup() takes the activity through create, start, resume and visible, and passing
            // the intent lets it read the extras of the screen before.
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // Idling runs what onCreate and onResume posted to the main looper, such as ad
            // answers, so the texts and picture show their result.
            shadowOf(Looper.getMainLooper()).idle();
            String name = activity.getClass().getSimpleName();
            // An activity that calls finish() while starting, for instance one that only forwards
            // to another, has no screen worth saving; its next intent is still followed.
            if (!activity.isFinishing()) {
                View root = activity.getWindow().getDecorView();
                System.out.println("== Screen " + screen + ": " + name + " (" + activity.getTitle() + ")");
                printTexts(root);
                save(root, new File(dir, screen + "-" + name + ".png"));
            } else {
                System.out.println("== " + name + " finished at once");
            }
            // Reading the next started activity removes it from the shadow's queue, so it is read
            // again below only when nothing was there.
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Only when a live screen started nothing is it driven on: by the terms input if it
            // has one, otherwise by letting time pass.
            if (next == null && !activity.isFinishing()) {
                CheckBox accept = findFirst(activity.getWindow().getDecorView(), CheckBox.class);
                // The button is looked up by resource name rather than through the R class; when
                // no btn_start id exists, getStarted stays null and the screen falls back to
                // waiting.
                View getStarted = accept == null ? null : activity.findViewById(activity.getResources()
                        .getIdentifier("btn_start", "id", activity.getPackageName()));
                if (getStarted != null) {
                    // The cast holds for a Button, which is a TextView; any other view type under
                    // this id would throw here.
                    System.out.println("-- tick \"" + accept.getText() + "\", tap \"" + ((TextView) getStarted).getText() + "\"");
                    // The box is ticked first so that it is already checked when the button's
                    // click handler runs.
                    accept.performClick();
                    getStarted.performClick();
                } else {
                    // Advancing the fake clock by five seconds runs delayed posts, such as a timed
                    // hand-off to the next screen.
                    shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
                }
                next = shadowOf(activity).getNextStartedActivity();
            }
            // An intent with no component, an implicit one such as a view request, cannot be built
            // by class name, so it ends the walk.
            intent = next != null && next.getComponent() != null ? next : null;
        }
    }

    /**
     * Depth-first and in child order, a view that is not VISIBLE hides its whole subtree; a
     * TextView with empty text prints nothing, while buttons and checkboxes print as TextViews.
     */
    static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Pre-order search: the view itself is tested before its children, and null means no view of
     * that type in the tree.
     */
    static <T extends View> T findFirst(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findFirst(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void save(View root, File file) throws Exception {
        // A view that was never laid out has size zero, so it falls back to 480 by 800 pixels
        // rather than making createBitmap fail on a zero size.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Real pixels come only because the class runs in NATIVE graphics mode; with legacy
        // graphics the drawing would not be rendered.
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   [saved " + file + "]");
    }
}
