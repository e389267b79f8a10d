/*
 * Registers the two client-to-server payloads, travel requests and border config, each with its
 * stream codec and a server-side handler, on one registrar tied to a single protocol version.
 */
package com.quarivan.creativesandbox;

import com.quarivan.creativesandbox.network.SandboxBorderConfigPayload;
import com.quarivan.creativesandbox.network.SandboxTravelPayload;

import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Registers the mod's client-to-server payloads.
 */
public final class ModNetworking {
    /**
     * The version string handed to the registrar; both payloads below are registered under it.
     */
    private static final String PROTOCOL_VERSION = "1";

    private ModNetworking() {
    }

    public static void register(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar(PROTOCOL_VERSION);
        registrar.playToServer(SandboxTravelPayload.TYPE, SandboxTravelPayload.STREAM_CODEC, SandboxTravelPayload::handleOnServer);
        registrar.playToServer(SandboxBorderConfigPayload.TYPE, SandboxBorderConfigPayload.STREAM_CODEC, SandboxBorderConfigPayload::handleOnServer);
    }
}
