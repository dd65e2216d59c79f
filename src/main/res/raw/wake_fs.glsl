precision mediump float;

uniform sampler2D sTexture;

varying vec2 vTextureCoord;
varying float vAlpha;

void main()
{
    vec4 color = texture2D(sTexture, vTextureCoord);
    // drawn additively (GL_SRC_COLOR, GL_ONE), so the fade goes into the color
    gl_FragColor = vec4(color.rgb * vAlpha, color.a * vAlpha);
}
