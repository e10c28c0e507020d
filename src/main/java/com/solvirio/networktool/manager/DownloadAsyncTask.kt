/*
 * Runs DownloadManger.download on a background thread and reports the task's stages to a
 * DownloadListener on the main thread; the three arguments are path, file name and URL, in that
 * order.
 */
package com.solvirio.networktool.manager

import android.os.AsyncTask

class DownloadAsyncTask : AsyncTask<String, Void, Float>() {

    /**
     * Must be set before execute, since onPreExecute reads it at once.
     */
    private lateinit var mListener: DownloadListener

    fun setDownloadListener(listener: DownloadListener) {
        mListener = listener
    }

    override fun doInBackground(vararg params: String): Float {
        val speed = DownloadManger.download(params[0], params[1], params[2])
        // A single progress call with no values, sent only after the download finishes.
        publishProgress()
        return speed
    }

    override fun onPreExecute() {
        super.onPreExecute()
        mListener.onPreExecute()
    }


    override fun onPostExecute(result: Float) {
        super.onPostExecute(result)
        mListener.onResult(result)
    }

    override fun onProgressUpdate(vararg values: Void?) {
        super.onProgressUpdate()
        mListener.onProgressUpdate()
    }

    interface DownloadListener {
        fun onPreExecute()

        fun onProgressUpdate()

        fun onResult(result: Float)
    }
}
