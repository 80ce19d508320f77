package app.device;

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
        emitter.onNext(model.devices);
        emitter.onComplete();
    }
}
