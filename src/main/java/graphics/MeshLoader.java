/*
 * Parses an OBJ asset in one pass into lists of positions, texture coordinates, normals and
 * face-corner strings, then builds an unindexed Mesh with one vertex per corner. Texture
 * coordinates and normals are included exactly when the file has at least one vt or vn line, and
 * each corner's indices then pick entries from those lists.
 */
package graphics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import glframework.BaseGlActivity;

/**
 * Loads a Wavefront OBJ file from the assets: v, vt and vn lines and triangular f lines
 * (v, v/vt, v//vn or v/vt/vn, indices from 1), one mesh vertex per face corner.
 */
public class MeshLoader {

    public static Mesh load(BaseGlActivity activity, String file) {
        List<float[]> positions = new ArrayList<>();
        List<float[]> texCoords = new ArrayList<>();
        List<float[]> normals = new ArrayList<>();
        List<String> corners = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(activity.getAssets().open(file)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // A blank line splits into one empty token and matches no case; other keywords
                // such as o, g or usemtl are skipped the same way.
                String[] tokens = line.trim().split("\\s+");
                if (tokens[0].equals("v")) {
                    positions.add(floats(tokens, 3));
                } else if (tokens[0].equals("vt")) {
                    texCoords.add(floats(tokens, 2));
                } else if (tokens[0].equals("vn")) {
                    normals.add(floats(tokens, 3));
                } else if (tokens[0].equals("f")) {
                    // Each f line contributes exactly its first three corners.
                    for (int i = 1; i <= 3; i++) {
                        corners.add(tokens[i]);
                    }
                }
            }
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load '" + file + "'", e);
        }

        boolean hasTexCoords = !texCoords.isEmpty();
        boolean hasNormals = !normals.isEmpty();
        Mesh mesh = new Mesh(activity.getGlGraphics(), corners.size(), hasTexCoords, hasNormals);
        // Floats needed are corners times the stride in floats: 36 corners with texture
        // coordinates and normals need 36 * 8 = 288.
        float[] vertices = new float[corners.size() * mesh.vertexSize / 4];
        int n = 0;
        for (String corner : corners) {
            String[] parts = corner.split("/");
            // OBJ indices start at 1: corner 5/2/3 takes position 4, texture coordinate 1 and
            // normal 2 of the zero-based lists.
            float[] position = positions.get(Integer.parseInt(parts[0]) - 1);
            vertices[n++] = position[0];
            vertices[n++] = position[1];
            vertices[n++] = position[2];
            if (hasTexCoords) {
                // Once the file has any vt line, every corner needs a vt index; an empty one, as
                // in v//vn, makes parseInt throw NumberFormatException.
                float[] uv = texCoords.get(Integer.parseInt(parts[1]) - 1);
                vertices[n++] = uv[0];
                // OBJ counts v from the bottom, GL textures from the top row
                vertices[n++] = 1 - uv[1];
            }
            if (hasNormals) {
                // Likewise every corner needs a third part once vn lines exist; a v/vt corner has
                // no parts[2] and throws.
                float[] normal = normals.get(Integer.parseInt(parts[2]) - 1);
                vertices[n++] = normal[0];
                vertices[n++] = normal[1];
                vertices[n++] = normal[2];
            }
        }
        // n equals vertices.length here, because each corner wrote one full stride.
        mesh.setVertices(vertices, 0, n);
        return mesh;
    }

    /**
     * Reads count floats after the keyword; extra values are ignored, and too few throw
     * ArrayIndexOutOfBoundsException.
     */
    private static float[] floats(String[] tokens, int count) {
        float[] values = new float[count];
        for (int i = 0; i < count; i++) {
            values[i] = Float.parseFloat(tokens[i + 1]);
        }
        return values;
    }
}
