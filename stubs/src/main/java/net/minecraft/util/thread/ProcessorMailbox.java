// Stand-in for Minecraft's ProcessorMailbox: only constructed (the stand-in runs everything on one thread).
package net.minecraft.util.thread;

import java.util.function.Consumer;

public class ProcessorMailbox<T> {
    public ProcessorMailbox(Consumer<T> handler) {
    }
}
