// Stand-in for Minecraft 1.20.1: Level, one dimension with its biome, blocks, entities, game time and sounds.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = dimension("overworld");
    public static final ResourceKey<Level> f_46429_ = dimension("the_nether"); // NETHER
    public static final ResourceKey<Level> f_46430_ = dimension("the_end"); // END
    public final boolean f_46443_; // isClientSide
    public final RandomSource f_46441_ = RandomSource.create(); // random
    private final ResourceKey<Level> dimension;
    private final Holder<Biome> biome;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<Integer, Entity> entities = new ConcurrentHashMap<>();
    /** Every sound played, in order. */
    public final List<SoundEvent> sounds = new ArrayList<>();
    protected long gameTime;

    protected Level(boolean clientSide, ResourceKey<Level> dimension, Holder<Biome> biome) {
        this.f_46443_ = clientSide;
        this.dimension = dimension;
        this.biome = biome;
    }

    private static ResourceKey<Level> dimension(String id) {
        return ResourceKey.create(Registries.DIMENSION, new ResourceLocation(id));
    }

    /** The biome holder for a biome id. */
    public static Holder<Biome> biome(String id) {
        return new Holder.Reference<>(ResourceKey.create(Registries.BIOME, new ResourceLocation(id)), new Biome());
    }

    public long m_46467_() { // getGameTime
        return gameTime;
    }

    public ResourceKey<Level> m_46472_() { // dimension
        return dimension;
    }

    /**
     * Gives the level's one biome for every position, where Minecraft looks up the biome at pos.
     */
    public Holder<Biome> m_204166_(BlockPos pos) { // getBiome
        return biome;
    }

    public BlockState m_8055_(BlockPos pos) { // getBlockState
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public void setBlock(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
    }

    /**
     * Only records the sound and ignores the player, position, source, volume and pitch, where
     * Minecraft plays it.
     */
    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { // playSound
        sounds.add(sound);
    }

    public Entity m_6815_(int id) { // getEntity
        return entities.get(id);
    }

    public void addFreshEntity(Entity entity) {
        entities.put(entity.m_19879_(), entity);
    }
}
