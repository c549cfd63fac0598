package com.mivalio.retrofit2;

import java.util.HashMap;

/**
 * A call's params. Every build of one Builder shares its map, so a param removed from a built
 * map is left out of later builds too.
 */
public class CommonParams {
    private final HashMap<String, String> map;

    private CommonParams(HashMap<String, String> map) {
        this.map = map;
    }

    public HashMap<String, String> getMap() {
        return map;
    }

    public static class Builder {
        private final HashMap<String, String> map = new HashMap<>();

        public Builder add(String key, Object value) {
            map.put(key, String.valueOf(value));
            return this;
        }

        public CommonParams build() {
            return new CommonParams(map);
        }
    }
}
