/*
 * Holds the status and message that Gson reads from an add-event answer.
 */
package com.solvonix.kvc;

public class ServerResponseForAddEvent {
    public String status;
    public String message;
}
