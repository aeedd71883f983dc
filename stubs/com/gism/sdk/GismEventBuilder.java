/*
 * Stand-in for the UC (Gism) ad attribution SDK's event builder: build() gives the event as text.
 */
package com.gism.sdk;

public class GismEventBuilder {
    private final StringBuilder text;

    private GismEventBuilder(String name) {
        text = new StringBuilder(name);
    }

    public static GismEventBuilder onPayEvent() {
        return new GismEventBuilder("pay");
    }

    public static GismEventBuilder onRegisterEvent() {
        return new GismEventBuilder("register");
    }

    public GismEventBuilder payAmount(int amount) {
        return add("payAmount", amount);
    }

    public GismEventBuilder isPaySuccess(boolean success) {
        return add("isPaySuccess", success);
    }

    public GismEventBuilder registerType(String type) {
        return add("registerType", type);
    }

    public GismEventBuilder isRegisterSuccess(boolean success) {
        return add("isRegisterSuccess", success);
    }

    private GismEventBuilder add(String name, Object value) {
        text.append(' ').append(name).append('=').append(value);
        return this;
    }

    public String build() {
        return text.toString();
    }
}
