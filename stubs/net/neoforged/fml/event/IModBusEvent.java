// Stand-in for net.neoforged.fml.event.IModBusEvent (FML / NeoForge 21.1): marker of events posted on the mod bus, not the real code.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
