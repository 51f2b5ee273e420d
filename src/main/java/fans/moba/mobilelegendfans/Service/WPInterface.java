package fans.moba.mobilelegendfans.Service;

import java.util.List;

import pojopost.POST;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The WordPress REST route for posts. A null parameter is left out of the request.
 */
public interface WPInterface {
    @GET("posts")
    Call<List<POST>> getListpost(@Query("page") String page, @Query("categories") String categories,
                                 @Query("per_page") String perPage, @Query("search") String search);
}
