// Stand-in for Minecraft's GameRules: integer and boolean rules with vanilla defaults.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

public class GameRules {
    public static final Key<IntegerValue> RULE_PLAYERS_NETHER_PORTAL_DEFAULT_DELAY = new Key<>("playersNetherPortalDefaultDelay", 80);
    public static final Key<IntegerValue> RULE_PLAYERS_NETHER_PORTAL_CREATIVE_DELAY = new Key<>("playersNetherPortalCreativeDelay", 1);
    public static final Key<BooleanValue> RULE_DAYLIGHT = new Key<>("doDaylightCycle", 1);
    public static final Key<BooleanValue> RULE_WEATHER_CYCLE = new Key<>("doWeatherCycle", 1);

    private final Map<Key<?>, Integer> values = new HashMap<>();

    public int getInt(Key<IntegerValue> key) {
        return values.getOrDefault(key, key.defaultValue);
    }

    public boolean getBoolean(Key<BooleanValue> key) {
        return values.getOrDefault(key, key.defaultValue) != 0;
    }

    public void set(Key<?> key, int value) {
        values.put(key, value);
    }

    public static final class Key<T> {
        private final String id;
        private final int defaultValue;

        Key(String id, int defaultValue) {
            this.id = id;
            this.defaultValue = defaultValue;
        }

        public String getId() {
            return id;
        }
    }

    public static final class IntegerValue {
    }

    public static final class BooleanValue {
    }
}
