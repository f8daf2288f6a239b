/*
 * Robolectric tests for the model's parcelables and its result source. parcelOf writes a value
 * into a fresh parcel and rewinds it, so a creator reads from the start. One test compares bytes
 * across a round trip; the other checks that the factory returns a new source per call and that
 * its load task is already complete.
 */
package app.model;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import com.cyredor.russianroulette.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModelTest {

    static Parcel parcelOf(Parcelable value) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Without the rewind, createFromParcel would begin reading at the end of the data just
        // written.
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void parcelRoundTrip() {
        TextPair pair = new TextPair("a", "b");
        // Comparing the marshalled bytes covers every field TextPair writes without needing its
        // getters.
        assertArrayEquals(parcelOf(pair).marshall(),
                parcelOf(TextPair.CREATOR.createFromParcel(parcelOf(pair))).marshall());
        TitledCount count = TitledCount.CREATOR.createFromParcel(parcelOf(new TitledCount("t", 5)));
        assertEquals("t", count.getLabel());
        assertEquals(5, count.getCount());
    }

    @Test
    public void providerLoadsFromContext() {
        Context ctx = RuntimeEnvironment.getApplication();
        ResultSource source = ProviderFactory.create(ctx);
        // Two calls with the same context must give different objects.
        assertNotSame(source, ProviderFactory.create(ctx));
        com.google.android.gms.tasks.Task<TitledCount> task = source.load();
        assertTrue(task.isComplete());
        assertEquals(ctx.getString(R.string.app_name), task.getResult().getLabel());
        assertEquals(1, task.getResult().getCount());
    }
}
