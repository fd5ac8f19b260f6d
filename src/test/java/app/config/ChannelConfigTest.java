package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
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
