/*
 * Declares the Retrofit endpoint that fetches the forum's settings as an RxJava Observable wrapped
 * in BaseEntity.
 */
package app.api.service;

import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.InitIndexEntity;

import io.reactivex.Observable;
import retrofit2.http.GET;

/**
 * The forum's settings.
 */
public interface InitIndexApi {

    @GET("init/index")
    Observable<BaseEntity<InitIndexEntity>> getInitIndex();
}
