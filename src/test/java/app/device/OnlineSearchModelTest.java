package app.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Devices page's LAN search (the model DevicesOnlineFragment starts) on the stand-in's
 * recorders: the two marked "lan" in stubs/recorders.json are listed, in order, once the search
 * ends; a new search lists them again without touching the list already handed out.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineSearchModelTest {

    @org.junit.BeforeClass
    public static void recorders() {
        System.clearProperty("standin.recorders");
    }

    @Test
    public void lanSearchListsTheStandInsLanRecordersAndSearchesAgain() throws Exception {
        final List<List<OnlineDeviceItem>> results = new ArrayList<>();
        OnlineSearchModel search = new OnlineSearchModel();
        search.subscription = new Observer<List<OnlineDeviceItem>>() {
            public void onSubscribe(Disposable d) {
            }

            public void onNext(List<OnlineDeviceItem> items) {
                results.add(items);
            }

            public void onError(Throwable e) {
            }

            public void onComplete() {
            }
        };
        awaitResults(results, 1);
        List<OnlineDeviceItem> found = results.get(0);
        assertEquals(2, found.size());
        assertEquals("Office NVR", found.get(0).name.get());
        assertEquals("127.0.0.1", found.get(0).address.get());
        assertEquals("9001", found.get(1).port.get());

        search.startSearch();
        awaitResults(results, 2);
        assertEquals(2, found.size());
        assertEquals(2, results.get(1).size());
    }

    private static void awaitResults(List<List<OnlineDeviceItem>> results, int count) throws InterruptedException {
        for (int i = 0; i < 100 && results.size() < count; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, results.size());
    }
}
