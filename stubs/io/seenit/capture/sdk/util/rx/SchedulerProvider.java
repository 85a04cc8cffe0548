// Stand-in for the capture SDK's scheduler provider: background work on RxJava's io scheduler,
// results on Android's main thread.
package io.seenit.capture.sdk.util.rx;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SchedulerProvider {

    public Scheduler background() {
        return Schedulers.io();
    }

    public Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }
}
