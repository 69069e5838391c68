/*
 * Declares a match member type with no fields or methods.
 */
package com.zalvovan.empire.modules.match.model;

public class MemberDto {
}
