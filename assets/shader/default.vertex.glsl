// Plain vertex shader for libGDX's DefaultShader: diffuse colour or texture,
// directional lights and the ambient cubemap; no skinning, shadows or fog.
attribute vec3 a_position;
uniform mat4 u_projViewTrans;
uniform mat4 u_worldTrans;

#ifdef normalFlag
attribute vec3 a_normal;
uniform mat3 u_normalMatrix;
#endif

#ifdef diffuseTextureFlag
attribute vec2 a_texCoord0;
uniform vec4 u_diffuseUVTransform;
varying vec2 v_diffuseUV;
#endif

#ifdef blendedFlag
uniform float u_opacity;
varying float v_opacity;
#endif

varying vec3 v_lightDiffuse;

#ifdef ambientCubemapFlag
uniform vec3 u_ambientCubemap[6];
#endif

#if defined(lightingFlag) && numDirectionalLights > 0
struct DirectionalLight
{
	vec3 color;
	vec3 direction;
};
uniform DirectionalLight u_dirLights[numDirectionalLights];
#endif

void main() {
#ifdef diffuseTextureFlag
	v_diffuseUV = u_diffuseUVTransform.xy + a_texCoord0 * u_diffuseUVTransform.zw;
#endif
#ifdef blendedFlag
	v_opacity = u_opacity;
#endif
	gl_Position = u_projViewTrans * u_worldTrans * vec4(a_position, 1.0);

	v_lightDiffuse = vec3(1.0);
#if defined(lightingFlag) && defined(normalFlag)
	vec3 normal = normalize(u_normalMatrix * a_normal);
	v_lightDiffuse = vec3(0.0);
#ifdef ambientCubemapFlag
	vec3 squared = normal * normal;
	vec3 isPositive = step(0.0, normal);
	v_lightDiffuse += squared.x * mix(u_ambientCubemap[0], u_ambientCubemap[1], isPositive.x)
		+ squared.y * mix(u_ambientCubemap[2], u_ambientCubemap[3], isPositive.y)
		+ squared.z * mix(u_ambientCubemap[4], u_ambientCubemap[5], isPositive.z);
#endif
#if numDirectionalLights > 0
	for (int i = 0; i < numDirectionalLights; i++) {
		v_lightDiffuse += u_dirLights[i].color * clamp(dot(normal, -u_dirLights[i].direction), 0.0, 1.0);
	}
#endif
#endif
}
