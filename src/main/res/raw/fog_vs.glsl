uniform mat4 matModelViewProjection;
uniform mat4 matModel;
uniform vec4 view_position;
uniform float fog_distance;

attribute vec4 aPosition;

varying float vFog;

void main()
{
    gl_Position = matModelViewProjection * aPosition;
    vec4 world = matModel * aPosition;
    vFog = clamp(distance(world.xyz, view_position.xyz) / fog_distance, 0.0, 1.0);
}
