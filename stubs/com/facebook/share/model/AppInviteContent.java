// Stand-in for the Facebook SDK's app invite content; no invite can be sent here, so the links are not kept.
package com.facebook.share.model;

public class AppInviteContent {
    public static class Builder {
        public Builder setApplinkUrl(String applinkUrl) {
            return this;
        }

        public Builder setPreviewImageUrl(String previewImageUrl) {
            return this;
        }

        public AppInviteContent build() {
            return new AppInviteContent();
        }
    }
}
