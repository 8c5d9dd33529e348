/*
 * Contract of a command queue. Producers add commands at the head for connects or at the tail, and
 * a consumer blocks in pull or in pull(sec) with a timeout. Changes are reported to the CallBack.
 */
package com.veldetra.sdk.queue;

/**
 * Command queue feeding DataSender.
 */
public interface IProvider<T> {
    boolean addCmd(T t);

    /**
     * A connect command goes to the head of the queue.
     */
    boolean addCmd(T t, boolean isConnectCmd);

    boolean addCmd2Last(T t, boolean isAddLast);

    void clearCmd();

    T pull() throws InterruptedException;

    /**
     * Waits up to sec seconds; null when nothing arrived.
     */
    T pull(int sec) throws InterruptedException;

    boolean hasCmd(T t);

    boolean removeCmd(T t);

    int getSize();

    void setCallBack(CallBack<T> callBack);
}
