// Stand-in for Forge 47: VanillaGuiOverlay, some of the game's GUI overlays, in the order they are drawn.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public enum VanillaGuiOverlay {
    VIGNETTE("vignette"), HOTBAR("hotbar"), CROSSHAIR("crosshair"), PLAYER_HEALTH("player_health"), CHAT_PANEL("chat_panel");

    private final ResourceLocation id;

    VanillaGuiOverlay(String id) {
        this.id = new ResourceLocation(id);
    }

    public ResourceLocation id() {
        return id;
    }
}
