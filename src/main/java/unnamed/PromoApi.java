/*
 * Retrofit declaration of three form-encoded POST calls resolved against the Retrofit base URL.
 * Each sends a packageName field, checkVersion adds a version field, and replies are parsed as
 * VersionRes, MoreAppsRes or an untyped Object.
 */
package unnamed;

import com.talretix.initialcheck.internal.MoreAppsRes;
import com.talretix.initialcheck.internal.VersionRes;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PromoApi {
    @FormUrlEncoded
    @POST("checkVersion.php")
    Call<VersionRes> checkVersion(@Field("packageName") String packageName, @Field("version") String version);

    @FormUrlEncoded
    @POST("getMoreApps.php")
    Call<MoreAppsRes> getMoreApps(@Field("packageName") String packageName);

    @FormUrlEncoded
    @POST("upStat.php")
    Call<Object> uploadStats(@Field("packageName") String packageName);
}
