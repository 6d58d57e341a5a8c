/*
 * Stand-in for the Hippo support-chat service's chat attributes: it keeps what the builder was given.
 */
package com.hippo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class ChatByUniqueIdAttributes {
    private final Map<String, Object> attributes;

    private ChatByUniqueIdAttributes(Map<String, Object> attributes) {
        this.attributes = attributes;
    }

    @Override
    public String toString() {
        return attributes.toString();
    }

    public static class Builder {
        private final Map<String, Object> attributes = new LinkedHashMap<>();

        private Builder set(String name, Object value) {
            attributes.put(name, value);
            return this;
        }

        public Builder setTransactionId(String transactionId) {
            return set("transactionId", transactionId);
        }

        public Builder setUserUniqueKey(String userUniqueKey) {
            return set("userUniqueKey", userUniqueKey);
        }

        public Builder setOtherUserUniqueKeys(ArrayList<String> otherUserUniqueKeys) {
            return set("otherUserUniqueKeys", otherUserUniqueKeys);
        }

        public Builder setChannelName(String channelName) {
            return set("channelName", channelName);
        }

        public Builder setTags(ArrayList<String> tags) {
            return set("tags", tags);
        }

        public ChatByUniqueIdAttributes build() {
            return new ChatByUniqueIdAttributes(attributes);
        }
    }
}
