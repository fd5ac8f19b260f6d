/*
 * Checks the status code of each punch slot at chosen clock times, joining the codes into one
 * string in list order.
 */
package app.reward;

import com.synevik.caishen.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;


import static com.synevik.caishen.fragment.PunchTaskRun.at;
import static org.junit.Assert.assertEquals;

@RunWith(AppTestRunner.class)
public class PunchUtilsTest {

    /** 2 pending, 4 can punch, 5 can make up; a slot opens at its start and closes at its end. */
    @Test
    public void slotStatusFollowsTheTimeOfDay() {
        assertEquals("22222222222222222222", statuses(6, 29));
        assertEquals("42222222222222222222", statuses(6, 30));
        // At 12:00 the first seven slots have closed, the eighth is open and the rest are still
        // pending.
        assertEquals("55555554222222222222", statuses(12, 0));
        assertEquals("55555555555555555554", statuses(22, 59));
        assertEquals("55555555555555555555", statuses(23, 0));
    }

    static String statuses(int h, int m) {
        at(h, m);
        StringBuilder codes = new StringBuilder();
        // Each status in these expectations is a single digit, so twenty characters stand for
        // twenty slots.
        for (PunchCardItem item : PunchUtils.getPunchListWithState(null)) {
            codes.append(item.status);
        }
        return codes.toString();
    }
}
