/*
 * Carries a notification response as plain fields: a status flag, a list of DataEntity entries,
 * and optional Params on each entry naming the linked article. The accessors do no checks, so data
 * may be null or empty even when status is true, and callers must test both. No other logic lives
 * here.
 */
package com.zalbera.cycling.module.person.bean;

import java.util.List;

/**
 * App server notifications (older notify screen): status true when data holds the list.
 */
public class UcenterNotifyDataResult {
    private boolean status;
    private List<DataEntity> data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * One notification. status "0" means unread (message shown as HTML), otherwise rawmessage is
     * shown; timestamp is in seconds.
     */
    public static class DataEntity {
        /**
         * status is a string, not a boolean, so compare it with "0".equals(status); == on strings
         * compares identity and can miss equal values.
         */
        private String status;
        private String message;
        private String rawmessage;
        /**
         * Seconds, not milliseconds: multiply by 1000 before building a java.util.Date, e.g.
         * 1500000000 becomes 1500000000000.
         */
        private long timestamp;
        /**
         * Accessed like every other field here, with no checks, so code reading id, classid or url
         * must allow for a null params.
         */
        private Params params;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getRawmessage() {
            return rawmessage;
        }

        public void setRawmessage(String rawmessage) {
            this.rawmessage = rawmessage;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public Params getParams() {
            return params;
        }

        public void setParams(Params params) {
            this.params = params;
        }

        /**
         * The article the notification points to.
         */
        public static class Params {
            private String id;
            private String classid;
            /**
             * All three Params fields are strings, so an id or classid that the server sends as a
             * number arrives here as text.
             */
            private String url;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getClassid() {
                return classid;
            }

            public void setClassid(String classid) {
                this.classid = classid;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
