// Stand-in for Minecraft 1.20.1: Player, with its inventory, its messages and dropping, where Forge posts ItemTossEvent.
package net.minecraft.world.entity.player;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.item.ItemTossEvent;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private final String name;
    /** Every message the player was shown, in order. */
    public final List<String> messages = new CopyOnWriteArrayList<>();

    protected Player(Level level, String name) {
        super(EntityType.byString("player"), level);
        this.name = name;
    }

    public Inventory m_150109_() { // getInventory
        return inventory;
    }

    /** displayClientMessage: in the action bar, or else in the chat. */
    public void m_5661_(Component message, boolean actionBar) {
        messages.add(message.getString());
        System.out.println("[" + name + (actionBar ? ", action bar] " : ", chat] ") + message.getString());
    }

    /** drop: null when ItemTossEvent is canceled, else the item now lying in the level. */
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        // includeThrowerName is ignored and an empty stack still drops here, unlike Minecraft,
        // which returns null for one.
        ItemEntity item = new ItemEntity(level, stack);
        item.setPos(getX(), getY(), getZ());
        if (MinecraftForge.EVENT_BUS.post(new ItemTossEvent(item, this))) return null;
        level.addFreshEntity(item);
        return item;
    }

    @Override
    public ItemStack m_21205_() {
        return m_150109_().m_36056_();
    }

    @Override
    public ItemStack m_21206_() {
        return m_150109_().m_8020_(40);
    }

    @Override
    public Component m_7755_() {
        return Component.m_237113_(name);
    }
}
