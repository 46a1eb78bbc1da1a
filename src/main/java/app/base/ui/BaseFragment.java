/*
 * Base Fragment that records its host Activity on attach and uses it in later lifecycle steps. In
 * onCreate it loads two animations, builds an ActivityHelper and creates an AppService from
 * ApiClient. In onViewStateRestored it hides the soft keyboard.
 */
package app.base.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.bridavo.full.screen.video.whatsuppstatus.Model_cls.ActivityHelper;
import com.bridavo.full.screen.video.whatsuppstatus.extra.ApiClient;
import com.bridavo.full.screen.video.whatsuppstatus.extra.AppService;

public class BaseFragment  extends Fragment {

    public Activity activity;

    public BaseFragment() {
        super();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an Activity context is kept, and any other context leaves activity null for the
        // later steps.
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    /**
     * Hides the soft keyboard for the window token from getView(). This relies on activity having been
     * set in onAttach(Context) first.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This runs after onAttach in the fragment lifecycle, so activity is already set for the
        // calls below.
        super.onCreate(savedInstanceState);
        AnimationUtils.loadAnimation(activity, com.bridavo.full.screen.video.whatsuppstatus.R.anim.fun_app_s_up);
        AnimationUtils.loadAnimation(activity, com.bridavo.full.screen.video.whatsuppstatus.R.anim.fun_app_s_down);
        new ActivityHelper(activity);
        ApiClient.buildService().create(AppService.class);
    }

}
