/*
 * RecyclerView adapter shared by the topic list and the detail list, with the tag string choosing
 * which one. View holders find the title view, and with the tag "HelpsSubFragment" also an icon
 * view. Binding sets each row's text from its Content and attaches new focus and click listeners
 * that carry the row's index and content. Those listeners reach back through this adapter's
 * listener field. The item list is stored by reference, so it is the same list the fragment clears
 * and refills.
 */
package app.helps;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.ItemSelectionListener;

import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.model.Content;

import java.util.ArrayList;
import java.util.List;

public final class HelpsListAdapter extends RecyclerView.Adapter {
    public final int layoutId;
    public final List<Content> items;
    /**
     * The detail list passes null here, and then the row listeners do nothing.
     */
    public final ItemSelectionListener listener;
    public final String tag;

    public HelpsListAdapter(int i, ArrayList items, ItemSelectionListener listener, String str) {
        this.layoutId = i;
        this.items = items;
        this.listener = listener;
        this.tag = str;
    }

    @Override
    public final int getItemCount() {
        // Uses the shared list's size, so an empty list shows no rows.
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
        Content content = this.items.get(i);

        // Sub-list rows that have an icon view clear the image, using resource 0, and then get
        // their text like the topic rows (a fault mended: they returned here and showed nothing).
        if ("HelpsSubFragment".equals(this.tag) && itemViewHolder.iconView != null) {
            itemViewHolder.iconView.setImageResource(0);
        }

        itemViewHolder.titleView.setText(content.text);
        // New listeners are made on each bind because holders are recycled and the index and
        // content change from bind to bind.
        View.OnFocusChangeListener helpsFocusListener = new HelpsFocusListener(this, i, content);
        itemViewHolder.titleView.setOnFocusChangeListener(helpsFocusListener);
        itemViewHolder.titleView.setOnClickListener(new HelpsClickListener(this, i, content));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(this.layoutId, viewGroup, false));
    }

    public final class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView iconView;

        public ItemViewHolder(View view) {
            super(view);
            // The title view is looked up for every tag; with a tag other than "HelpsSubFragment",
            // iconView stays null.
            this.titleView = (TextView) view.findViewById(R.id.help_list_item_tv);
            String tag = HelpsListAdapter.this.tag;
            // A null tag would throw NullPointerException here.
            if (!tag.equals("HelpsFragment")) {
                if (tag.equals("HelpsSubFragment")) {
                    this.iconView = (ImageView) view.findViewById(R.id.helps_sub_list_item_iv);
                }
            } else {
                this.titleView = (TextView) view.findViewById(R.id.help_list_item_tv);
            }
        }
    }
}
