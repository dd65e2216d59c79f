uniform mat4 matModelViewProjection;

attribute vec4 aPosition;
attribute vec2 aTextureCoord;
attribute float aAlpha;

varying vec2 vTextureCoord;
varying float vAlpha;

void main()
{
    gl_Position = matModelViewProjection * aPosition;
    vTextureCoord = aTextureCoord;
    vAlpha = aAlpha;
}
