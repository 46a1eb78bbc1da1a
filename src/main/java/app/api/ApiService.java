/*
 * Declares the server's endpoints for Retrofit, which builds the implementation from the
 * annotations. Each method yields a Call that the caller runs. The paths have no leading slash, so
 * they resolve under the client's base address.
 */
package app.api;

import java.util.List;

import app.api.model.ApiResponse;
import app.api.model.Category;
import app.api.model.Language;
import app.api.model.MediaItem;
import app.api.model.Post;
import app.api.model.Tag;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The calls of the video feed's server; each answers in the shapes of app.api.model.
 */
public interface ApiService {

    @GET("featured/all/")
    Call<List<Post>> getFeatured();

    @GET("category/all/")
    Call<List<Category>> getCategories();

    /** One page of videos, ordered by the given field ("created", "downloads"...). */
    @GET("video/all/")
    Call<List<MediaItem>> getMediaItems(@Query("page") Integer page, @Query("order") String order,
                                        @Query("language") String language);

    @GET("language/all/")
    Call<List<Language>> getLanguages();

    /** Reports a share; answers the video's new count. */
    @FormUrlEncoded
    @POST("video/add/share/")
    Call<Integer> shareVideo(@Field("id") Integer id, @Field("user") Integer user, @Field("key") String key);

    /**
     * Form-encoded like shareVideo: the three fields go in the request body, not the address, and
     * the reply is read as an ApiResponse.
     */
    @FormUrlEncoded
    @POST("support/add/")
    Call<ApiResponse> sendMessage(@Field("email") String email, @Field("name") String name,
                                  @Field("message") String message);

    /**
     * Two neighbouring paths differ by one letter: user/following/ here and user/followings/ for
     * getFollowings; both answer a list of Tag for the given user.
     */
    @GET("user/following/")
    Call<List<Tag>> getFollowing(@Query("user") Integer user);

    /**
     * Paged like getMediaItems. Retrofit leaves out a query parameter whose value is null, so a
     * null language sends the request without it.
     */
    @GET("video/following/")
    Call<List<MediaItem>> getFollowingVideos(@Query("page") Integer page, @Query("language") String language,
                                             @Query("user") Integer user);

    /**
     * Takes two ids, the profile's owner under user and the viewer under me; both go as query
     * parameters.
     */
    @GET("user/profile/")
    Call<ApiResponse> getProfile(@Query("user") Integer user, @Query("me") Integer me);

    @GET("user/followers/")
    Call<List<Tag>> getFollowers(@Query("user") Integer user);

    @GET("user/followings/")
    Call<List<Tag>> getFollowings(@Query("user") Integer user);

    @GET("video/by/user/")
    Call<List<MediaItem>> getMediaByUser(@Query("page") Integer page, @Query("user") Integer user);

    @GET("video/my/")
    Call<List<MediaItem>> getMyVideos(@Query("page") Integer page, @Query("user") Integer user);

    /**
     * Uses the same query names as the other video lists but in another order. Retrofit matches
     * them by annotation, not by position, so callers must pass order, language, user, page in
     * this method's own order.
     */
    @GET("video/user/")
    Call<List<MediaItem>> getUserVideos(@Query("order") String order, @Query("language") String language,
                                        @Query("user") Integer user, @Query("page") Integer page);
}
