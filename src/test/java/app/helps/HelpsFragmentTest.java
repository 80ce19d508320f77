/*
 * Opens the Help page through MainScreen, focuses the third topic and checks that the details list
 * beside it starts with the first entry of help_details_playback.
 */
package app.helps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.AppTestRunner;
import com.dallatia.camviewplus.tv.MainScreen;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Help page: focusing a topic shows that topic's details beside the list. */
@RunWith(AppTestRunner.class)
public class HelpsFragmentTest {

    @Test
    public void focusedTopicShowsItsDetails() {
        HelpsFragment helps = MainScreen.open(R.string.header_title_help, HelpsFragment.class);
        // Idling lets the topics RecyclerView lay out its children before getChildAt is used.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView topics = helps.getView().findViewById(R.id.helps_recycler_view);
        // Child 2 is the third topic; the assert ties that position to the playback details array,
        // so reordering topics changes what this test expects.
        topics.getChildAt(2).findViewById(R.id.help_list_item_tv).requestFocus();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView details = helps.getView().findViewById(R.id.helps_sub_recycler);
        TextView first = details.getChildAt(0).findViewById(R.id.help_list_item_tv);
        assertEquals(helps.getResources().getStringArray(R.array.help_details_playback)[0], first.getText().toString());
    }
}
