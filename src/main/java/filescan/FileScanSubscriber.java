/*
 * Collects the files an RxJava scan emits into FileManagerRepository.files, one FileItemData per
 * file, and sorts that list once when the scan completes.
 */
package filescan;

import com.dallatia.camviewplus.tv.model.data.FileItemData;
import com.dallatia.camviewplus.tv.model.data.FileManagerRepository;
import com.tencent.mars.xlog.Log;

import java.io.File;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * End of the startup scan of local media: each file found is added to the repository's list, on
 * the main thread.
 */
public final class FileScanSubscriber implements Observer<File> {
    public final FileManagerRepository repository;

    public FileScanSubscriber(FileManagerRepository repository) {
        this.repository = repository;
    }

    /**
     * The Disposable is not kept, so this observer can't cancel the scan.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(File file) {
        repository.files.add(new FileItemData(file));
    }

    @Override
    public void onError(Throwable e) {
        // On error the sort never runs, so the list keeps the files already added in arrival
        // order.
        Log.e("FileScanSubscriber", "scan failed: " + e);
    }

    /**
     * Long.compare with b first sorts in descending order: stamps 100 and 200 end up as 200, 100.
     */
    @Override
    public void onComplete() {
        // Newest first, as the app adds each new capture: by the time in the file name.
        repository.files.sort((a, b) -> Long.compare(b.stamp.get(), a.stamp.get()));
        Log.i("FileScanSubscriber", "scan done, files: " + repository.files.size());
    }
}
