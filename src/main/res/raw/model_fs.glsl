precision mediump float;

uniform sampler2D sTexture;
uniform vec4 mainColor;

varying vec2 vTextureCoord;
varying float vLight;
varying float vFog;

void main()
{
    vec4 color = texture2D(sTexture, vTextureCoord);
    gl_FragColor = vec4(mix(color.rgb * vLight, mainColor.rgb, vFog), color.a);
}
