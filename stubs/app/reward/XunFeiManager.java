package app.reward;

/**
 * Stand-in for the iFlytek (XunFei) voice player manager, which can't be had here. It keeps the two
 * play-order settings that ActivityTracker switches when the app goes to the background and back.
 */
public class XunFeiManager {
    public static final XunFeiManager instance = new XunFeiManager();

    public final Player xunfei = new Player();

    public static XunFeiManager getInstance() {
        return instance;
    }

    public Player getXunfei() {
        return xunfei;
    }

    public static class Player {
        public boolean orderAutoplay;
        public boolean orderListen;

        public void setOrderAutoplay(boolean orderAutoplay) {
            this.orderAutoplay = orderAutoplay;
        }

        public void setOrderListen(boolean orderListen) {
            this.orderListen = orderListen;
        }
    }
}
