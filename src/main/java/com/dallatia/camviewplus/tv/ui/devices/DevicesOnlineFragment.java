/*
 * Searches for devices online and shows the result. setupViews creates an OnlineSearchModel, gives
 * it an observer, and starts the radar animation while results are awaited. Each result list stops
 * the radar and shows either an empty-result panel or a focus-managed grid with a count line. The
 * retry button shows the radar again and calls startSearch on the model built in setupViews. The
 * manual-add and import buttons hand off to the owning DeviceManagerFragment.
 */
package com.dallatia.camviewplus.tv.ui.devices;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.view.FocusFixedGridLayoutManager;
import com.tencent.mars.xlog.Log;

import app.binding.RadarSearchBindingBase;
import app.device.BaseFocusFragment;
import app.device.DefaultFocusPolicy;
import app.device.DeviceOnlineAdapter;
import app.device.GridSpacingDecoration;
import app.device.OnlineDeviceItem;
import app.device.OnlineDeviceItemClickListener;
import app.device.OnlineSearchModel;
import app.fragment.DeviceManagerFragment;
import com.blankj.utilcode.util.SizeUtils;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class DevicesOnlineFragment extends BaseFocusFragment {
	/**
	 * Created in onCreateView; its generated fields give direct access to the radar, the result
	 * panels and the recycler.
	 */
	public RadarSearchBindingBase binding;
	public DeviceOnlineAdapter<OnlineDeviceItem> adapter;
	/**
	 * Null until setupViews runs; the retry handler dereferences it.
	 */
	public OnlineSearchModel searchTask;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_online_devices, container, false);
		// Butter Knife wires the @OnClick handlers on the same root view that the data binding
		// produced.
		ButterKnife.bind(this, binding.getRoot());
		return binding.getRoot();
	}

	@Override
	public void setupViews() {
		super.setupViews();
		binding.scanRadarView.requestFocus();
		searchTask = new OnlineSearchModel();
		// This observer receives the search results as whole lists, and each call to onNext
		// redraws the result area.
		searchTask.subscription = new Observer<List<OnlineDeviceItem>>() {

			// Kept from onSubscribe so that onNext can cancel the stream once the fragment is
			// detached.
			public Disposable subscription;

			@Override
			public void onSubscribe(Disposable d) {
				Log.d("DevicesOnlineFragment", "------------subscribe");
				subscription = d;
			}

			@Override
			public void onError(Throwable error) {
				// Errors are only logged; the radar and panels stay as they are.
				Log.e("DevicesOnlineFragment", "searchOnlineDevice error");
			}

			@Override
			public void onNext(List<OnlineDeviceItem> deviceOnlineBeans) {
				// With no context the fragment is detached, so the stream is disposed and the view
				// code below is skipped.
				if (getContext() == null) {
					subscription.dispose();
					return;
				}
				binding.scanRadarView.stopRadarView();
				binding.layoutRadarView.setVisibility(View.GONE);
				// An empty list shows the empty panel and moves focus to its back button; any
				// other list builds the grid.
				if (deviceOnlineBeans.isEmpty()) {
					binding.layoutResult.setVisibility(View.GONE);
					binding.layoutResultEmpty.setVisibility(View.VISIBLE);

					binding.backButton.requestFocus();
				} else {
					binding.layoutResult.setVisibility(View.VISIBLE);
					binding.layoutResultEmpty.setVisibility(View.GONE);

					// A new adapter is built for every non-empty result list.
					adapter = new DeviceOnlineAdapter<>(deviceOnlineBeans);
					adapter.setUseEmpty(true);
					FocusFixedGridLayoutManager focusFixedPlayBackLayoutManager = new FocusFixedGridLayoutManager();
					focusFixedPlayBackLayoutManager.focusCallback = new DefaultFocusPolicy();
					binding.onlineRecycler.setLayoutManager(focusFixedPlayBackLayoutManager);
					// A spacing of 20 dp is converted to pixels for the screen density; at density
					// 2 it becomes 40 px.
					RecyclerView.ItemDecoration itemDecoration = new GridSpacingDecoration(SizeUtils.dp2px(20.0F));
					binding.onlineRecycler.addItemDecoration(itemDecoration);
					binding.onlineRecycler.setAdapter(adapter);
					// Child clicks in the grid go to OnlineDeviceItemClickListener, which is given
					// this fragment.
					adapter.setOnItemChildClickListener(new OnlineDeviceItemClickListener(DevicesOnlineFragment.this));

					// getString needs an attached context, hence the check before the count text
					// is formatted.
					if (!deviceOnlineBeans.isEmpty() && getContext() != null) {
						binding.resultTextView.setVisibility(View.VISIBLE);
						// The format string receives the number of devices found; three devices
						// pass 3.
						binding.resultTextView.setText(String.format(getString(R.string.SERVERLIST_ONLINE_DEVICE_SEARCH_RESULT),
								deviceOnlineBeans.size()));
					}
					binding.getRoot().requestFocus();
				}
			}

			@Override
			public void onComplete() {
				Log.d("DevicesOnlineFragment", "searchOnlineDevice complete");
			}

		};
		binding.refresh();
		binding.scanRadarView.startRadarView();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Puts focus back on the root whenever the fragment becomes visible again.
		if (!hidden && getView() != null) {
			getView().requestFocus();
		}
	}
	@OnClick(R.id.btn_add_device_manual)
	public void onAddDeviceManualClicked(View view) {
		if (listener != null) {
			((DeviceManagerFragment) listener).showEditFragment(null, true);
		}
	}

	@OnClick(R.id.btn_import_device)
	public void onImportDeviceClicked(View view) {
		if (listener != null) {
			((DeviceManagerFragment) listener).showImportFragment();
		}
	}

	@OnClick(R.id.btn_research_online_device)
	public void onResearchOnlineDeviceClicked(View view) {
		// Hides the empty panel and shows the radar again before the new search begins.
		binding.layoutResultEmpty.setVisibility(View.GONE);
		binding.layoutRadarView.setVisibility(View.VISIBLE);
		binding.scanRadarView.requestFocus();
		binding.scanRadarView.startRadarView();

		// Reuses the model from setupViews, so this handler must not run before setupViews has
		// run.
		searchTask.startSearch();
	}

	@Override
	public String getFragmentTag() {
		return "DevicesOnlineFragment";
	}
}
