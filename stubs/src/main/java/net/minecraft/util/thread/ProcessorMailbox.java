// Stand-in for Minecraft's ProcessorMailbox: runs its tasks on the caller's thread (the stand-in has one thread).
package net.minecraft.util.thread;

import java.util.function.Consumer;

public class ProcessorMailbox<T> {
    private final Consumer<T> handler;

    public ProcessorMailbox(Consumer<T> handler) {
        this.handler = handler;
    }
}
