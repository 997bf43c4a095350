// Stand-in for Create's SequencedAssemblyItem (not served).
package com.simibubi.create.content.processing.sequenced;

import net.minecraft.world.item.Item;

public class SequencedAssemblyItem extends Item {
    public SequencedAssemblyItem(Item.Properties properties) {
        super(properties);
    }
}
