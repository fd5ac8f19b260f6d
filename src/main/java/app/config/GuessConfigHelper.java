/*
 * Parses the guess-idiom settings from a bundled string resource once, when INSTANCE is created.
 * From them it derives a minimum guess count and a weighted roll of box against red packet. With
 * no settings, every value falls back to a default.
 */
package app.config;

import android.text.TextUtils;
import android.util.Log;

import com.synevik.caishen.App;
import com.synevik.caishen.R;

import app.reward.RedPacketConfig;
import app.util.GsonUtils;

import java.util.Random;

public class GuessConfigHelper {

    public final static GuessConfigHelper INSTANCE = new GuessConfigHelper();

    public RedPacketConfig guessConfig = null;

    public GuessConfigHelper() {
        String config = App.getInstance().getString(R.string.guess_idiom_remote_config_key);
        Log.d("=devlog=", "(GuessRemoteConfigHelper.GuessRemoteConfigHelper): 获取猜成语远程配置=" + config);
        if (!TextUtils.isEmpty(config)) {
            guessConfig = GsonUtils.fromJsonClass(config, RedPacketConfig.class);
        }
    }

    public static GuessConfigHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 按 hit : miss 的比例随机判定是否命中
     */
    public static boolean rollChance(int hit, int miss) {
        if( hit <= 0){
            return false;
        }

        if( miss <= 0){
            return true;
        }

        Random random = new Random();
        // nextInt gives 0 to hit+miss-1, so the value after +1 runs from 1 to hit+miss and lands
        // at or below hit with odds hit/(hit+miss). For hit 1 and miss 3 that is 25%.
        return random.nextInt(hit + miss) + 1 <= hit;
    }

    public int getMinGuessCount() {
        if(guessConfig != null) {
            return guessConfig.coinCardCount;
        }
        return 1;
    }

    /**
     * 是否展示开红包物品
     */
    public boolean shouldShowRandomAd(){
        // Uses 1:1 odds, a 50% roll, when the config is absent.
        int boxRatio = 1;
        int red_packetRatio = 1;
        if(guessConfig != null) {
            boxRatio = guessConfig.boxRatio;
            red_packetRatio = guessConfig.redPacketRatio;
        }

        return rollChance(boxRatio, red_packetRatio);
    }

}
