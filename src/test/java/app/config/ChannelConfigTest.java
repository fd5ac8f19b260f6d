package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChannelConfigTest {

    @Test
    public void manifestChannelPicksItsAdUnitSet() {
        ChannelConfig.channelName = "local";
        assertNull(ChannelConfig.getCurrentChannel());

        ChannelConfig.initChannel(RuntimeEnvironment.getApplication());

        assertEquals("test", ChannelConfig.channelName);
        assertEquals("test", ChannelConfig.getCurrentChannel().adUnitTag);
    }
}
