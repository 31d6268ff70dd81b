package com.norsalia.users;

import android.app.Activity;

import com.norsalia.users.activitys.MainAct;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as the host does, against the backend stand-in: launches MainAct, prints the texts
 * on its screen and saves target/screens/MainAct.png (README: mvn test -Dtest=AppLauncher).
 */
public class AppLauncher extends StubTestBase {

    @Test
    public void launchMainAct() throws Exception {
        // setup() runs create, start and resume and makes the window visible before its texts are
        // read.
        Activity main = Robolectric.buildActivity(MainAct.class).setup().get();
        waitFor(() -> true);
        List<String> texts = new ArrayList<>();
        texts(main.getWindow().getDecorView(), texts);
        // Nothing is asserted: the test fails only if launching, reading texts or saving the
        // screenshot throws.
        System.out.println("MainAct shows: " + texts);
        screenshot(main, new File("target/screens/MainAct.png"));
    }
}
