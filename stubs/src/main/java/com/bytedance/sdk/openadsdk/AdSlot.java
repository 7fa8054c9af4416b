package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle ad SDK's slot: keeps what the stand-in network uses (code id, size in dp,
 * reward); the other settings have no effect.
 */
public class AdSlot {
  String codeId;
  float width;
  float height;
  String rewardName;
  int rewardAmount;

  public static class Builder {
    private final AdSlot slot = new AdSlot();

    public Builder setCodeId(String codeId) {
      slot.codeId = codeId;
      return this;
    }

    public Builder setExpressViewAcceptedSize(float width, float height) {
      slot.width = width;
      slot.height = height;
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

    public Builder setSupportDeepLink(boolean support) {
      return this;
    }

    public Builder setAdCount(int count) {
      return this;
    }

    public Builder setUserID(String userId) {
      return this;
    }

    public Builder setMediaExtra(String mediaExtra) {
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
