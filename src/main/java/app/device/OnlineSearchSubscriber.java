/*
 * Emits one snapshot of the model's devices and then completes. The snapshot is taken each time
 * the observable is subscribed, which in OnlineSearchModel is when the search ends.
 */
package app.device;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

/**
 * 在线设备搜索订阅者
 *
 */
public final class OnlineSearchSubscriber implements ObservableOnSubscribe<List<OnlineDeviceItem>> {

    public final OnlineSearchModel model;

    public OnlineSearchSubscriber(OnlineSearchModel model) {
        this.model = model;
    }

    @Override
    public void subscribe(ObservableEmitter<List<OnlineDeviceItem>> emitter) {
        // A copy: a new search clears model.devices while the grid still shows this list.
        emitter.onNext(new ArrayList<>(model.devices));
        emitter.onComplete();
    }
}
