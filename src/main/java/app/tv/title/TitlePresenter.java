/*
 * Presents Title items as text rows in a Leanback list and keeps one row highlighted. Clicking a
 * row, on either its root view or its text, moves the activity's view pager to the page found for
 * the title's id. The same click moves the highlight from the previously selected holder to this
 * one. selectedTitle and selectedHolder are shared by every row this presenter binds. The first
 * row to gain focus while nothing is selected becomes the selection.
 */
package app.tv.title;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.model.Title;
import com.dallatia.camviewplus.tv.ui.MainActivity;
import com.tencent.mars.xlog.Log;

import listener.TitleSelectListener;

public final class TitlePresenter extends Presenter {
    /**
     * Null until the first click or first focus; after that, focus alone never replaces it, only
     * clicks do.
     */
    public Title selectedTitle;
    public TitleViewHolder selectedHolder;
    /**
     * May be null, in which case clicks only move the highlight and the pager is left alone.
     */
    public TitleSelectListener listener;

    public final void onUnbindViewHolder(ViewHolder vh) {
    }

    public final ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_title, parent, false);
        return new TitlePresenter.TitleViewHolder(v);
    }

    public final void onBindViewHolder(ViewHolder vh, Object item) {
        // Items of any other type get no text and no listeners.
        if (item instanceof Title) {
            final TitleViewHolder holder = (TitleViewHolder) vh;
            holder.titleView.setText(((Title) item).name);
            // Each bound row starts at the unselected size of 15; setSelectedState raises it to
            // 18.
            holder.titleView.setTextSize(15.0F);
            holder.view.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    selectedTitle = ((Title) item);
                    if (listener != null) {
                        // show the page that belongs to the clicked title
                        MainActivity activity = listener.activity;
                        int position = activity.findTitleIndex(selectedTitle.id);
                        // -1 means no page matches the id, so the pager stays where it is.
                        if (position != -1) {
                            activity.viewPager.setCurrentItem(position);
                        }
                    }
                    // Clearing the old holder first keeps a single row highlighted; if it is this
                    // same holder, the next line turns it back on.
                    if (selectedHolder != null) {
                        selectedHolder.setSelectedState(false);
                    }
                    holder.setSelectedState(true);
                    selectedHolder = holder;
                }
            });
            // Repeats the root-view handler, so a click on the text and a click on the row behave
            // alike.
            holder.titleView.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    selectedTitle = ((Title) item);
                    if (listener != null) {
                        MainActivity activity = listener.activity;
                        int position = activity.findTitleIndex(selectedTitle.id);
                        if (position != -1) {
                            activity.viewPager.setCurrentItem(position);
                        }
                    }

                    if (selectedHolder != null) {
                        selectedHolder.setSelectedState(false);
                    }

                    holder.setSelectedState(true);
                    selectedHolder = holder;
                }
            });
            holder.titleView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public final void onFocusChange(View view, boolean hasFocus) {
                    // Only the first focus with nothing selected adopts this row; later focus
                    // changes leave the selection as it is.
                    if (selectedTitle == null && hasFocus) {
                        selectedTitle = (Title) item;
                        selectedHolder = holder;
                        holder.setSelectedState(true);
                        Log.e("TAG", "curr title: " + selectedTitle);
                    }

                    Log.e("TAG", "curr title: " + selectedTitle + " onFocusChange: " + hasFocus);
                    if (listener != null) {
                        Log.d("MainActivity", ((Title) item).name + " has Focus: " + hasFocus);
                    }

                    // Re-applies each holder's current selected flag, which keeps its text size in
                    // step with that flag without moving the highlight.
                    if (selectedHolder != null) {
                        selectedHolder.setSelectedState(selectedHolder.titleView.isSelected());
                    }
                    holder.setSelectedState(holder.titleView.isSelected());
                }
            });
        }
    }

    public static final class TitleViewHolder extends ViewHolder {
        public final TextView titleView;
        public final View anchorView;

        public TitleViewHolder(final View view) {
            super(view);
            this.titleView = view.findViewById(R.id.tv_title);
            this.anchorView = view.findViewById(R.id.anchor);
        }

        /**
         * Sets the selected flag on both the text and the anchor view, and sets the text size to
         * 18 when selected or 15 otherwise.
         */
        public final void setSelectedState(final boolean selected) {
            this.titleView.setSelected(selected);
            this.anchorView.setSelected(selected);
            if (selected) {
                this.titleView.setTextSize(18.0F);
            } else {
                this.titleView.setTextSize(15.0F);
            }
        }
    }
}
