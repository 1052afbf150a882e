/*
 * Declares the remote HTTP endpoints as a Retrofit interface: ApiUtils passes it to
 * RetrofitClient, whose shared Retrofit instance generates the implementation. Each method builds
 * a fresh Call that does nothing until the caller runs execute or enqueue, and a Call runs only
 * once, so a retry needs clone. POST methods take an okhttp3 RequestBody that the caller builds
 * and that is sent unchanged, while the Gson converter only parses the JSON reply into the named
 * response class.
 */
package com.quaralio.djicoro.Remote;

import com.quaralio.djicoro.modals.AddSongsToplAyListReposne;
import com.quaralio.djicoro.modals.AddToFavoritesReponse;
import com.quaralio.djicoro.modals.AddUserResponse;
import com.quaralio.djicoro.modals.AllMixesgenreReponse;
import com.quaralio.djicoro.modals.AllMixesgenreSongsListReponse;
import com.quaralio.djicoro.modals.AllSongsResponse;
import com.quaralio.djicoro.modals.CoroMixesHorizontalReposne;
import com.quaralio.djicoro.modals.CoroMixesListSongsReposne;
import com.quaralio.djicoro.modals.CreatePlaylistResponse;
import com.quaralio.djicoro.modals.EnglishSinglesResponse;
import com.quaralio.djicoro.modals.EventGalleryResponse;
import com.quaralio.djicoro.modals.EventsResponse;
import com.quaralio.djicoro.modals.FeatureArtistHorizontalResponse;
import com.quaralio.djicoro.modals.FeaturedArtistVerticalListResponse;
import com.quaralio.djicoro.modals.GetPlayListSongsReposne;
import com.quaralio.djicoro.modals.GetSingleSongResponse;
import com.quaralio.djicoro.modals.GetUserPlaylistResponse;
import com.quaralio.djicoro.modals.GoogleADs;
import com.quaralio.djicoro.modals.GuestDjLisrReposne;
import com.quaralio.djicoro.modals.GuestDjsReponse;
import com.quaralio.djicoro.modals.LatinSingleResponse;
import com.quaralio.djicoro.modals.LikeResponse;
import com.quaralio.djicoro.modals.MyFavoritesResponse;
import com.quaralio.djicoro.modals.MyVediosResponse;
import com.quaralio.djicoro.modals.NotificationResponse;
import com.quaralio.djicoro.modals.PlayedCountReposne;
import com.quaralio.djicoro.modals.RadioRespone;
import com.quaralio.djicoro.modals.RemoveFavotritesResponse;
import com.quaralio.djicoro.modals.RemovePlaylistReposne;
import com.quaralio.djicoro.modals.RemoveSongsReposne;
import com.quaralio.djicoro.modals.ShareAppResponse;
import com.quaralio.djicoro.modals.SharedCount;
import com.quaralio.djicoro.modals.SignupResonse;
import com.quaralio.djicoro.modals.SliderResponse;
import com.quaralio.djicoro.modals.SocialLinkReponse;
import com.quaralio.djicoro.modals.SponsoreByResponse;
import com.quaralio.djicoro.modals.SponsoreDetailsResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Paths with a leading slash resolve against the host root and the others against the base URL's
 * path; because the base URL in ApiUtils ends at the host, both forms reach the same address.
 */
public interface APIService {


    /**
     * The body goes out as raw bytes, so the media type set by whoever creates the RequestBody
     * becomes the Content-Type the server sees.
     */
    @POST("djcoroking/api/songs")
    Call<AllSongsResponse> getAllsongs(@Body RequestBody body);

    /**
     * The page number is appended as the page query parameter, so pageNum 2 gives
     * englishsingles?page=2; since it is an int it is always sent, 0 included.
     */
    @POST("/djcoroking/api/songs/englishsingles")
    Call<EnglishSinglesResponse> getEnglishLatinData(@Body RequestBody body, @Query("page") int pageNum);


    /**
     * Gson fills SignupResonse from the reply and ignores any JSON fields that class does not
     * declare.
     */
    @POST("/djcoroking/api/subscribers")
    Call<SignupResonse> getSignup(@Body RequestBody body);

    @POST("djcoroking/api/singlesong")
    Call<GetSingleSongResponse> getsinglesongresponse(@Body RequestBody body);

    /**
     * Takes no arguments, so the request is the fixed path alone, with no body or query.
     */
    @GET("/djcoroking/api/genre")
    Call<AllMixesgenreReponse> getallmixesGallery();

    @POST("/djcoroking/api/genre/songs")
    Call<AllMixesgenreSongsListReponse> getAllMixesGenreSonglist(@Body RequestBody body);

    @GET("djcoroking/api/videos")
    Call<MyVediosResponse> getMyVedios();

    @GET("djcoroking/api/gallery")
    Call<EventGalleryResponse> getGallryImage();

    @GET("/djcoroking/api/slider")
    Call<SliderResponse> getSliderData();

    @POST("/djcoroking/api/user/user_playlist")
    Call<GetUserPlaylistResponse> getUserPlayList(@Body RequestBody body);

    @POST("/djcoroking/api/user/playlist/add")
    Call<CreatePlaylistResponse> createPlaylist(@Body RequestBody body);

    @POST("/djcoroking/api/user/playlist/add_song")
    Call<AddSongsToplAyListReposne> addSongToplaylist(@Body RequestBody body);

    @POST("/djcoroking/api/user/likestatus")
    Call<LikeResponse> getLikestatustoApi(@Body RequestBody body);

    @POST("/djcoroking/api/user/favourite/add")
    Call<AddToFavoritesReponse> addToFavorites(@Body RequestBody body);

    @POST("/djcoroking/api/songs/song_play_count")
    Call<PlayedCountReposne> getPlayedCount(@Body RequestBody body);

    @POST("/djcoroking/api/songs/share_count")
    Call<SharedCount> getShareCount(@Body RequestBody body);

    @POST("djcoroking/api/user/register")
    Call<AddUserResponse> getUserAddResponse(@Body RequestBody body);

    @POST("/djcoroking/api/user/playlist_songslist")
    Call<GetPlayListSongsReposne> getPlaylistSongss(@Body RequestBody body);

    @POST("/djcoroking/api/user/favourite/songs")
    Call<MyFavoritesResponse> getFavoritesListsongs(@Body RequestBody body);

    @POST("djcoroking/api/user/favourite/remove")
    Call<RemoveFavotritesResponse> getRemoveSongs(@Body RequestBody body);

    @POST("/djcoroking/api/user/playlist/remove")
    Call<RemovePlaylistReposne> getRemovePlatlist(@Body RequestBody body);

    @POST("/djcoroking/api/user/playlist/remove_song")
    Call<RemoveSongsReposne> getRemoveSongstoPlaylist(@Body RequestBody body);

    /**
     * Search results are parsed into the same LatinSingleResponse class as getLatinData, so a
     * change to that class affects both endpoints.
     */
    @POST("/djcoroking/api/songs/search_song")
    Call<LatinSingleResponse> getSearchData(@Body RequestBody body);

    /**
     * Uses the same body-plus-page form as getEnglishLatinData; pageNum 1 produces
     * latinsingles?page=1.
     */
    @POST("/djcoroking/api/songs/latinsingles")
    Call<LatinSingleResponse> getLatinData(@Body RequestBody body, @Query("page") int pageNum);


    @GET("/djcoroking/api/our_dj")
    Call<CoroMixesHorizontalReposne> getCoroMixesHorizontalList();

    @POST("/djcoroking/api/our_dj/songs")
    Call<CoroMixesListSongsReposne> getCoroMixesListSongss(@Body RequestBody body);

    @GET("/djcoroking/api/dj")
    Call<GuestDjsReponse> getGuestDj();

    @POST("/djcoroking/api/dj/songs")
    Call<GuestDjLisrReposne> getGuestDjListData(@Body RequestBody body);

    @GET("/djcoroking/api/share")
    Call<ShareAppResponse> getShareApp();

    @POST("/djcoroking/api/sponsors/sponsors_detail")
    Call<SponsoreDetailsResponse> getDetailedSponsored(@Body RequestBody body);

    @GET("/djcoroking/api/sponsors")
    Call<SponsoreByResponse> getSponsoredResponse();

    @GET("/djcoroking/api/sociallinks")
    Call<SocialLinkReponse> getSocialLink();

    @GET("/djcoroking/api/onair")
    Call<RadioRespone> getRadioLink();

    /**
     * As with every method here, an HTTP error status still arrives in onResponse with body() null
     * and errorBody() set; only I/O or JSON parse failures reach onFailure.
     */
    @GET("djcoroking/api/googleads")
    Call<GoogleADs> getadds();


    @GET("/djcoroking/api/artist")
    Call<FeatureArtistHorizontalResponse> getfeatureartistHorizontalData();

    @POST("/djcoroking/api/artist/songs")
    Call<FeaturedArtistVerticalListResponse> getDatafeaturedSongsList(@Body RequestBody body);

    @GET("djcoroking/api/events")
    Call<EventsResponse> getEvenetsdata();

    @POST("/djcoroking/api/get_notifications")
    Call<NotificationResponse> getNOtification(@Body RequestBody body);

}
