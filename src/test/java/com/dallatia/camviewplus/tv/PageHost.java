package com.dallatia.camviewplus.tv;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.fragment.BaseMainFragment;

import org.robolectric.Robolectric;

/**
 * Holds one page on its own, without the rest of the main screen: the page's base class asks its
 * activity for the OnFragmentInteractionListener that MainActivity implements.
 */
public class PageHost extends FragmentActivity implements BaseMainFragment.OnFragmentInteractionListener {

    public static <T extends Fragment> T show(T page) {
        PageHost host = Robolectric.buildActivity(PageHost.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }

    @Override
    public void onFragmentAttached() {
    }

    @Override
    public void onFragmentDetached(BaseMainFragment fragment) {
    }

    @Override
    public void onFragmentResumed(BaseMainFragment fragment) {
    }
}
