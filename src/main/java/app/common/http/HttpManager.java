/*
 * Lazily builds one Retrofit instance. Its OkHttp client attaches the stored user's token as a
 * "token" header, bodies are parsed with fastjson, and service methods may return either a Call or
 * an RxJava2 Observable. Callbacks of enqueued Calls are posted to the main looper. getInstance
 * must follow AppUtils.init, because the constructor reads a string resource through that context.
 */
package app.common.http;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.drarinix.forum.R;
import com.wangjing.dbhelper.model.UserDataEntity;

import app.common.account.user.UserManager;
import app.common.utils.AppUtils;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Builds the Retrofit services. The base URL is the string resource base_url, which the system
 * property forum.base_url overrides; the signed-in user's token goes with every request.
 */
public class HttpManager {
    private static HttpManager instance;
    private final Retrofit retrofit;
    private final String baseUrl;

    private HttpManager() {
        // The property is read once, on first use. A value set before the first getInstance wins
        // over the resource, and later changes have no effect.
        baseUrl = System.getProperty("forum.base_url",
                AppUtils.getContext().getString(R.string.base_url));
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request.Builder request = chain.request().newBuilder();
                    // The user is read from preferences on every request, so a sign-in or sign-out
                    // applies to the next request without rebuilding the client. No header is sent
                    // when signed out or when the token is null, but an empty token is still sent.
                    UserDataEntity user = UserManager.getInstance().getUserData();
                    if (user != null && user.getToken() != null) {
                        request.header("token", user.getToken());
                    }
                    return chain.proceed(request.build());
                })
                .build();
        Handler main = new Handler(Looper.getMainLooper());
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .callbackExecutor(main::post)
                .addConverterFactory(new Retrofit2ConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Synchronized so that two threads racing on first use build only one client.
     */
    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    /** The forum server's address, ending in "/". */
    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Each call makes a new proxy for the interface.
     */
    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
