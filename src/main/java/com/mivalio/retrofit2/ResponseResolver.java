package com.mivalio.retrofit2;

import android.app.Activity;

import com.mivalio.models.BaseModel;
import com.mivalio.utility.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands a call's answer to success, or an error status or a failed connection to failure.
 */
public abstract class ResponseResolver<T> implements Callback<T> {
    private final Activity activity;
    private final boolean showError;

    /**
     * @param showLoading asks for a loader while the call runs; the app's screens show none
     * @param showError   shows the error's message in a snackbar
     */
    public ResponseResolver(Activity activity, boolean showLoading, boolean showError) {
        this.activity = activity;
        this.showError = showError;
    }

    protected abstract void success(T t);

    protected abstract void failure(APIError error);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            success(response.body());
        } else {
            fail(new APIError(RestClient.GSON.fromJson(response.errorBody().charStream(), BaseModel.class).getMessage()));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        fail(new APIError(t.getMessage()));
    }

    private void fail(APIError error) {
        if (showError) Utils.snackBar(activity, error.getMessage());
        failure(error);
    }
}
