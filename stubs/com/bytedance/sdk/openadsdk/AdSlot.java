/*
 * Only the unit id and reward are kept; unlike Pangle's builder, the other setters here store
 * nothing.
 */
package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle ad request: keeps the unit id and the reward; sizes, counts and
 * orientation have nothing to act on here.
 */
public class AdSlot {
    public String codeId;
    public String rewardName;
    public int rewardAmount;

    public static class Builder {
        public final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public Builder setRewardName(String rewardName) {
            slot.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            slot.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
