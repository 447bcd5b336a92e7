package app.base.core.net.rx;

import com.qianfanyun.base.entity.BaseEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

/**
 * Unwraps a server answer: ret 0 passes its data on, another ret ends the stream with a RetException.
 */
public class RxSchedulers {

    public static <T> ObservableTransformer<BaseEntity<T>, T> transformer() {
        // A non-zero ret becomes onError, which SettingsObserver turns back into onOtherRet. Data
        // of ret 0 must not be null, since just() rejects null.
        return upstream -> upstream.flatMap(entity -> entity.getRet() == 0
                ? Observable.just(entity.getData()) : Observable.<T>error(new RetException(entity)));
    }

    /** An answer with another ret than 0. */
    public static class RetException extends Exception {
        public final BaseEntity<?> entity;

        RetException(BaseEntity<?> entity) {
            super("ret " + entity.getRet() + ": " + entity.getText());
            this.entity = entity;
        }
    }
}
