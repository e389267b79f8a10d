// Stand-in for FML's IExtensionPoint: a marker for what a mod can offer through its container.
package net.neoforged.fml;

public interface IExtensionPoint {
}
