/*
 * Empty response type with no fields and no base class beyond Object.
 */
package com.soldatra.dalvodor.model.user;

public class RegisterResponse {
}
