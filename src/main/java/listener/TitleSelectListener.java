/*
 * Holds only the activity given at construction, in a final field; it has no methods of its own.
 */
package listener;

import com.dallatia.camviewplus.tv.ui.MainActivity;

/**
 * Ties the title row to the activity whose pager it drives; TitlePresenter reads activity on a
 * title click.
 */
public final class TitleSelectListener {
    public final MainActivity activity;

    public TitleSelectListener(MainActivity activity) {
        this.activity = activity;
    }
}
