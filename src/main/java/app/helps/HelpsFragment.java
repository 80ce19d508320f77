/*
 * Help screen with a topic list and a detail pane. onActivityCreated fills the list from the
 * help_list_values array and attaches an adapter that reports focus back here. When a row gets
 * focus, selectedIndex is set and showSubFragment swaps a new HelpsSubFragment into helps_content,
 * passing the index as "position". onShown does the same for the current index. recyclerView is
 * set in onCreateView and must exist before onActivityCreated or requestDefaultFocus runs.
 */
package app.helps;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.fragment.BaseMainFragment;
import app.listener.ItemSelectionListener;

import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.model.Content;
import com.dallatia.camviewplus.tv.ui.MainActivity;

import java.util.ArrayList;

public class HelpsFragment extends BaseMainFragment implements ItemSelectionListener {
    public RecyclerView recyclerView;
    /**
     * Starts at 0, so onShown shows the first topic's details before any row has had focus.
     */
    public int selectedIndex = 0;
    public final ArrayList items = new ArrayList<>();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_helps, container, false);
        recyclerView = view.findViewById(R.id.helps_recycler_view);
        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String[] stringArray = getResources().getStringArray(R.array.help_list_values);
        TypedArray ids = getResources().obtainTypedArray(R.array.help_list_values);
        // Clearing first keeps a second run of onActivityCreated from adding the topics twice.
        this.items.clear();
        for (int i = 0; i < stringArray.length; i++) {
            ids.getResourceId(i, -1);
            this.items.add(new Content(stringArray[i]));
        }
        // A TypedArray must be recycled once it has been read.
        ids.recycle();
        // Passing this fragment as listener, with the tag "HelpsFragment", makes row focus call
        // back into selectedIndex and showSubFragment.
        HelpsListAdapter helpsListAdapter = new HelpsListAdapter(R.layout.helps_menu_list_item, this.items, this, "HelpsFragment");
        // Orientation 1 is LinearLayoutManager.VERTICAL, and false means the list is not reversed.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), 1, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(helpsListAdapter);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity) {
            MainActivity activity = (MainActivity) context;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void requestDefaultFocus() {
        super.requestDefaultFocus();
        recyclerView.requestFocus();
    }

    @Override
    public final String getFragmentTag() {
        return "HelpsFragment";
    }

    @Override
    public final void onShown() {
        super.onShown();
        showSubFragment();
    }

    public final void showSubFragment() {
        Fragment subFragment = new HelpsSubFragment();
        subFragment.setArguments(new Bundle());
        Bundle args = new Bundle();
        // HelpsSubFragment.onCreate reads this key and falls back to -1 when it is absent.
        args.putInt("position", this.selectedIndex);
        subFragment.setArguments(args);
        FragmentManager transaction = requireActivity().getSupportFragmentManager();
        FragmentTransaction ft = transaction.beginTransaction();
        // 2 replaces whatever is shown in the container
        ft.replace(R.id.helps_content, subFragment, null);
        // commit is carried out later on the main thread, and each call puts a new detail fragment
        // in place of the previous one.
        ft.commit();
    }
}
