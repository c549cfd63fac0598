package com.mivalio.retrofit2;

import android.app.Activity;

import com.mivalio.models.BaseModel;
import com.mivalio.utility.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands a reply with status 200 to success, and any other reply or a failed call to failure,
 * with the server's message or the error's. Both run on the main thread.
 */
public abstract class ResponseResolver<T extends BaseModel> implements Callback<T> {
    private static final int STATUS_SUCCESS = 200;
    private final Activity activity;
    private final boolean showError;
    private final boolean failureShownByCaller;

    /**
     * @param showError            show the failure's message in a snackbar
     * @param failureShownByCaller failure shows the message itself, so it is not shown here
     */
    public ResponseResolver(Activity activity, boolean showError, boolean failureShownByCaller) {
        this.activity = activity;
        this.showError = showError;
        this.failureShownByCaller = failureShownByCaller;
    }

    public abstract void success(T t);

    public abstract void failure(APIError error, T t);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (body != null && body.getStatus() == STATUS_SUCCESS) {
            success(body);
        } else {
            fail(new APIError(body != null ? body.getMessage() : response.message()), body);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        fail(new APIError(t.getMessage()), null);
    }

    private void fail(APIError error, T body) {
        if (showError && !failureShownByCaller) {
            Utils.snackBar(activity, error.getMessage());
        }
        failure(error, body);
    }
}
