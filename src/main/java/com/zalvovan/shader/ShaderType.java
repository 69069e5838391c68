/*
 * Tags a model instance as either a unit or a shadow.
 */
package com.zalvovan.shader;

/** 放在ModelInstance.userData, 排序时区分单位和阴影 */
public enum ShaderType {
	UNIT, SHADOW
}
