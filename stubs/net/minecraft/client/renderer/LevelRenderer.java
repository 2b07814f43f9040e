// Stand-in for net.minecraft.client.renderer.LevelRenderer (Minecraft 1.21.1): only the line box helper, which feeds its 24 vertices to the consumer, not the real code.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

public class LevelRenderer {
    public static void renderLineBox(PoseStack poseStack, VertexConsumer consumer, double minX, double minY, double minZ,
                                     double maxX, double maxY, double maxZ, float red, float green, float blue, float alpha) {
        double[][] c = {{minX, minY, minZ}, {maxX, maxY, maxZ}};
        int[][] edges = {{0, 0, 0, 1, 0, 0}, {0, 0, 0, 0, 1, 0}, {0, 0, 0, 0, 0, 1}, {1, 0, 0, 1, 1, 0}, {1, 0, 0, 1, 0, 1},
                {0, 1, 0, 1, 1, 0}, {0, 1, 0, 0, 1, 1}, {0, 0, 1, 1, 0, 1}, {0, 0, 1, 0, 1, 1}, {1, 1, 0, 1, 1, 1},
                {1, 0, 1, 1, 1, 1}, {0, 1, 1, 1, 1, 1}};
        PoseStack.Pose pose = poseStack.last();
        for (int[] e : edges) {
            float nx = e[3] - e[0], ny = e[4] - e[1], nz = e[5] - e[2];
            consumer.addVertex(pose, (float) c[e[0]][0], (float) c[e[1]][1], (float) c[e[2]][2])
                    .setColor(red, green, blue, alpha).setNormal(pose, nx, ny, nz);
            consumer.addVertex(pose, (float) c[e[3]][0], (float) c[e[4]][1], (float) c[e[5]][2])
                    .setColor(red, green, blue, alpha).setNormal(pose, nx, ny, nz);
        }
    }
}
