// Stand-in for Forge's FMLCommonSetupEvent: fired on the mod bus on both sides once the registries are filled.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {
}
