/*
 * A NeoForge bus event that carries one server player with a previous and a current
 * IPlayerDataProcessor.Target, all set once in the constructor, so listeners can read them but
 * never reassign them.
 */
package com.quarivan.creativesandbox.event;

import com.quarivan.creativesandbox.data.IPlayerDataProcessor;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.Event;

public final class EventOnPlayerCreativeChange extends Event {
  public final ServerPlayer player;
  public final IPlayerDataProcessor.Target previous;
  public final IPlayerDataProcessor.Target current;

  public EventOnPlayerCreativeChange(
      ServerPlayer player,
      IPlayerDataProcessor.Target previous,
      IPlayerDataProcessor.Target current) {
    this.player = player;
    this.previous = previous;
    this.current = current;
  }
}
