package app.base.core.net.rx;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request on the io threads and answers on the main thread.
 */
public class ThreadSchedulers {

    public static <T> ObservableTransformer<T, T> transformer() {
        // subscribeOn keeps the request off the main thread; observeOn delivers where views may be
        // touched.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
