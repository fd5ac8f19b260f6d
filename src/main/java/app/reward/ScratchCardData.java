package app.reward;

import java.util.List;

public class ScratchCardData {

    /**
     * Each field is bound to the JSON key given in its annotation, so the JSON names can differ
     * from the Java field names.
     */
    @f.f.c.u.c_2("cardInfo")
    public List<CardInfo> cardInfos;

    public static class CardInfo {
        @f.f.c.u.c_2("count")
        public int count;
        /**
         * 是否刮开
         */
        @f.f.c.u.c_2("isScratch")
        public boolean isScratched;
        /**
         * 该卡片是否兑换现金
         */
        @f.f.c.u.c_2("isCash")
        public boolean isCash;
    }
}
