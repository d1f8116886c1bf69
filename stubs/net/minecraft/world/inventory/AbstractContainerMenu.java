// Stand-in for Minecraft 1.20.1: AbstractContainerMenu, the slots of an open container.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

public class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>(); // slots

    public Slot m_38853_(int index) { // getSlot
        return f_38839_.get(index);
    }
}
