// Stand-in for Forge 47: NamedGuiOverlay, one of the GUI overlays that are drawn each frame, by its id.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public record NamedGuiOverlay(ResourceLocation id) {
}
