/*
 * Resolves data-binding classes for this module's layouts. getLayoutId turns a root view tag such
 * as "layout/item_device_0" into its R.layout id through InnerLayoutIdLookup. getDataBinder maps
 * that id through layoutIds to a case number from 1 to 18, checks that the view's tag is the
 * expected string, and builds that case's binding class. Layouts not listed here yield 0 or null,
 * and collectDependencies supplies the base-adapter mapper and the uisdk mapper, which the
 * data-binding library consults for them.
 */
package com.dallatia.camviewplus.tv;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.client.satvision.tv.R;

import app.binding.ChannelItemBinding;
import app.binding.ChannelPreviewBindingImpl;
import app.binding.ChannelSelectItemBindingImpl;
import app.binding.DeviceDetailBinding;
import app.binding.DeviceItemBinding;
import app.binding.DeviceItemBindingImpl;
import app.binding.DeviceItemBindingImpl2;
import app.binding.DeviceStatusBindingImpl;
import app.binding.DevLiveBinding;
import app.binding.EditDeviceBinding;
import app.binding.FileActionsBindingImpl;
import app.binding.FileListBinding;
import app.binding.ImportItemBinding;
import app.binding.LivePreviewBinding;
import app.binding.LiveVideoViewBinding;
import app.binding.RadarSearchBinding;
import app.binding.RecordPlayVideoViewerBinding;
import app.binding.SeekBarLayoutBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state; both lookup tables are static and filled once, when their classes are
 * loaded.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps each R.layout id to a case number in getDataBinder; SparseIntArray.get returns 0 for
   * absent keys, which is why 0 is never used as a case number.
   */
  public static final SparseIntArray layoutIds;
  
  static {
    // Sized for the 18 entries below; the numbers follow the alphabetical order of the layout
    // names and must stay in step with the switch cases.
    SparseIntArray sparseIntArray = new SparseIntArray(18);
    layoutIds = sparseIntArray;
    sparseIntArray.put(R.layout.device_import_item, 1);
    sparseIntArray.put(R.layout.device_list_item, 2);
    sparseIntArray.put(R.layout.device_online_item, 3);
    sparseIntArray.put(R.layout.fragment_device_edit, 4);
    sparseIntArray.put(R.layout.fragment_file_list, 5);
    sparseIntArray.put(R.layout.fragment_live, 6);
    sparseIntArray.put(R.layout.fragment_online_devices, 7);
    sparseIntArray.put(R.layout.fragment_record_play, 8);
    sparseIntArray.put(R.layout.fragment_snapshot_display, 9);
    sparseIntArray.put(R.layout.item_channel, 10);
    sparseIntArray.put(R.layout.item_device, 11);
    sparseIntArray.put(R.layout.item_live_channel, 12);
    sparseIntArray.put(R.layout.item_live_device, 13);
    sparseIntArray.put(R.layout.live_video_view, 14);
    sparseIntArray.put(R.layout.record_play_videoviewer, 15);
    sparseIntArray.put(R.layout.remote_playback_video_view, 16);
    sparseIntArray.put(R.layout.view_devicemenu, 17);
    sparseIntArray.put(R.layout.view_devicesubmenu, 18);
  }
  
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The mappers of other modules resolve layouts this class does not know; the list holds
    // exactly these two.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dallatia.camviewplus.uisdk.DataBinderMapperImpl());
    return result;
  }
  
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // A layout id missing from layoutIds yields 0, skips the switch and ends in null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // A missing tag is treated as an error and throws, rather than being handled like an unknown
      // layout.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with "layout/<name>_0" for its layout. On a match it builds
      // that case's binding class from the view and component; otherwise it throws
      // IllegalArgumentException naming the layout and the tag received. Example: item_device maps
      // to 11, and a view tagged "layout/item_device_0" gets DeviceItemBindingImpl2.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/device_import_item_0".equals(tag)) {
            return new ImportItemBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for device_import_item is invalid. Received: " + tag);
        }
        // device_list_item is built by DeviceItemBindingImpl, while view_devicemenu in case 17
        // uses DeviceItemBinding; these are separate classes, so each case must keep its own.
        case  2: {
          if ("layout/device_list_item_0".equals(tag)) {
            return new DeviceItemBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for device_list_item is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/device_online_item_0".equals(tag)) {
            return new DeviceDetailBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for device_online_item is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/fragment_device_edit_0".equals(tag)) {
            return new EditDeviceBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for fragment_device_edit is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/fragment_file_list_0".equals(tag)) {
            return new FileListBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for fragment_file_list is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/fragment_live_0".equals(tag)) {
            return new LivePreviewBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for fragment_live is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/fragment_online_devices_0".equals(tag)) {
            return new RadarSearchBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for fragment_online_devices is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/fragment_record_play_0".equals(tag)) {
            return new SeekBarLayoutBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for fragment_record_play is invalid. Received: " + tag);
        }
        // The literal's equals is called with the tag, so a tag that is not a String never matches
        // and falls through to the exception.
        case  9: {
          if ("layout/fragment_snapshot_display_0".equals(tag)) {
            return new FileActionsBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for fragment_snapshot_display is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/item_channel_0".equals(tag)) {
            return new ChannelPreviewBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for item_channel is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/item_device_0".equals(tag)) {
            return new DeviceItemBindingImpl2(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for item_device is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/item_live_channel_0".equals(tag)) {
            return new ChannelSelectItemBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for item_live_channel is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/item_live_device_0".equals(tag)) {
            return new DevLiveBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for item_live_device is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/live_video_view_0".equals(tag)) {
            return new LiveVideoViewBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for live_video_view is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/record_play_videoviewer_0".equals(tag)) {
            return new RecordPlayVideoViewerBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for record_play_videoviewer is invalid. Received: " + tag);
        }
        // remote_playback_video_view is bound by DeviceStatusBindingImpl; changing the class here
        // changes the binding every view of that layout receives.
        case  16: {
          if ("layout/remote_playback_video_view_0".equals(tag)) {
            return new DeviceStatusBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for remote_playback_video_view is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/view_devicemenu_0".equals(tag)) {
            return new DeviceItemBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for view_devicemenu is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/view_devicesubmenu_0".equals(tag)) {
            return new ChannelItemBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for view_devicesubmenu is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids outside layoutIds, since every listed id either returns a
    // binding or throws.
    return null;
  }
  
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
      View[] views, int layoutId) {
    // An empty array has no root view whose tag could be inspected, so the result is null.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; every path here returns null unless that tag is
      // missing, which throws.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
  
  @Override
  public final int getLayoutId(String tag) {
    // A null tag maps to 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/fragment_live_0" returns R.layout.fragment_live, and any string outside the
    // 18 keys returns 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
  
  /**
   * Keeps the tags and their layout ids in a nested class, so the map is only filled when
   * getLayoutId first uses it.
   */
  public static final class InnerLayoutIdLookup {
    /**
     * Keys must match the tag strings tested in getDataBinder exactly, including the "_0" suffix,
     * or getLayoutId and getDataBinder will disagree about a layout.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(18);
    
    static {
      sKeys.put("layout/device_import_item_0", R.layout.device_import_item);
      sKeys.put("layout/device_list_item_0", R.layout.device_list_item);
      sKeys.put("layout/device_online_item_0", R.layout.device_online_item);
      sKeys.put("layout/fragment_device_edit_0", R.layout.fragment_device_edit);
      sKeys.put("layout/fragment_file_list_0", R.layout.fragment_file_list);
      sKeys.put("layout/fragment_live_0", R.layout.fragment_live);
      sKeys.put("layout/fragment_online_devices_0", R.layout.fragment_online_devices);
      sKeys.put("layout/fragment_record_play_0", R.layout.fragment_record_play);
      sKeys.put("layout/fragment_snapshot_display_0", R.layout.fragment_snapshot_display);
      sKeys.put("layout/item_channel_0", R.layout.item_channel);
      sKeys.put("layout/item_device_0", R.layout.item_device);
      sKeys.put("layout/item_live_channel_0", R.layout.item_live_channel);
      sKeys.put("layout/item_live_device_0", R.layout.item_live_device);
      sKeys.put("layout/live_video_view_0", R.layout.live_video_view);
      sKeys.put("layout/record_play_videoviewer_0", R.layout.record_play_videoviewer);
      sKeys.put("layout/remote_playback_video_view_0", R.layout.remote_playback_video_view);
      sKeys.put("layout/view_devicemenu_0", R.layout.view_devicemenu);
      sKeys.put("layout/view_devicesubmenu_0", R.layout.view_devicesubmenu);
    }
  }
}
