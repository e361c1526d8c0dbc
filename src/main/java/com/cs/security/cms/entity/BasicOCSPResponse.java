/*
 * Declares a type with no fields or methods.
 */
package com.cs.security.cms.entity;

public class BasicOCSPResponse {
}
