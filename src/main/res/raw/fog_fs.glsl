precision mediump float;

uniform vec4 mainColor;

varying float vFog;

void main()
{
    gl_FragColor = vec4(mainColor.rgb, vFog * vFog);
}
