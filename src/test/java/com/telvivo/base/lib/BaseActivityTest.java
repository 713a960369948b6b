/*
 * Checks the BaseActivity and BaseFragment hooks with a minimal activity and fragment under
 * Robolectric. The activity supplies its fragment and toolbar title through the overrides. The
 * test expects the fragment added, initView run on a visible view, and loadData called exactly
 * once. Application.class in @Config stands in for the app's own application class in this test.
 */
package com.telvivo.base.lib;

import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.base.lib.base.BaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseActivityTest {

    public static class HelloFragment extends BaseFragment {
        private TextView textView;
        /**
         * Counts loadData calls so the test can tell it ran exactly once.
         */
        private int loads;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View root = new FrameLayout(inflater.getContext());
            textView = new TextView(inflater.getContext());
            ((FrameLayout) root).addView(textView);
            // textView is created before delegating, so it exists whenever the base calls
            // initView.
            return super.onCreateView(inflater, root, savedInstanceState);
        }

        @Override
        protected void initView(View view) {
            textView.setText("hello");
        }

        @Override
        public void loadData() {
            loads++;
        }
    }

    public static class HelloActivity extends BaseActivity {
        private String title = "before";
        private HelloFragment fragment;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Set after super.onCreate: the base asks for the title later.
            title = "你好";
        }

        @Override
        protected Fragment getFragment() {
            // Keeps the instance so the test can inspect it.
            fragment = new HelloFragment();
            return fragment;
        }

        @Override
        protected String getToolbarTitle() {
            // Called from getToolbarTitle, so the back icon is set whenever the base asks for the
            // title.
            setBackNavigationIcon();
            return title;
        }
    }

    @Test
    public void showsItsFragmentAndTitle() {
        // setup() runs create, start and resume and makes the activity visible, so the fragment is
        // added and loaded.
        HelloActivity activity = Robolectric.buildActivity(HelloActivity.class).setup().get();
        assertEquals("你好", activity.getToolbar().getTitle());
        assertTrue(activity.fragment.isAdded());
        assertEquals("hello", activity.fragment.textView.getText().toString());
        assertTrue(activity.fragment.textView.isShown());
        // loadData must not run twice across the lifecycle steps.
        assertEquals(1, activity.fragment.loads);
    }
}
