/*
 * Brings up a single activity with the test server running and lets its network answers settle for
 * about two seconds. It then prints each visible text to stdout and draws the decor view into a
 * PNG. System properties choose the user, the activity class, an optional VIEW link and a pager
 * page. Native graphics mode and the fixed 360x640dp xxhdpi qualifiers give the decor view a real
 * size and real pixels to draw.
 */
package com.drarinix.forum;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as its host would (README): the stand-in server, then one activity
 * (-Dstart.activity, -Dstart.uri for a VIEW link, -Dstart.uid to sign in, -Dstart.tab to select a
 * pager page), printing the screen's
 * visible texts and writing target/<Activity>.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        TestServer.start();
        // An empty property means the app stays signed out.
        String uid = System.getProperty("start.uid", "");
        if (!uid.isEmpty()) {
            TestServer.signIn(Integer.parseInt(uid));
        }
        // The class is loaded by name. An unknown name throws ClassNotFoundException and ends the
        // run.
        Class<?> type = Class.forName(System.getProperty("start.activity",
                "com.drarinix.forum.activity.MainActivity"));
        Intent intent = new Intent();
        String uri = System.getProperty("start.uri", "");
        if (!uri.isEmpty()) {
            // With a link, the empty intent is replaced by a VIEW intent carrying the parsed URI.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        }
        @SuppressWarnings("unchecked")
        Activity activity = Robolectric.buildActivity((Class<Activity>) type, intent).setup().get();
        String tab = System.getProperty("start.tab", "");
        if (!tab.isEmpty()) {
            // start.tab needs a ViewPager somewhere under the decor view. The page is selected
            // without smooth scrolling.
            findPager(activity.getWindow().getDecorView()).setCurrentItem(Integer.parseInt(tab), false);
        }
        // Runs for a fixed two seconds. Each round drains the main looper through await with an
        // always-true condition, then sleeps 50 ms so background threads can post their answers.
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            TestServer.await(() -> true);
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + type.getSimpleName() + " ==");
        printTexts(root);
        // The bitmap takes the decor view's laid-out width and height, which the qualifiers fix.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file goes into the target folder under the working directory. If that folder is
        // missing, FileOutputStream throws.
        File png = new File("target", type.getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
    }

    /**
     * Searches depth-first and returns the first ViewPager in child order, or null if there is
     * none.
     */
    private static ViewPager findPager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        // The instanceof check in the loop condition means a leaf view runs no iterations.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewPager pager = findPager(((ViewGroup) view).getChildAt(i));
            if (pager != null) {
                return pager;
            }
        }
        return null;
    }

    private static void printTexts(View view) {
        // isShown() is false when the view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out of the printout.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
