package com.mivalio.retrofit2;

import java.util.HashMap;
import java.util.Map;

/**
 * The fields of one request.
 */
public class CommonParams {
    private final Map<String, String> map;

    private CommonParams(Map<String, String> map) {
        this.map = map;
    }

    public Map<String, String> getMap() {
        return map;
    }

    public static class Builder {
        private final Map<String, String> map = new HashMap<>();

        /**
         * A null value is left out of the request.
         */
        public Builder add(String key, Object value) {
            if (value != null) map.put(key, String.valueOf(value));
            return this;
        }

        public CommonParams build() {
            return new CommonParams(map);
        }
    }
}
