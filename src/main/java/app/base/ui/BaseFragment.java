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

    /**
     * activity is set only when the host context is an Activity. Otherwise it stays null, and the
     * overrides below still use it.
     */
    @Override
    public void a(Context context) {
        super.a(context);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    /**
     * Hides the soft keyboard for the window token from G(). This relies on activity having been
     * set in a(Context) first.
     */
    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(G().getWindowToken(), 0);
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        AnimationUtils.loadAnimation(activity, com.bridavo.full.screen.video.whatsuppstatus.R.anim.fun_app_s_up);
        AnimationUtils.loadAnimation(activity, com.bridavo.full.screen.video.whatsuppstatus.R.anim.fun_app_s_down);
        new ActivityHelper(activity);
        AppService service = ApiClient.buildService().a(AppService.class);
    }

}
