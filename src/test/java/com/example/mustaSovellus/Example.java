package com.example.mustaSovellus;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * The start, left out of the suite: launches MainActivity, sends it one method call named on the
 * command line (-Dchannel, -Dmethod, each argument as -Darg.NAME=value) and prints the reply.
 */
public class Example extends ChannelTestBase {
    @Test
    public void sendOneCall() throws InterruptedException {
        Map<String, Object> arguments = new HashMap<>();
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("arg.")) arguments.put(name.substring(4), System.getProperty(name));
        }
        aa.k_2 reply = send(System.getProperty("channel"), System.getProperty("method"), arguments);
        System.out.println(!reply.answered ? "no reply"
                : reply.notImplemented ? "not implemented"
                : reply.errorCode != null ? "error " + reply.errorCode + ": " + reply.errorMessage
                : "reply: " + reply.value);
    }
}
