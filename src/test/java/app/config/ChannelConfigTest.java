/*
 * Checks that ChannelConfig.initChannel replaces a preset channel name with the one the manifest
 * declares, and that it resolves the matching ad unit set.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.synevik.caishen.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class ChannelConfigTest {

    @Test
    public void manifestChannelPicksItsAdUnitSet() {
        // Before initChannel runs, the preset name resolves to no channel.
        ChannelConfig.channelName = "local";
        assertNull(ChannelConfig.getCurrentChannel());

        ChannelConfig.initChannel(RuntimeEnvironment.getApplication());

        assertEquals("test", ChannelConfig.channelName);
        assertEquals("test", ChannelConfig.getCurrentChannel().adUnitTag);
    }
}
