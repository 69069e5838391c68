// Plain fragment shader for libGDX's DefaultShader: diffuse colour times texture,
// lit by the vertex shader's light, with opacity and alpha test.
#ifdef GL_ES
precision mediump float;
#endif

#ifdef diffuseColorFlag
uniform vec4 u_diffuseColor;
#endif

#ifdef diffuseTextureFlag
uniform sampler2D u_diffuseTexture;
varying vec2 v_diffuseUV;
#endif

#ifdef blendedFlag
varying float v_opacity;
#endif

#ifdef alphaTestFlag
uniform float u_alphaTest;
#endif

varying vec3 v_lightDiffuse;

void main() {
	vec4 diffuse = vec4(1.0);
#ifdef diffuseColorFlag
	diffuse *= u_diffuseColor;
#endif
#ifdef diffuseTextureFlag
	diffuse *= texture2D(u_diffuseTexture, v_diffuseUV);
#endif
	gl_FragColor = vec4(diffuse.rgb * v_lightDiffuse, 1.0);
#ifdef blendedFlag
	gl_FragColor.a = diffuse.a * v_opacity;
#endif
#ifdef alphaTestFlag
	if (gl_FragColor.a <= u_alphaTest)
		discard;
#endif
}
