/*
 * Prepares the city list off the main thread, skipping the work when AreaPickHelper reports it
 * already prepared, and calls the registered Callback's hooks before the run and after it unless
 * cancelled.
 */
package com.cyrano.app.ui.home.components.task;

import android.os.AsyncTask;

import com.cyrano.app.bean.area.AreaPickHelper;

public class CityLocationPrepareTask extends AsyncTask {


    /**
     * Must be set before execute, because both hooks call it without a null check.
     */
    private Callback callback;


    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onPreExecute();
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        if (!AreaPickHelper.isCityListPrepared()) {
            AreaPickHelper.prepareCityList();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        if (isCancelled()) {
            return;
        }

        callback.onPostExecute();
    }


    public interface Callback {
        void onPreExecute();

        void onPostExecute();
    }

}
