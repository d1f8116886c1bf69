/*
 * Adds nothing to Item; the event handlers enforce the bowl's rules.
 */
package com.talviria.beggars.items;

import net.minecraft.world.item.Item;

public class BeggingBowlItem extends Item {

    public BeggingBowlItem(Item.Properties properties) {
        super(properties);
    }
}
