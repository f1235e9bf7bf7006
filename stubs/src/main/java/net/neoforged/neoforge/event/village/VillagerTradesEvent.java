// Stand-in for NeoForge's VillagerTradesEvent: a profession's trade listings by level.
package net.neoforged.neoforge.event.village;

import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.npc.VillagerTrades;
import net.neoforged.bus.api.Event;

/**
 * Unlike NeoForge's event, this one carries no profession.
 */
public class VillagerTradesEvent extends Event {
    private final Map<Integer, List<VillagerTrades.ItemListing>> trades;

    public VillagerTradesEvent(Map<Integer, List<VillagerTrades.ItemListing>> trades) {
        this.trades = trades;
    }

    public Map<Integer, List<VillagerTrades.ItemListing>> getTrades() { return trades; }
}
