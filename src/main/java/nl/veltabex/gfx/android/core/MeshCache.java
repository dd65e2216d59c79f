/*
 * Turns named OBJ text resources into Mesh objects held in a name-keyed map, and builds SceneNode2
 * instances from the stored meshes. Callers queue names with queueName, then run loadPending,
 * which parses each resource into vertex, texture-coordinate, normal and face lists, expands every
 * face corner into its own mesh vertex with triangle indices, and stores the result under its
 * name. createNode only finds meshes that a finished loadPending has stored. Progress goes to the
 * activity after each pending name, and loading stops early while the activity is paused.
 */
package nl.veltabex.gfx.android.core;

import consent.ConsentActivity;
import consent.ProgressUpdater;
import math.geometry.Vector3;
import obj.ObjFace;
import obj.ObjFile;
import obj.ObjGroup;
import primitives.TexCoord;
import primitives.Triangle;
import resources.ResourceLoader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.StringTokenizer;

public class MeshCache
{
    /**
     * Initial capacity 60. createNode and loadPending both read this map, and loadPending is the
     * only writer here.
     */
    public final HashMap meshes = new HashMap(60);		// Converted meshes, by name.
    /**
     * Names waiting for loadPending. A name can appear twice if it is queued twice before loading;
     * the second entry then skips parsing but still counts as a progress step.
     */
    public final ArrayList pendingNames = new ArrayList();

    public final void queueName(String name)
    {
        // A name that is already converted is not queued, so it adds no progress step.
        if(meshes.containsKey(name))
            return;
        pendingNames.add(name);
    }

    /**
     * The mesh stored under name becomes the node's main mesh and the one under farName its
     * far mesh, chosen by SceneNode2.selectMesh at distance. A farName that is given but not
     * cached throws, as does a missing main mesh.
     */
    public final SceneNode2 createNode(String name, String farName, ShaderProgram shader, Texture texture)
    {
        // Get mesh(es).
        HashMap m = meshes;
        if(m == null)
            throw new RuntimeException("lmesh(noCache)");
        Mesh mesh = (Mesh)m.get(name);
        // A null farName means no far mesh, and selectMesh then always returns the main mesh.
        Mesh farMesh = (farName == null ? null : (Mesh)m.get(farName));
        if(mesh == null)
            throw new RuntimeException("mesh " + (name == null ? "nullid" : name) + " not found");
        // This separates "no far mesh wanted" (farName null) from "far mesh wanted but not
        // loaded", and only the second case throws.
        if(farMesh == null && farName != null)
            throw new RuntimeException("meshfar " + (name == null ? "nullid" : name) + " not found");

        return(new SceneNode2(name, mesh, farMesh, shader, texture));
    }

    /**
     * Each call to runOnUiThread posts a progress update, so this method can run on a background
     * task. Names must be queued with queueName before this call.
     */
    public final void loadPending(ConsentActivity.ResourceLoadTask resourceLoadTask)
    {
        ObjFile objFile;

        for(String name: (ArrayList<String>)pendingNames)
        {
            // A name that is already in the map needs no parsing and only advances progress.
            if(!meshes.containsKey(name))
            {
                // Get mesh(es).
                HashMap m = meshes;
                if(m == null)
                    throw new RuntimeException("lmesh(noCache)");
                Mesh cached = (Mesh)m.get(name);
                if(cached == null)
                {
                    objFile = new ObjFile(name, true);
                    Calendar.getInstance().getTimeInMillis();
                    InputStream stream = ResourceLoader.open(objFile.resourceName);
                    // Reads through a buffer of 16384 characters.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(stream), 16384);
                    ArrayList vertices = objFile.vertices;
                    ArrayList texCoords = objFile.texCoords;
                    ArrayList normals = objFile.normals;
                    // The initial group exists before any "o" line, so faces that come before the
                    // first object still land in a group.
                    objFile.group = new ObjGroup(vertices, texCoords, normals);
                    ArrayList groups = objFile.groups;
                    groups.add(objFile.group);
                    objFile.materials = new HashMap();
                    objFile.line = null;

                    // Parse the OBJ text line by line.
                    try
                    {
                        // objFile.line holds the current line, which ParsedFace reads below.
                        while((objFile.line = reader.readLine()) != null)
                        {
                            // Only spaces split tokens. Runs of spaces yield no empty tokens, and
                            // tabs stay inside tokens.
                            StringTokenizer tokenizer = new StringTokenizer(objFile.line, " ");
                            int countTokens = tokenizer.countTokens();
                            // Empty lines and lines made only of spaces have no tokens and are
                            // skipped.
                            if(countTokens == 0)
                                continue;
                            String keyword = tokenizer.nextToken();
                            if(keyword.equals("v"))
                            {
                                Vector3 v = new Vector3();
                                // A "v" line with fewer than three numbers throws
                                // NoSuchElementException, which the IOException handler below does
                                // not catch.
                                v.east = Float.parseFloat(tokenizer.nextToken());
                                v.north = Float.parseFloat(tokenizer.nextToken());
                                v.up = Float.parseFloat(tokenizer.nextToken());
                                vertices.add(v);
                            }
                            else if(keyword.equals("f"))
                            {
                                // countTokens includes the keyword, so 4 means a triangle and 5
                                // means a quad. Faces with any other corner count are ignored.
                                if(countTokens == 4)
                                {
                                    objFile.group.triangleCount++;
                                    ObjFace face = objFile.new ParsedFace(objFile.line, objFile.materialName, 3);
                                    objFile.materials.get(objFile.materialName);
                                    // Face indices go straight to vertices.get, so each must be a
                                    // valid position in the vertex list read so far; otherwise
                                    // IndexOutOfBoundsException ends the load.
                                    objFile.includeVertex((Vector3)vertices.get(face.vertexIndices[0]));
                                    objFile.includeVertex((Vector3)vertices.get(face.vertexIndices[1]));
                                    objFile.includeVertex((Vector3)vertices.get(face.vertexIndices[2]));
                                    objFile.group.faces.add(face);
                                }
                                else if(countTokens == 5)
                                {
                                    // A quad counts as two triangles.
                                    objFile.group.triangleCount += 2;
                                    objFile.materials.get(objFile.materialName);
                                    ObjFace face = objFile.new ParsedFace(objFile.line, objFile.materialName, 4);
                                    objFile.includeVertex((Vector3)vertices.get(face.vertexIndices[0]));
                                    objFile.includeVertex((Vector3)vertices.get(face.vertexIndices[1]));
                                    objFile.includeVertex((Vector3)vertices.get(face.vertexIndices[2]));
                                    objFile.includeVertex((Vector3)vertices.get(face.vertexIndices[3]));
                                    objFile.group.faces.add(face);
                                }
                            }
                            else if(keyword.equals("vt"))
                            {
                                TexCoord tc = new TexCoord();
                                tc.u = Float.parseFloat(tokenizer.nextToken());
                                // The v value is negated, so a file value of 0.25 is stored as
                                // -0.25.
                                tc.v = Float.parseFloat(tokenizer.nextToken()) * -1.0f;
                                texCoords.add(tc);
                            }
                            else if(keyword.equals("vn"))
                            {
                                Vector3 n = new Vector3();
                                n.east = Float.parseFloat(tokenizer.nextToken());
                                n.north = Float.parseFloat(tokenizer.nextToken());
                                n.up = Float.parseFloat(tokenizer.nextToken());
                                normals.add(n);
                            }
                            else if(keyword.equals("mtllib"))
                            {
                                // Only the first token is used, so a material file name that
                                // contains spaces is cut at the first space.
                                objFile.loadMaterials(tokenizer.nextToken());
                            }
                            else if(keyword.equals("usemtl"))
                            {
                                try
                                {
                                    // A bare "usemtl" throws here and the exception is caught, so
                                    // materialName keeps its previous value and useMaterial still
                                    // runs with it.
                                    objFile.materialName = tokenizer.nextToken();
                                }
                                catch(Exception e)
                                {
                                    e.printStackTrace();
                                }
                                objFile.useMaterial(objFile.materialName);
                            }
                            else if(keyword.equals("o"))
                            {
                                // The object name is read and discarded.
                                if(tokenizer.hasMoreTokens())
                                    tokenizer.nextToken();
                                // The first object keeps the initial group.
                                if(objFile.firstObject)
                                {
                                    // The first "o" reuses the initial group. Each later one
                                    // starts a new group that is handed the same vertex, texture
                                    // and normal lists, so indices count across all objects.
                                    objFile.firstObject = false;
                                    continue;
                                }
                                groups.add(objFile.group = new ObjGroup(vertices, texCoords, normals));
                            }
                        }
                    }
                    catch(IOException e)
                    {
                        e.printStackTrace();
                    }
                    finally
                    {
                        // The reader is closed even when reading fails, and errors from close are
                        // ignored.
                        try { reader.close(); } catch(IOException e) {}
                    }
                    Calendar.getInstance().getTimeInMillis();

                    // Only single-object files are supported.
                    if(groups.size() != 1)
                    {
                        // Two or more "o" lines give two or more groups and throw here. Files with
                        // zero or one "o" line give a single group.
                        throw new RuntimeException("mesh " + name + " has " + groups.size() + " objects");
                    }

                    // Build the mesh from the single group.
                    ObjGroup group = (ObjGroup)groups.get(0);
                    // A triangle adds 1 and a quad adds 2. For two quads this gives 4 triangles
                    // and 12 vertex slots, of which the loop below fills 8 corners.
                    int triangles = group.triangleCount;
                    ArrayList groupTexCoords = group.texCoords;
                    ArrayList groupNormals = group.normals;
                    // The texture and normal flags are true when the group holds any entries of
                    // that kind.
                    Mesh mesh = new Mesh(triangles * 3, triangles, groupTexCoords.size() > 0, groupNormals.size() > 0, true, true);
                    ArrayList faces = group.faces;
                    ArrayList groupVertices = group.vertices;
                    int size = faces.size();
                    int index = 0;
                    // Each face corner becomes its own mesh vertex with no sharing between faces.
                    // index is the mesh position of the current face's first corner.
                    for(int i = 0; i < size; i++)
                    {
                        ObjFace face = (ObjFace)faces.get(i);
                        for(int k = 0; k < face.count; k++)
                        {
                            Vector3 v = (Vector3)groupVertices.get(face.vertexIndices[k]);
                            TexCoord tc;
                            if(face.hasTexCoords)
                            {
                                TexCoord src = (TexCoord)groupTexCoords.get(face.texCoordIndices[k]);
                                // The texture coordinate is copied into a new TexCoord before the
                                // source lists are cleared below.
                                tc = new TexCoord(src.u, src.v);
                            }
                            else
                                tc = null;
                            mesh.addVertex(v, tc, face.hasNormals ? (Vector3)groupNormals.get(face.normalIndices[k]) : null);
                        }
                        ShortIndexBuffer indices = mesh.indices;
                        if(face.count == 3)
                            indices.addTriangle(new Triangle(index, index + 1, index + 2));
                        else if(face.count == 4)
                        {
                            // Quad corners 0 to 3 are split along the 1–3 diagonal. With index 6
                            // this gives triangles (6,7,9) and (7,8,9).
                            indices.addTriangle(new Triangle(index, index + 1, index + 3));
                            indices.addTriangle(new Triangle(index + 1, index + 2, index + 3));
                        }
                        // Moves past the corners just added: 3 for a triangle, 4 for a quad.
                        index += face.count;
                    }
                    // Drops the parse lists now that the mesh holds its own vertex data.
                    faces.clear();
                    groupVertices.clear();
                    groupTexCoords.clear();
                    groupNormals.clear();
                    groups.clear();
                    objFile.vertices.clear();
                    objFile.texCoords.clear();
                    objFile.normals.clear();
                    objFile.materials.clear();

                    // Bounding boxes per part, and the overall box.
                    for(BoundingNode box: (Collection<BoundingNode>)objFile.bounds.values())
                    {
                        // Each entry of objFile.bounds becomes one pickable part with its slot.
                        // The mesh's overall box grows by each part's min and max corners, so it
                        // encloses every part.
                        mesh.items.add(new BoundingNode(box, box.slot));
                        BoundingBox meshBounds = mesh.boundBox;
                        meshBounds.extend(box.min);
                        meshBounds.extend(box.max);
                    }

                    mesh.name = name;
                    // Once stored under its name, the mesh can be found by createNode and by later
                    // containsKey checks.
                    m.put(name, mesh);
                    mesh.totalSize();
                    mesh.toString();
                    cached = mesh;
                }
                cached.totalSize();
            }

            // Increase progress.
            if (resourceLoadTask.activity.state.paused)
                return;
            // A pause returns before this name is counted, even though its mesh is already stored.
            // Names that are skipped because they are already cached still count.
            resourceLoadTask.progress++;
            // Posts the current progress and total to the UI thread as a ProgressUpdater.
            resourceLoadTask.activity.runOnUiThread(new ProgressUpdater(resourceLoadTask, resourceLoadTask.progress, resourceLoadTask.total));
        }

        // Runs after every pending name is handled; a pause returns before reaching it.
        System.gc();
    }
}
