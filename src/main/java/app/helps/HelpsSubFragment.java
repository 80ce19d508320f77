/*
 * Detail pane for one help topic. onCreate reads the topic index from the "position" argument, and
 * onCreateView inflates the list. onActivityCreated loads that topic's lines and sets up a
 * HelpsRecyclerLayoutManager, with this fragment as its focus listener and the adapter as its
 * content holder. help_details is a typed array whose entries are ids of string arrays, one per
 * topic. The activity reference is held only from onAttach until onDetach.
 */
package app.helps;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.listener.LayoutCallback;

import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.model.Content;
import com.dallatia.camviewplus.tv.ui.MainActivity;
import com.dallatia.camviewplus.tv.ui.helps.HelpsRecyclerLayoutManager;

import java.util.ArrayList;

public class HelpsSubFragment extends BaseFragment implements LayoutCallback {
    public RecyclerView recyclerView;
    public MainActivity activity;
    public HelpsRecyclerLayoutManager layoutManager;
    /**
     * -1 means no topic; it stays -1 when there are no arguments, which leaves the list empty.
     */
    public int position = -1;
    public final ArrayList items;

    public HelpsSubFragment() {
        this.items = new ArrayList<>();
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The rows are the detail lines of the topic at position (a fault mended: nothing filled
        // them).
        this.items.clear();
        TypedArray details = getResources().obtainTypedArray(R.array.help_details);
        // The bounds check keeps a bad index safe: position 3 with two entries gives 0 and so no
        // rows, as does an entry that is not a resource.
        int detailsId = this.position >= 0 && this.position < details.length() ? details.getResourceId(this.position, 0) : 0;
        // The id is a plain int, so it stays usable after the array is recycled.
        details.recycle();
        if (detailsId != 0) {
            for (String line : getResources().getStringArray(detailsId)) {
                this.items.add(new Content(line));
            }
        }
        // A null listener means focus and clicks on detail rows never change the selected topic,
        // and the tag makes bound rows clear their icon image.
        HelpsListAdapter helpsListAdapter = new HelpsListAdapter(R.layout.helps_sub_list_item, this.items, null, "HelpsSubFragment");
        HelpsRecyclerLayoutManager manager = new HelpsRecyclerLayoutManager(getActivity());
        this.layoutManager = manager;
        manager.focusListener = this;
        manager.contentHolder = helpsListAdapter;
        this.recyclerView.setLayoutManager(manager);
        this.recyclerView.setAdapter(helpsListAdapter);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity) {
            this.activity = (MainActivity) context;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            this.position = getArguments().getInt("position", -1);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_helps_sub, container, false);
        this.recyclerView = view.findViewById(R.id.helps_sub_recycler);
        return view;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Cleared so the fragment no longer holds the activity once it is detached.
        this.activity = null;
    }

    @Override
    public final String getFragmentTag() {
        return "HelpsSubFragment";
    }
}
