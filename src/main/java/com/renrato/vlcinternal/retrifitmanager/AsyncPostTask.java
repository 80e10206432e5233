/*
 * Runs one backend request off the main thread and reports the outcome. onPreExecute may show a
 * blocking dialog. doInBackground builds a Retrofit adapter and picks the endpoint from the
 * CallType. onPostExecute closes the dialog and passes the response and type to the listener. For
 * both call types the object given at construction is cast to AppKey, so it must be one.
 */
package com.renrato.vlcinternal.retrifitmanager;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import retrofit.RestAdapter;

public class AsyncPostTask extends AsyncTask<String, Void, PostResponse> {
    private ProgressDialog pd;
    private Context mContext;
    String reference;
    private AsyncCompleteListener completeListener;
    private CallType mType;
    private boolean mShallShowProgress;
    private Object objectToSend;

    public AsyncPostTask(Context context, CallType type, AsyncCompleteListener listener,
                         boolean shallShowProgress, Object mObjectToSend) {
        this.mContext = context;
        completeListener = listener;
        mType = type;
        mShallShowProgress = shallShowProgress;
        objectToSend = mObjectToSend;
    }

    @Override
    protected void onPreExecute() {
        if (mShallShowProgress) {
            pd = new ProgressDialog(mContext);
            pd.setMessage("Loading...");
            pd.setCancelable(false);
            pd.show();
        }
        super.onPreExecute();
    }

    @Override
    protected PostResponse doInBackground(String... args) {
        PostResponse result = null;
        try {
            // A new adapter is built on every run, and its endpoint comes from Common.URL.
            RestAdapter adapter = new RestAdapter.Builder().setEndpoint(Common.URL).build();
            adapter.setLogLevel(RestAdapter.LogLevel.FULL);
            RetroFitManager init = adapter.create(RetroFitManager.class);
      // Two separate checks; since mType holds one value, at most one matches. A null mType throws
      // here, and the catch below leaves result null.
      if (mType.equals(CallType.GET_CATEGORY)) {
          AppKey appKey= (AppKey) objectToSend;
          result = init.getCategory(appKey);
      }     if (mType.equals(CallType.GET_SETTINGS)) {
          AppKey appKey= (AppKey) objectToSend;
          result = init.getSettings(appKey);
      }
        } catch (Exception e) {
            e.printStackTrace();

        }

        return result;
    }

    @Override
    protected void onPostExecute(PostResponse result) {
        // pd is set only when progress was requested.
        if (pd != null) {
            pd.dismiss();
        }
        // A failed request hands on null, which the listener checks.
        completeListener.onAsyncCompleteListener(result, mType);
    }

}
