package app.api.callback;

import com.qianfanyun.base.entity.BaseEntity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sorts a call's outcome: onSuc for ret 0, onOtherRet for another ret, onFail when the call or the
 * HTTP answer fails; onAfter always comes last. A cancelled call reports nothing.
 */
public abstract class ApiCallback<T> implements Callback<T> {

    public abstract void onSuc(T t);

    public abstract void onFail(Call<T> call, Throwable t, int code);

    public abstract void onOtherRet(T t, int ret);

    public abstract void onAfter();

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // A cancelled call also skips onAfter, so a caller that cancels does its own clean-up.
        if (call.isCanceled()) {
            return;
        }
        T body = response.body();
        // A successful status with no body still goes to onFail, with the HTTP status as its code.
        if (!response.isSuccessful() || body == null) {
            onFail(call, new Exception("HTTP " + response.code()), response.code());
        } else if (body instanceof BaseEntity && ((BaseEntity<?>) body).getRet() != 0) {
            onOtherRet(body, ((BaseEntity<?>) body).getRet());
        } else {
            onSuc(body);
        }
        onAfter();
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (call.isCanceled()) {
            return;
        }
        // -1 marks a failure with no HTTP answer, such as a network or parse error.
        onFail(call, t, -1);
        onAfter();
    }
}
