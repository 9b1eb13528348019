/*
 * Hosts the multi-select challenge fragment in a bare activity, gives it three options, and checks
 * that it draws one checkbox per option and submits the tags of the ticked ones.
 */
package com.talrono.judo3ds2;

import static org.junit.Assert.assertEquals;

import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.talrono.judo3ds2.api.model.CRes;
import com.talrono.judo3ds2.ui.challenge.multiselect.MultiSelectChallengeFragment;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultiSelectChallengeFragmentTest {

    @Test
    public void showsTheOptionsAndSubmitsTheCheckedTags() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MultiSelectChallengeFragment fragment = new MultiSelectChallengeFragment();
        AtomicReference<String> submitted = new AtomicReference<>();
        fragment.setPresenter(submitted::set);
        // commitNow attaches the fragment synchronously, so its view exists before populateViews
        // is called.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // Each option is a one-entry map from its tag to its label.
        fragment.populateViews(new CRes(Arrays.asList(
                Collections.singletonMap("a", "Mobile"),
                Collections.singletonMap("b", "Email"),
                Collections.singletonMap("c", "Post"))));

        LinearLayout options = fragment.requireView().findViewById(R.id.challengeInput);
        assertEquals(3, options.getChildCount());
        assertEquals("Email", ((CheckBox) options.getChildAt(1)).getText().toString());
        ((CheckBox) options.getChildAt(0)).setChecked(true);
        ((CheckBox) options.getChildAt(2)).setChecked(true);
        fragment.requireView().findViewById(R.id.submitAuthenticationButton).performClick();

        // Ticking the first and third boxes submits their tags in list order, joined by a comma
        // with no spaces: a,c.
        assertEquals("a,c", submitted.get());
    }
}
