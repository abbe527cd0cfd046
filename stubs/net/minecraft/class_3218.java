// Stand-in for Minecraft's ServerWorld (class_3218): a world with its key and players.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3218 extends class_1937 {
    private final class_5321 key;
    private final List<class_3222> players = new ArrayList<>();

    public class_3218(class_5321 key) {
        this.key = key;
    }

    public class_5321 method_27983() {
        return key;
    }

    public List<class_3222> method_18456() {
        return players;
    }

    /** Asked before a player breaks or places a block; here only the world border decides. */
    public boolean canPlayerModifyAt(class_1657 player, class_2338 pos) {
        return method_8621().contains(pos);
    }
}
