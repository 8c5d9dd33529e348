/*
 * Holds one GATT profile as three UUIDs: the service, the characteristic to write to and the
 * characteristic to subscribe to. Values come only from the nested Builder, whose chained setters
 * fill its fields, so a setter that is never called leaves that UUID null in the built Config.
 */
package com.veldetra.sdk.bluetooth.connect.config;

import java.util.UUID;

public class Config {

    private UUID service;
    private UUID write;
    private UUID notify;


    private Config(Builder builder) {
        this.service = builder.service;
        this.write = builder.write;
        this.notify = builder.notify;
    }

    public UUID getService() {
        return service;
    }

    public UUID getWrite() {
        return write;
    }

    public UUID getNotify() {
        return notify;
    }

    public final static class Builder {

        private UUID service;
        private UUID write;
        private UUID notify;

        public Builder() {
        }

        public Builder service(UUID service) {
            this.service = service;
            return this;
        }

        public Builder write(UUID write) {
            this.write = write;
            return this;
        }

        public Builder notify(UUID notify) {
            this.notify = notify;
            return this;
        }


        /**
         * Each call makes a new Config from the builder's current fields, so later setter calls on
         * the same builder do not change one already built.
         */
        public Config build() {
            return new Config(this);
        }

    }

}
