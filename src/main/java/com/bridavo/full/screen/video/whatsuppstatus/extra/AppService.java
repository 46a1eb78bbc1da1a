package com.bridavo.full.screen.video.whatsuppstatus.extra;

import i.y.e_2;

public interface AppService {
    /**
     * Declared with no parameters; its result type wraps MyApps.
     */
    @e_2("Our_Application.php")
    i.b<MyApps> getApps();
}
