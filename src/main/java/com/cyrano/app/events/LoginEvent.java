/*
 * Posted on the event bus by UserManager.login, after the token is stored.
 */
package com.cyrano.app.events;

public class LoginEvent {
}
