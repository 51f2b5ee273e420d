package fans.moba.mobilelegendfans.Service;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiUtils {
    /**
     * Root of the site's REST API; here the WordPress stand-in of stubs/ on this machine.
     */
    public static final String BASE_URL = "http://localhost:18089/wp-json/wp/v2/";

    public static WPInterface getWPInterface() {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(WPInterface.class);
    }
}
