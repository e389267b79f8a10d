// Stand-in for Minecraft's GameRules: integer and boolean rules, fixed at the vanilla defaults (no /gamerule).
package net.minecraft.world.level;

public class GameRules {
    public static final Key<IntegerValue> RULE_PLAYERS_NETHER_PORTAL_DEFAULT_DELAY = new Key<>("playersNetherPortalDefaultDelay", 80);
    public static final Key<IntegerValue> RULE_PLAYERS_NETHER_PORTAL_CREATIVE_DELAY = new Key<>("playersNetherPortalCreativeDelay", 1);
    public static final Key<BooleanValue> RULE_DAYLIGHT = new Key<>("doDaylightCycle", 1);

    public int getInt(Key<IntegerValue> key) {
        return key.defaultValue;
    }

    public boolean getBoolean(Key<BooleanValue> key) {
        return key.defaultValue != 0;
    }

    public static final class Key<T> {
        private final int defaultValue;

        /**
         * The id is dropped, so keys differ only by identity; the game's Key keeps its id,
         * compares keys by it and names the rule with it.
         */
        Key(String id, int defaultValue) {
            this.defaultValue = defaultValue;
        }
    }

    public static final class IntegerValue {
    }

    public static final class BooleanValue {
    }
}
