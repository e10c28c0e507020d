package com.solvirio.networkdiagnosis.task;

/** Told each line of a diagnosis as it comes, the whole log at the end, or the failure. */
public interface TaskCallBack {
    void onFinish(String msg);

    void onUpdated(String msg);

    void onFailed(Exception error);
}
