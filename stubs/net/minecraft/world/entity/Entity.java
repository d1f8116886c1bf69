// Stand-in for Minecraft 1.20.1: Entity, anything with a position in a level.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final int id = NEXT_ID.incrementAndGet();
    private final UUID uuid = UUID.randomUUID();
    private final EntityType<?> type;
    protected final Level level;
    private final RandomSource random = RandomSource.create();
    private final CompoundTag persistentData = new CompoundTag();
    private double x, y, z;
    private boolean shiftKeyDown, glowing, removed;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public int m_19879_() { // getId
        return id;
    }

    public UUID m_20148_() { // getUUID
        return uuid;
    }

    public BlockPos m_20183_() { // blockPosition
        return new BlockPos((int) Math.floor(getX()), (int) Math.floor(getY()), (int) Math.floor(getZ()));
    }

    public float m_20270_(Entity other) { // distanceTo
        double dx = getX() - other.getX(), dy = getY() - other.getY(), dz = getZ() - other.getZ();
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public boolean m_6084_() { // isAlive
        return !removed;
    }

    public void discard() {
        // Only sets the flag and takes nothing out of the level, unlike Minecraft, where
        // discarding removes the entity from its level.
        removed = true;
    }

    public EntityType<?> m_6095_() { // getType
        return type;
    }

    public Component m_7755_() { // getName
        // Gives the type's registry path as literal text, such as cow, unlike Minecraft, which
        // gives a custom name or the type's translated name.
        return Component.m_237113_(BuiltInRegistries.f_256780_.m_7981_(type).path());
    }

    public Level m_9236_() { // level
        return level;
    }

    public boolean m_6047_() { // isShiftKeyDown
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public void m_146915_(boolean glowing) { // setGlowingTag
        this.glowing = glowing;
    }

    public boolean hasGlowingTag() {
        return glowing;
    }

    public RandomSource m_217043_() { // getRandom
        return random;
    }

    public CompoundTag getPersistentData() { // Forge's
        return persistentData;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
