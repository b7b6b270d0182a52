package com.quarobex.obo.p.amob;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.quarobex.obo.p.amob.testing.Backend;
import com.quarobex.obo.p.amob.testing.Screens;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app (not a test; run it with {@code mvn -q test -Dtest=StartApp}): the stand-in
 * backend, then the launcher activity through its splash; prints the screen reached and the texts
 * it shows. The app's preferences are kept in {@code <build dir>/app-data} between runs, so the
 * first start shows the first-run guide and later ones the home screen; delete that folder to
 * start afresh.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend.start();
        File kept = new File(buildDir(), "app-data/shared_prefs");
        File prefs = new File(RuntimeEnvironment.getApplication().getDataDir(), "shared_prefs");
        copy(kept, prefs);
        Activity screen = Screens.launch();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
        copy(prefs, kept);
    }

    /** The texts shown, in screen order, and the page of a paged view. */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewAnimator) {
            ViewAnimator pages = (ViewAnimator) view;
            System.out.println("  [page " + (pages.getDisplayedChild() + 1) + " of " + pages.getChildCount() + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }

    private static void copy(File from, File to) throws IOException {
        File[] files = from.listFiles();
        if (files == null) {
            return;
        }
        to.mkdirs();
        for (File file : files) {
            Files.copy(file.toPath(), new File(to, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** The build directory: the parent of the folder this class was loaded from. */
    private static File buildDir() throws Exception {
        String name = StartApp.class.getName().replace('.', '/') + ".class";
        String path = new File(ClassLoader.getSystemClassLoader().getResource(name).toURI()).getPath();
        return new File(path.substring(0, path.length() - name.length())).getParentFile();
    }
}
