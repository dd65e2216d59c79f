uniform mat4 matModelViewProjection;
uniform mat4 matModel;
uniform mat4 matModelInverseTranspose;
uniform vec4 view_position;
uniform float fog_distance;

attribute vec4 aPosition;
attribute vec2 aTextureCoord;
attribute vec3 aNormal;

varying vec2 vTextureCoord;
varying float vLight;
varying float vFog;

void main()
{
    gl_Position = matModelViewProjection * aPosition;
    vTextureCoord = aTextureCoord;
    vec3 normal = normalize((matModelInverseTranspose * vec4(aNormal, 0.0)).xyz);
    // sun high in the south-east; z is up
    vLight = 0.45 + 0.55 * max(dot(normal, vec3(0.32, -0.42, 0.85)), 0.0);
    vec4 world = matModel * aPosition;
    float d = clamp(distance(world.xyz, view_position.xyz) / fog_distance, 0.0, 1.0);
    vFog = d * d;
}
