/*
 * Wraps one account State in an event that only create can build; callers use
 * create(state).post2EventBus() to send it to the default EventBus.
 */
package com.valvivia.zmooaudio.bean.eventbus;

import org.greenrobot.eventbus.EventBus;

public class AccountSafeMessageEvent {
    private State state;

    private AccountSafeMessageEvent(State state) {
        this.state = state;
    }

    public State getState() {
        return state;
    }

    public static AccountSafeMessageEvent create(State state){
        return new AccountSafeMessageEvent(state);
    }

    public void post2EventBus() {
        EventBus.getDefault().post(this);
    }

    public enum State {
        LOGOUT,RESET_PWD,LOGIN_SUCCESS
    }
}
