/*
 * Retrofit interface for one GET request, resolved against the base URL, whose JSON body is parsed
 * into MyApps.
 */
package com.bridavo.full.screen.video.whatsuppstatus.extra;

import retrofit2.Call;
import retrofit2.http.GET;

public interface AppService {
    @GET("Our_Application.php")
    Call<MyApps> getApps();
}
