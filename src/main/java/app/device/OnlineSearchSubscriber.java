package app.device;

import java.util.List;

import app.rx.SourceAction;
import app.rx.source.CreateSource;

/**
 * 在线设备搜索订阅者
 *
 */
public final class OnlineSearchSubscriber implements SourceAction<List<OnlineDeviceItem>> {

    public final OnlineSearchModel model;

    public OnlineSearchSubscriber(OnlineSearchModel model) {
        this.model = model;
    }

    @Override
    public void subscribe(CreateSource.Emitter emitter) {
        emitter.onNext(model.devices);
        emitter.onComplete();
    }
}
