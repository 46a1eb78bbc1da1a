/*
 * Two helpers for fragment tests. show attaches a fragment to a fresh activity and only then marks
 * it visible, the order a pager uses; videos builds a JSON array of feed videos.
 */
package app.follow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;

/** Hosts a fragment in an activity and shows it, as a pager shows its current page. */
final class FragmentHost {

    private FragmentHost() {
    }

    static AppCompatActivity show(Fragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        return activity;
    }

    static String videos(int from, int count) {
        StringBuilder json = new StringBuilder("[");
        for (int i = from; i < from + count; i++) {
            // Ids run from from to from+count-1, so videos(11, 3) gives ids 11, 12 and 13.
            json.append(i > from ? "," : "").append(app.api.FeedServer.video(i, "http://127.0.0.1:9/" + i + ".mp4"));
        }
        return json.append("]").toString();
    }
}
