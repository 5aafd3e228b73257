package com.zalbera.cycling.module.forum.bean;

/**
 * One forum notification. from_idtype tells its kind ("friendrequest", "rate", "quote", "post",
 * "changeusergroup", "following", "pokequery", "uid" with type "wall"); note is its text.
 * dateline is in seconds; new is 1 while unread.
 */
public class Notify {
    private String type;
    private String author;
    private String from_id;
    private String from_idtype;
    private String note;
    private long dateline;
    /**
     * JSON key "new" (a Java keyword), read through getNew/setNew.
     */
    private int isNew;
    private NoteVar notevar;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getFrom_id() {
        return from_id;
    }

    public void setFrom_id(String from_id) {
        this.from_id = from_id;
    }

    public String getFrom_idtype() {
        return from_idtype;
    }

    public void setFrom_idtype(String from_idtype) {
        this.from_idtype = from_idtype;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public long getDateline() {
        return dateline;
    }

    public void setDateline(long dateline) {
        this.dateline = dateline;
    }

    public int getNew() {
        return isNew;
    }

    public void setNew(int isNew) {
        this.isNew = isNew;
    }

    public NoteVar getNotevar() {
        return notevar;
    }

    public void setNotevar(NoteVar notevar) {
        this.notevar = notevar;
    }

    /**
     * Details of a quote or reply notification: the thread and who acted.
     */
    public static class NoteVar {
        private String tid;
        private String subject;
        private String actorusername;

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getActorusername() {
            return actorusername;
        }

        public void setActorusername(String actorusername) {
            this.actorusername = actorusername;
        }
    }
}
