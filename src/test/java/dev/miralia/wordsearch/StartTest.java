/*
 * Boots the app under Robolectric and checks what a signed-out user sees first: the application
 * class, a non-empty grid template list, a launcher intent that resolves to HomeActivity, and six
 * home controls on screen. It then prints the visible view tree to standard output through the
 * recursive print helper, one line per view with its class, resource entry name and text.
 */
package dev.miralia.wordsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dev.miralia.wordsearch.model.GtListProvider;
import dev.miralia.wordsearch.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does and prints the home screen: the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherIntentShowsHomeScreenSignedOut() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        assertFalse(GtListProvider.GT_LIST.isEmpty());

        // This resolves the manifest's launcher entry; a null result would fail on the next line.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        // setup drives create, start, postCreate, resume and visible, so the views are attached
        // and isShown can be true.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();

        for (int id : new int[]{R.id.btn_classic_game, R.id.btn_speed_game, R.id.btn_puzzle_game,
                R.id.btn_show_leaderboards, R.id.btn_show_achievements, R.id.sign_in_bar}) {
            assertTrue(home.findViewById(id).isShown());
        }

        System.out.println("Screen of " + home.getTitle() + ":");
        print(home.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // A hidden view ends the walk for its whole subtree, since no child of a hidden view is
        // shown either.
        if (!view.isShown()) {
            return;
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Views without an ID return -1 and print no name; positive IDs are looked up as resource
        // entry names.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            // Each level adds two spaces of indent, so the printout mirrors the nesting.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
