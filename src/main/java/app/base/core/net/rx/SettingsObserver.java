package app.base.core.net.rx;

import com.qianfanyun.base.entity.BaseEntity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Sorts an Rx answer like ApiCallback: onSuccess, onOtherRet for another ret (see RxSchedulers),
 * onFail for a failed call; onAfter comes last.
 */
public abstract class SettingsObserver<T> implements Observer<T> {

    public abstract void onSuccess(T t);

    public abstract void onFail(Throwable e, int ret);

    public abstract void onOtherRet(BaseEntity<T> res, int ret);

    public abstract void onAfter();

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onError(Throwable e) {
        // A RetException carries the whole answer, so its ret and text reach onOtherRet.
        if (e instanceof RxSchedulers.RetException) {
            BaseEntity<T> res = (BaseEntity<T>) ((RxSchedulers.RetException) e).entity;
            onOtherRet(res, res.getRet());
        } else {
            // -1 stands for no ret at all: network, parse or any other error.
            onFail(e, -1);
        }
        onAfter();
    }

    @Override
    public void onComplete() {
        // An error ends the stream without onComplete, so onAfter runs once either way.
        onAfter();
    }
}
