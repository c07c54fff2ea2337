// Stand-in for the AquaCore plug-in's player data: only the highest rank and its name.
package me.activated.core.api.player;

public class PlayerData {

    private final Rank highestRank;

    public PlayerData(Rank highestRank) {
        this.highestRank = highestRank;
    }

    public Rank getHighestRank() {
        return highestRank;
    }

    public static class Rank {

        private final String name;

        public Rank(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
