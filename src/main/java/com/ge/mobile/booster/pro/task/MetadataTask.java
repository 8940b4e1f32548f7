/*
 * Reads the asset metadata-av.json on a background thread and parses it with Gson into
 * ScanMetadata. The result is handed to MetadataCallback on the main thread through onPostExecute
 * and deliverResult.
 */
package com.ge.mobile.booster.pro.task;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.GsonBuilder;

import com.ge.mobile.booster.pro.model.ScanMetadata;
import com.ge.mobile.booster.pro.util.AssetUtils;

public class MetadataTask extends AsyncTask {
    Context context;
    /**
     * Must be non-null, since deliverResult calls it without a check.
     */
    MetadataCallback callback;

    public interface MetadataCallback {
        void onMetadataLoaded(ScanMetadata scanMetadata);
    }

    public MetadataTask(Context context, MetadataCallback metadataCallback) {
        this.context = context;
        this.callback = metadataCallback;
    }

    protected ScanMetadata loadMetadata(Void... voidArr) {
        String json = AssetUtils.readAssetFile(this.context, "metadata-av.json");
        // If readAssetFile returns null, Gson returns null and the callback receives null.
        // Malformed JSON throws a JsonSyntaxException, which nothing in this class catches.
        return new GsonBuilder().create().fromJson(json, ScanMetadata.class);
    }

    protected void deliverResult(ScanMetadata scanMetadata) {
        super.onPostExecute(scanMetadata);
        this.callback.onMetadataLoaded(scanMetadata);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadMetadata();
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((ScanMetadata) result);
    }
}
