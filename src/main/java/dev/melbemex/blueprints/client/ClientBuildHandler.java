/*
 * Forwards server build-progress packets to the beam renderer: each packet updates the head
 * position, and a done packet also finishes the beam.
 */
package dev.melbemex.blueprints.client;

import dev.melbemex.blueprints.client.placement.BuildBeamRenderer;
import dev.melbemex.blueprints.net.BlueprintBuildPayload;

/** Applique les états d'avancement du serveur au renderer du faisceau. */
public final class ClientBuildHandler {
    private ClientBuildHandler() {}

    public static void handle(BlueprintBuildPayload payload) {
        if (payload.done()) {
            // The final head position is applied before finish so the beam ends at the last
            // reported spot.
            BuildBeamRenderer.update(payload.head());
            BuildBeamRenderer.finish();
        } else {
            BuildBeamRenderer.update(payload.head());
        }
    }
}
