/*
 * Uses a bare fragment subclass to check that BaseFragment records its host activity and hides the
 * soft keyboard as it is attached. The keyboard is shown first so that the hiding can be observed.
 */
package app.base.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    /** A page built on BaseFragment, with a view of its own. */
    public static class Page extends BaseFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new EditText(inflater.getContext());
        }
    }

    @Test
    public void keepsItsActivityAndHidesTheKeyboardOnceItsViewExists() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The shadow input manager records the keyboard as visible, giving a state the fragment
        // must undo.
        imm.showSoftInput(activity.getWindow().getDecorView(), 0);
        assertTrue(shadowOf(imm).isSoftInputVisible());

        Page page = new Page();
        // commitNow runs the fragment through view creation before the next line, so both checks
        // see the finished state.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertSame(activity, page.activity);
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}
